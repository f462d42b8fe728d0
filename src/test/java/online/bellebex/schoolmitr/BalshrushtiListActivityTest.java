/*
 * Checks the magazine list against the stub API server. With the server up, four magazines load,
 * and a tap opens WebviewActivity with the magazine's links, size, file name and title. With the
 * server stopped, the error view shows and retry restarts the screen.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BalshrushtiListActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void balVibhagTileListsMagazinesAndOneOpensInTheWebView() {
        BalVibhagListActivity bal = Screens.start(BalVibhagListActivity.class);
        ((GridView) bal.findViewById(R.id.grid)).getChildAt(10).findViewById(R.id.card_wrapper).performClick();
        BalshrushtiListActivity magazines = Screens.start(BalshrushtiListActivity.class, Screens.nextStarted());
        ListView list = magazines.findViewById(R.id.listview);
        // Waits until the list is visible with all four rows, and only then expects the progress
        // view to be gone.
        Screens.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 4);
        assertEquals(View.GONE, magazines.findViewById(R.id.progress_loading).getVisibility());
        // A row shows only title and year; they are joined here with |.
        assertEquals("બાલસૃષ્ટિ - નવેમ્બર 2023|2023", String.join("|", Screens.texts(list.getChildAt(0))));

        list.getChildAt(0).findViewById(R.id.card_wrapper).performClick();
        Intent open = Screens.nextStarted();
        assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://drive.google.com/file/d/1kL2023novBalExample/view", open.getStringExtra(WebviewActivity.Companion.getEXTRA_URL()));
        assertEquals("https://drive.google.com/uc?export=download&id=1kL2023novBalExample", open.getStringExtra(WebviewActivity.Companion.getEXTRA_DOWNLOAD_URL()));
        // The save name is bal- followed by a number: bal-1 for the first row and bal-4 for the
        // fourth.
        assertEquals("bal-1", open.getStringExtra(WebviewActivity.Companion.getEXTRA_FILE_SAVE_NAME()));
        assertEquals(4.2, open.getDoubleExtra(WebviewActivity.Companion.getEXTRA_DOWNLOAD_SIZE(), 0), 0);
        assertEquals("બાલસૃષ્ટિ - નવેમ્બર 2023", open.getStringExtra("extra_toolbar_title"));

        list.getChildAt(3).findViewById(R.id.card_wrapper).performClick();
        open = Screens.nextStarted();
        // For the fourth row the download extra is expected to be a /view link, while the first
        // row's is an export link.
        assertEquals("https://drive.google.com/file/d/1kL2024febBalExample/view", open.getStringExtra(WebviewActivity.Companion.getEXTRA_DOWNLOAD_URL()));
        assertEquals("bal-4", open.getStringExtra(WebviewActivity.Companion.getEXTRA_FILE_SAVE_NAME()));
    }

    @Test
    public void withoutTheServerTheErrorViewShowsAndRetryRestarts() {
        // Stopped before the screen starts, so its request fails. finally restarts the server for
        // the tests that follow.
        ApiServer.stop();
        try {
            BalshrushtiListActivity magazines = Screens.start(BalshrushtiListActivity.class);
            View error = magazines.findViewById(R.id.error_view);
            Screens.waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, magazines.findViewById(R.id.progress_loading).getVisibility());
            assertEquals(View.GONE, magazines.findViewById(R.id.listview).getVisibility());
            magazines.findViewById(R.id.retry_button).performClick();
            // Retry must start a fresh BalshrushtiListActivity and finish this one.
            assertEquals(BalshrushtiListActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
            assertTrue(magazines.isFinishing());
        } finally {
            ApiServer.start();
        }
    }
}
