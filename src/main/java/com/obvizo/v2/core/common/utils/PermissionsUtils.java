/*
 * Wraps the runtime permission checks and requests for the camera, fine location and external
 * storage writes. Checks use the application context, so any class can call them. Requests go
 * through a fragment or an activity, whose onRequestPermissionsResult then receives the matching
 * code. The toasts tell the user that a permission was denied.
 */
package com.obvizo.v2.core.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;

/**
 * Checks and requests the runtime permissions the app uses. The request codes are those the
 * screens' onRequestPermissionsResult expect.
 */
public class PermissionsUtils {

    public static final int REQUEST_CODE_CAMERA = 0;
    public static final int REQUEST_CODE_LOCATION = 1;
    public static final int REQUEST_CODE_STORAGE = 2;
    /**
     * Shared by both multiple-permission requests, whatever permissions they hold; the codes
     * differ so a screen can tell which request an answer belongs to.
     */
    public static final int REQUEST_CODE_MULTIPLE = 4;

    private PermissionsUtils() {
    }

    public static boolean isCameraPermissionGranted() {
        return isGranted(Manifest.permission.CAMERA);
    }

    public static boolean isLocationPermissionGranted() {
        // Only fine location is checked here and requested below, never coarse.
        return isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean isStoragePermissionGranted() {
        return isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestCameraPermissionFromFragment(Fragment fragment) {
        // Fragment.requestPermissions delivers the answer to this fragment's own
        // onRequestPermissionsResult.
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
    }

    public static void requestStoragePermissionFromFragment(Fragment fragment) {
        fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
    }

    public static void requestMultiplePermissionFromFragment(Fragment fragment, String[] permissions) {
        fragment.requestPermissions(permissions, REQUEST_CODE_MULTIPLE);
    }

    public static void requestLocationPermissionFromActivity(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
    }

    public static void requestMultiplePermissionFromActivity(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_MULTIPLE);
    }

    public static void showToastForLocationPermission() {
        // The application context lets the toast show even when no activity is at hand.
        Toast.makeText(GBApplication.getAppContext(), R.string.common_permission_location_denied, Toast.LENGTH_LONG).show();
    }

    public static void showToastForStoragePermission() {
        Toast.makeText(GBApplication.getAppContext(), R.string.common_permission_storage_denied, Toast.LENGTH_LONG).show();
    }

    private static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(GBApplication.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
