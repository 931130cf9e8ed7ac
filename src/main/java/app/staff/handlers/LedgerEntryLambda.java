/*
 * Drives ledger-entry actions on a SimpleListActivity in three steps, selected by the action
 * field. Action 0 takes a menu choice and opens a form dialog for either a reversal or a refund,
 * passing a new LedgerEntryLambda as the form callback. Action 1 submits the reversal form through
 * launchAction. Action 2 submits the refund form on the activity's lifecycle scope and keeps a
 * request id per submission in the activity's shared pendingKeys map. A DeleteConfirmAction built
 * with the same key is handed in as the completion handler.
 */
package app.staff.handlers;

import androidx.lifecycle.LifecycleOwnerKt;

import com.restaurant.os.staff.model.LedgerEntry;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class LedgerEntryLambda implements Function1<Object, Object> {
    public final int action;
    public final LedgerEntry entry;
    public final SimpleListActivity activity;

    /**
     * This constructor always produces the refund-submit step, action 2. The three-argument
     * constructor sets the action explicitly and is used for actions 0 and 1.
     */
    public LedgerEntryLambda(LedgerEntry entry, SimpleListActivity activity) {
        this.action = 2;
        this.entry = entry;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        Unit result = Unit.INSTANCE;
        switch (action) {
            case 0:
                {
                    int choice = (Integer) value;
                    SimpleListActivity activity = this.activity;
                    LedgerEntry ledgerEntry = this.entry;
                    // Choice 0 opens the reversal form with its note field preset, and the
                    // callback for that form is built with action 1. Any other choice opens the
                    // refund form instead.
                    if (choice == 0) {
                        activity.showFormDialog("冲正", CollectionsKt.listOf(new Pair("备注", "手动冲正")),
                                new LedgerEntryLambda(activity, ledgerEntry, 1));
                    } else {
                        Double refundableAmount = ledgerEntry.getRefundableAmount();
                        String amount;
                        // The amount field is prefilled with the refundable amount as text, for
                        // example 12.5 shows as "12.5". When that amount is null the field shows
                        // "0".
                        if (refundableAmount == null || (amount = refundableAmount.toString()) == null) {
                            amount = "0";
                        }
                        activity.showFormDialog("退款",
                                ArraysKt.toList(new Pair[]{new Pair("金额", amount), new Pair("备注", "退款")}),
                                new LedgerEntryLambda(ledgerEntry, activity));
                    }
                    return result;
                }
            case 1:
                {
                    List values = (List) value;
                    SimpleListActivity activity = this.activity;
                    LedgerEntry ledgerEntry = this.entry;
                    SimpleListActivity.launchAction(activity, "冲正", new AdminRequestCoroutine(activity, ledgerEntry, values, null, 3));
                    return result;
                }
            default:
                {
                    List values = (List) value;
                    // An empty or unparsable amount becomes 0.0 instead of failing, and that 0.0
                    // is also the amount written into the key.
                    Double parsedAmount = StringsKt.toDoubleOrNull((String) values.get(0));
                    double amount = parsedAmount != null ? parsedAmount.doubleValue() : 0.0;
                    String note = (String) values.get(1);
                    LedgerEntry ledgerEntry = this.entry;
                    // The key joins the source payment id, the amount and the note with "|". For
                    // example, payment "p1", amount 20.0 and note "退款" give "p1|20.0|退款". Changing
                    // any one of these yields a new key, and so a new request id.
                    String key = ledgerEntry.getSourcePaymentId() + "|" + amount + "|" + note;
                    SimpleListActivity activity = this.activity;
                    // The same submission reuses its request id, so a retry is not booked twice.
                    LinkedHashMap pendingKeys = activity.pendingKeys;
                    Object stored = pendingKeys.get(key);
                    // A UUID is generated only the first time a key is seen. Later submits with
                    // the same key read the stored id back.
                    if (stored == null) {
                        stored = UUID.randomUUID().toString();
                        pendingKeys.put(key, stored);
                    }
                    String requestId = (String) stored;
                    // The completion handler is given the same key that was stored in pendingKeys.
                    DeleteConfirmAction onDone = new DeleteConfirmAction(activity, key, 6);
                    RefundSubmitCoroutine job = new RefundSubmitCoroutine(activity, ledgerEntry, requestId, amount, note, null);
                    // The job, the completion handler, the activity and the label all go to
                    // actionResultJob. Running it on the lifecycle scope ties it to the activity's
                    // lifetime.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, c) -> ActionResultJobKt.actionResultJob(job, onDone, activity, "退款申请提交", c));
                    return result;
                }
        }
    }

    public LedgerEntryLambda(SimpleListActivity activity, LedgerEntry entry, int action) {
        this.action = action;
        this.activity = activity;
        this.entry = entry;
    }
}
