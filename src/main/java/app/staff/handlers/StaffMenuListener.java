/*
 * Handles the staff workbench's bottom navigation and its pull-to-refresh. Selecting the workbench
 * item keeps it selected, and selecting tables opens TablesActivity. Selecting more shows a dialog
 * whose entries depend on the staff member's allowed modules. A refresh reloads the service calls
 * and the ready items together.
 */
package app.staff.handlers;

import android.content.Intent;
import android.view.MenuItem;

import com.restaurant.os.staff.R;
import com.restaurant.os.staff.ui.StaffActivity;
import com.restaurant.os.staff.ui.TablesActivity;

import java.util.Iterator;
import java.util.Set;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationBarView;
import kotlin.collections.SetsKt;

public final class StaffMenuListener implements NavigationBarView.OnItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {
    public final StaffActivity activity;

    public StaffMenuListener(StaffActivity staffActivity) {
        this.activity = staffActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Returning true marks the item as selected. The other branches return false, so the bar
        // stays on the workbench while another screen or dialog opens.
        if (itemId == R.id.nav_workbench) {
            return true;
        }
        StaffActivity activity = this.activity;
        if (itemId == R.id.nav_tables) {
            activity.startActivity(new Intent(activity, TablesActivity.class));
            return false;
        }
        if (itemId == R.id.nav_more) {
            Set allowedRoles = activity.allowedRoles;
            // True when the staff member has a module beyond the built-in ones.
            boolean hasExtras = false;
            // Any module other than staff, tables or settings sets hasExtras, and the loop stops
            // at the first one found. An empty set skips the loop and leaves hasExtras false.
            if (allowedRoles == null || !allowedRoles.isEmpty()) {
                Iterator iterator = allowedRoles.iterator();
                while (iterator.hasNext()) {
                    String module = (String) iterator.next();
                    if (!SetsKt.setOf(new String[]{"staff", "tables", "settings"}).contains(module)) {
                        hasExtras = true;
                        break;
                    }
                }
            }
            // With extras the dialog lists two entries; otherwise it lists only the app settings.
            // StaffDialogClickListener receives hasExtras along with the list, because index 0
            // means a different entry in each case.
            String[] items = hasExtras
                    ? new String[]{"进入岗位扩展功能", "应用设置"}
                    : new String[]{"应用设置"};
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setTitle("更多");
            builder.setItems((CharSequence[]) items, new StaffDialogClickListener(hasExtras, activity));
            builder.setNegativeButton("取消", null);
            builder.show();
        }
        return false;
    }

    @Override
    public void onRefresh() {
        StaffActivity activity = this.activity;
        // Both lists are reloaded on every pull, each with the argument true.
        activity.refreshCalls(true);
        activity.refreshReadyItems(true);
    }
}
