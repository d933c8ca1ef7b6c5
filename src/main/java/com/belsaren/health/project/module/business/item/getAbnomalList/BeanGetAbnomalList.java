/*
 * Holds one page of records as total plus rows. Each row carries ids, timings, counts, a list of
 * integers and a list of name and type tags. RowsBean is nested in the outer type and AbnTagBean
 * in RowsBean. All three are plain holders with getters and setters and no logic, so any checking
 * of values falls to the code that reads them.
 */
package com.belsaren.health.project.module.business.item.getAbnomalList;

import java.util.List;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanGetAbnomalList {
    /**
     * Stored as given and never compared with rows.size() here, so the two can differ; paging code
     * should not derive one from the other.
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        /**
         * The id and openDateTime are long, so values above 2147483647 fit without overflow.
         */
        private long id;
        private long openDateTime;
        /**
         * startTime is text while openDateTime is a number; nothing here converts one into the
         * other.
         */
        private String startTime;
        private int abnStartNumber;
        private int abnStopNumber;
        private int tagNumber;
        /**
         * The elements are boxed Integer, so a JSON null inside the array becomes a null element
         * that throws a NullPointerException when unboxed to int.
         */
        private List<Integer> abnDrawValue;
        /**
         * Each tag pairs a name with an int type. The list is null when the key is absent and
         * empty for an empty array.
         */
        private List<AbnTagBean> abnTag;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getOpenDateTime() {
            return openDateTime;
        }

        public void setOpenDateTime(long openDateTime) {
            this.openDateTime = openDateTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getAbnStartNumber() {
            return abnStartNumber;
        }

        public void setAbnStartNumber(int abnStartNumber) {
            this.abnStartNumber = abnStartNumber;
        }

        public int getAbnStopNumber() {
            return abnStopNumber;
        }

        public void setAbnStopNumber(int abnStopNumber) {
            this.abnStopNumber = abnStopNumber;
        }

        public int getTagNumber() {
            return tagNumber;
        }

        public void setTagNumber(int tagNumber) {
            this.tagNumber = tagNumber;
        }

        public List<Integer> getAbnDrawValue() {
            return abnDrawValue;
        }

        public void setAbnDrawValue(List<Integer> abnDrawValue) {
            this.abnDrawValue = abnDrawValue;
        }

        public List<AbnTagBean> getAbnTag() {
            return abnTag;
        }

        public void setAbnTag(List<AbnTagBean> abnTag) {
            this.abnTag = abnTag;
        }

        public static class AbnTagBean {
            private String name;
            private int type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

        }

    }

}
