/*
 * Holds the result of the behavior request: a count, plus a list of per-day groups that each carry
 * a list of tag entries with a name, a description, start and stop times, a type and a user id.
 * RequestGetBehavior receives it in onNext and passes it to the view whole. These classes only
 * store values through their getters and setters and hold no logic.
 */
package com.belsaren.health.project.module.business.item.getBehavior;

import java.util.List;

public class BeanGetBehavior {

    /**
     * An int that is never set stays 0, so a missing count cannot be told apart from a real count
     * of zero.
     */
    private int countTag;
    /**
     * Stays null until it is set, because nothing here creates an empty list, so iterating it
     * without a check can throw.
     */
    private List<BehaviorTagRespListBean> behaviorTagRespList;

    public List<BehaviorTagRespListBean> getBehaviorTagRespList() {
        return behaviorTagRespList;
    }

    public void setBehaviorTagRespList(List<BehaviorTagRespListBean> behaviorTagRespList) {
        this.behaviorTagRespList = behaviorTagRespList;
    }

    public int getCountTag() {
        return countTag;
    }

    public void setCountTag(int countTag) {
        this.countTag = countTag;
    }

    public static class BehaviorTagRespListBean {

        /**
         * Kept as the string that was set, and no date parsing happens in this class.
         */
        private String dayTime;
        private List<BehaviorTagRespsBean> behaviorTagResps;

        public String getDayTime() {
            return dayTime;
        }

        public void setDayTime(String dayTime) {
            this.dayTime = dayTime;
        }

        public List<BehaviorTagRespsBean> getBehaviorTagResps() {
            return behaviorTagResps;
        }

        public void setBehaviorTagResps(List<BehaviorTagRespsBean> behaviorTagResps) {
            this.behaviorTagResps = behaviorTagResps;
        }

        public static class BehaviorTagRespsBean {

            private int id;
            private String tagDescr;
            /**
             * Held as a long while id is an int, so user ids beyond the int range still fit here.
             */
            private long userId;
            private String tagName;
            /**
             * Start and stop times are plain strings, and nothing here orders them or checks that
             * start comes before stop.
             */
            private String tagStartTime;
            private String tagStopTime;
            private int tagType;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTagDescr() {
                return tagDescr;
            }

            public void setTagDescr(String tagDescr) {
                this.tagDescr = tagDescr;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getTagStartTime() {
                return tagStartTime;
            }

            public void setTagStartTime(String tagStartTime) {
                this.tagStartTime = tagStartTime;
            }

            public String getTagStopTime() {
                return tagStopTime;
            }

            public void setTagStopTime(String tagStopTime) {
                this.tagStopTime = tagStopTime;
            }

            public int getTagType() {
                return tagType;
            }

            public void setTagType(int tagType) {
                this.tagType = tagType;
            }

            public long getUserId() {
                return userId;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }
        }
    }
}
