/*
 * Global application state that tracks every live activity, detects foreground and background from
 * start and stop counts, and can finish all activities after a power-saving countdown. It drives a
 * device service by broadcasting Intents with action "com.electro.clothes.control" and an integer
 * controlType. Device data comes back through two inner receivers registered in startTorvoRoSDK:
 * MyBroadcastReceiver updates state, battery, heart rate, contact flag and orientation, and
 * HrDataBroadcastReceiver feeds ECG samples into a bounded queue. A polling thread sends requests
 * whose results return through onNext and onError, keyed by codes "100" to "500". The results then
 * reach the listener lists that callers join and leave through set… and delect… pairs.
 */
package com.belsaren.health.project.local.application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDexApplication;

import com.getui.gs.sdk.GsManager;
import com.igexin.sdk.PushManager;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.open.config.LocationGrantConfig;
import com.brirotro.sdk.open.config.NetworkGrantConfig;
import com.brirotro.sdk.repository.device.UploaderStrategy;
import com.belsaren.health.MeditationActivity;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.local.constant.ConstField;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.ecgCollection.BeanEcgCollection;
import com.belsaren.health.project.module.business.item.ecgCollection.RequestEcgCollection;
import com.belsaren.health.project.module.business.item.getPreciseReport.BeanGetPreciseReport;
import com.belsaren.health.project.module.business.item.getPreciseReport.RequestGetPreciseReport;
import com.belsaren.health.project.module.business.item.getRealAbnormal.BeanGetRealAbnormal;
import com.belsaren.health.project.module.business.item.getRealAbnormal.RequestGetRealAbnormal;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.hrateDrawMulti.BeanHrateDrawMulti;
import com.belsaren.health.project.module.business.item.hrateDrawMulti.RequestHrateDrawMulti;
import com.belsaren.health.project.module.business.item.mspfRatio.BeanMspfRatio;
import com.belsaren.health.project.module.business.item.mspfRatio.RequestMspfRatioNew;
import com.belsaren.health.project.module.controller.activity.exercise.RunningOutsideActivity;
import com.belsaren.health.project.module.controller.activity.history.StartSleepActivity;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.bean.BeanArtificialLimb;
import com.belsaren.health.project.module.controller.bean.BeanPersonalInformation;
import com.belsaren.health.project.module.controller.broadcastReceiver.TorvoRoBroadcastReceiver;
import com.belsaren.health.project.module.controller.broadcastReceiver.NetworkChangeBroadcastReceiver;
import com.belsaren.health.project.module.controller.dialog.BluetoothDialog;
import com.belsaren.health.project.module.controller.map.GaoDeGPSUtils;
import com.belsaren.health.project.module.controller.service.InformService;
import com.belsaren.health.project.module.controller.service.IsServiceExistedUtils;
import com.belsaren.health.project.module.controller.service.MacBean;
import com.belsaren.health.project.module.controller.service.BodyCodeWebServiceClientEvent;
import com.belsaren.health.project.tool.cache.BeanHrateDraw;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.GetJsonDataUtil;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.locale.LanguageUtil;
import com.belsaren.health.tool.mathematics.AcceleratedSpeedUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Application
 * 全局数据管理
 *
 */

public class App extends MultiDexApplication implements IRequest {
	/**
	 * Set in init() during onCreate, so getApp() returns null before onCreate has run.
	 */
	public static App app;

