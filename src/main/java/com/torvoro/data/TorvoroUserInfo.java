/*
 * Holds the wearer's profile as final fields (mobile, sex, weight, height, birth date, nickname,
 * name) plus a settable age, uid and account code. The uid starts as the mobile number but can be
 * replaced, while getOpenId returns the final mobile field, so the two differ after setUid is
 * given another value.
 */
package com.torvoro.data;

/**
 * The wearer as the patch SDK knows them. The open id (which names the wearer's upload folder)
 * is the mobile number.
 */
public class TorvoroUserInfo {

    private final String mobile;
    private final int sex;
    private final int weight;
    private final int height;
    private final String birth;
    private final String nickName;
    private final String name;
    /**
     * Stays 0 until setAge is called; the constructor does not derive it from the birth string.
     */
    private int age;
    private String uid;
    private String accountCode;

    /**
     * @param birth "yyyy-MM-dd"
     */
    public TorvoroUserInfo(String mobile, int sex, int weight, int height, String birth, String nickName, String name) {
        this.mobile = mobile;
        this.sex = sex;
        this.weight = weight;
        this.height = height;
        this.birth = birth;
        this.nickName = nickName;
        this.name = name;
        // Seeds uid from the mobile number; accountCode is left null until set.
        this.uid = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public String getBirth() {
        return birth;
    }

    public String getNickName() {
        return nickName;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOpenId() {
        return mobile;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }
}
