package com.valvavo.ucarselfdrive;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavo.ucarselfdrive.bean.OperatorInfo;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;
import com.valvavo.ucarselfdrive.manager.UserDataManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the screen tests: the backend stand-in on fresh data, its user signed in.
 */
public final class TestSupport {

    /**
     * start() hands back one shared server but reloads data.json and clears orders and station
     * requests, so every call gives a fresh backend.
     */
    public static BackendServer signIn() {
        BackendServer server = BackendServer.start();
        UserDataManager.instance().setUserInfo(new UserInfo(server.userId(), server.phone()));
        UserDataHelper.instance(null).setOperatorInfo(new OperatorInfo(server.operatorId()));
        return server;
    }

    /**
     * Runs the main looper, where replies arrive, until done holds.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round advances the paused looper by 10 ms and also sleeps 10 ms of real time for
        // work on other threads. With 500 rounds, it gives up after at least about 5 s.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked again after the loop, so a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Runs the main looper long enough for a reply to have arrived.
     */
    public static void settle() throws InterruptedException {
        // Always 30 rounds, at least about 300 ms of real time. It asserts nothing.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    public static BaseAdapter adapterOf(ListView list) {
        // Assumes the list has a header or footer, so its adapter is a HeaderViewListAdapter
        // wrapping a BaseAdapter. Any other adapter throws ClassCastException.
        return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * A finger drawn down (dy > 0) from the top or up from the bottom of the list.
     */
    public static void pull(ListView list, float dy) {
        // The drag starts 1 px inside the edge the finger moves away from. dy 200 goes from y 1 to
        // 201; dy -200 on an 800 px list goes from 799 to 599. A dy of 0 takes the bottom branch.
        float y = dy > 0 ? 1 : list.getHeight() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Pre-order depth-first search that tests root itself first. It returns the first match, or
     * null if no view of that type exists.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
