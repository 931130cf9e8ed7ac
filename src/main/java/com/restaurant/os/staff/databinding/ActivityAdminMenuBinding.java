package com.restaurant.os.staff.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

/** Views of layout activity_admin_menu, in the order the code looks them up. */
public final class ActivityAdminMenuBinding {
    public final LinearLayout root;
    public final MaterialButton batchOnButton;
    public final MaterialButton batchOffButton;
    public final ChipGroup categoryChips;
    public final TextInputEditText searchInput;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final ImageButton addButton;
    public final TextView summaryText;
    public final TextView emptyText;

    public ActivityAdminMenuBinding(LinearLayout root, MaterialButton batchOnButton, MaterialButton batchOffButton, ChipGroup categoryChips, TextInputEditText searchInput, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, ImageButton addButton, TextView summaryText, TextView emptyText) {
        this.root = root;
        this.batchOnButton = batchOnButton;
        this.batchOffButton = batchOffButton;
        this.categoryChips = categoryChips;
        this.searchInput = searchInput;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.addButton = addButton;
        this.summaryText = summaryText;
        this.emptyText = emptyText;
    }
}
