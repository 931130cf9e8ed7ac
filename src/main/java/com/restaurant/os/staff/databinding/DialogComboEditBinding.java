/*
 * Holds the combo edit dialog's views: name, price, count and total texts, minus and plus buttons,
 * a container for item rows, and save and cancel buttons, all final and set by the constructor.
 */
package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

/** Views of layout dialog_combo_edit (the add-items combo dish-swap dialog), in the order the code looks them up. */
public final class DialogComboEditBinding {
    public final LinearLayout root;
    public final MaterialButton saveButton;
    public final MaterialButton cancelButton;
    public final MaterialButton minusButton;
    public final MaterialButton plusButton;
    /**
     * itemsLayout is a bare LinearLayout, so the caller adds and removes the rows placed in it.
     * The binding keeps no references to those rows.
     */
    public final LinearLayout itemsLayout;
    public final TextView countText;
    public final TextView priceText;
    public final TextView nameText;
    public final TextView totalText;

    /**
     * Four MaterialButton and four TextView parameters sit in runs, so the argument order must
     * match exactly. Every value is stored unchecked.
     */
    public DialogComboEditBinding(LinearLayout root, MaterialButton saveButton, MaterialButton cancelButton, MaterialButton minusButton,
            MaterialButton plusButton, LinearLayout itemsLayout, TextView countText, TextView priceText, TextView nameText, TextView totalText) {
        this.root = root;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.minusButton = minusButton;
        this.plusButton = plusButton;
        this.itemsLayout = itemsLayout;
        this.countText = countText;
        this.priceText = priceText;
        this.nameText = nameText;
        this.totalText = totalText;
    }
}
