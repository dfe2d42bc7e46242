/*
 * Static pass-throughs that forward permission checks, permission requests and class-keyed system
 * service lookups to a ScanCaptureActivity or BurstCameraActivity, returning the platform results
 * unchanged; ScanCaptureActivity uses them for the camera permission and for the vibrator manager.
 */
package uts.sdk.modules.demoVision;

import uts.sdk.modules.utsTakePhoto.BurstCameraActivity;

public final class ActivityApiHelper {
    /**
     * The private constructor keeps the class from being instantiated, so only the static
     * forwarders are reachable.
     */
    private ActivityApiHelper() {
    }

    public static int checkPermission(ScanCaptureActivity activity, String permission) {
        return activity.checkSelfPermission(permission);
    }

    public static void requestPermissions(ScanCaptureActivity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static int checkPermission(BurstCameraActivity activity, String permission) {
        return activity.checkSelfPermission(permission);
    }

    public static void requestPermissions(BurstCameraActivity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static Object getSystemService(ScanCaptureActivity activity, Class serviceClass) {
        return activity.getSystemService(serviceClass);
    }
}
