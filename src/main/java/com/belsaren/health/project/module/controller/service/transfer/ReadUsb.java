/*
 * Finds a USB mass storage device the app has permission to use, opens its first partition with
 * libaums, and looks in the root for the DATASTOR entry. It then copies that entry's files that
 * are not yet recorded for the current user into local storage on a background thread, and records
 * each copy in the greenDAO BeanTransfer table. Progress and state changes reach the Schedule
 * listener through the Handler. A monitoring thread posts a tick every 10 seconds, and each tick
 * retries or stops the work according to the current state. setUserId must be called first, and no
 * new read starts while readThread is non-null.
 */
package com.belsaren.health.project.module.controller.service.transfer;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.partition.Partition;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.controller.broadcastReceiver.UsbIntentReceiver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class ReadUsb {
    private static final String TAG = "ReadUsb";
    /**
     * Matched exactly and case-sensitively against the names of root entries in readDataFromUsb.
     */
    private static final String VERSION_FILE = "DATASTOR";

    /**
     * Root directory of the first partition, set by readUsbDeviceList; readDataFromUsb lists it
     * and so relies on it having been set.
     */
    private UsbFile mUsbPath;
    /**
     * Last DATASTOR entry found, kept so that handler message 3 can start the read once
     * decompression has stopped.
     */
    UsbFile usbFile;

    private Context context;
    private String userId;
    List<BeanTransfer> beanTransferList = new ArrayList<>();
    private DaoSession daoSession;
    private Database db;
    private  DaoMaster.DevOpenHelper helper;
    /**
     * atPresent counts files copied in this run and all counts files queued for it; usbFiles
     * resets both to 0.
     */
    private int fileSize = 0;
    int atPresent = 0;
    int all = 0;

    /**
     * Milliseconds spent copying the most recent file, reported with progress.
     */
    int time = 0;
    /**
     * Codes set in this class: -4 device error, -3 DATASTOR missing or copy stopped, -2 no device,
     * 0 device found, 1 reading, 2 finished, 3 interrupted; -1 means nothing has happened yet.
     */
    private int state = -1;
    BeanTransferDao beanTransferDao;
    private boolean isOpenIsmonitoring = true;

    static ReadUsb sInstance;

    Schedule schedule;
    Thread readThread;
    Thread monitoringThread;
    /**
     * Loop flag for the monitoring thread; states -4, -3 and 3 clear it in setState, and ticks
     * clear it for -2, 2 and 3.
     */
    boolean ismonitoring = false;
    /**
     * Created with no Looper argument, so messages run on the looper of the thread that creates
     * the instance. Message codes: 0 monitoring tick, 1 progress, 2 state change from the copy
     * thread, 3 resume reading.
     */
    Handler handler = new Handler (){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Periodic monitoring tick: react to the current read state
                    switch (state){
                        case -2:
                        case 3:
                            ismonitoring =false;
                            break;
                        case 0:
                            readUsbDeviceList();
                            break;
                        case 1:
                            readDataFromUsb();
                            break;
                        case 2:
                            ismonitoring =false;
                            // The database is closed after the tick handles the finished state,
                            // which can happen after the copy thread has already closed it.
                            dbclose();
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    Log.d(TAG, "getMessage: "+schedule);
                    if (schedule!=null){
                        // Reads the shared counters when the message is handled, so several queued
                        // messages may report the same values.
                        schedule.schedule(atPresent,all,time);
                    }
                    break;
                case 2:
                    if (schedule!=null){
                        // Reports the state field's value at handling time, not the value it had
                        // when the message was posted.
                        schedule.readState(state);
                    }
                    break;

                case 3:
                    readFromUsb(usbFile);
                    break;

            }
        }
    };

    private ReadUsb(Context context) {
        this.context = context.getApplicationContext();
    }


    /**
     * Returns true only when a user id is set and no copy thread is running.
     */
    public boolean init(){
        Log.d("ReadUsb", "init: ");
        if (readThread!=null){
            return false;
        }
        return userId!=null;
    }

    public interface Schedule {
        void readState(int state);
        void schedule(int atPresent, int all, int time);
    }

    /**
     * Only the first caller's context is used; its application context is stored, so later
     * contexts are ignored.
     */
    public static synchronized ReadUsb getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ReadUsb.class) {
                if (sInstance == null) {
                    sInstance = new ReadUsb(context);
                }
            }
        }

        return sInstance;
    }


    /**
     * Scans attached mass storage devices and reads the first one that has permission and opens
     * without error, then returns true. Devices without permission get a permission request, with
     * the result arriving as a broadcast, and the loop moves on. For example, if the first device
     * lacks permission and the second has it, the first gets a request and the second is read. A
     * device that throws sets state -4 and the loop tries the next one.
     */
    public boolean readUsbDeviceList() {
        if (userId==null){
            return false;
        }
        if (readThread!=null){
            return false;
        }

        UsbManager usbManager;
        PendingIntent pendingIntent;
        // Stored in a static field of UsbIntentReceiver so that the receiver can see the same
        // device array.
        UsbIntentReceiver.mStorageDevices = UsbMassStorageDevice.getMassStorageDevices(context);

        if (UsbIntentReceiver.mStorageDevices.length == 0) {
            setState(-2, true);
            return false;
        }
        Log.i(TAG,"tracer,readUsbDeviceList,mStorageDevices.length="+UsbIntentReceiver.mStorageDevices.length);

        usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent("com.android.example.USB_PERMISSION"), 0);
        for (UsbMassStorageDevice device : UsbIntentReceiver.mStorageDevices) {
            if (usbManager.hasPermission(device.getUsbDevice())) {
                // State 0 makes each monitoring tick call this method again until reading moves
                // the state to 1.
                setState(0, true);
                try {
                    if (isOpenIsmonitoring){
                        startMonitoring();
                    }
                    device.init();
                    // Only the first partition is used; an empty partition list throws here, which
                    // the catch turns into state -4.
                    Partition partition = device.getPartitions().get(0);
                    Log.i(TAG,"tracer,partion="+partition);
                    FileSystem currentFs = partition.getFileSystem();

                    Log.d(TAG, "Capacity: " + currentFs.getCapacity());
                    Log.d(TAG, "Occupied Space: " + currentFs.getOccupiedSpace());
                    Log.d(TAG, "Free Space: " + currentFs.getFreeSpace());
                    Log.d(TAG, "Chunk size: " + currentFs.getChunkSize());
                    ReadUsb.sInstance.mUsbPath = currentFs.getRootDirectory();

                    ReadUsb.sInstance.readDataFromUsb();
                    return true;
                } catch (Exception e) {
                    setState(-4, true);
                    Log.d(TAG, "Exception: " + e.toString());
                    e.printStackTrace();
                }
            } else {
                usbManager.requestPermission(device.getUsbDevice(), pendingIntent);
            }
        }

        return false;
    }

    /**
     * Lists the root and passes each entry named DATASTOR to readTxtFromUsb. If none is found,
     * state -3 stops reading and monitoring.
     */
    public void readDataFromUsb() {
        if (readThread!=null){
            return ;
        }
        // State 1 makes each monitoring tick call this method again while no copy thread is
        // running.
        setState(1,true);
        boolean thisFlag = false;
        boolean nowFlag = false;
        if (readThread!=null){
            return ;
        }
        UsbFile[] usbFiles = new UsbFile[0];
        try {
            usbFiles = mUsbPath.listFiles();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If listing throws or the root is empty, the state stays 1 and the next tick retries.
        if (usbFiles==null || usbFiles.length<=0) return;
        for (UsbFile usbFile : usbFiles) {
            Log.i(TAG,"tracer,usbFile="+usbFile);
            if (usbFile.getName().equals(VERSION_FILE)) {
                this.usbFile = usbFile;
                readTxtFromUsb();
                Log.d(TAG, "usbFile.getName(): "+usbFile.getName());

                thisFlag = true;
                nowFlag = true;
            }

        }

        if (!thisFlag){
            setState(-3,true);
        }
        if (!nowFlag){
            setState(-3,true);
        }
    }

    /**
     * Keeps only one monitoring thread: if one exists, it just sets the flag again. The exiting
     * thread clears its reference under the same lock and restarts if the flag was set in the
     * meantime, so a start that overlaps an exiting thread is not lost.
     */
    private synchronized void startMonitoring(){
        ismonitoring = true;
        if (monitoringThread!=null){
            return;
        }
        // Sends a tick to the handler every 10 seconds while monitoring is on
        monitoringThread =new Thread(new Runnable() {
            @Override
            public void run() {
                while (ismonitoring){
                    try {
                        // Interruption is only logged, and the loop still posts a tick.
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = new Message();
                    message.what = 0;
                    // The tick is handled on the handler's thread, so the state reactions do not
                    // run on this background thread.
                    handler.sendMessage(message);
                }
                synchronized (ReadUsb.this) {
                    monitoringThread =null;
                    if (ismonitoring) {
                        startMonitoring();
                    }
                }
            }
        });
        monitoringThread.start();
    }

    /**
     * If decompression is running, it is asked to stop, and its stop callback posts message 3 so
     * the read starts once it has stopped; otherwise the read starts at once.
     */
    private void readTxtFromUsb(){
        if (readThread!=null){
            return;
        }

        if (UsbUncompressUtils.getInstance().getIsRead()){
            UsbUncompressUtils.getInstance().interrupt(new UsbUncompressUtils.OnStop() {
                @Override
                public void stop() {
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            });
        }else {
            readFromUsb(usbFile);
        }

    }

    /**
     * Opens the record database, loads this user's earlier transfers, and filters the entry's
     * files through usbFiles. It then copies the remaining files one by one on readThread. With
     * nothing to copy, it closes the database and leaves the state unchanged.
     */
    private void readFromUsb(UsbFile usbFile){
        if (readThread!=null){
            return;
        }

        // A new helper and connection are opened for each read; dbclose releases them when the
        // copy thread ends.
        helper = new DaoMaster.DevOpenHelper(context, SyConfig.RecordDBName);
        db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        beanTransferDao = daoSession.getBeanTransferDao();
        QueryBuilder<BeanTransfer> beanTransferQueryBuilder = beanTransferDao.queryBuilder()
                .where(BeanTransferDao.Properties.PhoneNumber.eq(userId));
        beanTransferList.clear();
        beanTransferList.addAll(beanTransferQueryBuilder.list());

        List<UsbFile> fileList = new ArrayList<>();
        try {
            fileList = usbFiles(usbFile.listFiles());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fileList.size() == 0){
            dbclose();
            return;
        }
        // Cancel flag checked before each file; interrupt() clears it.
        isRead = true;
        List<UsbFile> finalReadFileList = fileList;
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                long start;
                long stop;
                setAtPresent();

                if (finalReadFileList.size() != 0){
                    for (int i = 0; i < finalReadFileList.size(); i++) {
                        if (!isRead){
                            // Off the main thread, so the state goes through handler message 2;
                            // decompression still starts after a cancelled read.
                            setState(3,false);
                            dbclose();
                            readThread=null;
                            UsbUncompressUtils.getInstance().uncompress(context,userId);
                            return;
                        }
                        start = System.currentTimeMillis();
                        final UsbFile fileLook = finalReadFileList.get(i);
                        BeanTransfer beanTransfer = new BeanTransfer();
                        beanTransfer.setPhoneNumber(userId);
                        // Destination folder is the shared base path followed by the user id, for
                        // example getFile_path() + userId.
                        String tempPath = UsbFileUtils.getFile_path() + beanTransfer.getPhoneNumber();
                        File file;

                        // A successful copy is recorded under its device file name, so usbFiles
                        // skips that file on later reads.
                        boolean isCopy = UsbFileUtils.copySdcardFile(fileLook, tempPath);
                        if (isCopy) {
                            beanTransfer.setCopyType(0);
                            beanTransfer.setFileTime(UsbFileUtils.getTime(new Date(fileLook.lastModified())));
                            beanTransfer.setMac("");
                            beanTransfer.setFileName(tempPath + "/" + fileLook.getName());
                            beanTransfer.setDeviceFileName(fileLook.getName());
                            long id = beanTransferDao.insert(beanTransfer);
                            beanTransfer.setId(id);
                        } else {
                            // Remove the partial copy and stop reading
                            file = new File(tempPath + "/" + fileLook.getName());
                            // A leftover file is deleted only when it lies inside the user's
                            // folder.
                            if (file.exists() && isWithin(new File(tempPath), file)) {
                                file.delete();
                            }
                            // Clears isRead, so the loop ends at its next pass with state 3.
                            interrupt();
                        }
                        stop = System.currentTimeMillis();
                        time = (int) (stop - start);
                        atPresent++;
                        setAtPresent();
                    }
                }

                // Normal finish: state 2, database closed and the thread reference cleared so that
                // a new read can start, then decompression of the copied files begins.
                setState(2,false);
                dbclose();
                readThread = null;
                isRead = false;
                UsbUncompressUtils.getInstance().uncompress(context,userId);
            }
        });
        readThread.start();

    }

    /**
     * Compares canonical paths with a trailing separator, so /a/bc does not count as inside /a/b;
     * any IOException counts as outside.
     */
    private static boolean isWithin(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void setAtPresent(){
        Log.d(TAG, "sendMessage: "+schedule);
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }
    boolean isRead = false;
    /**
     * Only clears the cancel flag, and the copy thread stops before its next file; the return
     * value is always false.
     */
    public boolean interrupt(){
        isRead = false;
        return false;
    }

    /**
     * States -4, -3 and 3 also stop reading and monitoring, even when the state is unchanged. A
     * repeated state is not reported. Main-thread callers notify the listener directly, and others
     * post message 2.
     */
    private void setState( int state , boolean isMain){
        if (state == -4 || state == -3 || state == 3){
            isRead = false;
            ismonitoring = false;
        }
        if (state == this.state){
            return;
        }
        this.state = state;
        if (isMain){
            if (schedule!=null){
                schedule.readState(state);
            }
        }else {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }

    }


    /**
     * Keeps files whose name getFeq accepts and that no earlier transfer for this user lists under
     * the same device file name. For example, XC12.zip has C as its second character and is kept
     * unless already recorded. It also resets atPresent and sets all to the number kept.
     */
    private List<UsbFile> usbFiles(UsbFile[] usbFiles) {
        List<UsbFile> fileList = new ArrayList<>();
        Log.d(TAG, "usbFiles: "+usbFiles.length + "beanTransferList" + beanTransferList.size());
        atPresent = 0;
        all = 0;
        for (int i = 0; i < usbFiles.length; i++) {
            boolean alreadyRecorded = false;

            UsbFile fileLook = usbFiles[i];
            if (UsbFileUtils.getFeq(usbFiles[i].getName()) != -1){
                Log.d(TAG, "usbFiles: "+usbFiles[i].getName());
                // Skip files already recorded for this user
                for (int j = 0; j < beanTransferList.size(); j++) {
                    if (beanTransferList.get(j).getDeviceFileName().equals(fileLook.getName())) {
                        alreadyRecorded = true;
                        break;
                    }
                }
                if (!alreadyRecorded) {
                    fileList.add(fileLook);
                    all++;
                }
            }
        }
        return fileList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Does nothing until readFromUsb has opened a session; after that, each call closes the same
     * connection again.
     */
    public void dbclose(){
        if (daoSession!=null){
            daoSession.clear();
            db.close();
            helper.close();

        }
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * The listener gets state and progress callbacks; null turns them off.
     */
    public void setSchedule(Schedule schedule) {
        Log.d(TAG, "schedule: "+schedule);
        this.schedule = schedule;
    }




}
