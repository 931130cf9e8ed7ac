package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.ui.TableDetailActivity;

/**
 * Handles a button inside a dialog. Index 0 releases held items for the session, and any other
 * index asks for checkout confirmation.
 */
public final class CheckoutClickListener implements View.OnClickListener {
    public final int index;
    public final h.h_2 dialog;
    public final TableDetailActivity activity;
    public final String sessionId;

    public CheckoutClickListener(h.h_2 alertDialog, TableDetailActivity tableDetailActivity, String str, int i) {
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
        h.h_2 dialog1 = dialog;
        switch (index1) {
            case 0:
                int i = TableDetailActivity.INITIAL_STATE;
                // The dialog is closed first in both branches, so the follow-up job or
                // confirmation does not stack on top of it.
                dialog1.dismiss();
                Q1.w_2.h(androidx.lifecycle.L_2.d(activity1), null, new ReleaseHeldItemsJob(activity1, sessionId1, null, null), 3);
                break;
            default:
                dialog1.dismiss();
                int i2 = TableDetailActivity.INITIAL_STATE;
                E0.f_2 builder = new E0.f_2(activity1);
                h.d_2 alertParams = (h.d_2) builder.c;
                alertParams.d = "结账";
                alertParams.f = "确定为桌号 " + activity1.tableNo + " 结账并关闭就餐会话吗？";
                // Only the confirm button carries the session id. Cancel has no listener and just
                // closes the dialog.
                builder.h("确定结账", new DialogClickListener(activity1, 5, sessionId1));
                builder.g("取消", null);
                builder.i();
                break;
        }
    }
}
