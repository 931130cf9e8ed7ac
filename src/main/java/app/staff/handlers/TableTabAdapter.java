/*
 * Shows the kitchen's table names as a row of tabs, drawing the one at selectedIndex with the
 * selected background and text color and every other tab with the unselected pair. Stable ids come
 * from each name's hash code, so two equal names would share one id. Selection changes go through
 * selectTab, which redraws only the two affected positions.
 */
package app.staff.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.restaurant.os.staff.databinding.ItemTableTabBinding;
import com.restaurant.os.staff.R;

import java.util.ArrayList;

public final class TableTabAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 0, so the first tab is drawn as selected before any call to selectTab.
     */
    public int selectedIndex;
    public final ArrayList tableNames;
    /** The tab names under the name KitchenActivity reads. */
    public final ArrayList list;

    public final KitchenTaskCallback host;

    public TableTabAdapter(KitchenTaskCallback kitchenActivity) {
        this.host = kitchenActivity;
        this.tableNames = new ArrayList();
        // Both fields refer to the same ArrayList, so a name added through either one is seen by
        // the adapter.
        this.list = this.tableNames;
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        return ((String) this.tableNames.get(position)).hashCode();
    }

    @Override
    public final int getItemCount() {
        return this.tableNames.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemTableTabBinding tab = ((TableTabHolder) holder).binding;
        Context context = tab.root.getContext();
        TextView tabText = tab.text;
        tabText.setText("桌号 " + this.tableNames.get(position));
        if (position == this.selectedIndex) {
            tabText.setBackgroundResource(R.drawable.bg_tab_selected);
            tabText.setTextColor(ContextCompat.getColor(context, R.color.text_on_primary));
        } else {
            tabText.setBackgroundResource(R.drawable.bg_tab_unselected);
            tabText.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        }
        // The listener captures the position that was current when this bind ran.
        tab.root.setOnClickListener(new PositionClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View tabView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_table_tab, viewGroup, false);
        if (tabView != null) {
            // The binding is given the same TextView as both root and label, since the layout's
            // root view is the tab text itself.
            TextView tabText = (TextView) tabView;
            return new TableTabHolder(new ItemTableTabBinding(tabText, tabText));
        }
        throw new NullPointerException("rootView");
    }

    public final void selectTab(int index) {
        // For example, with 4 names and selectedIndex 1, selectTab(3) redraws rows 1 and 3, while
        // selectTab(1), selectTab(-1) and selectTab(4) change nothing.
        if (index != this.selectedIndex && index >= 0 && index < this.tableNames.size()) {
            int previous = this.selectedIndex;
            this.selectedIndex = index;
            // Redraw the previously selected and the newly selected tab
            TableTabAdapter observable = this;
            // The old index is saved before the field changes because the first redraw needs it,
            // and both redraws run after the field update so that onBindViewHolder compares
            // against the new value.
            observable.notifyItemRangeChanged(previous, 1);
            observable.notifyItemRangeChanged(this.selectedIndex, 1);
        }
    }

}
