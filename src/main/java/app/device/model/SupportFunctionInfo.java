/*
 * Capability table for a device. It is made of public mutable boolean flags, one per function,
 * alarm category, notification source, sport type and language, plus two integer counts,
 * alarmCount and sportShowNum. Primitive fields start as false or 0, so a new instance claims no
 * support for anything until it is filled. The only exception is noShowHrInterval, a boxed Boolean
 * that starts as null. toString prints the fields for logging, often under keys that differ from
 * the field names.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 设备支持的部分功能
 */
public class SupportFunctionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Core tracking and sync capabilities. Each stays false until set, and false cannot tell
     * "unsupported" apart from "never filled in".
     */
    public boolean stepCalculation;
    public boolean sleepMonitor;
    public boolean singleSport;
    public boolean realtimeData;
    public boolean deviceUpdate;
    public boolean heartRate;
    public boolean ancs;
    public boolean timeLine;
    /**
     * alarmCount is a number, not a flag. Because 0 is both its default and a plausible count,
     * zero alone cannot show whether the value was ever set.
     */
    public int  alarmCount;
    /**
     * One flag per alarm category, from wake-up through custom. The field alarmMetting keeps that
     * spelling, and toString prints it under the same key.
     */
    public boolean  alarmWakeUp;
    public boolean  alarmSleep;
    public boolean  alarmSport;
    public boolean  alarmMedicine;
    public boolean  alarmDating;
    public boolean alarmParty;
    public boolean alarmMetting;
    public boolean alarmCustom;
    /**
     * Phone-side controls, one for the camera shutter and one for music playback. The irregular
     * spacing in these declarations has no effect.
     */
    public boolean  bleControlTakePhoto;
    public boolean   bleControlMusic;
    /**
     * bindAuth and bindCodeAuth are separate flags. toString prints them as BindAuth and
     * BindCodeAuth with a capital B, which log searches must match.
     */
    public boolean bindAuth;
    public boolean  fastSync;
    public boolean exFuncTable;
    public boolean bindCodeAuth;
    public boolean calling;//是否支持来电提醒
    public boolean callingContact;//来电提醒 联系人
    public boolean callingNum;//来电提醒 电话号码
    /**
     * Notification support per source. noticeQq prints as noticeQQ, and the later messenger field
     * prints as messengre, so log keys do not always equal field names.
     */
    public boolean noticeMessage;//APP信息推送
    public boolean noticeEmail;
    public boolean noticeQq;
    public boolean noticeWeixin;
    public boolean noticeSinaWeibo;
    public boolean noticeFacebook;
    public boolean noticeTwitter;
    public boolean noticeChatwork;
    public boolean noticeSlack;
    /**
     * From here the per-app flags drop the notice prefix. Several print with capitalized keys such
     * as VKontakte, Line, Gmail and Telegram, and linkedIn prints as linked_in.
     */
    public boolean whatsapp;
    public boolean messenger;
    public boolean instagram;
    public boolean linkedIn;
    public boolean calendar;
    public boolean skype;
    public boolean alarmClock;
    public boolean vKontakte;
    public boolean line;
    public boolean viber;
    public boolean kakaoTalk;
    public boolean gmail;
    public boolean outlook;
    public boolean snapchat;
    public boolean telegram;
    /**
     * General device functions. upHandGestrue keeps that spelling in both the field and its
     * toString key, and staticHr prints as staticHR.
     */
    public boolean sedentariness;
    public boolean antilost;
    public boolean onetouchCalling;
    public boolean findPhone;
    public boolean findDevice;
    public boolean defaultConfig;
    public boolean upHandGestrue;
    public boolean weather;
    public boolean staticHr;
    public boolean doNotDisturb;
    public boolean displayMode;
    public boolean heartRateMonitor;
    public boolean bilateralAntiLost;
    public boolean allAppNotice;//是否支持全部APP推送
    public boolean flipScreen;//翻转屏幕布局
    /**
     * A boxed Boolean, so it starts as null rather than false. Unboxing it into a boolean while it
     * is null throws NullPointerException, and toString prints it as null.
     */
    public Boolean noShowHrInterval; //不显示运动心率段
    public boolean tipInfoContact;//智能提醒 联系人
    public boolean tipInfoNum;
    public boolean tipInfoContent;
    /**
     * Sport flags are grouped by the digit after sportType, 0 to 3. toString prints each as
     * sport_typeN_name, and each flag marks support for one sport.
     */
    public boolean sportType0Walk;
    public boolean sportType0Run;
    public boolean sportType0ByBike;
    public boolean sportType0OnFoot;
    public boolean sportType0Swim;
    public boolean sportType0MountainClimbing;
    public boolean sportType0Badminton;
    public boolean sportType0Other;
    public boolean sportType1Fitness;
    public boolean sportType1Spinning;
    public boolean sportType1Ellipsoid;
    public boolean sportType1Treadmill;
    public boolean sportType1SitUp;
    public boolean sportType1PushUp;
    public boolean sportType1Dumbbell;
    public boolean sportType1Weightlifting;
    public boolean sportType2BodybuildingExercise;
    public boolean sportType2Yoga;
    public boolean sportType2RopeSkipping;
    public boolean sportType2TableTennis;
    public boolean sportType2Basketball;
    /**
     * Printed under the key sport_type2_footballl, with three l's, so log searches must use that
     * spelling.
     */
    public boolean sportType2Football;
    public boolean sportType2Volleyball;
    public boolean sportType2Tennis;
    public boolean sportType3Golf;
    public boolean sportType3Baseball;
    public boolean sportType3Skiing;
    public boolean sportType3RollerSkating;
    public boolean sportType3Dance;
    /**
     * Mixed feature flags. watchDial and bloodPressure print as WatchDial and BloodPressure, and
     * fineTimeControl prints as fineTImeControl.
     */
    public boolean logIn;
    public boolean hidPhoto;
    public boolean watchDial;
    public boolean shortcut;
    public boolean unitSet;
    public boolean bloodPressure;
    public boolean wechatSport;
    public boolean fineTimeControl;
    /**
     * sportShowNum is an integer count, not a flag. It stays 0 until set.
     */
    public int sportShowNum;
    /**
     * Base language flags. The language flags that follow form further groups, printed with the
     * ex_lang, ex_lang1 and ex_lang2 key prefixes.
     */
    public boolean langCh;
    public boolean langEng;
    public boolean langFrench;
    public boolean langGerman;
    public boolean langItalian;
    public boolean langSpanish;
    public boolean langJapanese;
    public boolean langCzech;
    /**
     * The digit after exLang groups these flags, matching the ex_lang1 and ex_lang2 keys in
     * toString. Adding a language means adding the field and a toString line.
     */
    public boolean exLangRomanian;
    public boolean exLangLithuanian;
    public boolean exLangDutch;
    public boolean exLangSlovenian;
    public boolean exLangHungarian;
    public boolean exLangPolish;
    public boolean exLangRussian;
    public boolean exLangUkrainian;
    public boolean exLang1Slovak;
    public boolean exLang1Danish;
    public boolean exLang2Croatian;
    public boolean exLang2Indonesian;
    /**
     * Extended feature flags. exNoitice128byte keeps its spelling and prints as
     * ex_noitice_128byte, next to the correctly spelled exNotice250byte.
     */
    public boolean exId107LDial;
    public boolean exGps;
    public boolean exScreenBrightness;
    public boolean exSleepPeriod;
    public boolean exNoitice128byte;
    public boolean exNotice250byte;
    public boolean exWeightScale;
    /**
     * Flags in the exMain3 group, which toString prints with the ex_main3_ prefix.
     */
    public boolean exMain3Menstruation;
    public boolean exMain3CalorieGoal;
    public boolean exMain3DistanceGoal;
    public boolean exMain3Spo2Data;
    public boolean exMain3Pressure;
    /**
     * These flags carry no group prefix. sportModeSort prints as sport_mode_sort, and versionInfo
     * prints unchanged.
     */
    public boolean versionInfo;
    public boolean exMain3GetDoNotDisturb;
    public boolean  sportModeSort;

    @Override
    public String toString() {
        // Builds one string by concatenation, with no separators beyond commas. Keys mix
        // camelCase, snake_case and capitalized forms, so any log parser must match the exact keys
        // written here. A new field needs its own line added here, or it will not appear in logs.
        return "SupportFunctionInfo{" +
                "stepCalculation=" + stepCalculation +
                ", sleepMonitor=" + sleepMonitor +
                ", singleSport=" + singleSport +
                ", realtimeData=" + realtimeData +
                ", deviceUpdate=" + deviceUpdate +
                ", heartRate=" + heartRate +
                ", ancs=" + ancs +
                ", timeLine=" + timeLine +
                ", alarmCount=" + alarmCount +
                ", alarmWakeUp=" + alarmWakeUp +
                ", alarmSleep=" + alarmSleep +
                ", alarmSport=" + alarmSport +
                ", alarmMedicine=" + alarmMedicine +
                ", alarmDating=" + alarmDating +
                ", alarmParty=" + alarmParty +
                ", alarmMetting=" + alarmMetting +
                ", alarmCustom=" + alarmCustom +
                ", bleControlTakePhoto=" + bleControlTakePhoto +
                ", bleControlMusic=" + bleControlMusic +
                ", BindAuth=" + bindAuth +
                ", fastSync=" + fastSync +
                ", exFuncTable=" + exFuncTable +
                ", BindCodeAuth=" + bindCodeAuth +
                ", calling=" + calling +
                ", callingContact=" + callingContact +
                ", callingNum=" + callingNum +
                ", noticeMessage=" + noticeMessage +
                ", noticeEmail=" + noticeEmail +
                ", noticeQQ=" + noticeQq +
                ", noticeWeixin=" + noticeWeixin +
                ", noticeSinaWeibo=" + noticeSinaWeibo +
                ", noticeFacebook=" + noticeFacebook +
                ", noticeTwitter=" + noticeTwitter +
                ", notice_chatwork=" + noticeChatwork +
                ", notice_slack=" + noticeSlack +
                ", whatsapp=" + whatsapp +
                ", messengre=" + messenger +
                ", instagram=" + instagram +
                ", linked_in=" + linkedIn +
                ", calendar=" + calendar +
                ", skype=" + skype +
                ", alarmClock=" + alarmClock +
                ", VKontakte=" + vKontakte +
                ", Line=" + line +
                ", Viber=" + viber +
                ", KakaoTalk=" + kakaoTalk +
                ", Gmail=" + gmail +
                ", Outlook=" + outlook +
                ", Snapchat=" + snapchat +
                ", Telegram=" + telegram +
                ", sedentariness=" + sedentariness +
                ", antilost=" + antilost +
                ", onetouchCalling=" + onetouchCalling +
                ", findPhone=" + findPhone +
                ", findDevice=" + findDevice +
                ", defaultConfig=" + defaultConfig +
                ", upHandGestrue=" + upHandGestrue +
                ", weather=" + weather +
                ", staticHR=" + staticHr +
                ", doNotDisturb=" + doNotDisturb +
                ", displayMode=" + displayMode +
                ", heartRateMonitor=" + heartRateMonitor +
                ", bilateralAntiLost=" + bilateralAntiLost +
                ", allAppNotice=" + allAppNotice +
                ", flipScreen=" + flipScreen +
                ", noShowHRInterval=" + noShowHrInterval +
                ", tipInfoContact=" + tipInfoContact +
                ", tipInfoNum=" + tipInfoNum +
                ", tipInfoContent=" + tipInfoContent +
                ", sport_type0_walk=" + sportType0Walk +
                ", sport_type0_run=" + sportType0Run +
                ", sport_type0_by_bike=" + sportType0ByBike +
                ", sport_type0_on_foot=" + sportType0OnFoot +
                ", sport_type0_swim=" + sportType0Swim +
                ", sport_type0_mountain_climbing=" + sportType0MountainClimbing +
                ", sport_type0_badminton=" + sportType0Badminton +
                ", sport_type0_other=" + sportType0Other +
                ", sport_type1_fitness=" + sportType1Fitness +
                ", sport_type1_spinning=" + sportType1Spinning +
                ", sport_type1_ellipsoid=" + sportType1Ellipsoid +
                ", sport_type1_treadmill=" + sportType1Treadmill +
                ", sport_type1_sit_up=" + sportType1SitUp +
                ", sport_type1_push_up=" + sportType1PushUp +
                ", sport_type1_dumbbell=" + sportType1Dumbbell +
                ", sport_type1_weightlifting=" + sportType1Weightlifting +
                ", sport_type2_bodybuilding_exercise=" + sportType2BodybuildingExercise +
                ", sport_type2_yoga=" + sportType2Yoga +
                ", sport_type2_rope_skipping=" + sportType2RopeSkipping +
                ", sport_type2_table_tennis=" + sportType2TableTennis +
                ", sport_type2_basketball=" + sportType2Basketball +
                ", sport_type2_footballl=" + sportType2Football +
                ", sport_type2_volleyball=" + sportType2Volleyball +
                ", sport_type2_tennis=" + sportType2Tennis +
                ", sport_type3_golf=" + sportType3Golf +
                ", sport_type3_baseball=" + sportType3Baseball +
                ", sport_type3_skiing=" + sportType3Skiing +
                ", sport_type3_roller_skating=" + sportType3RollerSkating +
                ", sport_type3_dance=" + sportType3Dance +
                ", logIn=" + logIn +
                ", hidPhoto=" + hidPhoto +
                ", WatchDial=" + watchDial +
                ", shortcut=" + shortcut +
                ", unitSet=" + unitSet +
                ", BloodPressure=" + bloodPressure +
                ", wechatSport=" + wechatSport +
                ", fineTImeControl=" + fineTimeControl +
                ", sport_show_num=" + sportShowNum +
                ", lang_ch=" + langCh +
                ", lang_eng=" + langEng +
                ", lang_french=" + langFrench +
                ", lang_german=" + langGerman +
                ", lang_italian=" + langItalian +
                ", lang_spanish=" + langSpanish +
                ", lang_japanese=" + langJapanese +
                ", lang_czech=" + langCzech +
                ", ex_lang_romanian=" + exLangRomanian +
                ", ex_lang_lithuanian=" + exLangLithuanian +
                ", ex_lang_dutch=" + exLangDutch +
                ", ex_lang_slovenian=" + exLangSlovenian +
                ", ex_lang_hungarian=" + exLangHungarian +
                ", ex_lang_polish=" + exLangPolish +
                ", ex_lang_russian=" + exLangRussian +
                ", ex_lang_ukrainian=" + exLangUkrainian +
                ", ex_lang1_slovak=" + exLang1Slovak +
                ", ex_lang1_danish=" + exLang1Danish +
                ", ex_lang2_croatian=" + exLang2Croatian +
                ", ex_lang2_indonesian=" + exLang2Indonesian +
                ", ex_id107_l_dial=" + exId107LDial +
                ", ex_gps=" + exGps +
                ", ex_screen_brightness=" + exScreenBrightness +
                ", ex_sleep_period=" + exSleepPeriod +
                ", ex_noitice_128byte=" + exNoitice128byte +
                ", ex_notice_250byte=" + exNotice250byte +
                ", ex_weight_scale=" + exWeightScale +
                ", ex_main3_menstruation=" + exMain3Menstruation +
                ", ex_main3_calorie_goal=" + exMain3CalorieGoal +
                ", ex_main3_distance_goal=" + exMain3DistanceGoal +
                ", ex_main3_spo2_data=" + exMain3Spo2Data +
                ", ex_main3_pressure=" + exMain3Pressure +
                ", versionInfo=" + versionInfo +
                ", ex_main3_get_do_not_disturb=" + exMain3GetDoNotDisturb +
                ", sport_mode_sort=" + sportModeSort +
                '}';
    }
}
