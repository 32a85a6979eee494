// Stand-in for React Native's PermissionAwareActivity: marks an activity that can ask for runtime
// permissions and hand back their results.
package com.facebook.react.modules.core;

/**
 * Empty here, unlike React Native's interface, which declares the permission request methods.
 */
public interface PermissionAwareActivity {
}
