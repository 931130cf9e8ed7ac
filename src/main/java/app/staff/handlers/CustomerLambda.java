/*
 * Turns a customer form result or a customer action-menu choice into the next step on a
 * SimpleListActivity. The action field is fixed by the constructor used, and it picks the branch
 * in invoke: 0 handles a form submit and 1 handles a menu choice. The submit branch builds a
 * CustomerRequest from the ordered form strings. It then starts either a create action or a save
 * action through launchAction, depending on whether a customer was captured.
 */
package app.staff.handlers;

import com.restaurant.os.staff.model.Customer;
import com.restaurant.os.staff.model.CustomerRequest;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CustomerLambda implements Function1<Object, Object> {
    public final int action;
    public final Customer customer;
    public final SimpleListActivity activity;

    /**
     * Form-submit constructor, which sets action 0. The customer is null when the form was opened
     * to add a new customer.
     */
    public CustomerLambda(Customer customer, SimpleListActivity activity) {
        this.action = 0;
        this.customer = customer;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        Unit result = Unit.INSTANCE;
        switch (action) {
            case 0:
                {
                    List values = (List) value;
                    // The form list must hold at least five strings in form order. Index 3 and
                    // index 4 fill the fifth and seventh constructor slots, with null and the
                    // literal 1 placed between them.
                    CustomerRequest request = new CustomerRequest((String) values.get(0), (String) values.get(1),
                            (String) values.get(2), null, (String) values.get(3), 1, (String) values.get(4));
                    Customer customer = this.customer;
                    SimpleListActivity activity = this.activity;
                    // A null customer means a new entry, so the create continuation with tag 3
                    // runs. Otherwise the existing customer goes to AdminRequestCoroutine with tag
                    // 2 so the change is saved against it.
                    if (customer == null) {
                        SimpleListActivity.launchAction(activity, "新增客户", new ListActionContinuation(activity, request, null, 3));
                    } else {
                        SimpleListActivity.launchAction(activity, "保存客户", new AdminRequestCoroutine(activity, customer, request, null, 2));
                    }
                    return result;
                }
            default:
                {
                    int choice = (Integer) value;
                    SimpleListActivity activity = this.activity;
                    // Choice 0 reopens the customer dialog with this customer. Any other index
                    // only shows a toast saying physical deletion is disabled, so no delete
                    // request leaves this handler.
                    if (choice == 0) {
                        activity.showCustomerDialog(this.customer);
                    } else {
                        activity.showToast("客户物理删除已停用，请在管理后台执行法律保留或不可逆脱敏");
                    }
                    return result;
                }
        }
    }

    /**
     * Menu-choice constructor, which sets action 1. Its argument order is the reverse of the form
     * constructor, and that order is what tells the two overloads apart.
     */
    public CustomerLambda(SimpleListActivity activity, Customer customer) {
        this.action = 1;
        this.activity = activity;
        this.customer = customer;
    }
}
