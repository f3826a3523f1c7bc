/*
 * Shows the app's data-usage privacy statement in a dialog fragment, following the same steps as
 * the credits screen. onCreateView inflates the shared privacy policy layout without attaching it,
 * so the fragment manager can add it. onViewCreated then writes the whole statement into its text
 * view. onStart shows the host's action bar with the title "Privacy Policy", and onStop hides it
 * again, so the two calls must stay paired.
 */
package prisavel.net.mapsv3_java;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

public class PrivacyPolicyFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false for attachToRoot is needed because the fragment manager adds the returned
        // view itself; attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_privacy_policy, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The text view exists only after inflation, which is why filling it happens here and not
        // in onCreate.
        TextView textView = view.findViewById(R.id.textView);
        // The statement is a single constant string joined at compile time, except for the app
        // name taken from the build configuration. It is set again whenever the view is recreated,
        // for example after a rotation.
        textView.setText("" +
                BuildConfig.APP_NAME_FIELD + " Data Usage Privacy Policy\n" +
                "Application Privacy Statement\n\n" +
                "Summary : This app DOES NOT COLLECT ANY DATA. This is an offline app.\n\n\n" +
                "This privacy statement (“Privacy Statement”) applies to the treatment of personally identifiable information submitted by, or otherwise obtained from, you in connection with the associated application (“Application”). The Application is provided by \"Northwind Studio\" (and may be provided by \"Northwind Studio\" on behalf of a \"Northwind Studio\" licensor or partner (“Application Partner”). By using or otherwise accessing the Application, you acknowledge that you accept the practices and policies outlined in this Privacy Statement.\n\n" +
                "WHAT PERSONAL INFORMATION DOES \"Northwind Studio\" COLLECT?\n\n" +
                "This application works as an offline app. This app does not send any data to a developer backend. All the location data collected from the app are only saved inside the app. Thus, \"Northwind Studio\" does not collect any data from this application. Every data collected from user ( your location, your places search queries) are only saved inside the application. All these data will be deleted when you uninstall the application." +
                "\n\n" +
                "APPLICATION PARTNER TREATMENT OF PERSONAL INFORMATION.\n\n" +
                "\"Northwind Studio\" will not provide personal information to the applicable Application Partner.\n\n" +
                "WILL \"Northwind Studio\" SHARE ANY OF THE PERSONAL INFORMATION IT RECEIVES?\n\n" +
                "\"Northwind Studio\" will not provide any personal information it receives.\n\n" +
                "THIRD PARTY APPLICATIONS/WEBSITES.\n\n" +
                "The Application will not permit you to link to other applications or websites.\n\n" +
                "CHANGES TO THIS PRIVACY STATEMENT.\n\n" +
                "\"Northwind Studio\" may amend this Privacy Statement from time to time. Use of information we collect now is subject to the Privacy Statement in effect at the time such information is used. If we make changes in the way we use personal information, we will notify you by posting an announcement on our Site. Users are bound by any changes to the Privacy Statement when he or she uses or otherwise accesses the Application after such changes have been first posted.\n\n" +
                "QUESTIONS OR CONCERNS.\n\n" +
                "If you have any questions or concerns regarding privacy on our Website, please send us a detailed message at support@northwind.example. We will make every effort to resolve your concerns.\n\n" +
                "Effective Date: May 10, 2019");
    }

    /**
     * Both calls cast the activity to AppCompatActivity and expect a non-null support action bar;
     * a host without one makes them throw.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Privacy Policy");
    }

    /**
     * Hiding here undoes the show in onStart, so the action bar is gone once this dialog is no
     * longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
    }
}
