/*
 * Pulls recorded ECG history files from a connected device frame by frame, rebuilds one-minute
 * blocks of 7500 samples and hands each finished minute to the upload worker. getReadList orders
 * the device's file list against the progress saved in shared preferences, and startReadHistory
 * then requests the first file that still needs a full read, a retransfer of lost minutes, or a
 * resume after its last finished minute. receivedFrame queues incoming frames for a worker thread
 * that tracks the expected frame number, puts gaps into a shared set that fillFrame keeps
 * re-requesting, and merges samples per minute until addMinuteEcg can upload them. startVerify
 * closes out each file and chains to the next through startReadHistory, so threads hand progress
 * to each other through the persisted ReadHistory3Entry.
 */
package com.torvoro.data;

import android.util.Log;

import com.torvoro.service.BleConnectionService;
import com.torvoro.service.UploadWorker;
import com.torvoro.utils.DateUtilSDF;
import com.torvoro.utils.Program;
import com.torvoro.utils.SharePreferenceUtil;
import com.torvoro.utils.ToolJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

//frameByteSize 每帧数据字节大小：117个采样数*2字节
//frameSize 每帧采样数
//fileInformationOffset 文件头部16*12大小
//frameParsingProportion 每个采样点占用的字节数
public class ReadHistory3EntryUtils {
    String TAG = "TorvoRoSdk ReadHistory3EntryUtils";
    //每个采样点占用的字节数
    int frameParsingProportion = 1;
    public static int frameByteSize = 234;//117个采样数*2字节
    public static int frameSize = 117;//每帧采样数
    /**
     * Frame numbers and minute positions below are counted from the data after this header, so it
     * is added or subtracted wherever bytes are mapped to minutes.
     */
    public static int fileInformationOffset = 192;//文件头部16*12大小
    BleConnectionService bleConnectionService;
    private TorvoroUserInfo info;
    private UploadWorker mUploadWorker;
    private int deviceType = 1;

    /**
     * Frame count of the part of the current file being read, rounded up; higher frame numbers are
     * dropped, and startVerify treats the file as done once the expected frame passes it.
     */
    int numberMax = 0;
    /**
     * Raw frames from receivedFrame, consumed from index 0 by the receiving thread; its lock also
     * guards the check that lets that thread exit.
     */
    List<byte[]> bytes = Collections.synchronizedList(new ArrayList<byte[]>());
    /**
     * Next frame number expected during a sequential read; numbers skipped between it and an
     * arriving frame are queued for retransfer.
     */
    private int readHistoryFileNumber = 0;
    /**
     * Frame numbers still to be re-requested; fillFrame sends them repeatedly and the receiver
     * removes each one as it arrives.
     */
    private Set<Integer> replenishHistoryFileNumber = Collections.synchronizedSet(new HashSet<Integer>());
    /**
     * Minutes being assembled, keyed by minute index as a string; an entry is removed once
     * addMinuteEcg uploads it.
     */
    Map<String, MinuteDate> minuteDateList = new HashMap<>();
    /**
     * Each thread field is non-null only while its worker runs, which is how the start methods
     * avoid launching a second copy.
     */
    Thread threadSend;
    Thread threadReceived;
    Thread threadfillFrame;
    Thread threadVerify;

    /**
     * Byte position in the file where the current request began; frame 0 starts at this byte, so
     * every frame-to-minute conversion takes it.
     */
    int offset = 0;
    ReadHistory readHistory;
    boolean fillFrame = true;
    /**
     * Index of the current file in the persisted file list; the receiving thread and startVerify
     * look the file up by it.
     */
    public int indx = 0;
    /**
     * 0 during a sequential read, 1 during a retransfer of lost minutes, which changes how
     * received frame numbers are tracked.
     */
    public int indxType = 0;
    /**
     * Seconds counted by startVerify; the value 10 is used to mark the file as complete.
     */
    int verifyTime = 0;
    private Object lockPersistLost = new Object();
    /**
     * Set when any sample of the minute being assembled is under 40000; reset after each upload.
     */
    private boolean lodEcgListLostFallOff = false;
    /**
     * Start time of the current file; minute indices are added to it to time-stamp uploads.
     */
    private Date lostFileTimeD;
    /**
     * Progress counters reported through localTransProgress: whole minutes of data over all files
     * from getReadList, and minutes handled so far.
     */
    private int localTotal;
    private int frequencyCount;

