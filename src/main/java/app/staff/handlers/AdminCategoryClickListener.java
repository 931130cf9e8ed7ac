/*
 * Turns taps in a category's action dialogs into actions on AdminMenuActivity. Mode 0 reacts to a
 * pick from the action list. Its delete choice opens a confirmation dialog whose positive button
 * gets a new instance of this class in mode 1, with the same activity and category. Any other mode
 * launches DeleteCategoryTask on the activity's lifecycle scope, so a delete starts only from that
 * confirmation.
 */
package app.staff.handlers;

import android.content.DialogInterface;

import com.restaurant.os.staff.model.AdminCategory;
import com.restaurant.os.staff.ui.AdminMenuActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.CoroutineStart;

public final class AdminCategoryClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AdminMenuActivity activity;
    public final AdminCategory category;

    public AdminCategoryClickListener(AdminMenuActivity adminMenuActivity, AdminCategory adminCategory, int mode) {
        this.mode = mode;
        this.activity = adminMenuActivity;
        this.category = adminCategory;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AdminCategory category = this.category;
        AdminMenuActivity adminMenuActivity = this.activity;
        // In mode 0, which is the index of the tapped item: 0 opens the category dialog, 1 and 2
        // call moveCategory with -1 and +1, and 3 asks for confirmation. Any other index does
        // nothing.
        switch (this.mode) {
            case 0:
                if (which == 0) {
                    adminMenuActivity.showCategoryDialog(category);
                    break;
                } else if (which == 1) {
                    adminMenuActivity.moveCategory(category, -1);
                    break;
                } else if (which == 2) {
                    adminMenuActivity.moveCategory(category, 1);
                    break;
                } else if (which == 3) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adminMenuActivity);
                    builder.setTitle("删除分类");
                    // No check is made on this side; the message warns the user that the server
                    // may refuse the delete.
                    builder.setMessage("确定删除“" + category.getName() + "”吗？系统保护分类或仍有关联菜品时，服务器会拒绝删除。");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("删除", new AdminCategoryClickListener(adminMenuActivity, category, 1));
                    builder.show();
                    break;
                }
                break;
            default:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(adminMenuActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new DeleteCategoryTask(adminMenuActivity, category).run(c));
                break;
        }
    }
}
