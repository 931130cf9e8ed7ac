package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.TableGroupBinding;

/**
 * Row holder for a table group. It keeps the owning OrderAdapter so binding code can reach it.
 */
public final class TableGroupHolder extends RecyclerView.ViewHolder {
    public final TableGroupBinding binding;
    public final OrderAdapter adapter;

    public TableGroupHolder(OrderAdapter orderAdapter, TableGroupBinding tableGroupBinding) {
        super(tableGroupBinding.root);
        this.adapter = orderAdapter;
        this.binding = tableGroupBinding;
    }
}
