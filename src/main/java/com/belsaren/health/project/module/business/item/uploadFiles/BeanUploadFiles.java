/*
 * Models an upload reply as a status code, a message and a list of entries that each hold one path
 * string. The accessors only store and return the references given.
 */
package com.belsaren.health.project.module.business.item.uploadFiles;

import java.util.List;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanUploadFiles {
    /**
     * A primitive int that stays 0 until set.
     */
    private int code;
    private String message;
    /**
     * Null until set, so callers that loop over it need a null check. The getter returns the
     * stored list itself.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

    }

}
