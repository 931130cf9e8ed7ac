/*
 * Receives the date chosen in the report's date picker, stores it as the activity's selectedDate
 * and reloads the report in a coroutine on the activity's lifecycle scope. ReportClickListener
 * reads the stored date to preset the picker the next time it opens.
 */
package app.staff.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.lifecycle.LifecycleOwnerKt;

import com.restaurant.os.staff.ui.AdminReportActivity;

import java.time.LocalDate;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AdminReportActivity activity;

    public DateSetListener(AdminReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based.
        LocalDate selected = LocalDate.of(year, month + 1, dayOfMonth);
        AdminReportActivity activity = this.activity;
        // The date is stored before the launch, so the loader reads the new value rather than the
        // previous one.
        activity.selectedDate = selected;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> AdminReportLoaderKt.loadAdminReport(activity, c));
    }
}
