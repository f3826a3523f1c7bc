/*
 * Drives MainActivity under Robolectric by waiting for the map to load, clicking buttons and
 * checking the views, the results list and the dialogs. Each test gets a fresh activity, because
 * JUnit builds a new test instance for every method.
 */
package prisavel.net.mapsv3_java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final ActionBar actionBar = activity.getSupportActionBar();

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void awaitSearch() throws InterruptedException {
        Await.until(() -> shown(R.id.search));
    }

    @Test
    public void startShowsLoadingThenTheSearch() throws Exception {
        assertEquals("Loading map...", ((TextView) activity.findViewById(R.id.status)).getText().toString());
        assertFalse(actionBar.isShowing());
        awaitSearch();
        // Once the map is loaded the status view is gone, because MainActivity's observer switches
        // both views together.
        assertFalse(shown(R.id.status));
    }

    @Test
    public void categoryButtonListsItsPoisInTheHomeArea() throws Exception {
        awaitSearch();
        TextView results = activity.findViewById(R.id.results);
        activity.findViewById(R.id.railway).performClick();
        Await.until(() -> results.length() > 0);
        // The list holds the names in name order, each followed by a newline from bindSearch.
        assertEquals("Airport Railway Station\nKamalapur Railway Station\n", results.getText().toString());
    }

    @Test
    public void creditsAndPrivacyPolicyOpenTheirDialogs() {
        // Row i belongs to buttons[i] and holds the fragment tag, the expected action-bar title
        // and the start of the dialog text.
        String[][] dialogs = {
                {"credits", "Credits", BuildConfig.APP_NAME_FIELD + " Credits"},
                {"privacyPolicy", "Privacy Policy", BuildConfig.APP_NAME_FIELD + " Data Usage Privacy Policy"}};
        int[] buttons = {R.id.credits, R.id.privacyPolicy};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // show() commits the fragment asynchronously, so the main looper must run before the
            // fragment can be found by its tag.
            ShadowLooper.idleMainLooper();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogs[i][0]);
            TextView text = dialog.requireView().findViewById(R.id.textView);
            assertTrue(text.getText().toString().startsWith(dialogs[i][2]));
            assertTrue(actionBar.isShowing());
            assertEquals(dialogs[i][1], actionBar.getTitle());
            dialog.dismiss();
            // Dismissal is also posted, and the test expects the action bar to be hidden again
            // afterwards.
            ShadowLooper.idleMainLooper();
            assertFalse(actionBar.isShowing());
        }
    }
}
