/*
 * Keeps the business day screen's views as final fields copied from constructor arguments, with no
 * lookup or checks here.
 */
package com.restaurant.os.staff.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/** Views of layout activity_business_day, in the order the code looks them up. */
public final class ActivityBusinessDayBinding {
    public final LinearLayout root;
    /**
     * The four day and shift actions are typed only as TextView, not Button.
     */
    public final TextView closeDayButton;
    public final TextView endShiftButton;
    public final TextView openDayButton;
    public final TextView startShiftButton;
    public final RecyclerView recyclerView;
    public final ImageButton btnBack;
    public final TextView refreshButton;
    public final TextView summaryText;

    /**
     * Six arguments are TextViews: the four actions, refreshButton and summaryText. An order
     * mistake among them compiles silently and binds a click or text to the wrong view.
     */
    public ActivityBusinessDayBinding(LinearLayout root, TextView closeDayButton, TextView endShiftButton, TextView openDayButton, TextView startShiftButton, RecyclerView recyclerView, ImageButton btnBack, TextView refreshButton, TextView summaryText) {
        this.root = root;
        this.closeDayButton = closeDayButton;
        this.endShiftButton = endShiftButton;
        this.openDayButton = openDayButton;
        this.startShiftButton = startShiftButton;
        this.recyclerView = recyclerView;
        this.btnBack = btnBack;
        this.refreshButton = refreshButton;
        this.summaryText = summaryText;
    }
}
