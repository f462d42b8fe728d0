/*
 * Walks every screen in SCREENS through the same checks: its row count, its first row's words, and
 * that every row fills all its word views. It also checks that each tappable view of the first row
 * plays its own clip through MediaPlayer and visibly animates. The create listener keeps the most
 * recent shadow player, which the test follows through preparing, started and, after the activity
 * is destroyed, end. A last case opens the Kakko screen's videos menu into the video list.
 */
package online.bellebex.schoolmitr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import online.bellebex.schoolmitr.R;
import online.bellebex.schoolmitr.Screens;
import online.bellebex.schoolmitr.VideoListActivity;

@RunWith(RobolectricTestRunner.class)
public class EkadiyaWordScreensTest {
    // screen, rows, first row's words, clip folder, then each tapped view of that row with its clip ("?" = random 1 to 6)
    private static final Object[][] SCREENS = {
        {EkadiyaKakkoActivity.class, 34, "ક|કબૂતર", "http://media.learnapp.example/audio/kakko/",
            R.id.image, "કબૂતર", R.id.letter, "letters/ક", R.id.word, "words/કબૂતર"},
        {KidsAlphabetsActivity.class, 26, "A|Apple", "http://cdn.learnapp.example/audio/alphabets/",
            R.id.image, "apple", R.id.letter, "letters/a", R.id.word, "words/apple"},
        {EkadiyaAnimalsActivity.class, 20, "હાથી|हाथी|ELEPHANT", "http://media.example/audio/animals/",
            R.id.image, "હાથી", R.id.english, "english/elephant", R.id.hindi, "hindi/हाथी", R.id.gujarati, "gujarati/હાથી"},
        {EkadiyaBirdsActivity.class, 16, "મોર|मोर|PEACOCK", "http://media.learnapp.example/audio/birds/",
            R.id.image, "મોર", R.id.english, "english/peacock", R.id.hindi, "hindi/मोर", R.id.gujarati, "gujarati/મોર"},
        {EkadiyaFlowerActivity.class, 13, "સુર્યમુખી|सुर्यमुखी|SUNFLOWER", "http://media.kidslearning.example/audio/flowers/",
            R.id.image, "random_?", R.id.english, "english/sunflower", R.id.hindi, "hindi/सुर्यमुखी", R.id.gujarati, "gujarati/સુર્યમુખી"},
        {EkadiyaFruitsActivity.class, 13, "કેરી|आम|MANGO", "http://assets.example/audio/",
            R.id.image, "flowers/random_?", R.id.english, "fruits/english/mango", R.id.hindi, "fruits/hindi/आम", R.id.gujarati, "fruits/gujarati/કેરી"},
        {EkadiyaColorsActivity.class, 12, "લાલ|लाल|RED", "http://audio-host.example/audio/colors/",
            R.id.english, "english/red", R.id.hindi, "hindi/लाल", R.id.gujarati, "gujarati/લાલ"},
        {EkadiyaShapesActivity.class, 12, "ચોરસ|चौकोर|SQUARE", "http://media.schoolapp.example/audio/shapes/",
            R.id.image, "ચોરસ", R.id.english, "english/square", R.id.hindi, "hindi/चौकोर", R.id.gujarati, "gujarati/ચોરસ"},
        {EkadiyaVehiclesActivity.class, 11, "સાયલક|सायकल|BICYCLE", "http://media.example/audio/vehicles/",
            R.id.image, "સાયલક", R.id.english, "english/bicycle", R.id.hindi, "hindi/सायकल", R.id.gujarati, "gujarati/સાયલક"},
    };

    /**
     * Shadow of the most recently created MediaPlayer, replaced each time the code under test
     * creates another one.
     */
    private ShadowMediaPlayer player;

