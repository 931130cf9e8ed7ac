/*
 * Holds the tables screen's views: a search box, five status filter chips, a refreshable table
 * list with an empty text and a summary, a back button and a batch-order button. The fields are
 * final and set once by the constructor.
 */
package com.restaurant.os.staff.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;

/** Views of layout activity_tables; the chip group is looked up but not kept. */
public final class ActivityTablesBinding {
    public final LinearLayout root;
    public final MaterialButton btnBatchOrder;
    /**
     * The five chips are separate fields in the order all, cleaning, idle, occupied, reserved.
     * Code that walks them must name each one, and the binding keeps no group through which to
     * query the checked chip.
     */
    public final Chip chipAll;
    public final Chip chipCleaning;
    public final Chip chipIdle;
    public final Chip chipOccupied;
    public final Chip chipReserved;
    public final TextInputEditText searchInput;
    public final RecyclerView tablesList;
    public final SwipeRefreshLayout swipeRefresh;
    public final ImageButton textBack;
    public final TextView emptyText;
    public final TextView summaryText;

    /**
     * Stores thirteen views as given. The five Chip parameters are adjacent and share one type, so
     * argument order alone decides which chip is which.
     */
    public ActivityTablesBinding(LinearLayout root, MaterialButton btnBatchOrder, Chip chipAll, Chip chipCleaning,
            Chip chipIdle, Chip chipOccupied, Chip chipReserved, TextInputEditText searchInput, RecyclerView tablesList,
            SwipeRefreshLayout swipeRefresh, ImageButton textBack, TextView emptyText, TextView summaryText) {
        this.root = root;
        this.btnBatchOrder = btnBatchOrder;
        this.chipAll = chipAll;
        this.chipCleaning = chipCleaning;
        this.chipIdle = chipIdle;
        this.chipOccupied = chipOccupied;
        this.chipReserved = chipReserved;
        this.searchInput = searchInput;
        this.tablesList = tablesList;
        this.swipeRefresh = swipeRefresh;
        this.textBack = textBack;
        this.emptyText = emptyText;
        this.summaryText = summaryText;
    }
}
