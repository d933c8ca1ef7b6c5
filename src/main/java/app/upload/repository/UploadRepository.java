package app.upload.repository;

import com.brirotro.sdk.repository.model.EventData;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sends batches of recorded events to the app's server, whose base URL is the same setting the
 * app's ApiClient reads (system property health.server.url). The answer is the server's JSON:
 * "code" 200 or a "Batch ingestion done" message means the batch was stored.
 */
public class UploadRepository {

    /** System property naming the server's base URL, e.g. http://127.0.0.1:8080/ */
    public static final String SERVER_URL_PROPERTY = "health.server.url";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    /** Path of the batch ingestion endpoint, relative to the server's base URL. */
    public static final String UPLOAD_PATH = "vital/events/batch";

    interface IngestApi {
        @POST(UPLOAD_PATH)
        Observable<JsonObject> upload(@Body List<EventData> events);
    }

    private IngestApi api;
    private String apiUrl;

    private synchronized IngestApi api() {
        if (api == null || !baseUrl().equals(apiUrl)) {
            apiUrl = baseUrl();
            api = new Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(IngestApi.class);
        }
        return api;
    }

    private static String baseUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public Observable<JsonObject> upload(List<EventData> eventData) {
        return api().upload(eventData);
    }
}
