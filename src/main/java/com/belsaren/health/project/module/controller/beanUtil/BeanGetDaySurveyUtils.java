/*
 * Keeps one shared map from a day string to a BeanGetDaySurvey. getInstance creates it on first
 * use, a lookup returns null for a day not yet stored, and clear empties the map.
 */
package com.belsaren.health.project.module.controller.beanUtil;

import com.belsaren.health.project.module.business.item.getDaySurvey.BeanGetDaySurvey;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of the day surveys already fetched, keyed by day (yyyy-MM-dd).
 */
public class BeanGetDaySurveyUtils {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BeanGetDaySurveyUtils instance;
    private final Map<String, BeanGetDaySurvey> surveys = new HashMap<>();

    /**
     * synchronized makes the creation happen once, even across threads. The map methods below take
     * no lock.
     */
    public static synchronized BeanGetDaySurveyUtils getInstance() {
        if (instance == null) {
            instance = new BeanGetDaySurveyUtils();
        }
        return instance;
    }

    /**
     * Returns null both for an unknown day and for a day stored with a null survey, because
     * HashMap allows null values.
     */
    public BeanGetDaySurvey getBeanGetDaySurvey(String day) {
        return surveys.get(day);
    }

    public void setBeanGetDaySurvey(String day, BeanGetDaySurvey survey) {
        // A second put for the same day replaces the earlier survey.
        surveys.put(day, survey);
    }

    public void clear() {
        surveys.clear();
    }
}
