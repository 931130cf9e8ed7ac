/*
 * Routes a tap on a combo row to one of the adapter's callbacks, passing the combo bound to this
 * listener: index 0 calls onRemoveClick, 1 calls onAddClick, and every other index, including 2
 * and 3, calls onCardClick.
 */
package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.Combo;

public final class ComboClickListener implements View.OnClickListener {
    public final Combo combo;
    /**
     * Set once in the constructor and never changed, so each instance always fires the same
     * callback.
     */
    public final int index;
    public final ComboAdapter adapter;

    public ComboClickListener(ComboAdapter adapter, Combo combo, int index) {
        this.index = index;
        this.adapter = adapter;
        this.combo = combo;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                adapter.onRemoveClick.invoke(combo);
                break;
            case 1:
                adapter.onAddClick.invoke(combo);
                break;
            case 2:
                adapter.onCardClick.invoke(combo);
                break;
            case 3:
                adapter.onCardClick.invoke(combo);
                break;
            default:
                adapter.onCardClick.invoke(combo);
                break;
        }
    }
}
