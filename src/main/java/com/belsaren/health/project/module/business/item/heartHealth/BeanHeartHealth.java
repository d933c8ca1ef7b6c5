/*
 * Holds a list under maps of MapsBean entries. Each entry has a name, a value text, an int status
 * and its own list of OutHealthsBean items, each carrying a name, number, status and type. All the
 * levels are static nested classes with only getters and setters. Code that walks maps and then
 * outHealths must check each list for null.
 */
package com.belsaren.health.project.module.business.item.heartHealth;

import java.util.List;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanHeartHealth {
    private List<MapsBean> maps;

    public List<MapsBean> getMaps() {
        return maps;
    }

    public void setMaps(List<MapsBean> maps) {
        this.maps = maps;
    }

    public static class MapsBean {
        private String name;
        /**
         * The value is text at this level, while the inner items carry an int number.
         */
        private String value;
        /**
         * The outer status and each inner status are separate fields; nothing here derives one
         * from the other.
         */
        private int status;
        /**
         * This is null when an entry has no outHealths key, while an empty JSON array gives an
         * empty list.
         */
        private List<OutHealthsBean> outHealths;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<OutHealthsBean> getOutHealths() {
            return outHealths;
        }

        public void setOutHealths(List<OutHealthsBean> outHealths) {
            this.outHealths = outHealths;
        }

        public static class OutHealthsBean {
            private String name;
            private int number;
            private int status;
            private int type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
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
