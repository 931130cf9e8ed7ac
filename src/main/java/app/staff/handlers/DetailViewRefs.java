package app.staff.handlers;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Three views of a dialog handed from the code that builds it to its button handlers: the cancel
 * dialog's reason input, input layout and progress, or the call-up dialog's three category boxes.
 */
public final class DetailViewRefs {
    public View first;
    public View second;
    public View third;

    /** The cancel dialog's names for its reason layout and its progress indicator. */
    public TextInputLayout getInputLayout() {
        return (TextInputLayout) this.second;
    }

    public View getProgressIndicator() {
        return this.third;
    }
}
