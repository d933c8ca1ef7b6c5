/*
 * Bridges a wearable BLE SDK and a caller-supplied InsCallback for one device. The constructor
 * registers nine listeners on BindManager, UnbindManager and BleFacade, and each listener event
 * becomes a JSON string handed to callback.onNotify with deviceId, deviceName and an action name.
 * Sync and bind events use status codes: 0 start, 1 stop, 2 progress, 3 success, 4 failure and 5
 * bind cancel; data events are Gson dumps of the SDK object. Public setters build model objects
 * from their arguments and pass them to BleFacade or DeviceController, and setting outcomes return
 * through settingListener to onSetResult. onDestory must be called to remove the listeners the
 * constructor added.
 */
package com.ellelor.communication.ins;

import android.content.Context;

import app.ble.BleFacade;
import app.ble.control.DeviceController;
import wear.ble.sdk.BleSettings;
import wear.ble.sdk.listener.BindManager;
import wear.ble.sdk.listener.CameraManager;
import wear.ble.sdk.listener.DeviceInfoManager;
import wear.ble.sdk.listener.NoticeManager;
import app.listener.SettingStore;
import wear.ble.sdk.listener.SyncManager;
import wear.ble.sdk.listener.UnbindManager;
import wear.ble.sdk.protocol.health.entity.ActivityData;
import wear.ble.sdk.protocol.health.entity.BloodPressureItem;
import wear.ble.sdk.protocol.health.entity.BloodPressureSummary;
import wear.ble.sdk.protocol.health.entity.HeartRateItem;
import wear.ble.sdk.protocol.health.entity.HeartRateSummary;
import wear.ble.sdk.protocol.health.entity.SleepItem;
import wear.ble.sdk.protocol.health.entity.SleepSummary;
import wear.ble.sdk.protocol.health.entity.SportItem;
import wear.ble.sdk.protocol.health.entity.SportSummary;
import app.device.model.ActivityDataCount;
import app.device.model.Alarm;
import wear.ble.sdk.device.model.BasicInfo;
import app.device.model.BatteryInfo2;
import app.device.model.HandWearMode;
import app.device.model.HeartRateInterval;
import app.device.model.HeartRateMeasureMode;
import app.device.model.HidInfo;
import app.device.model.IncomingCallInfo;
import app.device.model.LiveData;
import app.device.model.LongSit;
import wear.ble.sdk.device.model.NewMessageDetail;
import app.device.model.NotDisturbPara;
import wear.ble.sdk.device.model.NoticeCenterSwitch;
import app.device.model.QuickSportMode;
import wear.ble.sdk.device.model.SnInfo;
import app.device.model.SoftVersionInfo;
import app.device.model.SportGoal;
import app.device.model.SupportFunctionInfo;
import app.device.model.SystemTime;
import wear.ble.sdk.device.model.UnitInfo;
import app.device.model.UpHandGesture;
import app.device.model.UserInfo;

import com.google.gson.Gson;
import com.ellelor.communication.model.AM5Alarm;
import com.ellelor.communication.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置AM5相关的Ins的实现类
 */
public class InsSet_AM5 {
	private String deviceId;
	private String deviceName;
	/**
	 * Must be non-null: every notify path dereferences it without a check, so a null callback
	 * throws on the first event.
	 */
	private InsCallback callback;
	private Context context;
	/**
	 * Set by either setTime overload and cleared by onSetResult on any TIME result; while false,
	 * TIME results are dropped instead of reported.
	 */
	private boolean timeSetPending = false;
	/**
	 * Set by setAlarm and cleared by onSetResult on any ALARM result; while false, ALARM results
	 * are not reported.
	 */
	private boolean alarmSetPending = false;

