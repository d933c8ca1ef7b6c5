/*
 * Holds a name, an image text, an auth number, an auth url and a list of FriendListBean entries.
 * Each entry has its own token, name, head image url, auth time, and int sex and status. Both
 * levels are plain holders with getters and setters, so the outer fields and the friend list are
 * set and read independently.
 */
package com.belsaren.health.project.module.business.item.share;

import java.util.List;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanShare {
    private String name;
    private String image;
    /**
     * Kept as text, so any leading zeros or letters in it survive as given.
     */
    private String authNumber;
    private String authUrl;
    /**
     * This is null when the key is absent, so check it before iterating.
     */
    private List<FriendListBean> friendList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAuthNumber() {
        return authNumber;
    }

    public void setAuthNumber(String authNumber) {
        this.authNumber = authNumber;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public List<FriendListBean> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<FriendListBean> friendList) {
        this.friendList = friendList;
    }

    public static class FriendListBean {
        /**
         * Each friend entry has its own token field; nothing here links it to the token in
         * BeanCheckLogin.
         */
        private String token;
        private String name;
        /**
         * Named headImageUrl, unlike headImgUrl in BeanGetUser; since names are keys, the two
         * fields are not interchangeable.
         */
        private String headImageUrl;
        private String authTime;
        /**
         * sex and status are raw ints that read 0 when missing and are not decoded here.
         */
        private int sex;
        private int status;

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

        public String getAuthTime() {
            return authTime;
        }

        public void setAuthTime(String authTime) {
            this.authTime = authTime;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

}
