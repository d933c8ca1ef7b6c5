/*
 * Base for sources that report lifecycle events and samples to one Listener set in the
 * constructor; start only calls the listener's onStart.
 */
package app.device.data.source;

import com.brirotro.sdk.model.SampleData;

public abstract class DataSource2 {
    public Listener listener;

    public DataSource2(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        listener.onStart();
    }

    /**
     * 回调，数据源生命周期及数据
     */
    public interface Listener {
        public void onStart();

        public void onStop();

        public void onSamples(SampleData... samples);
    }
}