	/**
	 * Reports bind outcomes under action_user_bind: status 3 on success, 4 on failure, 5 on
	 * cancel. onReject and onNeedAuth send nothing, so a caller waiting on those paths gets no
	 * notification.
	 */
	private BindManager.BindListener bindListener = new BindManager.BindListener() {
		@Override
		public void onReject() {

		}

		@Override
		public void onSuccess() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 3);
				jsonObject.put("action", "action_user_bind");
				jsonObject.put("description", "no error");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Calls callback.onNotify directly rather than sendNotify; the effect is the same,
			// with the action passed before the JSON.
			callback.onNotify(deviceId,deviceName,"action_user_bind",jsonObject.toString());
		}

		@Override
		public void onCancel() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 5);
				jsonObject.put("action", "action_user_bind");
				jsonObject.put("description", "bind cancel");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.onNotify(deviceId,deviceName,"action_user_bind",jsonObject.toString());
		}

		@Override
		public void onFailed(BindManager.BindFailure error) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 4);
				jsonObject.put("action", "action_user_bind");
				// The BindFailure object is stored as is, so the serialized description is that
				// object's string form rather than a fixed message.
				jsonObject.put("description", error);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.onNotify(deviceId,deviceName,"action_user_bind",jsonObject.toString());
		}

		@Override
		public void onNeedAuth() {

		}
	};

	/**
	 * Reports unbind outcomes under action_user_unbind with status 3 for success and 4 for
	 * failure, matching the bind codes.
	 */
	private UnbindManager.UnbindListener unbindListener = new UnbindManager.UnbindListener() {
		@Override
		public void onSuccess() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 3);
				jsonObject.put("action", "action_user_unbind");
				jsonObject.put("description", "no error");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.onNotify(deviceId,deviceName,"action_user_unbind",jsonObject.toString());
		}

		@Override
		public void onFailed() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 4);
				jsonObject.put("action", "action_user_unbind");
				jsonObject.put("description", "unBind Fail");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.onNotify(deviceId,deviceName,"action_user_unbind",jsonObject.toString());
		}
	};

	/**
	 * Forwards four device queries as JSON: basic info, live data, function table and activity
	 * count are whole-object Gson dumps. The MAC address is wrapped by hand. The SN, HID, time,
	 * battery, notice-switch and version callbacks are ignored.
	 */
	private DeviceInfoManager.DeviceInfoListener deviceInfoListener = new DeviceInfoManager.DeviceInfoListener() {

		@Override
		public void onGetBasicInfo(BasicInfo basicInfo) {
			Gson gson = new Gson();
			String json = gson.toJson(basicInfo);
			sendNotify(json, "action_basic_info");
		}

		@Override
		public void onGetSNInfo(SnInfo snInfo) {

		}

		@Override
		public void onGetMacAddress(String macAddress) {
			JSONObject jsonObject = new JSONObject();
			try {
				// Strips spaces and upper-cases, so "aa bb cc" becomes "AABBCC". A null address
				// throws before either put, and the catch below lets "{}" still be sent.
				jsonObject.put("macAddress", macAddress.replaceAll(" ", "").toUpperCase());
				jsonObject.put("action","action_mac_address");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e){
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_mac_address");
		}

		@Override
		public void onGetLiveData(LiveData data) {
			Gson gson = new Gson();
			String json = gson.toJson(data);
			sendNotify(json, "action_live_data");
		}

		@Override
		public void onGetHIDInfo(HidInfo hidInfo) {

		}

		@Override
		public void onGetFunctionTable(SupportFunctionInfo functionInfo) {
			Log.i("Am5HealthDataParser", "onGetFunctionTable");
			Gson gson = new Gson();
			String json = gson.toJson(functionInfo);
			sendNotify(json, "action_function_support");
		}

		@Override
		public void onGetTime(SystemTime time) {

		}

		@Override
		public void onGetBatteryInfo(BatteryInfo2 batteryInfo) {

		}

		@Override
		public void onGetNoticeCenterSwitchStatus(NoticeCenterSwitch noticeCenterSwitch) {

		}

		@Override
		public void onGetActivityCount(ActivityDataCount activityDataCount) {
			Gson gson = new Gson();
			String json = gson.toJson(activityDataCount);
			sendNotify(json, "action_activity_count");
		}

		@Override
		public void onGetDeviceSummarySoftVersionInfo(SoftVersionInfo deviceSummarySoftVersionInfo) {

		}
	};

	/**
	 * Every SettingStore outcome goes to onSetResult, which decides by key whether it is reported
	 * and under which action name.
	 */
	private SettingStore.SettingListener settingListener = new SettingStore.SettingListener() {

		@Override
		public void onSuccess(SettingStore.SettingKey set) {
			sendSetResult(true, set);
		}

		@Override
		public void onFailed(SettingStore.SettingKey set) {
			sendSetResult(false, set);
		}
	};

	/**
	 * Turns three call and message events into {"result":true,"action":...} notifications.
	 * onUnReadMessage sends nothing.
	 */
	private NoticeManager.NoticeListener noticeListener = new NoticeManager.NoticeListener() {

		@Override
		public void onStopCall() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("result", true);
				jsonObject.put("action", "action_notice_comming_call_stop");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_notice_comming_call_stop");
		}

		@Override
		public void onNewMessage() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("result", true);
				jsonObject.put("action", "action_notice_new_message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_notice_new_message");
		}

		@Override
		public void onCalling() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("result", true);
				jsonObject.put("action", "action_notice_comming_call");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_notice_comming_call");
		}

		@Override
		public void onUnReadMessage() {

		}
	};

	private CameraManager.CameraListener cameraListener = new CameraManager.CameraListener() {
		@Override
		public void onSuccess(CameraManager.CameraAction action) {
			// The CAMERA_ENTER branch is empty and onFailed does nothing, so camera events never
			// reach the callback.
			if(CameraManager.CameraAction.CAMERA_ENTER == action){

			}
		}

		@Override
		public void onFailed(CameraManager.CameraAction action) {

		}
	};

	/**
	 * PS : 同步配置数据
	 */
	private SyncManager.ConfigSyncListener syncConfigListener = new SyncManager.ConfigSyncListener() {
		// Reports configuration sync state under action_sync_config with status 0 on start, 1 on
		// stop, 3 on success and 4 on failure. It carries no progress value.
		@Override
		public void onStart(){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 0);
				jsonObject.put("action", "action_sync_config");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_sync_config");
		}
		@Override
		public void onStop(){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 1);
				jsonObject.put("action", "action_sync_config");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_sync_config");
		}
		@Override
		public void onSuccess(){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 3);
				jsonObject.put("action", "action_sync_config");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_sync_config");
		}
		@Override
		public void onFailed() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 4);
				jsonObject.put("action", "action_sync_config");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_sync_config");
		}
	};

	/**
	 * PS : 同步健康数据
	 */
	private SyncManager.HealthSyncListener syncHealthListener = new SyncManager.HealthSyncListener() {

		// Health sync uses the same status codes as config sync, plus status 2 with a progress
		// value. Success always reports progress 100, and failure adds the description "sync
		// fail".
		@Override
		public void onStart() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 0);
				jsonObject.put("action", "action_sync_health_data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_sync_health_data");
		}

		@Override
		public void onStop() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 1);
				jsonObject.put("action", "action_sync_health_data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_sync_health_data");
		}

		@Override
		public void onSuccess() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 3);
				jsonObject.put("progress", 100);
				jsonObject.put("action", "action_sync_health_data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_sync_health_data");
		}

		@Override
		public void onFailed() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 4);
				jsonObject.put("description", "sync fail");
				jsonObject.put("action", "action_sync_health_data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_sync_health_data");

		}

		@Override
		public void onGetHeartRateData(HeartRateSummary heartRateSummary,
									   List<HeartRateItem> heartRateItemList) {
			// Only the summary is serialized; the per-item list is not forwarded, and the same
			// holds for the blood pressure, sport and sleep callbacks below.
			Gson gson = new Gson();
			String json = gson.toJson(heartRateSummary);
			sendNotify(json, "action_sync_health_data_heart_rate");
		}

		@Override
		public void onGetBloodPressureData(BloodPressureSummary bloodPressureSummary,
										   List<BloodPressureItem> bpBloodPressureItemList) {
			Gson gson = new Gson();
			String json = gson.toJson(bloodPressureSummary);
			sendNotify(json, "action_sync_health_data_blood_pressure");
		}

		@Override
		public void onGetSportData(SportSummary sportSummary, List<SportItem> sportItemList) {
			Gson gson = new Gson();
			String json = gson.toJson(sportSummary);
			sendNotify(json, "action_sync_health_data_sport");
		}

		@Override
		public void onGetSleepData(SleepSummary sleepSummary, List<SleepItem> sleepItemList) {
			Gson gson = new Gson();
			String json = gson.toJson(sleepSummary);
			sendNotify(json, "action_sync_health_data_sleep");
		}

		@Override
		public void onProgress(int progress) {
			JSONObject jsonObject = new JSONObject();
			try {
				// Status 2 marks an in-progress update; the progress integer is passed through
				// unchanged from the SDK.
				jsonObject.put("status", 2);
				jsonObject.put("progress", progress);
				jsonObject.put("action", "action_sync_health_data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_sync_health_data");
		}
	};

	/**
	 * Activity sync status goes out under action_sync_activity. Each activity record goes out
	 * separately under action_sync_activity_data as a full Gson dump.
	 */
	private SyncManager.ActivitySyncListener syncActivityListener = new SyncManager.ActivitySyncListener() {

		@Override
		public void onStart() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 0);
				jsonObject.put("action", "action_sync_activity");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_sync_activity");
		}

		@Override
		public void onStop() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 1);
				jsonObject.put("action", "action_sync_activity");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_sync_activity");
		}

		@Override
		public void onSuccess() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 3);
				jsonObject.put("action", "action_sync_activity");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_sync_activity");
		}

		@Override
		public void onFailed() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("status", 4);
				jsonObject.put("action", "action_sync_activity");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendNotify(jsonObject.toString(), "action_sync_activity");
		}

		@Override
		public void onGetActivityData(ActivityData activity) {
			Gson gson = new Gson();
			String json = gson.toJson(activity);
			sendNotify(json, "action_sync_activity_data");
		}
	};

	/**
	 * Listeners are registered before the constructor returns, so events can reach the callback as
	 * soon as it is built. Each instance must later be paired with onDestory.
	 */
	public InsSet_AM5(Context context, String deviceId, String deviceName, InsCallback callback) {
		this.context = context;
		this.callback = callback;
		this.deviceId = deviceId;
		this.deviceName = deviceName;
		// Must run after the fields are assigned, because the listeners read callback, deviceId
		// and deviceName when events arrive.
		registerListeners();
	}

	/**
	 * 注册 Listener
	 */
	private void registerListeners() {
		BindManager.addBindListener(bindListener);
		UnbindManager.addUnbindListener(unbindListener);
		BleFacade.addDeviceListener(deviceInfoListener);
		BleFacade.addSettingStoreListener(settingListener);
		BleFacade.addCallListener(noticeListener);
		BleFacade.addCameraCallback(cameraListener);
		BleFacade.addSyncListener(syncConfigListener);
		BleFacade.addHealthListener(syncHealthListener);
		BleFacade.addActivityListener(syncActivityListener);
	}

	/**
	 * 解除注册 Listener
	 */
	public void onDestory() {
		// Removes the same nine listener instances registered in registerListeners; the two lists
		// must stay in step when a listener is added or dropped.
		BindManager.removeBindListener(bindListener);
		UnbindManager.removeUnbindListener(unbindListener);
		BleFacade.removeDeviceListener(deviceInfoListener);
		BleFacade.removeSettingStoreListener(settingListener);
		BleFacade.removeCallListener(noticeListener);
		BleFacade.removeCameraCallback(cameraListener);
		BleFacade.removeSyncListener(syncConfigListener);
		BleFacade.removeHealthListener(syncHealthListener);
		BleFacade.removeActivityListener(syncActivityListener);
	}

	private void sendNotify(String data, String action) {

		// Note the argument order: notifyCallback takes data first, but it passes action before
		// data to onNotify.
		notifyCallback(data, action);

	}

	/**
	 * 设置结果返回
	 *
	 * @param result
	 */
	private void sendSetResult(boolean result, SettingStore.SettingKey action) {
		// Thin pass-through; the key-to-action mapping and the pending-flag checks live in
		// onSetResult.
		onSetResult(result, action);
	}

	/**
	 * 重启设备
	 */

	public void reboot() {
		// Makes a single no-argument BleFacade.stopScan call and uses none of this instance's
		// fields; any device reply arrives only through the registered listeners.
		BleFacade.stopScan();
	}

	/**
	 * 获取基本信息
	 */

	public void getBasicInfo() {
		// Calls BleFacade.closeAll only; if the basic-info data arrives, it is through
		// deviceInfoListener as action_basic_info.
		BleFacade.closeAll();
	}

	/**
	 * 绑定
	 */

	public void bindDevice() {
		// Calls BleFacade.pauseAll only; if a bind outcome arrives, it is through bindListener.
		BleFacade.pauseAll();
	}

	/**
	 * 获取活动数据数量
	 */

	public void getActivityCount() {
		BleFacade.cancelScan();
	}

	/**
	 * 解除绑定
	 */

	public void unBindDevice() {
		// Calls BleFacade.stopAll only; if an unbind outcome arrives, it is through
		// unbindListener.
		BleFacade.stopAll();
	}

	/**
	 * 是否是绑定状态
	 */

	public boolean isBind() {
		// Returns BleFacade.isReady() directly, with no state kept in this class.
		return BleFacade.isReady();
	}

	/**
	 * 获取MAC地址
	 */

	public void getMacAddress() {
		// Calls BleFacade.refreshLinkMode only; if a MAC address arrives, onGetMacAddress delivers
		// it.
		BleFacade.refreshLinkMode();
	}

	/**
	 * 停止同步配置数据
	 */

	public void stopSyncConfigData() {
		BleFacade.cancelTask();
	}

	/**
	 * 停止同步活动数据
	 */

	public void stopSyncActivityData() {
		BleFacade.finishTask();
	}

	/**
	 * 停止同步健康数据
	 */

	public void stopSyncHealthData() {
		BleFacade.updateFirmware();
	}

	/**
	 * 获取实时数据
	 */

	public void getLiveData() {
		BleFacade.flushAll();
	}

	/**
	 * 获取功能支持信息
	 */

	public void getFunctionInfo() {
		BleFacade.restartLink();
	}

	/**
	 * 同步活动数据
	 */

	public void syncActivityData() {
		BleFacade.flushQueue();
	}

	/**
	 * 同步配置数据
	 */

	public void syncConfigData() {
		// Calls BleFacade.syncData only; syncConfigListener reports whatever progress the SDK
		// emits.
		BleFacade.syncData();
	}

	/**
	 * 同步健康数据
	 */

	public void syncHealthData() {
		// Calls BleFacade.disposeSession only; syncHealthListener reports any health sync events
		// the SDK emits.
		BleFacade.disposeSession();
	}

	/**
	 * PS : 设置个人信息
	 *
	 * @param year
	 * @param month
	 * @param day
	 * @param weight
	 * @param height
	 * @param sex
	 */

	public void setUserInfo(int year, int month, int day, int weight, int height, int sex) {
		// Copies the arguments into a UserInfo, with sex stored as gender, and sends it through
		// DeviceController rather than BleFacade. The outcome, if any, arrives as the USER_INFO
		// setting key.
		UserInfo userInfo = new UserInfo();
		userInfo.year = year;
		userInfo.month = month;
		userInfo.day = day;
		userInfo.weight = weight;
		userInfo.height = height;
		userInfo.gender = sex;
		DeviceController.send(userInfo);
	}

	/**
	 * Desc: 设置个人信息（pending）
	 */

	public void setUserInfoPending(int year, int month, int day, int weight, int height, int sex) {
		// Builds and sends the same UserInfo as setUserInfo, the same way; it sets no pending
		// flag.
		UserInfo userInfo = new UserInfo();
		userInfo.year = year;
		userInfo.month = month;
		userInfo.day = day;
		userInfo.weight = weight;
		userInfo.height = height;
		userInfo.gender = sex;
		DeviceController.send(userInfo);
	}

	/**
	 * 设置目标步数
	 *
	 * @param sportStep
	 */

	public void setGoal(String sportStep) {
		SportGoal sportGoal = new SportGoal();
		// Parses the step count string, so "8000" becomes 8000. A non-numeric or null string
		// throws NumberFormatException and nothing is sent.
		sportGoal.sportStep = Integer.parseInt(sportStep);
		DeviceController.send(sportGoal);
	}

	/**
	 * 设置手环配戴方式 left = 0,right=1
	 *
	 * @param hand
	 */

	public void setHandWearMode(int hand) {
		HandWearMode handWearMode = new HandWearMode();
		// Only 0 and 1 are mapped; any other value leaves hand unset by this method, and the
		// object is still queued.
		if (hand == 0) {
			handWearMode.hand = HandWearMode.LEFT;
		} else if (hand == 1) {
			handWearMode.hand = HandWearMode.RIGHT;
		}
		BleFacade.addHandWearMode(handWearMode);
	}

	/**
	 * 抬手手势设置
	 */
	public void toSetUpHandGesture(boolean onOff, boolean hasTimeRange, String showSecond,
								   String startHour, String startMinute,
								   String endHour, String endMinute) {
		UpHandGesture upHandGesture = new UpHandGesture();
		// Maps true to 170 (0xAA) and false to 85 (0x55), the same pair setNotDisturbPara uses.
		// hasTimeRange becomes 1 or 0.
		upHandGesture.onOff = onOff ? 170 : 85;
		upHandGesture.hasTimeRange = hasTimeRange ? 1 : 0;
		// showSecond is parsed even when hasTimeRange is false, so it must always be a numeric
		// string.
		upHandGesture.showSecond = Integer.parseInt(showSecond);
		// The four time strings are parsed only when a range is requested, so they may be null
		// otherwise. Any non-numeric value throws before the gesture is queued.
		if(hasTimeRange) {
			upHandGesture.startHour = Integer.parseInt(startHour);
			upHandGesture.startMinute = Integer.parseInt(startMinute);
			upHandGesture.endHour = Integer.parseInt(endHour);
			upHandGesture.endMinute = Integer.parseInt(endMinute);
		}
		BleFacade.addUpHandGesture(upHandGesture);
	}
	/**
	 * 心率区间设置
	 *
	 * @param burnFat      燃脂阈值百分比
	 * @param aerobic      有氧阈值百分比
	 * @param limit        极限阈值百分比
	 * @param userMaxHrate 用户最大心率
	 */

	public void setHeartRateInterval(int burnFat, int aerobic, int limit, int userMaxHrate) {
		// Copies the three threshold percentages and the maximum heart rate into the model without
		// range checks and queues it.
		HeartRateInterval heartRateInterval = new HeartRateInterval();
		heartRateInterval.burnFatThreshold = burnFat;
		heartRateInterval.aerobicThreshold = aerobic;
		heartRateInterval.limitThreshold = limit;
		heartRateInterval.userMaxHr = userMaxHrate;
		BleFacade.addHeartRateInterval(heartRateInterval);
	}

	/**
	 * 心率设置
	 *
	 * @param isTime         时间段
	 * @param measureMode    测量模式：0、1、2
	 * @param startHour
	 * @param startMinute
	 * @param endtHour
	 * @param endMinute
	 */

	public void setHeartRateMode(int isTime, int measureMode,
								 int startHour, int startMinute,
								 int endtHour, int endMinute) {
		HeartRateMeasureMode heartRateModeAm5 = new HeartRateMeasureMode();

		// Mode 0, 1 and 2 map to 0xaa, 0x55 and 0x88 in hasTimeRange. Any other mode leaves that
		// field unset here but is still copied into mode below.
		if (measureMode == 0) {
			heartRateModeAm5.hasTimeRange = 0xaa;
		} else if (measureMode == 1) {
			heartRateModeAm5.hasTimeRange = 0x55;
		} else if (measureMode == 2) {
			heartRateModeAm5.hasTimeRange = 0x88;
		}

		// The time window is copied only when isTime is exactly 1; otherwise the hour and minute
		// arguments are ignored.
		if (isTime == 1) {
			heartRateModeAm5.startHour = startHour;
			heartRateModeAm5.startMinute = startMinute;
			heartRateModeAm5.endHour = endtHour;
			heartRateModeAm5.endMinute = endMinute;
		}
		heartRateModeAm5.mode = measureMode;
		BleFacade.addHeartRateMeasureMode(heartRateModeAm5);
	}

	/**
	 * Desc:来电信息
	 *
	 * @param name
	 * @param number
	 */

	public void setIncomingCallInfo(String name, String number) {
		// Name and number are passed through as given, including null, and the info is queued with
		// BleFacade.
		IncomingCallInfo incomingCallInfo = new IncomingCallInfo();
		incomingCallInfo.name = name;
		incomingCallInfo.phoneNumber = number;
		BleFacade.addIncomingCallInfo(incomingCallInfo);
	}

	/**
	 * PS: AM5设置闹钟
	 *
	 * @param alarmAm5s
	 */

	public void setAlarm(List<AM5Alarm> alarmAm5s) {
		// The flag is set before queuing so that the later ALARM result from settingListener
		// passes the check in onSetResult and is reported.
		alarmSetPending = true;

		List<Alarm> alarms = new ArrayList<>();
		// Each AM5Alarm is copied field by field into an SDK Alarm in list order. An empty list
		// queues an empty command list, and a null list throws here.
		for (int i = 0; i < alarmAm5s.size(); i++) {
			AM5Alarm alarmAm5 = alarmAm5s.get(i);
			Alarm alarm = new Alarm();
			alarm.setAlarmId(alarmAm5.getAlarmId());
			alarm.setAlarmHour(alarmAm5.getAlarmHour());
			alarm.setAlarmMinute(alarmAm5.getAlarmMinute());
			alarm.setAlarmType(alarmAm5.getAlarmType());
			alarm.setOnOff(alarmAm5.getOn_off());
			alarm.setWeekRepeat(alarmAm5.getWeekRepeat());
			alarms.add(alarm);
		}

		BleFacade.addCommandList(alarms);
	}


	/**
	 * PS:设置久坐提醒
	 *
	 * @param startHour
	 * @param startMinute
	 * @param endHour
	 * @param endMinute
	 * @param interval
	 * @param onOff
	 * @param weeks
	 */

	public void setLongSit(int startHour, int startMinute, int endHour, int endMinute,
						   int interval, boolean onOff, boolean[] weeks) {
		// Copies every argument through setters without validation; the weeks array is handed over
		// as passed.
		LongSit longSit = new LongSit();
		longSit.setStartHour(startHour);
		longSit.setStartMinute(startMinute);
		longSit.setEndHour(endHour);
		longSit.setEndMinute(endMinute);
		longSit.setInterval(interval);
		longSit.setOnOff(onOff);
		longSit.setWeeks(weeks);

		BleFacade.addLongSit(longSit);
	}

	/**
	 * PS : AM5 设置新消息提醒
	 *
	 * @param sender  发送者
	 * @param title   标题
	 * @param content 内容
	 * @param type    消息类型：0、1、2
	 */

	public void setNewMessageDetailInfo(int type, String sender, String title, String content) {
		NewMessageDetail newMessageDetailInfo = new NewMessageDetail();

		// Shifts the type up by one: 0 becomes 1, 1 becomes 2, 2 becomes 3. Any other type leaves
		// the field unset, and the message is still sent.
		switch (type) {
			case 0:
				newMessageDetailInfo.type = 1;
				break;
			case 1:
				newMessageDetailInfo.type = 2;
				break;
			case 2:
				newMessageDetailInfo.type = 3;
				break;
		}

		newMessageDetailInfo.sender = sender;
		newMessageDetailInfo.title = title;
		newMessageDetailInfo.content = content;
		DeviceController.send(newMessageDetailInfo);
	}

	/**
	 * PS : AM5 设置勿扰时间
	 *
	 * @param isTime
	 * @param startHour
	 * @param startMinute
	 * @param endtHour
	 * @param endMinute
	 */

	public void setNotDisturbPara(boolean isTime, int startHour, int startMinute, int endtHour, int endMinute) {
		NotDisturbPara disturbPara = new NotDisturbPara();
		// true becomes 0xaa and false becomes 0x55. The start and end times are copied either way.
		disturbPara.onOff = isTime ? 0xaa : 0x55;
		disturbPara.startHour = startHour;
		disturbPara.startMinute = startMinute;
		disturbPara.endHour = endtHour;
		disturbPara.endMinute = endMinute;
		BleFacade.addNotDisturbPara(disturbPara);
	}

	/**
	 * Desc: 快速运动模式
	 *
	 * @param quickSportMode
	 */

	public void setQuickSportMode(QuickSportMode quickSportMode) {
		// Queues the caller's QuickSportMode object unchanged; the outcome arrives as
		// QUICK_SPORT_MODE.
		BleFacade.addQuickSportMode(quickSportMode);
	}

	/**
	 * 更新系统时间
	 */

	public void setTime() {
		// Sets the flag so the next TIME result is reported, then calls BleFacade.pauseLink; no
		// time values are supplied by this overload.
		timeSetPending = true;
		BleFacade.pauseLink();
	}

	/**
	 * 设置系统时间
	 */

	public void setTime(String year, String month, String day, String hour, String minute,
						String second, String week) {
		SystemTime systemTime = new SystemTime();
		// All seven strings are parsed before anything is queued, so one bad value throws and
		// nothing is sent.
		systemTime.year = Integer.parseInt(year);
		systemTime.month = Integer.parseInt(month);
		systemTime.day = Integer.parseInt(day);
		systemTime.hour = Integer.parseInt(hour);
		systemTime.minute = Integer.parseInt(minute);
		systemTime.second = Integer.parseInt(second);
		// 星期值减 1 后下发
		systemTime.week = Integer.parseInt(week) - 1;
		BleFacade.addSystemTime(systemTime);
		// Sets the flag after queuing the time; the first TIME result with the flag set is
		// reported, and that result clears it.
		timeSetPending = true;
	}

	/**
	 * PS : 停止来电回调
	 */

	public void setStopInComingCall() {
		BleFacade.resetLink();
	}

	/**
	 * PS:设置单位
	 * <p>
	 * * @param type 0：步数  1：卡路里   2：距离    3：心率   4：温度  5：体重   6：身高  7:时间
	 */

	public void setUnit(int type, int isOpen) {
		// Starts from the unit settings returned by BleSettings so that only the chosen field
		// changes. When none are stored, every unit starts at 0.
		UnitInfo unitInfo = BleSettings.getUnitInfo();
		if (unitInfo == null) {
			unitInfo = new UnitInfo();
			unitInfo.calorieUnit = 0;
		unitInfo.distanceUnit = 0;
		unitInfo.heartRateUnit = 0;
		unitInfo.temperatureUnit = 0;
		unitInfo.heightUnit = 0;
		unitInfo.stepUnit = 0;
		unitInfo.weightUnit = 0;
		unitInfo.timeUnit = 0;
		}
		// For example, type 2 with isOpen 1 sets distanceUnit to 1. A type outside 0 to 7 changes
		// nothing, and the unchanged UnitInfo is still sent.
		switch (type) {
			case 0:
				unitInfo.stepUnit = isOpen;
				break;
			case 1:
				unitInfo.calorieUnit = isOpen;
				break;
			case 2:
				unitInfo.distanceUnit = isOpen;
				break;
			case 3:
				unitInfo.heartRateUnit = isOpen;
				break;
			case 4:
				unitInfo.temperatureUnit = isOpen;
				break;
			case 5:
				unitInfo.weightUnit = isOpen;
				break;
			case 6:
				unitInfo.heightUnit = isOpen;
				break;
			case 7:
				unitInfo.timeUnit = isOpen;
				break;
		}

		DeviceController.send(unitInfo);
	}

	/**
	 * 响应结果
	 *
	 * @param isSuccess
	 *            ：响应结果
	 * @param actionType
	 *            ：响应到哪个指令
	 */
	private void onSetResult(boolean isSuccess, SettingStore.SettingKey actionType) {
		// The action field holds the SettingKey enum, which serializes as its string form,
		// alongside the boolean result.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("result", isSuccess);
			jsonObject.put("action", actionType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Maps each key to an action string. Keys without a case, such as ONE_KEY_RESET's
		// neighbours not listed, fall to default and are dropped silently.
		switch (actionType) {
			case UNIT:
				callback.onNotify(deviceId, deviceName, "action_set_unit", jsonObject.toString());
				break;
			case TIME:
				// For example, if setAlarm was never called, an ALARM success is swallowed; after
				// setAlarm it is reported once, and any further ALARM result stays silent until
				// the next setAlarm.
				if (timeSetPending) {
					callback.onNotify(deviceId, deviceName, "action_set_time", jsonObject.toString());
				}
				timeSetPending = false;
				break;
			case ALARM:
				if (alarmSetPending) {
					callback.onNotify(deviceId, deviceName, "action_set_alarm", jsonObject.toString());
				}
				alarmSetPending = false;
				break;
			case LONG_SIT:
				callback.onNotify(deviceId, deviceName, "action_set_long_sit", jsonObject.toString());
				break;
			case QUICK_SPORT_MODE:
				callback.onNotify(deviceId, deviceName, "action_set_sport_mode", jsonObject.toString());
				break;
			case NOT_DISTURB:
				callback.onNotify(deviceId, deviceName, "action_set_not_disturb", jsonObject.toString());
				break;
			case HEART_RATE_MEASURE_MODE:
				callback.onNotify(deviceId, deviceName, "action_set_heart_rate_measure_mode", jsonObject.toString());
				break;
			case HEART_RATE_INTERVAL:
				callback.onNotify(deviceId, deviceName, "action_set_heart_rate_interval", jsonObject.toString());
				break;
			case HAND_MODE:
				callback.onNotify(deviceId, deviceName, "action_set_hand_wear_mode", jsonObject.toString());
				break;
			case GOAL:
				callback.onNotify(deviceId, deviceName, "action_set_goal", jsonObject.toString());
				break;
			case USER_INFO:
				callback.onNotify(deviceId, deviceName, "action_set_user_info", jsonObject.toString());
				break;
			case ONE_KEY_RESET:
				callback.onNotify(deviceId, deviceName, "action_set_one_key_reset", jsonObject.toString());
				break;
			case UP_HAND_GESTURE:
				callback.onNotify(deviceId, deviceName, "action_set_up_hand_gesture", jsonObject.toString());
				break;
			default:
				break;
		}
	}

	/**
	 * 通知回调
	 */
	private void notifyCallback(String data, String action) {
		// Every event funnels here, tagged with the deviceId and deviceName fixed at construction.
		callback.onNotify(deviceId, deviceName, action, data);
	}
}
