package com.belsaren.health.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The cloud stand-in's state (see {@link CloudServer}), kept in memory for as long as the server
 * runs. Handlers lock this object while they read or write it.
 */
public class CloudData {

    /** How long a sign-in token stays valid (days); system property health.stubserver.tokenDays. */
    final long tokenLifetimeMs = Long.getLong("health.stubserver.tokenDays", 30L) * 24 * 3600 * 1000;
    /** How long an SMS code and a share QR code stay valid. */
    final long smsLifetimeMs = 5 * 60 * 1000;
    final long shareLifetimeMs = 24 * 3600 * 1000;

    /** The app version the version endpoint reports (the installed one, see CloudServer.startForApp). */
    public volatile String publishedVersion = "";
    /** The device firmware the operator published ({@link #publishFirmware}); none until then. */
    String firmwareVersion;
    String firmwareUrl;

    long nextId = 1;
    final Map<String, User> usersByPhone = new LinkedHashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    /** Tokens a later sign-in replaced, and whose user. */
    final Map<String, User> replacedTokens = new HashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, Device> devices = new HashMap<>();
    final Map<String, Grant> grantsByToken = new LinkedHashMap<>();
    final Map<String, ShareCode> shareCodes = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> appLogs = new ArrayList<>();
    final List<JsonObject> goods = new ArrayList<>();
    final List<JsonObject> helpItems = new ArrayList<>();
    final List<JsonObject> otherHelpItems = new ArrayList<>();
    /** The chips offered for marking an abnormal episode ({@link #addAbnormalTag}); none until then. */
    final List<String> abnormalTags = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();

    public CloudData() {
        addGoods(1, "VIP 1 month", "15.00", 1, "1 month of member reports");
        addGoods(2, "VIP 12 months", "128.00", 1, "12 months of member reports");
    }

    private void addGoods(int id, String name, String price, int type, String memo) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("addTime", "2024-01-01 00:00:00");
        g.addProperty("goodsName", name);
        g.addProperty("memo", memo);
        g.addProperty("price", price);
        g.addProperty("goodsType", type);
        g.addProperty("status", 1);
        goods.add(g);
    }

    /** The last SMS code the sign-in stand-in made for a phone number (what the SMS would say). */
    public synchronized String lastSmsCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    /** Adds a question to the help center (operator content that the app only reads). */
    public synchronized void addHelpItem(String helpName, String helpContent) {
        JsonObject item = new JsonObject();
        item.addProperty("helpName", helpName);
        item.addProperty("helpContent", helpContent);
        helpItems.add(item);
    }

    /** Adds an "other question" to the help center: its title and the page that answers it (operator content). */
    public synchronized void addOtherHelpItem(String otherName, String otherUrl) {
        JsonObject item = new JsonObject();
        item.addProperty("otherName", otherName);
        item.addProperty("otherUrl", otherUrl);
        otherHelpItems.add(item);
    }

    /** Offers a chip for marking how an abnormal episode felt (operator content; the first chip excludes the others). */
    public synchronized void addAbnormalTag(String name) {
        abnormalTags.add(name);
    }

    /** Publishes a device firmware: the ota endpoint offers its URL to a device that runs another version. */
    public synchronized void publishFirmware(String version, String url) {
        firmwareVersion = version;
        firmwareUrl = url;
    }

    /** The feedback the app sent, oldest first (what the operator reads). */
    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Sets what the server holds as a user's membership (memberType, memberEndTime yyyy-MM-dd HH:mm:ss). */
    public synchronized void setMembership(String phone, int memberType, String memberEndTime) {
        User u = usersByPhone.get(phone);
        if (u != null) {
            u.memberType = memberType;
            u.memberEndTime = memberEndTime;
        }
    }

    // ---- model

    static final class SmsCode {
        String code;
        long expires;
    }

    static final class User {
        long id;
        String phone;
        String token;
        long tokenIssued;
        boolean hasInfo;
        String nickName;
        String userName;
        String headImgUrl;
        String birthDate;
        int sex;
        int height;
        int weight;
        String alias;
        int memberType;
        String memberEndTime = "";
        int realFlag = 1;
        int strictFlag;
        int transmitFlag;
        String deviceSn;
        JsonObject phoneInfo;
        JsonObject motionSetting;
        long nextRecordId = 1;
        final List<Tag> tags = new ArrayList<>();
        final List<Sleep> sleeps = new ArrayList<>();
        final Map<Integer, JsonObject> motions = new TreeMap<>();
        /** Heart rate by time (ms) from the uploaded vital events. */
        final TreeMap<Long, Integer> heartRates = new TreeMap<>();
        /** Every uploaded vital event (type, device, time, data). */
        final List<JsonObject> events = new ArrayList<>();
        /** The names a user marked an abnormal episode with, by the episode's id. */
        final Map<Long, List<String>> abnTags = new HashMap<>();
        /** Raw device data archives (filectl/file/api/upload): stored name and upload time. */
        final Map<String, Long> deviceArchives = new LinkedHashMap<>();
    }

    static final class Device {
        String sn;
        String name;
        String nickName = ""; // no title until the user renames it: the app then shows the serial number
        User owner;
        User lastOwner;
        String bindTime;
        String address;
        int voltage;
        String version;
        int status;
        long syncTime;
    }

    static final class Tag {
        long id;
        int type;
        String start;
        String stop;
        String descr;
    }

    static final class Sleep {
        long id;
        String begin;
        String end;
    }

    /** A viewer's access to a sharer's data: status 2 asked, 1 authorised, 3 neglected. */
    static final class Grant {
        String token;
        User sharer;
        User viewer;
        int status;
        String time;
    }

    static final class ShareCode {
        User sharer;
        long expires;
    }

    static final class Order {
        long id;
        User user;
        JsonObject request;
        boolean paid;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }
}
