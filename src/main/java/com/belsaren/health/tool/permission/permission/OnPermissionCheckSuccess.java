/*
 * Outcome of a permission check: all granted, or not.
 */
package com.belsaren.health.tool.permission.permission;

public interface OnPermissionCheckSuccess {

    void checkSuccess();

    void checkFailed();
}
