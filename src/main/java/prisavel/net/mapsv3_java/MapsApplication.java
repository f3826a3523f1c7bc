/*
 * Keeps the database in a static field, which callers reach through
 * MapsApplication.Companion.getPoiDatabase().
 */
package prisavel.net.mapsv3_java;

import android.app.Application;

import androidx.room.Room;

import prisavel.net.mapsv3_java.poidatabase.PoiDatabase;

/**
 * Builds the POI database over the file that AssetCopyingTask copies from the assets. Room opens
 * the file on the first query, which runs on Room's own executor.
 */
public class MapsApplication extends Application {
    public static final Companion Companion = new Companion();
    private static PoiDatabase poiDatabase;

    @Override
    public void onCreate() {
        super.onCreate();
        poiDatabase = Room.databaseBuilder(this, PoiDatabase.class, AssetCopyingTask.POI_DATABASE).build();
    }

    public static final class Companion {
        /**
         * Returns null until onCreate above has run.
         */
        public PoiDatabase getPoiDatabase() {
            return poiDatabase;
        }
    }
}
