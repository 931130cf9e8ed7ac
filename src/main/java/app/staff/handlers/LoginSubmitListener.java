package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.ui.LoginActivity;

/** Click listener; id 4 (the only one in use) submits the login form. */
public final class LoginSubmitListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public LoginSubmitListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((LoginActivity) this.target).submitLogin();
    }
}
