/*
 * Maps small integer codes to a short ASCII name and a display title, one group per nested class,
 * for the statuses, types and ranks used elsewhere in the app. Each group keeps two LinkedHashMaps
 * keyed by code. Its own init fills them from the value, name and title of its nested constant
 * classes, then registers both maps under its group key in the shared mapNames and mapTitles
 * registries. ConstField.init runs the init of every group in one fixed sequence, and until it
 * runs every map lookup returns null. getConstName and getConstTitle resolve a code through the
 * registries by group key, after settling 0 and negative codes themselves.
 */
package com.belsaren.health.project.local.constant;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.application.App;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 类名称：常量
 * <p>
 */
public class ConstField {
    /**
     * Public entry point that builds every lookup table; it only forwards to initField. A second
     * call puts the same keys with the same values again. A LinkedHashMap keeps a key at its first
     * position when its value is replaced, so the contents and iteration order of each group map
     * and of both registries stay as they were after the first call. No map is ever cleared, so
     * any entry a caller added through a getter in between also survives.
     */
    public static final void init() {
        initField();
    }

    //默认
    public static final String name_default = "default";

    /**
     * Title that getConstTitle returns for code value_default in any group, in place of that
     * group's own entry for 0. For example, settingStatus stores its own def_.title under 0, yet
     * getConstTitle("settingStatus", 0) yields this string, while settingStatus.getTitle(0) yields
     * the group's text.
     */
    public static final String title_default = "缺省";

    /**
     * Code 0 is caught by getConstName and getConstTitle before any registry lookup, so the group
     * key is not even checked. getConstName("noSuchGroup", 0) still returns name_default, and
     * getConstName("orderType", 0) returns it too, although orderType has no entry for 0.
     */
    public static final int value_default = 0;

    /**
     * Lower bound for the no-value case. Both lookups test with <= rather than ==, so this code
     * and anything smaller, such as -5 or Integer.MIN_VALUE, return null without touching a
     * registry.
     */
    public static final int value_null = -1;

    /**
     * 获取常量名称
     * @param strKey 常量分组键
     * @param nConst 常量值
     * @return
     */
    public static String getConstName(String strKey, int nConst) {
        // The checks run in this order: -1 and below first, then 0, then the registry. For
        // blestatus, whose code 0 is stored as no_.name, this method still returns name_default
        // for 0. Only blestatus.getName(0) returns the group's own name.
        if (nConst <= value_null)
            return null;
        else if (nConst == value_default)
            return name_default;
        else {
            // Stays null when the group key was never registered. That happens when the key is
            // misspelled or differs in case, and for every key before ConstField.init has run,
            // because the registries start empty.
            String strResult = null;
            // The lookup uses the exact registry key, which is the literal string each group's
            // initMap passes to mapNames.put, for example "orderStatus". It is case-sensitive, so
            // "OrderStatus" finds nothing.
            Map<Integer, String> mapName = getMapName(strKey);
            // Guards against an unknown group. Without this check, a missing key would throw a
            // NullPointerException on the get call, instead of giving the same null a caller gets
            // for an unknown code.
            if (null != mapName)
                strResult = mapName.get(nConst);
            // A known group with no entry for the code also yields null. For example, orderStatus
            // has no entry for 6, so getConstName("orderStatus", 6) returns null, while
            // getConstName("orderStatus", 7) returns over_.name.
            return strResult;
        }
    }

    /**
     * 获取常量标题
     * @param strKey 常量分组键
     * @param nConst 常量值
     * @return
     */
    public static String getConstTitle(String strKey, int nConst) {
        // Same decision steps as getConstName, but it reads the title registry. Both registries
        // are filled by the same addConst and initMap calls, so a code has a title here whenever
        // it has a name there, and the two results are null in the same cases.
        if (nConst <= value_null)
            return null;
        else if (nConst == value_default)
            return title_default;
        else {
            String strResult = null;
            // Reads mapTitles, which is a separate registry from mapNames. Each initMap puts into
            // both with the same key, one call after the other, so the key sets of the two
            // registries stay equal.
            Map<Integer, String> mapTitle = getMapTitle(strKey);
            // The null check keeps an unknown or misspelled key from raising an exception. The
            // caller gets null, the same result as a known group that lacks the code.
            if (null != mapTitle)
                strResult = mapTitle.get(nConst);
            // Example: getConstTitle("logRank", 4) finds the logRank title map and returns
            // error_.title. getConstTitle("logRank", 0) never reaches this line and returns
            // title_default, even though logRank has no code 0 at all.
            return strResult;
        }
    }

    /**
     * 常量名称的映射
     */
    private static Map<String, Map<Integer, String>> mapNames = new LinkedHashMap<>();

    /**
     * Returns the live registry itself rather than a copy, so a caller that adds or removes a
     * group key through it changes what getConstName sees. Iteration follows the order in which
     * initField ran the group inits, starting with companyType and ending with blestatus, not the
     * order in which the groups appear in this class.
     */
    public static final Map<String, Map<Integer, String>> getMapNames() {
        return mapNames;
    }

    /**
     * 常量标题的映射
     */
    private static Map<String, Map<Integer, String>> mapTitles = new LinkedHashMap<>();

    /**
     * The title counterpart of getMapNames, with the same live-map behaviour. Its key set and
     * iteration order match mapNames because every initMap registers into both, with the same key,
     * back to back.
     */
    public static final Map<String, Map<Integer, String>> getMapTitles() {
        return mapTitles;
    }

    /**
     * Returns the very map a group exposes through its own getMapName, because initMap stores that
     * reference. getMapName("sex") and sex.getMapName() are therefore one object. An unknown key
     * returns null.
     */
    public static final Map<Integer, String> getMapName(String strKey) {
        return mapNames.get(strKey);
    }

    /**
     * Null for any key that has not been registered, which covers every key until ConstField.init
     * runs. Otherwise it is the same object that the group's own getMapTitle returns.
     */
    public static final Map<Integer, String> getMapTitle(String strKey) {
        return mapTitles.get(strKey);
    }

    /**
     * ==================================================常量分组==================================================
     */
    private static final void initField() {
        //初始化公司枚举
        ConstField.companyType.init();
        //初始化启用状态枚举
        ConstField.enableStatus.init();
        //初始化角色类型枚举
        ConstField.roleType.init();
        //初始化完善资料类型枚举
        ConstField.perfectType.init();
        //初始化用户性别枚举
        ConstField.sex.init();
        //初始化来源类型枚举
        ConstField.sourceType.init();
        //初始化用户状态枚举
        ConstField.userStatus.init();
        //初始化在线状态枚举
        ConstField.onlineStatus.init();
        //初始化登录类型枚举
        ConstField.loginType.init();
        //初始化号码状态枚举
        ConstField.numberStatus.init();
        //初始化账号绑定状态枚举
        ConstField.openidStatus.init();
        //初始化活动类型枚举
        ConstField.actType.init();
        //初始化操作结果枚举
        ConstField.opResult.init();
        //初始化日志级别枚举
        ConstField.logRank.init();
        //初始化联系方式枚举
        ConstField.contactType.init();
        //初始化程序类型枚举
        ConstField.programType.init();
        //初始化更新类型枚举
        ConstField.upgradeType.init();
        //初始化设备类型枚举
        ConstField.deviceType.init();
        //初始化方位类型枚举
        ConstField.sideType.init();
        //初始化导联类型枚举
        ConstField.conducType.init();
        //初始化设备状态枚举
        ConstField.deviceStatus.init();
        //初始化注册状态枚举
        ConstField.registStatus.init();
        //初始化绑定状态枚举
        ConstField.bindStatus.init();
        //初始化升级状态枚举
        ConstField.upgradeStatus.init();
        //初始化设置状态枚举
        ConstField.settingStatus.init();
        //初始化使用状态枚举
        ConstField.useStatus.init();
        //初始化订单状态枚举
        ConstField.orderStatus.init();
        //初始化扣费费状态枚举
        ConstField.deductStatus.init();
        //初始化退款状态枚举
        ConstField.refundStatus.init();
        //初始化支付状态枚举
        ConstField.payStatus.init();
        //初始化支付类型枚举
        ConstField.payType.init();
        //初始化操作状态枚举
        ConstField.operateStatus.init();
        //初始化订单类型枚举
        ConstField.orderType.init();
        //初始化商户类型枚举
        ConstField.merchantType.init();
        //初始化终端类型枚举
        ConstField.terminalType.init();
        //初始化终端状态枚举
        ConstField.terminalStatus.init();
        //初始化应用类型枚举
        ConstField.appType.init();
        //初始化日志内容类型枚举
        ConstField.logContentType.init();
        //初始化申请状态枚举
        ConstField.applyStatus.init();
        //初始化结果类型枚举
        ConstField.stepResultType.init();
        // ropeResultType and mixResultType are initialized right after stepResultType. The three
        // groups hold the same codes 0 to 4 and 9 with the same texts, but each has its own maps
        // under its own registry key.
        ConstField.ropeResultType.init();
        ConstField.mixResultType.init();
        //初始化活动类型枚举
        ConstField.activeType.init();
        //初始化在线状态枚举
        ConstField.onlineStatusLeft.init();
        // onlineStatusRight follows onlineStatusLeft, and both repeat the two entries of
        // onlineStatus. They are three distinct map objects, so a lookup must use the key of the
        // group the caller means.
        ConstField.onlineStatusRight.init();
        //初始化动作类型枚举
        ConstField.actionStatus.init();
        //初始化采集等级枚举
        ConstField.gatherLevelType.init();
        //初始化姿态类型枚举
        ConstField.poseType.init();
        //初始化动作状态枚举
        ConstField.activeStatus.init();
        //初始化报告状态枚举
        ConstField.reportStatus.init();
        //初始化康复等级枚举
        ConstField.cureRank.init();
        //初始化询问状态枚举
        ConstField.askStatus.init();
        //初始化数据状态枚举
        ConstField.statusType.init();
        //初始化偏差类型枚举
        ConstField.deviationType.init();
        //初始化睡眠类型枚举
        ConstField.sleepType.init();
        //初始化权限类型枚举
        ConstField.authortyType.init();
        //初始化验证类型枚举
        ConstField.codeType.init();
        //初始化是否注册枚举
        ConstField.isRegist.init();
        //初始化蓝牙连接状态枚举
        ConstField.blestatus.init();
    }

