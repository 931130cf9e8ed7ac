/*
 * Handles the clicks of the table admin screen, with the mode fixed at construction choosing the
 * action: close the screen, open the table dialog with no table, open a dialog for issuing a table
 * coupon, or reload the tables. The coupon dialog is built in code from a table spinner and an
 * amount field. Its confirm button gets its behaviour only when the dialog is shown, from
 * ConfirmDialogShowListener, which receives the same field, spinner, activity and dialog.
 */
package app.staff.handlers;

import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.restaurant.os.staff.model.AdminTable;
import com.restaurant.os.staff.ui.AdminTablesActivity;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.appcompat.app.AlertDialog;

import kotlin.text.StringsKt;

public final class AdminTablesClickListener implements View.OnClickListener {

    /**
     * Set by whoever builds the listener; 0, 1 and 2 pick the actions below, and any other value
     * reloads the tables.
     */
    public final int mode;

    public final AdminTablesActivity activity;

    public AdminTablesClickListener(AdminTablesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdminTablesActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.showTableDialog(null);
                return;
            case 2:
                // Spinner labels are built in the same order as this list, so a spinner position
                // picks the table at that same index.
                ArrayList tableList = activity.tables;
                if (tableList.isEmpty()) {
                    activity.showToast("暂无可选桌台");
                } else {
                    // Converts 16 dp to pixels, so a density of 2.0 gives 32; the top padding of 4
                    // is in raw pixels and does not scale.
                    int dp16 = (int) (16 * activity.getResources().getDisplayMetrics().density);
                    LinearLayout container = new LinearLayout(activity);
                    container.setOrientation(LinearLayout.VERTICAL);
                    container.setPadding(dp16, 4, dp16, 0);

                    Spinner tableSpinner = new Spinner(activity);
                    ArrayList tableLabelsList = new ArrayList(tableList.size());
                    Iterator tables = tableList.iterator();
                    while (tables.hasNext()) {
                        AdminTable table = (AdminTable) tables.next();
                        String tableNo = table.getTableNo();
                        String area = table.getArea();
                        // A blank area such as "  " counts as missing, so table A3 with that area
                        // is labelled "A3 · 未分区", the same as a null area.
                        if (area != null && StringsKt.isBlank(area)) {
                            area = null;
                        }
                        if (area == null) {
                            area = "未分区";
                        }
                        tableLabelsList.add(tableNo + " · " + area);
                    }
                    tableSpinner.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, tableLabelsList));
                    float spinnerDensity = tableSpinner.getResources().getDisplayMetrics().density;
                    // Gives the spinner, and below the amount field, a 48 dp minimum height using
                    // the same density conversion.
                    tableSpinner.setMinimumHeight((int) (48 * spinnerDensity));

                    EditText discountInput = new EditText(activity);
                    discountInput.setHint("优惠金额（最低 0.01 元）");
                    discountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    float inputDensity = discountInput.getResources().getDisplayMetrics().density;
                    discountInput.setMinimumHeight((int) (48 * inputDensity));
                    container.addView(tableSpinner);
                    container.addView(discountInput);

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("发放桌台优惠券");
                    builder.setMessage("确认桌号和金额后发放；有进行中账单时会直接绑定。");
                    builder.setView(container);
                    builder.setNegativeButton("取消", null);
                    // Neither button gets a listener here; the confirm behaviour comes from the
                    // show listener, which must be set before show() to run on this showing.
                    builder.setPositiveButton("确认发放", null);

                    AlertDialog discountDialog = builder.create();
                    discountDialog.setOnShowListener(new ConfirmDialogShowListener(discountInput, tableSpinner, activity, discountDialog));
                    discountDialog.show();
                }
                return;
            default:
                activity.loadTables();
                return;
        }
    }
}
