/*
 * Holds direct references to the login screen's views as fields, so code can reach them without
 * repeated lookups. Every field is final and is set only by the constructor, so the set of views
 * stays fixed for the life of the binding.
 */
package com.restaurant.os.staff.databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

/** Views of layout activity_login; the form container is looked up but not kept. */
public final class ActivityLoginBinding {
    public final ConstraintLayout root;
    public final MaterialButton loginButton;
    public final MaterialCheckBox rememberCheck;
    public final TextInputEditText serverInput;
    public final TextInputEditText passwordInput;
    public final TextInputEditText usernameInput;
    public final ProgressBar progressBar;
    public final TextView errorText;

    /**
     * Takes the views by position and stores each one as given, with no null check. serverInput,
     * passwordInput and usernameInput share one type, so passing them in another order still
     * compiles but points each field at the wrong input box.
     */
    public ActivityLoginBinding(ConstraintLayout root, MaterialButton loginButton, MaterialCheckBox rememberCheck,
            TextInputEditText serverInput, TextInputEditText passwordInput, TextInputEditText usernameInput,
            ProgressBar progressBar, TextView errorText) {
        this.root = root;
        this.loginButton = loginButton;
        this.rememberCheck = rememberCheck;
        this.serverInput = serverInput;
        this.passwordInput = passwordInput;
        this.usernameInput = usernameInput;
        this.progressBar = progressBar;
        this.errorText = errorText;
    }
}
