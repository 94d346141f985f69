/*
 * Holds two helpers: a check of this app's own manifest for WRITE_SETTINGS, and a modal dialog
 * with OK and cancel buttons.
 */
package com.jalnoren.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.jalnoren.app.App;

import java.util.Arrays;

public class SystemUtil {

    /** whether the app asks for the permission to change the system settings (screen timeout) */
    public static boolean canChangeScreenTimeout() {
        Context context = App.getContext();
        try {
            // GET_PERMISSIONS fills requestedPermissions, which is null when the manifest requests
            // none; hence the null check. A true result only means the permission is requested,
            // not that the user has granted it.
            String[] permissions = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            return permissions != null && Arrays.asList(permissions).contains(Manifest.permission.WRITE_SETTINGS);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static AlertDialog showDialog(Context context, int icon, String title, String message,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener cancelListener) {
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // the user closes it only with OK or cancel; show() returns the dialog already on screen.
        return new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .setCancelable(false)
                .show();
    }
}
