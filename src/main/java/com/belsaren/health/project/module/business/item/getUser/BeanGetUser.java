/*
 * Holds a user's profile fields with plain getters and setters. The class is Serializable, so a
 * whole instance can be put into a Bundle or an Intent extra.
 */
package com.belsaren.health.project.module.business.item.getUser;

import java.io.Serializable;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanGetUser implements Serializable {

    /**
     * Fixed at 1L so that serialized copies still load after compatible field changes; changing it
     * makes earlier copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a String or an int, both serializable, which Java serialization needs for
     * non-transient fields.
     */
    private String nickName;
    private String userName;
    private String phone;
    private String alias;
    private String headImgUrl;
    /**
     * birthDate and memberEndTime stay text; no date parsing happens here.
     */
    private String birthDate;
    /**
     * sex, height, weight and memberType are primitive ints, so a missing key reads 0 and cannot
     * be told apart from a real zero.
     */
    private int sex;
    private int height;
    private int weight;
    private int memberType;
    private String memberEndTime;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getMemberEndTime() {
        return memberEndTime;
    }

    public void setMemberEndTime(String memberEndTime) {
        this.memberEndTime = memberEndTime;
    }

}
