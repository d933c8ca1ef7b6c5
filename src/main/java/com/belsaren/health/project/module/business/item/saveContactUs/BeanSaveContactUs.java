/*
 * Declares no fields, so it carries no data and only types the contact reply.
 */
package com.belsaren.health.project.module.business.item.saveContactUs;

public class BeanSaveContactUs {

}
