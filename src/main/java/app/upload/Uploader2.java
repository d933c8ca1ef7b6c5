/*
 * A single shared entry point that hands event lists to an UploadRepository and returns its result
 * as an Observable.
 */
package app.upload;

import com.google.gson.JsonObject;
import com.brirotro.sdk.repository.model.EventData;

import app.upload.repository.UploadRepository;
import io.reactivex.Observable;

import java.util.List;

public class Uploader2 {
    private UploadRepository cache;

    public static Uploader2 getInstance() {
        return Uploader2.InstanceHolder.getInstance();
    }

    private Uploader2() {
        this.cache = new UploadRepository();
    }

    public Observable<JsonObject> upload(List<EventData> eventData) {
        return this.cache.upload(eventData);
    }

    /**
     * The instance is built when the holder class is first initialized on the first getInstance
     * call, and JVM class initialization runs that only once.
     */
    public static class InstanceHolder {
        private static final Uploader2 instance = new Uploader2();

        private InstanceHolder() {
        }

        public static Uploader2 getInstance() {
            return instance;
        }
    }
}
