/*
 * Shows the staff login screen and restores the saved server URL, the username and, when
 * remembered, a password decrypted with AES-GCM. It then either resumes a stored session through
 * LoginFlow or waits for the user to submit. submitLogin checks and trims the three fields, saves
 * the normalized base URL and launches the login coroutine in the lifecycle scope, with setLoading
 * around that work. routeByRole picks the next screen by role and finishes this activity, and
 * onSessionCleared wipes the session and stops the reminder service. prefs and binding are set in
 * onCreate and most other methods read them, so those methods must not run before onCreate
 * completes.
 */
package com.restaurant.os.staff.ui;

import app.client.PreferenceStore;

import app.staff.handlers.ShowSessionExpired;

import app.realtime.ValueRunnable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.restaurant.os.staff.service.ReminderService;

import app.staff.handlers.LoginSubmitListener;

import androidx.appcompat.app.AppCompatActivity;


import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import com.restaurant.os.staff.databinding.ActivityLoginBinding;

import app.staff.handlers.LoginEditorListener;
import app.staff.handlers.LoginFlow;
import app.staff.handlers.LoginTaskKt;

import app.client.SecureStorage;
import app.client.ServerUrls;

import app.support.ViewBindings;

public final class LoginActivity extends AppCompatActivity {
    /**
     * Created in onCreate. Gives access both to the plain preferences and to the secure storage
     * that holds the remembered password.
     */
    public PreferenceStore prefs;
    /**
     * Set on the first successful showReloginDialog call, so later calls on the same instance show
     * nothing; this class never resets it.
     */
    public boolean reloginDialogShown;
    public ActivityLoginBinding binding;

    /** routeByRole for the Kotlin login flow, which calls it on the activity. */
    public final void routeByRole(String role) {
        // Delegates to the static overload, with this activity as both the context and the screen
        // to finish.
        routeByRole(this, role);
    }

    /**
     * BAR, CASHIER, MANAGER, OWNER and SUPER_ADMIN open OwnerActivity, and CHEF and KITCHEN open
     * KitchenActivity. A null role or any other string keeps the StaffActivity default. Matching
     * is exact and case-sensitive, so "owner" goes to StaffActivity.
     */
    public static final void routeByRole(LoginActivity activity, String role) {
        Class target = StaffActivity.class;
        if (role != null) {
            switch (role) {
                case "BAR":
                case "CASHIER":
                case "MANAGER":
                case "OWNER":
                case "SUPER_ADMIN":
                    target = OwnerActivity.class;
                    break;
                case "CHEF":
                case "KITCHEN":
                    target = KitchenActivity.class;
                    break;
                default:
                    break;
            }
        }
        // Finishing removes the login screen from the back stack, so Back on the next screen does
        // not return here.
        activity.startActivity(new Intent(activity, target));
        activity.finish();
    }

