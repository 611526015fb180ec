/*
 * Small working replacement for the RateMe library's dialog: it asks to rate the app; its rate
 * button opens the app's page in the store, its other button closes it.
 */
package com.androidsx.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class RateMeDialog extends DialogFragment {

    private static final String PACKAGE_NAME = "packageName";
    private static final String APP_NAME = "appName";

    public static class Builder {
        private final Bundle arguments = new Bundle();

        public Builder(String packageName, String appName) {
            arguments.putString(PACKAGE_NAME, packageName);
            arguments.putString(APP_NAME, appName);
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(arguments);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String packageName = getArguments().getString(PACKAGE_NAME);
        String appName = getArguments().getString(APP_NAME);
        // This stub builds a plain alert with a title, a message and two buttons, while the RateMe
        // library's own dialog asks for a star rating.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy " + appName + ", please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    }
                })
                .setNegativeButton("No, thanks", null)
                .create();
    }
}
