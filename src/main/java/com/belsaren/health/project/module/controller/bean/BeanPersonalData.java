package com.belsaren.health.project.module.controller.bean;

/**
 * A name/value row (profile data, help entries, about-us rows).
 */
public class BeanPersonalData {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
