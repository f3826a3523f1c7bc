/*
 * Supplies the shared-preferences file name, built from the application ID, and the key under
 * which the app version of the last map copy is stored.
 */
package prisavel.net.mapsv3_java;

public class Constants {

    final public static String MAIN_SHARED_PREF = BuildConfig.APPLICATION_ID +
            "_KEY";

    final public static String LAST_MAP_UPDATED_APP_VERSION =
            "LAST_MAP_UPDATED_APP_VERSION";
}
