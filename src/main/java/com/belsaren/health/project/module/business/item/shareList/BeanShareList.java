/*
 * Holds a share-list reply: a list of rows, each with a token, a display name, a head-image URL
 * and an int sex code. The getters and setters do no checks and no copying.
 */
package com.belsaren.health.project.module.business.item.shareList;

import java.util.List;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanShareList {
    /**
     * Null until set. The getter returns this same list, so a caller that changes it changes this
     * bean.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String token;
        private String name;
        private String headImageUrl;
        /**
         * A primitive int that reads 0 until set, so an unset sex cannot be told apart from a sent
         * 0.
         */
        private int sex;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

    }

}
