/*
 * Checks how the stored ad-removal flag steers ads on the home screen and the tools screen, and
 * that the online purchase check does not change that flag. The helper opens both screens and
 * reads the tools screen's interstitial unit id through reflection. It expects the online check to
 * log "NOT PURCHASED" in both tests.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

import online.bellebex.schoolmitr.model.RemoveAdsModel;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsModelTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    /** Starts home, lets its online purchase check run, opens the tools screen and returns its interstitial's unit id. */
    private static String homeThenToolsAdUnit(int adAreaVisibility) throws Exception {
        // Any purchase flag must be set before this call, because home reads it when it starts.
        HomeActivity home = Screens.start(HomeActivity.class);
        assertEquals(adAreaVisibility, home.findViewById(R.id.ad_wrapper).getVisibility());
        // One second of virtual time lets the online purchase check run. Its first log line under
        // the "RemoveAdModel" tag must be "NOT PURCHASED".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("NOT PURCHASED", ShadowLog.getLogsForTag("RemoveAdModel").get(0).msg);

        GridView others = home.findViewById(R.id.grid_other_sections);
        // The second card of the other sections opens the tools list.
        others.getChildAt(1).findViewById(R.id.card_wrapper).performClick();
        Intent intent = Screens.nextStarted();
        ToolListActivity tools = Screens.start(ToolListActivity.class, intent);
        // Reads the private field by name, so renaming mInterstitialAd in ToolListActivity makes
        // this throw NoSuchFieldException.
        Field ad = ToolListActivity.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        return ((InterstitialAd) ad.get(tools)).getAdUnitId();
    }

    @Test
    public void unsetFlagKeepsAdsAndTheBillingCheckLeavesIt() throws Exception {
        assertNotNull(homeThenToolsAdUnit(View.VISIBLE));
        // With no flag stored, ads show, the interstitial has a unit id and the offline check
        // returns false.
        assertEquals(false, new RemoveAdsModel(RuntimeEnvironment.getApplication()).checkIfPurchasedOffline());
    }

    @Test
    public void setFlagHidesAdsAndTheBillingCheckKeepsIt() throws Exception {
        RemoveAdsModel model = new RemoveAdsModel(RuntimeEnvironment.getApplication());
        // With the flag set, the ad area is GONE and the interstitial has no unit id. The offline
        // check still returns true after the online check logged not purchased.
        model.setPurchased(true);
        assertNull(homeThenToolsAdUnit(View.GONE));
        assertEquals(true, model.checkIfPurchasedOffline());
    }
}
