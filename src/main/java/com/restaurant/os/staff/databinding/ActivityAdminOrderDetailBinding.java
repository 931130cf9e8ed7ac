/*
 * Unlike the sibling bindings, this one finds its own views: the constructor calls findViewById on
 * root once per R.id. An id missing from the layout leaves its field null without any error. A
 * view of the wrong class fails with ClassCastException at that assignment.
 */
package com.restaurant.os.staff.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.restaurant.os.staff.R;

/** Views of activity_admin_order_detail. */
public final class ActivityAdminOrderDetailBinding {
    /**
     * Typed as View, so any layout root type is accepted.
     */
    public final View root;
    public final ImageButton backButton;
    public final MaterialButton printButton;
    public final TextView orderNoText;
    public final TextView statusText;
    public final TextView totalText;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView itemsList;
    public final RecyclerView paymentsList;
    public final RecyclerView logsList;

    /**
     * root must already be inflated from activity_admin_order_detail. Each lookup searches root
     * and its descendants.
     */
    public ActivityAdminOrderDetailBinding(View root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.printButton = root.findViewById(R.id.print_button);
        this.orderNoText = root.findViewById(R.id.order_no_text);
        this.statusText = root.findViewById(R.id.status_text);
        this.totalText = root.findViewById(R.id.total_text);
        this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
        this.itemsList = root.findViewById(R.id.items_list);
        this.paymentsList = root.findViewById(R.id.payments_list);
        this.logsList = root.findViewById(R.id.logs_list);
    }
}
