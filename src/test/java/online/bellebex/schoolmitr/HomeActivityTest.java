package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void startShowsTitleAndOtherSections() {
        HomeActivity home = Screens.start(HomeActivity.class);
        Toolbar toolbar = home.findViewById(R.id.main_toolbar);
        assertEquals(home.getString(R.string.app_name_gujarati), toolbar.getTitle().toString());
        GridView others = home.findViewById(R.id.grid_other_sections);
        assertEquals(5, others.getAdapter().getCount());
        assertEquals(5, others.getChildCount());
        String shown = String.join("|", Screens.texts(others));
        for (int text : new int[] {R.string.gseb_news_2, R.string.useful_tools_to_lines, R.string.credits_guj, R.string.are_you_teacher_2, R.string.share_2}) {
            assertTrue(shown, shown.contains(home.getString(text)));
        }
    }
}
