/*
 * Stores the admin menu screen's views as final fields assigned straight from constructor
 * arguments. No lookup or null check happens here, so the caller must supply every view.
 */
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
    public final MaterialButton manageButton;
    public final MaterialButton addDishButton;
    public final ChipGroup categoryChips;
    public final TextInputEditText searchInput;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final ImageButton backButton;
    public final TextView summaryText;
    public final TextView emptyText;

    /**
     * Parameters match the field order. manageButton and addDishButton share a type, as do
     * summaryText and emptyText, so a swap compiles and puts each role on the other view.
     */
    public ActivityAdminMenuBinding(LinearLayout root, MaterialButton manageButton, MaterialButton addDishButton, ChipGroup categoryChips, TextInputEditText searchInput, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, ImageButton backButton, TextView summaryText, TextView emptyText) {
        this.root = root;
        this.manageButton = manageButton;
        this.addDishButton = addDishButton;
        this.categoryChips = categoryChips;
        this.searchInput = searchInput;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.backButton = backButton;
        this.summaryText = summaryText;
        this.emptyText = emptyText;
    }
}
