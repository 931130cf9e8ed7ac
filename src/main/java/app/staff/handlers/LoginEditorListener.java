package app.staff.handlers;

import android.view.KeyEvent;
import android.widget.TextView;

import com.restaurant.os.staff.ui.LoginActivity;

public final class LoginEditorListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;

    public LoginEditorListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE. Other actions return false so the default handling
        // still runs.
        if (actionId != 6) {
            return false;
        }
        this.activity.submitLogin();
        return true;
    }
}
