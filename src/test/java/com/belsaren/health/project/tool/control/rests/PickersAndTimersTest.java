/*
 * Exercises four custom controls directly: the record-time picker, the weight ruler, the
 * verification-code entry with its resend TimeCounter, and the countdown ring. Each test
 * configures a control and gives it a real size through layoutAndDraw. It then either sends
 * synthetic MotionEvents or advances the paused main looper. Finally it reads back the selected
 * value, the shown text, the enabled state or the sweep angle.
 */
package com.belsaren.health.project.tool.control.rests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.belsaren.health.project.local.application.UnstartedApp;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.circleProgress.RingProgress;
import com.belsaren.health.project.tool.control.ruler.BodyWeightScaleTableView;
import com.belsaren.health.project.tool.control.verification.PhoneCode;
import com.belsaren.health.project.tool.control.verification.TimeCounter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date/hour/minute picker of the behaviour record dialog, the weight ruler of the profile pages,
 * the code entry and resend countdown of the login code page and the countdown ring of the
 * equipment page, used as their screens use them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickersAndTimersTest {

    @Rule
    public final UnstartedApp unstartedApp = new UnstartedApp();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Same exact-size measure, layout and bitmap draw as in the chart tests. Touch handling and
     * getters that depend on the view's size therefore see real dimensions.
     */
    private static void layoutAndDraw(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        view.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Sends a down, a single move and an up at x = 10, with event times 0, 10 and 20 ms, through
     * dispatchTouchEvent so the view's own touch routing runs. Because there is only one move, the
     * whole distance from fromY to toY arrives in one step.
     */
    private static void drag(View view, float fromY, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void recordPickerShowsAndPicksTheTime() {
        RecordBehaviorNumPickView picker = new RecordBehaviorNumPickView(context);
        Calendar calendar = Calendar.getInstance();
        // The date wheel spans from two months back up to now. The hour range (0 to 23) and minute
        // range (0 to 58) are set before the date range.
        calendar.add(Calendar.MONTH, -2);
        picker.setHour(0, 23);
        picker.setMinute(0, 58);
        picker.setDate(calendar.getTime(), new Date());
        // Selects today at 10:30, which is why the date wheel's selected text is expected to
        // contain the "today" string.
        picker.setNewDate(new Date(), 10, 30);
        layoutAndDraw(picker, 600, 500);

        assertEquals(10, picker.getHour());
        assertEquals(30, picker.getMinute());
        NumPickView date = picker.findViewById(R.id.view_record_date);
        assertTrue(date.getSelectedText().contains(context.getString(R.string.today)));

        // one row up on the hour wheel picks the next hour
        NumPickView hour = picker.findViewById(R.id.view_record_hour);
        // The test treats one row as a fifth of the hour wheel's laid-out height. Dragging up by
        // that amount from y = 250 is expected to move the hour from 10 to 11.
        float row = hour.getHeight() / 5f;
        drag(hour, 250, 250 - row);
        assertEquals(11, picker.getHour());
        // Draws again after the drag so that rendering with the new selection also runs.
        layoutAndDraw(picker, 600, 500);
    }

    @Test
    public void weightRulerPicksTheValueUnderThePointer() {
        BodyWeightScaleTableView ruler = new BodyWeightScaleTableView(context);
        // Weights are given in hundredths. The minimum 2000 reads back as 20.0 and the body weight
        // 6000 as 60.0, with the bizhong value 10 and unit "kg" shaping the "60kg" text.
        ruler.setMinWeight(2000);
        ruler.setMaxWeight(20000);
        ruler.setBodyWeight(6000);
        ruler.setBizhong(10);
        ruler.setUnits("kg");
        layoutAndDraw(ruler, 600, 200);
        assertEquals(60.0, ruler.getTheCurrentWeight(), 1e-9);
        assertEquals("60kg", ruler.getValueText());

        // dragging left by three ticks shows three units more
        float tick = context.getResources().getDimension(R.dimen.padding_10);
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300 - 3 * tick, 100, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300 - 3 * tick, 100, 0));
        assertEquals(63.0, ruler.getTheCurrentWeight(), 1e-9);

        // never past the range
        ruler.setBodyWeight(0);
        assertEquals(20.0, ruler.getTheCurrentWeight(), 1e-9);
        layoutAndDraw(ruler, 600, 200);
    }

    @Test
    public void phoneCodeEntryAndResendCountdown() {
        PhoneCode phoneCode = new PhoneCode(context);
        final List<String> codes = new ArrayList<>();
        phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override public void onSucess(String code) { codes.add(code); }
            @Override public void onInput() { }
        });
        EditText input = phoneCode.findViewById(R.id.et_code);
        // Two setText calls of two digits each are expected to fill the four boxes in order, with
        // box three holding "3". The full code should be delivered to onSucess exactly once.
        input.setText("12");
        input.setText("34");
        layoutAndDraw(phoneCode, 600, 200);
        assertEquals("[1234]", codes.toString());
        assertEquals("3", ((TextView) phoneCode.findViewById(R.id.tv_code3)).getText().toString());
        // clear() is expected to empty the boxes, checked here on the first one.
        phoneCode.clear();
        assertEquals("", ((TextView) phoneCode.findViewById(R.id.tv_code1)).getText().toString());

        TextView resend = new TextView(context);
        // A 60 s countdown with 1 s ticks, writing into the TextView. While it counts, the label
        // shows again_get plus the remaining seconds and the view is disabled. Idling a further 60
        // s lets it finish, which restores the resend label and enables the view again.
        new TimeCounter(context, 60000L, 1000L, resend, R.string.btn_re_send_code).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // ticks at 60 s and 59 s left
        assertEquals(context.getString(R.string.again_get) + "(59s)", resend.getText().toString());
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(context.getString(R.string.btn_re_send_code), resend.getText().toString());
        assertTrue(resend.isEnabled());
    }

    @Test
    public void countdownRingShowsSecondsLeft() {
        RingProgress ring = new RingProgress(context);
        ring.setDrawCircle(false);
        // With a max of 300, progress 150 fills half the ring, a 180-degree sweep. The listener
        // formats progress / 10, so 150 is shown as "15s".
        ring.setMax(300);
        ring.setOnChangeListener(new RingProgress.OnChangeListener() {
            @Override
            public String setTest(int progress) {
                return progress / 10 + "s";
            }
        });
        ring.setProgress(150);
        layoutAndDraw(ring, 200, 200);
        assertEquals("15s", ring.getText());
        assertEquals(180f, ring.getSweepAngle(), 0.01f);
        // 400 is above the max of 300, yet the sweep is expected to stop at a full 360 degrees.
        ring.setProgress(400);
        assertEquals(360f, ring.getSweepAngle(), 0.01f);
    }
}
