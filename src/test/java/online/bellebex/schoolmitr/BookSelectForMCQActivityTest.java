/*
 * Walks the MCQ book picker along the path a user takes. The second card in a class screen's first
 * line starts the picker, and the picker loads books from the stub API server. A tapped book opens
 * a chapter dialog, and the chosen chapter starts MCQActivity with the class, semester, subject
 * and chapter as extras. The second test covers class 6, which has no books, then stops the stub
 * server to reach the toast and error-view paths, restarting it in finally.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BookSelectForMCQActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    /**
     * Starts ClassActivity for the class id, clicks the card in child slot 1 of line_1 and returns
     * the intent that click started; the first test checks that this intent targets
     * BookSelectForMCQActivity.
     */
    private static Intent mcqBooksOf(int classId) {
        ClassActivity cls = Screens.start(ClassActivity.class, new Intent().putExtra("extra_class_id", classId));
        ((ViewGroup) cls.findViewById(R.id.line_1)).getChildAt(1).findViewById(R.id.card_main_btn).performClick();
        return Screens.nextStarted();
    }

    @Test
    public void classMcqCardListsBooksAndAChapterOpensTheQuiz() {
        Intent intent = mcqBooksOf(10);
        assertEquals(BookSelectForMCQActivity.class.getName(), intent.getComponent().getClassName());
        BookSelectForMCQActivity books = Screens.start(BookSelectForMCQActivity.class, intent);
        ListView list = books.findViewById(R.id.listview);
        // Polls until the list is visible and both book rows are laid out, since the child count
        // stays 0 until the books arrive.
        Screens.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        assertEquals("[વિજ્ઞાન અને ટેકનોલોજી, ગણિત]", Screens.texts(list).toString());

        list.getChildAt(0).findViewById(R.id.card_wrapper).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ListView chapters = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, chapters.getCount());
        assertEquals("2 – ઍસિડ, બેઇઝ અને ક્ષાર", chapters.getAdapter().getItem(1).toString());
        // Clicks position 1, the second chapter, so the quiz extras must carry its id 1012 and the
        // shown name without its "2 – " prefix.
        chapters.performItemClick(chapters.getChildAt(1), 1, 1);

        Intent quiz = Screens.nextStarted();
        assertEquals(MCQActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(10, quiz.getIntExtra("extra_class_id", -1));
        assertEquals(0, quiz.getIntExtra("extra_satra_id", -1));
        assertEquals("વિજ્ઞાન અને ટેકનોલોજી", quiz.getStringExtra("extra_subject_name"));
        assertEquals(9, quiz.getIntExtra("extra_subject_id", -1));
        assertEquals(1012, quiz.getIntExtra("extra_chapter_id", -1));
        assertEquals("ઍસિડ, બેઇઝ અને ક્ષાર", quiz.getStringExtra("extra_chapter_name"));
    }

    @Test
    public void emptyViewWithoutBooksAndErrorViewWithoutTheServer() {
        BookSelectForMCQActivity none = Screens.start(BookSelectForMCQActivity.class, mcqBooksOf(6));
        Screens.waitFor(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        BookSelectForMCQActivity books = Screens.start(BookSelectForMCQActivity.class, mcqBooksOf(10));
        ListView list = books.findViewById(R.id.listview);
        Screens.waitFor(() -> list.getChildCount() == 2);
        // Stopping the server after the books have loaded lets the list stay filled while the next
        // tap's own request fails, which shows a toast containing Network.
        ApiServer.stop();
        try {
            list.getChildAt(1).findViewById(R.id.card_wrapper).performClick();
            Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Network"));

            BookSelectForMCQActivity failed = Screens.start(BookSelectForMCQActivity.class, mcqBooksOf(10));
            Screens.waitFor(() -> failed.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, failed.findViewById(R.id.listview).getVisibility());
            // Retry finishes this screen and starts a new BookSelectForMCQActivity instead of
            // reloading in place.
            failed.findViewById(R.id.retry_button).performClick();
            assertTrue(failed.isFinishing());
            assertEquals(BookSelectForMCQActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so the stub server is not left down for the tests
            // that follow.
            ApiServer.start();
        }
    }
}
