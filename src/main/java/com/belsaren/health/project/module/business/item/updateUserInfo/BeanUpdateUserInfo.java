/*
 * Declares an empty class with no fields and no methods.
 */
package com.belsaren.health.project.module.business.item.updateUserInfo;

public class BeanUpdateUserInfo {
}
