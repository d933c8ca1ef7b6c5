/*
 * One shared Retrofit is built lazily from the selected base URL, and it is rebuilt after
 * setBase_URl or setServerUrl clears it. The selected index is read from preferences on first use
 * and then kept in memory; stored values out of range fall back to 0. Each request passes through
 * an interceptor that adds fixed headers plus the cached phone number, token and current time
 * zone. These are read when the request is sent. Request bodies come from Builder, which turns its
 * parameters into a single JSON object.
 */
package com.belsaren.health.project.tool.net.initialize;

import com.alibaba.fastjson.JSON;
import com.belsaren.health.project.local.constant.ConstSharePreference;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app's server. BASE_URL lists the servers the developer picker offers;
 * entry 0 is the one setting {@link #SERVER_URL_PROPERTY} (a system property, or
 * {@link #setServerUrl(String)}), which points at the server on this machine.
 */
public class ApiClient {

    /** System property naming the server's base URL, e.g. http://127.0.0.1:8080/ */
    public static final String SERVER_URL_PROPERTY = "health.server.url";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    /**
     * Holds a single entry. The trailing slash is added because Retrofit requires base URLs to end
     * with "/".
     */
    public static String[] BASE_URL = {withSlash(System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL))};

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created by the first getInstance call; the synchronized static methods share the class lock
     * that guards it.
     */
    private static ApiClient instance;

    private Retrofit retrofit;
    /**
     * -1 means the index has not yet been loaded from preferences.
     */
    private int baseUrlIndex = -1;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** Points entry 0 of BASE_URL at another server and rebuilds the client. */
    public static synchronized void setServerUrl(String url) {
        BASE_URL[0] = withSlash(url);
        // The system property is written too, so later reads of it return the same URL.
        System.setProperty(SERVER_URL_PROPERTY, BASE_URL[0]);
        if (instance != null) {
            // Only the client is dropped; the next retrofit() call builds a new one with the new
            // entry 0.
            instance.retrofit = null;
        }
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    public synchronized Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        // Built per request inside the interceptor, so a token cached after the
                        // client was built is still sent.
                        Request request = chain.request().newBuilder()
                                .addHeader("charset", "UTF-8")
                                .addHeader("phoneNumber", String.valueOf(CacheManager.getPhoneNumber()))
                                .addHeader("token", String.valueOf(CacheManager.getToken()))
                                .addHeader("source", "2")
                                .addHeader("timeZone", LocaleUtils.getCurrentTimeZone())
                                .build();
                        return chain.proceed(request);
                    })
                    .build();
            // getBaseURl is resolved at build time, so the URL stays fixed until retrofit is
            // cleared again.
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseURl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public synchronized int getBaseURlIndx() {
        if (baseUrlIndex < 0) {
            baseUrlIndex = SharePreferenceUtil.getInt(ConstSharePreference.BaseUrl, 0);
            // A stored index past the current list, such as 2 when BASE_URL has one entry, falls
            // back to 0 in memory only; the stored value is left unchanged.
            if (baseUrlIndex < 0 || baseUrlIndex >= BASE_URL.length) {
                baseUrlIndex = 0;
            }
        }
        return baseUrlIndex;
    }

    /** Selects entry idx of BASE_URL; an index outside the list is ignored. */
    public synchronized void setBase_URl(int idx) {
        if (idx < 0 || idx >= BASE_URL.length) {
            return;
        }
        baseUrlIndex = idx;
        SharePreferenceUtil.putInt(ConstSharePreference.BaseUrl, idx);
        // Clearing the client makes the next retrofit() call use the chosen entry.
        retrofit = null;
    }

    public String getBaseURl() {
        return BASE_URL[getBaseURlIndx()];
    }

    public Builder getBuilder() {
        return new Builder();
    }

    public Builder getBuilder(boolean json) {
        return new Builder();
    }

    /** Collects the fields of a JSON request body. */
    public static class Builder {
        /**
         * LinkedHashMap keeps the JSON fields in the order of the addParams calls. A repeated key
         * replaces the earlier value but keeps its place.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();

        public Builder addParams(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public RequestBody toRequestBody() {
            return RequestBody.create(JSON.toJSONString(params), JSON_TYPE);
        }
    }
}
