// Stand-in for the analytics SDK: records page and event calls in memory; nothing is sent over the network.
package com.analytics.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class StatsAgent {

    private static final List<String> EVENTS = new ArrayList<String>();

    private StatsAgent() {
    }

    /** A page comes to the front. */
    public static synchronized void onResume(Context context) {
        EVENTS.add("resume:" + context.getClass().getSimpleName());
    }

    /** A page leaves the front. */
    public static synchronized void onPause(Context context) {
        EVENTS.add("pause:" + context.getClass().getSimpleName());
    }

    /** A custom event. */
    public static synchronized void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    /** What has been recorded so far, oldest first. */
    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(EVENTS);
    }
}
