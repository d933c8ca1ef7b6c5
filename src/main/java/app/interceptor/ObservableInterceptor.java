/*
 * A pipeline stage built on java.util.Observable. update receives data from the previous stage,
 * transforms it when accepts approves, and forwards the result to the observers added by linkTo.
 * Subclasses override accepts and transform.
 */
package app.interceptor;

import java.util.Observable;
import java.util.Observer;

public class ObservableInterceptor extends Observable implements Observer {

    public void linkTo(ObservableInterceptor next) {
        addObserver(next);
    }

    public void unlink() {
        deleteObservers();
    }

    public void start() {

    }

    // transforms accepted data, then passes it on to the linked observers
    @Override
    public void update(Observable o, Object arg) {

        if (accepts(arg)) {
            forward(transform(arg));
        } else {
            forward(arg);
        }

    }

    public void forward(Object data) {
        // notifyObservers does nothing unless setChanged is called first.
        setChanged();
        notifyObservers(data);
    }

    public boolean accepts(Object data) {
        return true;
    }

    public Object transform(Object data) {
        return data;
    }

    public void stop() {

    }
}
