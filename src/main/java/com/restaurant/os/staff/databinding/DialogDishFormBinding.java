/*
 * Holds the dish form dialog's inputs: name, price, unit, cook minutes, sort order and image URL
 * fields, category and station spinners, three check boxes, an image preview with its status text,
 * and choose-image, save and cancel buttons. Each field is final and assigned only in the
 * constructor.
 */
package com.restaurant.os.staff.databinding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

/** Views of layout dialog_dish_form, in the order the code looks them up. */
public final class DialogDishFormBinding {
    public final LinearLayout root;
    public final MaterialButton chooseImageButton;
    public final MaterialButton cancelButton;
    public final MaterialButton saveButton;
    public final CheckBox availableCheck;
    public final CheckBox halfCheck;
    public final CheckBox recommendedCheck;
    /**
     * All six inputs are EditText, so the binding gives numeric fields such as priceInput and
     * cookMinutesInput no typing. Parsing their text is left to the code that reads them.
     */
    public final EditText cookMinutesInput;
    public final EditText nameInput;
    public final EditText imageUrlInput;
    public final EditText priceInput;
    public final EditText sortOrderInput;
    public final EditText unitInput;
    public final ImageView imagePreview;
    public final Spinner categorySpinner;
    public final Spinner stationSpinner;
    public final TextView titleText;
    public final TextView imageStatusText;

    /**
     * Stores eighteen views unchecked. The parameters come in runs of one type: three
     * MaterialButton, three CheckBox, six EditText, two Spinner and two TextView. A misordered
     * call therefore compiles and swaps fields within a run.
     */
    public DialogDishFormBinding(LinearLayout root, MaterialButton chooseImageButton, MaterialButton cancelButton, MaterialButton saveButton, CheckBox availableCheck, CheckBox halfCheck, CheckBox recommendedCheck, EditText cookMinutesInput, EditText nameInput, EditText imageUrlInput, EditText priceInput, EditText sortOrderInput, EditText unitInput, ImageView imagePreview, Spinner categorySpinner, Spinner stationSpinner, TextView titleText, TextView imageStatusText) {
        this.root = root;
        this.chooseImageButton = chooseImageButton;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.availableCheck = availableCheck;
        this.halfCheck = halfCheck;
        this.recommendedCheck = recommendedCheck;
        this.cookMinutesInput = cookMinutesInput;
        this.nameInput = nameInput;
        this.imageUrlInput = imageUrlInput;
        this.priceInput = priceInput;
        this.sortOrderInput = sortOrderInput;
        this.unitInput = unitInput;
        this.imagePreview = imagePreview;
        this.categorySpinner = categorySpinner;
        this.stationSpinner = stationSpinner;
        this.titleText = titleText;
        this.imageStatusText = imageStatusText;
    }
}
