/*
 * A single Function1 whose invoke reads first, second and the incoming value differently for each
 * action code. The codes cover combo dish picks, printer reprints, table status changes, prep
 * forecast updates, the reservation, kitchen task, combo and finance-account menus, and the table
 * detail status dialog. The incoming value is a list index in most branches, a list of quantities
 * for action 3 and a status string for action 9. Each branch casts first and second to the types
 * it expects, so a caller must pair every action code with the matching objects. Most branches
 * hand the work to a coroutine or to SimpleListActivity.launchAction and return Unit at once.
 * Action 7 chains into a new instance with action 8 to ask for the entry direction.
 */
package app.staff.handlers;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.restaurant.os.staff.model.AdminPrinter;
import com.restaurant.os.staff.model.Combo;
import com.restaurant.os.staff.model.FinanceAccountItem;
import com.restaurant.os.staff.model.PrepForecast;
import com.restaurant.os.staff.model.ReservationItem;
import com.restaurant.os.staff.model.TableOverview;
import com.restaurant.os.staff.model.TaskItem;
import com.restaurant.os.staff.ui.AddItemsActivity;
import com.restaurant.os.staff.ui.AdminOrderDetailActivity;
import com.restaurant.os.staff.ui.SimpleListActivity;
import com.restaurant.os.staff.ui.TableDetailActivity;
import com.restaurant.os.staff.ui.TablesActivity;

import java.util.List;

import com.restaurant.os.staff.databinding.ActivitySimpleListBinding;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/* One callback class shared by several screens; the action value selects the body that runs. */
public final class StaffActionLambda implements Function1<Object, Object> {
    public final int action;
    /**
     * The roles of first and second depend on the action and are not consistent. For action 7,
     * first is the account list and second is the activity. For action 5, first is the task and
     * second is the activity. For most of the other branches, the activity comes first.
     */
    public final Object first;
    public final Object second;

