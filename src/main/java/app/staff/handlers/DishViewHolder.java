package app.staff.handlers;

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
     * positive quantities (0 is VISIBLE, 8 is GONE). The first quantity button is dimmed to 0.45
     * alpha at zero or below.
     */
    public static void bindQuantity(DishViewHolder dishViewHolder, double d) {
        ((TextView) dishViewHolder.binding.textQty).setText("×" + ModelsKt.fmtQty(d));
        ((TextView) dishViewHolder.binding.textQty).setVisibility(d > 0.0d ? 0 : 8);
        ((TextView) dishViewHolder.binding.textStepperQty).setText(ModelsKt.fmtQty(d));
        ((TextView) dishViewHolder.binding.textStepperQty).setTextColor(ContextCompat.getColor(((CardView) dishViewHolder.binding.root).getContext(), 2131034926));
        ((MaterialButton) dishViewHolder.binding.btnMinus).setAlpha(d > 0.0d ? 1.0f : 0.45f);
    }
}
