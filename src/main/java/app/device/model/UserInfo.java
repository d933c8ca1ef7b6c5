/*
 * User profile: height, weight, gender and birth date stored as year, month and day. copy returns
 * a new instance holding the same six values.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_MALE = 1;

    public int height;
    public int weight;
    /**
     * 性别:
     * {@value GENDER_FEMALE},{@value GENDER_MALE}
     */
    public int gender;
    public int year;
    public int month;
    public int day;

    /**
     * Copies field by field. Every field is a primitive int, so the copy shares no state with the
     * original and later changes to either one do not reach the other. A new field must also be
     * copied here, or copies will hold 0 for it.
     */
    public UserInfo copy() {
        final UserInfo instance = new UserInfo();
        instance.day = this.day;
        instance.month = this.month;
        instance.year = this.year;
        instance.gender = this.gender;
        instance.height = this.height;
        instance.weight = this.weight;
        return instance;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "height=" + height +
                ", weight=" + weight +
                ", gender=" + gender +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                '}';
    }
}
