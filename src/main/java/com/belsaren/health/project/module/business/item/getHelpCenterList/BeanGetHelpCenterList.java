/*
 * Holds the help center data that RequestGetHelpCenterList receives and passes to its view. It has
 * two lists: one of help entries and one of other entries, each with a name and a URL. All fields
 * are plain state behind getters and setters, with no checks.
 */
package com.belsaren.health.project.module.business.item.getHelpCenterList;

import java.util.List;

public class BeanGetHelpCenterList {

    /**
     * Both lists are null until set, and the getters return the stored list references rather than
     * copies.
     */
    private List<HelpProblemListBean> helpProblemList;
    private List<OtherProblemListBean> otherProblemList;

    public List<HelpProblemListBean> getHelpProblemList() {
        return helpProblemList;
    }

    public void setHelpProblemList(List<HelpProblemListBean> helpProblemList) {
        this.helpProblemList = helpProblemList;
    }

    public List<OtherProblemListBean> getOtherProblemList() {
        return otherProblemList;
    }

    public void setOtherProblemList(List<OtherProblemListBean> otherProblemList) {
        this.otherProblemList = otherProblemList;
    }

    public static class HelpProblemListBean {
        private String helpContent;
        private String helpName;

        public String getHelpContent() {
            return helpContent;
        }

        public void setHelpContent(String helpContent) {
            this.helpContent = helpContent;
        }

        public String getHelpName() {
            return helpName;
        }

        public void setHelpName(String helpName) {
            this.helpName = helpName;
        }
    }

    /**
     * The URL is kept as a plain String; nothing here checks its format.
     */
    public static class OtherProblemListBean {
        private String otherName;
        private String otherUrl;

        public String getOtherName() {
            return otherName;
        }

        public void setOtherName(String otherName) {
            this.otherName = otherName;
        }

        public String getOtherUrl() {
            return otherUrl;
        }

        public void setOtherUrl(String otherUrl) {
            this.otherUrl = otherUrl;
        }
    }
}
