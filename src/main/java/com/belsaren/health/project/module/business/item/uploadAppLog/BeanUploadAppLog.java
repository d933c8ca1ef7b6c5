/*
 * Empty class used as the reply type for app log uploads.
 */
package com.belsaren.health.project.module.business.item.uploadAppLog;

public class BeanUploadAppLog {
}
