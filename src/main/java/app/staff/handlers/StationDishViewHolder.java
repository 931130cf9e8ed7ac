/*
 * RecyclerView holder over the item_recommend_dish binding, whose root is a LinearLayout, keeping
 * the owning ItemAdapter alongside it.
 */
package app.staff.handlers;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemRecommendDishBinding;

public final class StationDishViewHolder extends RecyclerView.ViewHolder {
    public final ItemRecommendDishBinding binding;
    /**
     * Kept so binding code can reach the adapter.
     */
    public final ItemAdapter adapter;

    public StationDishViewHolder(ItemAdapter orderListAdapter, ItemRecommendDishBinding detailViewRefs) {
        super((LinearLayout) detailViewRefs.root);
        this.adapter = orderListAdapter;
        this.binding = detailViewRefs;
    }
}
