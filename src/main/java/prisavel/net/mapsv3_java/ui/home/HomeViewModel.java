/*
 * Backs the home screen with two observable values, a status text and a map-loaded flag, and with
 * point-of-interest lookups. loadMap reads the app version stored in shared preferences and runs
 * an AssetCopyingTask through the TaskRunner. When the task completes it stores the current
 * version and sets the flag; when it fails it writes the exception message into the text.
 * getFixedSearchForBoundingBox picks one of the POI DAO queries on the application's database,
 * choosing by how the box's bounds compare and by the requested PoiType, and returns that query's
 * LiveData directly.
 */
package prisavel.net.mapsv3_java.ui.home;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import prisavel.net.mapsv3_java.AssetCopyingTask;
import prisavel.net.mapsv3_java.BuildConfig;
import prisavel.net.mapsv3_java.Constants;
import prisavel.net.mapsv3_java.MapsApplication;
import prisavel.net.mapsv3_java.TaskRunner;
import prisavel.net.mapsv3_java.poidatabase.Poi;

import java.util.List;

import org.oscim.core.BoundingBox;

public class HomeViewModel extends ViewModel {
    /**
     * One runner per view model; every loadMap call submits its copy task here.
     */
    TaskRunner taskRunner = new TaskRunner();
    /**
     * Starts as "Loading map..." and changes only if the copy task fails, when it shows the error
     * message instead.
     */
    private MutableLiveData<String> mText;
    /**
     * Stays false until a copy task completes; observers use the change to true as the signal that
     * the map files are ready.
     */
    private MutableLiveData<Boolean> isMapLoaded;

    public HomeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("Loading map...");

