/*
 * Checks and, when needed, requests the camera and external-storage runtime permissions for an
 * Activity.
 */
package com.obbetor.cr.lovesailor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限管理工具
 */

public class PermissionUtils {

    private static String[] PERMISSIONS_CAMERA_AND_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private static String[] PERMISSIONS_NOTICE = {
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.VIBRATE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    //请求运行时打开相机权限
    public static boolean isCameraPermission(Activity context, int permissionCameraRequestCode) {
        // true means both permissions are already granted. false means a request dialog was just
        // started; the answer arrives later in the Activity's onRequestPermissionsResult under
        // permissionCameraRequestCode.
        boolean isMayApplyPermission = true;
        // Below Android 6.0 (API 23) permissions are granted at install, so the method returns
        // true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionExtra = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

            // Only write-storage and camera are checked; read-storage is not part of this test.
            if (permissionExtra != PackageManager.PERMISSION_GRANTED || permissionCamera != PackageManager.PERMISSION_GRANTED) {
                isMayApplyPermission = false;

                // When the system asks for a rationale, read-storage is requested as well;
                // otherwise only camera and write-storage are requested.
                if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // For example if the user has previously denied the permission.
                    ActivityCompat.requestPermissions(context, new String[]{
                                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            permissionCameraRequestCode);
                } else {
                    ActivityCompat.requestPermissions(context, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCameraRequestCode);
                }
            }
        }
        return isMayApplyPermission;
    }

}
