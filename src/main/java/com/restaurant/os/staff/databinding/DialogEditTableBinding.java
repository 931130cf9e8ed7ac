/*
 * Holds the table edit dialog's views: table number, area and capacity inputs, a status radio
 * group inside its own container, a title, and save and cancel buttons.
 */
package com.restaurant.os.staff.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

/** Views of layout dialog_edit_table, in the order the code looks them up. */
public final class DialogEditTableBinding {
    public final LinearLayout root;
    public final MaterialButton btnCancel;
    public final MaterialButton btnSave;
    public final EditText etArea;
    public final EditText etCapacity;
    public final EditText etTableNo;
    public final RadioGroup rgStatus;
    /**
     * statusContainer is kept apart from rgStatus, so the whole status block can be handled as one
     * view, for example to show or hide it.
     */
    public final LinearLayout statusContainer;
    public final TextView tvTitle;

    /**
     * Stores the nine views as given. etArea, etCapacity and etTableNo share a type, so their
     * order must match.
     */
    public DialogEditTableBinding(LinearLayout root, MaterialButton btnCancel, MaterialButton btnSave, EditText etArea, EditText etCapacity, EditText etTableNo, RadioGroup rgStatus, LinearLayout statusContainer, TextView tvTitle) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.etArea = etArea;
        this.etCapacity = etCapacity;
        this.etTableNo = etTableNo;
        this.rgStatus = rgStatus;
        this.statusContainer = statusContainer;
        this.tvTitle = tvTitle;
    }
}
