/*
 * Checks the home screen: its title and five other-section tiles, and a RemoveAdModel log entry
 * that is absent at start but present after 200 ms of idling. It checks the update banner shown
 * when app.update.versionCode is 70, and the favourite class grid with its add dialog, duplicate
 * toast, removal popup and launcher shortcuts. It also checks each drawer row and menu item
 * against the screen or link it opens, and the share tile. Helpers choose classes, read card
 * names, reduce an intent to a class name or data string, and search a view tree by type.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void startShowsTitleAndOtherSections() {
        HomeActivity home = Screens.start(HomeActivity.class);
        Toolbar toolbar = home.findViewById(R.id.main_toolbar);
        assertEquals(home.getString(R.string.app_name_gujarati), toolbar.getTitle().toString());
        GridView others = home.findViewById(R.id.grid_other_sections);
        assertEquals(5, others.getAdapter().getCount());
        assertEquals(5, others.getChildCount());
        String shown = String.join("|", Screens.texts(others));
        for (int text : new int[] {R.string.gseb_news_2, R.string.useful_tools_to_lines, R.string.credits_guj, R.string.are_you_teacher_2, R.string.share_2}) {
            assertTrue(shown, shown.contains(home.getString(text)));
        }
        assertNotNull(home.findViewById(R.id.check_update_wrapper_stub));
        assertTrue(ShadowLog.getLogsForTag("RemoveAdModel").isEmpty());
        // Exactly one entry appears after 200 ms of simulated main-looper time, so the logged work
        // runs delayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, ShadowLog.getLogsForTag("RemoveAdModel").size());
    }

    @Test
    public void newerVersionShowsTheBannerThatOpensTheStoreOnce() {
        // Setting app.update.versionCode to 70 makes this start show the update banner; finally
        // clears it so later tests start without it.
        System.setProperty("app.update.versionCode", "70");
        try {
            HomeActivity home = Screens.start(HomeActivity.class);
            View button = home.findViewById(R.id.check_update_open_playstore);
            // The banner is the button's grandparent.
            assertEquals(View.VISIBLE, ((View) button.getParent().getParent()).getVisibility());
            button.performClick();
            Intent store = Screens.nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=online.bellebex.schoolmitr&referrer=utm_source%3Donline.bellebex.schoolmitr", store.getDataString());
            // A second nextStarted returning null shows that the click started one activity only.
            assertNull(Screens.nextStarted());
        } finally {
            System.clearProperty("app.update.versionCode");
        }
    }

    @Test
    public void favouriteClassesAddOpenRemoveAndFollowShortcuts() throws Exception {
        HomeActivity home = Screens.start(HomeActivity.class);
        GridView grid = home.findViewById(R.id.grid_my_classes);
        // Adds positions 4, 11, 4 and 0; the repeated 4 brings the toast, leaving classes 5, 12
        // and 1 (position plus one) in the order added.
        for (int index : new int[] {4, 11, 4, 0}) chooseClass(grid, index);
        assertEquals("Class Already Added", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("ધોરણ 5", "ધોરણ 12", "ધોરણ 1"), names(grid));
        // Each favourite gets a dynamic shortcut in the same order, so shortcut 1 carries class id
        // 12.
        List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getDynamicShortcuts(home);
        assertEquals(3, shortcuts.size());
        assertEquals(12, shortcuts.get(1).getIntent().getIntExtra(ClassActivity.Companion.getEXTRA_CLASS_ID(), 0));

        grid.getChildAt(1).findViewById(R.id.card_main_btn).performClick();
        Intent open = Screens.nextStarted();
        assertEquals(ClassActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(12, open.getIntExtra(ClassActivity.Companion.getEXTRA_CLASS_ID(), 0));
        // The class name extra is the number as a string, "12" for class 12.
        assertEquals("12", open.getStringExtra(ClassActivity.Companion.getEXTRA_CLASS_NAME()));

        grid.getChildAt(1).findViewById(R.id.remove_from_fav_button).performClick();
        // The remove menu's list is not in the activity's view tree, so the test takes the last
        // view registered with WindowManagerGlobal by reflection and searches it for a ListView.
        List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        ListView popup = find(windows.get(windows.size() - 1), ListView.class);
        // Picks popup item 0, then confirms the alert dialog with its positive button before
        // idling.
        popup.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(List.of("ધોરણ 5", "ધોરણ 1"), names(grid));
        // After removal the third child is the add card again, and the shortcuts drop to two.
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.card_wrapper_add).getVisibility());
        assertEquals(2, ShortcutManagerCompat.getDynamicShortcuts(home).size());
    }

    @Test
    public void drawerAndMenuStartTheirScreens() {
        HomeActivity home = Screens.start(HomeActivity.class);
        RecyclerView drawer = home.findViewById(R.id.material_drawer_recycler_view);
        Object[][] expected = {
                {R.string.gseb_news, NewsActivity.class.getName()},
                {R.string.bal_vibhag, BalVibhagListActivity.class.getName()},
                {R.string.settings, SettingsActivity.class.getName()},
                {R.string.credits_guj, CreditActivity.class.getName()},
                {R.string.like_us_fb, "https://www.facebook.com/examplepublisher/"},
                {R.string.more_apps, "market://dev?id=DEVELOPER_ID"},
                {R.string.rate_us, "market://details?id=online.bellebex.schoolmitr"},
                {R.string.about_us, GeneralWebViewActivity.class.getName()},
        };
        // Scrolls to the last drawer item so the rows near the end are laid out before children
        // are searched by text.
        drawer.scrollToPosition(drawer.getAdapter().getItemCount() - 1);
        Screens.idle();
        for (Object[] item : expected) {
            String name = home.getString((Integer) item[0]);
            View row = null;
            for (int i = 0; i < drawer.getChildCount(); i++) {
                // Any row whose texts contain the name is taken; a later match replaces an earlier
                // one.
                if (Screens.texts(drawer.getChildAt(i)).contains(name)) row = drawer.getChildAt(i);
            }
            row.performClick();
            // Idles 100 ms of main-looper time so a posted or delayed start has run before the
            // started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = Screens.nextStarted();
            // target gives the class name for explicit intents and the data string for links, so
            // both fit one expected table.
            assertEquals(name, item[1], target(started));
            if (item[0].equals(R.string.about_us)) {
                assertEquals(name, started.getStringExtra(Global.EXTRA_TOOLBAR_TITLE));
                assertEquals(Global.ABOUT_US_URL, started.getStringExtra(Global.EXTRA_URL));
            }
            // Each row must start one thing only.
            assertNull(name, Screens.nextStarted());
        }

        shadowOf(home).clickMenuItem(R.id.action_about_us);
        Intent about = Screens.nextStarted();
        assertEquals(home.getString(R.string.about_us), about.getStringExtra(Global.EXTRA_TOOLBAR_TITLE));
        assertEquals("http://api.schoolapp.example/v1/about_us", about.getStringExtra(Global.EXTRA_URL));
        shadowOf(home).clickMenuItem(R.id.action_privacy_policy);
        assertEquals("http://schoolapp.example/privacy-policy.html", target(Screens.nextStarted()));
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), target(Screens.nextStarted()));
    }

    @Test
    public void shareTileSharesTheAppText() {
        HomeActivity home = Screens.start(HomeActivity.class);
        GridView others = home.findViewById(R.id.grid_other_sections);
        others.getChildAt(4).findViewById(R.id.card_wrapper).performClick();
        Intent share = Screens.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(home.getString(R.string.share_app_content), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void chooseClass(GridView grid, int index) {
        // The add card is the grid's last child; its dialog lists 12 classes, and the index is
        // passed as both position and id.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.card_wrapper_add).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(12, chooser.getListView().getAdapter().getCount());
        chooser.getListView().performItemClick(null, index, index);
        Screens.idle();
    }

    private static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        // Reads only the card_wrapper texts of each child and drops the open label, so just class
        // names remain.
        for (int i = 0; i < grid.getChildCount(); i++) out.addAll(Screens.texts(grid.getChildAt(i).findViewById(R.id.card_wrapper)));
        out.removeIf(text -> text.equals(grid.getContext().getString(R.string.item_open)));
        return out;
    }

    private static String target(Intent intent) {
        // An intent with a component gives its class name, any other its data URI, which is null
        // when it has none.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null when
     * none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
