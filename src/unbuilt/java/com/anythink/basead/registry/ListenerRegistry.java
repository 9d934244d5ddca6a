/*
 * Keeps one process-wide map from request keys to display callbacks, so code that holds only a key
 * can reach the listener another part registered; callers put a listener, look it up, and remove
 * it when done.
 */
package com.anythink.basead.registry;

import app.ad.load.model.AdError;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry {

    public static final String TAG = "";

    /**
     * A second put under one key replaces the first listener, and a get on an unknown key returns
     * null.
     */
    private Map<String, AdEventListener> listeners = new HashMap<String, AdEventListener>(2);

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return SingletonHolder.getInstance();
    }

    public final AdEventListener getListener(String key) {
        return listeners.get(key);
    }

    public final void putListener(String key, AdEventListener listener) {
        listeners.put(key, listener);
    }

    public final void removeListener(String key) {
        listeners.remove(key);
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, when this class is
     * initialized.
     */
    private static final class SingletonHolder {

        private static final ListenerRegistry instance = new ListenerRegistry();

        private SingletonHolder() {
        }

        public static ListenerRegistry getInstance() {
            return instance;
        }
    }

    /**
     * Callbacks for one ad display, registered under a request key.
     */
    public interface AdEventListener extends Serializable {

        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onVideoAdPlayStart();

        void onVideoAdPlayEnd();

        void onVideoAdSkipped();

        void onVideoShowFailed(AdError error);

    }

}
