package app.ble.auth.permission;

/**
 * Permissions the watch layer asks for.
 */
public enum PermissionType {
    BLUETOOTH,
    LOCATION
}
