package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;
import com.restaurant.os.staff.databinding.ItemTableTabBinding;

/**
 * Keeps the whole binding so every bound view stays reachable from this holder.
 */
public final class StateHolderAdapter extends RecyclerView.ViewHolder {
    public final ItemTableTabBinding state;

    public StateHolderAdapter(ItemTableTabBinding holder) {
        super(holder.root);
        this.state = holder;
    }
}
