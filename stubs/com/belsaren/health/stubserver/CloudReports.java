package com.belsaren.health.stubserver;

import static com.belsaren.health.stubserver.CloudApi.dayRates;
import static com.belsaren.health.stubserver.CloudApi.format;
import static com.belsaren.health.stubserver.CloudApi.obj;
import static com.belsaren.health.stubserver.CloudApi.perMinute;

import com.belsaren.health.stubserver.CloudData.User;
import com.belsaren.health.stubserver.CloudServer.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Figures of the cloud stand-in ({@link CloudApi}) computed from the uploaded vital events
 * (vital/events/batch, the device SDK's EcgRaw events: data.recordTime and data.data with "HR",
 * "ecg" samples and "rri" RR intervals in ms):
 * abnormal heart-rate episodes, runs of consecutive minutes whose average heart rate is below 60 bpm
 * (slow, the app's type 1 "low heart rate" of AbnormalColourUtils) or above 100 bpm (fast, type 6
 * "high heart rate"), the bounds of allAbnormal.json; the server holds no limits of the user's own
 * (the exercise heart-rate reminder is for runs only); a "continued" tachycardia lasts two minutes or
 * more. An episode's strip is the "ecg" samples uploaded in its minute. An episode's id is its first minute (minutes since
 * 1970), the same on every call; the user marks it with chip names (saveAbnTag), kept by that id. From the "rri" values: SDNN,
 * RMSSD and pNN50 of the day, and the RR intervals of the minute holding the day's longest one.
 */
final class CloudReports {

    static final int SLOW = 60;
    static final int FAST = 100;
    static final String SLOW_TYPE = "1";
    static final String FAST_TYPE = "6";
    private static final String[][] KINDS = {{SLOW_TYPE, "Bradycardia"}, {FAST_TYPE, "Tachycardia"}};
    /** The device service names a measured minute yyyyMMddHHmm in China time (Program.coverToGTM8). */
    private static final DateTimeFormatter DEVICE_MINUTE = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    /** How many own words a row's marks may hold besides the offered chips. */
    private static final int OWN_WORDS = 3;

    private CloudReports() {
    }

    static final class Episode {
        final String type;
        final long start;
        int minutes = 1;

        Episode(String type, long start) {
            this.type = type;
            this.start = start;
        }
    }

    static LocalDateTime deviceMinute(String s) {
        return LocalDateTime.parse(s, DEVICE_MINUTE).atZone(ZoneId.of("GMT+8"))
                .withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
    }