    /**
     * 蓝牙连接状态
     */
    public static final class blestatus {

        /**
         * Code-to-name table for this group. initMap stores this same object in mapNames under
         * "blestatus", so blestatus.getName and ConstField.getMapName("blestatus") read one map,
         * and a change made through either reference is seen through both.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        /**
         * Title table kept in step with mapName. addConst is the only writer in this group and
         * always puts into both maps, so the two share their key sets and iteration order.
         */
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        /**
         * Both maps are empty until this runs, and getName(1) called before it returns null.
         * ConstField.initField calls it after every other group, which makes "blestatus" the last
         * key in both registries.
         */
        public static final void init(){
            initMap();
        }

        /**
         * Answers from this group's own map, including code 0: getName(0) gives no_.name, while
         * ConstField.getConstName("blestatus", 0) answers name_default. A code below 0 or above 7
         * has no key and returns null.
         */
        public static final String getName(int value){
            return mapName.get(value);
        }

        /**
         * getTitle(5) returns low_.title. The int argument is autoboxed to an Integer key, and a
         * LinkedHashMap compares keys by equals, so any int equal to a stored code matches.
         */
        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        /**
         * Returns the live map, not a copy. Iterating it yields codes 0 to 7 in the order initMap
         * added them, and a put through it becomes visible to the registry lookups as well.
         */
        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        /**
         * Adds the eight states in ascending code order 0 to 7, then registers both maps. As a
         * result, iterating getMapName or getMapTitle lists them 0, 1, 2 and so on up to 7.
         */
        private static void initMap(){
            addConst(no_.value, no_.name, no_.title);
            addConst(connect_.value, connect_.name, connect_.title);
            addConst(upload_.value, upload_.name, upload_.title);
            addConst(scan_.value, scan_.name, scan_.title);
            addConst(end_.value, end_.name, end_.title);
            addConst(low_.value, low_.name, low_.title);
            addConst(off_.value, off_.name, off_.title);
            addConst(noelec_.value, noelec_.name, noelec_.title);

            // Stores references, not copies, so an entry put later through getMapName() is also
            // seen by ConstField.getConstName("blestatus", code). The key string must equal what
            // callers pass, because registry lookups compare it exactly.
            mapNames.put("blestatus", getMapName());
            mapTitles.put("blestatus", getMapTitle());
        }

        /**
         * Puts one code into both maps. A repeated code would replace the earlier name and title
         * while keeping the first insertion position. Here the eight codes 0 to 7 are distinct, so
         * each call adds a new entry.
         */
        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class no_ {
            /**
             * value, name and title here are constant variables, set from literals. Reading them
             * in initMap therefore does not even initialize this nested class, and nothing in it
             * runs at startup.
             */
            public static final int value = 0;
            public static final String name = "no";
            public static final String title = "设备未连接";
        }

        public static final class connect_ {
            public static final int value = 1;
            public static final String name = "connect";
            public static final String title = "正在连接";
        }

        public static final class upload_ {
            public static final int value = 2;
            public static final String name = "upload";
            public static final String title = "正在上传";
        }

        public static final class scan_ {
            public static final int value = 3;
            public static final String name = "scan";
            public static final String title = "正在扫描设备";
        }

        /**
         * 退出程序枚举
         */
        public static final class end_ {
            public static final int value = 4;
            public static final String name = "end";
            public static final String title = "退出";
        }

        /**
         * 低电量
         */
        public static final class low_ {
            public static final int value = 5;
            public static final String name = "low";
            public static final String title = "电量低";
        }

        /**
         * 脱落
         */
        public static final class off_ {
            public static final int value = 6;
            public static final String name = "off";
            public static final String title = "脱落";
        }

        public static final class noelec_ {
            /**
             * Code 7 is the highest in this group, so getName(8) and getTitle(8) return null.
             */
            public static final int value = 7;
            public static final String name = "noelec";
            public static final String title = "电极佩戴不规范";
        }

    }

    /**
     * 是否注册
     */
    public static final class isRegist {

        /**
         * A separate map from registStatus, although both hold codes 0 and 1 with matching names
         * and titles. Each is registered under its own key, "isRegist" or "registStatus", and
         * callers must pick the key of the group they mean.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        /**
         * Only codes 0 and 1 are present: getName(1) returns yes_.name, and getName(2) returns
         * null.
         */
        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            // no_ is added before yes_, matching code order, so iteration yields 0 then 1.
            addConst(no_.value, no_.name, no_.title);
            addConst(yes_.value, yes_.name, yes_.title);

            mapNames.put("isRegist", getMapName());
            mapTitles.put("isRegist", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        /**
         * This code-0 entry is reachable only through isRegist's own getters or maps.
         * ConstField.getConstTitle("isRegist", 0) returns title_default, not no_.title.
         */
        public static final class no_ {
            public static final int value = 0;
            public static final String name = "no";
            public static final String title = "未注册";
        }

        public static final class yes_ {
            public static final int value = 1;
            public static final String name = "yes";
            public static final String title = "已注册";
        }

    }
    /**
     * 验证类型
     */
    public static final class codeType {

