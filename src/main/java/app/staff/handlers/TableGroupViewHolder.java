/*
 * A RecyclerView holder for a table section row. Its item view is the binding's root, and it keeps
 * the binding for filling in that row.
 */
package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;
import com.restaurant.os.staff.databinding.ItemTableSectionBinding;

public final class TableGroupViewHolder extends RecyclerView.ViewHolder {
    public final ItemTableSectionBinding binding;

    public TableGroupViewHolder(ItemTableSectionBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
