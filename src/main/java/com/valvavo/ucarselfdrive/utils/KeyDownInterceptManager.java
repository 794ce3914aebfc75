package com.valvavo.ucarselfdrive.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Throttles repeated presses, per key.
 */
public class KeyDownInterceptManager {
    private static final KeyDownInterceptManager instance = new KeyDownInterceptManager();
    private final Map<Integer, Long> lastPressTimes = new HashMap<>();

    public static KeyDownInterceptManager instance() {
        return instance;
    }

    /**
     * True, and the press let through, unless the same key was let through less than millis ago.
     */
    public boolean canPress(int key, long millis) {
        // elapsedRealtime ignores wall-clock changes, so setting the clock cannot unblock or stall
        // a key.
        long now = SystemClock.elapsedRealtime();
        Long last = lastPressTimes.get(key);
        // A refused press does not restart the window. With millis 500 and presses at 0, 300 and
        // 600, the presses at 0 and 600 pass. The first press of a key always passes.
        if (last != null && now - last < millis) {
            return false;
        }
        lastPressTimes.put(key, now);
        return true;
    }
}
