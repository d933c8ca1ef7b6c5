/*
 * Holds a version text, a url text, an info text and an int renewType, with only getters and
 * setters.
 */
package com.belsaren.health.project.module.business.item.getProgramVersion;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanGetProgramVersion {
    /**
     * The version is kept as text, so comparing two versions needs parsing by the caller; plain
     * String comparison puts "10" before "9".
     */
    private String version;
    private String url;
    private String info;
    private int renewType;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getRenewType() {
        return renewType;
    }

    public void setRenewType(int renewType) {
        this.renewType = renewType;
    }

}
