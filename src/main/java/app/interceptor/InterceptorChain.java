/*
 * Holds named interceptors in insertion order and runs them as one pipeline. After the
 * addInterceptor calls, link must run so that each interceptor observes the next one. dispatch
 * then hands a sample to the first interceptor, and the data travels down the links, with each
 * stage transforming what it accepts. start, stop, setEnabled and setProfile go to every member,
 * and the last two reach only members that implement Switchable or ProfileAware.
 */
package app.interceptor;

import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class InterceptorChain implements Switchable {

    /**
     * Insertion order is the pipeline order. Re-adding an existing name replaces that interceptor
     * but keeps its original position in the order.
     */
    private LinkedHashMap<String, SampleInterceptor> interceptors = new LinkedHashMap<>();

    public InterceptorChain addInterceptor(String name, SampleInterceptor interceptor) {
        // Null interceptors are ignored. Returning this lets calls be chained.
        if (interceptor != null) {
            interceptors.put(name, interceptor);
        }
        return this;
    }

    public void start() {
        Iterator<Map.Entry<String, SampleInterceptor>> it = interceptors.entrySet().iterator();
        while (it.hasNext()) {
            SampleInterceptor interceptor = it.next().getValue();
            interceptor.start();
        }
    }

    public void stop() {
        Iterator<Map.Entry<String, SampleInterceptor>> it = interceptors.entrySet().iterator();
        while (it.hasNext()) {
            SampleInterceptor interceptor = it.next().getValue();
            interceptor.stop();
        }
    }

    public void link() {
        if (interceptors == null || interceptors.size() == 0) {
            throw new RuntimeException("Empty interceptor list");
        }

        Iterator<Map.Entry<String, SampleInterceptor>> it = interceptors.entrySet().iterator();
        if (it.hasNext()) {
            ObservableInterceptor pre = it.next().getValue();
            while (it.hasNext()) {
                ObservableInterceptor current = it.next().getValue();
                // Clearing pre's observers first makes repeated link calls replace the old links
                // instead of adding duplicates. For example, A, B, C gives A observed by B and B
                // observed by C.
                pre.unlink();
                pre.linkTo(current);
                pre = current;
            }
        }
    }

    public void dispatch(SampleData data) {
        if (interceptors == null || interceptors.size() == 0) {
            throw new RuntimeException("Empty interceptor list");
        }

        Iterator<Map.Entry<String, SampleInterceptor>> it = interceptors.entrySet().iterator();
        if (it.hasNext()) {
            ObservableInterceptor first = it.next().getValue();
            // Only the first interceptor is called, so without an earlier link call the data stops
            // there. The null Observable marks the chain itself as the source.
            first.update(null, data);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        Iterator<Map.Entry<String, SampleInterceptor>> it = interceptors.entrySet().iterator();
        while (it.hasNext()) {
            SampleInterceptor interceptor = it.next().getValue();
            if (interceptor instanceof Switchable) {
                ((Switchable) interceptor).setEnabled(enabled);
            }
        }
    }

    public void setProfile(Profile profile) {
        Iterator<Map.Entry<String, SampleInterceptor>> it = interceptors.entrySet().iterator();
        while (it.hasNext()) {
            SampleInterceptor interceptor = it.next().getValue();
            if (interceptor instanceof ProfileAware) {
                ((ProfileAware) interceptor).setProfile(profile);
            }
        }
    }
}
