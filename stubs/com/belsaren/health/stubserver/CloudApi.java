package com.belsaren.health.stubserver;

import com.belsaren.health.stubserver.CloudData.Device;
import com.belsaren.health.stubserver.CloudData.Grant;
import com.belsaren.health.stubserver.CloudData.Order;
import com.belsaren.health.stubserver.CloudData.ShareCode;
import com.belsaren.health.stubserver.CloudData.Sleep;
import com.belsaren.health.stubserver.CloudData.SmsCode;
import com.belsaren.health.stubserver.CloudData.Tag;
import com.belsaren.health.stubserver.CloudData.User;
import com.belsaren.health.stubserver.CloudServer.ApiError;
import com.belsaren.health.stubserver.CloudServer.Call;
import com.belsaren.health.stubserver.CloudServer.Part;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The endpoints of the cloud stand-in (see {@link CloudServer}), each answered from
 * {@link CloudData}.
 *
 * Sign-in by SMS is a plain stand-in for the SMS service: members/idcode/api/ext/send makes a
 * 4-digit code (the app's code entry has four boxes), prints it ("SMS stand-in: ...") and keeps it for 5 minutes
 * ({@link CloudData#lastSmsCode}); checkLogin accepts only that code.
 * Tokens: an unknown token answers 90004, one older than the token lifetime 90009, one that a later
 * sign-in of the same account replaced 90021. Shared data (authToken) needs an authorised grant,
 * else 80012; a viewer without membership gets 83002 on the member reports (abnormal ECG, stress,
 * fatigue, sleep). Unbinding a device the account doesn't hold answers 81003, binding one another
 * account holds answers 81002 unless forced, a share QR code that is unknown or expired 90102.
 * Reports: heart-rate figures (averages, ranges, per-minute/hour/day series, collection time, beat
 * count) are computed from the heart rates of the vital events the app uploaded for that user and
 * day (vital/events/batch); sleep totals from the user's sleep entries; exercise figures from the
 * uploaded motion records; heart-rate episodes and RR-interval figures in {@link CloudReports}. What
 * only the real service's analysis of the ECG could answer
 * (other abnormal-ECG findings, HRV stress and fatigue scores, sleep stages, minute-report intervals,
 * weather) is answered empty or zero. The raw device archives (filectl/file/api/upload) are stored
 * and served back, not decoded. Payment: orders are created, and stay unpaid.
 */
final class CloudApi {

    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter D = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Pattern TIME = Pattern.compile(
            "(\\d{4})-(\\d{1,2})(?:-(\\d{1,2}))?(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");
    private static final int MEDITATION = 4;
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "members/idcode/api/ext/send", "members/user/api/ext/checkLogin", "dress/version/downloadAddress",
            "getConfigSite.do", "members/config/getHelpCenterList", "uploadAppLog.do", "vital/events/batch"));

    private final CloudData data;
    private final CloudServer server;
    private final SecureRandom random = new SecureRandom();

    CloudApi(CloudData data, CloudServer server) {
        this.data = data;
        this.server = server;
    }

    JsonElement dispatch(Call c) throws ApiError, IOException {
        synchronized (data) {
            User u = PUBLIC.contains(c.path) ? optionalUser(c) : user(c);
            JsonObject b = c.body;
            switch (c.path) {
                // account
                case "members/idcode/api/ext/send": return sendCode(b);
                case "members/user/api/ext/checkLogin": return checkLogin(b);
                case "members/user/api/ext/whenOpen": return obj("token", u.token, "alias", u.alias);
                case "members/user/api/getUser": return userJson(u);
                case "members/user/api/saveUserInfo": return saveUserInfo(u, b);
                case "members/user/api/uploadPhoneInfo": u.phoneInfo = b; return JsonNull.INSTANCE;
                // app
                case "dress/version/downloadAddress":
                    return obj("version", data.publishedVersion, "url", "", "info", "", "renewType", 0);
                case "getConfigSite.do": return configSite();
                case "members/config/getHelpCenterList":
                    return obj("helpProblemList", CloudData.array(data.helpItems), "otherProblemList", CloudData.array(data.otherHelpItems));
                case "members/us/api/saveContactUs": return keep(data.feedback, u, b);
                case "uploadAppLog.do": return keep(data.appLogs, u, b);
                // device
                case "dress/device/api/filterDevices": return filterDevices(u, b);
                case "dress/device/api/bind": return bind(u, b);
                case "dress/device/api/unbind": return unbind(u, b);
                case "dress/device/api/userDevice": return userDevice(u);
                case "dress/device/api/updateTitle": ownDevice(u).nickName = str(b, "nickName"); return JsonNull.INSTANCE;
                case "dress/device/api/ota": boolean newer = data.firmwareVersion != null && !data.firmwareVersion.equals(str(b, "firmwareVersion"));
                    return obj("currentFirmwareAlias", str(b, "firmwareVersion"),
                        "newFirmwareAlias", newer ? data.firmwareVersion : str(b, "firmwareVersion"), "url", newer ? data.firmwareUrl : null);
                case "dress/device/api/sync": return sync(u, b);
                // uploads
                case "filectl/file/api/upload": return upload(u, c, "file", true);
                case "filectl/file/api/ext/uploadFiles": return upload(u, c, "files", false);
                case "vital/events/batch": return events(u, b);
                // behaviour tags
                case "dress/tag/api/addBehavior": return addTag(u, b);
                case "dress/tag/api/getBehavior": return getTags(target(u, b), b);
                case "dress/tag/api/updateBehavior": return updateTag(u, b);
                case "dress/tag/api/delBehavior": findTag(u, b); u.tags.remove(findTag(u, b)); return JsonNull.INSTANCE;
                // sleep
                case "hrv/sleep/api/setSleepInfo": return setSleep(u, b);
                case "hrv/sleep/api/list": return sleepList(u, day(b, "beginDateTime"));
                case "hrv/sleep/api/getSleepInfo": return sleepInfo(vip(u, b), day(b, "beginDateTime"));
                case "hrv/sleep/api/getSleepCalendar": return sleepCalendar(u, day(b, "dateTime"));
                // motion
                case "dress/motion/api/getSetting": return u.motionSetting != null ? u.motionSetting : defaultSetting();
                case "dress/motion/api/saveSetting": u.motionSetting = settingOf(b); return JsonNull.INSTANCE;
                case "dress/motion/api/putMotionRecord": return putMotion(u, b);
                case "dress/motion/api/getNewestType": return new JsonPrimitive(u.nextRecordId);
                case "dress/motion/api/getMotionTotal": return motionTotal(u, b);
                case "dress/motion/api/getMotionList": return motionList(u, b);
                case "dress/motion/api/getTrail": return trail(u, b);
                case "dress/motion/api/getHomePageInfo": return homePageInfo(u, b);
                case "dress/motion/api/getMeditationList": return meditationList(u, b);
                // heart rate
                case "dress/heartStati/api/ecgCollection": return ecgCollection(u, day(b, "dateTime"));
                case "dress/heartStati/api/getDayValidSurvey": return dayValidSurvey(target(u, b), day(b, "dayTime"));
                case "dress/heartStati/api/getNewDaySurvey": return daySurvey(target(u, b), day(b, "dayTime"));
                case "dress/heartStati/api/getCalendar": return dataCalendar(target(u, b), day(b, "dateTime"));
                case "dress/hrate/api/hrateDayList": return hrateDayList(target(u, b), b);
                case "dress/hrate/api/hrateMinuteList": return hrateMinuteList(target(u, b), b);
                case "dress/hrate/api/hrateDrawMulti": return hrateDrawMulti(target(u, b), b);
                case "dress/hrate/api/getMinutePrecise": return minuteReport(u, time(b, "collectTime"));
                case "getHistoryMinuteReport.do": return minuteReport(u, time(b, "minuteTime"));
                case "getHrateDraw.do": return hrateDraw(u, day(b, "rateDayTime"));
                case "getHistoryReport.do": return historyReport(u, b);
                case "getMaxRateDraw.do": return maxRateDraw(u, day(b, "dateTime"));
                case "getMinuteFile.do": return new JsonObject();
                case "heartHealth.do": return obj("maps", new JsonArray());
                case "domainIndex.do": return CloudReports.domainIndex(u, day(b, "dateTime"));
                case "getAbnomalStatistics.do": return new JsonObject();
                case "dress/mainPage/api/getNewMainPage": return mainPage(u, b);
                // abnormal ECG: the heart-rate episodes (CloudReports); other findings need the real service's ECG analysis
                case "dress/abn/api/getAbnormalReport": return abnormalReport(vip(u, b), day(b, "startTime"));
                case "dress/abn/api/getAbnormalCalendar": return CloudReports.abnormalCalendar(vip(u, b), day(b, "dateTime"));
                case "dress/abn/api/getDrawAbnormalList": return CloudReports.abnormalList(vip(u, b), day(b, "startTime"),
                        str(b, "analysisType"), intOf(b, "pageIndex", 0), intOf(b, "pageSize", 0), data.abnormalTags);
                case "dress/abn/api/getAbnMinuteDraw": return CloudReports.minuteDraw(vip(u, b), time(b, "startTime"));
                case "dress/abn/api/saveAbnTag": return CloudReports.saveTags(u, intOf(b, "abnRecordId", -1), b.get("abnTag"));
                case "dress/abn/api/interpretation": return new JsonPrimitive("");
                // HRV stress and fatigue (analysis of the ECG)
                case "hrv/userHrv/api/getMspfCalendar": vip(u, b); return new JsonArray();
                case "hrv/userHrv/api/getMsDetail":
                case "hrv/userHrv/api/getPfDetail": vip(u, b); return emptyDetail();
                case "hrv/userHrv/api/getPreciseMatrix": return obj("cnt", 0, "avgMs", 0, "avgPf", 0, "matrixList", new JsonArray());
                case "hrv/userHrv/api/getPreciseReport": return obj("comparedLastFatigue", 0, "comparedLastRateAvg", 0,
                        "comparedLastStress", 0, "mentalStress", 0, "physicalFatigue", 0,
                        "xlavg", minuteReport(u, time(b, "dataTime")).getAsJsonObject().getAsJsonObject("map").get("rateAvg"));
                case "hrv/userHrv/api/getPreciseReportList": return obj("total", 0, "rows", new JsonArray());
                case "hrv/userHrv/api/mspfRatio": return obj("mentalStress", 0, "mentalStressRatio", "", "physicalFatigue", 0, "physicalFatigueRatio", "");
                case "hrv/draw/api/hrv": return hrvDraw(vip(u, b), day(b, "dateTime"));
                // friends
                case "members/friend/api/share": return share(u);
                case "members/friend/api/shareList": return shareList(u);
                case "members/friend/api/auth": return sharerOf(str(b, "identity"));
                case "members/friend/api/authRequest": return authRequest(u, b);
                case "members/friend/api/verify": return verify(u, b);
                case "members/friend/api/deAuth": return deAuth(u, b);
                // shop
                case "members/goods/api/listOnline": return obj("commerceGoods", CloudData.array(data.goods));
                case "members/order/api/create": return createOrder(u, b);
                default:
                    throw new ApiError(404, "no such endpoint: " + c.path);
            }
        }
    }

    // ---- users and tokens

    private User optionalUser(Call c) {
        return data.usersByToken.get(String.valueOf(c.header("token")));
    }

    private User user(Call c) throws ApiError {
        String token = String.valueOf(c.header("token"));
        User u = data.usersByToken.get(token);
        if (u == null) {
            if (data.replacedTokens.containsKey(token)) {
                throw new ApiError(90021, "this account has signed in on another phone");
            }
            throw new ApiError(90004, "please sign in");
        }
        if (System.currentTimeMillis() - u.tokenIssued > data.tokenLifetimeMs) {
            throw new ApiError(90009, "the sign-in has expired, please sign in again");
        }
        return u;
    }

    private JsonElement sendCode(JsonObject b) throws ApiError {
        String phone = str(b, "phoneNumber");
        if (phone == null || !phone.matches("\\+?\\d{5,15}")) {
            throw new ApiError(90001, "invalid phone number");
        }
        SmsCode code = new SmsCode();
        code.code = String.format("%04d", random.nextInt(10000));
        code.expires = System.currentTimeMillis() + data.smsLifetimeMs;
        data.smsCodes.put(phone, code);
        System.out.println("SMS stand-in: sign-in code for " + phone + " is " + code.code);
        return JsonNull.INSTANCE;
    }

    private JsonElement checkLogin(JsonObject b) throws ApiError {
        String phone = str(b, "phoneNumber");
        SmsCode code = phone == null ? null : data.smsCodes.get(phone);
        if (code == null || code.expires < System.currentTimeMillis() || !code.code.equals(str(b, "creditValue"))) {
            throw new ApiError(90002, "wrong or expired verification code");
        }
        data.smsCodes.remove(phone);
        User u = data.usersByPhone.get(phone);
        if (u == null) {
            u = new User();
            u.id = data.nextId++;
            u.phone = phone;
            u.alias = "user" + u.id;
            data.usersByPhone.put(phone, u);
        }
        if (u.token != null) {
            data.usersByToken.remove(u.token);
            data.replacedTokens.put(u.token, u);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.tokenIssued = System.currentTimeMillis();
        data.usersByToken.put(u.token, u);
        return obj("phoneNumber", phone, "token", u.token, "hasInfo", u.hasInfo);
    }

    private static JsonObject userJson(User u) {
        return obj("nickName", u.nickName, "userName", u.userName, "phone", u.phone, "alias", u.alias,
                "headImgUrl", u.headImgUrl, "birthDate", u.birthDate, "sex", u.sex, "height", u.height,
                "weight", u.weight, "memberType", u.memberType, "memberEndTime", u.memberEndTime);
    }

    private JsonElement saveUserInfo(User u, JsonObject b) {
        if (has(b, "nickName")) u.nickName = str(b, "nickName");
        if (has(b, "userName")) u.userName = str(b, "userName");
        if (has(b, "headImgUrl")) u.headImgUrl = str(b, "headImgUrl");
        if (has(b, "birthDate")) u.birthDate = str(b, "birthDate");
        if (has(b, "sex")) u.sex = b.get("sex").getAsInt();
        if (has(b, "height")) u.height = b.get("height").getAsInt();
        if (has(b, "weight")) u.weight = b.get("weight").getAsInt();
        u.hasInfo = u.sex != 0 && u.birthDate != null && u.height > 0 && u.weight > 0;
        return userJson(u);
    }

    private boolean isVip(User u) {
        if (u.memberType <= 0 || u.memberEndTime == null || u.memberEndTime.isEmpty()) {
            return false;
        }
        try {
            return parse(u.memberEndTime).isAfter(LocalDateTime.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whose data a read is about: the caller's, or the sharer's of an authorised authToken. */
    private User target(User u, JsonObject b) throws ApiError {
        String authToken = str(b, "authToken");
        if (authToken == null || authToken.isEmpty() || authToken.equals("null")) {
            return u;
        }
        Grant g = data.grantsByToken.get(authToken);
        if (g == null || g.status != 1 || g.viewer != u) {
            throw new ApiError(80012, "the authorisation has expired");
        }
        return g.sharer;
    }

    /** target() for the member reports: a friend's member report needs the viewer's membership. */
    private User vip(User u, JsonObject b) throws ApiError {
        User t = target(u, b);
        if (t != u && !isVip(u)) {
            throw new ApiError(83002, "open VIP membership to see this shared report");
        }
        return t;
    }

    // ---- app

    private JsonElement configSite() {
        JsonObject map = obj("uploadEcgType", 0, "appIdPassType", 0, "birthDatePassType", 0, "domain", server.getBaseUrl(),
                "domainTorvoro", server.getBaseUrl(), "heightPassType", 0, "namePassType", 0, "phonePassType", 0,
                "sexPassType", 0, "signPassType", 0, "siteName", "", "userIdPassType", 0, "userSeq", data.usersByPhone.size(),
                "weightPassType", 0);
        return obj("map", map);
    }

    private static JsonElement keep(List<JsonObject> list, User u, JsonObject b) {
        JsonObject copy = b.deepCopy();
        copy.addProperty("userPhone", u == null ? null : u.phone);
        copy.addProperty("time", LocalDateTime.now().format(DT));
        list.add(copy);
        return new JsonObject();
    }

    // ---- devices

    private JsonElement filterDevices(User u, JsonObject b) {
        JsonArray out = new JsonArray();
        if (b.has("deviceSns") && b.get("deviceSns").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("deviceSns")) {
                Device dev = data.devices.get(e.getAsString());
                if (dev == null || dev.owner == null || dev.owner == u) {
                    out.add(e.getAsString());
                }
            }
        }
        return out;
    }

    private JsonElement bind(User u, JsonObject b) throws ApiError {
        String sn = str(b, "deviceSn");
        if (sn == null || sn.isEmpty()) {
            throw new ApiError(81001, "no device serial number");
        }
        Device dev = data.devices.get(sn);
        if (dev == null) {
            dev = new Device();
            dev.sn = sn;
            data.devices.put(sn, dev);
        }
        if (dev.owner != null && dev.owner != u) {
            if (!bool(b, "forced")) {
                throw new ApiError(81002, "this device is bound to another account");
            }
            dev.owner.deviceSn = null;
        }
        if (u.deviceSn != null && !u.deviceSn.equals(sn) && data.devices.containsKey(u.deviceSn)) {
            data.devices.get(u.deviceSn).owner = null;
        }
        boolean otherUsersData = dev.lastOwner != null && dev.lastOwner != u;
        dev.owner = u;
        dev.lastOwner = u;
        if (has(b, "deviceName")) dev.name = str(b, "deviceName");
        if (dev.bindTime == null || u.deviceSn == null || !u.deviceSn.equals(sn)) {
            dev.bindTime = LocalDateTime.now().format(DT);
        }
        u.deviceSn = sn;
        return obj("isDelDeviceData", otherUsersData);
    }

    private JsonElement unbind(User u, JsonObject b) throws ApiError {
        Device dev = data.devices.get(String.valueOf(str(b, "deviceSn")));
        if (dev == null || dev.owner != u) {
            throw new ApiError(81003, "this device is not bound to the account");
        }
        dev.owner = null;
        u.deviceSn = null;
        return JsonNull.INSTANCE;
    }

    private Device ownDevice(User u) throws ApiError {
        Device dev = u.deviceSn == null ? null : data.devices.get(u.deviceSn);
        if (dev == null) {
            throw new ApiError(81003, "no device is bound to the account");
        }
        return dev;
    }

    private JsonElement userDevice(User u) {
        Device dev = u.deviceSn == null ? null : data.devices.get(u.deviceSn);
        LocalDate today = LocalDate.now();
        int[] hr = stats(u.heartRates.subMap(ms(today.atStartOfDay()), ms(today.plusDays(1).atStartOfDay())));
        JsonObject o = obj("realFlag", u.realFlag, "strictFlag", u.strictFlag, "transmitFlag", u.transmitFlag,
                "memberType", u.memberType, "memberEndTime", u.memberEndTime, "hrAvg", hr[2], "hrPer", 0);
        if (dev != null) {
            o = merge(o, obj("bindTime", dev.bindTime, "deviceAddress", dev.address != null ? dev.address : dev.sn,
                    "deviceName", dev.name, "deviceSn", dev.sn, "deviceVersion", dev.version, "nickName", dev.nickName,
                    "status", dev.status, "voltage", dev.voltage));
        }
        return o;
    }

    private JsonElement sync(User u, JsonObject b) throws ApiError {
        Device dev = ownDevice(u);
        if (has(b, "deviceAddress")) dev.address = str(b, "deviceAddress");
        if (has(b, "deviceVersion")) dev.version = str(b, "deviceVersion");
        dev.voltage = intOf(b, "voltage", dev.voltage);
        dev.status = intOf(b, "status", dev.status);
        dev.syncTime = System.currentTimeMillis();
        return JsonNull.INSTANCE;
    }

    // ---- uploads

    private JsonElement upload(User u, Call c, String field, boolean deviceArchive) throws ApiError, IOException {
        JsonArray out = new JsonArray();
        for (Part p : c.parts) {
            if (!field.equals(p.name) || p.bytes == null) {
                continue;
            }
            String base = p.fileName == null ? "file" : new File(p.fileName).getName().replaceAll("[^A-Za-z0-9._-]", "_");
            String name = u.id + "_" + UUID.randomUUID().toString().substring(0, 8) + "_" + base;
            Files.write(new File(server.fileDir(), name).toPath(), p.bytes);
            if (deviceArchive) {
                u.deviceArchives.put(name, System.currentTimeMillis());
            }
            out.add(obj("path", server.getBaseUrl() + "files/" + name));
        }
        if (out.size() == 0) {
            throw new ApiError(1003, "no file in part \"" + field + "\"");
        }
        return out;
    }

    /** Vital events: kept for the user whose device recorded them; heart rates feed the reports. */
    private JsonElement events(User caller, JsonObject b) {
        JsonArray items = b.has("items") && b.get("items").isJsonArray() ? b.getAsJsonArray("items") : new JsonArray();
        int kept = 0;
        for (JsonElement e : items) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject ev = e.getAsJsonObject();
            JsonObject payload = ev.has("data") && ev.get("data").isJsonObject() ? ev.getAsJsonObject("data") : new JsonObject();
            User owner = null;
            for (String key : new String[]{str(payload, "deviceSN"), str(payload, "deviceId"), str(ev, "deviceName"), str(payload, "deviceName")}) {
                Device dev = key == null ? null : data.devices.get(key);
                if (dev != null && dev.owner != null) {
                    owner = dev.owner;
                    break;
                }
            }
            if (owner == null) {
                owner = caller;
            }
            if (owner == null) {
                continue;
            }
            owner.events.add(ev);
            kept++;
            JsonObject values = payload.has("data") && payload.get("data").isJsonObject() ? payload.getAsJsonObject("data") : new JsonObject();
            Double hr = number(values, "HR");
            if (hr == null) {
                hr = number(values, "heartRate");
            }
            long t = has(payload, "recordTime") ? payload.get("recordTime").getAsLong() : has(ev, "time") ? ev.get("time").getAsLong() : 0;
            if (hr != null && hr > 0 && hr < 300 && t > 0) {
                owner.heartRates.put(t, (int) Math.round(hr));
            }
        }
        return obj("message", "Batch ingestion done", "count", kept);
    }

    // ---- behaviour tags

    private JsonElement addTag(User u, JsonObject b) throws ApiError {
        Tag t = new Tag();
        t.id = data.nextId++;
        fillTag(t, b);
        u.tags.add(t);
        return JsonNull.INSTANCE;
    }

    private void fillTag(Tag t, JsonObject b) throws ApiError {
        t.type = intOf(b, "tagType", t.type);
        t.start = time(b, "tagStartTime").format(DT);
        t.stop = time(b, "tagStopTime").format(DT);
        if (parse(t.stop).isBefore(parse(t.start))) {
            throw new ApiError(84001, "the end is before the start");
        }
        t.descr = str(b, "tagDescr");
    }

    private Tag findTag(User u, JsonObject b) throws ApiError {
        long id = b.has("id") ? b.get("id").getAsLong() : -1;
        for (Tag t : u.tags) {
            if (t.id == id) {
                return t;
            }
        }
        throw new ApiError(84002, "no such behaviour record");
    }

    private JsonElement updateTag(User u, JsonObject b) throws ApiError {
        fillTag(findTag(u, b), b);
        return JsonNull.INSTANCE;
    }

    /** type 0: the tags of that day; otherwise that month's tags up to the day, a page of them, by day. */
    private JsonElement getTags(User u, JsonObject b) throws ApiError {
        LocalDateTime at = time(b, "tagStartTime");
        LocalDate day = at.toLocalDate();
        boolean oneDay = intOf(b, "type", 0) == 0;
        List<Tag> chosen = new ArrayList<>();
        for (Tag t : u.tags) {
            LocalDate td = parse(t.start).toLocalDate();
            boolean in = oneDay ? td.equals(day)
                    : td.getYear() == day.getYear() && td.getMonthValue() == day.getMonthValue() && !td.isAfter(day);
            if (in) {
                chosen.add(t);
            }
        }
        chosen.sort((x, y) -> oneDay ? x.start.compareTo(y.start) : y.start.compareTo(x.start));
        int total = chosen.size();
        int size = intOf(b, "pageSize", 0);
        if (!oneDay && size > 0) {
            int from = Math.min(total, intOf(b, "pageIndex", 0) * size);
            chosen = chosen.subList(from, Math.min(total, from + size));
        }
        TreeMap<String, JsonArray> byDay = new TreeMap<>(oneDay ? null : java.util.Collections.reverseOrder());
        if (oneDay) {
            byDay.put(day.toString(), new JsonArray()); // a day's query always answers that day's group
        }
        for (Tag t : chosen) {
            byDay.computeIfAbsent(t.start.substring(0, 10), k -> new JsonArray()).add(obj("id", t.id, "tagDescr", t.descr,
                    "userId", u.id, "tagName", "", "tagStartTime", t.start, "tagStopTime", t.stop, "tagType", t.type));
        }
        JsonArray days = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
            days.add(obj("dayTime", e.getKey(), "behaviorTagResps", e.getValue()));
        }
        return obj("countTag", total, "behaviorTagRespList", days);
    }

    // ---- sleep

    private JsonElement setSleep(User u, JsonObject b) throws ApiError {
        JsonArray items = b.has("setSleepInfos") && b.get("setSleepInfos").isJsonArray() ? b.getAsJsonArray("setSleepInfos") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            LocalDateTime begin = time(o, "beginDateTime");
            LocalDateTime end = time(o, "endDateTime");
            if (!end.isAfter(begin)) {
                throw new ApiError(85001, "the wake-up time must be after the bedtime");
            }
            Sleep s = null;
            if (has(o, "id") && o.get("id").getAsLong() > 0) {
                for (Sleep x : u.sleeps) {
                    if (x.id == o.get("id").getAsLong()) {
                        s = x;
                    }
                }
                if (s == null) {
                    throw new ApiError(85002, "no such sleep record");
                }
            } else {
                s = new Sleep();
                s.id = data.nextId++;
                u.sleeps.add(s);
            }
            s.begin = begin.format(DT);
            s.end = end.format(DT);
        }
        return JsonNull.INSTANCE;
    }

    /** The sleeps of a day are those that end (wake up) on it. */
    private static List<Sleep> sleepsOf(User u, LocalDate day) {
        List<Sleep> out = new ArrayList<>();
        for (Sleep s : u.sleeps) {
            if (parse(s.end).toLocalDate().equals(day)) {
                out.add(s);
            }
        }
        out.sort((x, y) -> x.begin.compareTo(y.begin));
        return out;
    }

    private JsonElement sleepList(User u, LocalDate day) {
        JsonArray out = new JsonArray();
        for (Sleep s : sleepsOf(u, day)) {
            out.add(obj("id", s.id, "beginDateTime", s.begin, "endDateTime", s.end));
        }
        return out;
    }

    private static int sleepMinutes(User u, LocalDate day) {
        int total = 0;
        for (Sleep s : sleepsOf(u, day)) {
            total += (int) ((ms(parse(s.end)) - ms(parse(s.begin))) / 60000);
        }
        return total;
    }

    private JsonElement sleepInfo(User u, LocalDate day) {
        if (sleepsOf(u, day).isEmpty()) {
            return JsonNull.INSTANCE; // the sleep page shows its "no data" state for a null answer
        }
        int total = sleepMinutes(u, day);
        SortedMap<Long, Integer> during = new TreeMap<>();
        for (Sleep s : sleepsOf(u, day)) {
            during.putAll(u.heartRates.subMap(ms(parse(s.begin)), ms(parse(s.end))));
        }
        int previous = sleepMinutes(u, day.minusDays(1));
        return obj("avgFatigue", 0, "avgHeart", stats(during)[2], "avgStress", 0, "deepScale", 0, "deepSleep", 0,
                "deepSleepCompare", 0, "fatigueScore", "", "getUpCompare", 0, "lightScale", 0, "lightSleep", 0,
                "noDataScale", total > 0 ? 1 : 0, "noDataSleep", total, "remScale", 0, "remSleep", 0,
                "sleepCompare", previous == 0 ? 0 : total - previous, "source", 0, "totalSleep", total,
                "sleepStatisList", new JsonArray(), "totalSleepCompare", previous == 0 ? 0 : total - previous,
                "sleepTypes", new JsonArray(), "stressScore", "");
    }

    private JsonElement sleepCalendar(User u, LocalDate month) {
        TreeSet<String> days = new TreeSet<>();
        for (Sleep s : u.sleeps) {
            LocalDate e = parse(s.end).toLocalDate();
            if (e.getYear() == month.getYear() && e.getMonthValue() == month.getMonthValue()) {
                days.add(e.format(D));
            }
        }
        return strings(days);
    }

    // ---- motion

    private static JsonObject defaultSetting() {
        return obj("heartRate", 0, "pace", 0, "remindHeartRate", false, "remindLight", false, "remindPace", false,
                "remindSpeed", false, "remindVoice", false, "speed", 0);
    }

    private static JsonObject settingOf(JsonObject b) {
        JsonObject s = defaultSetting();
        for (String k : new String[]{"heartRate", "pace", "speed"}) {
            s.addProperty(k, intOf(b, k, 0));
        }
        for (String k : new String[]{"remindHeartRate", "remindLight", "remindPace", "remindSpeed", "remindVoice"}) {
            s.addProperty(k, bool(b, k));
        }
        return s;
    }

    private JsonElement putMotion(User u, JsonObject b) throws ApiError {
        int number = intOf(b, "currentNumber", -1);
        if (number <= 0) {
            number = (int) u.nextRecordId;
        }
        LocalDateTime start = time(b, "startTime");
        LocalDateTime end = time(b, "endTime");
        JsonObject old = u.motions.get(number); // a run uploaded in parts: each part adds to its record
        if (old != null) {
            start = parse(old.get("startTime").getAsString());
        }
        JsonObject r = new JsonObject();
        r.addProperty("currentNumber", number);
        r.addProperty("motionType", intOf(b, "motionType", 0));
        r.addProperty("startTime", start.format(DT));
        r.addProperty("endTime", end.format(DT));
        r.addProperty("distance", (b.has("distance") ? b.get("distance").getAsDouble() : 0) + (old != null ? old.get("distance").getAsDouble() : 0));
        r.addProperty("useTime", b.has("useTime") ? b.get("useTime").getAsLong() : (ms(end) - ms(start)) / 1000);
        r.add("coordArray", old != null ? old.getAsJsonArray("coordArray").deepCopy() : new JsonArray());
        if (b.has("coordArray")) {
            r.getAsJsonArray("coordArray").addAll(b.getAsJsonArray("coordArray"));
        }
        u.motions.put(number, r);
        u.nextRecordId = Math.max(u.nextRecordId, number + 1);
        return JsonNull.INSTANCE;
    }

    private List<JsonObject> motions(User u, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : u.motions.values()) {
            if (r.get("motionType").getAsInt() == type) {
                out.add(r);
            }
        }
        out.sort((x, y) -> y.get("startTime").getAsString().compareTo(x.get("startTime").getAsString()));
        return out;
    }

    private static String pace(double metres, long seconds) {
        if (metres <= 0) {
            return "0'00\"";
        }
        long perKm = Math.round(seconds * 1000 / metres);
        return (perKm / 60) + "'" + String.format("%02d", perKm % 60) + "\"";
    }

    private static int calories(User u, double metres) {
        return (int) Math.round((u.weight > 0 ? u.weight : 60) * metres / 1000 * 1.036);
    }

    private JsonElement motionTotal(User u, JsonObject b) {
        double metres = 0;
        long seconds = 0;
        List<JsonObject> list = motions(u, intOf(b, "type", 0));
        for (JsonObject r : list) {
            metres += r.get("distance").getAsDouble();
            seconds += r.get("useTime").getAsLong();
        }
        return obj("avgPace", pace(metres, seconds), "totalCalorie", calories(u, metres),
                "totalDistance", String.format("%.2f", metres / 1000), "totalNumber", list.size(),
                "totalUseTime", String.valueOf(seconds / 60));
    }

    private JsonObject motionJson(User u, JsonObject r) {
        double metres = r.get("distance").getAsDouble();
        long seconds = r.get("useTime").getAsLong();
        LocalDateTime start = parse(r.get("startTime").getAsString());
        LocalDateTime end = parse(r.get("endTime").getAsString());
        int[] hr = stats(u.heartRates.subMap(ms(start), ms(end) + 1));
        return obj("allCalorie", calories(u, metres), "avgPace", pace(metres, seconds),
                "avgSpeed", String.format("%.2f", seconds > 0 ? metres / 1000 / (seconds / 3600.0) : 0),
                "currentNumber", r.get("currentNumber").getAsInt(), "dateTime", start.format(DT),
                "distance", String.format("%.2f", metres / 1000), "fatigue", 0, "lastRecoverRatio", 0,
                "motionTime", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
                "motionType", r.get("motionType").getAsInt(), "rateAvg", hr[2], "rateMax", hr[1], "rateMin", hr[0],
                "recoverTime", "", "stress", 0, "motionDate", start.format(D), "endTime", end.format(DT));
    }

    private JsonElement motionList(User u, JsonObject b) {
        List<JsonObject> list = motions(u, intOf(b, "motionType", 0));
        String number = str(b, "currentNumber");
        if (number != null && !number.isEmpty() && !number.equals("0")) {
            list.removeIf(r -> !String.valueOf(r.get("currentNumber").getAsInt()).equals(number));
        }
        int total = list.size();
        int size = intOf(b, "pageSize", 0);
        if (size > 0) {
            int from = Math.min(total, intOf(b, "pageIndex", 0) * size);
            list = list.subList(from, Math.min(total, from + size));
        }
        TreeMap<String, JsonArray> byDay = new TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonObject r : list) {
            byDay.computeIfAbsent(r.get("startTime").getAsString().substring(0, 10), k -> new JsonArray()).add(motionJson(u, r));
        }
        JsonArray days = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
            days.add(obj("dateTime", e.getKey(), "motionListResp", e.getValue()));
        }
        return obj("total", total, "motionLists", days);
    }

    private JsonElement trail(User u, JsonObject b) throws ApiError {
        JsonObject r = u.motions.get(intOf(b, "currentNumber", -1));
        if (r == null) {
            throw new ApiError(86001, "no such exercise record");
        }
        return obj("coordArray", r.get("coordArray"));
    }

    private JsonElement homePageInfo(User u, JsonObject b) {
        double all = 0;
        double today = 0;
        String day = LocalDate.now().format(D);
        for (JsonObject r : motions(u, intOf(b, "motionType", 0))) {
            all += r.get("distance").getAsDouble();
            if (r.get("startTime").getAsString().startsWith(day)) {
                today += r.get("distance").getAsDouble();
            }
        }
        long meditationSeconds = 0;
        List<JsonObject> meditations = motions(u, MEDITATION);
        for (JsonObject r : meditations) {
            meditationSeconds += r.get("useTime").getAsLong();
        }
        LocalDate now = LocalDate.now();
        int[] hr = stats(u.heartRates.subMap(ms(now.atStartOfDay()), ms(now.plusDays(1).atStartOfDay())));
        return obj("allDistance", String.format("%.2f", all / 1000), "distance", String.format("%.2f", today / 1000),
                "meditationTotal", meditations.size(), "meditationTime", (int) (meditationSeconds / 60),
                "fatigue", 0, "rateAvg", hr[2], "rateMax", hr[1], "rateMin", hr[0], "stress", 0);
    }

    private JsonElement meditationList(User u, JsonObject b) {
        List<JsonObject> list = motions(u, intOf(b, "motionType", MEDITATION));
        int total = list.size();
        int size = intOf(b, "pageSize", 0);
        if (size > 0) {
            int from = Math.min(total, intOf(b, "pageIndex", 0) * size);
            list = list.subList(from, Math.min(total, from + size));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject r : list) {
            LocalDateTime start = parse(r.get("startTime").getAsString());
            int[] hr = stats(u.heartRates.subMap(ms(start), ms(parse(r.get("endTime").getAsString())) + 1));
            rows.add(obj("dateTime", start.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")), "fatigue", 0, "stress", 0, "rateAvg", hr[2]));
        }
        return obj("total", total, "rows", rows);
    }

    // ---- heart rate (computed from the uploaded heart rates)

    /** {min, max, avg} of the values, zeros when there are none. */
    private static int[] stats(Map<Long, Integer> samples) {
        if (samples.isEmpty()) {
            return new int[]{0, 0, 0};
        }
        int min = Integer.MAX_VALUE;
        int max = 0;
        long sum = 0;
        for (int v : samples.values()) {
            min = Math.min(min, v);
            max = Math.max(max, v);
            sum += v;
        }
        return new int[]{min, max, (int) Math.round(sum / (double) samples.size())};
    }

    static SortedMap<Long, Integer> dayRates(User u, LocalDate day) {
        return u.heartRates.subMap(ms(day.atStartOfDay()), ms(day.plusDays(1).atStartOfDay()));
    }

    /** Average heart rate of each minute (keyed by the minute's start, ms) of the samples. */
    static TreeMap<Long, Integer> perMinute(SortedMap<Long, Integer> samples) {
        TreeMap<Long, long[]> acc = new TreeMap<>();
        for (Map.Entry<Long, Integer> e : samples.entrySet()) {
            long[] a = acc.computeIfAbsent(e.getKey() / 60000 * 60000, k -> new long[2]);
            a[0] += e.getValue();
            a[1]++;
        }
        TreeMap<Long, Integer> out = new TreeMap<>();
        for (Map.Entry<Long, long[]> e : acc.entrySet()) {
            out.put(e.getKey(), (int) Math.round(e.getValue()[0] / (double) e.getValue()[1]));
        }
        return out;
    }

    private static String hoursMinutes(int minutes) {
        return (minutes / 60) + ":" + String.format("%02d", minutes % 60);
    }

    private JsonElement ecgCollection(User u, LocalDate day) {
        SortedMap<Long, Integer> samples = dayRates(u, day);
        TreeMap<Long, Integer> minutes = perMinute(samples);
        int[] s = stats(samples);
        int beats = 0;
        for (int v : minutes.values()) {
            beats += v;
        }
        return obj("beatNum", beats, "rateAvg", s[2], "rateMax", s[1], "rateMin", s[0],
                "collectTime", samples.isEmpty() ? "0:00" : hoursMinutes((int) ((samples.lastKey() - samples.firstKey()) / 60000)),
                "startTime", samples.isEmpty() ? "" : format(samples.firstKey()),
                "stopTime", samples.isEmpty() ? "" : format(samples.lastKey()),
                "validTime", hoursMinutes(minutes.size()));
    }

    private JsonElement dayValidSurvey(User u, LocalDate day) {
        JsonArray histogram = new JsonArray();
        int sum = 0;
        int daysWithData = 0;
        for (int i = 1; i <= day.getDayOfMonth(); i++) {
            int m = perMinute(dayRates(u, day.withDayOfMonth(i))).size();
            histogram.add(obj("collectionTime", hoursMinutes(m), "index", i));
            if (m > 0) {
                sum += m;
                daysWithData++;
            }
        }
        int today = perMinute(dayRates(u, day)).size();
        String avg = hoursMinutes(daysWithData == 0 ? 0 : sum / daysWithData);
        return obj("histogram", histogram, "ofMonthAvg", avg, "promptOne", "", "promptTwo", "",
                "todayTime", hoursMinutes(today), "validAllTime", hoursMinutes(sum), "youAvg", avg);
    }

    private JsonElement daySurvey(User u, LocalDate day) {
        int total = sleepMinutes(u, day);
        JsonObject sleep = obj("deepScale", 0, "deepSleep", 0, "lightScale", 0, "lightSleep", 0, "mentalStress", 0,
                "mentalStressRatio", "", "noDataScale", total > 0 ? 1 : 0, "noDataSleep", total, "physicalFatigue", 0,
                "physicalFatigueRatio", "", "remScale", 0, "remSleep", 0, "totalSleep", total);
        return obj("fatigueScore", "", "fatigueScoreValue", 0, "heartAbnNumber", CloudReports.count(u, day, null, 1), "heartRateAvg", stats(dayRates(u, day))[2],
                "mspfRatioResp", sleep, "stressScore", "", "stressScoreValue", 0,
                "validTime", hoursMinutes(perMinute(dayRates(u, day)).size()), "sleepTips", "");
    }

    /** Days of the month with uploaded heart rates or behaviour tags. */
    private JsonElement dataCalendar(User u, LocalDate month) {
        LocalDate first = month.withDayOfMonth(1);
        TreeSet<String> days = new TreeSet<>();
        for (long t : u.heartRates.subMap(ms(first.atStartOfDay()), ms(first.plusMonths(1).atStartOfDay())).keySet()) {
            days.add(format(t).substring(0, 10));
        }
        for (Tag t : u.tags) {
            if (t.start.startsWith(first.format(D).substring(0, 8))) {
                days.add(t.start.substring(0, 10));
            }
        }
        return obj("month", strings(days));
    }

    private JsonElement hrateDayList(User u, JsonObject b) throws ApiError {
        LocalDate upTo = day(b, "dateTime");
        TreeMap<String, int[]> byDay = new TreeMap<>(java.util.Collections.reverseOrder());
        for (long t : u.heartRates.headMap(ms(upTo.plusDays(1).atStartOfDay())).keySet()) {
            String key = format(t).substring(0, 10);
            if (!byDay.containsKey(key)) {
                byDay.put(key, stats(dayRates(u, LocalDate.parse(key, D))));
            }
        }
        List<Map.Entry<String, int[]>> list = new ArrayList<>(byDay.entrySet());
        int total = list.size();
        int size = intOf(b, "pageSize", 0);
        if (size > 0) {
            int from = Math.min(total, intOf(b, "pageIndex", 0) * size);
            list = list.subList(from, Math.min(total, from + size));
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, int[]> e : list) {
            rows.add(obj("dateTime", e.getKey() + " 00:00:00", "rateMax", e.getValue()[1], "rateMin", e.getValue()[0]));
        }
        return obj("total", total, "hrateDayLists", rows);
    }

    private JsonElement hrateMinuteList(User u, JsonObject b) throws ApiError {
        List<Map.Entry<Long, Integer>> list = new ArrayList<>(perMinute(dayRates(u, day(b, "dateTime"))).descendingMap().entrySet());
        int total = list.size();
        int size = intOf(b, "pageSize", 0);
        if (size > 0) {
            int from = Math.min(total, intOf(b, "pageIndex", 0) * size);
            list = list.subList(from, Math.min(total, from + size));
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<Long, Integer> e : list) {
            rows.add(obj("dateTime", format(e.getKey()), "rateAvg", e.getValue()));
        }
        return obj("total", total, "hrMinuteLists", rows);
    }

    /**
     * type 1 day (per hour), 2 week from Sunday, 3 month (per day), 4 year (per month); each point {min, max} at the
     * chart's slot "time": hour of day, day of week (1 Sunday), day of month, month.
     */
    private JsonElement hrateDrawMulti(User u, JsonObject b) throws ApiError {
        LocalDateTime at = time(b, "dateTime");
        int type = intOf(b, "type", 1);
        LocalDateTime from;
        LocalDateTime to;
        LocalDate day = at.toLocalDate();
        switch (type) {
            case 2:
                from = day.minusDays(day.getDayOfWeek().getValue() % 7).atStartOfDay();
                to = from.plusDays(7);
                break;
            case 3:
                from = day.withDayOfMonth(1).atStartOfDay();
                to = day.withDayOfMonth(1).plusMonths(1).atStartOfDay();
                break;
            case 4:
                from = day.withDayOfYear(1).atStartOfDay();
                to = day.withDayOfYear(1).plusYears(1).atStartOfDay();
                break;
            default:
                from = day.atStartOfDay();
                to = day.plusDays(1).atStartOfDay();
                break;
        }
        SortedMap<Long, Integer> samples = u.heartRates.subMap(ms(from), ms(to));
        TreeMap<Integer, TreeMap<Long, Integer>> buckets = new TreeMap<>();
        for (Map.Entry<Long, Integer> e : samples.entrySet()) {
            LocalDateTime t = parse(format(e.getKey()));
            int key = type == 1 ? t.getHour() : type == 2 ? t.getDayOfWeek().getValue() % 7 + 1 : type == 4 ? t.getMonthValue() : t.getDayOfMonth();
            buckets.computeIfAbsent(key, k -> new TreeMap<>()).put(e.getKey(), e.getValue());
        }
        JsonArray points = new JsonArray();
        for (Map.Entry<Integer, TreeMap<Long, Integer>> e : buckets.entrySet()) {
            int[] s = stats(e.getValue());
            JsonArray range = new JsonArray();
            range.add(s[0]);
            range.add(s[1]);
            points.add(obj("time", String.valueOf(e.getKey()), "hrateArray", range));
        }
        int[] s = stats(samples);
        return obj("maxMinAvg", obj("max", s[1], "min", s[0], "avg", s[2], "hrTime", samples.isEmpty() ? "" : format(samples.lastKey())),
                "voHrateMlutis", points);
    }

    /** A minute's report: its heart rates; the ECG intervals need the real analysis (zero). */
    private JsonElement minuteReport(User u, LocalDateTime minute) {
        long start = ms(minute.withSecond(0));
        int[] s = stats(u.heartRates.subMap(start, start + 60000));
        JsonObject map = obj("heartBeat", s[2], "qtValue", 0, "reportType", "", "reportValue", 0, "ruleValue", 0,
                "stValue", 0, "qtcValue", 0, "rateAvg", s[2], "rateMax", s[1], "rateMin", s[0], "statistics", "",
                "bodyFatigue", 0, "bodyFatigueRatio", 0, "stress", 0, "stressRatio", 0, "rateValue", s[2]);
        return obj("map", map);
    }

    private JsonElement hrateDraw(User u, LocalDate day) {
        SortedMap<Long, Integer> samples = dayRates(u, day);
        int[] s = stats(samples);
        JsonArray minutes = new JsonArray();
        for (Map.Entry<Long, Integer> e : perMinute(samples).entrySet()) {
            minutes.add(obj("rateMinuteTime", format(e.getKey()).substring(11, 16), "rateValue", String.valueOf(e.getValue())));
        }
        return obj("map", obj("rateAvg", s[2], "rateMax", s[1], "rateMin", s[0], "bradycardia", CloudReports.count(u, day, CloudReports.SLOW_TYPE, 1),
                "continuTachyca", CloudReports.count(u, day, CloudReports.FAST_TYPE, 2), "tachyca", CloudReports.count(u, day, CloudReports.FAST_TYPE, 1)),
                "maps1", minutes);
    }

    private JsonElement historyReport(User u, JsonObject b) throws ApiError {
        long from = ms(time(b, "startTime"));
        long to = ms(time(b, "endTime"));
        List<Map.Entry<Long, Integer>> list = new ArrayList<>(perMinute(u.heartRates.subMap(from, to + 1)).descendingMap().entrySet());
        int size = intOf(b, "pageSize", 0);
        if (size > 0) {
            int start = Math.min(list.size(), intOf(b, "pageIndex", 0) * size);
            list = list.subList(start, Math.min(list.size(), start + size));
        }
        JsonArray maps = new JsonArray();
        for (Map.Entry<Long, Integer> e : list) {
            maps.add(obj("minuteTime", format(e.getKey()), "rateAvg", e.getValue(), "reportType", ""));
        }
        return obj("maps", maps);
    }

    private JsonElement maxRateDraw(User u, LocalDate day) {
        TreeMap<Long, Integer> minutes = perMinute(dayRates(u, day));
        JsonObject none = obj("name", "", "dateTime", "", "hr", 0, "value", new JsonArray());
        if (minutes.isEmpty()) {
            return obj("max", none, "min", none, "rr", none);
        }
        Map.Entry<Long, Integer> max = minutes.firstEntry();
        Map.Entry<Long, Integer> min = minutes.firstEntry();
        for (Map.Entry<Long, Integer> e : minutes.entrySet()) {
            if (e.getValue() > max.getValue()) max = e;
            if (e.getValue() < min.getValue()) min = e;
        }
        return obj("max", minuteCurve(u, "max", max), "min", minuteCurve(u, "min", min), "rr", CloudReports.rrCurve(u, day, none));
    }

    private JsonObject minuteCurve(User u, String name, Map.Entry<Long, Integer> minute) {
        JsonArray values = new JsonArray();
        for (Map.Entry<Long, Integer> e : u.heartRates.subMap(minute.getKey(), minute.getKey() + 60000).entrySet()) {
            values.add(obj("v", e.getValue(), "r", format(e.getKey()).substring(11), "h", e.getValue(), "t", format(e.getKey())));
        }
        return obj("name", name, "dateTime", format(minute.getKey()), "hr", minute.getValue(), "value", values);
    }

    private JsonElement abnormalReport(User u, LocalDate day) {
        SortedMap<Long, Integer> samples = dayRates(u, day);
        return obj("collectTime", samples.isEmpty() ? 0 : (int) ((samples.lastKey() - samples.firstKey()) / 60000),
                "validTime", perMinute(samples).size(), "abnormalDayList", CloudReports.abnormalDayList(u, day));
    }

    private static JsonObject emptyDetail() {
        return obj("avg", 0, "max", 0, "min", 0, "high", 0, "medium", 0, "normal", 0, "release", 0, "percentHigher", 0,
                "desc", "", "highDesc", "", "mediumDesc", "", "normalDesc", "", "releaseDesc", "",
                "tips1", "No analysis for this day", "tips2", "", "title", "", "weight", 0); // no dataList: the page's empty state
    }

    /** Hourly average heart rates of the day; stress and fatigue scores need the real analysis (zero). */
    private JsonElement hrvDraw(User u, LocalDate day) {
        SortedMap<Long, Integer> samples = dayRates(u, day);
        TreeMap<Integer, TreeMap<Long, Integer>> hours = new TreeMap<>();
        for (Map.Entry<Long, Integer> e : samples.entrySet()) {
            hours.computeIfAbsent(Integer.parseInt(format(e.getKey()).substring(11, 13)), k -> new TreeMap<>()).put(e.getKey(), e.getValue());
        }
        JsonArray points = new JsonArray();
        int maxAvg = 0;
        int maxIndex = 0;
        int minAvg = 0;
        int minIndex = 0;
        for (Map.Entry<Integer, TreeMap<Long, Integer>> e : hours.entrySet()) {
            int avg = stats(e.getValue())[2];
            if (points.size() == 0 || avg > maxAvg) {
                maxAvg = avg;
                maxIndex = e.getKey();
            }
            if (points.size() == 0 || avg < minAvg) {
                minAvg = avg;
                minIndex = e.getKey();
            }
            points.add(obj("bodyFatigueScore", 0, "rateAvg", avg, "stressScore", 0, "subscript", e.getKey()));
        }
        JsonObject maxMin = obj("maxBodyFatigueScore", 0, "maxBodyFatigueScoreIndex", 0, "maxRateAvg", maxAvg,
                "maxRateAvgIndex", maxIndex, "maxStressScore", 0, "maxStressScoreIndex", 0, "minBodyFatigueScore", 0,
                "minBodyFatigueScoreIndex", 0, "minRateAvg", minAvg, "minRateAvgIndex", minIndex, "minStressScore", 0,
                "validTime", perMinute(samples).size(), "minStressScoreIndex", 0, "rateAvg", stats(samples)[2]);
        return obj("maxMin", maxMin, "hrvDrawResps", points);
    }

    private JsonElement mainPage(User u, JsonObject b) throws ApiError {
        LocalDate today = time(b, "currentTime").toLocalDate();
        Device dev = u.deviceSn == null ? null : data.devices.get(u.deviceSn);
        boolean pending = false;
        for (Grant g : data.grantsByToken.values()) {
            pending |= g.sharer == u && g.status == 2;
        }
        double all = 0;
        double day = 0;
        for (JsonObject r : motions(u, 0)) {
            all += r.get("distance").getAsDouble();
            if (r.get("startTime").getAsString().startsWith(today.format(D))) {
                day += r.get("distance").getAsDouble();
            }
        }
        // no weather service here: the weather fields stay unknown
        JsonObject banner = obj("sugTemp", "", "temperature", "--", "climaxUpdateTime", "", "lowTemp", 0, "highTemp", 0,
                "weather", "", "welcome", "Hello" + (u.nickName != null ? ", " + u.nickName : ""), "sugWeather", "",
                "city", str(b, "city"), "sugWeatherDef", 0, "sugTempDef", 0);
        JsonObject info = obj("abnormalEcg", CloudReports.count(u, today, null, 1), "mentalStress", 0, "physicalFatigue", 0, "sleep", sleepMinutes(u, today),
                "distanceToday", String.format("%.2f", day / 1000), "distanceTotal", String.format("%.2f", all / 1000),
                "mentalStressTips", "", "physicalFatigueTips", "");
        // the texts the home screen shows for each collection state it finds itself in
        int minutes = perMinute(dayRates(u, today)).size();
        return obj("timeDef", 0, "weatherImage", "", "waitConfirmFriend", pending, "banner", banner,
                "remindCollecting", obj("status", "Collecting", "remind", "Collected today: " + hoursMinutes(minutes)),
                "remindLowBattery", obj("status", "Low battery", "remind",
                        "Battery " + (dev != null ? dev.voltage : 0) + "%: please charge the device"),
                "remindNotCollect", obj("status", "Not collecting", "remind", dev == null
                        ? "Bind a device to start collecting" : "Put on the device and connect it to collect"),
                "mainInfo", info, "advList", new JsonArray());
    }

    // ---- friends

    private JsonElement share(User u) {
        String identity = null;
        for (Map.Entry<String, ShareCode> e : data.shareCodes.entrySet()) {
            if (e.getValue().sharer == u && e.getValue().expires > System.currentTimeMillis()) {
                identity = e.getKey();
            }
        }
        if (identity == null) {
            identity = UUID.randomUUID().toString().replace("-", "");
            ShareCode code = new ShareCode();
            code.sharer = u;
            code.expires = System.currentTimeMillis() + data.shareLifetimeMs;
            data.shareCodes.put(identity, code);
        }
        JsonArray friends = new JsonArray();
        int authorised = 0;
        for (Grant g : data.grantsByToken.values()) {
            if (g.sharer == u) {
                friends.add(obj("token", g.token, "name", g.viewer.nickName, "headImageUrl", g.viewer.headImgUrl,
                        "authTime", g.time, "sex", g.viewer.sex, "status", g.status));
                authorised += g.status == 1 ? 1 : 0;
            }
        }
        return obj("name", u.nickName, "image", u.headImgUrl, "authNumber", String.valueOf(authorised),
                "authUrl", "http://auth-code.example/share?a=" + identity, "friendList", friends);
    }

    private JsonElement shareList(User u) {
        JsonArray rows = new JsonArray();
        for (Grant g : data.grantsByToken.values()) {
            if (g.viewer == u && g.status == 1) {
                rows.add(obj("token", g.token, "name", g.sharer.nickName, "headImageUrl", g.sharer.headImgUrl, "sex", g.sharer.sex));
            }
        }
        return obj("rows", rows);
    }

    private JsonObject sharerOf(String identity) throws ApiError {
        ShareCode code = identity == null ? null : data.shareCodes.get(identity);
        if (code == null || code.expires < System.currentTimeMillis()) {
            throw new ApiError(90102, "the QR code has expired");
        }
        User s = code.sharer;
        return obj("token", "", "name", s.nickName, "headImageUrl", s.headImgUrl, "sex", s.sex);
    }

    /** requestFlag 0: who shares (a preview); 1: ask the sharer for access. */
    private JsonElement authRequest(User u, JsonObject b) throws ApiError {
        JsonObject sharer = sharerOf(str(b, "identity"));
        User s = data.shareCodes.get(str(b, "identity")).sharer;
        if (s == u) {
            throw new ApiError(90103, "this is your own QR code");
        }
        if (intOf(b, "requestFlag", 0) == 1) {
            Grant g = null;
            for (Grant x : data.grantsByToken.values()) {
                if (x.sharer == s && x.viewer == u) {
                    g = x;
                }
            }
            if (g == null) {
                g = new Grant();
                g.token = UUID.randomUUID().toString().replace("-", "");
                g.sharer = s;
                g.viewer = u;
                data.grantsByToken.put(g.token, g);
            }
            if (g.status != 1) {
                g.status = 2;
            }
            g.time = LocalDateTime.now().format(DT);
            sharer.addProperty("token", g.token);
        }
        return sharer;
    }

    /** The sharer answers a request: confirm 1 authorise, 3 neglect, 0 remove. */
    private JsonElement verify(User u, JsonObject b) throws ApiError {
        Grant g = data.grantsByToken.get(String.valueOf(str(b, "authToken")));
        if (g == null || g.sharer != u) {
            throw new ApiError(80012, "the authorisation has expired");
        }
        int confirm = intOf(b, "confirm", 0);
        if (confirm == 0) {
            data.grantsByToken.remove(g.token);
        } else if (confirm == 1 || confirm == 3) {
            g.status = confirm;
            g.time = LocalDateTime.now().format(DT);
        } else {
            throw new ApiError(400, "confirm must be 0, 1 or 3");
        }
        return new JsonPrimitive(g.token);
    }

    /** Either side ends an authorisation. */
    private JsonElement deAuth(User u, JsonObject b) throws ApiError {
        Grant g = data.grantsByToken.get(String.valueOf(str(b, "authToken")));
        if (g == null || (g.viewer != u && g.sharer != u)) {
            throw new ApiError(80012, "the authorisation has expired");
        }
        data.grantsByToken.remove(g.token);
        return JsonNull.INSTANCE;
    }

    // ---- shop: orders are made and stay unpaid (no payment service)

    private JsonElement createOrder(User u, JsonObject b) throws ApiError {
        JsonObject goods = null;
        for (JsonObject g : data.goods) {
            if (g.get("id").getAsInt() == intOf(b, "goodsId", -1)) {
                goods = g;
            }
        }
        if (goods == null) {
            throw new ApiError(87001, "no such goods");
        }
        Order o = new Order();
        o.id = data.nextId++;
        o.user = u;
        o.request = b;
        data.orders.add(o);
        String body = "out_trade_no=" + o.id + "&subject=" + goods.get("goodsName").getAsString()
                + "&total_amount=" + goods.get("price").getAsString();
        return obj("body", body, "success", true);
    }

    // ---- JSON and time helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    private static JsonObject merge(JsonObject a, JsonObject b) {
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            a.add(e.getKey(), e.getValue());
        }
        return a;
    }

    private static JsonArray strings(Iterable<String> items) {
        JsonArray a = new JsonArray();
        for (String s : items) {
            a.add(s);
        }
        return a;
    }

    private static boolean has(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull();
    }

    private static String str(JsonObject b, String k) {
        return has(b, k) && b.get(k).isJsonPrimitive() ? b.get(k).getAsString() : null;
    }

    private static int intOf(JsonObject b, String k, int def) {
        try {
            return has(b, k) ? (int) Double.parseDouble(b.get(k).getAsString()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean bool(JsonObject b, String k) {
        return has(b, k) && (b.get(k).getAsString().equals("true") || b.get(k).getAsString().equals("1"));
    }

    private static Double number(JsonObject b, String k) {
        try {
            return has(b, k) && b.get(k).isJsonPrimitive() ? b.get(k).getAsDouble() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static long ms(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String format(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(DT);
    }

    /** yyyy-M[-d][ H:m[:s]], the device service's yyyyMMddHHmm, or milliseconds. */
    static LocalDateTime parse(String s) {
        String t = s.trim();
        if (t.matches("\\d{12}")) {
            return CloudReports.deviceMinute(t);
        }
        if (t.matches("\\d{10,}")) {
            return LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(t)), ZoneId.systemDefault());
        }
        Matcher m = TIME.matcher(t);
        if (!m.lookingAt()) {
            throw new IllegalArgumentException("not a date: " + s);
        }
        return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                m.group(3) == null ? 1 : Integer.parseInt(m.group(3)),
                m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
    }

    private static LocalDateTime time(JsonObject b, String k) throws ApiError {
        String s = str(b, k);
        try {
            return parse(s);
        } catch (RuntimeException e) {
            throw new ApiError(400, "field " + k + " must be a date and time, got " + s);
        }
    }

    private static LocalDate day(JsonObject b, String k) throws ApiError {
        return time(b, k).toLocalDate();
    }
}
