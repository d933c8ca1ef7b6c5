/*
 * Callback interface whose one method receives an untyped message object.
 */
package com.belsaren.health.project.local.application;

public interface OnChangeListener {

    public void ChangeListener(Object msg);
}
