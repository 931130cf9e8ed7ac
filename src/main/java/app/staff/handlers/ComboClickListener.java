package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.Combo;

/**
 * The index picks the callback: 0 removes, 1 adds. Every other value, including unexpected ones,
 * opens the card, so an unknown index never fails.
 */
public final class ComboClickListener implements View.OnClickListener {
    public final Combo combo;
    public final int index;
    public final ComboAdapter presenter;

    public ComboClickListener(ComboAdapter presenter, Combo combo, int index) {
        this.index = index;
        this.presenter = presenter;
        this.combo = combo;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                presenter.onRemoveClick.invoke(combo);
                break;
            case 1:
                presenter.onAddClick.invoke(combo);
                break;
            case 2:
                presenter.onCardClick.invoke(combo);
                break;
            case 3:
                presenter.onCardClick.invoke(combo);
                break;
            default:
                presenter.onCardClick.invoke(combo);
                break;
        }
    }
}
