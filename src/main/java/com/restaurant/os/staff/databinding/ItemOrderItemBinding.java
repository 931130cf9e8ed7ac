package com.restaurant.os.staff.databinding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of layout item_order_item (one dish of a table); the root is the card itself.
 */
public final class ItemOrderItemBinding {
    public final CardView root;
    public final MaterialButton btnCancelItem;
    public final TextView textDishLine;
    public final TextView textServeStatus;

    public ItemOrderItemBinding(CardView root, MaterialButton btnCancelItem, TextView textDishLine, TextView textServeStatus) {
        this.root = root;
        this.btnCancelItem = btnCancelItem;
        this.textDishLine = textDishLine;
        this.textServeStatus = textServeStatus;
    }
}
