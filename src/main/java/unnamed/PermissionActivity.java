package unnamed;

/**
 * Marks an activity that can ask for runtime permissions and hand back their results.
 */
public interface PermissionActivity {
}
