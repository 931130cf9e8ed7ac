/*
 * Wraps a generic list screen: a title and subtitle, a summary line, a refreshable RecyclerView
 * with an empty-state text, and back and action controls. Besides the plain constructor, it can
 * build itself through inflate, which inflates the layout and looks up each child by id in one
 * step.
 */
package com.restaurant.os.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.restaurant.os.staff.R;

/** Views of layout activity_simple_list. */
public final class ActivitySimpleListBinding {
    public final LinearLayout root;
    public final RecyclerView list;
    public final ImageButton backButton;
    public final TextView actionButton;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView summaryText;
    public final TextView emptyText;

    public ActivitySimpleListBinding(LinearLayout root, RecyclerView list, ImageButton backButton, TextView actionButton,
            SwipeRefreshLayout refreshLayout, TextView titleText, TextView subtitleText, TextView summaryText, TextView emptyText) {
        this.root = root;
        this.list = list;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.emptyText = emptyText;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the returned root is detached and the
     * caller must attach it. The root is cast to LinearLayout, which throws ClassCastException if
     * the layout's top element is another type. Each findViewById result is inferred to its
     * parameter's type, and an id absent from the layout leaves that field null.
     */
    public static ActivitySimpleListBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_simple_list, null, false);
        return new ActivitySimpleListBinding((LinearLayout) root, root.findViewById(R.id.list), root.findViewById(R.id.back_button),
                root.findViewById(R.id.action_button), root.findViewById(R.id.refresh_layout), root.findViewById(R.id.title_text),
                root.findViewById(R.id.subtitle_text), root.findViewById(R.id.summary_text), root.findViewById(R.id.empty_text));
    }
}