    public StaffActionLambda(Object first, int action, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        Unit result = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        switch (action) {
            case 0:
                {
                    ComboDishPickCallback callback = (ComboDishPickCallback) first;
                    AddItemsActivity activity = (AddItemsActivity) second;
                    int index = (Integer) value;
                    // Action 0: the value indexes activity.allDishes, and the dish at that index
                    // goes to the pick callback. The index must lie within the list.
                    callback.onPick(((List) activity.allDishes).get(index));
                    return result;
                }
            case 1:
                {
                    AdminOrderDetailActivity activity = (AdminOrderDetailActivity) first;
                    // Action 1: second is the printer list and the value is the chosen index. The
                    // reprint runs on the activity's lifecycle scope.
                    AdminPrinter printer = (AdminPrinter) ((List) second).get((Integer) value);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, c) -> new OrderReprintJob(activity, printer).reprint(c));
                    return result;
                }
            case 2:
                {
                    TableListFragment fragment = (TableListFragment) first;
                    TableOverview overview = (TableOverview) second;
                    int index = (Integer) value;
                    // Each status option is a Pair, and only its first element (the status code) is
                    // sent as the new status.
                    String statusCode = (String) ((Pair) fragment.statusOptions.get(index)).getFirst();
                    // The view lifecycle owner is used so the status update is tied to the
                    // fragment's view and not to the fragment itself. When there is no view, this
                    // throws before anything is launched.
                    LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
                    if (lifecycleOwner == null) {
                        throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
                    }
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, c) -> UpdateTableStatusWithRefreshKt.updateTableStatusAndReload(fragment, overview, statusCode, c));
                    return result;
                }
            case 3:
                {
                    SimpleListActivity activity = (SimpleListActivity) first;
                    PrepForecast forecast = (PrepForecast) second;
                    // Action 3: the value is the list of quantities from the form, and it goes
                    // together with the forecast to AdminRequestCoroutine with tag 5.
                    List quantities = (List) value;
                    SimpleListActivity.launchAction(activity, "更新备餐",
                            new AdminRequestCoroutine(activity, forecast, quantities, null, 5));
                    return result;
                }
            case 4:
                {
                    SimpleListActivity activity = (SimpleListActivity) first;
                    ReservationItem reservation = (ReservationItem) second;
                    int index = (Integer) value;
                    // Action 4: index 0 loads the reservation editor in a coroutine and index 1
                    // cancels the reservation through launchAction. Any other index asks for
                    // confirmation before deleting.
                    if (index != 0) {
                        if (index != 1) {
                            activity.showConfirm("删除预订", "确定删除该预订吗？",
                                    new DeleteConfirmAction(activity, reservation, 2));
                        } else {
                            SimpleListActivity.launchAction(activity, "取消预订",
                                    new ReservationActionCoroutine(activity, reservation, null, 0));
                        }
                    } else {
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (scope, c) -> new ReservationEditorLoader(activity, reservation).load(c));
                    }
                    return result;
                }
            case 5:
                {
                    TaskItem task = (TaskItem) first;
                    SimpleListActivity activity = (SimpleListActivity) second;
                    int index = (Integer) value;
                    // Action 5 first checks the index only for PENDING tasks. Index 0 starts the
                    // task with tag 0 and index 1 completes it with tag 1. Past those two cases,
                    // the status decides and the index is ignored: COOKING or PROCESSING completes
                    // the task with tag 2. Any other status confirms delivery with tag 3, and this
                    // includes PENDING with index 2.
                    if (Intrinsics.areEqual(task.getStatus(), "PENDING") && index == 0) {
                        SimpleListActivity.launchAction(activity, "开始制作", new TaskActionCoroutine(activity, task, null, 0));
                    } else if (Intrinsics.areEqual(task.getStatus(), "PENDING") && index == 1) {
                        SimpleListActivity.launchAction(activity, "制作完成", new TaskActionCoroutine(activity, task, null, 1));
                    } else if (!Intrinsics.areEqual(task.getStatus(), "COOKING") && !Intrinsics.areEqual(task.getStatus(), "PROCESSING")) {
                        SimpleListActivity.launchAction(activity, "确认送达", new TaskActionCoroutine(activity, task, null, 3));
                    } else {
                        SimpleListActivity.launchAction(activity, "制作完成", new TaskActionCoroutine(activity, task, null, 2));
                    }
                    return result;
                }
            case 6:
                {
                    SimpleListActivity activity = (SimpleListActivity) first;
                    Combo combo = (Combo) second;
                    int index = (Integer) value;
                    // Action 6: index 0 loads the combo for editing, index 1 lists it for sale
                    // with tag 0, index 2 takes it off sale with tag 1 and index 3 asks for
                    // confirmation before deleting. Any other index does nothing.
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index == 3) {
                                    activity.showConfirm("删除套餐", "确定删除“" + combo.getName() + "”吗？",
                                            new DeleteConfirmAction(activity, combo, 5));
                                }
                            } else {
                                SimpleListActivity.launchAction(activity, "套餐下架",
                                        new ComboToggleAction(activity, combo, null, 1));
                            }
                        } else {
                            SimpleListActivity.launchAction(activity, "套餐上架",
                                    new ComboToggleAction(activity, combo, null, 0));
                        }
                    } else {
                        ActivitySimpleListBinding binding = activity.binding;
                        // The refresh spinner is switched on before the load is launched, so
                        // progress is visible while the combo loads.
                        binding.refreshLayout.setRefreshing(true);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (scope, c) -> new LoadComboJob(activity, combo).run(c));
                    }
                    return result;
                }
            case 7:
                {
                    List accounts = (List) first;
                    SimpleListActivity activity = (SimpleListActivity) second;
                    // Action 7: the value indexes the account list. The user then picks a
                    // direction from two labels, income or expense, and the chosen index, 0 or 1,
                    // becomes the choice seen by action 8.
                    FinanceAccountItem account = (FinanceAccountItem) accounts.get((Integer) value);
                    String[] directions = {"收入", "支出"};
                    StaffActionLambda directionCallback = new StaffActionLambda(activity, 8, account);
                    activity.showChoiceDialog("选择收支方向", directions, directionCallback);
                    return result;
                }
            case 8:
                {
                    SimpleListActivity activity = (SimpleListActivity) first;
                    FinanceAccountItem account = (FinanceAccountItem) second;
                    int choice = (Integer) value;
                    String accountName = account.getAccountName();
                    // The title uses the account name, or the account code when the name is null.
                    String title = "记一笔 · " + (accountName == null ? account.getAccountCode() : accountName);
                    List fields = ArraysKt.toList(new Pair[]{new Pair("金额", ""),
                            new Pair("收款方式", "现金"), new Pair("备注", "")});
                    // The direction choice goes into AccountEntryCallback along with three form
                    // fields: an empty amount, a payment method preset to cash, and an empty note.
                    AccountEntryCallback callback = new AccountEntryCallback(activity, account, choice);
                    activity.showFormDialog(title, fields, callback);
                    return result;
                }
            case 9:
                {
                    TableDetailActivity activity = (TableDetailActivity) first;
                    AlertDialog dialog = (AlertDialog) second;
                    String status = (String) value;
                    // Action 9: the value is the chosen status string. The dialog is dismissed
                    // right after the launch, without waiting for the update to finish.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, c) -> UpdateTableStatusTaskKt.updateTableStatus(activity, status, c));
                    dialog.dismiss();
                    return result;
                }
            default:
                {
                    // Any other action: the activity counterpart of action 2, using
                    // TablesActivity.statusOptions.
                    TablesActivity activity = (TablesActivity) first;
                    TableOverview overview = (TableOverview) second;
                    int index = (Integer) value;
                    String statusCode = (String) ((Pair) activity.statusOptions.get(index)).getFirst();
                    // Unlike action 2, this uses the activity's own lifecycle scope, so there is
                    // no view-owner check.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, c) -> TableStatusUpdateJobKt.updateTableStatus(activity, overview, statusCode, c));
                    return result;
                }
        }
    }
}
