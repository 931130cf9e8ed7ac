package app.staff.handlers;

import com.restaurant.os.staff.databinding.ItemTableTabBinding;

/**
 * Keeps the whole binding so every bound view stays reachable from this holder.
 */
public final class TableTabHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ItemTableTabBinding state;
    /** The binding under the name TableTabAdapter reads. */
    public final ItemTableTabBinding dispatcher;

    public TableTabHolder(ItemTableTabBinding holder) {
        super(holder.root);
        this.state = holder;
        this.dispatcher = holder;
    }
}
