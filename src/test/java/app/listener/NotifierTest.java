/*
 * Registers one object that implements both ReminderListener and OperationListener with the
 * Dispatcher singleton. The tests check which callbacks the notifiers reach, in what order, and
 * that they arrive only after the main looper is idled. Both logs every callback as text into
 * calls, and tearDown removes it so the singleton does not keep it into later tests.
 */
package app.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotifierTest {

    private final List<String> calls = new ArrayList<>();

    private class Both implements ReminderNotifier.ReminderListener, OperationNotifier.OperationListener {
        @Override public void onReminderEnabled(ReminderNotifier.ReminderType type) { calls.add("enabled " + type); }
        @Override public void onReminderDisabled(ReminderNotifier.ReminderType type) { calls.add("disabled " + type); }
        @Override public void onSuccess() { calls.add("success"); }
        @Override public void onOperationError(OperationNotifier.OperationError error) { calls.add("error " + error); }
    }

    private final Both listener = new Both();

    @After
    public void tearDown() {
        Dispatcher.getInstance().removeListener(listener);
    }

    @Test
    public void notifiersReachEachRegisteredInterfaceOnTheMainLooper() {
        Dispatcher.getInstance().addListener(listener);
        OperationNotifier.notifyOperationError(OperationNotifier.OperationError.LOW_BATTERY);
        SettingStore.notifyResult(true, SettingStore.SettingKey.ALARM);
        // Nothing is recorded before idling, so delivery is posted to the main looper.
        assertEquals(0, calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Only the operation error arrives; the SettingStore result reaches neither interface.
        assertEquals("[error LOW_BATTERY]", calls.toString());

        Dispatcher.getInstance().removeListener(listener);
        OperationNotifier.notifyOperationSuccess();
        shadowOf(Looper.getMainLooper()).idle();
        // After removal the success notice is not delivered, and calls keeps its single entry.
        assertEquals(1, calls.size());
    }

    @Test
    public void reminderFlagSelectsTheMatchingCallback() {
        Dispatcher.getInstance().addListener(listener);
        ReminderNotifier.notifyReminder(true, ReminderNotifier.ReminderType.SPO2);
        ReminderNotifier.notifyReminder(false, ReminderNotifier.ReminderType.PRESSURE);
        shadowOf(Looper.getMainLooper()).idle();
        // true calls onReminderEnabled and false calls onReminderDisabled, in the order sent.
        assertEquals("[enabled SPO2, disabled PRESSURE]", calls.toString());
    }
}