        /**
         * Holds three verification purposes keyed 0, 1 and 2. Like every group, it stays empty
         * until its init runs.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        /**
         * Adds regist_, login_ and forgetPwd_ in code order. The maps are never cleared, so an
         * extra entry put through getMapName() survives a second init; only keys 0 to 2 are
         * written again.
         */
        private static void initMap(){
            addConst(regist_.value, regist_.name, regist_.title);
            addConst(login_.value, login_.name, login_.title);
            addConst(forgetPwd_.value, forgetPwd_.name, forgetPwd_.title);

            mapNames.put("codeType", getMapName());
            mapTitles.put("codeType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        /**
         * Code 0 of this group. ConstField.getConstName("codeType", 0) returns name_default, so
         * codeType.getName(0) is the way to get regist_.name.
         */
        public static final class regist_ {
            public static final int value = 0;
            public static final String name = "regist";
            public static final String title = "注册";
        }

        public static final class login_ {
            public static final int value = 1;
            public static final String name = "login";
            public static final String title = "登录";
        }

        public static final class forgetPwd_ {
            /**
             * 2 is the largest code here, so getTitle(3) returns null.
             */
            public static final int value = 2;
            public static final String name = "forgetPwd";
            public static final String title = "忘记密码";
        }

    }

    /**
     * 权限类型
     */
    public static final class authortyType {

        /**
         * Holds the same seven codes, names and titles as roleType, but in separate maps under the
         * key "authortyType". Changing a constant in one group leaves the other as it was.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        /**
         * The codes are sparse: only 0, 1, 9, 20, 90, 91 and 99 exist. getName(2) and getName(50)
         * return null even though those values lie inside the range.
         */
        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        /**
         * The calls run in ascending code order, so iteration gives 0, 1, 9, 20, 90, 91, 99. A
         * LinkedHashMap keeps insertion order and does not sort, so reordering these lines would
         * reorder any list built by iterating the maps.
         */
        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            addConst(normal_.value, normal_.name, normal_.title);
            addConst(test_.value, test_.name, test_.title);
            addConst(doctor_.value, doctor_.name, doctor_.title);
            addConst(service_.value, service_.name, service_.title);
            addConst(maint_.value, maint_.name, maint_.title);
            addConst(admin_.value, admin_.name, admin_.title);

            mapNames.put("authortyType", getMapName());
            mapTitles.put("authortyType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class normal_ {
            public static final int value = 1;
            public static final String name = "normal";
            public static final String title = "普通";
        }

        public static final class test_ {
            /**
             * Code 9 leaves 2 to 8 unassigned; the next entry jumps to 20.
             */
            public static final int value = 9;
            public static final String name = "test";
            public static final String title = "测试用户";
        }

        public static final class doctor_ {
            public static final int value = 20;
            public static final String name = "doctor";
            public static final String title = "医生";
        }

        public static final class service_ {
            public static final int value = 90;
            public static final String name = "service";
            public static final String title = "客服";
        }

        public static final class maint_ {
            public static final int value = 91;
            public static final String name = "maint";
            public static final String title = "维护";
        }

        public static final class admin_ {
            /**
             * 99 is the top code, and nothing above it is registered, so getTitle(100) is null.
             */
            public static final int value = 99;
            public static final String name = "admin";
            public static final String title = "管理员";
        }
    }


    /**
     * 睡眠类型
     */
    public static final class sleepType {

        /**
         * Three sleep states keyed 0 to 2, in the order asleep, shallow, deep.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        /**
         * getName(0) returns asleep_.name from this map. ConstField.getConstName("sleepType", 0)
         * returns name_default instead, because the outer method settles 0 before it reads any
         * registry.
         */
        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(asleep_.value, asleep_.name, asleep_.title);
            addConst(shallow_.value, shallow_.name, shallow_.title);
            addConst(deep_.value, deep_.name, deep_.title);

            mapNames.put("sleepType", getMapName());
            mapTitles.put("sleepType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class asleep_ {
            public static final int value = 0;
            public static final String name = "asleep";
            public static final String title = "睡着";
        }

        public static final class shallow_ {
            public static final int value = 1;
            public static final String name = "shallow";
            public static final String title = "浅睡";
        }

        public static final class deep_ {
            /**
             * Code 2 is the upper bound, so getTitle(3) returns null.
             */
            public static final int value = 2;
            public static final String name = "deep";
            public static final String title = "深睡";
        }
    }

    /**
     * 偏差类型
     */
    public static final class deviationType {

        /**
         * There are eleven entries, with values 0 to 10. A lookup of any other value returns
         * null.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        /**
         * Written only by addConst, together with mapName, so any code that has a name in this
         * group also has a title.
         */
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        /**
         * getName(10) returns declivitylo_.name and is the last code that resolves.
         * ConstField.getConstName("deviationType", 10) reaches the same entry, since the registry
         * holds this very map.
         */
        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        /**
         * The maps keep this call order, so during iteration levello_ (6) sits between
         * declivityra_ (5) and droopinglo_ (7).
         */
        private static void initMap(){
            // normal_ has code 0, and at the ConstField level that code always reads as
            // name_default and title_default. This group's own name and title for 0 show up only
            // through its getters and maps.
            addConst(normal_.value, normal_.name, normal_.title);
            addConst(levelra_.value, levelra_.name, levelra_.title);
            addConst(bow_.value, bow_.name, bow_.title);
            addConst(fishhookra_.value, fishhookra_.name, fishhookra_.title);
            addConst(upslopera_.value, upslopera_.name, upslopera_.title);
            addConst(declivityra_.value, declivityra_.name, declivityra_.title);
            addConst(levello_.value, levello_.name, levello_.title);
            addConst(droopinglo_.value, droopinglo_.name, droopinglo_.title);
            addConst(fishhooklo_.value, fishhooklo_.name, fishhooklo_.title);
            addConst(upslopelo_.value, upslopelo_.name, upslopelo_.title);
            addConst(declivitylo_.value, declivitylo_.name, declivitylo_.title);

            // A misspelled key in a getConstName call just yields null, not an error. The string
            // here and the one callers pass must therefore match exactly, including case.
            mapNames.put("deviationType", getMapName());
            mapTitles.put("deviationType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class normal_ {
            public static final int value = 0;
            public static final String name = "normal";
            public static final String title = "正常";
        }

        public static final class levelra_ {
            /**
             * Codes 1 to 5 carry titles for raised forms and codes 6 to 10 titles for lowered
             * forms. For the level, fishhook, upslope and declivity shapes, the lowered code is
             * the raised code plus 5, for example fishhookra_ 3 and fishhooklo_ 8. Codes 2 and 7
             * have different shapes from each other.
             */
            public static final int value = 1;
            public static final String name = "levelra";
            public static final String title = "水平型抬高";
        }

        public static final class bow_ {
            public static final int value = 2;
            public static final String name = "bow";
            public static final String title = "backra弓背型抬高";
        }

        public static final class fishhookra_ {
            public static final int value = 3;
            public static final String name = "fishhookra";
            public static final String title = "鱼钩型抬高";
        }

        public static final class upslopera_ {
            public static final int value = 4;
            public static final String name = "upslopera";
            public static final String title = "上斜型抬高";
        }

        public static final class declivityra_ {
            public static final int value = 5;
            public static final String name = "declivityra";
            public static final String title = "下斜型抬高";
        }

        public static final class levello_ {
            public static final int value = 6;
            public static final String name = "levello";
            public static final String title = "水平型压低";
        }

        public static final class droopinglo_ {
            public static final int value = 7;
            public static final String name = "droopinglo";
            public static final String title = "下锤型压低";
        }

        public static final class fishhooklo_ {
            public static final int value = 8;
            public static final String name = "fishhooklo";
            public static final String title = "鱼钩型压低";
        }

        public static final class upslopelo_ {
            public static final int value = 9;
            public static final String name = "upslopelo";
            public static final String title = "上斜型压低";
        }

        public static final class declivitylo_ {
            /**
             * Code 10 is the largest here, so getName(11) returns null.
             */
            public static final int value = 10;
            public static final String name = "declivitylo";
            public static final String title = "下斜型压低";
        }
    }
    /**
     * 状态类型
     */
    public static final class statusType {

        /**
         * Two codes, where 0 is done and 1 is not done. This is the reverse of groups such as
         * isRegist, where 0 means no and 1 means yes, so 1 cannot be read as true across groups.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            // yes_ goes in first because its code is 0, so iteration lists done before not done.
            addConst(yes_.value, yes_.name, yes_.title);
            addConst(no_.value, no_.name, no_.title);

            mapNames.put("statusType", getMapName());
            mapTitles.put("statusType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class yes_ {
            public static final int value = 0;
            public static final String name = "yes";
            public static final String title = "完成";
        }

        public static final class no_ {
            /**
             * Code 1 means unfinished here, and getTitle(1) returns no_.title.
             */
            public static final int value = 1;
            public static final String name = "no";
            public static final String title = "未完成";
        }

    }

    /**
     * 询问状态
     */
    public static final class askStatus {

        /**
         * Codes 0 to 4, then 8 and 9. Codes 5, 6 and 7 have no entry and look up as null, both
         * here and through ConstField.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            // Adding in code order keeps iteration at 0, 1, 2, 3, 4, 8, 9. The gap shows up as a
            // jump in the keys, not as a null slot.
            addConst(def_.value, def_.name, def_.title);
            addConst(prepare_.value, prepare_.name, prepare_.title);
            addConst(deal_.value, deal_.name, deal_.title);
            addConst(send_.value, send_.name, send_.title);
            addConst(recv_.value, recv_.name, recv_.title);
            addConst(cancel_.value, cancel_.name, cancel_.title);
            addConst(finish_.value, finish_.name, finish_.title);

            mapNames.put("askStatus", getMapName());
            mapTitles.put("askStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class prepare_ {
            public static final int value = 1;
            public static final String name = "prepare";
            public static final String title = "准备";
        }

        public static final class deal_ {
            public static final int value = 2;
            public static final String name = "deal";
            public static final String title = "处理中";
        }

        public static final class send_ {
            public static final int value = 3;
            public static final String name = "send";
            public static final String title = "已发送";
        }

        public static final class recv_ {
            public static final int value = 4;
            public static final String name = "recv";
            public static final String title = "已接收";
        }

        public static final class cancel_ {
            /**
             * Code 8 comes after recv_ at 4, and finish_ at 9 is the highest code in this group.
             */
            public static final int value = 8;
            public static final String name = "cancel";
            public static final String title = "已取消";
        }

        public static final class finish_ {
            public static final int value = 9;
            public static final String name = "finish";
            public static final String title = "已结束";
        }

    }

    /**
     * 康复等级类型
     */
    public static final class cureRank {

        /**
         * Five levels with codes 0 to 4. The names low, middle, high and top go with codes 1 to 4
         * in that order.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        /**
         * getTitle(4) returns top_.title, while 5 or any larger code returns null.
         */
        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            addConst(low_.value, low_.name, low_.title);
            addConst(middle_.value, middle_.name, middle_.title);
            addConst(high_.value, high_.name, high_.title);
            addConst(top_.value, top_.name, top_.title);

            mapNames.put("cureRank", getMapName());
            mapTitles.put("cureRank", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            /**
             * def_ at 0 is registered like any other entry, yet
             * ConstField.getConstName("cureRank", 0) returns name_default. Note that def_.name and
             * name_default differ here, "def" versus "default".
             */
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class low_ {
            public static final int value = 1;
            public static final String name = "low";
            public static final String title = "初级";
        }

        public static final class middle_ {
            public static final int value = 2;
            public static final String name = "middle";
            public static final String title = "中级";
        }

        public static final class high_ {
            public static final int value = 3;
            public static final String name = "high";
            public static final String title = "高级";
        }

        public static final class top_ {
            public static final int value = 4;
            public static final String name = "top";
            public static final String title = "顶级";
        }

    }

    /**
     * 报告状态
     */
    public static final class reportStatus {

        /**
         * Three codes 0 to 2: default, in progress and finished.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            // The order def_, deal_, finish_ matches codes 0, 1, 2, so iteration follows code
            // order.
            addConst(def_.value, def_.name, def_.title);
            addConst(deal_.value, deal_.name, deal_.title);
            addConst(finish_.value, finish_.name, finish_.title);

            mapNames.put("reportStatus", getMapName());
            mapTitles.put("reportStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class deal_ {
            public static final int value = 1;
            public static final String name = "deal";
            public static final String title = "正在处理";
        }

        public static final class finish_ {
            /**
             * Code 2 is the last, so reportStatus.getName(3) returns null.
             */
            public static final int value = 2;
            public static final String name = "finish";
            public static final String title = "已结束";
        }

    }

    /**
     * 动作状态
     */
    public static final class activeStatus {

        /**
         * Unlike groups that reserve 0 for a def_ entry, code 0 here is a real state, start_. The
         * ConstField-level lookups still report 0 as name_default and title_default, so start_ can
         * be read only through this group's own getters.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        /**
         * getName(1) returns on_.name, and any code from 3 up returns null.
         */
        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(start_.value, start_.name, start_.title);
            addConst(on_.value, on_.name, on_.title);
            addConst(end_.value, end_.name, end_.title);

            mapNames.put("activeStatus", getMapName());
            mapTitles.put("activeStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class start_ {
            public static final int value = 0;
            public static final String name = "start";
            public static final String title = "开始";
        }

        public static final class on_ {
            public static final int value = 1;
            public static final String name = "on";
            public static final String title = "正在进行";
        }

        public static final class end_ {
            /**
             * Code 2, the ended state. Its title text is the same as finish_ in reportStatus, but
             * the two groups keep independent maps.
             */
            public static final int value = 2;
            public static final String name = "end";
            public static final String title = "已结束";
        }

    }

    /**
     * 姿势类型
     */
    public static final class poseType {

        /**
         * Six poses keyed 0 to 5, with def_ at 0.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        /**
         * Adds in code order 0 to 5, so iteration lists def_ first and tread_ last.
         */
        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            addConst(stand_.value, stand_.name, stand_.title);
            addConst(left_.value, left_.name, left_.title);
            addConst(right_.value, right_.name, right_.title);
            addConst(gently_.value, gently_.name, gently_.title);
            addConst(tread_.value, tread_.name, tread_.title);

            mapNames.put("poseType", getMapName());
            mapTitles.put("poseType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class stand_ {
            public static final int value = 1;
            public static final String name = "stand";
            public static final String title = "双脚站立";
        }

        public static final class left_ {
            /**
             * left_ is 2 and right_ is 3 here, whereas sideType puts left at 1 and right at 2. The
             * same word does not mean the same code across groups.
             */
            public static final int value = 2;
            public static final String name = "left";
            public static final String title = "左脚落地";
        }

        public static final class right_ {
            public static final int value = 3;
            public static final String name = "right";
            public static final String title = "右脚落地";
        }

        public static final class gently_ {
            public static final int value = 4;
            public static final String name = "gently";
            public static final String title = "双脚轻触";
        }

        public static final class tread_ {
            /**
             * 5 is the highest code, so getTitle(6) returns null.
             */
            public static final int value = 5;
            public static final String name = "tread";
            public static final String title = "双脚重踏";
        }

    }

    /**
     * 采集等级
     */
    public static final class gatherLevelType {

