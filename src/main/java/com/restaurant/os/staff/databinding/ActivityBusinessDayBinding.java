package com.restaurant.os.staff.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/** Views of layout activity_business_day, in the order the code looks them up. */
public final class ActivityBusinessDayBinding {
    public final LinearLayout root;
    public final TextView btnRevenue;
    public final TextView btnClose;
    public final TextView btnGoDate;
    public final TextView btnNext;
    public final RecyclerView recyclerView;
    public final ImageButton btnBack;
    public final TextView btnPrev;
    public final TextView tvRevenue;

    public ActivityBusinessDayBinding(LinearLayout root, TextView btnRevenue, TextView btnClose, TextView btnGoDate, TextView btnNext, RecyclerView recyclerView, ImageButton btnBack, TextView btnPrev, TextView tvRevenue) {
        this.root = root;
        this.btnRevenue = btnRevenue;
        this.btnClose = btnClose;
        this.btnGoDate = btnGoDate;
        this.btnNext = btnNext;
        this.recyclerView = recyclerView;
        this.btnBack = btnBack;
        this.btnPrev = btnPrev;
        this.tvRevenue = tvRevenue;
    }
}
