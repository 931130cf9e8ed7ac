package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;
import app.staff.databinding.TableGroupBinding;

/**
 * Holder for a table group row. It keeps the binding so its views can be filled in.
 */
public final class TableGroupViewHolder extends RecyclerView.ViewHolder {
    public final TableGroupBinding source;
    /** The same binding under the name the tables adapter reads. */
    public final TableGroupBinding binding;

    public TableGroupViewHolder(TableGroupBinding itemBinding) {
        super(itemBinding.root);
        this.source = itemBinding;
        this.binding = itemBinding;
    }
}
