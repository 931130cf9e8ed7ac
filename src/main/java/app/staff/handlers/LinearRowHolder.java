package app.staff.handlers;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.staff.binding.CardBinding;

public final class LinearRowHolder extends RecyclerView.ViewHolder {
    public final OrderListAdapter2 adapter;
    public final CardBinding binding;

    public LinearRowHolder(OrderListAdapter2 adapter, CardBinding binding) {
        // Binding.b must be the layout's root LinearLayout, or this cast throws.
        super((LinearLayout) binding.b);
        this.adapter = adapter;
        this.binding = binding;
    }
}
