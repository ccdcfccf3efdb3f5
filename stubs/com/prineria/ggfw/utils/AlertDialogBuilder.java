/*
 * Stand-in for AlertDialogBuilder of the app maker's ggfw framework (not served by any registry):
 * builds and shows a message dialog with one button.
 */
package com.prineria.ggfw.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogBuilder {

    public interface OnAlertDialog {
        void onPositiveButton(DialogInterface dialog);

        void onNegativeButton(DialogInterface dialog);
    }

    private final AlertDialog dialog;

    public AlertDialogBuilder(Context context, String message, String positive, OnAlertDialog listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, (d, which) -> listener.onPositiveButton(d))
                .setOnCancelListener(listener::onNegativeButton)
                .create();
        dialog.show();
    }
}
