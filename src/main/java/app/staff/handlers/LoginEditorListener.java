/*
 * Lets the keyboard's Done action submit the login form by calling LoginActivity.submitLogin.
 */
package app.staff.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.restaurant.os.staff.ui.LoginActivity;

public final class LoginEditorListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;

    public LoginEditorListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Actions other than done return false so the default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // Returning true after submitting marks the Done event as handled, so the default Done
        // behaviour does not also run for it.
        this.activity.submitLogin();
        return true;
    }
}
