// Stand-in for the analytics SDK under its obfuscated name: events go to the same in-memory record as StatsAgent; no network.
package com.b.a;

import android.content.Context;

import com.analytics.agent.StatsAgent;

public final class a_2 {

    private a_2() {
    }

    /** onEvent(context, eventId) */
    public static void a(Context context, String eventId) {
        StatsAgent.onEvent(context, eventId);
    }

    /** Start-up call of the SDK; nothing to set up for an in-memory record. */
    public static void c(Context context) {
    }
}