    public ReadHistory3EntryUtils(BleConnectionService bleConnectionService, TorvoroUserInfo info, UploadWorker mUploadWorker, int deviceType) {
        this.bleConnectionService = bleConnectionService;
        this.info = info;
        this.deviceType = deviceType;
        this.mUploadWorker = mUploadWorker;
        // 234 / 117 = 2 bytes per sample, so one minute of 7500 samples spans 15000 bytes of the
        // file.
        frameParsingProportion = frameByteSize / frameSize;
    }

    //存储当前同步信息，用于APP重新打开同步
    public ReadHistory3Entry getReadHistory() {
        // Progress is kept as one JSON string under the key readHistory; a missing or empty value
        // yields null, which getReadList treats as no saved progress.
        String readHistoryString = SharePreferenceUtil.getString(bleConnectionService, "readHistory", "");
        if (null != readHistoryString && !readHistoryString.equals("")) {
            return ToolJson.toBean(readHistoryString, ReadHistory3Entry.class);
        }
        return null;
    }

    /**
     * Overwrites the whole saved progress; the receiving thread calls it after each change to a
     * file's finished minute or lost minutes, so a restarted app resumes from that point.
     */
    public void setReadHistory(ReadHistory3Entry readHistory) {
        String readHistoryString = ToolJson.toJson(readHistory);
        SharePreferenceUtil.putString(bleConnectionService, "readHistory", readHistoryString);
    }

    /**
     * Builds the read order: files already saved for the same device MAC come first in their saved
     * order, keeping their read progress and lost minutes but taking the device's current length,
     * followed by new files sorted by the number in their names. Zero-length files are dropped and
     * localTotal and frequencyCount are set for progress reports.
     */
    public List<ReadHistory3Entry.HistoryFile> getReadList(ReadHistory3Entry readHistory, ReadHistory3Entry readHistoryNew) {
        Program.coverToGTM8(new Date());
        List<ReadHistory3Entry.HistoryFile> readList = new ArrayList<>();
        List<ReadHistory3Entry.HistoryFile> historyFiles = readHistoryNew.getHistoryFiles();
        //首先移除时间为2000年的无效历史文件
        for (int i = historyFiles.size() - 1; i >= 0; i--) {
            if (DateUtilSDF.format(historyFiles.get(i).getFileTime(), "yyyyMMddHHmm").startsWith("2000")) {
                historyFiles.remove(i);
            }
        }

        // Saved entries only count when they came from the same device; each match is taken out of
        // the new list so it is not added twice.
        if (readHistory != null && readHistory.getDeviceMac().equals(readHistoryNew.getDeviceMac())) {
            List<ReadHistory3Entry.HistoryFile> savedHistoryFiles = readHistory.getHistoryFiles();
            for (int i = 0; i < savedHistoryFiles.size(); i++) {
                ReadHistory3Entry.HistoryFile historyFile = savedHistoryFiles.get(i);
                for (int j = 0; j < historyFiles.size(); j++) {
                    if (historyFile.getFileName().equals(historyFiles.get(j).getFileName())) {
                        //更新文件长度
                        historyFile.setFileMaxlens(historyFiles.get(j).getFileMaxlens());
                        readList.add(historyFile);
                        // Removing at j and breaking at once keeps the inner index valid; a saved
                        // file takes only the first new file with its name.
                        historyFiles.remove(j);
                        break;
                    }
                }
            }
        }

        //对文件名称进行排序
        Collections.sort(historyFiles, new Comparator<ReadHistory3Entry.HistoryFile>() {
            @Override
            public int compare(ReadHistory3Entry.HistoryFile o1, ReadHistory3Entry.HistoryFile o2) {
                int difference;
                try {
                    // Drops the first three characters and any dots and compares the rest as
                    // integers, so a suffix reading 12 sorts after 9; if either side fails to
                    // parse the pair counts as equal.
                    String suffix1 = o1.getFileName().substring(3);
                    String number1 = suffix1.replace(".", "");
                    String suffix2 = o2.getFileName().substring(3);
                    String number2 = suffix2.replace(".", "");
                    difference = Integer.valueOf(number1) - Integer.valueOf(number2);
                } catch (Exception e) {
                    return 0;
                }
                return difference;
            }
        });
        readList.addAll(historyFiles);

        localTotal = 0;
        frequencyCount = 0;
        // Both branches do the same: a file adds its whole minutes of data, (length - 192) / 7500
        // / 2, so a 30192-byte file adds 2, while a length of zero or less removes the file.
        for (int i = readList.size() - 1; i >= 0; i--) {
            if (i == readList.size() - 1) {
                int fileMaxlens = readList.get(i).getFileMaxlens();
                //排除长度为0的文件
                if (fileMaxlens > 0) {
                    localTotal += (fileMaxlens - fileInformationOffset) / 7500 / frameParsingProportion;
                } else {
                    readList.remove(i);
                }
            } else {
                int fileMaxlens = readList.get(i).getFileMaxlens();
                //排除长度为0的文件
                if (fileMaxlens > 0) {
                    localTotal += (fileMaxlens - fileInformationOffset) / 7500 / frameParsingProportion;
                } else {
                    readList.remove(i);
                }
            }
        }

        if (readList.size() != 0) {
            // Reported progress starts right after the first file's last finished minute; a
            // never-read file with -1 starts at 0.
            frequencyCount = readList.get(0).getFileReadlens() + 1;
        }

        for (int i = readList.size() - 1; i >= 0; i--) {
            Log.d(TAG, " 需要读的文件数：" + readList.size() + " 文件名：" + readList.get(i).getFileName() + " 文件时间：" + DateUtilSDF.format(readList.get(i).getFileTime(), "yyyyMMddHHmm"));
        }
        return readList;
    }

