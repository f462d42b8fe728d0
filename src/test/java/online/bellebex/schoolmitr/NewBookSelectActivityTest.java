/*
 * Covers the textbook grid for a class and semester: the route from the class card, the current
 * and old book grids, the setting that hides old books, and the empty and error states. Each test
 * launches fresh activity instances with the same intent to compare behaviour before and after a
 * change in preferences or server state.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NewBookSelectActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void classCardListsBooksOfTheSemesterAndOldBooks() {
        // Class 5's screen has semester tabs. Clicking the first tab before the card's main button
        // makes the started intent carry semester 1.
        Intent toClass = new Intent(RuntimeEnvironment.getApplication(), ClassActivity.class).putExtra(ClassActivity.Companion.getEXTRA_CLASS_ID(), 5);
        ClassActivity klass = Screens.start(ClassActivity.class, toClass);
        ((TabLayout) klass.findViewById(R.id.tabs_satra)).getTabAt(0).view.performClick();
        klass.findViewById(R.id.card_main_btn).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(NewBookSelectActivity.class.getName(), intent.getComponent().getClassName());

        NewBookSelectActivity books = Screens.start(NewBookSelectActivity.class, intent);
        GridView grid = books.findViewById(R.id.gridview);
        GridView old = books.findViewById(R.id.gridview_old_books);
        // Class 5, semester 1 has three current books. Each card shows a name and an open label,
        // which gives six texts, and there is one old book in the second grid.
        Screens.waitFor(() -> grid.getChildCount() == 3);
        assertEquals("પાઠ્ય પુસ્તક  – ધોરણ 5 (સત્ર 1)", ((Toolbar) books.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Arrays.asList("ગણિત", "ખોલો", "ગુજરાતી", "ખોલો", "પર્યાવરણ", "ખોલો"), Screens.texts(grid));
        assertEquals(View.VISIBLE, books.findViewById(R.id.old_book_text).getVisibility());
        assertEquals(Arrays.asList("English", "જૂનું", "ખોલો"), Screens.texts(old));

        // commit() writes synchronously, so the next instance reads the disabled flag. Both the
        // old-book grid and its heading must then be GONE while current books still load.
        PreferenceManager.getDefaultSharedPreferences(books).edit().putBoolean("pref_is_old_book_enabled", false).commit();
        NewBookSelectActivity hidden = Screens.start(NewBookSelectActivity.class, intent);
        Screens.waitFor(() -> ((GridView) hidden.findViewById(R.id.gridview)).getChildCount() == 3);
        assertEquals(View.GONE, hidden.findViewById(R.id.gridview_old_books).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.old_book_text).getVisibility());
    }

    @Test
    public void noBooksShowsTheEmptyViewAndFailureTheErrorView() {
        // Class 7, semester 1 has no books, so a successful empty answer must show the empty view
        // and leave the error view hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBookSelectActivity.class)
                .putExtra(ClassActivity.Companion.getEXTRA_CLASS_ID(), 7).putExtra(ClassActivity.Companion.getEXTRA_SATRA_ID(), 1);
        NewBookSelectActivity empty = Screens.start(NewBookSelectActivity.class, intent);
        Screens.waitFor(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.error_view).getVisibility());

        ApiServer.stop();
        try {
            // With the server stopped, the same intent must show the error view instead, never
            // both views together.
            NewBookSelectActivity failed = Screens.start(NewBookSelectActivity.class, intent);
            Screens.waitFor(() -> failed.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, failed.findViewById(R.id.empty_view).getVisibility());
            failed.findViewById(R.id.retry_button).performClick();
            // Retry relaunches with the same intent, so the class id 7 survives.
            assertEquals(7, Screens.nextStarted().getIntExtra(ClassActivity.Companion.getEXTRA_CLASS_ID(), 0));
        } finally {
            ApiServer.start();
        }
    }
}
