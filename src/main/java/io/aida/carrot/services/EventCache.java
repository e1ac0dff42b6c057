/*
 * Process-wide singleton map from edition id to Edition. Every method is synchronized, so callers
 * on different threads share one consistent copy.
 */
package io.aida.carrot.services;

import android.content.Context;

import io.aida.carrot.Carrot;
import io.aida.carrot.model.Edition;

import java.util.HashMap;
import java.util.Map;

/**
 * The application's cache of parsed editions by id, shared by every EditionUpdater.
 */
public class EventCache {
    private static EventCache instance;
    private final Context application;
    private final Map<Integer, Edition> editions = new HashMap<>();

    private EventCache(Context application) {
        this.application = application;
    }

    public static synchronized EventCache getInstance() {
        // A fresh instance with an empty map replaces the old one whenever Carrot.getAppContext()
        // returns a different object, so cached editions are dropped along with the old context.
        if (instance == null || instance.application != Carrot.getAppContext()) {
            instance = new EventCache(Carrot.getAppContext());
        }
        return instance;
    }

    public synchronized Edition get(int editionId) {
        // Null when the edition was never put or the cache has since been rebuilt.
        return editions.get(editionId);
    }

    /** A null edition (nothing stored yet) is not cached. */
    public synchronized void put(Edition edition) {
        if (edition != null) {
            editions.put(edition.getEditionId(), edition);
        }
    }
}