    //根据已读分钟数，计算当前应该读取的文件的偏移量
    //参数: 分钟序号
    //返回: 偏移量
    public int getOffset(int start) {
        // A negative minute index yields offset 0.
        if (start < 0) {
            return 0;
        }
        //根据分钟数计算字节数
        long startTemp = (long) start * 7500 * frameParsingProportion;
        // Rounds the minute's first byte down to a whole frame and adds the header, so reading
        // resumes at a frame boundary: minute 1 is byte 15000, 64 full frames of 234 make 14976,
        // plus 192 gives 15168.
        long end = (startTemp / frameByteSize) * frameByteSize + fileInformationOffset;
        //偏移量不超过4MB
        return (int) (end <= 4194304L && end >= 0 ? end : 4194304L);
    }

    //计算帧号　参数: 分钟序号，插入的数据偏移量，返回需要读取的帧
    public int getFrameNumber(int start, int offset, List<Integer> frameList) {
        // Byte position of the minute relative to where the read began; with offset 192 and minute
        // 1 this is 15000, which falls in frame 64.
        int startTemp = start * 7500 * frameParsingProportion + fileInformationOffset - offset;
        int startFrame = startTemp / frameByteSize;
        //多余的采样数
        int frameOffset = frameSize - (startTemp / frameParsingProportion - startFrame * frameSize);
        if (frameList != null) {
            //结束的字节数
            int end = (start + 1) * 7500 * frameParsingProportion + fileInformationOffset - offset;
            // Rounds the end position up to a frame number, so minute 1 (end 30000 bytes) lists
            // frames 64 through 129 inclusive; the range always holds at least the start frame,
            // which the log below reads.
            end = end / frameByteSize + (end % frameByteSize == 0 ? 0 : 1);
            for (int j = startFrame; j <= end; j++) {
                frameList.add(j);
            }
        }
        Log.d(TAG, "getFrameNumber: 移除偏移量：" + frameOffset + " 开始帧序号：" + String.valueOf(frameList != null ? frameList.get(0) : null));
        return frameOffset;
    }

