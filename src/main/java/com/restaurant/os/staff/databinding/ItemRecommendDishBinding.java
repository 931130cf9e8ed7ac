package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

/** Views of layout item_recommend_dish (a station dish with its recommend switch), in the order the code looks them up. */
public final class ItemRecommendDishBinding {
    public final LinearLayout root;
    public final SwitchMaterial toggle;
    public final TextView title;

    public ItemRecommendDishBinding(LinearLayout root, SwitchMaterial toggle, TextView title) {
        this.root = root;
        this.toggle = toggle;
        this.title = title;
    }
}
