/*
 * Each instance fixes its kind at construction, and invoke switches on it, casting both arguments
 * to the types that kind expects. A wrong type throws ClassCastException, and a null argument
 * fails the not-null checks. The same-item kinds look only at identity fields, so a change in
 * content under an unchanged id still counts as the same item. Kind 8 and the default kind are
 * shaped as fold steps: they take an accumulator and one coroutine context element.
 */
package app.staff.handlers;

import com.restaurant.os.staff.model.ReadyItem;
import com.restaurant.os.staff.model.ServiceCall;
import com.restaurant.os.staff.model.TableItem;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * One callback type holding several behaviours, selected by kind. Kinds 0–7 are same-item checks
 * that compare ids, titles or text rather than full contents and return a Boolean. Kind 8 joins
 * strings, and any other kind combines coroutine context elements.
 */
public final class ListDiffCallback implements Function2 {
    public final int kind;

    public ListDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        boolean areEqual;
        // same stays false unless a case proves a match. areEqual is set only by kinds 6 and 7, which
        // break out to the shared return at the end.
        boolean same = false;
        switch (this.kind) {
            case 0:
                ListRow oldRow = (ListRow) first;
                ListRow newRow = (ListRow) second;
                Intrinsics.checkNotNullParameter(oldRow, "old");
                Intrinsics.checkNotNullParameter(newRow, "new");
                // Rows of two different types, or of types other than TitleRow and DishRow, never
                // match.
                if ((oldRow instanceof TitleRow) && (newRow instanceof TitleRow)) {
                    return Intrinsics.areEqual(((TitleRow) oldRow).title, ((TitleRow) newRow).title);
                }
                if ((oldRow instanceof DishRow) && (newRow instanceof DishRow)) {
                    if (((DishRow) oldRow).dish.getId() == ((DishRow) newRow).dish.getId()) {
                        same = true;
                    }
                    return Boolean.valueOf(same);
                }
                return Boolean.FALSE;
            case 1:
                ListItem oldItem = (ListItem) first;
                ListItem newItem = (ListItem) second;
                Intrinsics.checkNotNullParameter(oldItem, "old");
                Intrinsics.checkNotNullParameter(newItem, "new");
                // For example, the titles "Ready (3)" and "Ready (5)" are both cut to "Ready" and
                // match. A title without " (" is kept whole, because it is also passed as the
                // fallback.
                if ((oldItem instanceof TitleItem) && (newItem instanceof TitleItem)) {
                    // Titles are compared after each is cut at substringBefore " (", not
                    // compared whole.
                    return Boolean.valueOf(StringsKt.substringBefore(((TitleItem) oldItem).title, " (", ((TitleItem) oldItem).title).equals(StringsKt.substringBefore(((TitleItem) newItem).title, " (", ((TitleItem) newItem).title)));
                }
                // Cards match only when both the task id and isHeld agree, so toggling hold on a
                // task makes it count as a different item.
                if ((oldItem instanceof CardItem) && (newItem instanceof CardItem)) {
                    if (((CardItem) oldItem).task.getTaskId() == ((CardItem) newItem).task.getTaskId() && ((CardItem) oldItem).isHeld == ((CardItem) newItem).isHeld) {
                        same = true;
                    }
                    return Boolean.valueOf(same);
                }
                return Boolean.FALSE;
            case 2:
                TableItem oldTableItem = (TableItem) first;
                TableItem newTableItem = (TableItem) second;
                Intrinsics.checkNotNullParameter(oldTableItem, "old");
                Intrinsics.checkNotNullParameter(newTableItem, "new");
                // Table items, ready items and service calls each compare a single long id with
                // ==.
                if (oldTableItem.getOrderItemId() == newTableItem.getOrderItemId()) {
                    same = true;
                }
                return Boolean.valueOf(same);
            case 3:
                ReadyItem oldReadyItem = (ReadyItem) first;
                ReadyItem newReadyItem = (ReadyItem) second;
                Intrinsics.checkNotNullParameter(oldReadyItem, "old");
                Intrinsics.checkNotNullParameter(newReadyItem, "new");
                if (oldReadyItem.getOrderItemId() == newReadyItem.getOrderItemId()) {
                    same = true;
                }
                return Boolean.valueOf(same);
            case 4:
                ServiceCall oldCall = (ServiceCall) first;
                ServiceCall newCall = (ServiceCall) second;
                Intrinsics.checkNotNullParameter(oldCall, "old");
                Intrinsics.checkNotNullParameter(newCall, "new");
                if (oldCall.getId() == newCall.getId()) {
                    same = true;
                }
                return Boolean.valueOf(same);
            case 5:
                TableOrderDish oldOrderDish = (TableOrderDish) first;
                TableOrderDish newOrderDish = (TableOrderDish) second;
                Intrinsics.checkNotNullParameter(oldOrderDish, "old");
                Intrinsics.checkNotNullParameter(newOrderDish, "new");
                // Order dishes match on task id alone. Unlike CardItem, the held state is not
                // compared.
                if (oldOrderDish.task.getTaskId() == newOrderDish.task.getTaskId()) {
                    same = true;
                }
                return Boolean.valueOf(same);
            case 6:
                TableOrder oldOrder = (TableOrder) first;
                TableOrder newOrder = (TableOrder) second;
                Intrinsics.checkNotNullParameter(oldOrder, "old");
                Intrinsics.checkNotNullParameter(newOrder, "new");
                // Orders match on tableNo only. areEqual also treats two null table numbers as
                // equal.
                areEqual = Intrinsics.areEqual(oldOrder.tableNo, newOrder.tableNo);
                break;
            case 7:
                String oldText = (String) first;
                String newText = (String) second;
                Intrinsics.checkNotNullParameter(oldText, "old");
                Intrinsics.checkNotNullParameter(newText, "new");
                areEqual = oldText.equals(newText);
                break;
            case 8:
                String acc = (String) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                StringBuilder builder = new StringBuilder();
                builder.append(acc);
                // An empty accumulator marks the first element, which is returned alone with no
                // leading separator. For example, folding elements A and then B gives "A" and then
                // "A, B".
                if (acc.length() == 0) {
                    return element.toString();
                }
                builder.append(", ");
                builder.append(element);
                return builder.toString();
            default:
                // Adds an element to a context, keeping the interceptor element last
                CoroutineContext context = (CoroutineContext) first;
                CoroutineContext.Element added = (CoroutineContext.Element) second;
                Intrinsics.checkNotNullParameter(context, "acc");
                Intrinsics.checkNotNullParameter(added, "element");
                // Removing any element with the same key first means the added element replaces it
                // instead of sitting beside it.
                CoroutineContext removed = context.minusKey(added.getKey());
                EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
                // The check is by reference, so only the shared empty instance counts as empty,
                // and then added is the whole result.
                if (removed == empty) {
                    return added;
                }
                ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
                // For example, take a context holding a job and a dispatcher, and add a name
                // element. removed keeps both, interceptor is the dispatcher and left is the job,
                // so the result is job, name, dispatcher. If the added element is itself the
                // interceptor, minusKey has already removed the old one, get finds none and the
                // new one is appended last.
                ContinuationInterceptor interceptor = (ContinuationInterceptor) removed.get(interceptorKey);
                // Without an interceptor, the added element simply goes last.
                if (interceptor == null) {
                    return removed.plus(added);
                }
                CoroutineContext left = removed.minusKey(interceptorKey);
                // If only the interceptor remained, the result is the added element followed by
                // the interceptor.
                return left == empty ? added.plus(interceptor) : left.plus(added).plus(interceptor);
        }
        return Boolean.valueOf(areEqual);
    }
}
