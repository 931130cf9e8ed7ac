/*
 * Builds and holds the views of one KDS task card. inflate creates the card from its layout, looks
 * each child up by id and hands them to the constructor, which only stores them.
 */
package com.restaurant.os.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.restaurant.os.staff.R;

/** Views of layout item_order_card (a KDS task card). */
public final class ItemOrderCardBinding {
    public final MaterialCardView root;
    public final TextView tvName;
    public final TextView tvTotal;
    public final TextView tvTableQty;
    public final LinearLayout layoutStatus;
    public final TextView tvTag;
    public final TextView tvWaiting;
    public final TextView tvServed;
    public final MaterialButton btnAction;

    /**
     * Stores the nine references as given; no view is looked up, checked or changed here.
     */
    public ItemOrderCardBinding(MaterialCardView root, TextView tvName, TextView tvTotal, TextView tvTableQty, LinearLayout layoutStatus, TextView tvTag, TextView tvWaiting, TextView tvServed, MaterialButton btnAction) {
        this.root = root;
        this.tvName = tvName;
        this.tvTotal = tvTotal;
        this.tvTableQty = tvTableQty;
        this.layoutStatus = layoutStatus;
        this.tvTag = tvTag;
        this.tvWaiting = tvWaiting;
        this.tvServed = tvServed;
        this.btnAction = btnAction;
    }

    /**
     * attach is passed straight to LayoutInflater: with false the result is the new card, and with
     * true it is parent. The result is then cast to MaterialCardView, so the layout's root element
     * must be one.
     */
    public static ItemOrderCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.item_order_card, parent, attach);
        // findViewById is resolved against the returned view, and any id the layout lacks leaves
        // that field null.
        return new ItemOrderCardBinding((MaterialCardView) view, view.findViewById(R.id.tv_name), view.findViewById(R.id.tv_total),
                view.findViewById(R.id.tv_table_qty), view.findViewById(R.id.layout_status), view.findViewById(R.id.tv_tag),
                view.findViewById(R.id.tv_waiting), view.findViewById(R.id.tv_served), view.findViewById(R.id.btn_action));
    }
}
