package com.restaurant.os.staff.databinding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of layout item_order_item (one dish of a table); the root is the card itself.
 */
public final class ItemOrderItemBinding {
    public final CardView root;
    public final MaterialButton button;
    public final TextView title;
    public final TextView status;

    public ItemOrderItemBinding(CardView root, MaterialButton button, TextView title, TextView status) {
        this.root = root;
        this.button = button;
        this.title = title;
        this.status = status;
    }
}
