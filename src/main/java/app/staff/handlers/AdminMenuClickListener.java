/*
 * Handles taps in the admin menu screen's dialogs, choosing behavior by the index the listener was
 * built with. Any index other than 0 serves a top menu. Its first row opens a category list
 * dialog, and its next two rows ask to confirm a bulk availability change. That list dialog gets a
 * new listener with index 0, so its taps come back into the case 0 branch. There, row 0 starts a
 * new category and every other row opens a per-category action dialog handled by
 * AdminCategoryClickListener.
 */
package app.staff.handlers;

import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.restaurant.os.staff.model.AdminCategory;
import com.restaurant.os.staff.ui.AdminMenuActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AdminMenuClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final AdminMenuActivity activity;

    public AdminMenuClickListener(AdminMenuActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AdminMenuActivity activity = this.activity;
        switch (index) {
            case 0:
                if (which == 0) {
                    activity.showCategoryDialog(null);
                } else {
                    // Rows are offset by one because row 0 is the add row, so row 3 maps to
                    // categories[2]. getOrNull yields null for a row past the end of the list, and
                    // then no dialog is shown.
                    AdminCategory category = (AdminCategory) CollectionsKt.getOrNull(activity.categories, which - 1);
                    if (category != null) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                        String name = category.getName();
                        builder.setTitle(name);
                        AdminCategoryClickListener categoryListener = new AdminCategoryClickListener(activity, category, 0);
                        builder.setItems(new String[]{"重命名", "上移", "下移", "删除"}, categoryListener);
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }
                }
                return;
            default:
                if (which == 0) {
                    List menuItems = CollectionsKt.listOf("＋ 新增分类");
                    ArrayList categories = new ArrayList<String>(activity.categories.size());
                    // Numbered labels, starting at 1
                    for (Object categoryObj : activity.categories) {
                        AdminCategory category = (AdminCategory) categoryObj;
                        // The list size before each add is the label number minus one, so the
                        // first category reads "1. name" and the third "3. name".
                        categories.add((categories.size() + 1) + ". " + category.getName());
                    }
                    List finalMenuItems = CollectionsKt.plus((Collection) menuItems, (Iterable) categories);
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    builder.setTitle("分类管理");
                    // Index 0 sends taps on this list back into the case 0 branch above, which
                    // relies on the add row being first.
                    AdminMenuClickListener categoryListener = new AdminMenuClickListener(activity, 0);
                    builder.setItems((CharSequence[]) finalMenuItems.toArray(new String[0]), categoryListener);
                    builder.setNegativeButton("关闭", null);
                    builder.show();
                } else if (which == 1) {
                    // Rows 1 and 2 pass true and false to confirmBulkAvailability; any later row
                    // does nothing.
                    activity.confirmBulkAvailability(true);
                } else if (which == 2) {
                    activity.confirmBulkAvailability(false);
                }
                return;
        }
    }
}
