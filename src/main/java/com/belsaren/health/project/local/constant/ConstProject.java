/*
 * Splits a numeric id space with fixed start values of 1, 10000, 40000 and 60000, then fills the
 * business range with ids derived as offsets from its start.
 */
package com.belsaren.health.project.local.constant;

public class ConstProject {
    /**
     * =======================================================================
     * ===================================SQL========================================
     * =======================================================================
     */
    public static final int baseId_start = 1;        //第一条数据
    public static final int tableId_start = 10000;    //table开始
    public static final int businessId_start = 40000; //业务数据开始
    public static final int eventId_start = 60000;    //事件id开始

    /**
     * id: 40000-49999
     */
    public static final class businessId {

        //业务数据id
        public static final int getRoleType = businessId_start + 0; //获取角色
        public static final int getUserInfo = businessId_start + 1; //获取用户信息
        public static final int getPageUser = businessId_start + 2; //获取用户列表
        public static final int updatePassword = businessId_start + 3;    //修改密码
        public static final int updateUserInfo = businessId_start + 4;     //修改用户信息
        public static final int sendVerify = businessId_start + 5;     //发送验证码
        public static final int checkVerify = businessId_start + 6; //验证验证码
        public static final int uploadHead = businessId_start + 7; //上传头像
        public static final int forgetPassword = businessId_start + 8; //忘记密码
        public static final int getDepartments = businessId_start + 9; //获取科室列表
        public static final int getDutys = businessId_start + 10; //获取职责列表
        public static final int getUserTask = businessId_start + 11; //获取任务列表
        public static final int updateUserTask = businessId_start + 12; //更新任务列表
        public static final int getSdkAuth = businessId_start + 13;   //获取sdk授权
        public static final int getSdkType = businessId_start + 14;    //获取sdk类型
        public static final int saveDoctor = businessId_start + 15;    //保存医生
        public static final int getDevice = businessId_start + 16;    //获取设备列表
        public static final int bindDevice = businessId_start + 17;   //绑定设备
        public static final int uploadBlueStatus = businessId_start + 18; //上传蓝牙状态
        public static final int getSampling = businessId_start + 19; //获取采样频率
        public static final int updateSampling = businessId_start + 20; //更新采样频率
        public static final int saveContactUs = businessId_start + 21; //联系我们
        public static final int getProgramVersion = businessId_start + 22; //获取程序版本
        public static final int getConfigSite = businessId_start + 23; //获取是否显示配置菜单
        public static final int uploadAppLog = businessId_start + 24; //上传app日志
        public static final int getAppLog = businessId_start + 25; //获取APP日志
        public static final int getTorvoroAuth = businessId_start + 26; //获取Langlang授权

        /**
         * 40000 + 1000 gives 41000. That is set apart from the consecutive run but still inside
         * the 40000–49999 business range and below eventId_start.
         */
        public static final int forceUntyDevice = businessId_start + 1000; //强制解绑

    }

}
