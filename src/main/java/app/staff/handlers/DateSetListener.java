package app.staff.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.lifecycle.LifecycleOwnerKt;

import com.restaurant.os.staff.ui.AdminReportActivity;

import java.time.LocalDate;

import coroutines.AdminApiClient;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AdminReportActivity activity;

    public DateSetListener(AdminReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int defaultIndex = AdminReportActivity.DEFAULT_INDEX;
        // DatePicker months are zero-based.
        LocalDate selected = LocalDate.of(year, month + 1, dayOfMonth);
        AdminReportActivity activity = this.activity;
        // The new date is also where the picker opens next time, because ReportClickListener reads
        // selectedDate.
        activity.selectedDate = selected;
        AdminApiClient.launchMain(LifecycleOwnerKt.getLifecycleScope(activity), null, new AdminReportLoader(activity, null), 3);
    }
}
