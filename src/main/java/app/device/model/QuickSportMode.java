/*
 * Records which quick-start sport types a device supports, with one boolean per sport. The
 * booleans are grouped under the type0 to type3 prefixes used in the field comments and in
 * toString. type0, type1 and type2 each have eight flags and type3 has five, 29 in all. Every flag
 * starts false, so a new instance reports no supported sport until the caller sets the ones the
 * device offers. The comments describe each flag as a 0x00 or 0x01 byte, while the class holds
 * each one as a boolean. version is final and set to 2 by the constructor, so every instance
 * carries the same value.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 快捷运动套件
 */
public class QuickSportMode implements Serializable{
    private static final long serialVersionUID=1L;


    /**
     * sport_type0_walk是否支持：0x00…不支持，0x01…支持,
     */
    public boolean walk;

    /**
     * sport_type0_run是否支持：0x00…不支持，0x01…支持,
     */
    public boolean run;

    /**
     * sport_type0_by_bike是否支持：0x00…不支持，0x01第0位….支持,
     */
    public boolean byBike;

    /**
     * sport_type0_on_foot是否支持：0x00…不支持，0x01…支持,
     */
    public boolean onFoot;

    /**
     * sport_type0_swim是否支持：0x00…不支持，0x01…支持,
     */
    public boolean swim;

    /**
     * sport_type0_mountain_climbing是否支持：0x00…不支持，0x01…支持
     */
    public boolean mountainClimbing;

    /**
     * sport_type0_badminton
     */
    public boolean badminton;

    /**
     * sport_type0_other是否支持：0x00…不支持，0x01…支持
     */
    public boolean other;


    /**
     * 房间健身 sport_type1_fitness 有底层x 不支持
     */
    public boolean fitness;

    /**
     * 有底层  不支持
     */
    public boolean spinning;

    /**
     * 有底层  不支持
     */
    public boolean ellipsoid;

    /**
     * 跑步机
     */
    public boolean treadmill;

    /**
     * 仰卧
     */
    public boolean sitUp;

    /**
     * 俯卧撑
     */
    public boolean pushUp;

    /**
     * 哑铃
     */
    public boolean dumbbell;

    /**
     * 器械举重
     */
    public boolean weightlifting;

    /**
     * type2  bodybuilding_exercise健美操：0x00…不支持，0x01…支持
     */
    public boolean bodybuildingExercise;

    /**
     *type2  yoga瑜伽：0x00…不支持，0x01…支持
     */
    public boolean yoga;

    /**
     *type2  rope_skipping跳绳：0x00…不支持，0x01…支持
     */
    public boolean ropeSkipping;

    /**
     *type2 	table_tennis乒乓球：0x00…不支持，0x01…支持
     */
    public boolean tableTennis;

    /**
     *type2 	basketball篮球：0x00…不支持，0x01…支持
     */
    public boolean basketball;

    /**
     *type2 	footballl足球：0x00…不支持，0x01…支持
     */
    public boolean football;

    /**
     *type2 	volleyball排球：0x00…不支持，0x01…支持
     */
    public boolean volleyball;


    /**
     *type2 	tennis网球：0x00…不支持，0x01…支持
     */
    public boolean tennis;

    /**
     *type3 	golf高尔夫：0x00…不支持，0x01…支持
     */
    public boolean golf;

    /**
     *type3 	baseball棒球：0x00…不支持，0x01…支持
     */
    public boolean baseball;

    /**
     *type3 	skiing滑雪：0x00…不支持，0x01…支持
     */
    public boolean skiing;

    /**
     *type3 	roller_skating滑轮：0x00…不支持，0x01…支持
     */
    public boolean rollerSkating;

    /**
     *type3 	dance舞蹈：0x00…不支持，0x01…支持
     */
    public boolean dance;

    /**
     * bit0：是否支持获取支持的运动类型，0：不支持，1：支持。
     * bit1：是否支持获取多个运动类型，0：不支持，1：支持
     * 后6个bit:运动类型数据版本号，目前是2
     */
    private final int version;


    /**
     * The only constructor; it sets version and leaves every sport flag false.
     */
    public QuickSportMode()
    {
        // Being final, version cannot change after this assignment.
        this.version = 2;
    }

    @Override
    public String toString() {
        // Labels use the sport_typeN_ wire names, so each printed flag shows its group. All 29
        // flags are printed in declaration order.
        return "QuickSportMode{" +
                "sport_type0_walk=" + walk +
                ", sport_type0_run=" + run +
                ", sport_type0_by_bike=" + byBike +
                ", sport_type0_on_foot=" + onFoot +
                ", sport_type0_swim=" + swim +
                ", sport_type0_mountain_climbing=" + mountainClimbing +
                ", sport_type0_badminton=" + badminton +
                ", sport_type0_other=" + other +
                ", sport_type1_fitness=" + fitness +
                ", sport_type1_spinning=" + spinning +
                ", sport_type1_ellipsoid=" + ellipsoid +
                ", sport_type1_treadmill=" + treadmill +
                ", sport_type1_sit_up=" + sitUp +
                ", sport_type1_push_up=" + pushUp +
                ", sport_type1_dumbbell=" + dumbbell +
                ", sport_type1_weightlifting=" + weightlifting +
                ", sport_type2_bodybuilding_exercise=" + bodybuildingExercise +
                ", sport_type2_yoga=" + yoga +
                ", sport_type2_rope_skipping=" + ropeSkipping +
                ", sport_type2_table_tennis=" + tableTennis +
                ", sport_type2_basketball=" + basketball +
                ", sport_type2_footballl=" + football +
                ", sport_type2_volleyball=" + volleyball +
                ", sport_type2_tennis=" + tennis +
                ", sport_type3_golf=" + golf +
                ", sport_type3_baseball=" + baseball +
                ", sport_type3_skiing=" + skiing +
                ", sport_type3_roller_skating=" + rollerSkating +
                ", sport_type3_dance=" + dance +
                '}';
    }
}