    //计算帧对应的分钟 参数: 帧号，偏移量，帧数据，返回帧所属的分钟（跨分钟时返回两个）
    public List<MinuteDate> getMinute(int frameNumber, int offset, int[] frameList) {
        List<MinuteDate> minuteDateList = new ArrayList<>();
        MinuteDate minuteDate = new MinuteDate();
        //当前帧起始的字节数
        int startByte = frameNumber * frameByteSize + offset;
        //根据字节数计算当前帧所属的分钟数
        int minute = (startByte - fileInformationOffset) / frameParsingProportion / 7500;
        //当前帧在此分钟内的起始采样位置
        int currentFrame = (startByte - minute * 7500 * frameParsingProportion - fileInformationOffset) / frameParsingProportion;
        minuteDate.setMinute(minute);
        Map<String, int[]> frameMap = new HashMap<>();
        if (frameList != null) {
            //以帧在分钟内的序号为下标保存
            frameMap.put(String.valueOf(currentFrame / frameSize + (currentFrame % frameSize == 0 ? 0 : 1)), frameList);
        }

        minuteDate.setFrameList(frameMap);
        minuteDateList.add(minuteDate);

        // Byte just past the frame, relative to the data start; a different minute there means the
        // frame crosses a boundary, e.g. frame 64 ends at byte 15210, sample 7605, minute 1.
        int endByte = (frameNumber + 1) * frameByteSize + offset - fileInformationOffset;
        int endMinute = endByte / frameParsingProportion / 7500;
        if (minute != endMinute) {
            //此帧跨入下一分钟
            MinuteDate nextMinuteDate = new MinuteDate();
            // Samples that still belong to the current minute; for frame 64 that is 7500 - 7488 =
            // 12, so samples 12 to 116 are copied as the next minute's key 0.
            int length = 7500 - currentFrame;
            //设置当前帧对应的下一分钟
            nextMinuteDate.setMinute(endMinute);
            // Without sample data, as when gaps are recorded, only the minute numbers are returned
            // and the next entry gets no frame map.
            if (frameList != null) {
                Map<String, int[]> nextFrameMap = new HashMap<>();
                int frame[] = new int[frameList.length - length];
                for (int j = 0, k = length; k < frameList.length; k++, j++) {
                    frame[j] = frameList[k];
                }
                //下一分钟的余下数据作为下标为0的帧
                nextFrameMap.put("0", frame);
                nextMinuteDate.setFrameList(nextFrameMap);
            }
            minuteDateList.add(nextMinuteDate);
        }
        return minuteDateList;
    }

