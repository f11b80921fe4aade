/*
 * Drives the module's gesture handling with real touch events dispatched to the video container
 * and checks the window brightness, the music stream volume, the play speed and the replies sent
 * to the page's listeners. openWithIndicator must run first, because it opens the room with
 * showIndicator and stores the container that touch and indicator use. Each touch event reuses the
 * down time of the last ACTION_DOWN, so the moves and the lift of one gesture belong together. The
 * last three tests need no room and only call the module's getters and setters.
 */
package com.dorrobex.talkfun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talkfun.sdk.HtSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

public class GestureTest extends ModuleTestBase {
    private ViewGroup video;
    /**
     * Set by each ACTION_DOWN and reused by every later event, so all events of one gesture carry
     * the same down time.
     */
    private long downTime;

    private void openWithIndicator() throws Exception {
        // The system brightness is set before init; 102/255 = 0.4, and with two steps of 0.03 that
        // gives the 0.46 that the first test expects.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        call("init", "{\"accessToken\":" + JSONObject.quote(ROOM) + ",\"showIndicator\":true}");
        // After init, window child 1 is the SDK's video container, as LiveRoomTest asserts. The
        // cast is needed because indicator reads the container's children.
        video = (ViewGroup) page.getWindow().getChildAt(1);
    }

    private void touch(int action, int x, int y) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // The arguments are the down time, the event time, the action, x, y and a meta state of 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        video.dispatchTouchEvent(event);
        // Returns the event to the MotionEvent pool, so it must not be touched after dispatch.
        event.recycle();
    }

    /** A finger put down at x, y and moved by dy each step. */
    private void swipe(int x, int y, int dx, int dy, int steps) {
        // The finger is never lifted here, so callers send ACTION_UP themselves or let later moves
        // continue the same gesture.
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= steps; i++) {
            // Each move is measured from the down point, not from the last move, which is why
            // listeners get cumulative values such as -40 and then -80.
            touch(MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i);
        }
    }

    private String indicator() {
        View adjust = video.getChildAt(1);
        // Child 1 of the video container is the adjust overlay. Robolectric's shadow reports which
        // drawable resource the icon's background was made from, which shows whether the overlay
        // is in brightness or volume mode.
        int icon = shadowOf(((ImageView) adjust.findViewById(R.id.icon)).getBackground()).getCreatedFromResId();
        // Yields text such as "shown brightness 46", where the number is the progress bar's value.
        return (adjust.getVisibility() == View.VISIBLE ? "shown " : "hidden ")
                + (icon == R.drawable.talkfun_brightness ? "brightness " : "volume ")
                + ((ProgressBar) adjust.findViewById(R.id.progress)).getProgress();
    }

    private float windowBrightness() {
        // A value of -1 is the window default, which follows the system setting, so -1.0 means the
        // module has not set a brightness.
        return activity.getWindow().getAttributes().screenBrightness;
    }

    private int musicVolume() {
        return ((AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void verticalSwipesStepBrightnessOnTheLeftAndVolumeOnTheRight() throws Exception {
        openWithIndicator();
        List<JSONObject> left = call("addSettingListener", "{\"target\":\"left\"}");
        List<JSONObject> right = call("addSettingListener", "{\"target\":\"right\"}");
        int volume = musicVolume();
        // x = 150 lies in the middle half of the container, so this swipe must change nothing and
        // reach neither listener.
        swipe(150, 200, 0, -40, 2);
        touch(MotionEvent.ACTION_UP, 150, 120);
        assertEquals("the middle half steps nothing", "[] [] -1.0", left + " " + right + " " + windowBrightness());
        // x = 30 lies in the left quarter, so two upward steps raise the brightness from 0.4 to
        // 0.46 and the left listener gets both moves.
        swipe(30, 200, 0, -40, 2);
        assertEquals(0.46F, windowBrightness(), 0.001F);
        assertEquals("shown brightness 46", indicator());
        assertEquals("[{\"eventType\":\"move\",\"value\":-40},{\"eventType\":\"move\",\"value\":-80}]", left.toString());

        // There is no new ACTION_DOWN here, so these moves belong to the left-hand gesture even
        // though x is now on the right. The volume must stay as it was.
        touch(MotionEvent.ACTION_MOVE, 280, 140);
        touch(MotionEvent.ACTION_MOVE, 280, 120);
        assertEquals("the first gesture keeps its claim", 0.46F, windowBrightness(), 0.001F);
        assertEquals(volume, musicVolume());
        touch(MotionEvent.ACTION_UP, 280, 120);
        // Lifting the finger hides the overlay, but it keeps showing its last value.
        assertEquals("hidden brightness 46", indicator());

        swipe(280, 200, 0, -40, 5);
        // The volume fraction starts at the stream index over 15 and gains 0.03 per move. Adding
        // the step five times in float, instead of multiplying, keeps the same rounding as
        // stepping once per move.
        float stepped = volume / 15F;
        for (int i = 0; i < 5; i++) {
            stepped += 0.03F;
        }
        assertEquals("shown volume " + (int) (stepped * 100), indicator());
        assertEquals((int) (15 * stepped), musicVolume());
        assertEquals(5, right.size());
    }

    @Test
    public void aHorizontalSwipeInAnEdgeQuarterReportsItsMove() throws Exception {
        openWithIndicator();
        List<JSONObject> moves = call("addSettingListener", "{}");
        List<JSONObject> starts = call("addSettingListener", "{\"target\":\"start\"}");
        List<JSONObject> ends = call("addSettingListener", "{\"target\":\"end\"}");
        swipe(10, 150, 20, 0, 2);
        touch(MotionEvent.ACTION_UP, 50, 150);
        assertEquals("[{\"eventType\":\"move\",\"value\":20},{\"eventType\":\"move\",\"value\":40}]", moves.toString());
        assertEquals("[{}] [{}]", starts + " " + ends);
        assertEquals(-1F, windowBrightness(), 0F);
    }

    @Test
    public void aLongPressPlaysFastUntilTheFingerLifts() throws Exception {
        openWithIndicator();
        call("setPlaybackPlaySpeed", "{\"speed\":1.5}");
        List<JSONObject> presses = call("addPressListener", "{\"target\":\"longPress\"}");
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        // The main looper is paused under Robolectric, so the clock has to be moved forward for
        // the delayed long-press callback to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertEquals("[{}] 2.0 0", presses + " " + HtSdk.getInstance().speed + " " + video.getChildAt(0).getVisibility());
        touch(MotionEvent.ACTION_UP, 150, 150);
        assertEquals("1.5 8", HtSdk.getInstance().speed + " " + video.getChildAt(0).getVisibility());
    }

    @Test
    public void aDoubleTapIsReported() throws Exception {
        openWithIndicator();
        List<JSONObject> taps = call("addPressListener", "{\"target\":\"doubelClick\"}");
        for (int i = 0; i < 2; i++) {
            touch(MotionEvent.ACTION_DOWN, 150, 150);
            touch(MotionEvent.ACTION_UP, 150, 150);
            // Moves the clock on by only 50 ms between taps, which keeps the two taps close enough
            // together to count as one double tap and one reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("[{}]", taps.toString());
    }

    @Test
    public void volumeIsAFractionOfTheMusicStreamClampedToOne() throws Exception {
        call("setVolume", "{\"volume\":2}");
        assertEquals("{\"volume\":1}", call("getVolume", "{}").get(0).toString());
        call("setVolume", "{}");
        assertEquals(7 / 15.0, call("getVolume", "{}").get(0).getDouble("volume"), 0.0001);
    }

    @Test
    public void brightnessIsTheWindowsClampedToATenthAndOne() throws Exception {
        call("setCurrentBrightness", "{\"brightness\":0.02}");
        assertEquals(0.1, call("getCurrentBrightness", "{}").get(0).getDouble("brightness"), 0.0001);
        call("setCurrentBrightness", "{\"brightness\":3}");
        assertEquals("{\"brightness\":1}", call("getCurrentBrightness", "{}").get(0).toString());
        call("setCurrentBrightness", "{}");
        assertEquals(0.5F, windowBrightness(), 0F);
    }

    @Test
    public void autorotationFollowsTheSystemSetting() throws Exception {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        assertEquals("{\"autorotation\":true}", call("isAutorotation", "{}").get(0).toString());
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        assertEquals("{\"autorotation\":false}", call("isAutorotation", "{}").get(0).toString());
    }
}
