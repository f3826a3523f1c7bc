/*
 * Shows a fixed credits text in a dialog fragment, prefixed with the configured app name.
 * onCreateView inflates the layout it shares with the privacy policy screen, onViewCreated fills
 * that layout's text view, and onStart and onStop show the host activity's action bar titled
 * "Credits" and hide it again.
 */
package prisavel.net.mapsv3_java;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

public class CreditsFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The shared layout must contain a TextView with id textView, or the lookup in
        // onViewCreated returns null.
        return inflater.inflate(R.layout.fragment_privacy_policy, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textView = view.findViewById(R.id.textView);
        textView.setText(
                BuildConfig.APP_NAME_FIELD + " Credits \n\n\n" +
                        "Open Street Maps (https://www.openstreetmap.org/)\n\n" +
                        "Open Street Maps Contributors\n\n" +
                        "Graphhopper (https://www.graphhopper.com/)\n\n" +
                        "mapsforge (https://github.com/mapsforge/mapsforge)\n\n" +
                        "MAKI icons (https://labs.mapbox.com/maki-icons/)\n\n" +
                        "Google icons (https://fonts.google.com/icons)\n\n" +
                        "Google fonts (https://fonts.google.com)\n\n");
    }

    /**
     * The cast requires the host to be an AppCompatActivity, and the action bar must exist, or
     * these calls throw.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Credits");
    }

    /**
     * Hides the bar again so the screen underneath gets it back in the hidden state it had before
     * onStart showed it.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
    }
}
