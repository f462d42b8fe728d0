/*
 * Follows old exam papers from a class card to a year list, then to papers grouped by subject, and
 * from a paper to its viewer, its solution videos and a shared list of download links. A second
 * test covers a class with no years and the error and retry path of both screens. Starting intents
 * come from EssayListActivityTest.fromClassCard, which takes a class number and the card title.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OldPaperYearListActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void oldPaperCardListsYearsAndPapersBySubject() {
        OldPaperYearListActivity years = Screens.start(OldPaperYearListActivity.class,
                EssayListActivityTest.fromClassCard(10, R.string.old_paper_activity_title));
        ListView yearList = years.findViewById(R.id.listview);
        // Class 10 has two years, newest first. Clicking the first card passes that year as an
        // extra to the paper list.
        Screens.waitFor(() -> yearList.getVisibility() == View.VISIBLE && yearList.getChildCount() == 2);
        assertEquals("[વર્ષ 2024, વર્ષ 2023]", Screens.texts(yearList).toString());
        yearList.getChildAt(0).findViewById(R.id.card_wrapper).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(2024, intent.getIntExtra(OldPaperListActivity.Companion.getEXTRA_YEAR(), 0));

        OldPaperListActivity papers = Screens.start(OldPaperListActivity.class, intent);
        ListView list = papers.findViewById(R.id.listview);
        // There is one row per subject. The first subject has one paper with a solution, and the
        // second has two papers, the second of which is a supplementary sitting.
        Screens.waitFor(() -> list.getChildCount() == 2);
        String science = "વિજ્ઞાન અને ટેકનોલોજી";
        assertEquals("[" + science + ", 1, માર્ચ, GSEB, પેપર, સોલ્યુશન]", Screens.texts(list.getChildAt(0)).toString());
        assertEquals("[ગણિત, 1, માર્ચ, GSEB, પેપર, 2, જુલાઈ (પૂરક), GSEB, પેપર, સોલ્યુશન]", Screens.texts(list.getChildAt(1)).toString());

        // The item wrapper holds one child per paper, so child 0 is the subject's first paper.
        ViewGroup sciencePapers = list.getChildAt(0).findViewById(R.id.item_wrapper);
        sciencePapers.getChildAt(0).findViewById(R.id.card_main_btn).performClick();
        Intent web = Screens.nextStarted();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // The viewer title is built as subject - board - year, and the save name as
        // oldpaper-subject-board-month-STD plus the class number.
        assertEquals(science + " - GSEB - 2024", web.getStringExtra("extra_toolbar_title"));
        assertEquals("https://drive.google.com/file/d/1op10sci2024Example/view", web.getStringExtra("extra_url"));
        assertEquals("oldpaper-" + science + "-GSEB-માર્ચ-STD10", web.getStringExtra("extra_file_save_name"));

        sciencePapers.getChildAt(0).findViewById(R.id.card_video_button).performClick();
        Intent videos = Screens.nextStarted();
        assertEquals(VideoListActivity.class.getName(), videos.getComponent().getClassName());
        VideoListActivity solutions = Screens.start(VideoListActivity.class, videos);
        String shown = String.join("|", Screens.texts(solutions));
        // Joining with "|" lets each check match a whole text, so "Solution 1" cannot match inside
        // a longer label.
        assertTrue(shown, shown.contains(science + " સોલ્યુશન|") && shown.contains("|Solution 1|") && shown.contains("|Solution 2|"));

        shadowOf(papers).clickMenuItem(R.id.action_share);
        String sent = EssayListActivityTest.shared(Screens.nextStarted());
        // The shared text lists every paper of the year in row order, one line for the subject and
        // one for the link. Each link uses the same file id as the viewer address, in download
        // form.
        assertTrue(sent, sent.endsWith("*Old Papers (Year: 2024)*\n*STD – 10 *\n\n"
                + science + "\nhttps://drive.google.com/uc?export=download&id=1op10sci2024Example\n\n"
                + "ગણિત\nhttps://drive.google.com/uc?export=download&id=1op10math2024Example\n\n"
                + "ગણિત\nhttps://drive.google.com/uc?export=download&id=1op10math2024sExample\n\n"));
    }

    @Test
    public void oldPaperYearsShowEmptyAndErrorViews() {
        // Class 8 has no old-paper years, so the empty view shows.
        Intent intent = EssayListActivityTest.fromClassCard(8, R.string.old_paper_activity_title);
        OldPaperYearListActivity empty = Screens.start(OldPaperYearListActivity.class, intent);
        Screens.waitFor(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        ApiServer.stop();
        try {
            OldPaperYearListActivity years = Screens.start(OldPaperYearListActivity.class, intent);
            Screens.waitFor(() -> years.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, years.findViewById(R.id.listview).getVisibility());

            // Copying the class intent keeps its class id of 8, and the year is added so the paper
            // list can be opened directly while the server is down.
            Intent year = new Intent(intent).setClass(years, OldPaperListActivity.class).putExtra(OldPaperListActivity.Companion.getEXTRA_YEAR(), 2024);
            OldPaperListActivity papers = Screens.start(OldPaperListActivity.class, year);
            Screens.waitFor(() -> papers.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
            // On error the progress indicator must be hidden as well as the error view shown.
            assertEquals(View.GONE, papers.findViewById(R.id.progress_loading).getVisibility());
            papers.findViewById(R.id.retry_button).performClick();
            assertTrue(papers.isFinishing());
            Intent again = Screens.nextStarted();
            assertEquals(OldPaperListActivity.class.getName(), again.getComponent().getClassName());
            assertEquals(2024, again.getIntExtra(OldPaperListActivity.Companion.getEXTRA_YEAR(), 0));
            // The relaunch keeps both the year and the class id.
            assertEquals(8, again.getIntExtra(ClassActivity.Companion.getEXTRA_CLASS_ID(), 0));
        } finally {
            ApiServer.start();
        }
    }
}
