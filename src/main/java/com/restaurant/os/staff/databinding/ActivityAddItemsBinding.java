/*
 * Plain holder for the add-items screen's views. The constructor only stores each argument, so the
 * caller passes views it has already found, and nothing here checks them for null or type.
 */
package com.restaurant.os.staff.databinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

/** Views of layout activity_add_items, in the order AddItemsActivity looks them up (the load tasks read loadingText as emptyView). */
public final class ActivityAddItemsBinding {
    public final LinearLayout root;
    public final MaterialButton submitButton;
    public final LinearLayout chipContainer;
    public final EditText searchInput;
    public final RecyclerView dishRecycler;
    public final TextView comboTab;
    public final TextView menuTab;
    public final ImageButton backButton;
    public final TextView summaryDetail;
    public final TextView summaryText;
    public final TextView totalText;
    public final TextView loadingText;
    public final TextView tableIdsText;
    public final TextView titleText;

    /**
     * Arguments follow the field order. Nine of them are TextViews, so swapping two compiles and
     * silently binds text to the wrong view.
     */
    public ActivityAddItemsBinding(LinearLayout root, MaterialButton submitButton, LinearLayout chipContainer, EditText searchInput,
            RecyclerView dishRecycler, TextView comboTab, TextView menuTab, ImageButton backButton, TextView summaryDetail,
            TextView summaryText, TextView totalText, TextView loadingText, TextView tableIdsText, TextView titleText) {
        // The fields are final, so a newly inflated layout needs a new binding object rather than
        // reassignment.
        this.root = root;
        this.submitButton = submitButton;
        this.chipContainer = chipContainer;
        this.searchInput = searchInput;
        this.dishRecycler = dishRecycler;
        this.comboTab = comboTab;
        this.menuTab = menuTab;
        this.backButton = backButton;
        this.summaryDetail = summaryDetail;
        this.summaryText = summaryText;
        this.totalText = totalText;
        this.loadingText = loadingText;
        this.tableIdsText = tableIdsText;
        this.titleText = titleText;
    }
}
