/*
 * Describes the backend HTTP API as a Retrofit service interface and holds a few address strings.
 * A caller builds an okhttp RequestBody, calls a POST method and subscribes to the returned RxJava
 * 2 Observable. The request goes out only on subscription, and again on each new subscription; the
 * decoded MsgResponse is emitted once before completion. Transport failures, and with the usual
 * RxJava 2 adapter non-2xx statuses, arrive as onError, not as an envelope. No state is kept and
 * nothing here orders the calls. Path prefixes group the endpoints: members for accounts, friends,
 * orders and config; dress for devices, abnormalities, motion, tags and heart statistics; hrv for
 * sleep and HRV; plus bare .do paths.
 */
package com.belsaren.health.project.local.url;

import com.belsaren.health.project.local.entity.MsgResponse;
import com.belsaren.health.project.module.business.item.bindDevice.BeanBindDevice;
import com.belsaren.health.project.module.business.item.checkLogin.BeanCheckLogin;
import com.belsaren.health.project.module.business.item.create.BeanCreate;
import com.belsaren.health.project.module.business.item.domainIndex.BeanDomainIndex;
import com.belsaren.health.project.module.business.item.drawHrvCalendar.BeanDrawHrvCalendar;
import com.belsaren.health.project.module.business.item.ecgCollection.BeanEcgCollection;
import com.belsaren.health.project.module.business.item.getAbnMinuteDraw.BeanGetAbnMinuteDrawReport;
import com.belsaren.health.project.module.business.item.getAbnomalList.BeanGetAbnomalList;
import com.belsaren.health.project.module.business.item.getAbnomalStatistics.BeanGetAbnomalStatisticsReport;
import com.belsaren.health.project.module.business.item.getBehavior.BeanGetBehavior;
import com.belsaren.health.project.module.business.item.getConfigSite.BeanGetConfigSite;
import com.belsaren.health.project.module.business.item.getDaySurvey.BeanGetDaySurvey;
import com.belsaren.health.project.module.business.item.getDayValidSurvey.BeanGetDayValidSurvey;
import com.belsaren.health.project.module.business.item.getDevice.BeanGetDevice;
import com.belsaren.health.project.module.business.item.getHelpCenterList.BeanGetHelpCenterList;
import com.belsaren.health.project.module.business.item.getHistoryReport.BeanGetHistoryReport;
import com.belsaren.health.project.module.business.item.getHomePageInfo.BeanGetHomePageInfo;
import com.belsaren.health.project.module.business.item.getHrateDraw.BeanGetHrateDrawReport;
import com.belsaren.health.project.module.business.item.getMainPage.BeanGetMainPage;
import com.belsaren.health.project.module.business.item.getMaxRateDraw.BeanGetMaxRateDraw;
import com.belsaren.health.project.module.business.item.getMeditationList.BeanGetMeditationList;
import com.belsaren.health.project.module.business.item.getMinuteFile.BeanGetMinuteFile;
import com.belsaren.health.project.module.business.item.getMinuteReport.BeanGetMinuteReport;
import com.belsaren.health.project.module.business.item.getMotionList.BeanGetMotionList;
import com.belsaren.health.project.module.business.item.getMotionTotal.BeanGetMotionTotal;
import com.belsaren.health.project.module.business.item.getMsDetail.BeanGetMsDetail;
import com.belsaren.health.project.module.business.item.getPfDetail.BeanGetPfDetail;
import com.belsaren.health.project.module.business.item.getPreciseMatrix.BeanGetPreciseMatrix;
import com.belsaren.health.project.module.business.item.getPreciseReport.BeanGetPreciseReport;
import com.belsaren.health.project.module.business.item.getPreciseReportList.BeanGetPreciseReportList;
import com.belsaren.health.project.module.business.item.getProgramVersion.BeanGetProgramVersion;
import com.belsaren.health.project.module.business.item.getRealAbnormal.BeanGetRealAbnormal;
import com.belsaren.health.project.module.business.item.getSetting.BeanGetSetting;
import com.belsaren.health.project.module.business.item.getSleepInfo.BeanGetSleepInfo;
import com.belsaren.health.project.module.business.item.getTrail.BeanGetTrail;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.goodsList.BeanGoodsList;
import com.belsaren.health.project.module.business.item.heartHealth.BeanHeartHealth;
import com.belsaren.health.project.module.business.item.hrateDayList.BeanHrateDayList;
import com.belsaren.health.project.module.business.item.hrateDrawMulti.BeanHrateDrawMulti;
import com.belsaren.health.project.module.business.item.hrateMinuteList.BeanHrateMinuteList;
import com.belsaren.health.project.module.business.item.hrvDraw.BeanHrvDraw;
import com.belsaren.health.project.module.business.item.list.BeanList;
import com.belsaren.health.project.module.business.item.mspfRatio.BeanMspfRatio;
import com.belsaren.health.project.module.business.item.ota.BeanOta;
import com.belsaren.health.project.module.business.item.saveContactUs.BeanSaveContactUs;
import com.belsaren.health.project.module.business.item.share.BeanShare;
import com.belsaren.health.project.module.business.item.shareList.BeanShareList;
import com.belsaren.health.project.module.business.item.uploadAppLog.BeanUploadAppLog;
import com.belsaren.health.project.module.business.item.whenOpen.BeanWhenOpen;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UrlManager {

    /**
     * Interface fields are implicitly public static final, so this and the next string are
     * compile-time constants read as UrlManager.privacyPolicy without any instance. Unlike the
     * endpoint paths they are absolute addresses of static .html documents, so Retrofit's base URL
     * plays no part in them, and changing the server base URL does not move them.
     */
    String privacyPolicy = "http://docs.example/M00/00/A4/rBOs2l38MUyAPGjuAABYO6ju87w82.html";
    /**
     * Follows the same rules as privacyPolicy: absolute and served over plain http, so it bypasses
     * the base URL entirely. A change of document host needs an edit here, not in the Retrofit
     * setup.
     */
    String termsOfService = "http://docs.example/M00/00/A4/rBOs2l38MUyAFQ-lAAB6z05O2IQ12.html";

    /**
     * Unlike the annotated paths below, this string is bound to no method of this interface, so
     * Retrofit never applies it on its own, and code that uses it must resolve it against the
     * server base URL. With no leading slash it resolves relative to the base path: a base whose
     * path is /api/ yields /api/filectl/file/api/upload. A leading slash would instead drop the
     * /api/ part.
     */
    String upload = "filectl/file/api/upload";
    /**
     * Shares the filectl/file/api prefix with upload, adding an ext segment before uploadFiles.
     * Nothing derives one constant from the other, so if the file service prefix moves, both
     * strings need the same edit. It resolves against the base URL by the same rule as upload.
     */
    String uploadFiles = "filectl/file/api/ext/uploadFiles";

    /**
     * Another relative path not tied to a Retrofit method, resolved against the base URL the same
     * way as upload. It sits under the same dress/device/api prefix as bind, unbind, userDevice,
     * updateTitle, filterDevices and ota. A change to that server prefix must therefore be made
     * here as well as in those annotations.
     */
    String uploadBlueStatus = "dress/device/api/sync";

    /**
     * 创建订单
     */
    @POST("members/order/api/create")
    Observable<MsgResponse<BeanCreate>> create(
            @Body RequestBody body
    );

    /**
     * 朋友-收到的分享
     */
    @POST("members/friend/api/shareList")
    Observable<MsgResponse<BeanShareList>> shareList(
            @Body RequestBody body
    );

    /**
     * 获取在售商品
     */
    @POST("members/goods/api/listOnline")
    Observable<MsgResponse<BeanGoodsList>> goodsList(
            @Body RequestBody body
    );

    /**
     *  获取心率健康
     */
    @POST("heartHealth.do")
    Observable<MsgResponse<BeanHeartHealth>> heartHealth(
            @Body RequestBody body
    );

    /**
     *  页面初始化接口
     */
    @POST("domainIndex.do")
    Observable<MsgResponse<BeanDomainIndex>> domainIndex(
            @Body RequestBody body
    );

    /**
     * 解除授权
     */
    @POST("members/friend/api/deAuth")
    Observable<MsgResponse> deAuth(
            @Body RequestBody body
    );

    /**
     * 朋友-分享
     */
    @POST("members/friend/api/share")
    Observable<MsgResponse<BeanShare>> share(
            @Body RequestBody body
    );

    /**
     * 实时日志上传
     */
    @POST("uploadAppLog.do")
    Observable<MsgResponse<BeanUploadAppLog>> uploadAppLog(
            @Body RequestBody body
    );

    /**
     * 获取分钟心率报告
     */
    @POST("getHistoryMinuteReport.do")
    Observable<MsgResponse<BeanGetMinuteReport>> getHistoryMinuteReport(
            @Body RequestBody body
    );

    /**
     * 获取配置信息
     */
    @POST("getConfigSite.do")
    Observable<MsgResponse<BeanGetConfigSite>> getConfigSite(
            @Body RequestBody body
    );

    /**
     * 申请帮助中心和service，beta等地址
     */
    @POST("members/config/getHelpCenterList")
    Observable<MsgResponse<BeanGetHelpCenterList>> getHelpCenterList(
            @Body RequestBody body
    );

    /**
     * 获取连续心率实时数据
     */
    @POST("getHrateDraw.do")
    Observable<MsgResponse<BeanGetHrateDrawReport>> getHrateDrawReport(
            @Body RequestBody body
    );

    /**
     * 获取历史列表
     */
    @POST("getHistoryReport.do")
    Observable<MsgResponse<BeanGetHistoryReport>> getHistoryReport(
            @Body RequestBody body
    );

    /**
     * 获取心率文件
     */
    @POST("getMinuteFile.do")
    Observable<MsgResponse<BeanGetMinuteFile>> getMinuteFile(
            @Body RequestBody body
    );

    /**
     * 获取最大心率绘图
     */
    @POST("getMaxRateDraw.do")
    Observable<MsgResponse<BeanGetMaxRateDraw>> getMaxRateDraw(
            @Body RequestBody body
    );

    /**
     * 获取实时异常绘图
     */
    @POST("dress/abn/api/getAbnMinuteDraw")
    Observable<MsgResponse<BeanGetAbnMinuteDrawReport>> getAbnMinuteDraw(
            @Body RequestBody body
    );

    /**
     * 保存异常标记
     */
    @POST("dress/abn/api/saveAbnTag")
    Observable<MsgResponse> saveAbnTag(
            @Body RequestBody body
    );

    /**
     * 获取实时异常统计
     */
    @POST("getAbnomalStatistics.do")
    Observable<MsgResponse<BeanGetAbnomalStatisticsReport>> getAbnomalStatisticsReport(
            @Body RequestBody body
    );

    /**
     * 保存联系我们
     */
    @POST("members/us/api/saveContactUs")
    Observable<MsgResponse<BeanSaveContactUs>> saveContactUs(
            @Body RequestBody body
    );

    /**
     * 获取异常列表
     */
    @POST("dress/abn/api/getDrawAbnormalList")
    Observable<MsgResponse<BeanGetAbnomalList>> getAbnomalList(
            @Body RequestBody body
    );

    /**
     * 检查是否登录
     */
    @POST("members/user/api/ext/checkLogin")
    Observable<MsgResponse<BeanCheckLogin>> requestCodeLogin(
            @Body RequestBody body
    );

    /**
     * 保存用户信息
     */
    @POST("members/user/api/saveUserInfo")
    Observable<MsgResponse<BeanGetUser>> requestRegister(
            @Body RequestBody body
    );

    /**
     *
     * 查询实时异常
     */
    @POST("dress/abn/api/getAbnormalReport")
    Observable<MsgResponse<BeanGetRealAbnormal>> getRealAbnormal(
            @Body RequestBody body
    );

    /**
     *
     * 查询实时异常日历
     */
    @POST("dress/abn/api/getAbnormalCalendar")
    Observable<MsgResponse<List<String>>> getAbnormalCalendar(
            @Body RequestBody body
    );

    /**
     *
     * 卡绑定
     */
    @POST("dress/device/api/bind")
    Observable<MsgResponse<BeanBindDevice>> bindDevice(
            @Body RequestBody body
    );

    /**
     *
     * 卡解绑定
     */
    @POST("dress/device/api/unbind")
    Observable<MsgResponse> unbindDevice(
            @Body RequestBody body
    );

    /**
     *
     * 卡查询
     */
    @POST("dress/device/api/userDevice")
    Observable<MsgResponse<BeanGetDevice>> getDevice(
            @Body RequestBody body
    );

    /**
     *
     * 更新标题
     */
    @POST("dress/device/api/updateTitle")
    Observable<MsgResponse> updateTitle(
            @Body RequestBody body
    );

    /**
     *
     * 获取用户信息
     */
    @POST("members/user/api/getUser")
    Observable<MsgResponse<BeanGetUser>> getUserInfo(
            @Body RequestBody body
    );

    /**
     * 发送验证码
     *
     */
    @POST("members/idcode/api/ext/send")
    Observable<MsgResponse> sendVerify(
            @Body RequestBody body
    );

    /**
     * 蓝牙filter
     *
     */
    @POST("dress/device/api/filterDevices")
    Observable<MsgResponse<List<String>>> bluScanDevice(
            @Body RequestBody body
    );

    /**
     * 解析心率
     *
     */
    @POST("dress/abn/api/interpretation")
    Observable<MsgResponse<String>> interpretation(
            @Body RequestBody body
    );

    /**
     * ota
     *
     */
    @POST("dress/device/api/ota")
    Observable<MsgResponse<BeanOta>> ota(
            @Body RequestBody body
    );

    /**
     * 开始页
     *
     */
    @POST("members/user/api/ext/whenOpen")
    Observable<MsgResponse<BeanWhenOpen>> whenOpen(
            @Body RequestBody body
    );

    /**
     * 上传电话参数
     *
     */
    @POST("members/user/api/uploadPhoneInfo")
    Observable<MsgResponse> uploadPhoneInfo(
            @Body RequestBody body
    );

    /**
     * 更新系统设置
     *
     */
    @POST("dress/motion/api/saveSetting")
    Observable<MsgResponse> saveSetting(
            @Body RequestBody body
    );

    /**
     * 获取系统设置
     *
     */
    @POST("dress/motion/api/getSetting")
    Observable<MsgResponse<BeanGetSetting>> getSetting(
            @Body RequestBody body
    );

    /**
     * 上传今日运动记录
     *
     */
    @POST("dress/motion/api/putMotionRecord")
    Observable<MsgResponse> putMotionRecord(
            @Body RequestBody body
    );

    /**
     * 获取运动数据
     *
     */
    @POST("dress/motion/api/getMotionTotal")
    Observable<MsgResponse<BeanGetMotionTotal>> getMotionTotal(
            @Body RequestBody body
    );

    /**
     * 获取运动记录列表
     *
     */
    @POST("dress/motion/api/getMotionList")
    Observable<MsgResponse<BeanGetMotionList>> getMotionList(
            @Body RequestBody body
    );

    /**
     * 获取最新的类型
     *
     */
    @POST("dress/motion/api/getNewestType")
    Observable<MsgResponse<Integer>> getNewestType(
            @Body RequestBody body
    );

    /**
     * 取得主页信息
     *
     */
    @POST("dress/motion/api/getHomePageInfo")
    Observable<MsgResponse<BeanGetHomePageInfo>> getHomePageInfo(
            @Body RequestBody body
    );

    /**
     * 获取日心率
     *
     */
    @POST("dress/hrate/api/hrateDayList")
    Observable<MsgResponse<BeanHrateDayList>> hrateDayList(
            @Body RequestBody body
    );

    /**
     * 获取分钟心率
     *
     */
    @POST("dress/hrate/api/hrateMinuteList")
    Observable<MsgResponse<BeanHrateMinuteList>> hrateMinuteList(
            @Body RequestBody body
    );

    /**
     * 实时心率
     *
     */
    @POST("dress/hrate/api/hrateDrawMulti")
    Observable<MsgResponse<BeanHrateDrawMulti>> hrateDrawMulti(
            @Body RequestBody body
    );

    /**
     * 获取实时心率文件
     *
     */
    @POST("dress/hrate/api/getMinutePrecise")
    Observable<MsgResponse<BeanGetMinuteReport>> getMinuteReport(
            @Body RequestBody body
    );

    /**
     * 查询历史列表数据
     *
     */
    @POST("hrv/sleep/api/list")
    Observable<MsgResponse<List<BeanList>>> list(
            @Body RequestBody body
    );

    /**
     * 获取睡眠数据
     *
     */
    @POST("hrv/sleep/api/getSleepInfo")
    Observable<MsgResponse<BeanGetSleepInfo>> getSleepInfo(
            @Body RequestBody body
    );

    /**
     * 获取睡眠日历
     *
     */
    @POST("hrv/sleep/api/getSleepCalendar")
    Observable<MsgResponse<List<String>>> getSleepCalendar(
            @Body RequestBody body
    );

    /**
     * 上传睡眠数据
     *
     */
    @POST("hrv/sleep/api/setSleepInfo")
    Observable<MsgResponse> setSleepInfo(
            @Body RequestBody body
    );

    /**
     * 新建标记的列表项
     *
     */
    @POST("dress/tag/api/addBehavior")
    Observable<MsgResponse> addBehavior(
            @Body RequestBody body
    );

    /**
     * 获取日常标记数据
     *
     */
    @POST("dress/tag/api/getBehavior")
    Observable<MsgResponse<BeanGetBehavior>> getBehavior(
            @Body RequestBody body
    );

    /**
     * 删除标记
     *
     */
    @POST("dress/tag/api/delBehavior")
    Observable<MsgResponse> delBehavior(
            @Body RequestBody body
    );

    /**
     * 更新标记的列表项
     *
     */
    @POST("dress/tag/api/updateBehavior")
    Observable<MsgResponse> updateBehavior(
            @Body RequestBody body
    );

    /**
     * 获取首页数据
     *
     */
    @POST("dress/mainPage/api/getNewMainPage")
    Observable<MsgResponse<BeanGetMainPage>> GetMainPage(
            @Body RequestBody body
    );

    /**
     * 用户是否同意共享
     *
     */
    @POST("members/friend/api/auth")
    Observable<MsgResponse<BeanShareList.RowsBean>> auth(
            @Body RequestBody body
    );

    /**
     * 申请共享
     *
     */
    @POST("members/friend/api/authRequest")
    Observable<MsgResponse<BeanShareList.RowsBean>> authRequest(
            @Body RequestBody body
    );

    /**
     * 校验PIN码
     *
     */
    @POST("members/friend/api/verify")
    Observable<MsgResponse<String>> verify(
            @Body RequestBody body
    );

    /**
     * 当前心率所有数据
     *
     */
    @POST("dress/heartStati/api/ecgCollection")
    Observable<MsgResponse<BeanEcgCollection>> ecgCollection(
            @Body RequestBody body
    );

    /**
     * 当日有效心率概况
     *
     */
    @POST("dress/heartStati/api/getDayValidSurvey")
    Observable<MsgResponse<BeanGetDayValidSurvey>> getDayValidSurvey(
            @Body RequestBody body
    );

    /**
     * 心率统计图
     *
     */
    @POST("dress/heartStati/api/getNewDaySurvey")
    Observable<MsgResponse<BeanGetDaySurvey>> getDaySurvey(
            @Body RequestBody body
    );

    /**
     * Hrv日历
     *
     */
    @POST("dress/heartStati/api/getCalendar")
    Observable<MsgResponse<BeanDrawHrvCalendar>> drawHrvCalendarNew(
            @Body RequestBody body
    );

    /**
     * 获取日历
     *
     */
    @POST("hrv/userHrv/api/getMspfCalendar")
    Observable<MsgResponse<List<String>>> getMspfCalendar(
            @Body RequestBody body
    );

    /**
     * 获取ms详情
     *
     */
    @POST("hrv/userHrv/api/getMsDetail")
    Observable<MsgResponse<BeanGetMsDetail>> getMsDetail(
            @Body RequestBody body
    );

    /**
     * 获取pf详情
     *
     */
    @POST("hrv/userHrv/api/getPfDetail")
    Observable<MsgResponse<BeanGetPfDetail>> getPfDetail(
            @Body RequestBody body
    );

    /**
     * 获取精准矩阵
     *
     */
    @POST("hrv/userHrv/api/getPreciseMatrix")
    Observable<MsgResponse<BeanGetPreciseMatrix>> getPreciseMatrix(
            @Body RequestBody body
    );

    /**
     * 获取精准报告
     *
     */
    @POST("hrv/userHrv/api/getPreciseReport")
    Observable<MsgResponse<BeanGetPreciseReport>> getPreciseReport(
            @Body RequestBody body
    );

    /**
     * 获取精准报告列表
     *
     */
    @POST("hrv/userHrv/api/getPreciseReportList")
    Observable<MsgResponse<BeanGetPreciseReportList>> getPreciseReportList(
            @Body RequestBody body
    );

    /**
     * 获取mspfRatio
     *
     */
    @POST("hrv/userHrv/api/mspfRatio")
    Observable<MsgResponse<BeanMspfRatio>> mspfRatio(
            @Body RequestBody body
    );

    /**
     * 当日hrv概要
     *
     */
    @POST("hrv/draw/api/hrv")
    Observable<MsgResponse<BeanHrvDraw>> hrvDrawNew(
            @Body RequestBody body
    );

    /**
     * 获取运动轨迹
     *
     */
    @POST("dress/motion/api/getTrail")
    Observable<MsgResponse<BeanGetTrail>> getTrail(
            @Body RequestBody body
    );

    /**
     * 获取冥想类型列表
     *
     */
    @POST("dress/motion/api/getMeditationList")
    Observable<MsgResponse<BeanGetMeditationList>> getMeditationList(
            @Body RequestBody body
    );

    /**
     * 获取程序版本
     *
     */
    @POST("dress/version/downloadAddress")
    Observable<MsgResponse<BeanGetProgramVersion>> getProgramVersion(
            @Body RequestBody body
    );
}
