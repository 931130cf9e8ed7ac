/*
 * Handles the OK button of two dialogs, chosen by kind: 0 stores order filters on
 * OrderCenterFragment and reloads its orders, and any other value sends new stock numbers for an
 * AdminDish. The constructors put different objects into the same generic fields, which onClick
 * casts back per kind.
 */
package app.staff.handlers;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.restaurant.os.staff.model.AdminDish;
import com.restaurant.os.staff.ui.StockAlertsActivity;

import java.time.LocalDate;
import java.util.List;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StockFilterDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final EditText input;

    public final Object owner;
    public final Object list;
    public final Object spinner;

    public StockFilterDialogListener(OrderCenterFragment orderCenterFragment, EditText keywordInput, List list, Spinner spinner) {
        this.kind = 0;
        this.owner = orderCenterFragment;
        this.input = keywordInput;
        this.list = list;
        this.spinner = spinner;
    }

    /**
     * Kind 1: input is the daily limit field, owner the remaining-stock field, list the activity
     * and spinner the dish.
     */
    public StockFilterDialogListener(EditText limitInput, EditText remainingInput, StockAlertsActivity stockAlertsActivity, AdminDish adminDish) {
        this.kind = 1;
        this.input = limitInput;
        this.owner = remainingInput;
        this.list = stockAlertsActivity;
        this.spinner = adminDish;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                OrderCenterFragment fragment = (OrderCenterFragment) this.owner;
                List options = (List) this.list;
                AdapterView rangeSpinner = (Spinner) this.spinner;
                Editable text = this.input.getText();
                String keyword = text != null ? StringsKt.trim(text.toString()).toString() : null;
                // A blank keyword is stored as null, and every query also clears the fragment's
                // status filter.
                if (keyword != null && StringsKt.isBlank(keyword)) {
                    keyword = null;
                }
                fragment.keyword = keyword;
                fragment.statusFilter = null;
                String range = (String) options.get(rangeSpinner.getSelectedItemPosition());
                fragment.rangeLabel = range;
                LocalDate today = LocalDate.now();
                // Dates are stored as year-month-day strings from LocalDate.toString; 全部 clears
                // both bounds.
                switch (range) {
                    case "全部":
                        fragment.startDate = null;
                        fragment.endDate = null;
                        break;
                    case "昨天":
                        fragment.startDate = today.minusDays(1L).toString();
                        fragment.endDate = today.minusDays(1L).toString();
                        break;
                    case "近7天":
                        // Six days back plus today make seven calendar days.
                        fragment.startDate = today.minusDays(6L).toString();
                        fragment.endDate = today.toString();
                        break;
                    // 今天 and any label not matched above both use today for start and end.
                    default:
                        fragment.startDate = today.toString();
                        fragment.endDate = today.toString();
                        break;
                }
                // The fragment re-renders its filters and then reloads orders, only after all the
                // fields above are set.
                fragment.renderFilters();
                fragment.reloadOrders();
                return;
            }
            default: {
                EditText remainingInput = (EditText) this.owner;
                StockAlertsActivity activity = (StockAlertsActivity) this.list;
                AdminDish dish = (AdminDish) this.spinner;
                Editable limitText = this.input.getText();
                // A field that does not parse as a number, including an empty one, is sent as null
                // rather than rejected.
                Double dailyLimit = limitText != null ? StringsKt.toDoubleOrNull(limitText.toString()) : null;
                Editable remainingText = remainingInput.getText();
                Double remainingStock = remainingText != null ? StringsKt.toDoubleOrNull(remainingText.toString()) : null;
                // Nothing is checked or dismissed here; updateStock gets the activity, the dish
                // and both values.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> StockUpdateTaskKt.updateStock(activity, dish, dailyLimit, remainingStock, c));
                return;
            }
        }
    }
}
