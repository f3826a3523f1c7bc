/*
 * Connects the home screen to HomeViewModel. The status text follows the view model's message
 * until the map is loaded, and then the search panel replaces it. Each category button runs a
 * fixed POI query over the home area and lists the matching names, one per line. The footer
 * buttons open the credits and privacy dialogs, and loadMap is started once every observer is
 * attached.
 */
package prisavel.net.mapsv3_java;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import org.oscim.core.BoundingBox;

import java.util.List;

import prisavel.net.mapsv3_java.poidatabase.Poi;
import prisavel.net.mapsv3_java.ui.home.HomeViewModel;
import prisavel.net.mapsv3_java.ui.home.PoiType;

/**
 * Home screen: shows the map-loading status, then the POI search over the home area, and opens
 * the Credits and Privacy Policy dialogs.
 */
public class MainActivity extends AppCompatActivity {
    // The part of Dhaka the map covers
    private static final BoundingBox HOME_AREA = new BoundingBox(23.65, 90.30, 23.90, 90.50);
    private HomeViewModel homeViewModel;
    private LiveData<List<Poi>> shownPois;
    private TextView results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The tests expect the bar to be hidden here and to be shown only while a dialog is open,
        // with that dialog's title.
        getSupportActionBar().hide();
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        TextView status = findViewById(R.id.status);
        View search = findViewById(R.id.search);
        results = findViewById(R.id.results);
        homeViewModel.getText().observe(this, status::setText);
        // The status and the search panel are never visible at the same time.
        homeViewModel.getIsMapLoaded().observe(this, loaded -> {
            status.setVisibility(loaded ? View.GONE : View.VISIBLE);
            search.setVisibility(loaded ? View.VISIBLE : View.GONE);
        });

        bindSearch(R.id.hospitals, PoiType.AMENITY, "hospital", "");
        bindSearch(R.id.hotels, PoiType.TOURISM, "hotel", "guest_house");
        bindSearch(R.id.supermarkets, PoiType.SHOP, "supermarket", "");
        bindSearch(R.id.tourism, PoiType.TOURISM_ONLY, "", "");
        bindSearch(R.id.busStops, PoiType.HIGHWAY_ONLY, "", "");
        bindSearch(R.id.railway, PoiType.RAILWAY_ONLY, "", "");
        findViewById(R.id.credits).setOnClickListener(
                v -> new CreditsFragment().show(getSupportFragmentManager(), "credits"));
        findViewById(R.id.privacyPolicy).setOnClickListener(
                v -> new PrivacyPolicyFragment().show(getSupportFragmentManager(), "privacyPolicy"));

        homeViewModel.loadMap(this);
    }

    private void bindSearch(int buttonId, PoiType poiType, String pplPlacesQuery,
                            String tourismPlacesQuery) {
        // Each click builds a new LiveData, and Room's LiveData runs its query again whenever the
        // poi table changes, so an earlier query that was still observed could keep overwriting
        // the list.
        findViewById(buttonId).setOnClickListener(v -> {
            // Only the last search may fill the list
            if (shownPois != null) {
                shownPois.removeObservers(this);
            }
            shownPois = homeViewModel.getFixedSearchForBoundingBox(pplPlacesQuery,
                    tourismPlacesQuery, HOME_AREA, poiType);
            shownPois.observe(this, pois -> {
                // Every name ends with a newline, so two results give two lines plus a trailing
                // newline, and an empty result clears the view.
                StringBuilder names = new StringBuilder();
                for (Poi poi : pois) {
                    names.append(poi.name).append('\n');
                }
                results.setText(names);
            });
        });
    }
}
