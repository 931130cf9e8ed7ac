package app.staff.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.restaurant.os.staff.model.ModelsKt;

import app.staff.databinding.ActivityTablesBinding;

public final class DishViewHolder extends RecyclerView.ViewHolder {
    public final MenuDishAdapter adapter;
    public final ActivityTablesBinding binding;

    public DishViewHolder(MenuDishAdapter menuDishAdapter, ActivityTablesBinding binding) {
        super((CardView) binding.a);
        this.adapter = menuDishAdapter;
        this.binding = binding;
    }

    /**
     * Binds the chosen quantity to the card. The ×-prefixed badge (binding.j) shows only for
     * positive quantities. The first quantity button is dimmed to 0.45 alpha at zero or below.
     */
    public static void bindQuantity(DishViewHolder dishViewHolder, double quantity) {
        ((TextView) dishViewHolder.binding.j).setText("×" + ModelsKt.fmtQty(quantity));
        ((TextView) dishViewHolder.binding.j).setVisibility(quantity > 0.0d ? View.VISIBLE : View.GONE);
        ((TextView) dishViewHolder.binding.k).setText(ModelsKt.fmtQty(quantity));
        ((TextView) dishViewHolder.binding.k).setTextColor(ContextCompat.getColor(((CardView) dishViewHolder.binding.a).getContext(), 2131034926));
        ((MaterialButton) dishViewHolder.binding.b).setAlpha(quantity > 0.0d ? 1.0f : 0.45f);
    }
}
