package app.staff.handlers;

/** A screen whose list is refiltered when its search text changes (FieldTextWatcher mode 2). */
public interface SearchHost {
    void onSearchChanged();
}
