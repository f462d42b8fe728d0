/*
 * Checks the essay screens. fromClassCard finds a class screen card by its label and returns the
 * intent it starts, which opens EssayListActivity; the list reloads per language tab, a row opens
 * EssaySingleActivity, and its share button starts a chooser whose text shared extracts. A second
 * test switches tabs before the activity resumes, to check that only the last chosen language is
 * shown. The last test covers class 12, which has no essays. With the stub server stopped, it
 * checks the list's error view and retry and the single essay's error view, restarting the server
 * in finally.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class EssayListActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    /** Opens the class screen and clicks its card with that label; returns what the card starts. */
    static Intent fromClassCard(int classId, int label) {
        ClassActivity cls = Screens.start(ClassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassActivity.class).putExtra("extra_class_id", classId));
        String text = cls.getString(label);
        // Searches line_1 then line_2 by the localized label rather than a fixed slot, since the
        // cards differ between classes; the first match is clicked.
        for (int line : new int[] {R.id.line_1, R.id.line_2}) {
            ViewGroup group = cls.findViewById(line);
            for (int i = 0; i < group.getChildCount(); i++) {
                Button card = group.getChildAt(i).findViewById(R.id.card_main_btn);
                if (card != null && text.equals(card.getText().toString())) {
                    card.performClick();
                    return Screens.nextStarted();
                }
            }
        }
        // No card carries that label for the class, so the test fails here instead of getting
        // null.
        throw new AssertionError("no card " + text);
    }

    /**
     * Unwraps the chooser's EXTRA_INTENT and returns its EXTRA_TEXT, the text handed to the share
     * target.
     */
    static String shared(Intent chooser) {
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void essayCardListsEachLanguageAndOpensTheEssay() {
        Intent intent = fromClassCard(10, R.string.essay);
        EssayListActivity essays = Screens.start(EssayListActivity.class, intent);
        ListView list = essays.findViewById(R.id.listview);
        Screens.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        // Two rows give four strings, a title then a writer for each essay.
        assertEquals("[ઉનાળાની બપોર, શિક્ષણ મિત્ર, વિજ્ઞાનનાં વરદાન, શિક્ષણ મિત્ર]", Screens.texts(list).toString());

        TabLayout tabs = essays.findViewById(R.id.tab);
        tabs.getTabAt(1).view.performClick();
        // Each tab click reloads the list, so the test polls until the new language's rows arrive.
        Screens.waitFor(() -> Screens.texts(list).toString().equals("[मेरा प्रिय त्योहार, शिक्षा मित्र, पेड़ों का महत्व, शिक्षा मित्र]"));
        tabs.getTabAt(2).view.performClick();
        Screens.waitFor(() -> Screens.texts(list).toString().equals("[Importance of Water, Shikshan Mitra]"));

        list.getChildAt(0).findViewById(R.id.card_wrapper).performClick();
        Intent open = Screens.nextStarted();
        assertEquals(EssaySingleActivity.class.getName(), open.getComponent().getClassName());
        EssaySingleActivity single = Screens.start(EssaySingleActivity.class, open);
        assertEquals("Importance of Water", ((Toolbar) single.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Shikshan Mitra", ((TextView) single.findViewById(R.id.author_name)).getText().toString());
        View share = single.findViewById(R.id.share_button);
        Screens.waitFor(() -> share.getVisibility() == View.VISIBLE);
        String text = "Water is essential for all living things.\nWe must save water and never waste it.";
        assertEquals(text, ((TextView) single.findViewById(R.id.essay)).getText().toString());
        share.performClick();
        String sent = shared(Screens.nextStarted());
        // Only the tail is checked with endsWith: the title between asterisks, the writer between
        // underscores, then the essay body.
        assertTrue(sent, sent.endsWith("*Importance of Water* (_Shikshan Mitra_ દ્વારા)\n" + text));
    }

    @Test
    public void aQuickTabSwitchShowsOnlyTheNewLanguage() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EssayListActivity.class).putExtra("extra_class_id", 10);
        // Creates the activity without starting it, so tab 2 is chosen before start and resume let
        // the first load finish.
        ActivityController<EssayListActivity> controller = Robolectric.buildActivity(EssayListActivity.class, intent).create();
        EssayListActivity essays = controller.get();
        ((TabLayout) essays.findViewById(R.id.tab)).getTabAt(2).view.performClick();
        controller.start().resume().visible();
        ListView list = essays.findViewById(R.id.listview);
        Screens.waitFor(() -> list.getVisibility() == View.VISIBLE);
        // Sleeps half a second and idles again so a late result for the first language would have
        // had time to replace the list; the assert proves it did not.
        Thread.sleep(500);
        Screens.idle();
        assertEquals("[Importance of Water, Shikshan Mitra]", Screens.texts(list).toString());
    }

    @Test
    public void essaysShowEmptyAndErrorViews() {
        // Class 12 has no essays from the stub server, so the empty view shows and the list is
        // hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EssayListActivity.class).putExtra("extra_class_id", 12);
        EssayListActivity empty = Screens.start(EssayListActivity.class, intent);
        Screens.waitFor(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.listview).getVisibility());

        ApiServer.stop();
        try {
            EssayListActivity essays = Screens.start(EssayListActivity.class, intent);
            Screens.waitFor(() -> essays.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
            essays.findViewById(R.id.retry_button).performClick();
            // Retry finishes this screen and starts a new EssayListActivity instead of reloading
            // in place.
            assertTrue(essays.isFinishing());
            assertEquals(EssayListActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

            // Builds the single-essay intent directly, as no list row can be tapped while the
            // server is down.
            Intent one = new Intent(RuntimeEnvironment.getApplication(), EssaySingleActivity.class).putExtra("extra_essay_id", 7)
                    .putExtra("extra_essay_title", "Importance of Water").putExtra("extra_essay_writer", "Shikshan Mitra")
                    .putExtra("extra_essay_language", "EN");
            EssaySingleActivity single = Screens.start(EssaySingleActivity.class, one);
            Screens.waitFor(() -> single.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
            // The share button stays hidden when the essay text failed to load.
            assertEquals(View.GONE, single.findViewById(R.id.share_button).getVisibility());
        } finally {
            ApiServer.start();
        }
    }
}