    /**
     * Does nothing once the activity is finishing or destroyed. Otherwise it clears the stored
     * session, stops ReminderService and posts a ValueRunnable carrying the message to the root
     * view, so that runnable runs later on the UI thread rather than inside this call.
     */
    public static final void onSessionCleared(LoginActivity activity, String message) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.prefs.clearSession();
            activity.stopService(new Intent(activity, ReminderService.class));
            activity.binding.root.post(new ValueRunnable(activity, 3, message));
        }
    }

    /**
     * Looks up each required child view in turn, and missingId always holds the ID currently being
     * checked. The first null lookup therefore falls out of the nested ifs to the throw at the
     * bottom, naming that view. On success it restores the saved fields, wires the listeners, and
     * either resumes the stored session or shows the session-expired notice.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(2131427365, null, false);
        int missingId = 2131230848;
        MaterialButton loginButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131230848);
        if (loginButton != null) {
            missingId = 2131230909;
            MaterialCheckBox rememberCheck = (MaterialCheckBox) ViewBindings.findChildViewById(view, 2131230909);
            if (rememberCheck != null) {
                missingId = 2131230985;
                TextInputEditText serverInput = (TextInputEditText) ViewBindings.findChildViewById(view, 2131230985);
                if (serverInput != null) {
                    missingId = 2131230992;
                    TextInputEditText passwordInput = (TextInputEditText) ViewBindings.findChildViewById(view,
                            2131230992);
                    if (passwordInput != null) {
                        missingId = 2131231001;
                        TextInputEditText usernameInput = (TextInputEditText) ViewBindings.findChildViewById(view,
                                2131231001);
                        if (usernameInput != null) {
                            missingId = 2131231083;
                            // The LinearLayout is only checked for presence; it is not passed to
                            // the binding.
                            if ((LinearLayout) ViewBindings.findChildViewById(view, 2131231083) != null) {
                                missingId = 2131231213;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view,
                                        2131231213);
                                if (progressBar != null) {
                                    missingId = 2131231399;
                                    TextView errorText = (TextView) ViewBindings.findChildViewById(view, 2131231399);
                                    if (errorText != null) {
                                        ConstraintLayout root;
                                        this.binding = new ActivityLoginBinding(root = (ConstraintLayout) view,
                                                loginButton, rememberCheck, serverInput, passwordInput, usernameInput,
                                                progressBar, errorText);
                                        setContentView(root);
                                        // Must exist before the field restores below and before
                                        // any listener can fire.
                                        prefs = new PreferenceStore(this);
                                        binding.serverInput.setText(prefs.getBaseUrl());
                                        String rememberedUsername = prefs.preferences
                                                .getString("remembered_username", null);
                                        // A missing remembered username shows an empty field
                                        // instead of null.
                                        binding.usernameInput.setText(rememberedUsername == null ? "" : rememberedUsername);
                                        // Restore the remembered password, stored encrypted with AES-GCM.
                                        SecureStorage secureStorage = prefs.secureStorage;
                                        SharedPreferences securePrefs = secureStorage.prefs;
                                        // Both the ciphertext and the IV must be stored. If either
                                        // is missing, savedPassword stays null and the remember
                                        // box ends unchecked.
                                        String ciphertext = securePrefs.getString("password_ciphertext", null);
                                        String savedPassword;
                                        if (ciphertext != null) {
                                            String iv = securePrefs.getString("password_iv", null);
                                            if (iv != null) {
                                                // NO_WRAP must match how the values were written.
                                                // The GCM tag is 128 bits.
                                                try {
                                                    // The stored IV becomes the GCM nonce. doFinal
                                                    // verifies the tag, so a corrupted value, a wrong
                                                    // key or bad Base64 throws and lands in the catch.
                                                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                                                    cipher.init(Cipher.DECRYPT_MODE, SecureStorage.loginKey(),
                                                            new GCMParameterSpec(128, Base64.decode(iv, Base64.NO_WRAP)));
                                                    byte[] plain = cipher.doFinal(Base64.decode(ciphertext, Base64.NO_WRAP));
                                                    savedPassword = new String(plain, Charsets.UTF_8);
                                                } catch (Exception e) {
                                                    // Any decryption failure wipes the secure storage,
                                                    // so the unusable entry is not tried again on the
                                                    // next launch, and the password field stays empty.
                                                    secureStorage.clear();
                                                    savedPassword = null;
                                                }
                                            } else {
                                                savedPassword = null;
                                            }
                                        } else {
                                            savedPassword = null;
                                        }
                                        // Checked only when the remember flag is true and the
                                        // decrypted password is non-blank. For example, a true
                                        // flag with failed decryption leaves the box unchecked.
                                        binding.rememberCheck.setChecked(prefs.preferences
                                                .getBoolean("remember_password", false)
                                                && savedPassword != null && !StringsKt.isBlank(savedPassword));
                                        if (binding.rememberCheck.isChecked()) {
                                            // savedPassword is non-null here because the checkbox
                                            // state came from the same condition.
                                            binding.passwordInput.setText(savedPassword);
                                        }
                                        // The button and the password field's keyboard action are
                                        // wired only after binding and prefs are ready.
                                        binding.loginButton
                                                .setOnClickListener(new LoginSubmitListener(4, this));
                                        binding.passwordInput
                                                .setOnEditorActionListener(new LoginEditorListener(this));
                                        // A stored non-blank token skips manual entry and runs
                                        // LoginFlow. The session-expired notice is shown only when
                                        // there is no token.
                                        String token = prefs.getAuthToken();
                                        if (token != null && !StringsKt.isBlank(token)) {
                                            // Loading is shown before the LoginFlow coroutine
                                            // starts, so the button is already disabled while the
                                            // stored token is used. The lifecycle scope cancels
                                            // the coroutine if the activity is destroyed.
                                            setLoading(true);
                                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                                                    CoroutineStart.DEFAULT, (scope, continuation) -> new LoginFlow(this).run(continuation));
                                        } else if (getIntent().getBooleanExtra("session_expired", false)) {
                                            binding.root.post(new ShowSessionExpired(14, this));
                                        }
                                        // Returning here skips the missing-view throw below.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of missingId makes the
        // message name that view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each field's text is trimmed, and null text counts as empty. An empty result for any field
     * shows a validation message and stops. For example, a password of "  " trims to "" and is
     * rejected. Note that passwords lose leading and trailing spaces before they are sent.
     */
    public final void submitLogin() {
        Editable serverText = binding.serverInput.getText();
        String serverRaw;
        String server;
        if (serverText != null && (serverRaw = serverText.toString()) != null) {
            server = StringsKt.trim(serverRaw).toString();
        } else {
            server = null;
        }
        if (server == null) {
            server = "";
        }
        Editable usernameText = binding.usernameInput.getText();
        String usernameRaw;
        String username;
        if (usernameText != null && (usernameRaw = usernameText.toString()) != null) {
            username = StringsKt.trim(usernameRaw).toString();
        } else {
            username = null;
        }
        if (username == null) {
            username = "";
        }
        Editable passwordText = binding.passwordInput.getText();
        String passwordRaw;
        String password;
        if (passwordText != null && (passwordRaw = passwordText.toString()) != null) {
            password = StringsKt.trim(passwordRaw).toString();
        } else {
            password = null;
        }
        if (password == null) {
            password = "";
        }
        if (server.length() == 0 || username.length() == 0 || password.length() == 0) {
            showError("\u8bf7\u8f93\u5165\u670d\u52a1\u5668\u5730\u5740\u3001\u8d26\u53f7\u548c\u5bc6\u7801");
            return;
        }
        String normalizedUrl;
        try {
            // ServerUrls.normalize signals a bad address with IllegalArgumentException. Its
            // message is shown when present, otherwise a default message.
            normalizedUrl = ServerUrls.normalize(server);
        } catch (IllegalArgumentException illegalArgumentException) {
            String message = illegalArgumentException.getMessage();
            showError(message == null ? "\u670d\u52a1\u5668\u5730\u5740\u65e0\u6548" : message);
            return;
        }
        String baseUrl = ServerUrls.normalize(normalizedUrl);
        // The URL is saved before the attempt, so it is kept even if the login then fails.
        prefs.preferences.edit().putString("base_url", baseUrl).apply();
        boolean remember = binding.rememberCheck.isChecked();
        // Unchecking remember clears the flag and the stored ciphertext now, before the attempt,
        // so the old password is gone whatever the result.
        if (!remember) {
            prefs.preferences.edit().putBoolean("remember_password", false).apply();
            prefs.secureStorage.clear();
        }
        // The button stays disabled until something calls setLoading(false).
        setLoading(true);
        // remember is passed on so the login task can decide what to store after the attempt.
        final String user = username, pass = password;
        // user and pass are final copies because a lambda may capture only effectively final
        // variables, and username and password are reassigned above.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> LoginTaskKt.loginTask(this, user, pass, remember, continuation));
    }

    /**
     * The button is disabled while loading to block duplicate submits.
     */
    public final void setLoading(boolean loading) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.loginButton.setEnabled(!loading);
    }

    public final void showError(String message) {
        // showError only ever makes errorText visible; the last message stays shown until other
        // code hides it.
        binding.errorText.setText(message);
        binding.errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows at most one dialog per activity instance, and none while finishing or destroyed. The
     * positive button has no listener, so tapping it only dismisses the dialog.
     */
    public final void showReloginDialog(String message) {
        if (!reloginDialogShown && !isFinishing() && !isDestroyed()) {
            reloginDialogShown = true;
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle("\u9700\u8981\u91cd\u65b0\u767b\u5f55");
            builder.setMessage(message);
            builder.setPositiveButton("\u53bb\u767b\u5f55", null);
            builder.show();
        }
    }
}
