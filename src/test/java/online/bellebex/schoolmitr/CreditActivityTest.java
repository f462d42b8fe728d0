/*
 * Opens the credits screen from the home menu and checks that its list, loaded from the stub API
 * server, shows three rows containing two expected headings. With the server stopped, the error
 * view shows and the list stays hidden; finally restarts the server.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CreditActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void homeMenuOpensTheCreditsList() {
        HomeActivity home = Screens.start(HomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.action_credits);
        Intent intent = Screens.nextStarted();
        assertEquals(CreditActivity.class.getName(), intent.getComponent().getClassName());

        CreditActivity credits = Screens.start(CreditActivity.class, intent);
        ListView list = credits.findViewById(R.id.listview);
        Screens.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 3);
        // Joins all row texts with a bar so one contains check can find a heading in any row, and
        // the failure message shows what was rendered.
        String shown = String.join("|", Screens.texts(list));
        assertTrue(shown, shown.contains("શિક્ષક મિત્રો") && shown.contains("ગાઇડ અને MCQ"));
    }

    @Test
    public void creditsShowTheErrorViewWithoutTheServer() {
        ApiServer.stop();
        try {
            CreditActivity credits = Screens.start(CreditActivity.class);
            View error = credits.findViewById(R.id.error_view);
            Screens.waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, credits.findViewById(R.id.listview).getVisibility());
        } finally {
            ApiServer.start();
        }
    }
}
