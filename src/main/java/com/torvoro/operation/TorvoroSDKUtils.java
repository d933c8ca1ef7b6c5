/*
 * Singleton entry point that gates the main setup calls behind a local credential check and relays
 * device calls to a bound BleConnectionService. Call order matters: setContext must pass first,
 * then init binds the service. The connection handler then pushes the stored callback, user info
 * and MAC into the service and reports initComplete. Most device methods use the service directly,
 * so they assume binding has completed. deinit unbinds, stops the service, clears flags and
 * releases the filter; the class also converts gzip sample files to tab-separated text and hands
 * ECG data to an upload worker.
 */
package com.torvoro.operation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torvoro.data.TorvoroUserInfo;
import com.torvoro.langlangfilter.TorvoroFilter;
import com.torvoro.service.BleConnectionService;
import com.torvoro.service.UploadWorker;
import com.torvoro.utils.DateUtilSDF;
import com.torvoro.utils.UtilStr;
import com.torvoro.utils.WebSocketHttpRequester;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class TorvoroSDKUtils {
    private static TorvoroSDKUtils ins;

    private Context context;
    private BleConnectionService service;
    private TorvoroUserInfo userInfo;
    private String localAppid;//本地appid
    private String localSign;//本地appsign
    private String mac;

    private TorvoroCallback callback;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static TorvoroSDKUtils getInstance() {
        if(ins == null) {
            ins = new TorvoroSDKUtils();
        }
        return ins;
    }
    public final int NW_TYPE_NONE = 0;
    public final int NW_TYPE_WIFI = 1;
    public final int NW_TYPE_2G = 2;
    public final int NW_TYPE_3G = 3;
    public final int NW_TYPE_4G = 4;

    /**
     * canDo is set only by a passing setContext check and cleared by deinit; init, setMac,
     * setUserInfo and setMeasure silently return while it is false. canSetServMac becomes true
     * once the service is bound, so later user info goes straight to it.
     */
    private boolean canDo = false;
    private boolean canSetServMac = false;
    Thread thread;

    public static WebSocketHttpRequester requester = new WebSocketHttpRequester();

    private String localCheckSign = "YOUR_LOCAL_CHECK_SIGN";
    public void setContext(Context context, String appid, String appsign, TorvoroInitCallback torvoroInitCallback) {
        //将 appid + "#" + appsign + "#" 加密后与本地校验签名比较
        this.context = context;
        String currCheckSign = UtilStr.getEncryptPassword(appid + "#" + appsign + "#");
        // Only an exact match enables the SDK; on success the encrypted value, not the raw
        // appsign, is kept as localSign.
        if(currCheckSign.equals(localCheckSign)) {
            canDo = true;
            this.localAppid = appid;
            this.localSign = currCheckSign;
            torvoroInitCallback.initResult(true,"SUCCESS");
        } else {
            canDo = false;
            torvoroInitCallback.initResult(false,"LOCAL CHECK FAIL");
        }
    }

    private UploadWorker mUploadWorker = new UploadWorker();
    public void setMac(String mac) {
        if(!canDo) return;
        this.mac = mac;
        // service is used without a null check, so this assumes init's binding has already
        // connected.
        service.setMac(mac);
    }
    /**
     * Not gated by canDo; like closeGatt, stopScan and startScan, it forwards straight to the
     * bound service.
     */
    public void setContains(BleConnectionService.Contains contains) {
        service.setContains(contains);
    }
    public void closeGatt(){
        service.closeDevice();
    }
    public void stopScan(){
        service.stopScan();
    }
    public void startScan(){
        service.startScan();
    }
    public void setUserInfo(TorvoroUserInfo userInfo) {
        if(!canDo) return;
        TorvoroSDKUtils.getInstance().userInfo = userInfo;
        // uid is copied from the mobile number and accountCode from openId before the age is
        // derived.
        userInfo.setUid(userInfo.getMobile());
        userInfo.setAccountCode(userInfo.getOpenId());
        try {
            Date birthDate = DateUtilSDF.parse(userInfo.getBirth(),"yyyy-MM-dd");
            // Age in whole years: milliseconds since birth reduced to days, then divided by 365
            // with integer truncation; someone 7305 days old gets 7305/365 = 20.
            long age = (new Date().getTime() - birthDate.getTime())/24/60/60/1000/365;
            userInfo.setAge((int) age);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.userInfo = userInfo;

        // Before binding, the info is only stored; onServiceConnected hands it to the service once
        // connected.
        if(canSetServMac) {
            service.setUserInfo(userInfo);
        }
    }

    public void setMeasure(boolean isMeasure) {
        if(!canDo) return;
        service.setMeasure(isMeasure);
    }

    public void init(TorvoroCallback callback) {
        if(!canDo) return;
        this.callback = callback;

        // Binding is asynchronous with BIND_AUTO_CREATE; the service reference and initComplete
        // arrive later through mServiceConnection.
        context.bindService(new Intent(context, BleConnectionService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Each teardown step swallows its own exception, so a missing binding or an already stopped
     * service does not block the rest. Afterwards setContext must pass again before init or any
     * other gated call does anything.
     */
    public void deinit() {
        try {
            context.unbindService(mServiceConnection);
        } catch (Exception e) {}

        try {
            context.stopService(new Intent(context, BleConnectionService.class));
        } catch (Exception e) {}
        canSetServMac = false;
        canDo = false;
        TorvoroFilter.getInstance().deInit();
        TorvoroFilter.getInstance().pulseDeinit();
        TorvoroFilter.obj = null;
    }

    /**
     * Decodes a gzip stream of big-endian values read by DataInputStream and writes them as text
     * in the same directory as the input.
     */
    public void unzipFile(File file){

        FileInputStream fileInputStream = null;
        GZIPInputStream gzipInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        DataInputStream dataInputStream = null;
        FileOutputStream fos = null;
        OutputStreamWriter owriter = null;
        BufferedWriter bwriter = null;

        try {
            fileInputStream = new FileInputStream(file);
            gzipInputStream = new GZIPInputStream(fileInputStream);
            bufferedInputStream = new BufferedInputStream(gzipInputStream);
            dataInputStream = new DataInputStream(bufferedInputStream);

            // The output name swaps ".edx" for ".csv", or appends ".csv" when there is none:
            // "a.edx" becomes "a.csv", "a.bin" becomes "a.bin.csv".
            String outName = file.getName().replace(".edx",".csv");
            if (outName.equals(file.getName())) outName += ".csv";
            fos = new FileOutputStream(file.getParent()+ File.separator + outName);
            owriter = new OutputStreamWriter(fos);
            bwriter = new BufferedWriter(owriter);

            // 跳过两个int头字段
            dataInputStream.readInt();
            dataInputStream.readInt();
            // Header layout: two ints, then a long start timestamp; a file shorter than these 16
            // bytes ends in the outer IOException handler with no rows written.
            long timeStamp = dataInputStream.readLong();
            int value = 0;
            try {
                // Each remaining int becomes one row "timestamp TAB value", and the timestamp
                // advances by 4 per sample: start 1000 with values 5 and 7 gives rows 1000/5 and
                // 1004/7. Reaching end of stream ends the loop and flushes.
                while (true) {
                    value = dataInputStream.readInt();
                    bwriter.write(timeStamp + "\t"+value + "\n");
                    timeStamp +=4;
                }
            } catch (EOFException e) {
                bwriter.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writers are closed first, then the readers, each in its own try so one failing
            // close does not skip the others.
            if(bwriter!=null){
                try {
                    bwriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(owriter!=null){
                try {
                    owriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(dataInputStream!=null){
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bufferedInputStream!=null){
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fileInputStream!=null){
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(gzipInputStream!=null){
                try {
                    gzipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Queues the data under type "ECGData" for this file name, then starts transmitting it and
     * returns whatever startTransmit reports.
     */
    public String saveLocalECG(String mac, String fileName, List datas) {
        mUploadWorker.submit(mac,"ECGData",fileName,datas);
        return mUploadWorker.startTransmit(fileName);
    }
    public void upgradeDevice2(File file) {
        service.upgradeDevice2(file);
    }
    public void getFirmVersion(int grade) {
        service.getFirmVersion(grade);
    }
    public void readHistory() {
    }
    public void setTransFrequency(int transFrequency) {
        service.setTransFrequency(transFrequency);
    }

    /**
     * Settings held on the singleton, so every caller of getInstance sees the same values.
     */
    public boolean needGetDeviceCache = true;
    public void setneedGetDeviceCache(boolean select){
        this.needGetDeviceCache = select;
    }

    public boolean clearOff = true;
    public void clearOff(boolean isclear){
        this.clearOff = isclear;
    }

    /**
     * This grade is separate from the grade argument of getFirmVersion, which goes straight to the
     * service.
     */
    public int grade = 0;
    public void setGrade(int grade) {
        this.grade = grade;
    }

    public boolean canCal = true;
    public void setCanCal(boolean canCal){
        this.canCal = canCal;
    }

    public String deviceVersion="";//设备版本号
    public String deviceSn="";//设备sn码
    public boolean eraseFlash=false;//擦除flash开关
    public int behavior = 0;
    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }
    public String getDeviceVersion(){
        return this.deviceVersion;
    }
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }
    public String getDeviceSn(){
        return this.deviceSn;
    }
    public void setEraseFlash(boolean isErase) {
        this.eraseFlash = isErase;
    }
    public boolean isEraseFlash(){
        return eraseFlash;
    }
    /**
     * Stores the message type code exactly as given, with no range check.
     */
    public void setBehavior(int messageType){
        this.behavior = messageType;
    }
    public int getBehavior(){
        return behavior;
    }
    ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Order matters: the callback, user info and MAC captured before binding are pushed
            // into the service first. Then canSetServMac lets setUserInfo forward directly, and
            // only after that is initComplete reported.
            service = ((BleConnectionService.BleBinder) binder).getService();
            service.setCallback(callback);
            service.setUserInfo(userInfo);
            service.setMac(mac);
            canSetServMac = true;
            callback.initComplete();
        }

        // Nothing is reset here, so service and canSetServMac keep their values after an
        // unexpected disconnect.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
