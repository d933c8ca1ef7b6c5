/*
 * Holds the response of the main page request: a few top-level values, a banner of weather and
 * temperature text, three reminder objects, a block of summary figures and a list of advertisement
 * entries. RequestGetMainPage's observer receives an instance and passes it to the view as is. The
 * class only stores and returns values and does no conversion or validation. Every nested object
 * and the list stay null unless something sets them, and every int or boolean field keeps its Java
 * default of 0 or false.
 */
package com.belsaren.health.project.module.business.item.getMainPage;

import java.util.List;

public class BeanGetMainPage {

    /**
     * timeDef is an int, so an absent value reads as 0.
     */
    private int timeDef;
    private String weatherImage;
    /**
     * Exposed through isWaitConfirmFriend, the usual getter form for a boolean; false unless set.
     */
    private boolean waitConfirmFriend;
    /**
     * Each nested object below is null until its setter runs, so the view must check it before
     * reading its fields.
     */
    private BannerBean banner;
    private RemindCollectingBean remindCollecting;
    private RemindLowBatteryBean remindLowBattery;
    private RemindNotCollectBean remindNotCollect;
    private MainInfoBean mainInfo;
    /**
     * The getter returns and the setter stores this very list with no copy, so edits made by the
     * caller change the bean's content.
     */
    private List<AdvListBean> advList;

    public int getTimeDef() {
        return timeDef;
    }

    public void setTimeDef(int timeDef) {
        this.timeDef = timeDef;
    }

    public String getWeatherImage() {
        return weatherImage;
    }

    public void setWeatherImage(String weatherImage) {
        this.weatherImage = weatherImage;
    }

    public boolean isWaitConfirmFriend() {
        return waitConfirmFriend;
    }

