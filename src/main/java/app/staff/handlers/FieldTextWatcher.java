package app.staff.handlers;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import com.restaurant.os.staff.ui.AddItemsActivity;
import com.restaurant.os.staff.ui.AdminMenuActivity;
import com.restaurant.os.staff.ui.SettingsActivity;
import com.restaurant.os.staff.ui.TablesActivity;

/**
 * One watcher class serves several screens. The mode decides how target is cast, so mode and
 * target type must match or afterTextChanged throws ClassCastException. All work happens in
 * afterTextChanged; the before and on hooks do nothing.
 */
public final class FieldTextWatcher implements TextWatcher {
    public final int mode;
    private final void beforeItemSearchChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onItemSearchChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeMenuSearchChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onMenuSearchChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeHostSearchChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onHostSearchChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeVoiceMessageChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onVoiceMessageChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeTableSearchChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onTableSearchChanged(int start, int before, int count, CharSequence s) {
    }

    public final Object target;

    public FieldTextWatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int mode = this.mode;
        // This fallback is used when the editable or its text is null.
        String str = "";
        Object obj = this.target;
        // Mode 0 is item search, 1 is the menu, 2 is any SearchHost, 3 is the voice message
        // setting and any other mode is table filtering.
        switch (mode) {
            case 0:
                AddItemsActivity addItemsActivity = (AddItemsActivity) obj;
                if (editable != null) {
                    String string = editable.toString();
                    if (string != null) {
                        String trimmed = kotlin.text.StringsKt.trim((CharSequence) string).toString();
                        if (trimmed != null) {
                            str = trimmed;
                        }
                    }
                }
                // The query is assigned before filterDishes is called.
                addItemsActivity.searchQuery = str;
                addItemsActivity.filterDishes();
                break;
            // Modes 1, 2 and the default ignore the text itself and only trigger their screen's
            // own refresh or filter.
            case 1:
                AdminMenuActivity adminMenuActivity = (AdminMenuActivity) obj;
                adminMenuActivity.refreshDishList();
                break;
            case 2:
                ((SearchHost) obj).onSearchChanged();
                break;
            case 3:
                SettingsActivity settingsActivity = (SettingsActivity) obj;
                // prefs must be initialised before the field is edited. A null value throws here,
                // before anything is written.
                app.client.PreferenceStore prefs = settingsActivity.prefs;
                if (prefs == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                if (editable != null) {
                    String string2 = editable.toString();
                    if (string2 != null) {
                        String trimmed2 = kotlin.text.StringsKt.trim((CharSequence) string2).toString();
                        if (trimmed2 != null) {
                            str = trimmed2;
                        }
                    }
                }
                ((SharedPreferences) prefs.preferences).edit().putString("voice_message", str).apply();
                break;
            default:
                TablesActivity tablesActivity = (TablesActivity) obj;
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
