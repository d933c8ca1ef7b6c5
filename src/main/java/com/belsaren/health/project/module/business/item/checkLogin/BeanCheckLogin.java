/*
 * Carries a login check's phone number, token and hasInfo flag as plain fields with getters and
 * setters and no checks.
 */
package com.belsaren.health.project.module.business.item.checkLogin;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanCheckLogin {
    private String phoneNumber;
    private String token;
    /**
     * The getter is isHasInfo, following the bean rule for a boolean named hasInfo; a reply
     * without the key leaves it false.
     */
    private boolean hasInfo;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isHasInfo() {
        return hasInfo;
    }

    public void setHasInfo(boolean hasInfo) {
        this.hasInfo = hasInfo;
    }

}
