/*
 * Wraps a list of MapsBean entries under "maps", each holding a name, an int status and a value
 * text; the class only stores what it is given.
 */
package com.belsaren.health.project.module.business.item.domainIndex;

import java.util.List;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanDomainIndex {
    /**
     * This is null, not an empty list, when the reply has no maps key, so check it before
     * iterating.
     */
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
         * The value is text while the status is an int, so a numeric value arrives as a String and
         * must be parsed by the reader.
         */
        private int status;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

}
