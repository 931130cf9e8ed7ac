/*
 * Turns one Function1 callback into one of several actions picked by mode: opening an order's
 * detail screen from a fragment, showing a stock-editing dialog for a dish, showing a confirmation
 * dialog for a table item, or, for any other mode, rendering an element as text for a collection's
 * string form. invoke forwards to dispatch, which casts payload and argument to the types that
 * mode expects and returns Unit for the three UI actions. Work after the dialogs open is handed to
 * StockFilterDialogListener and ConfirmDialogShowListener, which receive the views and model
 * objects built here.
 */
package app.staff.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.restaurant.os.staff.model.AdminDish;
import com.restaurant.os.staff.model.AdminOrder;
import com.restaurant.os.staff.model.ModelsKt;
import com.restaurant.os.staff.model.TableItem;
import com.restaurant.os.staff.ui.AdminOrderDetailActivity;
import com.restaurant.os.staff.ui.StockAlertsActivity;
import com.restaurant.os.staff.ui.TableDetailActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.support.ViewBindings;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One callback whose behaviour depends on mode. The payload's type is fixed by the mode and cast
 * unchecked, so a mismatched mode and payload fails with ClassCastException only when dispatch is
 * invoked.
 */
public final class ActionDispatcher implements Function1 {
    /**
     * Selects the branch in dispatch: 0, 1 and 2 are the UI actions, and every other value takes
     * the collection-text branch.
     */
    public final int mode;
    /**
     * Its required type depends on mode: a fragment for 0, a StockAlertsActivity for 1, a
     * TableDetailActivity for 2, and an AbstractCollection for any other value.
     */
    public final Object payload;

