/*
 * Lets DataParser hand decoded samples to a receiver and drive its lifecycle; DataHandler
 * implements it.
 */
package app.device.data;

import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;

public interface DataSink {
    public void start(boolean isSimulation);

    public void destroy();

    public void receive(SampleData... datas);

    public void setEnabled(boolean isSimulation);

    public void reset();

    void setProfile(Profile profile);
}
