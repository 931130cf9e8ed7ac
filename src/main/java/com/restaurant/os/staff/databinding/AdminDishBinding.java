/*
 * Holds one dish row's views (rank, name, quantity and amount) with root as their container. The
 * constructor takes all four as TextView in the order amount, name, qty, rank, so a reordered call
 * compiles unnoticed.
 */
package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout admin_dish, in the order the code looks them up. */
public final class AdminDishBinding {
    public final LinearLayout root;
    public final TextView amountView;
    public final TextView nameView;
    public final TextView qtyView;
    public final TextView rankView;

    public AdminDishBinding(LinearLayout root, TextView amountView, TextView nameView, TextView qtyView, TextView rankView) {
        this.root = root;
        this.amountView = amountView;
        this.nameView = nameView;
        this.qtyView = qtyView;
        this.rankView = rankView;
    }
}
