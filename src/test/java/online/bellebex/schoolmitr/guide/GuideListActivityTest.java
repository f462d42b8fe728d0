/*
 * Exercises a chapter's guide list against the stub API server. Rows load asynchronously, question
 * rows toggle their options or answer on tap, and the header menu shares the section as text or
 * through a whatsapp send link. A long-answer row opens its own screen. A second case stops the
 * server to reach the error view and restarts it afterwards, so later tests still get data.
 */
package online.bellebex.schoolmitr.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;

import online.bellebex.schoolmitr.ChapterSelectActivityTest;
import online.bellebex.schoolmitr.R;
import online.bellebex.schoolmitr.Screens;
import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GuideListActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    /**
     * Taps the guide button on the first chapter row and returns the fired intent without starting
     * anything.
     */
    private static Intent guideTap() {
        ChapterSelectActivityTest.row(ChapterSelectActivityTest.chapters(5, 1, 0, 0), 0).findViewById(R.id.card_guide_button).performClick();
        return Screens.nextStarted();
    }

    /**
     * Scrolls first and lets layout run, because the list only holds view holders for positions it
     * has laid out. Without this step a far position would have no holder.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Unwraps the chooser intent carried by the next started activity and returns the text being
     * shared.
     */
    private static String shared() {
        return ((Intent) Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void guideRowsExpandOpenLongAnswersAndShare() {
        Intent intent = guideTap();
        assertEquals(GuideListActivity.class.getName(), intent.getComponent().getClassName());
        GuideListActivity guide = Screens.start(GuideListActivity.class, intent);
        RecyclerView list = guide.findViewById(R.id.recyclerView);
        // Rows arrive from the server after start, so the test waits until all 10 adapter items
        // are in.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("સ્વાધ્યાય: ગણતરીની મજા", ((Toolbar) guide.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Arrays.asList("પ્ર-1. યોગ્ય વિકલ્પ પસંદ કરો."), Screens.texts(row(list, 0)));
        assertEquals(Arrays.asList("1.", "૨૫ + ૧૭ = ?"), Screens.texts(row(list, 1)));

        row(list, 1).performClick();
        // A first tap on an option question reveals its four options, and a second tap hides the
        // wrapper again.
        assertEquals(Arrays.asList("1.", "૨૫ + ૧૭ = ?", "(A) ૪૨", "(B) ૩૨", "(C) ૪૧", "(D) ૫૨"), Screens.texts(row(list, 1)));
        row(list, 1).performClick();
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.option_wrapper).getVisibility());
        row(list, 4).performClick();
        // Row 4 is a short question, and a tap adds its answer text.
        assertEquals(Arrays.asList("1.", "સૌથી નાની ત્રણ અંકની સંખ્યા કઈ છે?", "૧૦૦"), Screens.texts(row(list, 4)));
        row(list, 7).performClick();
        assertEquals(View.VISIBLE, row(list, 7).findViewById(R.id.answer).getVisibility());
        row(list, 7).performClick();
        assertEquals(View.GONE, row(list, 7).findViewById(R.id.answer).getVisibility());

        row(list, 0).findViewById(R.id.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_share));
        // Sharing from the header row gives the whole section. The ✓ marks the right option, short
        // answers follow an A. prefix, and each item ends in blank lines.
        assertTrue(shared().endsWith("[Q - 1]. યોગ્ય વિકલ્પ પસંદ કરો.\n(1) ૨૫ + ૧૭ = ?\n(A) [✓] ૪૨\n(B) ૩૨\n(C) ૪૧\n(D) ૫૨\n\n\n(2) ૧૦૦ માંથી ૩૬ બાદ કરતાં કેટલા વધે?\nA. ૧૦૦ - ૩૬ = ૬૪\n\n\n"));
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_share_whatsapp));
        assertTrue(Screens.nextStarted().getDataString().startsWith("whatsapp://send?text="));

        // Row 9 is a long answer, and tapping it starts GuideLongAnswerActivity instead of
        // expanding in place.
        row(list, 9).performClick();
        Intent longAnswer = Screens.nextStarted();
        assertEquals(GuideLongAnswerActivity.class.getName(), longAnswer.getComponent().getClassName());
        GuideLongAnswerActivity answer = Screens.start(GuideLongAnswerActivity.class, longAnswer);
        assertEquals(Arrays.asList("રોજિંદા જીવનમાં ગણતરીનો ઉપયોગ ઉદાહરણ સાથે સમજાવો."), Screens.texts(answer.findViewById(R.id.collapsing_title)));
        assertTrue(Screens.texts(answer.findViewById(R.id.answer)).get(0).startsWith("બજારમાં ખરીદી કરતી વખતે"));
        shadowOf(answer).clickMenuItem(R.id.action_share);
        assertTrue(shared().contains("*Q. રોજિંદા જીવનમાં ગણતરીનો ઉપયોગ ઉદાહરણ સાથે સમજાવો.* \n\n A. બજારમાં ખરીદી"));
    }

    @Test
    public void guideShowsTheErrorViewWithoutTheServer() {
        Intent intent = guideTap();
        // The tap happens before the server stops. The finally block restarts the server, so it
        // stays up for other tests even if an assertion here fails.
        ApiServer.stop();
        try {
            GuideListActivity guide = Screens.start(GuideListActivity.class, intent);
            Screens.waitFor(() -> guide.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, guide.findViewById(R.id.progress_loading).getVisibility());
            assertEquals(0, ((RecyclerView) guide.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        } finally {
            ApiServer.start();
        }
    }
}
