/*
 * Checks the all-classes screen reached from the home card. Its four grids together must list
 * classes 1 to 12 in order, and tapping a card must open ClassActivity with that class id.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllStandardTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void allClassesListTwelveClassesThatOpenTheClassScreen() {
        HomeActivity home = Screens.start(HomeActivity.class);
        home.findViewById(R.id.to_all_standard).performClick();
        AllStandard all = Screens.start(AllStandard.class, Screens.nextStarted());

        List<String> shown = new ArrayList<>();
        // Grids are read in the order 2, 1, 3, 4. gridview1 starts at class 6, as checked below,
        // so gridview2 must hold classes 1 to 5.
        for (int id : new int[] {R.id.gridview2, R.id.gridview1, R.id.gridview3, R.id.gridview4}) {
            GridView grid = all.findViewById(id);
            for (int i = 0; i < grid.getChildCount(); i++) shown.add(Screens.texts(grid.getChildAt(i)).get(0));
        }
        List<String> expected = new ArrayList<>();
        for (int std = 1; std <= 12; std++) expected.add("ધોરણ " + std);
        assertEquals(expected, shown);

        GridView twelve = all.findViewById(R.id.gridview4);
        // The second card of gridview4 is class 12 and is tapped on card_main_btn, while class 6
        // below is tapped on its card_wrapper; both must start ClassActivity. The default of 0
        // makes a missing extra fail.
        twelve.getChildAt(1).findViewById(R.id.card_main_btn).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(ClassActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(12, intent.getIntExtra(ClassActivity.Companion.getEXTRA_CLASS_ID(), 0));
        ((GridView) all.findViewById(R.id.gridview1)).getChildAt(0).findViewById(R.id.card_wrapper).performClick();
        assertEquals(6, Screens.nextStarted().getIntExtra(ClassActivity.Companion.getEXTRA_CLASS_ID(), 0));
    }
}
