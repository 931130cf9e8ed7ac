package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout item_service_call, in the order the code looks them up. */
public final class ItemServiceCallBinding {
    public final LinearLayout root;
    public final TextView actionView;
    public final TextView firstText;
    public final TextView secondText;

    public ItemServiceCallBinding(LinearLayout root, TextView actionView, TextView firstText, TextView secondText) {
        this.root = root;
        this.actionView = actionView;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
