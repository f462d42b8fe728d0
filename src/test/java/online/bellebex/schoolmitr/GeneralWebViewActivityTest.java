/*
 * Taps the fourth tile of the home screen's other-sections grid and checks the started
 * GeneralWebViewActivity: its toolbar title is the are_you_teacher string and its WebView loads
 * the help page of the API host.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeneralWebViewActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void teacherTileOpensItsPageWithItsTitle() {
        HomeActivity home = Screens.start(HomeActivity.class);
        ((GridView) home.findViewById(R.id.grid_other_sections)).getChildAt(3).findViewById(R.id.card_wrapper).performClick();
        GeneralWebViewActivity page = Screens.start(GeneralWebViewActivity.class, Screens.nextStarted());
        assertEquals(page.getString(R.string.are_you_teacher), ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        // The Robolectric shadow reports the URL given to the WebView, since no page is rendered.
        assertEquals("http://api.schoolapp.example/v1/help_us", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
