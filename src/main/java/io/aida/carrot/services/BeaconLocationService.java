/*
 * Turns beacon enter and exit events into building enter and exit events for the current edition.
 * Each beacon is mapped to a building through the edition's findLocation. A per-building count of
 * beacons in range means a building is entered when its first beacon appears and exited only when
 * its last one leaves. On each such transition the state is saved to AttendeeLocationsRepository
 * and a local broadcast carrying the building identity is sent. The last constructed instance is
 * kept statically so clearActiveLocations can reset the counts without a reference.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.aida.carrot.context.beacon.Beacon;
import io.aida.carrot.model.Building;
import io.aida.carrot.model.Edition;
import io.aida.carrot.repository.AttendeeLocationsRepository;
import io.aida.carrot.utils.AppPrefs;

import java.util.concurrent.ConcurrentHashMap;

public class BeaconLocationService {
    private Context context;
    /**
     * Overwritten by every constructor call, so the newest instance owns the counts that both the
     * static and the instance methods use.
     */
    private static BeaconLocationService instance;
    /**
     * Guards each check-then-update on the counts; the concurrent map alone does not make the
     * read, change and put one atomic step.
     */
    private static final Object lock = new Object();

    private final EditionUpdater editionRepository;
    private final AttendeeLocationsRepository locationsRepository;
    // Number of beacons currently in range for each location
    private final ConcurrentHashMap<Building, Integer> activeLocations;

    public BeaconLocationService(Context applicationContext) {
        this.context = applicationContext;
        this.editionRepository = new EditionUpdater(applicationContext);
        this.locationsRepository = new AttendeeLocationsRepository(applicationContext);
        this.activeLocations = new ConcurrentHashMap<>();
        BeaconLocationService.instance = this;
    }

    /**
     * Forgets every building as in range without saving exit states or sending exit broadcasts; a
     * no-op before any instance exists.
     */
    public static void clearActiveLocations() {
        if (instance != null) {
            synchronized (lock) {
                instance.activeLocations.clear();
            }
        }
    }

    public void onBeaconExit(Beacon beacon) {
        // The selected edition is read on every event, so switching editions takes effect at once.
        int currentEdition = AppPrefs.getEdition(context);
        Edition edition = editionRepository.loadEdition(currentEdition);

        if (edition == null) {
            Log.d("ALS | fireExit", "No edition | " + beacon);
        } else {
            Building location = edition.findLocation(beacon.getUuid(), beacon.getMajor(), beacon.getMinor());

            if (location == null) {
                Log.d("ALS | fireExit", "No location found for beacon | " + beacon);
            } else {
                synchronized (lock) {
                    // An exit for a building with no count is ignored; entries exist only with a
                    // count of at least 1, so counts never go negative.
                    if (instance.activeLocations.containsKey(location)) {
                        Log.d("ALS | fireExit", "Exiting " + location.getName());

                        // For example, two beacons in range and one leaving gives 1, so the
                        // building stays entered; the next exit gives 0, removes it and fires the
                        // exit.
                        int count = instance.activeLocations.get(location) - 1;
                        instance.activeLocations.put(location, count);

                        if (count == 0) {
                            Log.d("ALS | fireExit", "Exiting " + location.getName());
                            instance.activeLocations.remove(location);
                            locationsRepository.saveLocation(currentEdition, location.getIdentity(), "exited");

                            Intent intent = new Intent("io.aida.carrot.context.location.exited");
                            intent.putExtra("location", location.getIdentity());
                            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                }
            }
        }
    }

    public void onBeaconEnter(Beacon beacon) {
        int currentEdition = AppPrefs.getEdition(context);
        Edition edition = editionRepository.loadEdition(currentEdition);
        if (edition == null) {
            Log.d("ALS | fireEntry", "No edition | " + beacon);
        } else {
            Building location = edition.findLocation(beacon.getUuid(), beacon.getMajor(), beacon.getMinor());

            if (location == null) {
                Log.d("ALS | fireEntry", "No location found for beacon | " + beacon);
            } else {
                synchronized (lock) {
                    // Extra beacons of an already entered building only raise the count, with no
                    // save or broadcast.
                    if (instance.activeLocations.containsKey(location)) {
                        Log.d("ALS | fireEntry", "No location found for beacon | " + beacon);

                        int count = instance.activeLocations.get(location) + 1;
                        instance.activeLocations.put(location, count);
                    } else {
                        // The first beacon of a building starts its count at 1 and fires the
                        // single entered event.
                        instance.activeLocations.put(location, 1);

                        Log.d("ALS | fireEntry", "Entering " + location.getName());
                        locationsRepository.saveLocation(currentEdition, location.getIdentity(), "entered");

                        Intent intent = new Intent("io.aida.carrot.context.location.entered");
                        intent.putExtra("location", location.getIdentity());
                        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                }
            }
        }
    }
}
