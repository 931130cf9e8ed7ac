package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;
import com.restaurant.os.staff.databinding.ItemTableSectionBinding;

/**
 * Holder for a table group row. It keeps the binding so its views can be filled in.
 */
public final class ItemHolder extends RecyclerView.ViewHolder {
    public final ItemTableSectionBinding source;
    /** The same binding under the name the tables adapter reads. */
    public final ItemTableSectionBinding binding;

    public ItemHolder(ItemTableSectionBinding itemBinding) {
        super(itemBinding.root);
        this.source = itemBinding;
        this.binding = itemBinding;
    }
}
