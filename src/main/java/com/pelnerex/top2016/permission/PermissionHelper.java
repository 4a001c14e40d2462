/*
 * Requests a permission on behalf of a fragment and reports success through PermissionCallback. It
 * covers both runtime permissions and the write-settings permission, which is granted on a
 * settings screen instead. On refusal it shows a dialog that asks again or, once the system stops
 * prompting, sends the user to the app's settings page. The owning fragment must forward
 * permission results to onRequestPermissionsResult and activity results to onSettingsReturned. The
 * callback is per instance, but the permission being requested is static, so the latest request
 * from any instance wins.
 */
package com.pelnerex.top2016.permission;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.pelnerex.top2016.R;

public class PermissionHelper {

    Fragment fragment;
    AlertDialog.Builder dialogBuilder;
    PermissionCallback callback;
    /**
     * Values a caller passes as permission. settingsPermission is a settings action string, not a
     * manifest permission, which is why it takes separate paths below.
     */
    public static String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String settingsPermission = Settings.ACTION_MANAGE_WRITE_SETTINGS;
    public static String contactsPermission = Manifest.permission.WRITE_CONTACTS;
    public static String currentPermission;

    public PermissionHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * callback and currentPermission are stored before any branch, because the later results
     * arrive through the forwarding methods and read them. A permission already granted calls back
     * at once with a one-element array.
     */
    public void requestPermission(int requestCode, String permission, PermissionCallback callback) {
        this.callback = callback;
        currentPermission = permission;
        if(hasPermission(currentPermission)) {
            callback.onGranted(new String[]{currentPermission}, requestCode);
        }else if(currentPermission.equals(settingsPermission)) {
            showRationaleDialog(currentPermission, requestCode, true);
        }else {
            requestRuntimePermission(currentPermission, requestCode);
        }
    }

    /**
     * Below Android 6.0 permissions are granted at install time, so this returns true. From 6.0
     * on, a null permission counts as not granted.
     */
    public boolean hasPermission(String permission) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if(permission != null && permission.equals(settingsPermission))
                return Settings.System.canWrite(fragment.getContext());
            else
                return permission != null && ContextCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
        else
            return true;
    }

    public void requestRuntimePermission(String permission, int requestCode) {
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    // set while the user is sent to a settings screen, checked again on return
    boolean awaitingSettingsResult = false;
    /**
     * ifNeedRationale true means the system can still prompt, so the request is repeated. False
     * means it will not, so the app details screen opens and onSettingsReturned checks the result.
     */
    public void requestOrShowRationale(String permission, int requestCode, boolean ifNeedRationale) {
        if(ifNeedRationale)
            fragment.requestPermissions(new String[]{permission}, requestCode);
        else {
            awaitingSettingsResult = true;
            openAppSettings(requestCode, permission);
        }
    }

    public void openWriteSettings(int requestCode) {
        Intent intent = new Intent(settingsPermission);
        intent.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null)
            fragment.startActivityForResult(intent, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Only a single result is handled, matching the one-permission requests made here.
        // Examples: one GRANTED result calls back; one DENIED shows the dialog; an empty array, as
        // after a cancelled request, does nothing; two results with the first granted match
        // neither branch.
        if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(callback != null)
                callback.onGranted(permissions, requestCode);
        }else if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // shouldShowRequestPermissionRationale returns false once the user has chosen not to
            // be asked again, and that routes the dialog's OK button to the settings page.
            boolean needRationale = ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), permissions[0]);
            showRationaleDialog(permissions[0], requestCode, needRationale);
        }
    }

    /**
     * Acts only when this helper sent the user away, so unrelated activity results are ignored. If
     * the permission is still missing, the dialog is shown with false, so OK opens a settings
     * screen again. The flag is cleared after the dialog is shown, and OK sets it again when
     * clicked.
     */
    public void onSettingsReturned(int requestCode) {
        if(awaitingSettingsResult) {
            if(hasPermission(currentPermission)){
                callback.onGranted(new String[]{currentPermission}, requestCode);
            }else {
                showRationaleDialog(currentPermission, requestCode, false);
            }
            awaitingSettingsResult = false;
        }
    }

    /**
     * The builder is kept and reused, so its buttons and message are overwritten on each call. OK
     * opens the write-settings screen for that permission and otherwise defers to
     * requestOrShowRationale. The negative button only closes the dialog.
     */
    public void showRationaleDialog(final String permission, final int requestCode, final boolean ifNeedRationale) {
        if(dialogBuilder == null)
            dialogBuilder = new AlertDialog.Builder(fragment.getContext());
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        dialogBuilder.setNegativeButton(R.string.per_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialogBuilder.setPositiveButton(R.string.per_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(permission.equals(settingsPermission)) {
                    awaitingSettingsResult = true;
                    openWriteSettings(requestCode);
                }else {
                    requestOrShowRationale(permission, requestCode, ifNeedRationale);
                }
            }
        });
        dialogBuilder.setTitle(R.string.per_title);
        dialogBuilder.setMessage(fragment.getString(R.string.per_content) + " " + permission);
        dialogBuilder.create().show();
    }

    void openAppSettings(int requestCode, String permission){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null)
            fragment.startActivityForResult(intent, requestCode);
    }

    public interface PermissionCallback {
        void onGranted(String[] permission, int requestCode);
    }
}
