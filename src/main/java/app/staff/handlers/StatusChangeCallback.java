package app.staff.handlers;

import kotlin.jvm.functions.Function1;

/**
 * The table detail status dialog's callback: StaffActionLambda with the same arguments (id 9 sets
 * the table's status from a status code, then closes the dialog).
 */
public final class StatusChangeCallback implements Function1<Object, Object> {
    public final StaffActionLambda target;

    public StatusChangeCallback(Object first, int action, Object second) {
        this.target = new StaffActionLambda(first, action, second);
    }

    @Override
    public final Object invoke(Object status) {
        return this.target.invoke(status);
    }
}
