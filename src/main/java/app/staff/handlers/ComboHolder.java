package app.staff.handlers;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.views.DetailViewRefs;

/**
 * The binding root is cast to LinearLayout, so any other root type fails here with
 * ClassCastException.
 */
public final class ComboHolder extends RecyclerView.ViewHolder {
    public final DetailViewRefs binding;
    public final OrderListAdapter adapter;

    public ComboHolder(OrderListAdapter orderListAdapter, DetailViewRefs detailViewRefs) {
        super((LinearLayout) detailViewRefs.root);
        this.adapter = orderListAdapter;
        this.binding = detailViewRefs;
    }
}
