/*
 * Carries the site configuration returned by the config request. It is a single nested Map holding
 * a site name, two domain strings, a user sequence number, an upload ECG type, and integer
 * pass-type values for name, phone, height, weight, birth date, sex, sign, app id and user id.
 * RequestGetConfigSite passes the whole bean to the view, and neither class computes anything.
 */
package com.belsaren.health.project.module.business.item.getConfigSite;

public class BeanGetConfigSite {

    /**
     * Stays null until setMap is called, so a chained call such as getMap().getDomain() can throw
     * if nothing was set.
     */
    private Map map;

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    /**
     * Within this file the name Map means this nested class and not java.util.Map, which is not
     * imported here. Code that uses both must qualify one of them.
     */
    public static class Map {

        /**
         * The int type fields default to 0 when never set, so an absent value reads the same as an
         * explicit 0.
         */
        private int uploadEcgType;
        private int appIdPassType;
        private int birthDatePassType;
        private String domain;          //域名
        private String domainTorvoro;  //域名
        private int heightPassType;
        private int namePassType;
        private int phonePassType;
        private int sexPassType;
        private int signPassType;
        /**
         * siteName and both domain strings stay null until they are set.
         */
        private String siteName;
        private int userIdPassType;
        /**
         * Held as a long, so sequence values past the int range are kept without loss.
         */
        private long userSeq;
        private int weightPassType;

        public int getUploadEcgType() {
            return uploadEcgType;
        }

        public void setUploadEcgType(int uploadEcgType) {
            this.uploadEcgType = uploadEcgType;
        }

        public int getAppIdPassType() {
            return appIdPassType;
        }

        public void setAppIdPassType(int appIdPassType) {
            this.appIdPassType = appIdPassType;
        }

        public int getSignPassType() {
            return signPassType;
        }

        public void setSignPassType(int signPassType) {
            this.signPassType = signPassType;
        }

        public int getUserIdPassType() {
            return userIdPassType;
        }

        public void setUserIdPassType(int userIdPassType) {
            this.userIdPassType = userIdPassType;
        }


        public int getNamePassType() {
            return namePassType;
        }

        public void setNamePassType(int namePassType) {
            this.namePassType = namePassType;
        }

        public int getPhonePassType() {
            return phonePassType;
        }

        public void setPhonePassType(int phonePassType) {
            this.phonePassType = phonePassType;
        }

        public int getHeightPassType() {
            return heightPassType;
        }

        public void setHeightPassType(int heightPassType) {
            this.heightPassType = heightPassType;
        }

        public int getWeightPassType() {
            return weightPassType;
        }

        public void setWeightPassType(int weightPassType) {
            this.weightPassType = weightPassType;
        }

        public int getBirthDatePassType() {
            return birthDatePassType;
        }

        public void setBirthDatePassType(int birthDatePassType) {
            this.birthDatePassType = birthDatePassType;
        }

        public int getSexPassType() {
            return sexPassType;
        }

        public void setSexPassType(int sexPassType) {
            this.sexPassType = sexPassType;
        }

        public long getUserSeq() {
            return userSeq;
        }

        public void setUserSeq(long userSeq) {
            this.userSeq = userSeq;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getDomainTorvoro() {
            return domainTorvoro;
        }

        public void setDomainTorvoro(String domainTorvoro) {
            this.domainTorvoro = domainTorvoro;
        }
    }
}