        /**
         * Three levels 0 to 2. getName before init returns null, because the map starts empty.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            addConst(init_.value, init_.name, init_.title);
            addConst(finish_.value, finish_.name, finish_.title);

            mapNames.put("gatherLevelType", getMapName());
            mapTitles.put("gatherLevelType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class init_ {
            /**
             * init_ is a nested constant class, not the group's init method.
             * gatherLevelType.init() fills the maps, while init_.value is simply code 1.
             */
            public static final int value = 1;
            public static final String name = "init";
            public static final String title = "初始";
        }

        public static final class finish_ {
            public static final int value = 2;
            public static final String name = "finish";
            public static final String title = "完成";
        }

    }

    /**
     * 动作状态
     */
    public static final class actionStatus {

        /**
         * Six actions, 0 to 5. The same words have different codes in activeType: walk is 2 in
         * both groups, but run is 4 here and 3 there, and sit is 3 here and 6 there.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            // Insertion follows code order 0 to 5, so iteration does too.
            addConst(def_.value, def_.name, def_.title);
            addConst(stand_.value, stand_.name, stand_.title);
            addConst(walk_.value, walk_.name, walk_.title);
            addConst(sit_.value, sit_.name, sit_.title);
            addConst(run_.value, run_.name, run_.title);
            addConst(jump_.value, jump_.name, jump_.title);

            mapNames.put("actionStatus", getMapName());
            mapTitles.put("actionStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class stand_ {
            public static final int value = 1;
            public static final String name = "stand";
            public static final String title = "站立";
        }

        public static final class walk_ {
            public static final int value = 2;
            public static final String name = "walk";
            public static final String title = "行走";
        }

        public static final class sit_ {
            public static final int value = 3;
            public static final String name = "sit";
            public static final String title = "坐";
        }

        public static final class run_ {
            public static final int value = 4;
            public static final String name = "run";
            public static final String title = "跑";
        }

        public static final class jump_ {
            /**
             * jump_ at 5 is the highest code, and getName(6) returns null.
             */
            public static final int value = 5;
            public static final String name = "jump";
            public static final String title = "跳";
        }

    }



    /**
     * 在线状态
     */
    public static final class onlineStatusRight {

        /**
         * The same two codes, names and titles as onlineStatusLeft and onlineStatus, but in its
         * own maps under "onlineStatusRight". getConstName("onlineStatusRight", 1) and
         * getConstName("onlineStatusLeft", 1) read different map objects that happen to hold equal
         * strings.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            // no_ at 0 is added before yes_ at 1. Only code 1 resolves through getConstName, since
            // 0 is answered with name_default.
            addConst(no_.value, no_.name, no_.title);
            addConst(yes_.value, yes_.name, yes_.title);

            mapNames.put("onlineStatusRight", getMapName());
            mapTitles.put("onlineStatusRight", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class no_ {
            public static final int value = 0;
            public static final String name = "no";
            public static final String title = "未在线";
        }

        public static final class yes_ {
            public static final int value = 1;
            public static final String name = "yes";
            public static final String title = "已在线";
        }

    }

    /**
     * 在线状态
     */
    public static final class onlineStatusLeft {

        /**
         * Registered under "onlineStatusLeft" just before onlineStatusRight in initField, so the
         * two keys sit next to each other when either registry is iterated.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(no_.value, no_.name, no_.title);
            addConst(yes_.value, yes_.name, yes_.title);

            mapNames.put("onlineStatusLeft", getMapName());
            mapTitles.put("onlineStatusLeft", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class no_ {
            public static final int value = 0;
            public static final String name = "no";
            public static final String title = "未在线";
        }

        public static final class yes_ {
            /**
             * Code 1 is the online state, and getTitle(1) returns yes_.title.
             */
            public static final int value = 1;
            public static final String name = "yes";
            public static final String title = "已在线";
        }

    }

    /**
     * 活动类型
     */
    public static final class activeType {

        /**
         * Seven activity kinds keyed 0 to 6.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        /**
         * Adds entries 0 to 6 in order. sit_ at 6 comes last, although actionStatus gives sit the
         * code 3.
         */
        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            addConst(normal_.value, normal_.name, normal_.title);
            addConst(walk_.value, walk_.name, walk_.title);
            addConst(run_.value, run_.name, run_.title);
            addConst(rope_.value, rope_.name, rope_.title);
            addConst(gait_.value, gait_.name, gait_.title);
            addConst(sit_.value, sit_.name, sit_.title);

            mapNames.put("activeType", getMapName());
            mapTitles.put("activeType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class normal_ {
            public static final int value = 1;
            public static final String name = "normal";
            public static final String title = "正常";
        }

        public static final class walk_ {
            public static final int value = 2;
            public static final String name = "walk";
            public static final String title = "步行";
        }

        public static final class run_ {
            public static final int value = 3;
            public static final String name = "run";
            public static final String title = "跑步";
        }

        public static final class rope_ {
            public static final int value = 4;
            public static final String name = "rope";
            public static final String title = "跳绳";
        }

        public static final class gait_ {
            public static final int value = 5;
            public static final String name = "gait";
            public static final String title = "步态测试";
        }

        public static final class sit_ {
            /**
             * Code 6 is the highest, so getName(7) returns null.
             */
            public static final int value = 6;
            public static final String name = "sit";
            public static final String title = "坐姿";
        }
    }

    /**
     * 综合评定等级
     */
    public static final class mixResultType {

