package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.AdminDish;

/** The stock row click listener under the name the list adapter uses: DishActionClickListener with the same arguments. */
public final class CategoryEditListener implements View.OnClickListener {
    public final DishActionClickListener target;

    public CategoryEditListener(ItemAdapter adapter, AdminDish dish, int index) {
        this.target = new DishActionClickListener(adapter, dish, index);
    }

    @Override
    public final void onClick(View view) {
        this.target.onClick(view);
    }
}
