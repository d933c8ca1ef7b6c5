package com.belsaren.health.project.module.business.item.whenOpen;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanWhenOpen {
    private String token;
    private String alias;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

}
