package com.restaurant.os.staff.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.google.android.material.button.MaterialButton;

/**
 * Views of layout item_menu_dish (a dish card of the add-items menu): a card, b minus, c plus, d taste pill, e hold box,
 * f image, g action row (also read as panel), h name, i price info, j quantity badge, k selected quantity, l taste summary.
 */
public final class ItemMenuDishBinding {
    public final CardView a;
    public final MaterialButton b;
    public final MaterialButton c;
    public final MaterialButton d;
    public final CheckBox e;
    public final ImageView f;
    public final LinearLayout g;
    public final LinearLayout panel;
    public final TextView h;
    public final TextView i;
    public final TextView j;
    public final TextView k;
    public final TextView l;

    public ItemMenuDishBinding(CardView a, MaterialButton b, MaterialButton c, MaterialButton d, CheckBox e, ImageView f,
            LinearLayout g, TextView h, TextView i, TextView j, TextView k, TextView l) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.panel = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
    }
}
