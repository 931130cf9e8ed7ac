/*
 * Click handler for SimpleListActivity's toolbar. Mode 0 closes the activity; any other mode runs
 * the main action for the screen named by activity.mode. Depending on that string it does one of
 * several things: launch a loader coroutine on the activity's lifecycle scope, open an add dialog
 * with a null item, or show a form or choice dialog. It can also retry the first failed print job,
 * start a backup, or save permissions. Each recognized screen returns right after its action. Any
 * other string leaves the switch and refreshes the list.
 */
package app.staff.handlers;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.restaurant.os.staff.model.PrintJob;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.Iterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ListToolbarClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SimpleListActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                break;
            default:
                // activity.mode must not be null, because calling hashCode on null throws
                // NullPointerException.
                String listMode = activity.mode;
                // Each case matches the string's hashCode and then checks equals. A different
                // string with the same hash therefore breaks out to the refresh at the end.
                switch (listMode.hashCode()) {
                    case -1563081780:
                        if (listMode.equals("reservation")) {
                            // The coroutine runs in the activity's lifecycle scope, so it is
                            // cancelled when the activity is destroyed. The loader receives the
                            // continuation c.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ReservationEditorLoader(activity, null).load(c));
                            return;
                        }
                        break;
                    case -853258278:
                        if (listMode.equals("finance")) {
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> FinanceAccountLoaderKt.loadFinanceAccounts(activity, c));
                            return;
                        }
                        break;
                    case 97299:
                        if (listMode.equals("bar")) {
                            // Opens a two-field form with prefilled values: an empty amount and a
                            // default note. A ListItemActionHandler with mode 2 is passed as its
                            // callback.
                            activity.showFormDialog("吧台散单收款", CollectionsKt.listOf(new Pair[]{new Pair("金额", ""), new Pair("备注", "散单收款")}), new ListItemActionHandler(activity, 2));
                            return;
                        }
                        break;
                    case 102366007:
                        if (listMode.equals("print_manage")) {
                            // A null argument opens the printer dialog with no existing printer.
                            // The users, materials and customers branches follow the same pattern.
                            activity.showPrinterDialog(null);
                            return;
                        }
                        break;
                    case 110132375:
                        if (listMode.equals("taste")) {
                            activity.showChoiceDialog("口味管理", new String[]{"新增口味组", "绑定口味到菜品"}, new ListItemActionHandler(activity, 1));
                            return;
                        }
                        break;
                    case 111578632:
                        if (listMode.equals("users")) {
                            activity.showUserDialog(null);
                            return;
                        }
                        break;
                    case 138577576:
                        if (listMode.equals("print_jobs")) {
                            // Scans in list order and keeps only the first job whose status is
                            // "FAILED". Each click retries one job, so several failures need
                            // several clicks.
                            Iterator jobs = activity.printJobs.iterator();
                            PrintJob failed = null;
                            while (jobs.hasNext()) {
                                PrintJob job = (PrintJob) jobs.next();
                                // areEqual accepts null, so a job with a null status is skipped
                                // instead of throwing.
                                if (Intrinsics.areEqual(job.getStatus(), "FAILED")) {
                                    failed = job;
                                    break;
                                }
                            }
                            if (failed != null) {
                                SimpleListActivity.launchAction(activity, "重试", new ListActionContinuation(activity, failed, null, 0));
                                return;
                            } else {
                                // Shown when no job has status "FAILED", including when printJobs
                                // is empty.
                                activity.showToast("暂无失败打印任务");
                                return;
                            }
                        }
                        break;
                    case 401979553:
                        if (listMode.equals("meal_combos")) {
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ComboEditLoader(activity, null).load(c));
                            return;
                        }
                        break;
                    case 643211426:
                        if (listMode.equals("system_ops")) {
                            SimpleListActivity.launchAction(activity, "备份", new SimpleListFetchCoroutine(activity, null, 0));
                            return;
                        }
                        break;
                    case 681132076:
                        if (listMode.equals("materials")) {
                            activity.showMaterialDialog(null);
                            return;
                        }
                        break;
                    case 1133704324:
                        if (listMode.equals("permissions")) {
                            // If no permission items are loaded yet, the handler reloads instead
                            // of saving.
                            if (activity.permissionItems.isEmpty()) {
                                activity.refresh();
                                return;
                            } else {
                                SimpleListActivity.launchAction(activity, "保存权限", new SimpleListFetchCoroutine(activity, null, 1));
                                return;
                            }
                        }
                        break;
                    case 1611562069:
                        if (listMode.equals("customers")) {
                            activity.showCustomerDialog(null);
                            return;
                        }
                        break;
                }
                // Reached by any mode string not matched above, including a hash match whose
                // equals check fails.
                activity.refresh();
                break;
        }
    }

    /**
     * Mode 0 closes the activity; any other value runs the screen-specific action.
     */
    public ListToolbarClickListener(SimpleListActivity simpleListActivity, int mode) {
        this.mode = mode;
        this.activity = simpleListActivity;
    }

    public final int mode;
    public final SimpleListActivity activity;
}
