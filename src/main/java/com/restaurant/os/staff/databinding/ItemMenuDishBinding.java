/*
 * Holds the twelve views of one dish card of the add-items menu so the list can bind them without
 * repeated lookups.
 */
package com.restaurant.os.staff.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.google.android.material.button.MaterialButton;

/**
 * Views of layout item_menu_dish (a dish card of the add-items menu): the card, minus, plus, taste pill, hold box,
 * image, action row, name, price info, quantity badge, selected quantity, taste summary.
 */
public final class ItemMenuDishBinding {
    public final CardView root;
    public final MaterialButton btnMinus;
    public final MaterialButton btnPlus;
    public final MaterialButton btnTaste;
    public final CheckBox cbHold;
    public final ImageView ivDishImage;
    public final LinearLayout quickActions;
    public final TextView textDishName;
    public final TextView textDishPrice;
    public final TextView textQty;
    public final TextView textStepperQty;
    public final TextView textTasteSummary;

    /**
     * Keeps each argument unchanged, with no lookup or null check, so the caller decides which
     * view lands in which field. The three buttons sit side by side, as do the five text views at
     * the end. An argument swapped within such a run still compiles and only shows up as wrong
     * behaviour on screen.
     */
    public ItemMenuDishBinding(CardView root, MaterialButton btnMinus, MaterialButton btnPlus, MaterialButton btnTaste, CheckBox cbHold, ImageView ivDishImage,
            LinearLayout quickActions, TextView textDishName, TextView textDishPrice, TextView textQty, TextView textStepperQty, TextView textTasteSummary) {
        this.root = root;
        this.btnMinus = btnMinus;
        this.btnPlus = btnPlus;
        this.btnTaste = btnTaste;
        this.cbHold = cbHold;
        this.ivDishImage = ivDishImage;
        this.quickActions = quickActions;
        this.textDishName = textDishName;
        this.textDishPrice = textDishPrice;
        this.textQty = textQty;
        this.textStepperQty = textStepperQty;
        this.textTasteSummary = textTasteSummary;
    }
}
