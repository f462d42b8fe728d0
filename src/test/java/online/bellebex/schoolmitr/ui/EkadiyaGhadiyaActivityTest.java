/*
 * Checks the multiplication table screens. The list shows 1 to 30 in Gujarati digits over three
 * grids, and a tapped number opens its table with ten rows. The previous and next buttons start
 * the neighbouring tables, while table 1 has no previous table, so its button is hidden and starts
 * nothing.
 */
package online.bellebex.schoolmitr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import online.bellebex.schoolmitr.R;
import online.bellebex.schoolmitr.Screens;

@RunWith(RobolectricTestRunner.class)
public class EkadiyaGhadiyaActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void listShowsOneToThirtyAndATableItsRowsWithPreviousAndNext() {
        EkadiyaGhadiyaListActivity tables = Screens.start(EkadiyaGhadiyaListActivity.class);
        int[] grids = {R.id.gridview_1, R.id.gridview_2, R.id.gridview_3};
        for (int g = 0; g < 3; g++) {
            StringBuilder expected = new StringBuilder();
            // Grid g holds 10g+1 to 10g+10, so grid 1 is expected as 11 to 20 joined by |.
            for (int n = 10 * g + 1; n <= 10 * g + 10; n++) expected.append(expected.length() > 0 ? "|" : "").append(gu(n));
            assertEquals(expected.toString(), String.join("|", Screens.texts(tables.findViewById(grids[g]))));
        }
        GridView second = tables.findViewById(R.id.gridview_2);
        // Child 1 of the second grid is the number 12.
        second.getChildAt(1).findViewById(R.id.cardview).performClick();
        Intent intent = Screens.nextStarted();

        EkadiyaGhadiyaActivity table = Screens.start(EkadiyaGhadiyaActivity.class, intent);
        assertEquals(gu(12) + " નો ઘડિયો", ((Toolbar) table.findViewById(R.id.toolbar)).getTitle().toString());
        ListView rows = table.findViewById(R.id.listview);
        assertEquals(10, rows.getAdapter().getCount());
        for (int i = 1; i <= 10; i++) {
            // Each row i reads 12 × i = 12i in Gujarati digits; for example, row 3 gives the
            // digits of 12, 3 and 36.
            assertEquals(gu(12) + " × " + gu(i) + " = " + gu(12 * i), String.join(" ", Screens.texts(rows.getAdapter().getView(i - 1, null, rows))));
        }
        Button previous = table.findViewById(R.id.previous);
        Button next = table.findViewById(R.id.next);
        assertEquals("← " + gu(11) + " નો ઘડીયો", previous.getText().toString());
        assertEquals(gu(13) + " નો ઘડીયો →", next.getText().toString());
        previous.performClick();
        // The previous and next buttons start the tables for 11 and 13, passed in the table-number
        // extra.
        assertEquals(11, Screens.nextStarted().getIntExtra(EkadiyaGhadiyaActivity.Companion.getEXTRA_MATH_TABLE_OF(), 0));
        next.performClick();
        assertEquals(13, Screens.nextStarted().getIntExtra(EkadiyaGhadiyaActivity.Companion.getEXTRA_MATH_TABLE_OF(), 0));

        ((GridView) tables.findViewById(R.id.gridview_1)).getChildAt(0).findViewById(R.id.cardview).performClick();
        EkadiyaGhadiyaActivity first = Screens.start(EkadiyaGhadiyaActivity.class, Screens.nextStarted());
        previous = first.findViewById(R.id.previous);
        // For table 1 the previous button is fully transparent, and tapping it starts no activity.
        assertEquals(0f, previous.getAlpha(), 0f);
        previous.performClick();
        assertNull(Screens.nextStarted());
    }

    /**
     * Moves each decimal digit by its offset from '0' onto the Gujarati digit zero, so 12 becomes
     * ૧૨. Only digits are mapped, and every n given here is positive.
     */
    private static String gu(int n) {
        StringBuilder out = new StringBuilder();
        for (char c : String.valueOf(n).toCharArray()) out.append((char) (c - '0' + '૦'));
        return out.toString();
    }
}
