/*
 * Checks CommandDispatcher with commands whose device never replies, so each one can end only when
 * its timeout fires. The tests cover one command running at a time, higher priority running first,
 * equal priorities keeping queue order, and a finish reported for a command that is not running
 * leaving the running one in place. Every event goes into the shared log as name:start or
 * name:error followed by the code.
 */
package app.ble.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommandDispatcherTest {

    /**
     * Shared by all tests; the first and third tests clear it once their dispatcher is destroyed.
     */
    private static final List<String> log = new CopyOnWriteArrayList<>();
    private static final Device PATCH = new Device("AA:BB:CC:DD:EE:01", "ECGRec_1", 0);

    /** A command whose device never answers: it ends only by its timeout. */
    private static class SilentCommand extends RealCommand {
        final String name;

        SilentCommand(String name, Priority priority, long timeout) {
            // The callback captures the constructor's name parameter, so it can log even though
            // the field is assigned after super returns.
            super(PATCH, new CommandRequest.Builder().setType(1013).setTimeout(timeout).build(), new Callback() {
                @Override
                public void onError(int code, String msg) {
                    log.add(name + ":error" + code);
                }
            });
            this.name = name;
            // priority is inherited from RealCommand and is set here because the super constructor
            // does not take it.
            this.priority = priority;
        }

        @Override
        public void execute() {
            log.add(name + ":start");
            // Nothing is written and onResponse ignores replies, so the command can end only
            // through the timeout the test expects to fire.
            onStart();
        }

        @Override
        public void onResponse(byte[] value) {
        }

        @Override
        public byte[] getRequestData() {
            return new byte[0];
        }

        @Override
        public int getType() {
            return 1013;
        }
    }

    /**
     * Polls up to 300 times at 10 ms, about three seconds, idling the main looper each round so
     * callbacks posted to it run; it returns as soon as the log holds size entries.
     */
    private void waitFor(int size) throws InterruptedException {
        for (int i = 0; i < 300 && log.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aLateFinishOfAnotherCommandLeavesTheRunningOneAlone() throws Exception {
        log.clear();
        CommandDispatcher dispatcher = new CommandDispatcher();
        SilentCommand running = new SilentCommand("running", RealCommand.Priority.DEFAULT, 1000);
        SilentCommand next = new SilentCommand("next", RealCommand.Priority.DEFAULT, 1000);
        running.setDispatcher(dispatcher);
        next.setDispatcher(dispatcher);
        dispatcher.enqueue(running);
        waitFor(1);
        dispatcher.enqueue(next);
        // Reports as finished a command that was never enqueued; next must not start while running
        // is still inside its 1000 ms timeout.
        dispatcher.postFinished(new SilentCommand("earlier", RealCommand.Priority.DEFAULT, 1000));
        Thread.sleep(100);
        assertEquals(List.of("running:start"), log);
        // Destroying, waiting briefly and clearing keep this dispatcher's later events out of
        // other tests.
        dispatcher.destroy();
        Thread.sleep(50);
        log.clear();
    }

    @Test
    public void runsOneCommandAtATimeByPriorityAndTimesOut() throws Exception {
        CommandDispatcher dispatcher = new CommandDispatcher();
        SilentCommand first = new SilentCommand("first", RealCommand.Priority.DEFAULT, 150);
        first.setDispatcher(dispatcher);
        dispatcher.enqueue(first);
        waitFor(1);
        SilentCommand low = new SilentCommand("low", RealCommand.Priority.LOW, 150);
        SilentCommand high = new SilentCommand("high", RealCommand.Priority.HIGH, 150);
        low.setDispatcher(dispatcher);
        high.setDispatcher(dispatcher);
        dispatcher.enqueue(low);
        dispatcher.enqueue(high);
        Thread.sleep(50);
        // the first command still runs: nothing else has started
        assertEquals(List.of("first:start"), log);

        // Six entries are three starts plus three timeouts; at 150 ms each the chain takes about
        // 450 ms, well inside the roughly three-second wait.
        waitFor(6);
        // each waits for the one before to time out, the higher priority first
        assertEquals(List.of("first:start", "high:start", "low:start"),
                log.stream().filter(e -> e.endsWith(":start")).collect(Collectors.toList()));
        // Each timeout is expected to reach onError with code 4097.
        assertTrue(log.containsAll(List.of("first:error4097", "high:error4097", "low:error4097")));
        dispatcher.destroy();
    }

    @Test
    public void commandsOfEqualPriorityRunInTheOrderTheyWereQueued() throws Exception {
        log.clear();
        CommandDispatcher dispatcher = new CommandDispatcher();
        for (String name : List.of("first", "a", "b", "c")) {
            SilentCommand command = new SilentCommand(name, RealCommand.Priority.DEFAULT, 50);
            command.setDispatcher(dispatcher);
            dispatcher.enqueue(command);
        }
        // Eight entries are four starts and four timeouts of 50 ms each, about 200 ms in all.
        waitFor(8);
        // Starts are captured before cleanup and asserted after it, so the dispatcher is destroyed
        // even when the assertion fails.
        List<String> starts = log.stream().filter(e -> e.endsWith(":start")).collect(Collectors.toList());
        dispatcher.destroy();
        Thread.sleep(50);
        log.clear();
        assertEquals(List.of("first:start", "a:start", "b:start", "c:start"), starts);
    }
}
