/*
 * Click listener for a dish row's quantity buttons and quick-action panel. Mode 0 lowers the
 * dish's entry in the adapter's shared selectedQuantities map, and mode 1 raises it. After a
 * change it reads the stored value back, reports it through diffCallback and redraws the holder.
 * Any other mode hides another open panel and fades in this row's panel, recording it as the
 * adapter's expandedId and expandedView. Every mode ends by calling expandWithDelay with the dish
 * id.
 */
package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.MenuDish;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

public final class MenuDishQuantityClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        MenuDishAdapter menuDishAdapter = this.owner;
        MenuDish dish = this.dish;
        switch (mode) {
            case 0:
                // A dish with no entry in the map counts as quantity 0.
                Double quantity = (Double) menuDishAdapter.selectedQuantities.get(dish.getId());
                double currentQuantity = quantity != null ? quantity.doubleValue() : 0.0d;
                // At zero or below nothing changes, so a decrement on an unselected dish neither
                // reports nor redraws.
                if (currentQuantity > 0.0d) {
                    // A quantity of 1 or less, including 0.5, is removed instead of lowered, so
                    // the map never stores zero. For example, a half-portion dish at 1.5 drops to
                    // 1.0, and the next tap removes it.
                    if (currentQuantity <= 1.0d) {
                        menuDishAdapter.selectedQuantities.remove(Long.valueOf(dish.getId()));
                    } else {
                        menuDishAdapter.selectedQuantities.put(dish.getId(), currentQuantity - (dish.getSupportsHalfPortion() ? 0.5d : 1.0d));
                    }
                    // After a removal the read-back gives 0, so diffCallback and the holder
                    // receive 0 rather than a missing value.
                    Double storedQuantity = (Double) menuDishAdapter.selectedQuantities.get(dish.getId());
                    double updatedQuantity = storedQuantity != null ? storedQuantity.doubleValue() : 0.0d;
                    menuDishAdapter.diffCallback.invoke(dish, Double.valueOf(updatedQuantity));
                    DishViewHolder.bindQuantity(this.holder, updatedQuantity);
                }
                menuDishAdapter.expandWithDelay(dish.getId());
                break;
            case 1:
                Double storedBefore = (Double) menuDishAdapter.selectedQuantities.get(dish.getId());
                double quantityBefore = storedBefore != null ? storedBefore.doubleValue() : 0.0d;
                Map<Long, Double> quantities = menuDishAdapter.selectedQuantities;
                long dishId = dish.getId();
                // The step is 0.5 for half-portion dishes and 1 otherwise. For a half-portion
                // dish, taps go 0, then 1.0, 1.5, 2.0.
                double step = dish.getSupportsHalfPortion() ? 0.5d : 1.0d;
                // The first tap always adds a whole portion
                quantities.put(Long.valueOf(dishId), quantityBefore <= 0.0d ? 1.0d : quantityBefore + step);
                Double storedAfter = (Double) menuDishAdapter.selectedQuantities.get(dish.getId());
                double increasedQuantity = storedAfter != null ? storedAfter.doubleValue() : 0.0d;
                menuDishAdapter.diffCallback.invoke(dish, Double.valueOf(increasedQuantity));
                DishViewHolder.bindQuantity(this.holder, increasedQuantity);
                menuDishAdapter.expandWithDelay(dish.getId());
                break;
            default:
                long id = dish.getId();
                View panel = this.holder.binding.quickActions;
                // Hide any other open panel before showing this dish's panel
                Long expandedId = menuDishAdapter.expandedId;
                // If this dish is already expanded but the recorded view is not this holder's
                // panel (the weak reference was cleared or points elsewhere), the old panel is
                // hidden first. If it is the same panel, it stays open.
                if (expandedId != null && expandedId.longValue() == id) {
                    Reference expandedRef = menuDishAdapter.expandedView;
                    if ((expandedRef != null ? (View) expandedRef.get() : null) != panel) {
                        menuDishAdapter.hideExpanded(true);
                    }
                } else {
                    menuDishAdapter.hideExpanded(true);
                }
                menuDishAdapter.expandedId = id;
                // A weak reference means the adapter's record alone does not keep the panel view
                // from being garbage collected.
                menuDishAdapter.expandedView = new WeakReference<>(panel);
                panel.setTag(Long.valueOf(id));
                // Any running animation is cancelled so an earlier fade cannot override this one.
                // Alpha is reset to 0, then faded to 1 over 160 ms.
                panel.animate().cancel();
                panel.setVisibility(View.VISIBLE);
                panel.setAlpha(0.0F);
                panel.animate().alpha(1.0F).setDuration(160L).start();
                menuDishAdapter.expandWithDelay(id);
                break;
        }
    }

    public MenuDishQuantityClickListener(MenuDishAdapter owner, MenuDish dish, DishViewHolder holder, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dish = dish;
        this.holder = holder;
    }

    public final int mode;
    public final MenuDishAdapter owner;
    public final MenuDish dish;
    public final DishViewHolder holder;
}
