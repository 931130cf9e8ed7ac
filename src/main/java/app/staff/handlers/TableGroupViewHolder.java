package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;
import app.staff.databinding.TableGroupBinding;

/**
 * Holder for a table group row. It keeps the binding so its views can be filled in.
 */
public final class TableGroupViewHolder extends RecyclerView.ViewHolder {
    public final TableGroupBinding binding;

    public TableGroupViewHolder(TableGroupBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