    /**
     * Picks the first file in list order that still needs work and requests it on a background
     * thread; while the send or receive thread is alive the call only replaces the callback. Files
     * with no work left are skipped, and closeHistoryFile is called here only for an empty list.
     */
    public void startReadHistory(ReadHistory3Entry readHistoryNew, ReadHistory readHistory) {
        this.readHistory = readHistory;
        if (threadReceived != null || threadSend != null) return;
        threadSend = new Thread(new Runnable() {
            @Override
            public void run() {
                // Per-file state is reset so frames and partial minutes of the previous file do
                // not carry over to the next request.
                replenishHistoryFileNumber.clear();
                minuteDateList.clear();
                readHistoryFileNumber = 0;
                List<ReadHistory3Entry.HistoryFile> historyFiles = readHistoryNew.getHistoryFiles();
                if (historyFiles.size() != 0) {
                    for (int i = 0; i < historyFiles.size(); i++) {
                        indx = i;
                        indxType = 0;
                        ReadHistory3Entry.HistoryFile historyFile = historyFiles.get(i);
                        // -1 marks a file never read: everything after the header is requested,
                        // and numberMax is the frame count rounded up, e.g. 30192 bytes leaves
                        // 30000, which is 128 frames of 234 remainder 48, so 129.
                        if (historyFile.getFileReadlens() == -1) {
                            lostFileTimeD = historyFile.getFileTime();
                            offset = 0 + fileInformationOffset;
                            readHistory.readHistoryFile(historyFile.getFileName(), offset, historyFile.getFileMaxlens() - offset);
                            numberMax = (historyFile.getFileMaxlens() - offset) / frameByteSize + ((historyFile.getFileMaxlens() - offset) % frameByteSize != 0 ? 1 : 0);
                            Log.d("777777777777777", "开始读: " + i + " 文件名：" + historyFile.getFileName() + " 文件时间：" + DateUtilSDF.format(historyFile.getFileTime(), "yyyyMMddHHmm") + " 偏移量：" + offset + " 总长度：" + historyFile.getFileMaxlens());
                            break;
                        } else {
                            Set<Integer> loseSinutes = historyFile.getLoseSinutes();//此文件的漏分钟
                            // A file with lost minutes is opened for retransfer instead: indxType
                            // 1 makes the receiver only remove arriving frames from the pending
                            // set, and the frames of each lost minute are queued for fillFrame.
                            if (loseSinutes.size() != 0) {
                                lostFileTimeD = historyFile.getFileTime();
                                offset = 0 + fileInformationOffset;
                                numberMax = (historyFile.getFileMaxlens() - offset) / frameByteSize + ((historyFile.getFileMaxlens() - offset) % frameByteSize != 0 ? 1 : 0);
                                readHistory.openHistoryFileAisle(historyFile.getFileName(), offset, 4096 * 1024);//打开传输文件，偏移量0+文件头，最大长度
                                indxType = 1;
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                for (int value : loseSinutes) {
                                    List<Integer> frameList = new ArrayList<>();
                                    getFrameNumber(value, offset, frameList);
                                    replenishHistoryFileNumber.addAll(frameList);
                                }
                                fillFrame();
                                Log.d("777777777777777", "开始补传: " + i + " 文件名：" + historyFile.getFileName() + " 文件时间：" + DateUtilSDF.format(historyFile.getFileTime(), "yyyyMMddHHmm") + " 偏移量：" + offset + " 总长度：" + historyFile.getFileMaxlens());
                                break;
                            } else {
                                lostFileTimeD = historyFile.getFileTime();
                                // Otherwise reading resumes at the frame boundary of the first
                                // unfinished minute; a file whose length does not exceed that
                                // offset is skipped and the loop moves on.
                                offset = getOffset(historyFile.getFileReadlens() + 1);
                                if (historyFile.getFileMaxlens() > offset) {
                                    numberMax = (historyFile.getFileMaxlens() - offset) / frameByteSize + ((historyFile.getFileMaxlens() - offset) % frameByteSize == 0 ? 0 : 1);
                                    if (numberMax > 0) {
                                        readHistory.readHistoryFile(historyFile.getFileName(), offset, historyFile.getFileMaxlens() - offset);
                                        Log.d("777777777777777", "开始续传: " + i + " 文件名：" + historyFile.getFileName() + " 文件时间：" + DateUtilSDF.format(historyFile.getFileTime(), "yyyyMMddHHmm") + " 偏移量：" + offset + " 总长度：" + historyFile.getFileMaxlens());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    readHistory.closeHistoryFile();//结束读取文件记录
                }
                // Clearing the field lets the next startReadHistory call run; progress is reported
                // on every pass, even when nothing was requested.
                threadSend = null;
                readHistory.localTransProgress(localTotal, frequencyCount);
            }
        });
        threadSend.start();
    }

    //补传,请求丢失的帧
    public void fillFrame() {
        // Re-requests every pending frame each five seconds on a single thread while the transfer
        // stays open and either this flag is set or frames are still pending; a call while the
        // thread runs only sets the flag again. In retransfer mode, an emptied set clears the flag
        // and calls startReadHistory with the saved progress.
        fillFrame = true;
        if (threadfillFrame != null) return;
        threadfillFrame = new Thread(new Runnable() {
            @Override
            public void run() {
                while (readHistory.isCloseFile() && (fillFrame || replenishHistoryFileNumber.size() != 0)) {//有包丢失
                    String replenish = "";
                    // Iterating a synchronized set needs its lock; the request is sent from a
                    // separate list copy, so later changes by the receiver do not alter it.
                    synchronized (replenishHistoryFileNumber) {
                        Iterator<Integer> iterator = replenishHistoryFileNumber.iterator();
                        while (iterator.hasNext()) {
                            replenish = replenish + (iterator.next()) + " ";
                        }
                    }
                    Log.d("777777777777777", "补传帧: " + replenish);
                    List<Integer> list = new ArrayList<>();
                    list.addAll(replenishHistoryFileNumber);

                    readHistory.replenishHistoryFile(list);//补传
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (indxType == 1 && replenishHistoryFileNumber.size() == 0) {
                        fillFrame = false;
                        startReadHistory(getReadHistory(), readHistory);
                    }
                }
                threadfillFrame = null;
            }
        });
        threadfillFrame.start();
    }

    public void receivedFrame(byte[] frame) {
        boolean running;
        // The add and the thread check share the lock the receiver holds for its exit check, so a
        // frame added just as the thread quits sees the field null and starts a new thread instead
        // of sitting in the queue.
        synchronized (bytes) {
            bytes.add(frame);
            running = threadReceived != null;
        }
        if (running) {
            fillFrame();
            return;
        }
        fillFrame();
        threadReceived = new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread works on a copy loaded from preferences, persisting it with
                // setReadHistory after each change; the file is fixed by the index current when
                // the thread starts.
                ReadHistory3Entry readHistory = getReadHistory();
                ReadHistory3Entry.HistoryFile historyFile = readHistory.getHistoryFiles().get(indx);
                while (true) {
                    boolean open = ReadHistory3EntryUtils.this.readHistory.isCloseFile();
                    synchronized (ReadHistory3EntryUtils.this.bytes) {
                        // Exits when the transfer is no longer open or the queue is empty,
                        // clearing the field under the same lock.
                        if (!open || ReadHistory3EntryUtils.this.bytes.size() == 0) {
                            threadReceived = null;
                            break;
                        }
                    }
                    byte[] bytes = ReadHistory3EntryUtils.this.bytes.get(0);
                    //帧头4字节 + 每帧采样数据
                    if (bytes == null || bytes.length < 4 + frameSize * 2) {
                        ReadHistory3EntryUtils.this.bytes.remove(0);
                        continue;
                    }
                    //帧头第1-3字节为帧序号
                    int frameNumber = (bytes[1] & 0xff) * 256 * 256 + (bytes[2] & 0xff) * 256 + (bytes[3] & 0xff);

                    if (indxType != 1) {//补传不走这里
                        //帧序号超出当前文件的帧范围
                        if (frameNumber > numberMax) {
                            ReadHistory3EntryUtils.this.bytes.remove(0);
                            continue;
                        }
                        // A match advances the expected number, an older number is a retransferred
                        // frame that leaves the pending set, and a newer number means frames were
                        // skipped.
                        if (readHistoryFileNumber == frameNumber) {
                            readHistoryFileNumber += 1;
                        } else if (readHistoryFileNumber > frameNumber) {//此数据包已经补传过了
                            replenishHistoryFileNumber.remove(frameNumber);
                        } else {//批次中的某一包丢失
                            // Each skipped frame is queued and its minutes are saved as lost so
                            // they are retransferred even after a restart; expecting 10 and
                            // receiving 13 queues 10, 11 and 12 and then expects 14.
                            for (int i = readHistoryFileNumber; i < frameNumber; i++) {
                                replenishHistoryFileNumber.add(readHistoryFileNumber);
                                List<MinuteDate> minuteDates = getMinute(readHistoryFileNumber, offset, null);
                                for (int j = 0; j < minuteDates.size(); j++) {
                                    MinuteDate minuteDate = minuteDates.get(j);
                                    int minu = minuteDate.getMinute();
                                    historyFile.getLoseSinutes().add(minu);
                                }
                                setReadHistory(readHistory);//重置更新传文件标记
                                readHistoryFileNumber += 1;
                            }
                            readHistoryFileNumber = frameNumber + 1;
                        }
                    } else {//补传
                        // During retransfer, numbers are not tracked; the frame only leaves the
                        // pending set.
                        replenishHistoryFileNumber.remove(frameNumber);
                    }

                    int[] datas = new int[frameSize];
                    for (int j = 0; j < datas.length; j++) {
                        //注意：需要将16进制无符号数据转为有符号的数据
                        int var = Program.resistanceUnsignedByte(bytes[4 + j * 2], bytes[5 + j * 2]);
                        datas[j] = var;
                    }

                    // The samples are split across the minute or minutes the frame touches and
                    // merged into each minute's map; a repeated frame overwrites its own key, so
                    // it is not counted twice.
                    List<MinuteDate> minuteDates = getMinute(frameNumber, offset, datas);
                    for (int j = 0; j < minuteDates.size(); j++) {
                        MinuteDate minuteDateFirst = minuteDates.get(j);
                        int minu = minuteDateFirst.getMinute();
                        //帧数据首次初始化，否则合并到已有的分钟
                        MinuteDate savedMinuteDate = ReadHistory3EntryUtils.this.minuteDateList.get(String.valueOf(minu));
                        if (savedMinuteDate == null) {
                            ReadHistory3EntryUtils.this.minuteDateList.put(String.valueOf(minu), minuteDateFirst);
                        } else {
                            savedMinuteDate.getFrameList().putAll(minuteDateFirst.getFrameList());
                            minuteDateFirst = savedMinuteDate;
                        }
                        //根据文件头固定首次计算帧的最大数，后续不需要计算
                        if (j == 0 && minuteDateFirst.getMinuteMax() == 0) {
                            int startNumber = ((minu + 1) * frameParsingProportion * 7500 + fileInformationOffset - offset);
                            minuteDateFirst.setMinuteMax(startNumber / frameByteSize + (startNumber % frameByteSize == 0 ? 0 : 1) - ((minu * frameParsingProportion * 7500 + fileInformationOffset - offset) / frameByteSize));
                        }
                        Map<String, int[]> frameList = minuteDateFirst.getFrameList();
                        // A minute is complete once it holds as many keys as minuteMax; it is then
                        // saved as the last finished minute if newer, removed from the lost
                        // minutes if listed, and uploaded.
                        if (minuteDateFirst.getMinuteMax() == frameList.size()) {
                            //记录最新完成的分钟，不考虑无效的未到帧
                            if (minuteDateFirst.getMinute() > historyFile.getFileReadlens()) {
                                //记录最新完成的分钟
                                historyFile.setFileReadlens(minuteDateFirst.getMinute());
                                setReadHistory(readHistory);//重置更新传文件标记
                            }
                            if (historyFile.getLoseSinutes().remove(minuteDateFirst.getMinute())) {
                                setReadHistory(readHistory);
                            }
                            addMinuteEcg(minuteDateFirst);
                        }
                    }
                    ReadHistory3EntryUtils.this.bytes.remove(0);
                }
                // A sequential read is checked by startVerify after the queue drains; a retransfer
                // finishes through fillFrame instead.
                if (indxType != 1) {
                    startVerify();
                }
            }
        });
        threadReceived.start();
        fillFrame();

    }

    /**
     * Checks once a second, about four times, whether the last frame of the file has arrived; a
     * repeated call while the thread runs resets the count and so extends the wait.
     */
    private void startVerify() {
        verifyTime = 0;
        if (threadVerify != null) return;
        threadVerify = new Thread(new Runnable() {
            @Override
            public void run() {
                while (readHistory.isCloseFile() && verifyTime <= 3) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    verifyTime += 1;
                    // Done once the last frame received sequentially is at or beyond numberMax;
                    // setting verifyTime to 10 ends the wait and the fill flag is cleared.
                    if (numberMax <= readHistoryFileNumber - 1) {
                        Log.d("777777777777777", "传输完成: 最大帧序号" + numberMax + " 期望帧序号：" + (readHistoryFileNumber - 1));
                        verifyTime = 10;
                        fillFrame = false;
                    }
                }
                // If the transfer closed before the count ran out, neither branch below runs.
                if (verifyTime >= 10) {
                    // After completion, pending frames go back to fillFrame; otherwise this file's
                    // lost minutes are turned into frame requests, and only a file with none left
                    // leads to startReadHistory for the next file.
                    if (replenishHistoryFileNumber.size() != 0) {
                        Log.d("777777777777777", "校验文件，还有丢帧：丢帧总数" + replenishHistoryFileNumber.size());
                        fillFrame();
                    } else {
                        Log.d("777777777777777", "校验完成，读取下一个文件：最大帧序号" + numberMax + " 期望帧序号：" + (readHistoryFileNumber - 1));
                        //处理漏分钟的文件
                        ReadHistory3Entry readHistory3Entry = getReadHistory();
                        Set<Integer> loseSinutes = readHistory3Entry.getHistoryFiles().get(indx).getLoseSinutes();
                        if (loseSinutes.size() != 0) {
                            Log.d("777777777777777", "校验文件，还有分钟：丢分钟总数" + loseSinutes.size());
                            for (int value : loseSinutes) {
                                List<Integer> frameList = new ArrayList<>();
                                getFrameNumber(value, offset, frameList);
                                replenishHistoryFileNumber.addAll(frameList);
                            }
                            fillFrame();
                        } else {
                            startReadHistory(readHistory3Entry, readHistory);
                        }
                    }
                } else if (verifyTime > 3) {//验证中有丢包
                    // On timeout frames from the expected one up to numberMax are queued, at most
                    // 64 per round: with numberMax 128 and 50 expected, 79 remain, so 50 to 113
                    // are queued and 114 becomes expected.
                    int num = numberMax + 1;
                    if (numberMax + 1 - readHistoryFileNumber > 64) {//连续校验3次没有满足条件，并且丢包数超过上限，补传其后64包
                        num = readHistoryFileNumber + 64;
                    }
                    for (int i = readHistoryFileNumber; i < num; i++) {
                        replenishHistoryFileNumber.add(readHistoryFileNumber++);
                        Log.d("777777777777777", "校验文件，丢帧：最大帧序号" + numberMax + " 期望帧序号：" + (readHistoryFileNumber - 1) + " 和：" + num);
                    }
                    fillFrame();
                }
                threadVerify = null;
            }
        });
        threadVerify.start();
    }

    /**
     * Concatenates a complete minute's frames in key order 0, 1, 2 and so on and uploads the first
     * 7500 samples; the rest of the last frame belongs to the next minute and is ignored. The
     * upload is stamped with the file time plus minute + 1 minutes, formatted to the minute.
     */
    public void addMinuteEcg(MinuteDate minuteDate) {
        synchronized (lockPersistLost) {//对共享数据进行操作加锁，数据随时会被改变
            Date timeStart = new Date(lostFileTimeD.getTime() + minuteDate.getMinute() * 60000);
            Map<String, int[]> frameList = minuteDate.getFrameList();
            List<Integer> list = new ArrayList<>();
            String today = DateUtilSDF.format(new Date(timeStart.getTime() + 60000), "yyyyMMddHHmm");
            Log.d("777777777777777", "补齐: " + today);
            for (int i = 0; i < frameList.size(); i++) {
                int[] integers = frameList.get(String.valueOf(i));
                for (int j = 0; j < integers.length; j++) {
                    // A single sample under 40000 flags the whole minute.
                    if(integers[j]<40000){
                        lodEcgListLostFallOff = true;
                    }
                    list.add(integers[j]);
                    // Reached only when the keys hold 7500 samples; with fewer, the loops end
                    // without an upload and the minute stays in the map.
                    if (list.size() == (7500)) {
                        frequencyCount++;
                        readHistory.localTransProgress(localTotal, frequencyCount);
                        if (lodEcgListLostFallOff) {//一分钟内ECG有数据小于40000视为脱落，不上报InfoConfig
                            mUploadWorker.submit(info.getOpenId(), Program.getEcgName("ECGData", deviceType, 0, 2), today, list);
                        } else {
                            InfoConfigEntry config = new InfoConfigEntry();
                            config.setEcg(1);
                            mUploadWorker.submit(info.getOpenId(), Program.getEcgName("ECGData", deviceType, 0, 2), today, list);
                            mUploadWorker.submit(info.getOpenId(), "InfoConfig", today, config);
                        }
                        mUploadWorker.startTransmit(today);
                        list.clear();
                        lodEcgListLostFallOff = false;
                        Log.d("777777777777777", "完成: " + today);
                        // With the minute removed, a later duplicate frame for it starts a new,
                        // incomplete entry.
                        minuteDateList.remove(String.valueOf(minuteDate.getMinute()));
                        return;
                    }
                }
            }
        }
    }

    /**
     * Callbacks to the device link; loops in this class keep running only while isCloseFile
     * returns true, so it serves as the open-transfer check.
     */
    public interface ReadHistory {
        boolean isCloseFile();

        /**
         * Requests mblen bytes of the named file starting at the given byte offset.
         */
        void readHistoryFile(String name, int offset, int mblen);

        void openHistoryFileAisle(String name, int offset, int mblen);

        /**
         * Asks the device to resend the listed frame numbers.
         */
        void replenishHistoryFile(List<Integer> numberList);

        void closeHistoryFile();

        //本地文件待传输总数量和当前传输数量
        void localTransProgress(int localTotal, int frequencyCount);
    }

    /**
     * Drops queued frames and clears the fill flag; the fill thread still runs while pending
     * frames remain and the transfer is open, and pending frames, partial minutes and saved
     * progress are left as they are.
     */
    public void stop() {
        bytes.clear();
        fillFrame = false;
    }

    //一分钟的帧数据
    public static class MinuteDate {
        /**
         * Minute index counted from the file's data start, not a clock time.
         */
        int minute = 0;
        /**
         * Number of frame keys that make the minute complete; 0 means not yet computed.
         */
        int minuteMax = 0;
        /**
         * Samples keyed by the frame's position within the minute as a string; key 0 holds the
         * spill-over from the previous minute's last frame.
         */
        Map<String, int[]> frameList;

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public int getMinuteMax() {
            return minuteMax;
        }

        public void setMinuteMax(int minuteMax) {
            this.minuteMax = minuteMax;
        }

        public Map<String, int[]> getFrameList() {
            return frameList;
        }

        public void setFrameList(Map<String, int[]> frameList) {
            this.frameList = frameList;
        }
    }
}
