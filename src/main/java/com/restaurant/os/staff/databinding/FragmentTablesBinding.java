/*
 * Holds the owner tables tab's views: an add button, a search input, five status filter chips, a
 * refreshable table list, an empty text and a count text. Every field is final and assigned only
 * by the constructor.
 */
package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;

/** Views of fragment_tables (the owner's tables tab); the chip group is looked up but not kept. */
public final class FragmentTablesBinding {
    public final LinearLayout root;
    public final MaterialButton addButton;
    /**
     * The chip order here is all, idle, occupied, cleaning, reserved. ActivityTablesBinding uses
     * all, cleaning, idle, occupied, reserved, so the two bindings cannot be filled from one
     * shared argument list.
     */
    public final Chip allChip;
    public final Chip idleChip;
    public final Chip occupiedChip;
    public final Chip cleaningChip;
    public final Chip reservedChip;
    public final TextInputEditText searchInput;
    public final RecyclerView tableList;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView emptyText;
    public final TextView countText;

    /**
     * Stores twelve views as given, with no null check. The five Chip parameters and the two
     * trailing TextView parameters must keep this order.
     */
    public FragmentTablesBinding(LinearLayout root, MaterialButton addButton, Chip allChip, Chip idleChip,
            Chip occupiedChip, Chip cleaningChip, Chip reservedChip, TextInputEditText searchInput,
            RecyclerView tableList, SwipeRefreshLayout swipeRefresh, TextView emptyText, TextView countText) {
        this.root = root;
        this.addButton = addButton;
        this.allChip = allChip;
        this.idleChip = idleChip;
        this.occupiedChip = occupiedChip;
        this.cleaningChip = cleaningChip;
        this.reservedChip = reservedChip;
        this.searchInput = searchInput;
        this.tableList = tableList;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
        this.countText = countText;
    }
}
