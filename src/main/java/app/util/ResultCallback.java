package app.util;

/** Called when an admin request has succeeded, e.g. to close the dialog that started it. */
public interface ResultCallback {
    void onSuccess();
}
