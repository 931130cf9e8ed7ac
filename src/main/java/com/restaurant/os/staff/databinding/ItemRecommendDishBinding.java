package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

/** Views of layout item_recommend_dish (a station dish with its recommend switch), in the order the code looks them up. */
public final class ItemRecommendDishBinding {
    public final LinearLayout root;
    public final SwitchMaterial switchRecommend;
    public final TextView textDishName;

    public ItemRecommendDishBinding(LinearLayout root, SwitchMaterial switchRecommend, TextView textDishName) {
        this.root = root;
        this.switchRecommend = switchRecommend;
        this.textDishName = textDishName;
    }
}
