/*
 * One TextWatcher serves several screens, and mode decides what a text change does. Mode 0 updates
 * AddItemsActivity's search query and re-filters dishes. Mode 1 refreshes the admin dish list,
 * mode 2 notifies a SearchHost, and mode 3 saves the trimmed text as the voice message in
 * preferences. Any other mode re-filters tables. Only afterTextChanged does any work; the other
 * two callbacks are empty.
 */
package app.staff.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.restaurant.os.staff.ui.AddItemsActivity;
import com.restaurant.os.staff.ui.AdminMenuActivity;
import com.restaurant.os.staff.ui.SettingsActivity;
import com.restaurant.os.staff.ui.TablesActivity;
import app.client.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FieldTextWatcher implements TextWatcher {
    public final int mode;
    public final Object target;

    public FieldTextWatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Fallback used when the editable is null; modes 0 and 3 then store an empty string.
        String text = "";
        Object target = this.target;
        switch (this.mode) {
            case 0:
                AddItemsActivity addItemsActivity = (AddItemsActivity) target;
                if (editable != null) {
                    String rawQuery = editable.toString();
                    if (rawQuery != null) {
                        // Whitespace at both ends is removed, so "  soup " searches for "soup".
                        String trimmed = StringsKt.trim(rawQuery).toString();
                        if (trimmed != null) {
                            text = trimmed;
                        }
                    }
                }
                // The query is stored before filterDishes runs, so the filter is called only after
                // the new text is in place.
                addItemsActivity.searchQuery = text;
                addItemsActivity.filterDishes();
                break;
            case 1:
                AdminMenuActivity adminMenuActivity = (AdminMenuActivity) target;
                adminMenuActivity.refreshDishList();
                break;
            case 2:
                ((SearchHost) target).onSearchChanged();
                break;
            case 3:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                PreferenceStore prefs = settingsActivity.prefs;
                // If prefs has not been set yet, this throws before the text is read, so a change
                // that arrives too early ends with an exception instead of a save.
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                if (editable != null) {
                    String rawMessage = editable.toString();
                    if (rawMessage != null) {
                        String trimmedMessage = StringsKt.trim(rawMessage).toString();
                        if (trimmedMessage != null) {
                            text = trimmedMessage;
                        }
                    }
                }
                // Every keystroke overwrites the same "voice_message" key with the latest trimmed
                // text. apply() writes asynchronously and does not block the typing thread.
                prefs.preferences.edit().putString("voice_message", text).apply();
                break;
            default:
                TablesActivity tablesActivity = (TablesActivity) target;
                tablesActivity.applyFilter();
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
