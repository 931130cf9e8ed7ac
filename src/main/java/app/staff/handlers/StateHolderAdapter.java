package app.staff.handlers;

import databinding.BindingHolder;

/**
 * Keeps the whole binding so every bound view stays reachable from this holder.
 */
public final class StateHolderAdapter extends l0.i0_2 {
    public final BindingHolder state;

    public StateHolderAdapter(BindingHolder holder) {
        super(holder.root);
        this.state = holder;
    }
}
