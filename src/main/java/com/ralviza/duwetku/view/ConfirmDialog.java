/*
 * Alert dialog whose buttons are given click listeners that do not close it, so each listener must
 * call dismiss itself. The setters add the button with a null dialog listener and keep the View
 * listener. show then installs that listener on the real button, which exists only after the
 * dialog is shown. The setters must therefore run before show.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Alert dialog whose buttons run a View.OnClickListener and leave closing to it, so a listener can
 * refuse the input and keep the dialog open.
 */
public class ConfirmDialog extends AlertDialog {

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        // A null listener still makes the button appear with its text.
        setButton(DialogInterface.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
        positiveListener = listener;
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        setPositiveButton(getContext().getString(textId), listener);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
        negativeListener = listener;
    }

    @Override
    public void show() {
        // The buttons are created during super.show, so getButton is called only after it.
        super.show();
        if (positiveListener != null) {
            getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
        }
    }
}
