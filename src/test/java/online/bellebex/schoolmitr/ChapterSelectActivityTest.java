/*
 * Checks the chapter list of a book. The public static helpers open NewBookSelectActivity for a
 * class and semester, tap a book in the main or old-books grid, and start ChapterSelectActivity
 * with the resulting intent, waiting for the resource progress bar to go away. The tests read the
 * toolbar title and each row's resource labels, and check the periodic-table menu, absent for
 * class 5 and present for class 10. They also check the message shown when the stub server is
 * down, and how opening a chapter varies by book: a web view, a downloaded PDF reopened through a
 * chooser, a page-image reader, or an external link.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import online.bellebex.schoolmitr.data.SingleBookPageItem;
import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChapterSelectActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    /** The intent a tap on a book of the list (class, semester) sends: grid 0 main books, 1 old books. */
    public static Intent bookTap(int std, int sem, int grid, int row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBookSelectActivity.class)
                .putExtra(ClassActivity.Companion.getEXTRA_CLASS_ID(), std).putExtra(ClassActivity.Companion.getEXTRA_SATRA_ID(), sem);
        NewBookSelectActivity books = Screens.start(NewBookSelectActivity.class, intent);
        // Grid 0 picks the main gridview and any other value the old-books grid, so bookTap(5, 1,
        // 1, 0) taps the first old book.
        GridView view = books.findViewById(grid == 0 ? R.id.gridview : R.id.gridview_old_books);
        // Waits for at least row + 1 cards, since the grid fills asynchronously; row 2 needs three
        // children.
        Screens.waitFor(() -> view.getChildCount() > row);
        view.getChildAt(row).findViewById(R.id.card_main_btn).performClick();
        return Screens.nextStarted();
    }

    /** The chapter list of that book, once its resources have loaded. */
    public static ChapterSelectActivity chapters(int std, int sem, int grid, int row) {
        ChapterSelectActivity chapters = Screens.start(ChapterSelectActivity.class, bookTap(std, sem, grid, row));
        Screens.waitFor(() -> chapters.findViewById(R.id.loading_videos_progress).getVisibility() == View.GONE);
        return chapters;
    }

    /**
     * Scrolls so position i is laid out, then subtracts the first visible position to get the
     * child index, because ListView keeps children only for visible rows; with i 2 and first
     * visible 1 it returns child 1.
     */
    public static View row(ChapterSelectActivity chapters, int i) {
        ListView list = chapters.findViewById(R.id.listview);
        list.setSelection(i);
        Screens.idle();
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    @Test
    public void bookTapListsChaptersWithTheirResources() {
        Intent intent = bookTap(5, 1, 0, 0);
        assertEquals(ChapterSelectActivity.class.getName(), intent.getComponent().getClassName());
        ChapterSelectActivity chapters = Screens.start(ChapterSelectActivity.class, intent);
        View label = chapters.findViewById(R.id.loading_videos);
        Screens.waitFor(() -> chapters.findViewById(R.id.loading_videos_progress).getVisibility() == View.GONE);
        // Lets the main looper run one more simulated second before the label's height is read,
        // which by then must be 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, label.getLayoutParams().height);
        assertEquals("ગણિત – ધોરણ 5 (સત્ર 1)", ((Toolbar) chapters.findViewById(R.id.mToolbar)).getTitle().toString());
        assertEquals(3, ((ListView) chapters.findViewById(R.id.listview)).getAdapter().getCount());
        // Each row lists its number, two names, a number, then one label per loaded resource; row
        // 3 has only the read label, so the labels follow the data.
        assertEquals(Arrays.asList("1.", "ગણતરીની મજા", "Fun with Numbers", "1", "વાંચો", "વિડિયો", "સ્વાધ્યાય", "MCQ"), Screens.texts(row(chapters, 0)));
        assertEquals(Arrays.asList("2.", "આકારો", "Shapes", "15", "વાંચો", "વિડિયો", "MCQ"), Screens.texts(row(chapters, 1)));
        assertEquals(Arrays.asList("3.", "માપન", "Measurement", "29", "વાંચો"), Screens.texts(row(chapters, 2)));
        assertNull(((Toolbar) chapters.findViewById(R.id.mToolbar)).getMenu().findItem(R.id.menu_periodic_table));

        ChapterSelectActivity science = chapters(10, 0, 0, 0);
        assertNotNull(((Toolbar) science.findViewById(R.id.mToolbar)).getMenu().findItem(R.id.menu_periodic_table));
        shadowOf(science).clickMenuItem(R.id.menu_periodic_table);
        assertTrue(Screens.nextStarted().getDataString().contains("online.bellebex.periodictable"));
    }

    @Test
    public void failedResourcesAskToCheckTheConnection() {
        Intent intent = bookTap(5, 1, 0, 0);
        // bookTap runs while the server is still up, so only the chapter screen's own loading
        // meets the stopped server.
        ApiServer.stop();
        try {
            ChapterSelectActivity chapters = Screens.start(ChapterSelectActivity.class, intent);
            Screens.waitFor(() -> chapters.findViewById(R.id.loading_videos_progress).getVisibility() == View.GONE);
            assertEquals(Arrays.asList("Kindly Check Your Internet Connection"), Screens.texts(chapters.findViewById(R.id.loading_videos)));
            // Without the server the row keeps its chapter data but shows no resource label beyond
            // the read label.
            assertEquals(Arrays.asList("1.", "ગણતરીની મજા", "Fun with Numbers", "1", "વાંચો"), Screens.texts(row(chapters, 0)));
        } finally {
            ApiServer.start();
        }
    }

    @Test
    public void openingAChapterFollowsTheBookType() throws Exception {
        row(chapters(5, 1, 0, 0), 1).findViewById(R.id.card_main_btn).performClick();
        Intent drive = Screens.nextStarted();
        assertEquals(WebviewActivity.class.getName(), drive.getComponent().getClassName());
        assertEquals("https://drive.google.com/file/d/1aB5mathSem1Example/view", drive.getStringExtra("extra_url"));
        assertEquals("https://drive.google.com/uc?export=download&id=1aB5mathSem1Example", drive.getStringExtra("extra_download_url"));
        assertEquals("ધો. 5 (સત્ર 1) - ગણિત", drive.getStringExtra("extra_file_save_name"));
        assertEquals(12.5, drive.getDoubleExtra("extra_download_size", 0), 0);
        assertEquals(23, drive.getIntExtra("extra_physical_page_no", 0));

        // Book 1 first opens an online page; once WebviewActivityTest.download has stored the PDF
        // under school_mitr, the same tap starts a chooser that views the local file as
        // application/pdf.
        ChapterSelectActivity yumpu = chapters(5, 1, 0, 1);
        row(yumpu, 0).findViewById(R.id.card_main_btn).performClick();
        Intent online = Screens.nextStarted();
        assertEquals("https://www.yumpu.com/xx/document/view/61234501/std-5-gujarati-sem-1/9", online.getStringExtra("extra_url"));
        File pdf = WebviewActivityTest.download(online);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "school_mitr/sm-ધો. 5 (સત્ર 1) - ગુજરાતી.pdf"), pdf);
        row(yumpu, 0).findViewById(R.id.card_main_btn).performClick();
        Intent chooser = Screens.nextStarted();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(pdf.getPath(), view.getData().getPath());
        assertEquals("application/pdf", view.getType());

        // Book 2 opens its chapter in the page reader, one item per page from 23 through 120
        // inclusive, 98 items, starting with 23.jpg.
        row(chapters(5, 1, 0, 2), 1).findViewById(R.id.card_main_btn).performClick();
        Intent path = Screens.nextStarted();
        assertEquals(NewBookActivity.class.getName(), path.getComponent().getClassName());
        NewBookActivity pages = Screens.start(NewBookActivity.class, path);
        assertEquals("પાણી", ((Toolbar) pages.findViewById(R.id.toolbar)).getTitle().toString());
        ListView list = pages.findViewById(R.id.listview);
        assertEquals(120 - 23 + 1, list.getAdapter().getCount());
        assertEquals(Global.IMG_BASE_URL + "std5/paryavaran/23.jpg", ((SingleBookPageItem) list.getAdapter().getItem(0)).getUrl());

        // A book from the old-books grid opens its chapter as a plain ACTION_VIEW of an external
        // PDF address.
        row(chapters(5, 1, 1, 0), 0).findViewById(R.id.card_main_btn).performClick();
        Intent other = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("https://books.example.com/old/std5-english-2015.pdf", other.getDataString());
    }
}
