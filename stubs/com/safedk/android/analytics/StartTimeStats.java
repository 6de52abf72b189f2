// Stand-in for the SafeDK runtime's StartTimeStats: keeps how long each measured SDK call took.
package com.safedk.android.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartTimeStats {
    private static final StartTimeStats instance = new StartTimeStats();

    private final Map<String, Long> started = new HashMap<>();
    private final Map<String, List<Long>> measures = new HashMap<>();

    public static StartTimeStats getInstance() {
        return instance;
    }

    public synchronized void startMeasure(String sdk, String key) {
        started.put(key, System.nanoTime());
    }

    public synchronized void stopMeasure(String key) {
        Long start = started.remove(key);
        if (start != null) {
            measures.computeIfAbsent(key, k -> new ArrayList<>()).add(System.nanoTime() - start);
        }
    }

    /** The durations in nanoseconds measured so far for the key, oldest first. */
    public synchronized List<Long> getMeasures(String key) {
        return new ArrayList<>(measures.getOrDefault(key, new ArrayList<>()));
    }
}
