package com.alvilin.eBenefit.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Blocking progress dialog shown while a request runs: showLoading(message, cancelable) opens it
 * (or updates the open one), dismissDialog() closes it and is safe to call when nothing is shown.
 */
public class Loading {

    private final Context context;
    private ProgressDialog dialog;

    public Loading(Context context) {
        this.context = context;
    }

    public void showLoading(String message, boolean cancelable) {
        try {
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.setIndeterminate(true);
            }
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            if (!dialog.isShowing()) dialog.show();
        } catch (Exception e) {
            // the window may already be gone when a late callback asks for the dialog
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
