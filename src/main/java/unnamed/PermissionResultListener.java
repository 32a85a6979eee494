package unnamed;

/**
 * Receives the result of a permission request; returns true when it has handled it.
 */
public interface PermissionResultListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
