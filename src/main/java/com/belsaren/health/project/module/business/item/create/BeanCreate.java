package com.belsaren.health.project.module.business.item.create;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanCreate {
    private String body;
    private boolean success;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
