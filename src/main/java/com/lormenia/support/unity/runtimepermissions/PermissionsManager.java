/*
 * Collects the permissions the app's manifest requests that are not yet granted, asks for them in
 * one system request, and later passes the result to the action given with that request. One
 * shared instance holds at most one pending action: requestAllManifestPermissionsIfNecessary
 * stores it, and notifyPermissionsChange takes and clears it. A result arriving with no pending
 * action is therefore ignored, and so is a second result for the same request. When nothing is
 * missing, onGranted is called at once and nothing is stored.
 */
package com.lormenia.support.unity.runtimepermissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {
    // The activity hands the results of this code to notifyPermissionsChange.
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Created eagerly, so every caller shares the same pending action; a new request replaces
     * whatever action was stored before.
     */
    private static final PermissionsManager instance = new PermissionsManager();
    private PermissionsResultAction pendingAction;

    public static PermissionsManager getInstance() { return instance; }

    /** Asks for the manifest's permissions not yet granted; with none missing, action.onGranted() is called. */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        try {
            for (String permission : activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions) {
                // checkSelfPermission needs API 23, which is why the method is marked for
                // Build.VERSION_CODES.M.
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package name, so the checked exception is rethrown
            // unchecked rather than handled.
            throw new IllegalStateException(e);
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        Log.i("PermissionsManager", "requestPermissions " + missing);
        // Stored before asking, so the result callback can find the action.
        pendingAction = action;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE_ASK_PERMISSIONS);
    }

    /** Tells the pending action of the results: onDenied for each denied permission, else onGranted. */
    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        PermissionsResultAction action = pendingAction;
        if (action == null) return;
        // Cleared before any callback runs, so a callback that starts a new request keeps its own
        // newly stored action.
        pendingAction = null;
        boolean granted = true;
        // For example, {A, B} with {GRANTED, DENIED} calls onDenied(B) and skips onGranted; an
        // empty grantResults leaves granted true, so onGranted is called.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                action.onDenied(permissions[i]);
            }
        }
        if (granted) action.onGranted();
    }
}