	static {
		//设置全局默认的Header构建器
		SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
			// The static block runs when the class loads, before onCreate, so every
			// SmartRefreshLayout gets these classic header and footer creators unless it sets its
			// own.
			return new ClassicsHeader(context);//指定为经典Header
		});
		//设置全局的Footer构建器
		SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
			//指定为经典Footer
			return new ClassicsFooter(context).setDrawableSize(20);
		});
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// init() runs first so the static instance and ConstField are ready before the later
		// steps.
		init();
		initWMRouter();
		// The lifecycle callbacks are registered before any activity exists, so activityList and
		// startedActivityCount see every activity the app creates.
		initActivity();
		languageWork();
	}

	/**
	 * onCreate does not call this method, so the push, statistics, crash, location and VitalClient
	 * setup and the two receivers only exist once a caller invokes it.
	 */
	public void initDate() {
		PushManager.getInstance().initialize(this);
		GsManager.getInstance().init(this);
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		GaoDeGPSUtils.getInstance().init(this);

		BodyCodeWebServiceClientEvent.init(this);
		BodyCodeWebServiceClientEvent.getInstance();

		// The network-change and upgrade receivers are singletons taken from their own classes, so
		// this class never unregisters them.
		IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(NetworkChangeBroadcastReceiver.getInstance(), intentFilter);
		IntentFilter upgradeIntentFilter = new IntentFilter("com.bodyCode.service.upgrade");
		registerReceiver(TorvoRoBroadcastReceiver.getInstance(), upgradeIntentFilter);
		initYangZe();
	}

	private void initYangZe() {
		// Builds the VitalClient configuration with uploading and local saving both enabled and
		// with network and location use allowed, then hands it to the client's init.
		VitalClient.Builder builder = new VitalClient.Builder();
		builder.setConnectResumeListener(null);
		UploaderStrategy uploaderStrategy = new UploaderStrategy();
		uploaderStrategy.upload = true;
		uploaderStrategy.save = true;
		builder.setUploadStrategy(uploaderStrategy);
		NetworkGrantConfig networkGrantConfig = new NetworkGrantConfig();
		networkGrantConfig.allow = true;
		builder.setNetworkGrantConfig(networkGrantConfig);
		LocationGrantConfig locationGrantConfig = new LocationGrantConfig();
		locationGrantConfig.allow = true;
		builder.setLocationGrantConfig(locationGrantConfig);
		VitalClient.getInstance().init(this, builder);
	}

	private void languageWork() {

		// Reapplied on every configuration change as well as at startup, so the app's chosen
		// locale is restored after the system pushes a new configuration.
		LanguageUtil.coverageLocale(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		languageWork();
	}

	private void init() {
		app = this;
		ConstField.init();
	}

	public static App getApp() {
		return app;
	}

	public MainActivity getMainActivity() {
		// Scans in creation order and returns the first MainActivity found, or null when none is
		// alive.
		MainActivity mainActivity = null;
		int activity_amount = activityList.size();
		for (int i = 0; i < activity_amount; i++) {
			if (activityList.get(i) instanceof MainActivity) {
				mainActivity = (MainActivity) activityList.get(i);
				break;
			}
		}
		return mainActivity;
	}

	/**
	 * Recreates every tracked activity except the given one; a null ignore therefore recreates all
	 * of them.
	 */
	public void recreateAllOtherActivity(Activity ignore) {
		int activity_amount = activityList.size();
		for (int i = 0; i < activity_amount; i++) {
			if (activityList.get(i) != null) {
				if (activityList.get(i) != ignore) {
					activityList.get(i).recreate();
				}
			}
		}
	}

	private void initWMRouter() {
		Router.init(new DefaultRootUriHandler(this));
		// An optional JVM system property redirects crash reports, and it must be set before the
		// crash SDK is initialised on the next line.
		String crashReportUrl = System.getProperty("health.crashreport.url");//崩溃上报地址的设置（测试时指向本机）
		if (crashReportUrl != null) {
			CrashReport.setServerUrl(crashReportUrl);
		}
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}

	private void initActivity() {
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
				// startedActivityCount counts activities that are started but not yet stopped, so
				// reaching 0 here means the last visible activity has gone and the app is now in
				// the background.
				App.this.startedActivityCount--;
				if (App.this.startedActivityCount == 0) {
					if (App.this.isForeground) {
						App.this.isForeground = false;
						// Tells the service that canCal is now false, because setCanCal sends the
						// current isForeground value.
						App.this.setCanCal();
					}
					// Buffered ECG is dropped in the background, so a returning screen starts
					// drawing from fresh samples.
					synchronized (ecgLock){
						queue.clear();
					}

					Log.d("Application", "powerSavingModeTime进后台运行了？");
					boolean powerSavingAllowed = true;
					// Every live activity is checked, not only the top one, so an exercise, sleep
					// or meditation screen anywhere in the stack keeps the activities open.
					for (int i = App.this.activityList.size() - 1; i >= 0; i--) {
						if (App.this.activityList.get(i) instanceof RunningOutsideActivity ||
								App.this.activityList.get(i) instanceof StartSleepActivity ||
								App.this.activityList.get(i) instanceof MeditationActivity) {
							powerSavingAllowed = false;
						}
					}
					if (powerSavingAllowed) {
						App.this.startPowerSavingMode();
					}
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
				// A move from 0 to 1 started activities means the app came back to the foreground.
				if (App.this.startedActivityCount == 0) {
					// Setting -1 cancels a running power-saving countdown: the thread sees a value
					// that is not positive and not 0, so it exits without finishing any activity.
					App.this.powerSavingModeTime = -1;
					if (App.this.state == 2) {
						// Polling only resumes when state is 2, the value under which live data is
						// kept.
						App.this.startGetRealAbnormal();
					}
					if (!App.this.isForeground) {
						App.this.isForeground = true;
						App.this.setCanCal();
					}
				}
				App.this.startedActivityCount++;
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				// activityList holds every created and not yet destroyed activity in creation
				// order, so its last element is the most recently created one.
				App.this.activityList.add(activity);
			}

			public void onActivityDestroyed(Activity activity) {
				App.this.activityList.remove(activity);
				Log.d("Application", "onActivityDestroyed" + App.this.activityList.size());
			}
		});
	}

	/**
	 * Only starts when InformService is running. The countdown is 5 ticks of 5 seconds: after
	 * about 25 seconds in the background the value reaches 0 and every activity is finished.
	 */
	private void startPowerSavingMode() {
		if (IsServiceExistedUtils.isServiceExisted(this, "com.belsaren.health.project.module.controller.service.InformService")) {
			this.powerSavingModeTime = 5;
			// Only one countdown thread exists at a time; if one is already running, resetting the
			// value to 5 above simply restarts its count.
			if (this.threadPowerSavingMode == null) {
				this.threadPowerSavingMode = new Thread(new Runnable() {
					public void run() {
						while (true) {
							if (App.this.powerSavingModeTime > 0) {
								try {
									Thread.sleep(5000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								App.this.powerSavingModeTime--;
							} else {
								if (App.this.powerSavingModeTime == 0) {
									// finish() must run on the main thread, so the loop is posted
									// to the main looper; it walks from the newest activity down
									// to the oldest.
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										public void run() {
											if (App.this.activityList.size() > 0) {
												for (int i = App.this.activityList.size() - 1; i >= 0; i--) {
													App.this.activityList.get(i).finish();
												}
											}
											Log.d("Application", "powerSavingModeTime关闭页面" + App.this.activityList.size());
										}
									});
								}
								// The thread clears its own field before exiting, so a later
								// background transition can start a new countdown.
								App.this.threadPowerSavingMode = null;
								return;
							}
						}
					}
				});
				this.threadPowerSavingMode.start();
			}
		}
	}

	public List<Activity> getActivities() {
		return activityList;
	}

	/**
	 * A null macBean keeps the current one, which is how onRestart reconnects to the stored
	 * device.
	 */
	public void startTorvoRoSDK(MacBean macBean, boolean eraseFlash) {

		if (macBean != null) app.macBean = macBean;
		System.out.println("startTorvoRoSDK启动sdk" + app.macBean);

		// With MAC_LINE on, the MAC and name saved in preferences override whatever macBean was
		// passed in.
		if (SyConfig.MAC_LINE) {
			app.macBean.setMac(SharePreferenceUtil.getString("mac", ""));
			app.macBean.setMac_name(SharePreferenceUtil.getString("mac_mame", ""));
		}

		// An empty MAC does nothing: no receivers are registered and no service is started.
		if (!app.macBean.getMac().equals("")) {
			// The null checks keep each receiver registered only once; deinit unregisters them and
			// sets them back to null, so the next call registers them again.
			if (myBroadcastReceiver == null) {
				System.out.println("startTorvoRoSDK启动myBroadcastReceiver");
				myBroadcastReceiver = new MyBroadcastReceiver();
				IntentFilter intFilter = new IntentFilter();
				intFilter.addAction("com.electro.clothes.ApplicationReceiver");
				registerReceiver(myBroadcastReceiver, intFilter);
			}
			if (hrDataBroadcastReceiver == null) {
				System.out.println("startTorvoRoSDK启动hrDataBroadcastReceiver");
				hrDataBroadcastReceiver = new HrDataBroadcastReceiver();
				IntentFilter intFilter = new IntentFilter();
				intFilter.addAction("com.electro.clothes.HrData");
				registerReceiver(hrDataBroadcastReceiver, intFilter);
			}
			// The service is started with the full session in its extras only when it is not
			// already running. Otherwise only a request broadcast carrying eraseFlash is sent.
			if (!IsServiceExistedUtils.isServiceExisted(this,
					"com.belsaren.health.project.module.controller.service.InformService")) {
				System.out.println("startTorvoRoSDK启动InformService");
				Intent inform = new Intent(this, InformService.class);
				inform.putExtra("userBean", CacheManager.getUserInfo());
				inform.putExtra("macBean", ToolJson.toJson(app.macBean));
				inform.putExtra("phoneNumber", CacheManager.getPhoneNumber());
				inform.putExtra("token", CacheManager.getToken());
				inform.putExtra("canCal", isForeground);
				inform.putExtra("BaseUrl", ApiClient.getInstance().getBaseURlIndx());
				inform.putExtra("behavior", behavior);
				inform.putExtra("eraseFlash", eraseFlash);
				System.out.println("setMacBean :发送1" + eraseFlash);
				inform.putExtra("breakpointContinuing",
						ToolJson.toJson(BeanPersonalInformation.getBeanPersonalInformation()));
				sendBroadcast(inform);
				startService(inform);
			} else {
				// With state 0 a running service is first sent the device again as controlType 1
				// through setMacBean.
				if (state == 0) {
					System.out.println("setMacBean :state" + state);
					setMacBean(app.macBean);
				}
				System.out.println("startTorvoRoSDK已启动，获取数据");
				Intent inform = new Intent();
				inform.setAction("com.electro.clothes.requestReceiver");
				inform.setPackage(getPackageName());
				inform.putExtra("eraseFlash", eraseFlash);
				System.out.println("setMacBean :发送2" + eraseFlash);
				sendBroadcast(inform);
			}
		}
	}

	public void uploadingBluetooth(int bleStatus) {
		// controlType 3 forwards a Bluetooth status value to the service.
		Intent inform = new Intent();
		inform.setAction("com.electro.clothes.control");
		inform.setPackage(getPackageName());
		inform.putExtra("controlType", 3);
		inform.putExtra("blestatus", bleStatus);
		sendBroadcast(inform);
	}

	/**
	 * A vol of -1 means no reading. -1 or anything above 30 drops the dialog reference so the next
	 * low reading can show a new dialog. Any other value at or below 30 shows one. For example 25
	 * shows it, 20 shows nothing new, 40 clears the reference, and 25 shows it again. Dropping the
	 * reference does not dismiss a dialog already on screen.
	 */
	private void upDateVol() {
		if (this.vol == -1 || this.vol > 30) {
			bluetoothDialog = null;
		} else {
			showLowBattery();
		}
	}

	BluetoothDialog bluetoothDialog;

	private void showLowBattery() {
		// The dialog needs an activity window, so nothing is shown when no activity is alive.
		if (getActivities().size() == 0) {
			return;
		}
		// The non-null check keeps a single low-battery dialog per episode. It is attached to the
		// most recently created live activity.
		if (bluetoothDialog == null) {
			bluetoothDialog = new BluetoothDialog(getActivities().get(getActivities().size() - 1));
			bluetoothDialog.show();
			bluetoothDialog.ivBluetoothHint.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_lowpower));
			bluetoothDialog.tvBluetoothHintTitle.setText(getString(R.string.low_battery));
			bluetoothDialog.tvBluetoothHintText.setText(getString(R.string.charge_the_device));

			bluetoothDialog.tvBluetoothHintLeft.setText(getString(R.string.i_see));
			bluetoothDialog.tvBluetoothHintRight.setVisibility(View.GONE);
			bluetoothDialog.tvBluetoothHintLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (bluetoothDialog != null) {
						bluetoothDialog.dismiss();
					}
				}
			});

			bluetoothDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
		}

	}

	private void upDateHrateDraw() {
		// The intensity listeners receive the raw heart rate before any clamping.
		sethrIntensity(getApp().hr);
		// Heart rates at or below 0 are clamped to 0. Up to seven zero readings in a row are
		// swallowed without notifying the heart-rate listeners. With hrCounter going 0→1 … 6→7
		// those seven return early, the eighth falls through and notifies, and then the count
		// starts again. Any positive reading resets the count and notifies at once.
		if (getApp().hr <= 0) {
			getApp().hr = 0;
			if (hrCounter <= 6) {
				hrCounter++;
				return;
			}
		}
		hrCounter = 0;
		setBeanHrateDraw();
	}

	private void addEcg(int[] ecg, int serialNumber) {

		// realFlag is read lazily from the saved personal information the first time samples
		// arrive; setSdkBreakpointContinuinglyBean can change it later.
		if (realFlag == -1) {
			realFlag = BeanPersonalInformation.getBeanPersonalInformation().getRealFlag();
		}
		// With realFlag 1 the device samples themselves are queued, negated when direction is
		// false, and the queue is capped at 1500 by dropping the oldest sample.
		if (realFlag == 1) {
			synchronized (ecgLock) {
				for (int i : ecg) {
					System.out.println("================ dataEcg============== i:" + i);
					if (this.queue.size() < 1500) {
						if (direction) {
							this.queue.add(i);
						} else {
							this.queue.add(-i);
						}
					} else {
						this.queue.poll();
						if (direction) {
							this.queue.add(i);
						} else {
							this.queue.add(-i);
						}
					}
				}
			}
		} else {
			// In the other branch a synthetic waveform is played instead. Its template is the
			// first row of data in the bundled artificialLimb.json. The other buffer holds 135
			// values of 80.0 followed by 90 values of 100.0, which makes 225 points. Both are
			// built once.
			if (beanArtificialLimb == null) {
				beanArtificialLimb = ToolJson.toBean((new GetJsonDataUtil()).getJson(App.getApp(), "artificialLimb.json")
						, BeanArtificialLimb.class);
				beanArtificialLimbs.clear();
				beanArtificialLimbs.addAll(beanArtificialLimb.getData().get(0));
				beanClutterLimbs.clear();
				for (int i = 0; i < 135; i++) {
					beanClutterLimbs.add(80.0);
				}
				for (int i = 0; i < 90; i++) {
					beanClutterLimbs.add(100.0);
				}
			}
			// One synthetic point, scaled by 10000, is queued for each incoming sample, so the
			// device's packet size sets the output rate.
			for (int i = 0; i < ecg.length; i++) {

				// An hrIntensity of -1 plays the flat buffer one point per sample; any other value
				// plays the template.
				if (hrIntensity == -1) {
					if (allArtificialLimb >= beanClutterLimbs.size()) {
						allArtificialLimb = 0;
					}
					if (this.queue.size() < 1500) {
						this.queue.add((int) (beanClutterLimbs.get((int) allArtificialLimb) * 10000));
					} else {
						this.queue.poll();
						this.queue.add((int) (beanClutterLimbs.get((int) allArtificialLimb) * 10000));
					}
					allArtificialLimb = allArtificialLimb + 1;
				} else {
					if (allArtificialLimb >= beanArtificialLimbs.size()) {
						allArtificialLimb = 0;
					}
					if (this.queue.size() < 1500) {
						this.queue.add((int) (beanArtificialLimbs.get((int) allArtificialLimb) * 10000));
					} else {
						this.queue.poll();
						this.queue.add((int) (beanArtificialLimbs.get((int) allArtificialLimb) * 10000));
					}

					// The read position advances by oldHr/160 while oldHr is below 160, so
					// playback speed follows heart rate. At the default oldHr of 80 the step is
					// 0.5 and each template point is emitted twice. The (int) cast truncates the
					// fractional position.
					if (oldHr < 160) {
						allArtificialLimb = allArtificialLimb + ((float) oldHr / 160);
					} else {
						allArtificialLimb = allArtificialLimb + 1;
					}
				}
			}
		}

		CompareConstant.getDeviceType(getApp().macBean.mac_name);

		// speed reacts to how full the queue is: under 300 gives 41, 401 to 499 gives 40, and over
		// 550 gives 39. Sizes 300 to 400 and 500 to 550 keep the previous value, so it does not
		// flip back and forth at a boundary.
		if (queue.size() < 300) {
			speed = 41;
		} else if (queue.size() > 400 && queue.size() < 500) {
			speed = 40;
		} else if (queue.size() > 550) {
			speed = 39;
		}
	}

	/**
	 * Looks up the buffered packet whose key equals serialNumber, feeds it to addEcg, removes it
	 * and raises the highest consumed serial number. It returns right after the removal, so the
	 * keySet is not iterated further once it has changed. The recursive call with the same number
	 * finds nothing and ends.
	 */
	private void getEcg(int serialNumber) {
		if (this.ecgMap.size() != 0) {
			for (String key : ecgMap.keySet()) {
				if (key.equals(String.valueOf(serialNumber))) {
					addEcg(ecgMap.get(key), serialNumber);
					ecgMap.remove(key);
					if (this.serialNumber < serialNumber) {
						this.serialNumber = serialNumber;
					}
					getEcg(serialNumber);
					return;
				}
			}
		}
	}

	/**
	 * Drains ecgMap in ascending numeric order by repeatedly taking the smallest key; the
	 * recursion is as deep as the number of entries. Keys "7", "3" and "12" are fed as 3, 7, 12,
	 * and serialNumber ends at 12 if it was lower.
	 */
	private void clearEcg() {
		if (this.ecgMap.size() != 0) {
			int min = -1;
			for (String key : ecgMap.keySet()) {
				// Keys are decimal strings, so they are parsed to compare them numerically rather
				// than by text.
				if (min == -1 || Integer.valueOf(key) < min) {
					min = Integer.valueOf(key);
				}
			}
			addEcg(ecgMap.get(String.valueOf(min)), min);
			ecgMap.remove(String.valueOf(min));
			if (this.serialNumber < min) {
				this.serialNumber = min;
			}
			clearEcg();
		}
	}


	public void saveLoginInfo(BeanGetUser userBean) {
		Intent inform = new Intent();
		inform.setAction("com.electro.clothes.control");
		inform.setPackage(getPackageName());
		// controlType 2 passes the user and the current phone number, token and base URL to the
		// service.
		inform.putExtra("controlType", 2);
		inform.putExtra("userBean", userBean);
		inform.putExtra("phoneNumber", CacheManager.getPhoneNumber());
		inform.putExtra("token", CacheManager.getToken());
		inform.putExtra("BaseUrl", ApiClient.getInstance().getBaseURlIndx());
		sendBroadcast(inform);
	}



	public void setMacBean(MacBean macBean) {
		System.out.println("setMacBean" + macBean.getMac());
		// The device is stored before broadcasting, so startTorvoRoSDK(null, …) later reuses it.
		app.macBean = macBean;

		// With MODULE_CACHE on, the device is also persisted as JSON under "moduleCache";
		// CloseService blanks that key again.
		if (SyConfig.MODULE_CACHE) {
			SharePreferenceUtil.putString("moduleCache", ToolJson.toJson(app.macBean));
		}
		Intent inform = new Intent();
		inform.setAction("com.electro.clothes.control");
		inform.setPackage(getPackageName());
		inform.putExtra("controlType", 1);
		inform.putExtra("macBean", ToolJson.toJson(macBean));
		inform.putExtra("phoneNumber", CacheManager.getPhoneNumber());
		inform.putExtra("token", CacheManager.getToken());
		inform.putExtra("BaseUrl", ApiClient.getInstance().getBaseURlIndx());
		sendBroadcast(inform);
	}

	public void setSdkBreakpointContinuinglyBean(BeanPersonalInformation breakpointContinuing) {
		Intent inform = new Intent();
		inform.setAction("com.electro.clothes.control");
		inform.setPackage(getPackageName());
		inform.putExtra("controlType", 13);
		// A non-null value also updates realFlag, which switches addEcg between real and synthetic
		// samples. null sends an empty string and leaves realFlag as it is.
		if (breakpointContinuing != null) {
			realFlag = breakpointContinuing.getRealFlag();
			inform.putExtra("breakpointContinuing", ToolJson.toJson(breakpointContinuing));
		} else {
			inform.putExtra("breakpointContinuing", "");
		}
		sendBroadcast(inform);
	}

	public void setBehavior(int behavior) {
		// Stores the value before sending it as controlType 15; the no-argument overload resends
		// the stored value.
		this.behavior = behavior;
		setBehavior();
	}

	public void setBehavior() {
		Intent inform = new Intent();
		inform.setAction("com.electro.clothes.control");
		inform.setPackage(getPackageName());
		inform.putExtra("controlType", 15);
		inform.putExtra("behavior", behavior);
		sendBroadcast(inform);
	}

	public void setCanCal() {
		Intent inform = new Intent();
		inform.setAction("com.electro.clothes.control");
		inform.setPackage(getPackageName());
		inform.putExtra("controlType", 16);
		// canCal mirrors isForeground, and the lifecycle callbacks call this on each foreground or
		// background change.
		inform.putExtra("canCal", isForeground);
		sendBroadcast(inform);
	}


	public void closeMacBean() {
		Intent inform = new Intent();
		inform.setAction("com.electro.clothes.control");
		inform.setPackage(getPackageName());
		// controlType 6 is sent with no extras.
		inform.putExtra("controlType", 6);
		sendBroadcast(inform);
	}

	public void quitApp() {
		// finish() only requests destruction; each activity leaves activityList later through
		// onActivityDestroyed.
		for (Activity activity : activityList) {
			activity.finish();
		}
	}

	public void deinit() {
		// Resets the session without a controlType broadcast to the service.
		Log.d("Application", "进入省电模式 deinit: ");
		getApp().hr = 0;
		// -1 cancels any power-saving countdown. Clearing drawFlagGetRealAbnormal makes the
		// polling thread exit after its current one-minute sleep.
		this.powerSavingModeTime = -1;
		this.drawFlagGetRealAbnormal = false;
		// A count of 0 delays the next heart-rate report request: with one increment per minute it
		// fires about ten minutes after polling restarts. mspfRatioCount is left as it is.
		this.getHrateDrawReportCount = 0;
		if (this.myBroadcastReceiver != null) {
			unregisterReceiver(this.myBroadcastReceiver);
			this.myBroadcastReceiver = null;
		}
		if (this.hrDataBroadcastReceiver != null) {
			unregisterReceiver(this.hrDataBroadcastReceiver);
			this.hrDataBroadcastReceiver = null;
		}
		this.beanGetDevice.clear();
		setGetDevice();
		// state is set directly rather than through setState, so state listeners are not notified
		// and the intensity, battery and queue resets in setState do not run here.
		this.state = 0;
	}

	public void CloseService() {
		Intent inform = new Intent();
		inform.setAction("com.electro.clothes.control");
		inform.setPackage(getPackageName());
		// controlType 5 is broadcast first, then the stored device and its cache are wiped.
		inform.putExtra("controlType", 5);
		sendBroadcast(inform);
		macBean.setMac_name("");
		macBean.setMac_name_address("");
		macBean.setMac("");

		if (SyConfig.MODULE_CACHE) {
			SharePreferenceUtil.putString("moduleCache", "");
		}
		vol = -1;
		upDateVol();
		synchronized (ecgLock) {
			queue.clear();
		}
		this.isFoll = -1;
		// setState(0) also resets intensity and battery, pushes the heart rate and notifies state
		// listeners.
		setState(0);
		beanGetDevice.clear();
		beanGetHrateDrawReport = null;
		beanGetMinuteReport = null;
		beanMspfRatio = null;
		// The device, effective-time and heart-rate-report listeners are notified after their data
		// is cleared; the latter two receive null, so listeners must handle null.
		setGetDevice();
		setEffective();
		sethrateDraw();
	}

	public void onRestart() {
		// Restarts polling and reconnects with the stored macBean, without erasing flash.
		startGetRealAbnormal();
		startTorvoRoSDK(null, false);
	}

	private void setBeanHrateDraw() {
		// oldHr keeps the last positive heart rate, which sets the synthetic ECG step in addEcg,
		// so a drop to 0 does not stall playback.
		if (this.hr > 0) {
			oldHr = this.hr;
		}
		Log.d("777777777777", "setBeanHrateDraw: " + getApp().hr);
		for (int i = 0; i < beanHrateDrawListeners.size(); i++) {
			beanHrateDrawListeners.get(i).ChangeListener(getApp().hr);
		}
	}


	private List<OnChangeListener> beanHrateDrawListeners = new ArrayList<>();

	public void setBeanHrateDrawListener(OnChangeListener onChangeListener) {
		// A new listener is called at once with the current heart rate, so it never waits for the
		// next reading.
		beanHrateDrawListeners.add(onChangeListener);
		onChangeListener.ChangeListener(getApp().hr);
	}

	public void delectBeanHrateDrawListener(OnChangeListener onChangeListener) {
		beanHrateDrawListeners.remove(onChangeListener);
	}

	private void setState(int state) {
		// Only state 2 keeps live data. Any other value resets intensity to -10 and battery to -1,
		// pushes the heart rate and empties the ECG queue before listeners hear the new state.
		this.state = state;
		if (this.state != 2) {
			sethrIntensity(-10);
			vol = -1;
			upDateVol();
			setBeanHrateDraw();
			synchronized (ecgLock) {
				queue.clear();
			}
		}
		for (int i = 0; i < stateOnChangeListeners.size(); i++) {
			stateOnChangeListeners.get(i).ChangeListener(this.state);
		}
	}

	private List<OnChangeListener> stateOnChangeListeners = new ArrayList<>();

	public void setStateOnChangeListener(OnChangeListener onChangeListener) {
		// The new listener is immediately told the current state.
		stateOnChangeListeners.add(onChangeListener);
		onChangeListener.ChangeListener(getApp().state);
	}

	public void delectStateOnChangeListener(OnChangeListener onChangeListener) {
		stateOnChangeListeners.remove(onChangeListener);
	}

	private void setGetDevice() {
		for (int i = 0; i < getDeviceOnChangeListeners.size(); i++) {
			// The shared beanGetDevice list is passed by reference, so listeners see later
			// in-place changes.
			getDeviceOnChangeListeners.get(i).ChangeListener(beanGetDevice);
		}
	}

	private List<OnChangeListener> getDeviceOnChangeListeners = new ArrayList<>();

	public void setGetDeviceOnChangeListener(OnChangeListener onChangeListener) {
		getDeviceOnChangeListeners.add(onChangeListener);
	}

	public void delectGetDeviceOnChangeListener(OnChangeListener onChangeListener) {
		getDeviceOnChangeListeners.remove(onChangeListener);
	}

	private void setEffective() {
		for (int i = 0; i < effectiveTimeListeners.size(); i++) {
			effectiveTimeListeners.get(i).ChangeListener(beanGetMinuteReport);
		}
	}

	private List<OnChangeListener> effectiveTimeListeners = new ArrayList<>();

	public void setEffectiveOnChangeListener(OnChangeListener onChangeListener) {
		// A new listener only gets an immediate callback when a report is already stored.
		effectiveTimeListeners.add(onChangeListener);
		if (beanGetMinuteReport != null) {
			onChangeListener.ChangeListener(beanGetMinuteReport);
		}
	}

	public void delectEffectiveOnChangeListener(OnChangeListener onChangeListener) {
		effectiveTimeListeners.remove(onChangeListener);
	}

	/**
	 * Listeners receive 1 when a minimum was stored and 2 when a maximum was stored, as
	 * setHrateDraw calls it.
	 */
	public void setMaxMinhrateDrawOnChangeListeners(int m) {
		for (int i = 0; i < maxMinhrateDrawOnChangeListeners.size(); i++) {
			maxMinhrateDrawOnChangeListeners.get(i).ChangeListener(m);
		}
	}

	private List<OnChangeListener> maxMinhrateDrawOnChangeListeners = new ArrayList<>();

	public void setMaxMinhrateDrawOnChangeListeners(OnChangeListener onChangeListener) {
		maxMinhrateDrawOnChangeListeners.add(onChangeListener);
	}

	public void delectMaxMinhrateDrawOnChangeListeners(OnChangeListener onChangeListener) {
		maxMinhrateDrawOnChangeListeners.remove(onChangeListener);
	}

	public void setMspfRatio() {
		for (int i = 0; i < mspfRatioListeners.size(); i++) {
			mspfRatioListeners.get(i).ChangeListener(beanMspfRatio);
		}
	}

	private List<OnChangeListener> mspfRatioListeners = new ArrayList<>();

	public void setMspfRatioOnChangeListener(OnChangeListener onChangeListener) {
		mspfRatioListeners.add(onChangeListener);
	}

	public void delectMspfRatioOnChangeListener(OnChangeListener onChangeListener) {
		mspfRatioListeners.remove(onChangeListener);
	}

	private List<OnChangeListener> hrIntensityListeners = new ArrayList<>();

	public void sethrIntensity(int hrIntensity) {
		// Listeners are told only on a change. isFoll 0 forces -2 and any state other than 2
		// forces -10, which wins over -2. For example, in state 2 with isFoll 1, 3 notifies and a
		// second 3 does not. With isFoll 0, a repeated 3 goes to the else branch and re-sends -2.
		if (this.hrIntensity != hrIntensity) {
			if (isFoll == 0)
				this.hrIntensity = -2;
			else
				this.hrIntensity = hrIntensity;
			if (state != 2) {
				this.hrIntensity = -10;
			}
			for (int i = 0; i < hrIntensityListeners.size(); i++) {
				hrIntensityListeners.get(i).ChangeListener(this.hrIntensity);
			}
		} else {
			if (isFoll == 0) {
				this.hrIntensity = -2;
				for (int i = 0; i < hrIntensityListeners.size(); i++) {
					hrIntensityListeners.get(i).ChangeListener(this.hrIntensity);
				}
			}
		}
	}

	public void sethrIntensityListeners(OnChangeListener onChangeListener) {
		hrIntensityListeners.add(onChangeListener);
	}

	public void delecthrIntensityListeners(OnChangeListener onChangeListener) {
		hrIntensityListeners.remove(onChangeListener);
	}

	public void sethrateDraw() {
		for (int i = 0; i < hrateDrawOnChangeListeners.size(); i++) {
			hrateDrawOnChangeListeners.get(i).ChangeListener(beanGetHrateDrawReport);
		}
	}

	private List<OnChangeListener> hrateDrawOnChangeListeners = new ArrayList<>();

	public void sethrateDrawOnChangeListener(OnChangeListener onChangeListener) {
		hrateDrawOnChangeListeners.add(onChangeListener);
	}

	public void delecthrateDrawOnChangeListener(OnChangeListener onChangeListener) {
		hrateDrawOnChangeListeners.remove(onChangeListener);
	}

	/**
	 * Resetting the flag to 0 asks the thread for a new request. If the thread is already running,
	 * it retries with the time string it was started with.
	 */
	private void startGetMinuteReport(String time) {
		this.drawFlagGetMinuteReport = 0;
		if (this.threadGetMinuteReport == null) {
			this.threadGetMinuteReport = new Thread(new Runnable() {
				public void run() {
					// The loop runs at most 21 times, for counter values 0 to 20, at 5-second
					// intervals, so it gives up after about 105 seconds. Inside the Runnable, time
					// is the String parameter and App.this.time is the int counter.
					while (App.this.time <= 20) {

						Log.w("MyBroadcastReceiver11", "intent:" + App.this.time);
						// Flag 0 sends a request and marks it in flight as 1. Flag 2 means onNext
						// delivered a result, so the counter jumps to 30 and the ++ ends the loop
						// at 31.
						if (App.this.drawFlagGetMinuteReport == 0) {
							App.this.drawFlagGetMinuteReport = 1;
							App.this.getGetMinuteReport(time);
						} else if (App.this.drawFlagGetMinuteReport == 2) {
							App.this.time = 30;
						}
						App.this.time++;
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					Log.w("MyBroadcastReceiver11", "intent:" + App.this.time);
					// A counter below 30 means no result arrived, so a failure result of type "-1"
					// is broadcast.
					if (App.this.time < 30) {
						Intent intent = new Intent();
						intent.setAction("com.electro.clothes.serv.result");
						intent.setPackage(App.this.getPackageName());
						intent.putExtra("type", "-1");
						App.this.sendBroadcast(intent);
					}
					// The counter and the thread field are reset so the next call starts a fresh
					// thread.
					App.this.time = 0;
					App.this.threadGetMinuteReport = null;
				}
			});
			this.threadGetMinuteReport.start();
		}
	}


	public void getGetMinuteReport(String time) {
		RequestGetPreciseReport requestGetPreciseReport = new RequestGetPreciseReport(this);
		if (CacheManager.getUserInfo() != null) requestGetPreciseReport.work("200", time);
	}


	private void startGetRealAbnormal() {
		// If a thread still exists, setting the flag back to true keeps it looping instead of
		// starting a second one.
		this.drawFlagGetRealAbnormal = true;
		if (this.threadGetRealAbnormal == null) {
			this.threadGetRealAbnormal = new Thread(new Runnable() {
				public void run() {
					// Each pass, about once a minute, requests abnormal data ("100") and the ECG
					// summary ("400"). The heart-rate report ("300") and the ratio ("500") are
					// only sent when their counters reach 10. The counters start at 10, so the
					// first pass sends all four. A success resets a counter to 0, which means
					// roughly ten more minutes; an error sets it to 10, which retries on the next
					// pass.
					while (App.this.drawFlagGetRealAbnormal) {
						App.this.getRealAbnormal(
								DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm")
						);
						App.this.getEcgCollection();
						if (App.this.getHrateDrawReportCount >= 10) {
							App.this.getGetHrateDrawReport();
						}
						if (App.this.mspfRatioCount >= 10) {
							App.this.getMspfRatio();
						}
						App.this.getHrateDrawReportCount = App.this.getHrateDrawReportCount + 1;
						App.this.mspfRatioCount = App.this.mspfRatioCount + 1;
						try {
							Thread.sleep(60 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// The thread clears its own field on exit so a later start creates a new one.
					App.this.threadGetRealAbnormal = null;
				}
			});
			this.threadGetRealAbnormal.start();
		}
	}

	public void getGetHrateDrawReport() {
		RequestHrateDrawMulti requestHrateDrawMulti = new RequestHrateDrawMulti(getApp());
		String time = DateUtil.getDateTimeFromMillis(System.currentTimeMillis());
		// Like the other request methods, this sends nothing when no user is cached; the first
		// argument is the request code routed back to onNext or onError.
		if (CacheManager.getUserInfo() != null)
			requestHrateDrawMulti.work("300", time, 1, null);
	}

	public void getEcgCollection() {
		RequestEcgCollection requestEcgCollection = new RequestEcgCollection(getApp());
		String time = DateUtil.getDateTimeFromMillis(System.currentTimeMillis());
		if (CacheManager.getUserInfo() != null)
			requestEcgCollection.work("400", time, 0);
	}

	public void getRealAbnormal(String time) {
		RequestGetRealAbnormal requestGetRealAbnormal = new RequestGetRealAbnormal(this);
		if (CacheManager.getUserInfo() != null) requestGetRealAbnormal.work("100", time, null);
	}

	public void getMspfRatio() {
		RequestMspfRatioNew requestMspfRatioNew = new RequestMspfRatioNew(getApp());
		String time = DateUtil.getDateTimeFromMillis(System.currentTimeMillis());
		if (CacheManager.getUserInfo() != null) requestMspfRatioNew.work("500", time);
	}


	@Override
	public void toastMessage(int toast) {

	}

	@Override
	public void onError(String requestCode, ResponseException e) {
		// Errors on "200" set the flag back to 0 so the minute-report thread retries on its next
		// tick. Errors on "300" and "500" set the counter to 10 so the polling thread retries on
		// the next minute.
		switch (requestCode) {
			case "100":
				break;
			case "200":
				drawFlagGetMinuteReport = 0;
				break;
			case "300":
				getHrateDrawReportCount = 10;
				break;
			case "400":
				break;
			case "500":
				mspfRatioCount = 10;
				break;
		}
	}

	@Override
	public void onNext(String requestCode, Object object) {
		switch (requestCode) {
			case "100":
				List<BeanGetRealAbnormal.AbnormalDayListBean> abnormalDayListBeans = ((BeanGetRealAbnormal) object).getAbnormalDayList();
				// The list is replaced in place and a null result becomes empty, so listeners
				// holding the reference always see a non-null list.
				beanGetDevice.clear();
				if (abnormalDayListBeans == null) {
					abnormalDayListBeans = new ArrayList<>();
				}
				beanGetDevice.addAll(abnormalDayListBeans);
				setGetDevice();
				break;
			case "200":
				try {
					if (object != null) {
						// A result ends the minute-report thread by setting flag 2, after
						// broadcasting it as type "0" with the time the device asked for. A null
						// result or an exception sets flag 0, which asks for another request.
						BeanGetPreciseReport beanGetMinuteReport = (BeanGetPreciseReport) object;
						Intent intent = new Intent();
						intent.setAction("com.electro.clothes.serv.result");
						intent.setPackage(getPackageName());
						intent.putExtra("type", "0");
						intent.putExtra("beanGetMinuteReport", ToolJson.toJson(beanGetMinuteReport));
						intent.putExtra("minuteTime", startGetMinuteReportTime);
						App.this.sendBroadcast(intent);
						this.drawFlagGetMinuteReport = 2;
					} else {
						this.drawFlagGetMinuteReport = 0;
					}
				} catch (Exception e) {
					this.drawFlagGetMinuteReport = 0;
				}
				break;
			case "300":
				// A response resets the counter; only a non-null report updates the saved maximum
				// and minimum.
				getHrateDrawReportCount = 0;
				beanGetHrateDrawReport = (BeanHrateDrawMulti) object;
				if (beanGetHrateDrawReport != null) {
					setHrateDraw(beanGetHrateDrawReport.getMaxMinAvg().getMax(),
							0,
							beanGetHrateDrawReport.getMaxMinAvg().getMin());
					sethrateDraw();
				}
				sethrateDraw();
				break;
			case "400":
				// A null summary becomes zeros, which setHrateDraw treats as "no value", so only
				// the saved daily record is reloaded.
				beanGetMinuteReport = (BeanEcgCollection) object;
				if (beanGetMinuteReport != null) {
					setHrateDraw(beanGetMinuteReport.getRateMax(),
							beanGetMinuteReport.getRateAvg(),
							beanGetMinuteReport.getRateMin());
					setEffective();
				} else {
					setHrateDraw(0,
							0,
							0);
					setEffective();
				}
				break;
			case "500":
				mspfRatioCount = 0;
				beanMspfRatio = (BeanMspfRatio) object;
				setMspfRatio();
				break;
			default:
				break;
		}
	}

	private void setHrateDraw(int max, int avg, int min) {
		// The daily record saved under "beanHrateDraw" replaces the in-memory one when it carries
		// today's date. Otherwise the in-memory record keeps its values and is stamped with today.
		String savedJson = SharePreferenceUtil.getString("beanHrateDraw", "");
		if (!savedJson.equals("")) {
			BeanHrateDraw beanHrateDraw = ToolJson.toBean(savedJson, BeanHrateDraw.class);
			if (beanHrateDraw.getToday() != null && beanHrateDraw.getToday().equals(DateUtil.getDateFormat(new Date()))) {
				getApp().beanHrateDraw = beanHrateDraw;
			} else {
				getApp().beanHrateDraw.setToday(DateUtil.getDateFormat(new Date()));
			}
		}
		// A 0 argument means "no value" and leaves the field unchanged. A stored minimum notifies
		// with 1 and a stored maximum with 2.
		if (min != 0) {
			getApp().beanHrateDraw.setHrMin(min);
			setMaxMinhrateDrawOnChangeListeners(1);
		}
		if (max != 0) {
			getApp().beanHrateDraw.setHrMax(max);
			setMaxMinhrateDrawOnChangeListeners(2);
		}
		if (avg != 0) {
			// The average is stored as the sum with a count of 1, so the record's average equals
			// this value.
			getApp().beanHrateDraw.setSum(avg);
			getApp().beanHrateDraw.setHrTime(1);
		}
		// The record is only persisted once both a maximum and a minimum are known.
		if (getApp().beanHrateDraw.getHrMax() != 0 && getApp().beanHrateDraw.getHrMin() != 0) {
			SharePreferenceUtil.putString("beanHrateDraw", ToolJson.toJson(getApp().beanHrateDraw));
		}
	}

	// "HH:mm" -> index of the ten-minute slot of the day
	private int getIntRateMinuteTime(String time) {
		String[] parts = time.split(":");
		// For example "14:37" gives 14 × 6 + 37 / 10 = 84 + 3 = 87; results run from 0 to 143, and
		// the string must contain a colon.
		return Integer.valueOf(parts[0]) * 6 + Integer.valueOf(parts[1]) / 10;
	}


	public class MyBroadcastReceiver extends BroadcastReceiver {
		public MyBroadcastReceiver() {
		}

		public static final String TAG = "MyBroadcastReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each sdk_type sent by the service is handled as its own case; unknown types are
			// ignored.
			switch (intent.getIntExtra("sdk_type", -1)) {
				case 0: {
					// In state 2 only the battery is updated and setState(state) re-notifies state
					// listeners. In state 0 the battery, heart rate, contact flag and queue are
					// reset.
					if (App.this.state == 2) {
						vol = intent.getIntExtra("sdk_vol", -1);
						upDateVol();
						setState(state);
					} else if (App.this.state == 0) {
						vol = -1;
						upDateVol();
						getApp().hr = 0;
						isFoll = -1;
						queue.clear();
					}

				}
				break;
				case 1: {
					macBean.setMac_name_address(intent.getStringExtra("sdk_bluetooth_address"));
					reconnectionNumber = intent.getIntExtra("reconnectionNumber", 0);
					// The state defaults to 0 when the extra is missing, which triggers the full
					// reset in setState.
					setState(intent.getIntExtra("sdk_state", 0));
				}
				break;
				case 2: {
					// A true impedance flag sets isFoll to 0, zeroes the heart rate and drops
					// buffered ECG; otherwise isFoll is 1. setState(state) then re-notifies, and
					// the heart-rate updates push the new reading.
					if (intent.getBooleanExtra("sdk_impedance", false)) {
						App.getApp().hr = 0;
						isFoll = 0;
						queue.clear();
					} else {
						isFoll = 1;
					}
					setState(state);
					Log.v("MyBroadcastReceiver", "接收阻抗" + isFoll);
					upDateHrateDraw();
					setBeanHrateDraw();
				}
				break;
				case 3: {
					int hr = intent.getIntExtra("sdk_hr", 0);
					// A heart rate is only accepted in state 2 when isFoll is not 0; otherwise 0
					// is recorded.
					if (App.getApp().state == 2 && App.getApp().isFoll != 0) {
						App.getApp().hr = hr;
					} else {
						App.getApp().hr = 0;
					}
					upDateHrateDraw();
				}
				break;
				case 8: {
					// The requested time is saved so onNext can echo it back as minuteTime with
					// the result.
					startGetMinuteReportTime = intent.getStringExtra("getMinuteReportTime");
					startGetMinuteReport(startGetMinuteReportTime);
				}
				break;
				case 10: {
					// Combines battery, impedance, heart rate, address and state in one message.
					// The state is applied last, so the heart-rate check above still sees the
					// previous state.
					vol = intent.getIntExtra("sdk_vol", -1);
					upDateVol();
					int hr = intent.getIntExtra("sdk_hr", 0);
					if (intent.getBooleanExtra("sdk_impedance", false)) {
						isFoll = 0;
						queue.clear();
					} else {
						isFoll = 1;
					}
					if (App.getApp().state == 2 && App.getApp().isFoll != 0) {
						App.getApp().hr = hr;
					} else {
						App.getApp().hr = 0;
					}
					upDateHrateDraw();
					macBean.setMac_name_address(intent.getStringExtra("sdk_bluetooth_address"));
					reconnectionNumber = intent.getIntExtra("reconnectionNumber", 0);
					setState(intent.getIntExtra("sdk_state", 0));
				}
				break;
				case 13: {
					int[] xyz = intent.getIntArrayExtra("acceleratedxyz");
					// The else branch runs only when isFoll leaves 0 while oldIsFoll is true. That
					// opens a 3-second window that collects whether each accelerometer sample
					// matches the reference angles. The first sample after the window closes it:
					// if every collected sample matched, direction becomes false and addEcg
					// negates real samples; if any did not, direction is true. For example, 30
					// matching samples out of 30 give false.
					if (isFoll == 0 || (oldIsFoll == (isFoll == 0))) {
						oldIsFoll = isFoll == 0;
						if (follChangeTime != 0) {
							if (System.currentTimeMillis() - follChangeTime <= 3000) {
								float X = AcceleratedSpeedUtils.MPU6050_Get_Angle(xyz[0], xyz[1], xyz[2], 1);
								float Y = AcceleratedSpeedUtils.MPU6050_Get_Angle(xyz[0], xyz[1], xyz[2], 2);
								float A = AcceleratedSpeedUtils.MPU6050_Get_Angle(xyz[0], xyz[1], xyz[2], 0);
								boolean orientationMatches = AcceleratedSpeedUtils.angleOrientation(X, Y, A, 90, 0, 0);
								orientationList.add(orientationMatches);
							} else {
								follChangeTime = 0;
								int matchCount = 0;
								for (int i = 0; i < orientationList.size(); i++) {
									if (orientationList.get(i)) {
										matchCount++;
									}
								}
								if (matchCount < orientationList.size()) {
									direction = true;
								} else {
									direction = false;
								}
								orientationList.clear();
							}
						}
					} else {
						oldIsFoll = isFoll == 0;
						follChangeTime = System.currentTimeMillis();
						float X = AcceleratedSpeedUtils.MPU6050_Get_Angle(xyz[0], xyz[1], xyz[2], 1);
						float Y = AcceleratedSpeedUtils.MPU6050_Get_Angle(xyz[0], xyz[1], xyz[2], 2);
						float A = AcceleratedSpeedUtils.MPU6050_Get_Angle(xyz[0], xyz[1], xyz[2], 0);
						boolean orientationMatches = AcceleratedSpeedUtils.angleOrientation(X, Y, A, 90, 0, 0);
						orientationList.add(orientationMatches);
					}
					System.out.println("================ accel==============: " + direction);


				}
			}

		}
	}

	public class HrDataBroadcastReceiver extends BroadcastReceiver {
		public HrDataBroadcastReceiver() {
		}

		public static final String TAG = "MyBroadcastReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			// The last packet is kept in oldEcg even when it is not queued.
			oldEcg = intent.getIntArrayExtra("sdk_ecg");
			int serialNumber = intent.getIntExtra("sdk_ecg_serial_number", 0);

			// ECG is dropped while isFoll is 0, the value set by a true impedance flag.
			if (isFoll != 0) {
				addEcg(oldEcg, serialNumber);
			}
		}
	}

	/**
	 * Consecutive zero heart-rate readings swallowed by upDateHrateDraw.
	 */
	int hrCounter = 0;
	public int hr;
	BeanArtificialLimb beanArtificialLimb;
	List<Double> beanArtificialLimbs = new ArrayList<>();
	List<Double> beanClutterLimbs = new ArrayList<>();
	/**
	 * Fractional read position in the synthetic waveform buffers; it wraps to 0 at the end of
	 * either buffer.
	 */
	float allArtificialLimb = 0;
	public int behavior = 0;

	HrDataBroadcastReceiver hrDataBroadcastReceiver;
	MyBroadcastReceiver myBroadcastReceiver;
	/**
	 * Samples waiting to be drawn, capped at 1500. The real-sample path and the clears outside the
	 * receiver lock on ecgLock.
	 */
	public Queue<Integer> queue = new LinkedList<>();
	public Object ecgLock = new Object();
	public int vol = -1;
	/**
	 * 0 is the initial and reset value; 2 is the only value that keeps live data and resumes
	 * polling.
	 */
	public int state = 0;
	public int reconnectionNumber = 0;
	public BeanHrateDraw beanHrateDraw = new BeanHrateDraw();
	/**
	 * Static, and set by addEcg to 39, 40 or 41 according to how full the queue is.
	 */
	public static int speed = 40;
	/**
	 * -1 before any impedance message, 0 after a true impedance flag, 1 after a false one.
	 */
	public int isFoll = -1;
	public int xianChengShu = 0;
	public MacBean macBean = new MacBean();
	public int startedActivityCount = 0;
	public boolean isForeground = false;
	public List<BeanGetRealAbnormal.AbnormalDayListBean> beanGetDevice = new ArrayList<>();
	public BeanHrateDrawMulti beanGetHrateDrawReport;
	public BeanEcgCollection beanGetMinuteReport = new BeanEcgCollection();
	/**
	 * -10 whenever state is not 2 and -2 while isFoll is 0; otherwise the last heart rate given to
	 * sethrIntensity.
	 */
	public int hrIntensity = -10;
	public BeanMspfRatio beanMspfRatio;
	public boolean verifyToken = false;
	public BroadcastReceiver ImpedanceBroadcastReceiver;
	private List<Activity> activityList = new ArrayList<>();
	Thread threadPowerSavingMode;
	/**
	 * Remaining 5-second ticks before power saving finishes all activities; -1 cancels the
	 * countdown.
	 */
	int powerSavingModeTime = 5;
	public boolean oldIsFoll = false;
	public long follChangeTime = 0;
	public boolean direction = true;//朝向true正方向，false反方向
	public List<Boolean> orientationList = new ArrayList<>();

	String startGetMinuteReportTime;
	Thread threadGetMinuteReport;
	/**
	 * Tick counter of the minute-report thread; 30 or more marks a received result.
	 */
	int time = 0;
	/**
	 * 0 means a request is needed, 1 means one is in flight, 2 means a result arrived.
	 */
	int drawFlagGetMinuteReport = 0;

	Thread threadGetRealAbnormal;
	boolean drawFlagGetRealAbnormal = true;

	/**
	 * 心率图报告请求计数，达到10时请求一次
	 */
	private int getHrateDrawReportCount = 10;

	/**
	 * Same scheme as getHrateDrawReportCount, for the "500" request.
	 */
	private int mspfRatioCount = 10;

	/**
	 * Starts at 80 so the synthetic waveform steps 0.5 per sample before any heart rate arrives.
	 */
	int oldHr = 80;
	int[] oldEcg = new int[0];
	/**
	 * Highest serial number consumed by getEcg or clearEcg; -1 before any.
	 */
	int serialNumber = -1;
	/**
	 * Packets keyed by the decimal string of their serial number.
	 */
	Map<String, int[]> ecgMap = new HashMap<>();

	/**
	 * -1 until it is read from the saved personal information; 1 selects real ECG samples in
	 * addEcg.
	 */
	private int realFlag = -1;
}