        isMapLoaded = new MutableLiveData<>();
        isMapLoaded.setValue(false);
    }

    public LiveData<String> getText() {
        return mText;
    }

    public LiveData<Boolean> getIsMapLoaded() {
        return isMapLoaded;
    }

    /**
     * The context is used both to open the preferences file and by the copy task. The two branches
     * differ only in the boolean passed to AssetCopyingTask; their callbacks are identical.
     */
    public void loadMap(final Context context) {
        final SharedPreferences sharedPref = context.getSharedPreferences(
                Constants.MAIN_SHARED_PREF, Context.MODE_PRIVATE);
        final int appVersion = BuildConfig.VERSION_CODE;
        // A missing key reads as 0, so a first run always takes the true branch. Example: stored
        // 322 and current 323 give the true branch; stored 323 and current 323 give the false
        // branch.
        int lastUpdateAppVersion = sharedPref.getInt(Constants.LAST_MAP_UPDATED_APP_VERSION, 0);

        // Re-copy the map assets when the app was updated since the last copy
        if(appVersion > lastUpdateAppVersion) {
            // The callbacks below call LiveData.setValue, which must run on the main thread, so
            // the runner has to deliver them there.
            taskRunner.executeAsync(
                    new AssetCopyingTask(context, true),
                    new TaskRunner.Callback<Boolean>() {
                        @Override
                        public void onComplete(Boolean result) {
                            // Storing the current version is what sends the next launch of the
                            // same build into the false branch; apply writes asynchronously, so a
                            // crash right after could lose it and repeat the true branch.
                            sharedPref.edit().putInt(
                                    Constants.LAST_MAP_UPDATED_APP_VERSION,
                                    appVersion
                            ).apply();
                            // Set only after the version has been stored, so observers that react
                            // to the flag never see an outdated stored version.
                            isMapLoaded.setValue(true);
                        }

                        @Override
                        public void onError(Exception e) {
                            // The flag stays false and no version is stored, so the next loadMap
                            // call takes the same branch again. getMessage can return null, which
                            // then becomes the text value.
                            mText.setValue(e.getMessage());
                        }
                    });
        } else {
            // Reached when the stored version equals or exceeds the current one, for example after
            // a downgrade from 324 to 323.
            taskRunner.executeAsync(
                    new AssetCopyingTask(context, false),
                    new TaskRunner.Callback<Boolean>() {
                        @Override
                        public void onComplete(Boolean result) {
                            sharedPref.edit().putInt(
                                    Constants.LAST_MAP_UPDATED_APP_VERSION,
                                    appVersion
                            ).apply();
                            isMapLoaded.setValue(true);
                        }

                        @Override
                        public void onError(Exception e) {
                            mText.setValue(e.getMessage());
                        }
                    });
        }
    }

    /**
     * The bounds are read once, and the first branch whose strict comparisons hold picks a DAO
     * method family, which poiType then narrows. TOURISM and the fallback type pass both query
     * strings, SHOP passes only pplPlacesQuery, and the three _ONLY types pass neither. A null or
     * unlisted poiType fails every == test and gets the Amenity variant.
     */
    public LiveData<List<Poi>> getFixedSearchForBoundingBox(String pplPlacesQuery, String tourismPlacesQuery, BoundingBox boundingBox,
                                                            PoiType poiType) {
        double minLat = boundingBox.getMinLatitude();
        double maxLat = boundingBox.getMaxLatitude();
        double minLng = boundingBox.getMinLongitude();
        double maxLng = boundingBox.getMaxLongitude();

        // Case with both spans positive. Example: minLat 23.7, maxLat 23.9, minLng 90.3, maxLng
        // 90.5 lands here.
        if ((maxLat > minLat) && (maxLng > minLng)) {
            if (poiType == PoiType.TOURISM) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonW(pplPlacesQuery, tourismPlacesQuery, minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.SHOP) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWShop(pplPlacesQuery, minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.TOURISM_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWTourismOnly(minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWHighwayOnly(minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWRailwayOnly(minLat, maxLat, minLng, maxLng);
            } else {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWAmenity(pplPlacesQuery, tourismPlacesQuery, minLat, maxLat, minLng, maxLng);
            }
        } else if ((maxLat > minLat) && (maxLng < minLng)) {
            // Latitude is ordered but the longitude bounds are reversed. Example: minLng 90.5,
            // maxLng 90.3.
            if (poiType == PoiType.TOURISM) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonE(pplPlacesQuery, tourismPlacesQuery, minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.SHOP) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEShop(pplPlacesQuery, minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.TOURISM_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonETourismOnly(minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEHighwayOnly(minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonERailwayOnly(minLat, maxLat, minLng, maxLng);
            } else {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEAmenity(pplPlacesQuery, tourismPlacesQuery, minLat, maxLat, minLng, maxLng);
            }
        } else if ((maxLat < minLat) && (maxLng > minLng)) {
            // The latitude bounds are reversed while longitude is ordered, as in minLat 23.9 and
            // maxLat 23.7.
            if (poiType == PoiType.TOURISM) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonW(pplPlacesQuery, tourismPlacesQuery, minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.SHOP) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWShop(pplPlacesQuery, minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.TOURISM_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWTourismOnly(minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWHighwayOnly(minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWRailwayOnly(minLat, maxLat, minLng, maxLng);
            } else {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWAmenity(pplPlacesQuery, tourismPlacesQuery, minLat, maxLat, minLng, maxLng);
            }
        } else if ((maxLat < minLat) && (maxLng < minLng)) {
            // Both axes are reversed, so each DAO method here gets bounds whose max is below the
            // min on latitude and longitude.
            if (poiType == PoiType.TOURISM) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonE(pplPlacesQuery, tourismPlacesQuery, minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.SHOP) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEShop(pplPlacesQuery, minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.TOURISM_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonETourismOnly(minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEHighwayOnly(minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonERailwayOnly(minLat, maxLat, minLng, maxLng);
            } else {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEAmenity(pplPlacesQuery, tourismPlacesQuery, minLat, maxLat, minLng, maxLng);
            }
        } else {
            // Reached only when every strict comparison above fails, that is when either axis has
            // equal bounds or any bound is NaN. Example: minLat equal to maxLat at 23.8 lands here
            // whatever the longitudes are.
            if (poiType == PoiType.TOURISM) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBox(pplPlacesQuery, tourismPlacesQuery, minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.SHOP) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxShop(pplPlacesQuery, minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.TOURISM_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxTourismOnly(minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxHighwayOnly(minLat, maxLat, minLng, maxLng);
            } else if (poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxRailwayOnly(minLat, maxLat, minLng, maxLng);
            } else {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxAmenity(pplPlacesQuery, tourismPlacesQuery, minLat, maxLat, minLng, maxLng);
            }
        }
    }
}
