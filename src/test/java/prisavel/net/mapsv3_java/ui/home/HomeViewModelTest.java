/*
 * Tests HomeViewModel against the shipped POI database. It checks how loadMap treats the value
 * stored under LAST_MAP_UPDATED_APP_VERSION and an existing poi.db, what it reports when the copy
 * fails, and which names each PoiType and box shape returns. Searches are unwrapped with
 * Await.value and reduced to a list of names, which the DAO sorts by name.
 */
package prisavel.net.mapsv3_java.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.core.BoundingBox;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import prisavel.net.mapsv3_java.Await;
import prisavel.net.mapsv3_java.Constants;
import prisavel.net.mapsv3_java.poidatabase.Poi;

@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {
    private static final BoundingBox HOME_AREA = new BoundingBox(23.65, 90.30, 23.90, 90.50);
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read directly to check what loadMap stored; the tests assume it starts empty.
     */
    private final SharedPreferences prefs =
            context.getSharedPreferences(Constants.MAIN_SHARED_PREF, Context.MODE_PRIVATE);
    /**
     * This is the same path that AssetCopyingTask writes to.
     */
    private final File poiDb = context.getDatabasePath("poi.db");
    private final HomeViewModel viewModel = new HomeViewModel();

    private void loadMap() throws InterruptedException {
        viewModel.loadMap(context);
        // Passes only once the view model reports the map as loaded, so a failed copy makes this
        // wait time out.
        Await.until(() -> viewModel.getIsMapLoaded().getValue());
    }

    /**
     * The content is not a database, so a test can tell whether loadMap replaced the file.
     */
    private void writeStalePoiDb() throws Exception {
        poiDb.getParentFile().mkdirs();
        Files.write(poiDb.toPath(), "stale".getBytes());
    }

    private List<String> search(String pplPlacesQuery, String tourismPlacesQuery,
                                BoundingBox boundingBox, PoiType poiType) throws InterruptedException {
        List<String> names = new ArrayList<>();
        for (Poi poi : Await.value(viewModel.getFixedSearchForBoundingBox(
                pplPlacesQuery, tourismPlacesQuery, boundingBox, poiType))) {
            names.add(poi.name);
        }
        return names;
    }

    @Test
    public void firstRunForcesTheCopyAndStoresTheVersion() throws Exception {
        writeStalePoiDb();
        // With no value stored yet, the stale file is overwritten, as the working search below
        // shows, and 323 is stored.
        loadMap();
        assertEquals(323, prefs.getInt(Constants.LAST_MAP_UPDATED_APP_VERSION, 0));
        // On success the message stays at the loading text; MainActivity hides the status view at
        // that point.
        assertEquals("Loading map...", viewModel.getText().getValue());
        assertEquals(Arrays.asList("Airport Railway Station", "Kamalapur Railway Station"),
                search("", "", HOME_AREA, PoiType.RAILWAY_ONLY));
    }

    @Test
    public void olderVersionCodeKeepsTheFileAndStoresTheCurrentVersion() throws Exception {
        // With 330 stored, the file is not copied over: its bytes are still the stale text, yet
        // 323 replaces the stored value.
        prefs.edit().putInt(Constants.LAST_MAP_UPDATED_APP_VERSION, 330).commit();
        writeStalePoiDb();
        loadMap();
        assertEquals(323, prefs.getInt(Constants.LAST_MAP_UPDATED_APP_VERSION, 0));
        assertEquals("stale", new String(Files.readAllBytes(poiDb.toPath())));
    }

    @Test
    public void failedCopyShowsTheMessageAndStoresNothing() throws Exception {
        // A directory at the database path makes opening the output stream fail, so the copy
        // throws and the error path runs.
        poiDb.mkdirs();
        viewModel.loadMap(context);
        // isMapLoaded stays false on failure, so the wait is on the message changing instead.
        Await.until(() -> !"Loading map...".equals(viewModel.getText().getValue()));
        assertTrue(viewModel.getText().getValue().contains(poiDb.getPath()));
        assertFalse(viewModel.getIsMapLoaded().getValue());
        // Nothing is stored when the copy fails.
        assertFalse(prefs.contains(Constants.LAST_MAP_UPDATED_APP_VERSION));
    }

    @Test
    public void eachTypeFindsItsPoisInsideANormalBox() throws Exception {
        loadMap();
        assertEquals(Arrays.asList("Dhaka Medical College Hospital", "Evercare Hospital Dhaka",
                "Square Hospital"), search("hospital", "", HOME_AREA, PoiType.AMENITY));
        assertEquals(Arrays.asList("Gulshan Lake Guest House", "InterContinental Dhaka",
                "Pan Pacific Sonargaon"), search("hotel", "guest_house", HOME_AREA, PoiType.TOURISM));
        assertEquals(Arrays.asList("Agora Gulshan", "Shwapno Dhanmondi"),
                search("supermarket", "", HOME_AREA, PoiType.SHOP));
        // TOURISM_ONLY returns every POI with any tourism value, so it includes the three TOURISM
        // results plus two more.
        assertEquals(Arrays.asList("Ahsan Manzil", "Gulshan Lake Guest House",
                "InterContinental Dhaka", "Lalbagh Fort", "Pan Pacific Sonargaon"),
                search("", "", HOME_AREA, PoiType.TOURISM_ONLY));
        assertEquals(Arrays.asList("Farmgate Bus Stop", "Mohakhali Bus Stop"),
                search("", "", HOME_AREA, PoiType.HIGHWAY_ONLY));
        assertEquals(Arrays.asList("Airport Railway Station", "Kamalapur Railway Station"),
                search("", "", HOME_AREA, PoiType.RAILWAY_ONLY));
        // An empty result still counts as a value for Await.value, since only null is waited out.
        assertEquals(Collections.emptyList(), search("school", "", HOME_AREA, PoiType.AMENITY));
    }

    @Test
    public void otherBoxShapesSelectByTheirRule() throws Exception {
        // The BoundingBox arguments are south, west, north and east, so each case below swaps one
        // or both pairs of the home area's bounds.
        loadMap();
        // West edge east of the east edge: only longitudes outside 90.39-90.41
        assertEquals(Arrays.asList("Evercare Hospital Dhaka", "Square Hospital"),
                search("hospital", "", new BoundingBox(23.65, 90.41, 23.90, 90.39), PoiType.AMENITY));
        // South edge north of the north edge: the same latitudes as the home area
        assertEquals(Arrays.asList("Airport Railway Station", "Kamalapur Railway Station"),
                search("", "", new BoundingBox(23.90, 90.30, 23.65, 90.50), PoiType.RAILWAY_ONLY));
        // Both reversed: those latitudes, longitudes outside 90.39-90.41
        assertEquals(Arrays.asList("Gulshan Lake Guest House", "Lalbagh Fort"),
                search("", "", new BoundingBox(23.90, 90.41, 23.65, 90.39), PoiType.TOURISM_ONLY));
        // An edge of zero length: only the POIs on that line
        assertEquals(Collections.singletonList("Kamalapur Railway Station"),
                search("", "", new BoundingBox(23.7322, 90.30, 23.7322, 90.50), PoiType.RAILWAY_ONLY));
    }
}
