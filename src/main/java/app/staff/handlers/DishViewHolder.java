package app.staff.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.restaurant.os.staff.model.ModelsKt;

import com.restaurant.os.staff.databinding.ItemMenuDishBinding;

public final class DishViewHolder extends RecyclerView.ViewHolder {
    public final MenuDishAdapter adapter;
    public final ItemMenuDishBinding binding;

    public DishViewHolder(MenuDishAdapter menuDishAdapter, ItemMenuDishBinding binding) {
        super((CardView) binding.root);
        this.adapter = menuDishAdapter;
        this.binding = binding;
    }

    /**
     * Binds the chosen quantity to the card. The ×-prefixed badge (binding.textQty) shows only for
     * positive quantities. The first quantity button is dimmed to 0.45 alpha at zero or below.
     */
    public static void bindQuantity(DishViewHolder dishViewHolder, double quantity) {
        ((TextView) dishViewHolder.binding.textQty).setText("×" + ModelsKt.fmtQty(quantity));
        ((TextView) dishViewHolder.binding.textQty).setVisibility(quantity > 0.0d ? View.VISIBLE : View.GONE);
        ((TextView) dishViewHolder.binding.textStepperQty).setText(ModelsKt.fmtQty(quantity));
        ((TextView) dishViewHolder.binding.textStepperQty).setTextColor(ContextCompat.getColor(((CardView) dishViewHolder.binding.root).getContext(), 2131034926));
        ((MaterialButton) dishViewHolder.binding.btnMinus).setAlpha(quantity > 0.0d ? 1.0f : 0.45f);
    }
}
