package com.belsaren.health.project.module.business.item.getAbnomalStatistics;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanGetAbnomalStatisticsReport {

}
