package com.lormenia.support.unity.runtimepermissions;

/**
 * Told once the permissions asked for by PermissionsManager are all granted, or of each denied one.
 */
public abstract class PermissionsResultAction {
    public abstract void onGranted();
    public abstract void onDenied(String permission);
}
