/*
 * Tests the news list reached from the home screen: item rendering, opening and sharing an item,
 * and the notification prompt. The prompt's yes answer is stored in default shared preferences,
 * and new instances then hide the prompt. The error test runs with the API server stopped and
 * restarts it in a finally block.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void homeNewsListsNewsViewsSharesAndAsksOnce() {
        HomeActivity home = Screens.start(HomeActivity.class);
        GridView others = home.findViewById(R.id.grid_other_sections);
        // The first card of the home screen's other sections opens news.
        others.getChildAt(0).findViewById(R.id.card_wrapper).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());

        NewsActivity news = Screens.start(NewsActivity.class, intent);
        ListView list = news.findViewById(R.id.listview);
        // The list stays hidden until data arrives, so both visibility and three rows are awaited.
        // Only a title and a date are compared for the first row.
        Screens.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 3);
        assertEquals(Arrays.asList("ધોરણ 12 સાયન્સનું પરિણામ જાહેર", "11-05-2024"),
                Screens.texts(list.getChildAt(0)).subList(0, 2));
        assertEquals("20-02-2024", Screens.texts(list.getChildAt(1)).get(1));
        assertEquals("02-11-2023", Screens.texts(list.getChildAt(2)).get(1));

        // Scrolling by 400 pixels and idling lays out the rows again, so the last visible child is
        // the last news item with its share and view buttons.
        list.scrollListBy(400);
        Screens.idle();
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals(Arrays.asList("નવા પાઠ્યપુસ્તકો ટૂંક સમયમાં ઉપલબ્ધ થશે", "શેર કરો", "જુઓ"), Screens.texts(last));
        last.findViewById(R.id.btn_view).performClick();
        Intent view = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://news.example.com/gseb/new-textbooks", view.getDataString());
        last.findViewById(R.id.btn_share).performClick();
        // Sharing starts a chooser, and the real share intent sits inside it under EXTRA_INTENT.
        // Its text ends with the title, a newline and the item's link.
        Intent share = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "નવા પાઠ્યપુસ્તકો ટૂંક સમયમાં ઉપલબ્ધ થશે\nhttps://news.example.com/gseb/new-textbooks"));

        View prompt = news.findViewById(R.id.pref_notif_gseb_news_wrapper);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // Yes hides the prompt, stores the news-topic flag as true and keeps the prompt hidden on
        // the next launch.
        news.findViewById(R.id.button_yes).performClick();
        Screens.idle();
        assertEquals(View.GONE, prompt.getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(news).getBoolean("pref_firebase_topic_news", false));
        NewsActivity again = Screens.start(NewsActivity.class, intent);
        assertEquals(View.GONE, again.findViewById(R.id.pref_notif_gseb_news_wrapper).getVisibility());
    }

    @Test
    public void newsErrorViewRetriesAndNoAnswerOnlyHidesThePrompt() {
        ApiServer.stop();
        try {
            NewsActivity news = Screens.start(NewsActivity.class);
            View error = news.findViewById(R.id.error_view);
            Screens.waitFor(() -> error.getVisibility() == View.VISIBLE);
            // On failure the list itself is hidden, not just left empty.
            assertEquals(View.GONE, news.findViewById(R.id.listview).getVisibility());

            // No hides the prompt but leaves the stored flag false.
            news.findViewById(R.id.button_no).performClick();
            assertEquals(View.GONE, news.findViewById(R.id.pref_notif_gseb_news_wrapper).getVisibility());
            assertFalse(PreferenceManager.getDefaultSharedPreferences(news).getBoolean("pref_firebase_topic_news", false));

            news.findViewById(R.id.retry_button).performClick();
            Intent retry = Screens.nextStarted();
            assertEquals(NewsActivity.class.getName(), retry.getComponent().getClassName());
            // Retry finishes this instance and starts a new one. The prompt is expected to stay
            // hidden there too.
            assertTrue(news.isFinishing());
            NewsActivity again = Screens.start(NewsActivity.class, retry);
            assertEquals(View.GONE, again.findViewById(R.id.pref_notif_gseb_news_wrapper).getVisibility());
        } finally {
            ApiServer.start();
        }
    }
}