        /**
         * Shares codes 0 to 4 and 9, and every text, with ropeResultType and stepResultType. It
         * holds its own maps under "mixResultType", which initField registers right after those
         * two.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            // Iteration runs 0, 1, 2, 3, 4, 9. Codes 5 to 8 are absent and look up as null.
            addConst(def_.value, def_.name, def_.title);
            addConst(normal_.value, normal_.name, normal_.title);
            addConst(good_.value, good_.name, good_.title);
            addConst(better_.value, better_.name, better_.title);
            addConst(best_.value, best_.name, best_.title);
            addConst(other_.value, other_.name, other_.title);

            mapNames.put("mixResultType", getMapName());
            mapTitles.put("mixResultType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class normal_ {
            public static final int value = 1;
            public static final String name = "normal";
            public static final String title = "中规中矩";
        }

        public static final class good_ {
            public static final int value = 2;
            public static final String name = "good";
            public static final String title = "小试牛刀";
        }

        public static final class better_ {
            public static final int value = 3;
            public static final String name = "better";
            public static final String title = "非同凡响";
        }

        public static final class best_ {
            public static final int value = 4;
            public static final String name = "best";
            public static final String title = "出类拔萃";
        }

        public static final class other_ {
            /**
             * other_ at 9 is reached only by an exact match. A code such as 7 does not fall back
             * to it and returns null.
             */
            public static final int value = 9;
            public static final String name = "other";
            public static final String title = "其它";
        }
    }

    /**
     * 跳绳评定等级
     */
    public static final class ropeResultType {

        /**
         * Registered under "ropeResultType", between stepResultType and mixResultType in both
         * registries.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            // The same six calls as in the two sibling groups. Keeping them in code order keeps
            // iteration identical across all three.
            addConst(def_.value, def_.name, def_.title);
            addConst(normal_.value, normal_.name, normal_.title);
            addConst(good_.value, good_.name, good_.title);
            addConst(better_.value, better_.name, better_.title);
            addConst(best_.value, best_.name, best_.title);
            addConst(other_.value, other_.name, other_.title);

            mapNames.put("ropeResultType", getMapName());
            mapTitles.put("ropeResultType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class normal_ {
            public static final int value = 1;
            public static final String name = "normal";
            public static final String title = "中规中矩";
        }

        public static final class good_ {
            public static final int value = 2;
            public static final String name = "good";
            public static final String title = "小试牛刀";
        }

        public static final class better_ {
            public static final int value = 3;
            public static final String name = "better";
            public static final String title = "非同凡响";
        }

        public static final class best_ {
            public static final int value = 4;
            public static final String name = "best";
            public static final String title = "出类拔萃";
        }

        public static final class other_ {
            /**
             * Code 9 again, with the same gap from 5 to 8 as in the sibling groups.
             */
            public static final int value = 9;
            public static final String name = "other";
            public static final String title = "其它";
        }
    }

    /**
     * 结果类型枚举
     */
    public static final class stepResultType {

        /**
         * The first of the three result groups that initField runs, so its key comes before the
         * other two in registry order.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            // The names normal, good, better and best go with codes 1 to 4 in that order, and
            // other_ stays apart at 9.
            addConst(normal_.value, normal_.name, normal_.title);
            addConst(good_.value, good_.name, good_.title);
            addConst(better_.value, better_.name, better_.title);
            addConst(best_.value, best_.name, best_.title);
            addConst(other_.value, other_.name, other_.title);

            mapNames.put("stepResultType", getMapName());
            mapTitles.put("stepResultType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class normal_ {
            public static final int value = 1;
            public static final String name = "normal";
            public static final String title = "中规中矩";
        }

        public static final class good_ {
            public static final int value = 2;
            public static final String name = "good";
            public static final String title = "小试牛刀";
        }

        public static final class better_ {
            public static final int value = 3;
            public static final String name = "better";
            public static final String title = "非同凡响";
        }

        public static final class best_ {
            public static final int value = 4;
            public static final String name = "best";
            public static final String title = "出类拔萃";
        }

        public static final class other_ {
            public static final int value = 9;
            public static final String name = "other";
            public static final String title = "其它";
        }
    }

    /**
     * 申请状态
     */
    public static final class applyStatus {

        /**
         * Three codes: 0 default, 1 applied by a user, 2 applied by a doctor.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            addConst(user_.value, user_.name, user_.title);
            // docker_ is code 2, so getTitle(2) returns its title and getTitle(3) returns null.
            addConst(docker_.value, docker_.name, docker_.title);

            mapNames.put("applyStatus", getMapName());
            mapTitles.put("applyStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class user_ {
            public static final int value = 1;
            public static final String name = "user";
            public static final String title = "用户申请";
        }

        public static final class docker_ {
            public static final int value = 2;
            public static final String name = "docker";
            public static final String title = "医生申请";
        }
    }


    /**
     * 日志内容类型
     */
    public static final class logContentType {

        /**
         * Four content kinds, 0 to 3.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            // Adds def_, text_, file_ and complex_ in code order, so iteration runs 0 to 3.
            addConst(def_.value, def_.name, def_.title);
            addConst(text_.value, text_.name, text_.title);
            addConst(file_.value, file_.name, file_.title);
            addConst(complex_.value, complex_.name, complex_.title);

            mapNames.put("logContentType", getMapName());
            mapTitles.put("logContentType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        /**
         * 缺省
         */
        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        /**
         * 文本
         */
        public static final class text_ {
            public static final int value = 1;
            public static final String name = "text";
            public static final String title = "文本";
        }

        /**
         * 文件
         */
        public static final class file_ {
            public static final int value = 2;
            public static final String name = "file";
            public static final String title = "文件";
        }

        /**
         * 综合
         */
        public static final class complex_ {
            public static final int value = 3;
            /**
             * complex_ at 3 is the highest code, and getName(4) returns null.
             */
            public static final String name = "complex";
            public static final String title = "综合";
        }

    }

    /**
     * 应用类型
     */
    public static final class appType {

        /**
         * Four platforms keyed 0 to 3. programType uses the same codes, names and titles for its
         * three entries 0 to 2 but has no entry for 3.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            // default_.name equals name_default and default_.title equals title_default. For code
            // 0, the group getters and ConstField.getConstName and getConstTitle therefore return
            // equal strings, although the outer methods answer without reading this map.
            addConst(default_.value, default_.name, default_.title);
            addConst(android_.value, android_.name, android_.title);
            addConst(ios_.value, ios_.name, ios_.title);
            addConst(web_.value, web_.name, web_.title);

            mapNames.put("appType", getMapName());
            mapTitles.put("appType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        /**
         * 缺省
         */
        public static final class default_ {
            public static final int value = 0;
            public static final String name = "default";
            public static final String title = "缺省";
        }

        /**
         * android
         */
        public static final class android_ {
            public static final int value = 1;
            public static final String name = "android";
            public static final String title = "android";
        }

        /**
         * ios
         */
        public static final class ios_ {
            public static final int value = 2;
            public static final String name = "ios";
            public static final String title = "ios";
        }

        /**
         * web
         */
        public static final class web_ {
            public static final int value = 3;
            /**
             * Only appType has a code 3, so getConstName("programType", 3) returns null while
             * getConstName("appType", 3) returns web_.name.
             */
            public static final String name = "web";
            public static final String title = "web";
        }

    }

    /**
     * 终端状态
     */
    public static final class terminalStatus {

        /**
         * Four states, 0 to 3: default, on, paused, off.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            // Added in code order 0 to 3, so iteration matches the numbering.
            addConst(on_.value, on_.name, on_.title);
            addConst(pause_.value, pause_.name, pause_.title);
            addConst(off_.value, off_.name, off_.title);

            mapNames.put("terminalStatus", getMapName());
            mapTitles.put("terminalStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class on_ {
            public static final int value = 1;
            public static final String name = "on";
            public static final String title = "启用";
        }

        public static final class pause_ {
            public static final int value = 2;
            public static final String name = "pause";
            public static final String title = "暂停";
        }

        public static final class off_ {
            /**
             * Code 3 is the top, so getName(4) returns null.
             */
            public static final int value = 3;
            public static final String name = "off";
            public static final String title = "停止";
        }
    }

    /**
     * 终端类型
     */
    public static final class terminalType {

        /**
         * Only two codes, 0 and 1. merchantType has the same layout but its own key and maps.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            addConst(normal_.value, normal_.name, normal_.title);

            mapNames.put("terminalType", getMapName());
            mapTitles.put("terminalType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class normal_ {
            /**
             * normal_ at 1 is the only code of this group that ConstField.getConstName resolves
             * through the registry, since 0 is answered with name_default.
             */
            public static final int value = 1;
            public static final String name = "normal";
            public static final String title = "普通";
        }
    }

    /**
     * 商家类型
     */
    public static final class merchantType {

        /**
         * Holds the same two entries as terminalType, but as a distinct group under
         * "merchantType".
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            addConst(normal_.value, normal_.name, normal_.title);

            mapNames.put("merchantType", getMapName());
            mapTitles.put("merchantType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class normal_ {
            /**
             * getTitle(1) returns normal_.title, and getTitle(2) returns null.
             */
            public static final int value = 1;
            public static final String name = "normal";
            public static final String title = "普通";
        }
    }

    /**
     * 订单类型枚举
     */
    public static final class orderType {

        /**
         * Codes start at 1, with no entry for 0. orderType.getName(0) returns null, but
         * ConstField.getConstName("orderType", 0) returns name_default, because 0 is settled
         * before the lookup.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            // Three kinds, 1 to 3, added in code order.
            addConst(pay_.value, pay_.name, pay_.title);
            addConst(refund_.value, refund_.name, refund_.title);
            addConst(cash_.value, cash_.name, cash_.title);

            mapNames.put("orderType", getMapName());
            mapTitles.put("orderType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class pay_ {
            public static final int value = 1;
            public static final String name = "pay";
            public static final String title = "支付";
        }

        public static final class refund_ {
            public static final int value = 2;
            public static final String name = "refund";
            public static final String title = "退款";
        }

        public static final class cash_ {
            public static final int value = 3;
            /**
             * cash_ at 3 is the highest code, and getTitle(4) returns null.
             */
            public static final String name = "cash";
            public static final String title = "提现";
        }
    }

    /**
     * 操作状态枚举
     */
    public static final class operateStatus {

        /**
         * Three operator kinds, 0 to 2. Code 0 is a real entry, machine_, which the
         * ConstField-level lookups report as the default name and title.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(machine_.value, machine_.name, machine_.title);
            addConst(people_.value, people_.name, people_.title);
            // replenish_ at 2 is added last and is the highest code.
            addConst(replenish_.value, replenish_.name, replenish_.title);

            mapNames.put("operateStatus", getMapName());
            mapTitles.put("operateStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class machine_ {
            public static final int value = 0;
            public static final String name = "machine";
            public static final String title = "系统";
        }

        public static final class people_ {
            public static final int value = 1;
            public static final String name = "people";
            public static final String title = "人工";
        }

        public static final class replenish_ {
            public static final int value = 2;
            public static final String name = "replenish";
            public static final String title = "补退";
        }

    }

    /**
     * 支付类型枚举
     */
    public static final class payType {

        /**
         * Four payment kinds keyed 1 to 4, with no code 0. sourceType uses codes 1 and 2 for the
         * same names wx and zfb, but its code 3 is a different entry.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            // Adds codes 1 to 4 in order; getName(0) and getName(5) both return null.
            addConst(wx_.value, wx_.name, wx_.title);
            addConst(zfb_.value, zfb_.name, zfb_.title);
            addConst(yl_.value, yl_.name, yl_.title);
            addConst(zm_.value, zm_.name, zm_.title);

            mapNames.put("payType", getMapName());
            mapTitles.put("payType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class wx_ {
            public static final int value = 1;
            public static final String name = "wx";
            public static final String title = "微信";
        }

        public static final class zfb_ {
            public static final int value = 2;
            public static final String name = "zfb";
            public static final String title = "支付宝";
        }

        public static final class yl_ {
            public static final int value = 3;
            public static final String name = "yl";
            public static final String title = "银联";
        }

        public static final class zm_ {
            /**
             * zm_ at 4 is the highest code.
             */
            public static final int value = 4;
            public static final String name = "zm";
            public static final String title = "芝麻信用";
        }

    }

    /**
     * 支付状态枚举
     */
    public static final class payStatus {

        /**
         * Three states, 0 to 2. default_.name equals name_default, but default_.title differs from
         * title_default. payStatus.getTitle(0) and ConstField.getConstTitle("payStatus", 0)
         * therefore return different strings.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(default_.value, default_.name, default_.title);
            // success_ at 1 and fail_ at 2 follow default_ in code order.
            addConst(success_.value, success_.name, success_.title);
            addConst(fail_.value, fail_.name, fail_.title);

            mapNames.put("payStatus", getMapName());
            mapTitles.put("payStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class default_ {
            public static final int value = 0;
            public static final String name = "default";
            public static final String title = "未支付";
        }

        public static final class success_ {
            public static final int value = 1;
            public static final String name = "success";
            public static final String title = "成功";
        }

        public static final class fail_ {
            public static final int value = 2;
            public static final String name = "fail";
            public static final String title = "失败";
        }
    }

    /**
     * 退款状态枚举
     */
    public static final class refundStatus {

        /**
         * Same codes and names as payStatus: 0 default, 1 success, 2 fail. Only default_.title
         * differs between the two groups.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(default_.value, default_.name, default_.title);
            addConst(success_.value, success_.name, success_.title);
            addConst(fail_.value, fail_.name, fail_.title);

            mapNames.put("refundStatus", getMapName());
            mapTitles.put("refundStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class default_ {
            /**
             * getTitle(0) gives this group's own not-refunded text. The ConstField-level title
             * lookup for 0 gives title_default instead.
             */
            public static final int value = 0;
            public static final String name = "default";
            public static final String title = "未退款";
        }

        public static final class success_ {
            public static final int value = 1;
            public static final String name = "success";
            public static final String title = "成功";
        }

        public static final class fail_ {
            public static final int value = 2;
            public static final String name = "fail";
            public static final String title = "失败";
        }
    }

    /**
     * 扣费状态枚举
     */
    public static final class deductStatus {

        /**
         * Two codes: 0 not deducted and 1 deducted.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(no_.value, no_.name, no_.title);
            addConst(yes_.value, yes_.name, yes_.title);

            mapNames.put("deductStatus", getMapName());
            mapTitles.put("deductStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class no_ {
            public static final int value = 0;
            public static final String name = "no";
            public static final String title = "未扣费";
        }

        public static final class yes_ {
            /**
             * Only code 1 resolves through ConstField.getConstName, because 0 returns name_default
             * there.
             */
            public static final int value = 1;
            public static final String name = "yes";
            public static final String title = "已扣费";
        }
    }


    /**
     * 订单状态枚举
     */
    public static final class orderStatus {

        /**
         * Codes 0 to 5, then 7, 8 and 9. There is no code 6, so getName(6) and
         * getConstName("orderStatus", 6) both return null.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            // Adds in code order, so iteration goes 0, 1, 2, 3, 4, 5, 7, 8, 9, and the gap shows
            // as a jump from 5 to 7.
            addConst(def_.value, def_.name, def_.title);
            addConst(prepare_.value, prepare_.name, prepare_.title);
            addConst(send_.value, send_.name, send_.title);
            addConst(recv_.value, recv_.name, recv_.title);
            addConst(pay_.value, pay_.name, pay_.title);
            addConst(refund_.value, refund_.name, refund_.title);
            addConst(over_.value, over_.name, over_.title);
            addConst(cancel_.value, cancel_.name, cancel_.title);
            addConst(finish_.value, finish_.name, finish_.title);

            mapNames.put("orderStatus", getMapName());
            mapTitles.put("orderStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class prepare_ {
            public static final int value = 1;
            public static final String name = "prepare";
            public static final String title = "已下订单";
        }

        public static final class send_ {
            public static final int value = 2;
            public static final String name = "send";
            public static final String title = "已发送";
        }

        public static final class recv_ {
            public static final int value = 3;
            public static final String name = "recv";
            public static final String title = "收到通知";
        }

        public static final class pay_ {
            public static final int value = 4;
            public static final String name = "pay";
            public static final String title = "已支付";
        }

        public static final class refund_ {
            public static final int value = 5;
            public static final String name = "refund";
            public static final String title = "已退款";
        }

        public static final class over_ {
            /**
             * over_ at 7 comes right after refund_ at 5.
             */
            public static final int value = 7;
            public static final String name = "over";
            public static final String title = "逾期未支付";
        }

        public static final class cancel_ {
            public static final int value = 8;
            public static final String name = "cancel";
            public static final String title = "已取消";
        }

        public static final class finish_ {
            /**
             * finish_ at 9 is the highest code. askStatus also uses 9 for finish_, but in a
             * separate map.
             */
            public static final int value = 9;
            public static final String name = "finish";
            public static final String title = "已结束";
        }
    }

    /**
     * 使用状态枚举
     */
    public static final class useStatus {

        /**
         * Two codes, 0 idle and 1 in use. Code 0 is a real state, yet the outer lookups report it
         * only as the default.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(idle_.value, idle_.name, idle_.title);
            addConst(work_.value, work_.name, work_.title);

            mapNames.put("useStatus", getMapName());
            mapTitles.put("useStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class idle_ {
            public static final int value = 0;
            public static final String name = "idle";
            public static final String title = "空闲";
        }

        public static final class work_ {
            public static final int value = 1;
            public static final String name = "work";
            public static final String title = "使用中";
        }

    }

    /**
     * 设置状态枚举
     */
    public static final class settingStatus {

        /**
         * Codes 0, 1, 2 and 9; codes 3 to 8 are absent and look up as null.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            addConst(prepare_.value, prepare_.name, prepare_.title);
            addConst(on_.value, on_.name, on_.title);
            addConst(fail_.value, fail_.name, fail_.title);

            mapNames.put("settingStatus", getMapName());
            mapTitles.put("settingStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            /**
             * def_.title here differs from title_default, so settingStatus.getTitle(0) and
             * ConstField.getConstTitle("settingStatus", 0) return different strings.
             */
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "正常";
        }

        public static final class prepare_ {
            public static final int value = 1;
            public static final String name = "prepare";
            public static final String title = "准备";
        }

        public static final class on_ {
            public static final int value = 2;
            public static final String name = "on";
            public static final String title = "正在设置";
        }

        public static final class fail_ {
            /**
             * fail_ jumps to 9, the same failure code that upgradeStatus uses.
             */
            public static final int value = 9;
            public static final String name = "fail";
            public static final String title = "设置失败";
        }

    }

    /**
     * 升级状态枚举
     */
    public static final class upgradeStatus {

        /**
         * Codes 0 to 3 and 9. It follows the layout of settingStatus, adds errorVer_ at 3, and
         * keeps failure at 9.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            addConst(prepare_.value, prepare_.name, prepare_.title);
            addConst(on_.value, on_.name, on_.title);
            // errorVer_ is added before fail_, so iteration lists 3 before 9.
            addConst(errorVer_.value, errorVer_.name, errorVer_.title);
            addConst(fail_.value, fail_.name, fail_.title);

            mapNames.put("upgradeStatus", getMapName());
            mapTitles.put("upgradeStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "正常";
        }

        public static final class prepare_ {
            public static final int value = 1;
            public static final String name = "prepare";
            public static final String title = "准备";
        }

        public static final class on_ {
            public static final int value = 2;
            public static final String name = "on";
            public static final String title = "正在升级";
        }

        public static final class errorVer_ {
            public static final int value = 3;
            public static final String name = "errorVer";
            public static final String title = "版本异常";
        }

        public static final class fail_ {
            /**
             * Code 9; codes 4 to 8 return null.
             */
            public static final int value = 9;
            public static final String name = "fail";
            public static final String title = "升级失败";
        }

    }

    /**
     * 绑定状态枚举
     */
    public static final class bindStatus {

        /**
         * Two codes, 0 unbound and 1 bound. openidStatus holds the same two entries under its own
         * key.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(no_.value, no_.name, no_.title);
            addConst(yes_.value, yes_.name, yes_.title);

            mapNames.put("bindStatus", getMapName());
            mapTitles.put("bindStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class no_ {
            public static final int value = 0;
            public static final String name = "no";
            public static final String title = "未绑定";
        }

        public static final class yes_ {
            public static final int value = 1;
            public static final String name = "yes";
            public static final String title = "已绑定";
        }

    }

    /**
     * 注册状态枚举
     */
    public static final class registStatus {

        /**
         * Same two codes and texts as isRegist, registered under "registStatus". The two maps are
         * separate objects.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(no_.value, no_.name, no_.title);
            addConst(yes_.value, yes_.name, yes_.title);

            mapNames.put("registStatus", getMapName());
            mapTitles.put("registStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class no_ {
            public static final int value = 0;
            public static final String name = "no";
            public static final String title = "未注册";
        }

        public static final class yes_ {
            /**
             * yes_ at 1 is the only code of this group that getConstName resolves through the
             * registry.
             */
            public static final int value = 1;
            public static final String name = "yes";
            public static final String title = "已注册";
        }

    }

    /**
     * 设备状态枚举
     */
    public static final class deviceStatus {

        /**
         * Codes 0, 1 and 9; 2 to 8 are absent.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(normal_.value, normal_.name, normal_.title);
            addConst(error_.value, error_.name, error_.title);
            addConst(other_.value, other_.name, other_.title);

            mapNames.put("deviceStatus", getMapName());
            mapTitles.put("deviceStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class normal_ {
            public static final int value = 0;
            public static final String name = "normal";
            public static final String title = "正常";
        }

        public static final class error_ {
            public static final int value = 1;
            public static final String name = "error";
            public static final String title = "设备异常";
        }

        public static final class other_ {
            /**
             * other_ at 9 is matched only exactly. A code such as 5 does not fall back to it and
             * returns null.
             */
            public static final int value = 9;
            public static final String name = "other";
            public static final String title = "其它错误";
        }

    }

    /**
     * 导联类型枚举
     */
    public static final class conducType {

        /**
         * Four codes, 0 to 3. def_.title differs from title_default, so the group getter and
         * ConstField.getConstTitle disagree for code 0.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            // Added in code order 0 to 3.
            addConst(def_.value, def_.name, def_.title);
            addConst(one_.value, one_.name, one_.title);
            addConst(three_.value, three_.name, three_.title);
            addConst(tween_.value, tween_.name, tween_.title);

            mapNames.put("conducType", getMapName());
            mapTitles.put("conducType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "默认";
        }

        public static final class one_ {
            public static final int value = 1;
            public static final String name = "one";
            public static final String title = "单导";
        }

        public static final class three_ {
            public static final int value = 2;
            public static final String name = "three";
            public static final String title = "三导";
        }

        public static final class tween_ {
            /**
             * tween_ at 3 is the highest code, so getName(4) returns null.
             */
            public static final int value = 3;
            public static final String name = "tween";
            public static final String title = "十二导";
        }

    }

    /**
     * 方位类型枚举
     */
    public static final class sideType {

        /**
         * Three codes: 0 default, 1 left, 2 right. poseType puts left and right at 2 and 3
         * instead.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            addConst(left_.value, left_.name, left_.title);
            addConst(right_.value, right_.name, right_.title);

            mapNames.put("sideType", getMapName());
            mapTitles.put("sideType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "默认";
        }

        public static final class left_ {
            public static final int value = 1;
            public static final String name = "left";
            public static final String title = "左";
        }

        public static final class right_ {
            public static final int value = 2;
            public static final String name = "right";
            public static final String title = "右";
        }

    }

    /**
     * 设备类型枚举
     */
    public static final class deviceType {

        /**
         * Codes 0, 1, 2 and 9, with other_ at 9 after a gap from 3 to 8.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            addConst(sock_.value, sock_.name, sock_.title);
            addConst(dress_.value, dress_.name, dress_.title);
            addConst(other_.value, other_.name, other_.title);

            mapNames.put("deviceType", getMapName());
            mapTitles.put("deviceType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "默认";
        }

        public static final class sock_ {
            public static final int value = 1;
            public static final String name = "sock";
            public static final String title = "袜子";
        }

        public static final class dress_ {
            public static final int value = 2;
            public static final String name = "dress";
            public static final String title = "心电衣";
        }

        public static final class other_ {
            /**
             * Code 9 for other, the same code that deviceStatus, actType, loginType and the three
             * result groups give their other_ entries.
             */
            public static final int value = 9;
            public static final String name = "other";
            public static final String title = "其它";
        }

    }

    /**
     * 升级类型枚举
     */
    public static final class upgradeType {

        /**
         * Three codes, 0 to 2: default, optional update, forced update.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        /**
         * Adds in code order, so force_ at 2 comes last.
         */
        private static void initMap(){
            addConst(def_.value, def_.name, def_.title);
            addConst(option_.value, option_.name, option_.title);
            addConst(force_.value, force_.name, force_.title);

            mapNames.put("upgradeType", getMapName());
            mapTitles.put("upgradeType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        /**
         * 更新类型枚举
         */
        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        /**
         * 更新类型枚举
         */
        public static final class option_ {
            public static final int value = 1;
            public static final String name = "option";
            public static final String title = "提示更新";
        }

        /**
         * 更新类型枚举
         */
        public static final class force_ {
            public static final int value = 2;
            public static final String name = "force";
            public static final String title = "强制更新";
        }

    }

    /**
     * 程序类型枚举
     */
    public static final class programType {

        /**
         * Codes 0 to 2, with the same names and titles as the first three appType entries.
         * default_ matches name_default and title_default, so the outer lookups and this group's
         * getters agree for 0.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(default_.value, default_.name, default_.title);
            addConst(android_.value, android_.name, android_.title);
            // ios_ at 2 is the last entry, so getName(3) returns null here even though appType has
            // a code 3.
            addConst(ios_.value, ios_.name, ios_.title);

            mapNames.put("programType", getMapName());
            mapTitles.put("programType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        /**
         * 缺省
         */
        public static final class default_ {
            public static final int value = 0;
            public static final String name = "default";
            public static final String title = "缺省";
        }

        /**
         * android
         */
        public static final class android_ {
            public static final int value = 1;
            public static final String name = "android";
            public static final String title = "android";
        }

        /**
         * ios
         */
        public static final class ios_ {
            public static final int value = 2;
            public static final String name = "ios";
            public static final String title = "ios";
        }

    }

    /**
     * 联系方式枚举
     */
    public static final class contactType {

        /**
         * Two codes, 0 and 1. Because the entry at 0 is a real contact kind,
         * ConstField.getConstName("contactType", 0) hides it behind name_default, while
         * contactType.getName(0) returns it.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init(){
            initMap();
        }

        public static final String getName(int value){
            return mapName.get(value);
        }

        public static final String getTitle(int value){
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName(){
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle(){
            return mapTitle;
        }

        private static void initMap(){
            addConst(wechat_.value, wechat_.name, wechat_.title);
            addConst(mailbox_.value, mailbox_.name, mailbox_.title);

            mapNames.put("contactType", getMapName());
            mapTitles.put("contactType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle){
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        /**
         * 联系方式枚举
         */
        public static final class wechat_ {
            public static final int value = 0;
            public static final String name = "wechat";
            public static final String title = "微信";
        }

        /**
         * 联系方式枚举
         */
        public static final class mailbox_ {
            public static final int value = 1;
            /**
             * mailbox_ at 1 is the highest code.
             */
            public static final String name = "mailbox";
            public static final String title = "邮箱";
        }

    }

    /**
     * 日志级别枚举
     */
    public static final class logRank {
        /**
         * Codes 1 to 4 with no 0. logRank.getName(0) returns null, while
         * ConstField.getConstName("logRank", 0) returns name_default.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init() {
            initMap();
        }

        public static final String getName(int value) {
            return mapName.get(value);
        }

        public static final String getTitle(int value) {
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName() {
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle() {
            return mapTitle;
        }

        private static void initMap() {
            // The codes rise with the names debug, info, warn and error, from 1 to 4, and
            // iteration follows the same order.
            addConst(debug_.value, debug_.name, debug_.title);
            addConst(info_.value, info_.name, info_.title);
            addConst(warn_.value, warn_.name, warn_.title);
            addConst(error_.value, error_.name, error_.title);

            mapNames.put("logRank", getMapName());
            mapTitles.put("logRank", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle) {
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class debug_ {
            public static final int value = 1;
            public static final String name = "debug";
            public static final String title = "调试";
        }

        public static final class info_ {
            public static final int value = 2;
            public static final String name = "info";
            public static final String title = "信息";
        }

        public static final class warn_ {
            public static final int value = 3;
            public static final String name = "warn";
            public static final String title = "警告";
        }

        public static final class error_ {
            /**
             * error_ at 4 is the highest, so getTitle(5) returns null.
             */
            public static final int value = 4;
            public static final String name = "error";
            public static final String title = "错误";
        }

    }

    /**
     * 操作结果枚举
     */
    public static final class opResult {
        /**
         * Two results, success at 0 and fail at 1, so a zero code means success here.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init() {
            initMap();
        }

        public static final String getName(int value) {
            return mapName.get(value);
        }

        public static final String getTitle(int value) {
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName() {
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle() {
            return mapTitle;
        }

        private static void initMap() {
            // success_ at 0 resolves only through opResult's own getters.
            // ConstField.getConstTitle("opResult", 0) returns title_default.
            addConst(success_.value, success_.name, success_.title);
            addConst(fail_.value, fail_.name, fail_.title);

            mapNames.put("opResult", getMapName());
            mapTitles.put("opResult", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle) {
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class success_ {
            public static final int value = 0;
            public static final String name = "success";
            public static final String title = "成功";
        }

        public static final class fail_ {
            public static final int value = 1;
            public static final String name = "fail";
            public static final String title = "失败";
        }

    }

    /**
     * 活动类型枚举
     */
    public static final class actType {

        /**
         * Codes 0 to 3 and 9.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init() {
            initMap();
        }

        public static final String getName(int value) {
            return mapName.get(value);
        }

        public static final String getTitle(int value) {
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName() {
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle() {
            return mapTitle;
        }

        private static void initMap() {
            // Adds in code order, so iteration ends with other_ at 9.
            addConst(def_.value, def_.name, def_.title);
            addConst(base_.value, base_.name, base_.title);
            addConst(business_.value, business_.name, business_.title);
            addConst(extend_.value, extend_.name, extend_.title);
            addConst(other_.value, other_.name, other_.title);

            mapNames.put("actType", getMapName());
            mapTitles.put("actType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle) {
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        //region 常量枚举
        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class base_ {
            public static final int value = 1;
            public static final String name = "base";
            public static final String title = "基础";
        }

        public static final class business_ {
            public static final int value = 2;
            public static final String name = "business";
            public static final String title = "业务";
        }

        public static final class extend_ {
            public static final int value = 3;
            public static final String name = "extend";
            public static final String title = "扩展";
        }

        public static final class other_ {
            public static final int value = 9;
            public static final String name = "other";
            public static final String title = "其它";
        }
        //endregion

    }

    /**
     * 账号状态枚举
     */
    public static final class openidStatus {

        /**
         * Two codes, 0 and 1, with the same names and titles as bindStatus, in its own maps under
         * "openidStatus".
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init() {
            initMap();
        }

        public static final String getName(int value) {
            return mapName.get(value);
        }

        public static final String getTitle(int value) {
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName() {
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle() {
            return mapTitle;
        }

        private static void initMap() {
            addConst(no_.value, no_.name, no_.title);
            addConst(yes_.value, yes_.name, yes_.title);

            mapNames.put("openidStatus", getMapName());
            mapTitles.put("openidStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle) {
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class no_ {
            public static final int value = 0;
            public static final String name = "no";
            public static final String title = "未绑定";
        }

        public static final class yes_ {
            public static final int value = 1;
            public static final String name = "yes";
            public static final String title = "已绑定";
        }

    }

    /**
     * 号码状态枚举
     */
    public static final class numberStatus {

        /**
         * Two codes: 0 enabled and 1 frozen, so zero is the active state.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init() {
            initMap();
        }

        public static final String getName(int value) {
            return mapName.get(value);
        }

        public static final String getTitle(int value) {
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName() {
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle() {
            return mapTitle;
        }

        private static void initMap() {
            addConst(start_.value, start_.name, start_.title);
            addConst(frozen_.value, frozen_.name, frozen_.title);

            mapNames.put("numberStatus", getMapName());
            mapTitles.put("numberStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle) {
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class start_ {
            public static final int value = 0;
            public static final String name = "start";
            public static final String title = "启用";
        }

        public static final class frozen_ {
            /**
             * frozen_ at 1 is the only code of this group that ConstField.getConstTitle resolves
             * through the registry.
             */
            public static final int value = 1;
            public static final String name = "frozen";
            public static final String title = "冻结";
        }

    }

    /**
     * 登录类型枚举
     */
    public static final class loginType {

        /**
         * Codes 0, 1, 2 and 9; codes 3 to 8 return null.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init() {
            initMap();
        }

        public static final String getName(int value) {
            return mapName.get(value);
        }

        public static final String getTitle(int value) {
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName() {
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle() {
            return mapTitle;
        }

        private static void initMap() {
            addConst(def_.value, def_.name, def_.title);
            addConst(app_.value, app_.name, app_.title);
            addConst(web_.value, web_.name, web_.title);
            addConst(other_.value, other_.name, other_.title);

            mapNames.put("loginType", getMapName());
            mapTitles.put("loginType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle) {
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        //region 常量枚举
        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class app_ {
            public static final int value = 1;
            public static final String name = "app";
            public static final String title = "手机";
        }

        public static final class web_ {
            public static final int value = 2;
            public static final String name = "web";
            public static final String title = "电脑";
        }

        public static final class other_ {
            /**
             * other_ at 9 comes after web_ at 2.
             */
            public static final int value = 9;
            public static final String name = "other";
            public static final String title = "其它";
        }
        //endregion

    }

    /**
     * 在线状态枚举
     */
    public static final class onlineStatus {

        /**
         * Two codes, 0 and 1. onlineStatusLeft and onlineStatusRight hold equal entries under
         * their own keys, and initField registers this group well before them.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init() {
            initMap();
        }

        public static final String getName(int value) {
            return mapName.get(value);
        }

        public static final String getTitle(int value) {
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName() {
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle() {
            return mapTitle;
        }

        private static void initMap() {
            addConst(no_.value, no_.name, no_.title);
            addConst(yes_.value, yes_.name, yes_.title);

            mapNames.put("onlineStatus", getMapName());
            mapTitles.put("onlineStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle) {
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        /**
         * 在线状态枚举
         */
        public static final class no_ {
            public static final int value = 0;
            public static final String name = "no";
            public static final String title = "未在线";
        }

        /**
         * 在线状态枚举
         */
        public static final class yes_ {
            public static final int value = 1;
            public static final String name = "yes";
            public static final String title = "已在线";
        }

    }

    /**
     * 用户状态枚举
     */
    public static final class userStatus {

        /**
         * Five states, 0 to 4.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init() {
            initMap();
        }

        public static final String getName(int value) {
            return mapName.get(value);
        }

        public static final String getTitle(int value) {
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName() {
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle() {
            return mapTitle;
        }

        private static void initMap() {
            // Adds def_ through invalId_ in code order, so iteration lists 0 to 4.
            addConst(def_.value, def_.name, def_.title);
            addConst(normal_.value, normal_.name, normal_.title);
            addConst(pause_.value, pause_.name, pause_.title);
            addConst(stop_.value, stop_.name, stop_.title);
            addConst(invalId_.value, invalId_.name, invalId_.title);

            mapNames.put("userStatus", getMapName());
            mapTitles.put("userStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle) {
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class normal_ {
            public static final int value = 1;
            public static final String name = "normal";
            public static final String title = "正常";
        }

        public static final class pause_ {
            public static final int value = 2;
            public static final String name = "pause";
            public static final String title = "暂停";
        }

        public static final class stop_ {
            public static final int value = 3;
            public static final String name = "stop";
            public static final String title = "停止";
        }

        public static final class invalId_ {
            /**
             * invalId_ stores its name string with the same mixed case, and getName(4) returns it
             * exactly as written.
             */
            public static final int value = 4;
            public static final String name = "invalId";
            public static final String title = "无效";
        }

    }

    /**
     * 用户来源枚举
     */
    public static final class sourceType {

        /**
         * Three sources keyed 1 to 3, with no code 0, so sourceType.getName(0) returns null.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init() {
            initMap();
        }

        public static final String getName(int value) {
            return mapName.get(value);
        }

        public static final String getTitle(int value) {
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName() {
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle() {
            return mapTitle;
        }

        private static void initMap() {
            // wx_ and zfb_ reuse the names and the codes 1 and 2 that payType gives them, but in
            // separate maps.
            addConst(wx_.value, wx_.name, wx_.title);
            addConst(zfb_.value, zfb_.name, zfb_.title);
            addConst(qq_.value, qq_.name, qq_.title);

            mapNames.put("sourceType", getMapName());
            mapTitles.put("sourceType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle) {
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class wx_ {
            public static final int value = 1;
            public static final String name = "wx";
            public static final String title = "微信";
        }

        public static final class zfb_ {
            public static final int value = 2;
            public static final String name = "zfb";
            public static final String title = "支付宝";
        }

        public static final class qq_ {
            public static final int value = 3;
            public static final String name = "qq";
            public static final String title = "扣扣";
        }

    }

    /**
     * 用户性别枚举
     */
    public static final class sex {

        /**
         * Unlike the other groups, the titles for codes 1 and 2 come from Android string resources
         * rather than literals. These maps therefore hold whatever those resources returned when
         * man_ and female_ were first initialized.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();
        /**
         * Maps a code straight to a title without touching the maps, so it does not depend on init
         * having run. Codes 1 and 2 give the resource-based titles; 0, negatives and any other
         * number fall through to other_.title. For example, getSex(7) returns other_.title.
         */
        public static String getSex(int sexValue) {
            switch (sexValue) {
                case 1:
                    return man_.title;
                case 2:
                    return female_.title;
                // case 0 shares the default branch, so 0 and every code not listed return the same
                // title.
                case 0:
                default:
                    return other_.title;
            }
        }

        public static final void init() {
            initMap();
        }

        public static final String getName(int value) {
            return mapName.get(value);
        }

        public static final String getTitle(int value) {
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName() {
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle() {
            return mapTitle;
        }

        private static void initMap() {
            addConst(other_.value, other_.name, other_.title);
            // Reading man_.title here initializes the man_ class, unlike reading man_.value,
            // because a field set from a method call is not a compile-time constant. That is when
            // the App.getApp().getString call runs, so sex.init needs that call to succeed at this
            // point.
            addConst(man_.value, man_.name, man_.title);
            addConst(female_.value, female_.name, female_.title);

            mapNames.put("sex", getMapName());
            mapTitles.put("sex", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle) {
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        //region 常量枚举
        /**
         * 性别枚举
         */
        public static final class other_ {
            public static final int value = 0;
            public static final String name = "other";
            public static final String title = "保密";
        }

        /**
         * 性别枚举
         */
        public static final class man_ {
            public static final int value = 1;
            public static final String name = "man";
            /**
             * Computed once, when man_ is initialized. The field is final, so a later change in
             * the string resource's value is not picked up here or in the maps built from it.
             */
            public static final String title = App.getApp().getString(R.string.next_man);
        }

        /**
         * 性别枚举
         */
        public static final class female_ {
            public static final int value = 2;
            public static final String name = "female";
            /**
             * Evaluated once, like man_.title, so getSex(2) and getTitle(2) both return this same
             * stored string.
             */
            public static final String title = App.getApp().getString(R.string.next_woman);
        }
        //endregion

    }

    /**
     * 完善资料类型枚举
     */
    public static final class perfectType {

        /**
         * Two codes: 0 default and 1 completed.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init() {
            initMap();
        }

        public static final String getName(int value) {
            return mapName.get(value);
        }

        public static final String getTitle(int value) {
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName() {
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle() {
            return mapTitle;
        }

        private static void initMap() {
            addConst(def_.value, def_.name, def_.title);
            addConst(yes_.value, yes_.name, yes_.title);

            mapNames.put("perfectType", getMapName());
            mapTitles.put("perfectType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle) {
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class yes_ {
            /**
             * yes_ at 1 is the only code of this group that ConstField.getConstName resolves.
             */
            public static final int value = 1;
            public static final String name = "yes";
            public static final String title = "已完善";
        }

    }

    /**
     * 角色类型枚举
     */
    public static final class roleType {

        /**
         * Codes 0, 1, 9, 20, 90, 91 and 99, identical to authortyType. It is registered near the
         * start of initField, third after companyType and enableStatus.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init() {
            initMap();
        }

        public static final String getName(int value) {
            return mapName.get(value);
        }

        public static final String getTitle(int value) {
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName() {
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle() {
            return mapTitle;
        }

        /**
         * Ascending insertion keeps iteration at 0, 1, 9, 20, 90, 91, 99, and getName(50) returns
         * null.
         */
        private static void initMap() {
            addConst(def_.value, def_.name, def_.title);
            addConst(normal_.value, normal_.name, normal_.title);
            addConst(test_.value, test_.name, test_.title);
            addConst(doctor_.value, doctor_.name, doctor_.title);
            addConst(service_.value, service_.name, service_.title);
            addConst(maint_.value, maint_.name, maint_.title);
            addConst(admin_.value, admin_.name, admin_.title);

            mapNames.put("roleType", getMapName());
            mapTitles.put("roleType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle) {
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class normal_ {
            public static final int value = 1;
            public static final String name = "normal";
            public static final String title = "普通";
        }

        public static final class test_ {
            public static final int value = 9;
            public static final String name = "test";
            public static final String title = "测试用户";
        }

        public static final class doctor_ {
            /**
             * doctor_ is at 20, so codes 10 to 19 and 21 to 89 are unassigned.
             */
            public static final int value = 20;
            public static final String name = "doctor";
            public static final String title = "医生";
        }

        public static final class service_ {
            public static final int value = 90;
            public static final String name = "service";
            public static final String title = "客服";
        }

        public static final class maint_ {
            public static final int value = 91;
            public static final String name = "maint";
            public static final String title = "维护";
        }

        public static final class admin_ {
            public static final int value = 99;
            public static final String name = "admin";
            public static final String title = "管理员";
        }

    }

    /**
     * 启用状态枚举
     */
    public static final class enableStatus {

        /**
         * Two codes, where 0 is enabled and 1 is disabled.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init() {
            initMap();
        }

        public static final String getName(int value) {
            return mapName.get(value);
        }

        public static final String getTitle(int value) {
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName() {
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle() {
            return mapTitle;
        }

        private static void initMap() {
            addConst(on_.value, on_.name, on_.title);
            addConst(off_.value, off_.name, off_.title);

            mapNames.put("enableStatus", getMapName());
            mapTitles.put("enableStatus", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle) {
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        /**
         * 启用状态枚举
         */
        public static final class on_ {
            /**
             * For on_ at 0, the ConstField lookups answer name_default and title_default, so it is
             * read through enableStatus.getTitle(0).
             */
            public static final int value = 0;
            public static final String name = "on";
            public static final String title = "启用";
        }

        /**
         * 启用状态枚举
         */
        public static final class off_ {
            public static final int value = 1;
            public static final String name = "off";
            public static final String title = "禁用";
        }

    }

    /**
     * 公司枚举
     */
    public static final class companyType {

        /**
         * Codes 0 to 3. This group is registered first of all, so "companyType" is the first key
         * when either registry is iterated.
         */
        private static Map<Integer, String> mapName = new LinkedHashMap<>();
        private static Map<Integer, String> mapTitle = new LinkedHashMap<>();

        public static final void init() {
            initMap();
        }

        public static final String getName(int value) {
            return mapName.get(value);
        }

        public static final String getTitle(int value) {
            return mapTitle.get(value);
        }

        public static final Map<Integer, String> getMapName() {
            return mapName;
        }

        public static final Map<Integer, String> getMapTitle() {
            return mapTitle;
        }

        private static void initMap() {
            // Adds def_ and then the entries for codes 1 to 3, in code order.
            addConst(def_.value, def_.name, def_.title);
            addConst(youhong_.value, youhong_.name, youhong_.title);
            addConst(ruikang_.value, ruikang_.name, ruikang_.title);
            addConst(torvoro_.value, torvoro_.name, torvoro_.title);

            mapNames.put("companyType", getMapName());
            mapTitles.put("companyType", getMapTitle());
        }

        private static void addConst(int nValue, String strName, String strTitle) {
            mapName.put(nValue, strName);
            mapTitle.put(nValue, strTitle);
        }

        public static final class def_ {
            public static final int value = 0;
            public static final String name = "def";
            public static final String title = "缺省";
        }

        public static final class youhong_ {
            public static final int value = 1;
            public static final String name = "youhong";
            public static final String title = "示例公司甲";
        }

        public static final class ruikang_ {
            public static final int value = 2;
            public static final String name = "ruikang";
            public static final String title = "示例公司乙";
        }

        public static final class torvoro_ {
            /**
             * Code 3 is the highest, so getName(4) returns null.
             */
            public static final int value = 3;
            public static final String name = "torvoro";
            public static final String title = "示例公司丙";
        }

    }


}
