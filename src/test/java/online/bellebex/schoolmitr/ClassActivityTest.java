/*
 * Checks ClassActivity as reached from the all-standards screen. It checks which cards fill its
 * two lines, that the second line keeps three slots as wide as the first line's cards, which tab
 * row is shown, and which extras the books card passes on. The class 5 screen shows semester tabs
 * and the class 12 screen stream tabs. Starting them again shows that the tab chosen earlier is
 * restored for that class, while another class from the same grid keeps the default tab.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void cardsAndTabsFollowTheClassAndTheChoiceIsRemembered() {
        AllStandard all = Screens.start(AllStandard.class);
        // The two intents are captured once and reused, so later starts reopen exactly the same
        // classes.
        Intent five = classIntent(all, R.id.gridview2, 4);
        Intent twelve = classIntent(all, R.id.gridview4, 1);

        ClassActivity screen = Screens.start(ClassActivity.class, five);
        assertEquals("ધોરણ 5", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(List.of("પાઠ્યપુસ્તકો", "MCQ ટેસ્ટ", "નિબંધ", "બ્લુપ્રિન્ટ અને વધુ", "જૂના પેપર", "બાલ વિભાગ"), cards(screen));
        assertSecondLineAsWide(screen);
        TabLayout semesters = screen.findViewById(R.id.tabs_satra);
        assertEquals(View.VISIBLE, semesters.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tabs_stream).getVisibility());
        // The class 5 screen opens on tab 1; after clicking tab 0 the books intent carries
        // semester id 1, so tab position 0 maps to semester 1.
        assertEquals(1, semesters.getSelectedTabPosition());
        clickTab(semesters, 0);
        assertEquals(1, openBooks(screen).getIntExtra(ClassActivity.Companion.getEXTRA_SATRA_ID(), 0));

        screen = Screens.start(ClassActivity.class, twelve);
        assertEquals(List.of("પાઠ્યપુસ્તકો", "MCQ ટેસ્ટ", "બ્લુપ્રિન્ટ અને વધુ", "જૂના પેપર"), cards(screen));
        assertSecondLineAsWide(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.tabs_satra).getVisibility());
        TabLayout streams = screen.findViewById(R.id.tabs_stream);
        assertEquals(View.VISIBLE, streams.getVisibility());
        assertEquals(0, streams.getSelectedTabPosition());
        // Stream tab 2 gives stream id 3, position plus one, while the semester id is 0 since this
        // screen shows no semester tabs.
        clickTab(streams, 2);
        Intent books = openBooks(screen);
        assertEquals(3, books.getIntExtra(ClassActivity.Companion.getEXTRA_STREAM_ID(), 0));
        assertEquals(0, books.getIntExtra(ClassActivity.Companion.getEXTRA_SATRA_ID(), -1));

        // The choices made above are remembered per class: stream tab 2 for the twelve intent and
        // semester tab 0 for five, whose books intent again carries semester 1.
        screen = Screens.start(ClassActivity.class, twelve);
        assertEquals(2, ((TabLayout) screen.findViewById(R.id.tabs_stream)).getSelectedTabPosition());
        screen = Screens.start(ClassActivity.class, five);
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.tabs_satra)).getSelectedTabPosition());
        assertEquals(1, openBooks(screen).getIntExtra(ClassActivity.Companion.getEXTRA_SATRA_ID(), 0));
        screen = Screens.start(ClassActivity.class, classIntent(all, R.id.gridview2, 3));
        assertEquals(1, ((TabLayout) screen.findViewById(R.id.tabs_satra)).getSelectedTabPosition());
    }

    private static Intent classIntent(AllStandard all, int grid, int position) {
        ((GridView) all.findViewById(grid)).getChildAt(position).findViewById(R.id.card_main_btn).performClick();
        return Screens.nextStarted();
    }

    /**
     * Collects card texts of line_1 then line_2, so the expected list compares both lines as one
     * sequence.
     */
    private static List<String> cards(ClassActivity screen) {
        List<String> out = new ArrayList<>(Screens.texts(screen.findViewById(R.id.line_1)));
        out.addAll(Screens.texts(screen.findViewById(R.id.line_2)));
        return out;
    }

    /** The second line holds three slots, so its cards are as wide as the first line's. */
    private static void assertSecondLineAsWide(ClassActivity screen) {
        int width = ((ViewGroup) screen.findViewById(R.id.line_1)).getChildAt(0).getWidth();
        assertTrue(width > 0);
        ViewGroup second = screen.findViewById(R.id.line_2);
        assertEquals(3, second.getChildCount());
        for (int i = 0; i < second.getChildCount(); i++) {
            // Children without a card_main_btn are skipped; only card slots must match the first
            // line's card width.
            if (second.getChildAt(i).findViewById(R.id.card_main_btn) != null) assertEquals(width, second.getChildAt(i).getWidth());
        }
    }

    /**
     * Clicks the tab view at that position inside the tab strip, then idles so the selection has
     * been handled before the next read.
     */
    private static void clickTab(TabLayout tabs, int position) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        Screens.idle();
    }

    /**
     * Clicks the first card of line_1 and asserts it started NewBookSelectActivity, so each caller
     * gets a books intent.
     */
    private static Intent openBooks(ClassActivity screen) {
        ((ViewGroup) screen.findViewById(R.id.line_1)).getChildAt(0).findViewById(R.id.card_main_btn).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(NewBookSelectActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