    public ActionDispatcher(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    /**
     * Function1 entry point, so code holding this object as a Kotlin lambda reaches dispatch
     * through here.
     */
    @Override
    public final Object invoke(Object object) { return dispatch(object); }

    /**
     * Returns Unit for modes 0 to 2 and a String otherwise; in the UI modes the Kotlin null check
     * throws on a null argument before any view is created.
     */
    public final Object dispatch(Object object) {
        Unit unit = Unit.INSTANCE;
        Object payload = this.payload;
        switch (this.mode) {
            // Mode 0: the payload must be an OrderCenterFragment and the argument an AdminOrder.
            // It opens that order's detail screen.
            case 0: {
                Fragment fragment = (OrderCenterFragment) payload;
                AdminOrder order = (AdminOrder) object;
                Intrinsics.checkNotNullParameter(order, "order");
                Context context = fragment.requireContext();
                // Only the order id travels, under the extra key order_id, so the detail screen
                // receives no other field of the order.
                fragment.startActivity(new Intent(context, AdminOrderDetailActivity.class).putExtra("order_id", order.getId()));
                return unit;
            }
            // Mode 1: the payload is a StockAlertsActivity and the argument an AdminDish; shows a
            // dialog titled with the dish name holding two numeric fields for its daily stock
            // limit and remaining stock.
            case 1: {
                StockAlertsActivity activity = (StockAlertsActivity) payload;
                AdminDish dish = (AdminDish) object;
                Intrinsics.checkNotNullParameter(dish, "it");
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                // setPadding takes raw pixels, so these values are not scaled by screen density.
                layout.setPadding(48, 12, 48, 0);
                EditText dailyInput = new EditText(activity);
                dailyInput.setHint("\u6bcf\u65e5\u5e93\u5b58");
                dailyInput.setTextColor(activity.getColor(2131034949));
                dailyInput.setHintTextColor(activity.getColor(2131034951));
                dailyInput.setBackgroundResource(2131165314);
                dailyInput.setPadding(24, 0, 24, 0);
                // The decimal flag allows fractional amounts such as 2.5, but without
                // TYPE_NUMBER_FLAG_SIGNED no minus sign can be typed.
                dailyInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                Double dailyStockLimit = dish.getDailyStockLimit();
                // A null limit is shown as 0.0; String.valueOf on a double always prints a decimal
                // part, so a limit of 20 appears as 20.0.
                dailyInput.setText(String.valueOf(dailyStockLimit != null ? dailyStockLimit.doubleValue() : 0.0));
                EditText remainingInput = new EditText(activity);
                remainingInput.setHint("\u5269\u4f59\u5e93\u5b58");
                remainingInput.setTextColor(activity.getColor(2131034949));
                remainingInput.setHintTextColor(activity.getColor(2131034951));
                remainingInput.setBackgroundResource(2131165314);
                remainingInput.setPadding(24, 0, 24, 0);
                remainingInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Remaining stock falls back to the daily limit, then to zero.
                Double remainingStock = dish.getRemainingStock();
                double remaining;
                // The assignment inside the condition reuses remainingStock for the limit:
                // remaining null with limit 15.0 gives 15.0, both null gives 0.0, and remaining
                // 3.0 gives 3.0 whatever the limit.
                if (remainingStock == null && (remainingStock = dish.getDailyStockLimit()) == null) {
                    remaining = 0.0;
                } else {
                    remaining = remainingStock;
                }
                remainingInput.setText(String.valueOf(remaining));
                layout.addView(dailyInput);
                layout.addView(remainingInput);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                String name = dish.getName();
                builder.setTitle(name);
                builder.setView(layout);
                // A null listener leaves the negative button with only the dialog's default
                // dismiss.
                builder.setNegativeButton("\u53d6\u6d88", null);
                // The positive button's listener is handed both input fields, the activity and the
                // dish.
                builder.setPositiveButton("\u4fdd\u5b58", new StockFilterDialogListener(dailyInput, remainingInput, activity, dish));
                builder.show();
                return unit;
            }
            // Mode 2: the payload is a TableDetailActivity and the argument a TableItem; inflates
            // a layout, fills in the item's details and shows a confirmation dialog for it.
            case 2: {
                Activity activity = (TableDetailActivity) payload;
                TableItem item = (TableItem) object;
                Intrinsics.checkNotNullParameter(item, "it");
                View root = activity.getLayoutInflater().inflate(2131427393, null, false);
                // missingId is set before each lookup, so when a lookup returns null the nested
                // checks fall through to the throw carrying the id of the first absent view.
                int missingId = 2131230986;
                TextInputEditText reasonInput = (TextInputEditText) ViewBindings.findChildViewById(root, 2131230986);
                if (reasonInput != null) {
                    missingId = 2131231063;
                    TextInputLayout reasonLayout = (TextInputLayout) ViewBindings.findChildViewById(root, 2131231063);
                    if (reasonLayout != null) {
                        missingId = 2131231214;
                        LinearProgressIndicator progress = (LinearProgressIndicator) ViewBindings.findChildViewById(root, 2131231214);
                        if (progress != null) {
                            missingId = 2131231371;
                            TextView dishView = (TextView) ViewBindings.findChildViewById(root, 2131231371);
                            if (dishView != null) {
                                missingId = 2131231372;
                                TextView hintView = (TextView) ViewBindings.findChildViewById(root, 2131231372);
                                if (hintView != null) {
                                    missingId = 2131231373;
                                    TextView statusView = (TextView) ViewBindings.findChildViewById(root, 2131231373);
                                    if (statusView != null) {
                                        missingId = 2131231442;
                                        View servedView = (TextView) ViewBindings.findChildViewById(root, 2131231442);
                                        if (servedView != null) {
                                            // The inflated root must itself be a ScrollView; any
                                            // other root fails this cast with ClassCastException.
                                            ScrollView scrollView = (ScrollView) root;
                                            // Only the reason input, its layout and the progress
                                            // indicator go into refs; the text views are filled in
                                            // here and not passed on.
                                            DetailViewRefs refs = new DetailViewRefs();
                                            refs.first = reasonInput;
                                            refs.second = reasonLayout;
                                            refs.third = progress;
                                            // The dish line is the dish name, a separator and the
                                            // quantity as formatted by ModelsKt.fmtQty.
                                            dishView.setText(item.getDishName() + "  \u00d7 "
                                                    + ModelsKt.fmtQty(item.getQuantity()));
                                            String serveStatus = item.getServeStatus();
                                            // Known status codes map to display labels, with
                                            // IN_PROGRESS and COOKING sharing one label; an
                                            // unknown code is shown unchanged, and a null status
                                            // would make this string switch throw
                                            // NullPointerException.
                                            switch (serveStatus) {
                                                case "SERVED":
                                                    serveStatus = "\u5df2\u4e0a\u684c";
                                                    break;
                                                case "IN_PROGRESS":
                                                    serveStatus = "\u5236\u4f5c\u4e2d";
                                                    break;
                                                case "HELD":
                                                    serveStatus = "\u5df2\u6302\u8d77";
                                                    break;
                                                case "PENDING":
                                                    serveStatus = "\u5f85\u5236\u4f5c";
                                                    break;
                                                case "READY":
                                                    serveStatus = "\u5f85\u4f20\u83dc";
                                                    break;
                                                case "COOKING":
                                                    serveStatus = "\u5236\u4f5c\u4e2d";
                                                    break;
                                                default:
                                                    break;
                                            }
                                            statusView.setText("\u5f53\u524d\u72b6\u6001\uff1a".concat(serveStatus));
                                            // The served-only view is visible only for
                                            // "SERVED". Otherwise it is GONE.
                                            servedView.setVisibility(!Intrinsics.areEqual(item.getServeStatus(), "SERVED") ? View.GONE : View.VISIBLE);
                                            // Uses the same SERVED test as the visibility above to
                                            // choose between two fixed hint texts.
                                            hintView.setText(Intrinsics.areEqual(item.getServeStatus(), "SERVED")
                                                    ? "\u786e\u8ba4\u540e\u5c06\u6574\u884c\u9000\u83dc\u5e76\u51cf\u5c11\u5e94\u6536\u91d1\u989d\uff1b\u53a8\u623f\u5df2\u5b8c\u6210\u8bb0\u5f55\u4f1a\u4fdd\u7559\u3002"
                                                    : "\u786e\u8ba4\u540e\u5c06\u6574\u884c\u9000\u83dc\u3001\u51cf\u5c11\u5e94\u6536\u91d1\u989d\uff0c\u5e76\u53d6\u6d88\u5c1a\u672a\u5b8c\u6210\u7684\u53a8\u623f\u4efb\u52a1\u3002");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            builder.setTitle("\u9000\u83dc\u786e\u8ba4");
                                            builder.setView(scrollView);
                                            builder.setNegativeButton("\u53d6\u6d88", null);
                                            // The confirm button gets no listener here; the
                                            // dialog, refs, activity, item and the value 3 go to
                                            // ConfirmDialogShowListener, which runs when the
                                            // dialog is shown.
                                            builder.setPositiveButton("\u786e\u8ba4\u9000\u83dc", null);
                                            // The dialog is built with create() and not shown straight
                                            // from the builder, so the show listener is attached
                                            // before show().
                                            AlertDialog alertDialog = builder.create();
                                            alertDialog.setOnShowListener(new ConfirmDialogShowListener(alertDialog, refs, activity, item, 3));
                                            alertDialog.show();
                                            return unit;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup above returned null; getResourceName turns missingId
                // into its resource name for the message.
                String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            // Any other mode: the payload must be an AbstractCollection, and the argument is
            // rendered as text, with the collection itself compared by identity and rendered as
            // "(this Collection)" so its own string form is not entered again.
            default:
                return object == (AbstractCollection) payload ? "(this Collection)" : String.valueOf(object);
        }
    }
}
