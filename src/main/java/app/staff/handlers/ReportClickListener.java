/*
 * Click handler for the report screen. Action 0 closes the activity. Any other action opens a date
 * picker preset to the activity's selectedDate, and the chosen date goes to DateSetListener.
 */
package app.staff.handlers;

import android.app.DatePickerDialog;
import android.view.View;

import com.restaurant.os.staff.ui.AdminReportActivity;

public final class ReportClickListener implements View.OnClickListener {
    public final int action;
    public final AdminReportActivity activity;

    public ReportClickListener(AdminReportActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                {
                    this.activity.finish();
                    return;
                }
            default:
                {
                    AdminReportActivity activity = this.activity;
                    DateSetListener listener = new DateSetListener(activity);
                    int year = activity.selectedDate.getYear();
                    // LocalDate months run from 1 to 12 but the picker uses 0 to 11, so one is
                    // subtracted here and DateSetListener adds it back. For example, March is 3
                    // here and 2 in the picker.
                    int month = activity.selectedDate.getMonthValue() - 1;
                    int dayOfMonth = activity.selectedDate.getDayOfMonth();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(activity, listener, year, month, dayOfMonth);
                    // Setting the maximum to the current time means a future date cannot be
                    // picked.
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog.show();
                    return;
                }
        }
    }
}
