/*
 * Each public request method picks the permissions for one job and hands them to ask. ask requests
 * them through PermissionUtils and calls onPermissionGranted only from onGranted. Several methods
 * are aliases of one another, such as requestPermission for storage. The audio job is reached
 * through the plain name request.
 */
package app.frame.core.lib.support.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * Asks for the permissions a job needs and runs its callback once they are granted. A refusal
 * ends the job without the callback.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onPermissionGranted();
    }

    /**
     * Reading the photos on the device.
     */
    public static void requestStoragePermission(Activity activity, PermissionCallback callback) {
        // Android 13 (TIRAMISU) split external storage reading into per-media permissions, so
        // images need READ_MEDIA_IMAGES from then on and READ_EXTERNAL_STORAGE before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ask(callback, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            ask(callback, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    public static void requestPermission(Activity activity, PermissionCallback callback) {
        requestStoragePermission(activity, callback);
    }

    public static void requestLocation(Activity activity, PermissionCallback callback) {
        // Fine and coarse location are asked together. PermissionUtils calls onGranted only when
        // every permission asked for is granted, so refusing fine location alone also skips the
        // callback.
        ask(callback, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requestCamera(Activity activity, PermissionCallback callback) {
        ask(callback, Manifest.permission.CAMERA);
    }

    /**
     * Recording audio.
     */
    public static void request(Activity activity, PermissionCallback callback) {
        ask(callback, Manifest.permission.RECORD_AUDIO);
    }

    private static void ask(PermissionCallback callback, String... permissions) {
        // Builds a fresh request for each call. The callback runs later, after the user answers
        // the system prompt, not during this call.
        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        callback.onPermissionGranted();
                    }

                    @Override
                    public void onDenied() {
                    }
                })
                .request();
    }
}
