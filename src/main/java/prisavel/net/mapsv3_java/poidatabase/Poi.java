/*
 * Room entity for the poi table. The name column is not null and defaults to empty, while the tag
 * columns are nullable, so the ..._ONLY queries match a row just when its column is set.
 */
package prisavel.net.mapsv3_java.poidatabase;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One point of interest of the shipped POI database, with one column per OSM key.
 */
@Entity(tableName = "poi")
public class Poi {
    @PrimaryKey
    public long id;
    @NonNull
    public String name = "";
    public double lat;
    public double lon;
    public String amenity;
    public String tourism;
    public String shop;
    public String highway;
    public String railway;
}
