package app.staff.handlers;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.restaurant.os.staff.model.MenuDish;
import com.restaurant.os.staff.ui.AddItemsActivity;

import java.util.LinkedHashMap;

/**
 * Wires the taste dialog's buttons once it is shown, so they do not close it on their own: "保存口味" checks the
 * required groups and stores the choice (DialogFormClickListener kind 0), "恢复默认" restores the defaults
 * (DialogButtonClickListener mode 0).
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final AddItemsActivity activity;
    public final MenuDish dish;
    public final LinkedHashMap selection;
    public final LinkedHashMap checkRefs;
    public final EditText remarkInput;
    public final CheckBox holdBox;

    public DialogShowListener(AlertDialog dialog, AddItemsActivity activity, MenuDish dish, LinkedHashMap selection,
            LinkedHashMap checkRefs, EditText remarkInput, CheckBox holdBox) {
        this.dialog = dialog;
        this.activity = activity;
        this.dish = dish;
        this.selection = selection;
        this.checkRefs = checkRefs;
        this.remarkInput = remarkInput;
        this.holdBox = holdBox;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new DialogFormClickListener(dish, activity, selection, remarkInput, holdBox, dialog, 0));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(
                new DialogButtonClickListener(activity, dish, selection, checkRefs, remarkInput));
    }
}
