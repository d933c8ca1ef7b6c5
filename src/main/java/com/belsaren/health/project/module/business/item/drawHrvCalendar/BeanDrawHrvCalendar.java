package com.belsaren.health.project.module.business.item.drawHrvCalendar;

import java.util.List;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanDrawHrvCalendar {
    private List<String> month;

    public List<String> getMonth() {
        return month;
    }

    public void setMonth(List<String> month) {
        this.month = month;
    }

}
