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

    public ComboClickListener(ComboAdapter presenter, Combo combo, int i) {
        index = i;
        this.presenter = presenter;
        this.combo = combo;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                Combo item = combo;
                presenter.onRemoveClick.e(item);
                break;
            case 1:
                Combo item2 = combo;
                presenter.onAddClick.e(item2);
                break;
            case 2:
                Combo item3 = combo;
                presenter.onCardClick.e(item3);
                break;
            case 3:
                Combo item4 = combo;
                presenter.onCardClick.e(item4);
                break;
            default:
                Combo item5 = combo;
                presenter.onCardClick.e(item5);
                break;
        }
    }
}
