/*
 * Holds upload server settings and protocol codes in one replaceable, serializable instance.
 * Network code reads the socket domain, port and reply charset through getInstance, so setConstant
 * changes them for every later connection. The static finals are fixed codes and sizes shared by
 * every instance.
 */
package com.torvoro.utils;

import java.io.Serializable;

public class Constant implements Serializable{
    /**
     * Public and static: setConstant or direct assignment swaps the settings that all later
     * getInstance calls return.
     */
    public static Constant constant = new Constant();
    private String UPLOAD_FILE_SERVER_DOMAIN = "upload-server.example";
    /**
     * Only this domain is used for the upload socket; the other domain field feeds requestUrl
     * alone.
     */
    private String ONLY_UPLOAD_FILE_SERVER_DOMAIN = "upload-server.example";
    private int UPLOAD_FILE_SERVER_PORT = 6001;
    /**
     * Charset name used by BatchFileNioClientHandler to decode the server reply.
     */
    private String UPLOAD_FILE_SERVER_FILE_CODE = "UTF-8";
    /**
     * Built once when the instance is created; it can use UPLOAD_FILE_SERVER_DOMAIN because fields
     * initialize in declaration order and that field comes first.
     */
    private String requestUrl = "https://"+UPLOAD_FILE_SERVER_DOMAIN+ "/mobile/mobile!";

    public static final byte XON  = (byte) 0x11;// start transmitting
    public static final byte XOFF = (byte) 0x13;// stop transmitting

    //不同版本固件文件名称命名
    public static final String FIRMWARE_MIBOOT_PATH = "Mi_Boot.bin";
    public static final String FIRMWARE_MIRHYTHM_PATH = "Mi_Rhythm.bin";

    /**
     * These codes are all distinct and together fill 0xA259 to 0xA26B with no gaps or repeats.
     */
    public static final int SP_TRANSMISSION_OPEN_FAIL = 0xA25A;
    public static final int SP_TRANSMISSION_WRITE_FAIL = 0xA259;
    public static final int INIT_SP_TRANSMISSION = 0xA25B;
    public static final int SP_RESPONSE_SUCCESS = 0xA25F;
    public static final int SP_RESPONSE_FAIL = 0xA260;
    public static final int SP_TRANS_FINISH_SHOW = 0xA261;
    public static final int SP_TRANSMISSION_END_UPDATE_FIRMWARE = 0xA25D;
    public static final int SP_TRANSMISSION_PROGRESS_UPDATE_FIRMWARE = 0xA25E;
    public static final int SP_TRANSMISSION_SIZE = 0xA263;
    public static final int CONNECTION_OUT_OF_TIME = 0xA262;
    public static final int CONNECTION_OUT_OF_TIME_MINI = 0xA265;//迷你版连接超时
    public static final int SP_START_TRANSMISSION = 0xA266;//开始传输
    public static final int SP_RESPONSE_CHECK_FAIL = 0xA264;
    public static final int SP_TRANSMISSION_START_UPDATE_FIRMWARE = 0xA25C;
    public static final int SP_TRANSMISSION_START_INF = 0xA267;
    public static final int SP_TRANSMISSION_START_ECG = 0xA268;
    public static final int SP_TRANSMISSION_START_STEPCOUNTER = 0xA269;
    public static final int SP_TRANSMISSION_FINISH = 0xA26A;
    public static final int HISTORY_INSERT_RECORD = 0xA26B;

    public static final int SERIAL_PORT_BAUDRATE = 2000000;//波特率

    public int getUPLOAD_FILE_SERVER_PORT() {
        return UPLOAD_FILE_SERVER_PORT;
    }

    public String getUPLOAD_FILE_SERVER_FILE_CODE() {
        return UPLOAD_FILE_SERVER_FILE_CODE;
    }


    public String getRequestUrl() {
        return requestUrl;
    }

    public static Constant getInstance() {
        return constant;
    }

    public static void setConstant(Constant constant) {
        Constant.constant = constant;
    }

    public String getONLY_UPLOAD_FILE_SERVER_DOMAIN() {
        return ONLY_UPLOAD_FILE_SERVER_DOMAIN;
    }
}
