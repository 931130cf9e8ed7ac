package app.staff.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.restaurant.os.staff.ui.TableDetailActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles a button inside a dialog. Index 0 releases held items for the session, and any other
 * index asks for checkout confirmation.
 */
public final class CheckoutClickListener implements View.OnClickListener {
    public final int index;
    public final AlertDialog dialog;
    public final TableDetailActivity activity;
    public final String sessionId;

    public CheckoutClickListener(AlertDialog alertDialog, TableDetailActivity tableDetailActivity, String str, int i) {
        index = i;
        dialog = alertDialog;
        activity = tableDetailActivity;
        sessionId = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index1 = index;
        String sessionId1 = sessionId;
        TableDetailActivity activity1 = activity;
        AlertDialog dialog1 = dialog;
        switch (index1) {
            case 0:
                // The dialog is closed first in both branches, so the follow-up job or
                // confirmation does not stack on top of it.
                dialog1.dismiss();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity1), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ReleaseHeldItemsJobKt.releaseHeldItemsJob(activity1, sessionId1, null, c));
                break;
            default:
                dialog1.dismiss();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity1);
                builder.setTitle("结账");
                builder.setMessage("确定为桌号 " + activity1.tableNo + " 结账并关闭就餐会话吗？");
                // Only the confirm button carries the session id. Cancel has no listener and just
                // closes the dialog.
                builder.setPositiveButton("确定结账", new DialogClickListener(activity1, 5, sessionId1));
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
        }
    }
}
