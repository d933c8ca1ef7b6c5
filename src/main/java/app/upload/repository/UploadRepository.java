package app.upload.repository;

import com.belsaren.health.project.tool.net.initialize.ApiClient;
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
 * Sends batches of recorded events to the app's server (the server of ApiClient's first entry,
 * set by the health.server.url property). The answer is the server's JSON: "code" 200 or a
 * "Batch ingestion done" message means the batch was stored.
 */
public class UploadRepository {

    /** Path of the batch ingestion endpoint, relative to the server's base URL. */
    public static final String UPLOAD_PATH = "vital/events/batch";

    interface IngestApi {
        @POST(UPLOAD_PATH)
        Observable<JsonObject> upload(@Body List<EventData> events);
    }

    private IngestApi api;

    private synchronized IngestApi api() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(ApiClient.BASE_URL[0])
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(IngestApi.class);
        }
        return api;
    }

    public Observable<JsonObject> upload(List<EventData> eventData) {
        return api().upload(eventData);
    }
}