    public void setWaitConfirmFriend(boolean waitConfirmFriend) {
        this.waitConfirmFriend = waitConfirmFriend;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public RemindCollectingBean getRemindCollecting() {
        return remindCollecting;
    }

    public void setRemindCollecting(RemindCollectingBean remindCollecting) {
        this.remindCollecting = remindCollecting;
    }

    public RemindLowBatteryBean getRemindLowBattery() {
        return remindLowBattery;
    }

    public void setRemindLowBattery(RemindLowBatteryBean remindLowBattery) {
        this.remindLowBattery = remindLowBattery;
    }

    public RemindNotCollectBean getRemindNotCollect() {
        return remindNotCollect;
    }

    public void setRemindNotCollect(RemindNotCollectBean remindNotCollect) {
        this.remindNotCollect = remindNotCollect;
    }

    public MainInfoBean getMainInfo() {
        return mainInfo;
    }

    public void setMainInfo(MainInfoBean mainInfo) {
        this.mainInfo = mainInfo;
    }

    public List<AdvListBean> getAdvList() {
        return advList;
    }

    public void setAdvList(List<AdvListBean> advList) {
        this.advList = advList;
    }

    /**
     * Related figures use mixed types: temperature and sugTemp are strings, while lowTemp and
     * highTemp are ints, so comparing them needs parsing first.
     */
    public static class BannerBean {

        private String sugTemp;
        private String temperature;
        private String climaxUpdateTime;
        private int lowTemp;
        private int highTemp;
        private String weather;
        private String welcome;
        private String sugWeather;
        private String city;
        /**
         * The two Def ints sit beside the strings sugWeather and sugTemp; the class keeps them
         * independent and never derives one from the other.
         */
        private int sugWeatherDef;
        private int sugTempDef;

        public String getSugTemp() {
            return sugTemp;
        }

        public void setSugTemp(String sugTemp) {
            this.sugTemp = sugTemp;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getClimaxUpdateTime() {
            return climaxUpdateTime;
        }

        public void setClimaxUpdateTime(String climaxUpdateTime) {
            this.climaxUpdateTime = climaxUpdateTime;
        }

        public int getLowTemp() {
            return lowTemp;
        }

        public void setLowTemp(int lowTemp) {
            this.lowTemp = lowTemp;
        }

        public int getHighTemp() {
            return highTemp;
        }

        public void setHighTemp(int highTemp) {
            this.highTemp = highTemp;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getWelcome() {
            return welcome;
        }

        public void setWelcome(String welcome) {
            this.welcome = welcome;
        }

        public String getSugWeather() {
            return sugWeather;
        }

        public void setSugWeather(String sugWeather) {
            this.sugWeather = sugWeather;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getSugWeatherDef() {
            return sugWeatherDef;
        }

        public void setSugWeatherDef(int sugWeatherDef) {
            this.sugWeatherDef = sugWeatherDef;
        }

        public int getSugTempDef() {
            return sugTempDef;
        }

        public void setSugTempDef(int sugTempDef) {
            this.sugTempDef = sugTempDef;
        }
    }

    /**
     * RemindCollectingBean, RemindLowBatteryBean and RemindNotCollectBean have the same two string
     * fields but are separate types. One cannot be passed where another is expected, so a shared
     * handler has to read status and remind from each one.
     */
    public static class RemindCollectingBean {

        /**
         * status is a string, not a boolean or enum, so callers compare its text; null when not
         * set.
         */
        private String status;
        private String remind;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRemind() {
            return remind;
        }

        public void setRemind(String remind) {
            this.remind = remind;
        }
    }

    /**
     * Same shape as RemindCollectingBean; kept as a separate type so each reminder has its own
     * type in the response.
     */
    public static class RemindLowBatteryBean {

        private String status;
        private String remind;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRemind() {
            return remind;
        }

        public void setRemind(String remind) {
            this.remind = remind;
        }
    }

    /**
     * Same two fields again; as with the other reminders, both are null until set.
     */
    public static class RemindNotCollectBean {

        private String status;
        private String remind;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRemind() {
            return remind;
        }

        public void setRemind(String remind) {
            this.remind = remind;
        }
    }

    /**
     * Holds the figures for the main summary: four int scores that read 0 when unset, two
     * distances kept as strings, and two tip texts.
     */
    public static class MainInfoBean {

        private int abnormalEcg;
        private int mentalStress;
        private int physicalFatigue;
        private int sleep;
        /**
         * Distances are strings, so any arithmetic or formatting needs parsing and a null check
         * first.
         */
        private String distanceToday;
        private String distanceTotal;
        /**
         * The two tips strings match mentalStress and physicalFatigue by name only; nothing here
         * keeps them in step with the scores.
         */
        private String mentalStressTips;
        private String physicalFatigueTips;

        public int getAbnormalEcg() {
            return abnormalEcg;
        }

        public void setAbnormalEcg(int abnormalEcg) {
            this.abnormalEcg = abnormalEcg;
        }

        public int getMentalStress() {
            return mentalStress;
        }

        public void setMentalStress(int mentalStress) {
            this.mentalStress = mentalStress;
        }

        public int getPhysicalFatigue() {
            return physicalFatigue;
        }

        public void setPhysicalFatigue(int physicalFatigue) {
            this.physicalFatigue = physicalFatigue;
        }

        public int getSleep() {
            return sleep;
        }

        public void setSleep(int sleep) {
            this.sleep = sleep;
        }

        public String getDistanceToday() {
            return distanceToday;
        }

        public void setDistanceToday(String distanceToday) {
            this.distanceToday = distanceToday;
        }

        public String getDistanceTotal() {
            return distanceTotal;
        }

        public void setDistanceTotal(String distanceTotal) {
            this.distanceTotal = distanceTotal;
        }

        public String getMentalStressTips() {
            return mentalStressTips;
        }

        public void setMentalStressTips(String mentalStressTips) {
            this.mentalStressTips = mentalStressTips;
        }

        public String getPhysicalFatigueTips() {
            return physicalFatigueTips;
        }

        public void setPhysicalFatigueTips(String physicalFatigueTips) {
            this.physicalFatigueTips = physicalFatigueTips;
        }
    }

    /**
     * One entry of advList: image and redirectUrl are plain strings, stored without any check of
     * their form.
     */
    public static class AdvListBean {

        private String image;
        private String redirectUrl;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }
}
