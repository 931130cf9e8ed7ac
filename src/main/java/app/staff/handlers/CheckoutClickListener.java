/*
 * Handles a tap inside a table-detail dialog. Index 0 dismisses the dialog and starts
 * releaseHeldItemsJob for this session. Any other index dismisses it and opens a second dialog
 * asking to confirm checkout for activity.tableNo, whose confirm button hands the session to
 * DialogClickListener with action code 5.
 */
package app.staff.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.restaurant.os.staff.ui.TableDetailActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CheckoutClickListener implements View.OnClickListener {
    public final int index;
    public final AlertDialog dialog;
    public final TableDetailActivity activity;
    public final String sessionId;

    public CheckoutClickListener(AlertDialog dialog, TableDetailActivity activity, String sessionId, int index) {
        this.index = index;
        this.dialog = dialog;
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                dialog.dismiss();
                // The job runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed before it finishes.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ReleaseHeldItemsJobKt.releaseHeldItemsJob(activity, sessionId, null, c));
                break;
            default:
                dialog.dismiss();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle("结账");
                builder.setMessage("确定为桌号 " + activity.tableNo + " 结账并关闭就餐会话吗？");
                builder.setPositiveButton("确定结账", new DialogClickListener(activity, 5, sessionId));
                // A null listener still dismisses the dialog on tap, leaving the session open.
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
        }
    }
}
