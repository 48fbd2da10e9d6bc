/*
 * Lazily creates one tracker bound to the application context and turns each call into an
 * attribute map, which it sends to UMGameAgent.onEvent under the page name. The map holds one
 * entry keyed by the kind, "click" or "event", plus a "label" entry when a label is given.
 */
package app.game;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the game's clicks and events to the analytics agent, with the page as the event id.
 */
public class EventTracker {

    private static EventTracker instance;
    private final Context context;

    private EventTracker(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context wins and later ones are ignored; keeping the application context
     * stops the singleton from holding on to an activity.
     */
    public static EventTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EventTracker(context.getApplicationContext());
        }
        return instance;
    }

    public static EventTracker from(Context context) {
        return getInstance(context);
    }

    public void logClick(String page, String click) {
        send(page, "click", click, null);
    }

    public void logEvent(String page, String event) {
        send(page, "event", event, null);
    }

    public void logEvent(String page, String event, String label) {
        send(page, "event", event, label);
    }

    public void logEventWithLabel(String page, String event, String label) {
        send(page, "event", event, label);
    }

    private void send(String page, String kind, String name, String label) {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put(kind, name);
        if (label != null) {
            attributes.put("label", label);
        }
        UMGameAgent.onEvent(context, page, attributes);
    }
}
