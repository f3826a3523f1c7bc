/*
 * Builds every query by concatenating compile-time constants, which Room accepts in @Query and
 * checks against the poi table at build time. Six type parts and four box shapes give four groups
 * of six methods, and a fifth group repeats the plain box; every query sorts by name. Room binds
 * each :name placeholder to the method parameter with the same name, so the parameters must keep
 * these names.
 */
package prisavel.net.mapsv3_java.poidatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

/**
 * POI searches inside a bounding box. Each query joins a type part, which picks the POIs by their
 * OSM key, and a box part, which fits the relative order of the box bounds.
 */
@Dao
public interface PoiDao {
    /**
     * Each type part ends with AND and a space so that a box part can be appended directly.
     */
    String SELECT = "SELECT * FROM poi WHERE ";
    /**
     * The parentheses keep the OR separate from the AND that follows; without them AND binds
     * tighter, and any amenity match would be returned from outside the box.
     */
    String AMENITY = SELECT + "(amenity = :pplPlacesQuery OR tourism = :tourismPlacesQuery) AND ";
    String TOURISM = SELECT + "(tourism = :pplPlacesQuery OR tourism = :tourismPlacesQuery) AND ";
    /**
     * This part has only one text placeholder, so the shop methods take no tourismPlacesQuery.
     */
    String SHOP = SELECT + "shop = :pplPlacesQuery AND ";
    /**
     * These parts have no placeholders, so their methods take only the four bounds.
     */
    String TOURISM_ONLY = SELECT + "tourism IS NOT NULL AND ";
    String HIGHWAY_ONLY = SELECT + "highway IS NOT NULL AND ";
    String RAILWAY_ONLY = SELECT + "railway IS NOT NULL AND ";

    /**
     * BETWEEN includes both ends and matches nothing when the first bound is larger, so minLat
     * 23.90 with maxLat 23.65 finds no rows here, while a zero-height box still finds the POIs
     * exactly on its latitude.
     */
    String LAT = "lat BETWEEN :minLat AND :maxLat AND ";
    /**
     * The same range with its bounds swapped: minLat 23.90 and maxLat 23.65 give lat BETWEEN 23.65
     * AND 23.90.
     */
    String LAT_REVERSED = "lat BETWEEN :maxLat AND :minLat AND ";
    /**
     * ORDER BY ends this part because it must come last in the SQL, and it makes every result
     * alphabetical.
     */
    String LON = "lon BETWEEN :minLng AND :maxLng ORDER BY name";
    // The box crosses the 180th meridian: its west edge lies east of its east edge.
    String LON_CROSSING_180 = "(lon >= :minLng OR lon <= :maxLng) ORDER BY name";
    /**
     * The four box shapes combine ordered or swapped latitude bounds with a plain or wrapping
     * longitude range.
     */
    String BOX = LAT + LON;
    String BOX_CROSSING_180 = LAT + LON_CROSSING_180;
    String BOX_LAT_REVERSED = LAT_REVERSED + LON;
    String BOX_LAT_REVERSED_CROSSING_180 = LAT_REVERSED + LON_CROSSING_180;

    /**
     * First group: latitudes in order, longitude not wrapping. The method names spell out the
     * shape the caller must check, because nothing here checks the bounds themselves.
     */
    @Query(TOURISM + BOX)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonW(String pplPlacesQuery, String tourismPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);

    @Query(SHOP + BOX)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWShop(String pplPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);

    @Query(TOURISM_ONLY + BOX)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWTourismOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(HIGHWAY_ONLY + BOX)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWHighwayOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(RAILWAY_ONLY + BOX)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWRailwayOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(AMENITY + BOX)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWAmenity(String pplPlacesQuery, String tourismPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);

    /**
     * Second group: minLat below maxLat and minLng above maxLng, so the longitude test takes the
     * OR form.
     */
    @Query(TOURISM + BOX_CROSSING_180)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonE(String pplPlacesQuery, String tourismPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);

    @Query(SHOP + BOX_CROSSING_180)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEShop(String pplPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);

    @Query(TOURISM_ONLY + BOX_CROSSING_180)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonETourismOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(HIGHWAY_ONLY + BOX_CROSSING_180)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEHighwayOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(RAILWAY_ONLY + BOX_CROSSING_180)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonERailwayOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(AMENITY + BOX_CROSSING_180)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEAmenity(String pplPlacesQuery, String tourismPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);

    /**
     * Third group: latitude bounds swapped, longitude range ordinary.
     */
    @Query(TOURISM + BOX_LAT_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonW(String pplPlacesQuery, String tourismPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);

    @Query(SHOP + BOX_LAT_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWShop(String pplPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);

    @Query(TOURISM_ONLY + BOX_LAT_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWTourismOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(HIGHWAY_ONLY + BOX_LAT_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWHighwayOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(RAILWAY_ONLY + BOX_LAT_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWRailwayOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(AMENITY + BOX_LAT_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWAmenity(String pplPlacesQuery, String tourismPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);

    /**
     * Fourth group, both swapped: for example minLat 23.90, maxLat 23.65, minLng 90.41 and maxLng
     * 90.39 keep latitudes 23.65 to 23.90 outside longitudes 90.39 to 90.41.
     */
    @Query(TOURISM + BOX_LAT_REVERSED_CROSSING_180)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonE(String pplPlacesQuery, String tourismPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);

    @Query(SHOP + BOX_LAT_REVERSED_CROSSING_180)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEShop(String pplPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);

    @Query(TOURISM_ONLY + BOX_LAT_REVERSED_CROSSING_180)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonETourismOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(HIGHWAY_ONLY + BOX_LAT_REVERSED_CROSSING_180)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEHighwayOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(RAILWAY_ONLY + BOX_LAT_REVERSED_CROSSING_180)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonERailwayOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(AMENITY + BOX_LAT_REVERSED_CROSSING_180)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEAmenity(String pplPlacesQuery, String tourismPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);

    /**
     * Fifth group: the same SQL as the first group, so for equal arguments each method returns the
     * same rows as its counterpart there.
     */
    @Query(TOURISM + BOX)
    LiveData<List<Poi>> getFixedSearchForBoundingBox(String pplPlacesQuery, String tourismPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);

    @Query(SHOP + BOX)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxShop(String pplPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);

    @Query(TOURISM_ONLY + BOX)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxTourismOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(HIGHWAY_ONLY + BOX)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxHighwayOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(RAILWAY_ONLY + BOX)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxRailwayOnly(double minLat, double maxLat, double minLng, double maxLng);

    @Query(AMENITY + BOX)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxAmenity(String pplPlacesQuery, String tourismPlacesQuery, double minLat, double maxLat, double minLng, double maxLng);
}
