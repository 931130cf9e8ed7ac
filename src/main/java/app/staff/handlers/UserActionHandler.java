/*
 * Callback for user dialogs in SimpleListActivity. Mode 0 turns the submitted form fields into an
 * AdminUserRequest, then creates the user when none is stored or saves the stored one. Any other
 * mode handles a chosen menu index: 0 opens the user dialog, and anything else asks to confirm
 * deleting the account.
 */
package app.staff.handlers;

import com.restaurant.os.staff.model.AdminUser;
import com.restaurant.os.staff.model.AdminUserRequest;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UserActionHandler implements Function1<Object, Object> {

    public final int mode;

    public UserActionHandler(SimpleListActivity activity, AdminUser user, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                // Fields are read by position: 0 username, 1 password, 2 real name, 3 role label,
                // 4 phone, 5 station id and 6 enabled flag.
                List fields = (List) value;
                Intrinsics.checkNotNullParameter(fields, "it");
                String username = (String) fields.get(0);
                CharSequence passwordText = (CharSequence) fields.get(1);
                // A blank password field becomes null in the request; otherwise the text is used
                // as entered.
                String password = StringsKt.isBlank(passwordText) ? null : (String) passwordText;
                String realName = (String) fields.get(2);
                String roleLabel = (String) fields.get(3);
                // Known role labels map to fixed role codes. A label not in the table is
                // upper-cased with Locale.ROOT and used as is, so "manager" becomes "MANAGER".
                String role = (String) MapsKt.mapOf(new Pair[]{new Pair("店长", "OWNER"), new Pair("超级管理员", "SUPER_ADMIN"), new Pair("经理", "MANAGER"), new Pair("服务员", "STAFF"), new Pair("厨师", "KITCHEN"), new Pair("吧台", "BAR")}).get(roleLabel);
                if (role == null) {
                    role = roleLabel.toUpperCase(Locale.ROOT);
                }
                // Station text that is not a whole number gives a null station id.
                Long stationId = StringsKt.toLongOrNull((String) fields.get(5));
                String phone = (String) fields.get(4);
                // Only the exact text "否" disables the account (0). Any other value, including an
                // empty one, gives 1.
                Integer enabled = !Intrinsics.areEqual(fields.get(6), "否") ? 1 : 0;
                AdminUserRequest request = new AdminUserRequest(username, password, realName, role, stationId, phone, enabled);
                SimpleListActivity activity = this.activity;
                AdminUser user = this.user;
                if (user == null) {
                    SimpleListActivity.launchAction(activity, "新增用户", new ListActionContinuation(activity, request, null, 12));
                } else {
                    SimpleListActivity.launchAction(activity, "保存用户", new AdminRequestCoroutine(activity, user, request, null, 9));
                }
                break;
            }
            default: {
                // value is the chosen menu index; 0 edits and any other value leads to the delete
                // confirmation.
                int choice = ((Integer) value).intValue();
                SimpleListActivity simpleListActivity = this.activity;
                AdminUser user = this.user;
                if (choice == 0) {
                    simpleListActivity.showUserDialog(user);
                } else {
                    String username = user.getUsername();
                    // A null username is replaced by a fixed label in the confirmation message.
                    if (username == null) username = "该账号";
                    simpleListActivity.showConfirm("删除账号", "确定删除“" + username + "”吗？", new DeleteConfirmAction(simpleListActivity, user, 1));
                }
                break;
            }
        }
        return unit;
    }

    public final SimpleListActivity activity;
    public final AdminUser user;
}
