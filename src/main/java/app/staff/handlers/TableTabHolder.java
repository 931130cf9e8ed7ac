package app.staff.handlers;

import databinding.BindingHolder;

/**
 * Keeps the whole binding so every bound view stays reachable from this holder.
 */
public final class TableTabHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final BindingHolder state;
    /** The binding under the name TableTabAdapter reads. */
    public final BindingHolder dispatcher;

    public TableTabHolder(BindingHolder holder) {
        super(holder.root);
        this.state = holder;
        this.dispatcher = holder;
    }
}
