package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemServiceCallBinding;

/**
 * Holder over the item_service_call binding. It keeps the owning ItemAdapter for use while binding.
 */
public final class ServiceCallHolder extends RecyclerView.ViewHolder {
    public final ItemServiceCallBinding binding;
    public final ItemAdapter adapter;

    public ServiceCallHolder(ItemAdapter adapter, ItemServiceCallBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
