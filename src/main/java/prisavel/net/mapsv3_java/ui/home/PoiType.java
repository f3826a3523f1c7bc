/*
 * Each value has a type part of the same name in PoiDao.
 */
package prisavel.net.mapsv3_java.ui.home;

/**
 * POI category picked on the home screen; selects the type part of the DAO query.
 */
public enum PoiType {
    AMENITY, TOURISM, SHOP, TOURISM_ONLY, HIGHWAY_ONLY, RAILWAY_ONLY
}
