/*
 * Holds the views of one combo card so the add-items list can fill and wire them without repeated
 * lookups. Nothing here reads or changes the views.
 */
package com.restaurant.os.staff.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.google.android.material.button.MaterialButton;

/** Views of layout item_combo (a combo card of the add-items screen), in the order ComboAdapter looks them up. */
public final class ItemComboBinding {
    public final CardView root;
    public final MaterialButton decreaseButton;
    public final MaterialButton increaseButton;
    public final MaterialButton replaceButton;
    public final ImageView coverImage;
    public final TextView nameText;
    public final TextView originalPriceText;
    public final TextView priceText;
    public final TextView quantityText;
    public final TextView hintText;

    /**
     * Stores each reference as given, with no lookup or null check. The three buttons come first,
     * then the cover image, then the five text views. Arguments of one type can be swapped without
     * a compile error, so a caller has to follow this exact order.
     */
    public ItemComboBinding(CardView root, MaterialButton decreaseButton, MaterialButton increaseButton, MaterialButton replaceButton,
            ImageView coverImage, TextView nameText, TextView originalPriceText, TextView priceText, TextView quantityText, TextView hintText) {
        this.root = root;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.replaceButton = replaceButton;
        this.coverImage = coverImage;
        this.nameText = nameText;
        this.originalPriceText = originalPriceText;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.hintText = hintText;
    }
}