    @Before
    public void boot() {
        Screens.boot();
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = shadow);
    }

    @Test
    public void rowsShowTheirWordsAndATapPlaysItsClipAndAnimates() {
        for (Object[] screen : SCREENS) {
            // setup runs the activity through create, start and resume, so its list is laid out
            // before its views are read.
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup();
            Activity activity = controller.get();
            Screens.idle();
            String name = activity.getClass().getSimpleName();
            ListView list = activity.findViewById(R.id.listview);
            assertEquals(name, screen[1], list.getAdapter().getCount());
            View first = list.getChildAt(0);
            // Screens with a letter view show a letter and a word, and the others show Gujarati,
            // Hindi and English.
            int[] ids = first.findViewById(R.id.letter) != null
                    ? new int[] {R.id.letter, R.id.word} : new int[] {R.id.gujarati, R.id.hindi, R.id.english};
            assertEquals(name, screen[2], words(first, ids));
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // words drops empty texts, so a row with a blank view yields fewer parts than ids
                // and fails this check.
                assertEquals(name + " row " + i, ids.length, words(list.getAdapter().getView(i, null, list), ids).split("\\|").length);
            }

            // From index 4 onward, each pair in the entry is a view id followed by its clip path,
            // until the end of the SCREENS entry.
            for (int t = 4; t < screen.length; t += 2) {
                // The clip is the screen's folder plus the path plus .mp3. A ? stands for a random
                // number, so all six possible sources are registered and any of them counts as a
                // match.
                String clip = screen[3] + (String) screen[t + 1] + ".mp3";
                for (int n = 1; n <= 6; n++) {
                    // Each source gets a 60000 ms duration and no preparation delay, so
                    // preparation completes once the looper runs.
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.replace("?", "" + n)), new ShadowMediaPlayer.MediaInfo(60000, 0));
                }
                View view = first.findViewById((Integer) screen[t]);
                // Each frame drawn while the animations run is checked for the view off its rest state.
                boolean[] moved = {false};
                // Returning true lets drawing go on. Any frame in which scale, rotation or alpha
                // is off its rest value marks the view as moved.
                ViewTreeObserver.OnPreDrawListener watch = () -> {
                    moved[0] |= view.getScaleX() != 1f || view.getRotation() != 0f || view.getAlpha() != 1f;
                    return true;
                };
                view.getViewTreeObserver().addOnPreDrawListener(watch);
                view.performClick();
                boolean named = false;
                for (int n = 1; n <= 6; n++) named |= player.getDataSource().equals(DataSource.toDataSource(clip.replace("?", "" + n)));
                assertTrue(name + " plays " + clip, named);
                // Right after the tap the player is still preparing. Idling completes preparation
                // and lets the animation frames draw.
                assertEquals(name, ShadowMediaPlayer.State.PREPARING, player.getState());
                Screens.idle();
                view.getViewTreeObserver().removeOnPreDrawListener(watch);
                assertEquals(name + " " + clip, ShadowMediaPlayer.State.STARTED, player.getState());
                assertTrue(name + " animates " + clip, moved[0]);
            }
            controller.destroy();
            // Destroying the activity must release its player, which leaves the player in the end
            // state.
            assertEquals(name + " lets its clip go", ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void kakkoVideosMenuOpensItsVideo() {
        EkadiyaKakkoActivity kakko = Screens.start(EkadiyaKakkoActivity.class);
        // The videos item must be on the toolbar menu before it is clicked.
        assertNotNull(((Toolbar) kakko.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_videos));
        shadowOf(kakko).clickMenuItem(R.id.action_videos);
        Intent intent = Screens.nextStarted();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());

        VideoListActivity videos = Screens.start(VideoListActivity.class, intent);
        assertEquals(kakko.getString(R.string.kakko), ((Toolbar) videos.findViewById(R.id.toolbar)).getTitle().toString());
        LinearLayout list = videos.findViewById(R.id.video_list);
        // The video list opened from Kakko shows a single entry under the Kakko title.
        assertEquals(1, list.getChildCount());
        assertTrue(Screens.texts(list).contains("ગુજરાતી મૂળાક્ષરો એનીમેશન સાથે"));
    }

    /**
     * Joins the texts of the given views with |, skipping empty ones; for example, a row showing A
     * and Apple gives A|Apple.
     */
    private static String words(View row, int[] ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            CharSequence text = ((TextView) row.findViewById(id)).getText();
            if (text.length() > 0) out.append(out.length() > 0 ? "|" : "").append(text);
        }
        return out.toString();
    }
}
