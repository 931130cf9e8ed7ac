package app.staff.handlers;

import com.restaurant.os.staff.model.AdminUser;
import com.restaurant.os.staff.model.AdminUserRequest;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.List;
import java.util.Locale;

/**
 * Handles two kinds of callback for one user. Mode 0 receives the user form's values; any other
 * mode receives the index of a chosen action.
 */
public final class UserActionHandler implements H1.l_2 {

    public final int mode;

    public UserActionHandler(SimpleListActivity activity, AdminUser user, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final Object e(Object value) {
        int mode = this.mode;
        u1.j unit = u1.j.a;
        switch (mode) {
            case 0: {
                // Fields are read by position, so the form must supply at least seven values in
                // this order. Index 1 becomes null when blank, index 3 is the role and index 6 is
                // the enabled flag.
                List list = (List) value;
                I1.i.e(list, "it");
                String string = (String) list.get(0);
                CharSequence charSequence = (CharSequence) list.get(1);
                String strInput = P1.f_2.G0(charSequence) ? null : (String) charSequence;
                String string2 = (String) list.get(2);
                String string3 = (String) list.get(3);
                // Known display labels map to role codes. Any other text is upper-cased with
                // Locale.ROOT, so the result does not depend on the device locale.
                String role = (String) v1.s_2.f(new u1.d_2[]{new u1.d_2("店长", "OWNER"), new u1.d_2("超级管理员", "SUPER_ADMIN"), new u1.d_2("经理", "MANAGER"), new u1.d_2("服务员", "STAFF"), new u1.d_2("厨师", "KITCHEN"), new u1.d_2("吧台", "BAR")}).get(string3);
                if (role == null) {
                    role = string3.toUpperCase(Locale.ROOT);
                }
                Long stationId = P1.m_2.r0((String) list.get(5));
                String phone = (String) list.get(4);
                // The account is disabled only when field 6 is exactly "否". Any other value,
                // including an empty one, stores 1.
                Integer enabled = !I1.i.a(list.get(6), "否") ? 1 : 0;
                AdminUserRequest request = new AdminUserRequest(string, strInput, string2, role, stationId, phone, enabled);
                SimpleListActivity activity = this.activity;
                AdminUser user = this.user;
                // A null user means a new account is created. Otherwise the request saves the
                // existing user.
                if (user == null) {
                    SimpleListActivity.launchAction(activity, "新增用户", new ListActionContinuation(activity, request, null, 12));
                } else {
                    SimpleListActivity.launchAction(activity, "保存用户", new AdminRequestCoroutine(activity, user, request, null, 9));
                }
                break;
            }
            default: {
                int i = ((Integer) value).intValue();
                SimpleListActivity simpleListActivity = this.activity;
                AdminUser user = this.user;
                // Index 0 opens the edit dialog. Any other index asks for confirmation, naming the
                // account or a fallback label when the username is null.
                if (i == 0) {
                    simpleListActivity.showUserDialog(user);
                } else {
                    String username = user.getUsername();
                    if (username == null) username = "该账号";
                    simpleListActivity.showConfirm("删除账号", E.a_2.o("确定删除“", username, "”吗？"), new DeleteConfirmAction(simpleListActivity, user, 1));
                }
                break;
            }
        }
        return unit;
    }

    public final SimpleListActivity activity;
    public final AdminUser user;
}
