package app.staff.handlers;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.model.ModelsKt;

import com.restaurant.os.staff.databinding.ItemMenuDishBinding;

public final class DishViewHolder extends RecyclerView.ViewHolder {
    public final MenuDishAdapter adapter;
    public final ItemMenuDishBinding binding;

    public DishViewHolder(MenuDishAdapter menuDishAdapter, ItemMenuDishBinding binding) {
        super(binding.root);
        this.adapter = menuDishAdapter;
        this.binding = binding;
    }

    /**
     * Binds the chosen quantity to the card. The ×-prefixed badge (binding.textQty) shows only for
     * positive quantities. The first quantity button is dimmed to 0.45 alpha at zero or below.
     */
    public static void bindQuantity(DishViewHolder dishViewHolder, double quantity) {
        dishViewHolder.binding.textQty.setText("×" + ModelsKt.fmtQty(quantity));
        dishViewHolder.binding.textQty.setVisibility(quantity > 0.0d ? View.VISIBLE : View.GONE);
        dishViewHolder.binding.textStepperQty.setText(ModelsKt.fmtQty(quantity));
        dishViewHolder.binding.textStepperQty.setTextColor(ContextCompat.getColor(dishViewHolder.binding.root.getContext(), 2131034926));
        dishViewHolder.binding.btnMinus.setAlpha(quantity > 0.0d ? 1.0f : 0.45f);
    }
}
