/*
 * Wraps an InputConnection so that content an input method commits is offered first to a
 * RefreshAndNavigationListener, and reaches the wrapped connection only when the listener does not
 * take it.
 */
package app.ime;

import app.staff.handlers.RefreshAndNavigationListener;

import androidx.core.view.inputmethod.InputContentInfoCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ImeCommitConnection extends InputConnectionWrapper {
    public final RefreshAndNavigationListener callback;

    public ImeCommitConnection(InputConnection inputConnection, RefreshAndNavigationListener handler) {
        // Passing false makes the wrapper non-mutable, so setTarget cannot later swap the wrapped
        // connection.
        super(inputConnection, false);
        this.callback = handler;
    }

    @Override
    public final boolean commitContent(InputContentInfo source, int flags, Bundle opts) {
        // Below SDK 25, contentInfo stays null.
        InputContentInfoCompat contentInfo = null;
        if (source != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                contentInfo = InputContentInfoCompat.wrap(source);
            }
        }
        // The || short-circuits, so the wrapped connection sees the content only when the callback
        // returns false, for example when permission fails or the host view leaves part
        // unconsumed.
        return this.callback.commitInputContent(contentInfo, flags, opts) || super.commitContent(source, flags, opts);
    }
}
