package app.staff.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.restaurant.os.staff.model.AdminTable;
import com.restaurant.os.staff.model.AdminTableRequest;
import com.restaurant.os.staff.ui.AdminTablesActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.restaurant.os.staff.databinding.DialogEditTableBinding;

/**
 * Save button of the table dialog (id 1, the only id that reaches this class): table number is
 * required, capacity must be a positive whole number and a blank area is sent as null; the status
 * is the one held in the dialog's status ref. A null table is created, otherwise it is updated.
 */
public final class TableDialogSaveListener implements View.OnClickListener {
    public final DialogEditTableBinding binding;
    public final Ref.ObjectRef status;
    public final AdminTable table;
    public final AdminTablesActivity activity;
    public final AlertDialog dialog;
    public final int id;

    public TableDialogSaveListener(DialogEditTableBinding binding, Ref.ObjectRef status, AdminTable table, AdminTablesActivity activity, AlertDialog dialog, int id) {
        this.binding = binding;
        this.status = status;
        this.table = table;
        this.activity = activity;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        String tableNo = StringsKt.trim(binding.etTableNo.getText().toString()).toString();
        Integer capacity = StringsKt.toIntOrNull(StringsKt.trim(binding.etCapacity.getText().toString()).toString());
        String area = StringsKt.trim(binding.etArea.getText().toString()).toString();
        if (StringsKt.isBlank(tableNo)) {
            binding.etTableNo.setError("请填写桌号");
        } else if (capacity == null || capacity < 1) {
            binding.etCapacity.setError("请填写正确的人数");
        } else {
            AdminTableRequest request = new AdminTableRequest(tableNo, capacity, (String) status.element, StringsKt.isBlank(area) ? null : area);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> table == null
                    ? new AdminTableCreateCoroutine(activity, request).run(c) : new SaveTableJob(activity, table.getId(), request).run(c));
            dialog.dismiss();
        }
    }
}
