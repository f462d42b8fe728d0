/*
 * Drives the multiple-choice quiz screen the way a user reaches it and checks scoring, navigation,
 * reporting, finishing and leaving. The quiz helper walks from the class-10 books list through the
 * chapter dialog and returns the intent it started. The loaded helper opens that intent and waits
 * for the first question. The answer helper then reads the question text to pick the right option.
 * Tests that stop the API server restart it in a finally block, so later tests still find it
 * running.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MCQActivityTest {
    /**
     * Index i holds the wrapper of option i+1, so option number n is OPTIONS[n - 1], and OPTIONS[n
     * % 4] is the next option round the ring, which is never the right one.
     */
    private static final int[] OPTIONS = {R.id.option_1_wrapper, R.id.option_2_wrapper, R.id.option_3_wrapper, R.id.option_4_wrapper};

    /**
     * Runs before each test so every test starts with the API server up and the image provider
     * registered.
     */
    @Before
    public void boot() {
        Screens.boot();
    }

    /** The quiz that class 10's MCQ books screen opens for ગણિત, chapter 1021 (three questions). */
    static Intent quiz() {
        // Class 10 shows two subject cards. The second card's click opens a chapter dialog instead
        // of starting an activity directly.
        BookSelectForMCQActivity books = Screens.start(BookSelectForMCQActivity.class, new Intent().putExtra("extra_class_id", 10));
        ListView list = books.findViewById(R.id.listview);
        Screens.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.card_wrapper).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ListView chapters = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picking the first chapter starts the quiz, and the intent it started is handed back
        // without being launched.
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        return Screens.nextStarted();
    }

    /** Lets the question's animations run. */
    static void settle() {
        // Advances the main looper by two seconds of virtual time, which is long enough for the
        // transitions between questions to finish before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static String text(MCQActivity q, int id) {
        return ((TextView) q.findViewById(id)).getText().toString();
    }

    /** The right option (1 to 4) of the question on screen, from data.json. */
    static int answer(MCQActivity q) {
        String question = text(q, R.id.question);
        // Each of the three questions is told apart by a substring: "√2" means option 3, the
        // second substring means option 1, and any other question means option 4.
        return question.contains("√2") ? 3 : question.contains("ગુ.સા.અ") ? 1 : 4;
    }

    static MCQActivity loaded(Intent intent) {
        MCQActivity q = Screens.start(MCQActivity.class, intent);
        // The counter reads "1/N" only once the questions have arrived from the server, so waiting
        // on it avoids clicking empty options.
        Screens.waitFor(() -> text(q, R.id.mcq_question_counter).startsWith("1/"));
        return q;
    }

    @Test
    public void chapterMcqButtonOffersSizesByCountAndOpensThatChapter() {
        // Class 5, first semester. The first book's chapter list offers an MCQ button, but only
        // after that chapter's question count has loaded.
        Intent books = new Intent().putExtra("extra_class_id", 5).putExtra("extra_satra_id", 1);
        NewBookSelectActivity select = Screens.start(NewBookSelectActivity.class, books);
        GridView grid = select.findViewById(R.id.gridview);
        Screens.waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.card_main_btn).performClick();
        ChapterSelectActivity chapters = Screens.start(ChapterSelectActivity.class, Screens.nextStarted());
        ListView list = chapters.findViewById(R.id.listview);
        // Both conditions are needed: rows appear before the button becomes visible, and clicking
        // a hidden button would fail.
        Screens.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.card_mcq_button).getVisibility() == View.VISIBLE);

        list.getChildAt(0).findViewById(R.id.card_mcq_button).performClick();
        ListView sizes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog offers two quiz sizes for this chapter. Picking index 1, "25 Questions", must
        // start a 25-question quiz for subject 2, chapter 511.
        assertEquals(2, sizes.getCount());
        assertEquals("25 Questions", sizes.getAdapter().getItem(1).toString());
        sizes.performItemClick(sizes.getChildAt(1), 1, 1);

        Intent intent = Screens.nextStarted();
        assertEquals(MCQActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("extra_subject_id", -1));
        assertEquals(511, intent.getIntExtra("extra_chapter_id", -1));
        MCQActivity q = loaded(intent);
        assertEquals("1/25", text(q, R.id.mcq_question_counter));
        assertEquals("ગણતરીની મજા", text(q, R.id.mcq_chapter_name));
        // The message argument prints the actual title if the contains check fails.
        assertTrue(text(q, R.id.mcq_title), text(q, R.id.mcq_title).contains("ધોરણ: 5 ગણિત સત્ર: 1"));
    }

    @Test
    public void quizScoresTheFirstPickMovesWithinBoundsReportsAndAsksBeforeLeaving() {
        MCQActivity q = loaded(quiz());
        assertEquals("1/3", text(q, R.id.mcq_question_counter));
        int right = answer(q);
        // With right = 3, this is OPTIONS[3], the fourth option. Clicking it twice and then the
        // right one checks that only the first pick counts, so the score stays 0.
        View wrong = q.findViewById(OPTIONS[right % 4]);
        wrong.performClick();
        wrong.performClick();
        q.findViewById(OPTIONS[right - 1]).performClick();
        settle();
        assertEquals("0", text(q, R.id.mcq_right_question_counter));
        // The right option is highlighted in green even when the first pick was wrong. Its
        // background must be a GradientDrawable for this cast to hold.
        int green = ((GradientDrawable) q.findViewById(OPTIONS[right - 1]).getBackground()).getColor().getDefaultColor();
        assertEquals(0xFFA5D6A7, green);

        // Going back from question 1 must leave the counter at 1/3, because the screen does not
        // move below the first question.
        q.findViewById(R.id.previous_mcq_btn).performClick();
        assertEquals("1/3", text(q, R.id.mcq_question_counter));
        q.findViewById(R.id.next_mcq_btn).performClick();
        settle();
        // Answering question 2 right on the first pick raises the score to 1.
        q.findViewById(OPTIONS[answer(q) - 1]).performClick();
        assertEquals("1", text(q, R.id.mcq_right_question_counter));
        q.findViewById(R.id.next_mcq_btn).performClick();
        settle();
        assertEquals("3/3", text(q, R.id.mcq_question_counter));
        // On the last question the next button turns into the finish button.
        assertEquals("Finish", text(q, R.id.next_mcq_btn));

        // The expected report id follows from which question came third, using the same mapping as
        // answer: 4 maps to 2203, 1 to 2202, and 3 to 2201.
        String id = answer(q) == 4 ? "2203" : answer(q) == 1 ? "2202" : "2201";
        q.findViewById(R.id.mcq_report).performClick();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects the list item at index 2 and confirms. The server must then record "<id>/2", and
        // a success dialog replaces the report dialog.
        report.getListView().performItemClick(report.getListView().getChildAt(2), 2, 2);
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until a new dialog has replaced the report dialog, since the success message only
        // shows after the server answers.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != report);
        assertTrue(ApiServer.reports().contains(id + "/2"));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(q.getString(R.string.report_mcq_success)));

        // Finish starts the result screen, carrying the score of 1 and the total of 3.
        q.findViewById(R.id.next_mcq_btn).performClick();
        Intent result = Screens.nextStarted();
        assertEquals(MCQResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("extra_right_answer_count", -1));
        assertEquals(3, result.getIntExtra("extra_total_question_count", -1));

        // Closing asks for confirmation first. Answering negative keeps the quiz open, while the
        // back key asks again and positive finishes it.
        q.findViewById(R.id.mcq_close).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(q.getString(R.string.exit_confirm_mcq), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(q.isFinishing());
        q.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(q.isFinishing());
    }

    @Test
    public void networkFailureShowsTheErrorViewWithRetry() {
        // The intent is built while the server is still up, because the books list needs it. Only
        // the quiz load then fails.
        Intent intent = quiz();
        ApiServer.stop();
        try {
            MCQActivity q = Screens.start(MCQActivity.class, intent);
            Screens.waitFor(() -> q.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
            assertEquals("Network Error", text(q, R.id.question));
            q.findViewById(R.id.retry_button).performClick();
            // Retry finishes this instance and starts a fresh quiz with the same intent.
            assertTrue(q.isFinishing());
            assertEquals(MCQActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        } finally {
            ApiServer.start();
        }
    }
}
