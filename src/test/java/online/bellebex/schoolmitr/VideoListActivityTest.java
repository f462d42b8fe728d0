/*
 * Drives the chapter screen into the video list and checks both of its layouts: a chapter with few
 * videos lists each video as title, channel and watch button, while one with many groups them
 * under channel rows that open a bottom sheet. Each case starts its own VideoListActivity from the
 * intent fired by the chapter card's video button, so the two cases share no screen state.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    /**
     * Passes row on to ChapterSelectActivityTest.chapters and taps the video button of the row at
     * index chapter. It then checks that the started intent targets VideoListActivity and starts
     * that activity with it.
     */
    private static VideoListActivity videos(int row, int chapter) {
        ChapterSelectActivityTest.row(ChapterSelectActivityTest.chapters(5, 1, 0, row), chapter).findViewById(R.id.card_video_button).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        return Screens.start(VideoListActivity.class, intent);
    }

    @Test
    public void chapterVideosListWatchShareAndGroupByChannel() {
        VideoListActivity few = videos(1, 1);
        ViewGroup list = few.findViewById(R.id.video_list);
        assertEquals(Arrays.asList("વરસાદ - કાવ્ય", "Vidya Ghar", "વિડિયો જુઓ", "Video 2", "Gyan Live", "વિડિયો જુઓ"), Screens.texts(list));
        list.getChildAt(1).findViewById(R.id.play_this_video).performClick();
        // Child 1 is the second video card, and watching it fires a vnd.youtube intent carrying
        // only that video's id.
        assertEquals("vnd.youtube:Hn4tBx9cQeR", Screens.nextStarted().getDataString());
        shadowOf(few).clickMenuItem(R.id.action_share);
        Intent share = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the bolded chapter name, then every video's watch URL numbered
        // in list order.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("*વરસાદ*\n1. https://www.youtube.com/watch?v=Vr7sWq2pLmK \n\n2. https://www.youtube.com/watch?v=Hn4tBx9cQeR \n\n"));

        VideoListActivity many = videos(0, 0);
        ViewGroup channels = many.findViewById(R.id.video_list);
        assertEquals(Arrays.asList("Shikshan Setu", "Vidya Ghar", "Gyan Live"), Screens.texts(channels));
        // Tapping a channel row opens the sheet once the looper idles. The sheet lists only that
        // channel's videos and is expanded over a visible shadow.
        channels.getChildAt(1).findViewById(R.id.card_wrapper).performClick();
        Screens.idle();
        assertEquals(Arrays.asList("Vidya Ghar"), Screens.texts(many.findViewById(R.id.bottom_sheet_title)));
        assertEquals(Arrays.asList("ગણતરીની મજા ભાગ 2", "Vidya Ghar", "વિડિયો જુઓ", "ગણતરીની મજા ભાગ 5", "Vidya Ghar", "વિડિયો જુઓ",
                "ગણતરીની મજા ભાગ 8", "Vidya Ghar", "વિડિયો જુઓ", "ગણતરીની મજા ભાગ 11", "Vidya Ghar", "વિડિયો જુઓ"),
                Screens.texts(many.findViewById(R.id.bottom_sheet_video_list)));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(many.findViewById(R.id.bottom_sheet)).getState());
        assertEquals(View.VISIBLE, many.findViewById(R.id.modal_shadow).getVisibility());
    }
}