    static List<Episode> episodes(User u, LocalDate day) {
        List<Episode> out = new ArrayList<>();
        Episode e = null;
        for (Map.Entry<Long, Integer> m : perMinute(dayRates(u, day)).entrySet()) {
            String type = m.getValue() < SLOW ? SLOW_TYPE : m.getValue() > FAST ? FAST_TYPE : null;
            if (e != null && e.type.equals(type) && m.getKey() == e.start + e.minutes * 60000L) {
                e.minutes++;
            } else {
                e = type == null ? null : new Episode(type, m.getKey());
                if (e != null) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    /** The day's episodes of a kind (any kind: null) lasting at least minMinutes. */
    static int count(User u, LocalDate day, String type, int minMinutes) {
        int n = 0;
        for (Episode e : episodes(u, day)) {
            n += (type == null || type.equals(e.type)) && e.minutes >= minMinutes ? 1 : 0;
        }
        return n;
    }

    /** getAbnormalReport's abnormalDayList: one entry per kind found that day. */
    static JsonArray abnormalDayList(User u, LocalDate day) {
        JsonArray list = new JsonArray();
        List<Episode> all = episodes(u, day);
        for (String[] kind : KINDS) {
            int number = 0;
            int minutes = 0;
            StringBuilder ids = new StringBuilder();
            for (Episode e : all) {
                if (e.type.equals(kind[0])) {
                    number++;
                    minutes += e.minutes;
                    ids.append(ids.length() == 0 ? "" : ",").append(e.start / 60000);
                }
            }
            if (number > 0) {
                list.add(obj("abnStatus", 1, "abnormalName", kind[1], "abnormalNumber", number,
                        "abnormalTime", String.valueOf(minutes), "abnormalType", kind[0], "idList", ids.toString()));
            }
        }
        return list;
    }

    /** Days (yyyy-MM-dd, in order) of the month with episodes. */
    static JsonArray abnormalCalendar(User u, LocalDate month) {
        JsonArray days = new JsonArray();
        for (LocalDate d = month.withDayOfMonth(1); d.getMonth() == month.getMonth(); d = d.plusDays(1)) {
            if (!episodes(u, d).isEmpty()) {
                days.add(d.toString());
            }
        }
        return days;
    }

    /**
     * getDrawAbnormalList: the day's episodes of one kind, a page of them, each with its first minute's strip and its marks:
     * the offered chips (type 0, or chosen: 1 the first, 2 another) and the saved names not offered (3, own words).
     */
    static JsonObject abnormalList(User u, LocalDate day, String type, int pageIndex, int pageSize, List<String> offered) {
        List<Episode> of = new ArrayList<>();
        for (Episode e : episodes(u, day)) {
            if (e.type.equals(type)) {
                of.add(e);
            }
        }
        int from = pageSize > 0 ? Math.min(of.size(), pageIndex * pageSize) : 0;
        JsonArray rows = new JsonArray();
        for (Episode e : of.subList(from, pageSize > 0 ? Math.min(of.size(), from + pageSize) : of.size())) {
            JsonArray strip = strip(u, e.start);
            List<String> saved = u.abnTags.getOrDefault(e.start / 60000, new ArrayList<>());
            JsonArray tags = new JsonArray();
            for (int i = 0; i < offered.size(); i++) {
                tags.add(obj("name", offered.get(i), "type", !saved.contains(offered.get(i)) ? 0 : i == 0 ? 1 : 2));
            }
            for (String name : saved) {
                if (!offered.contains(name)) {
                    tags.add(obj("name", name, "type", 3));
                }
            }
            rows.add(obj("id", e.start / 60000, "openDateTime", e.start, "startTime", format(e.start),
                    "abnStartNumber", 0, "abnStopNumber", Math.max(0, strip.size() - 1), "tagNumber", offered.size() + OWN_WORDS,
                    "abnDrawValue", strip, "abnTag", tags));
        }
        return obj("total", of.size(), "rows", rows);
    }

    /** saveAbnTag: keeps the names chosen for one of the user's episodes; an id that is none of them answers 84004. */
    static JsonElement saveTags(User u, long id, JsonElement names) throws ApiError {
        long start = id * 60000;
        boolean own = false;
        for (Episode e : episodes(u, LocalDateTime.ofInstant(Instant.ofEpochMilli(start), ZoneId.systemDefault()).toLocalDate())) {
            own |= e.start == start;
        }
        if (!own) {
            throw new ApiError(84004, "no such abnormal record");
        }
        List<String> kept = new ArrayList<>();
        for (JsonElement n : names != null && names.isJsonArray() ? names.getAsJsonArray() : new JsonArray()) {
            if (n.isJsonPrimitive() && !kept.contains(n.getAsString())) {
                kept.add(n.getAsString());
            }
        }
        u.abnTags.put(id, kept);
        return JsonNull.INSTANCE;
    }

    /** getAbnMinuteDraw: the ECG samples uploaded in that minute, all of it marked. */
    static JsonObject minuteDraw(User u, LocalDateTime minute) {
        JsonArray strip = strip(u, CloudApi.ms(minute.withSecond(0)));
        return obj("abnDrawValue", strip, "abnStartNumber", 0, "abnStopNumber", Math.max(0, strip.size() - 1));
    }

    private static long timeOf(JsonObject ev) {
        JsonObject payload = ev.has("data") && ev.get("data").isJsonObject() ? ev.getAsJsonObject("data") : new JsonObject();
        JsonElement t = payload.has("recordTime") ? payload.get("recordTime") : ev.get("time");
        return t == null || t.isJsonNull() ? 0 : t.getAsLong();
    }

    /** The values under key of the events from..to (ms), in time order: {time, value} pairs. */
    private static List<long[]> values(User u, long from, long to, String key) {
        List<long[]> out = new ArrayList<>();
        for (JsonObject ev : u.events) {
            long t = timeOf(ev);
            JsonElement payload = ev.get("data");
            JsonElement data = t >= from && t < to && payload != null && payload.isJsonObject() ? payload.getAsJsonObject().get("data") : null;
            if (data != null && data.isJsonObject() && data.getAsJsonObject().has(key) && data.getAsJsonObject().get(key).isJsonArray()) {
                for (JsonElement v : data.getAsJsonObject().getAsJsonArray(key)) {
                    out.add(new long[]{t, v.getAsLong()});
                }
            }
        }
        out.sort((a, b) -> Long.compare(a[0], b[0])); // stable: an event's values keep their order
        return out;
    }

    private static JsonArray strip(User u, long minute) {
        JsonArray a = new JsonArray();
        for (long[] v : values(u, minute, minute + 60000, "ecg")) {
            a.add(v[1]);
        }
        return a;
    }

    private static List<long[]> dayRri(User u, LocalDate day) {
        return values(u, CloudApi.ms(day.atStartOfDay()), CloudApi.ms(day.plusDays(1).atStartOfDay()), "rri");
    }

    /** domainIndex.do: SDNN and RMSSD (ms) and pNN50 (%) of the day's RR intervals; none with fewer than two. */
    static JsonObject domainIndex(User u, LocalDate day) {
        List<long[]> rr = dayRri(u, day);
        JsonArray maps = new JsonArray();
        if (rr.size() >= 2) {
            double mean = 0;
            for (long[] v : rr) {
                mean += v[1] / (double) rr.size();
            }
            double variance = 0;
            double squares = 0;
            int over50 = 0;
            for (int i = 0; i < rr.size(); i++) {
                variance += Math.pow(rr.get(i)[1] - mean, 2) / rr.size();
                if (i > 0) {
                    long diff = rr.get(i)[1] - rr.get(i - 1)[1];
                    squares += diff * diff;
                    over50 += Math.abs(diff) > 50 ? 1 : 0;
                }
            }
            maps.add(obj("name", "SDNN", "status", 0, "value", Math.round(Math.sqrt(variance)) + " ms"));
            maps.add(obj("name", "RMSSD", "status", 0, "value", Math.round(Math.sqrt(squares / (rr.size() - 1))) + " ms"));
            maps.add(obj("name", "pNN50", "status", 0, "value", Math.round(100.0 * over50 / (rr.size() - 1)) + "%"));
        }
        return obj("maps", maps);
    }

    /** getMaxRateDraw.do's rr: the RR intervals (ms) of the minute holding the day's longest one. */
    static JsonObject rrCurve(User u, LocalDate day, JsonObject none) {
        long[] longest = null;
        for (long[] v : dayRri(u, day)) {
            if (v[1] > 0 && (longest == null || v[1] > longest[1])) {
                longest = v;
            }
        }
        if (longest == null) {
            return none;
        }
        long minute = longest[0] / 60000 * 60000;
        JsonArray values = new JsonArray();
        for (long[] v : values(u, minute, minute + 60000, "rri")) {
            if (v[1] > 0) {
                values.add(obj("v", v[1], "r", format(v[0]).substring(11), "h", 60000 / v[1], "t", format(v[0])));
            }
        }
        return obj("name", "rr", "dateTime", format(longest[0]), "hr", 60000 / longest[1], "value", values);
    }
}
