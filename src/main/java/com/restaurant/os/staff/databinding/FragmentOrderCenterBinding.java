/*
 * Holds the order center screen's views: six status filter chips, a refreshable order list, a back
 * button, a summary bar, an error text, a status line, search and title texts, and a footer with a
 * hint and a total. All fields are final and set once in the constructor.
 */
package com.restaurant.os.staff.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.Chip;

/**
 * Views of fragment_order_center; the chip group is looked up but not kept.
 */
public final class FragmentOrderCenterBinding {
    public final LinearLayout root;
    /**
     * The chips are separate fields in the order all, cooking, finished, pending, ready, served,
     * and no group is kept. Code that reads the chosen filter must therefore check each chip.
     */
    public final Chip allChip;
    public final Chip cookingChip;
    public final Chip finishedChip;
    public final Chip pendingChip;
    public final Chip readyChip;
    public final Chip servedChip;
    public final RecyclerView recycler;
    public final SwipeRefreshLayout refresh;
    public final ImageButton backButton;
    public final LinearLayout summaryBar;
    public final TextView errorText;
    public final TextView statusLine;
    public final TextView searchText;
    public final TextView titleText;
    public final TextView footerHint;
    public final TextView footerTotal;

    /**
     * Stores seventeen views unchecked. Six Chip parameters and six TextView parameters come in
     * runs, so argument order alone decides what each field holds.
     */
    public FragmentOrderCenterBinding(LinearLayout root, Chip allChip, Chip cookingChip, Chip finishedChip, Chip pendingChip,
            Chip readyChip, Chip servedChip, RecyclerView recycler, SwipeRefreshLayout refresh, ImageButton backButton,
            LinearLayout summaryBar, TextView errorText, TextView statusLine, TextView searchText, TextView titleText,
            TextView footerHint, TextView footerTotal) {
        this.root = root;
        this.allChip = allChip;
        this.cookingChip = cookingChip;
        this.finishedChip = finishedChip;
        this.pendingChip = pendingChip;
        this.readyChip = readyChip;
        this.servedChip = servedChip;
        this.recycler = recycler;
        this.refresh = refresh;
        this.backButton = backButton;
        this.summaryBar = summaryBar;
        this.errorText = errorText;
        this.statusLine = statusLine;
        this.searchText = searchText;
        this.titleText = titleText;
        this.footerHint = footerHint;
        this.footerTotal = footerTotal;
    }
}
