/*
 * Holds one table tab row's view binding for a RecyclerView, keeps the same binding object in two
 * fields and passes its root view to the ViewHolder.
 */
package app.staff.handlers;

import com.restaurant.os.staff.databinding.ItemTableTabBinding;

public final class TableTabHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ItemTableTabBinding tabBinding;
    /** The binding under the name TableTabAdapter reads. */
    public final ItemTableTabBinding binding;

    public TableTabHolder(ItemTableTabBinding binding) {
        super(binding.root);
        this.tabBinding = binding;
        this.binding = binding;
    }
}
