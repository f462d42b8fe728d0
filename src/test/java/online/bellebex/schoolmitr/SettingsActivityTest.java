/*
 * Opens settings from the home menu and flips both switches: news notifications, which subscribe
 * to a topic and show a success dialog, and old books, which is stored in default shared
 * preferences. A fresh settings instance then shows both switches off, which checks that the
 * states are read back when the screen starts.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import online.bellebex.schoolmitr.notification.FirebaseNotification;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void switchesTurnNewsAndOldBooksOnAndOff() {
        HomeActivity home = Screens.start(HomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Screens.start(SettingsActivity.class, Screens.nextStarted());
        // This separate instance queries the topic state that the switch changes.
        FirebaseNotification notification = new FirebaseNotification(settings);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

        SwitchCompat news = settings.findViewById(R.id.switch_news_notification);
        // News notifications start off, so the first click subscribes and shows the success
        // message, and the second click unsubscribes.
        assertFalse(news.isChecked());
        news.performClick();
        Screens.idle();
        assertTrue(notification.isSubscribedToTopic(FirebaseNotification.TOPIC_NEWS));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(settings.getString(R.string.news_subscribe_successful)));
        news.performClick();
        Screens.idle();
        assertFalse(notification.isSubscribedToTopic(FirebaseNotification.TOPIC_NEWS));

        SwitchCompat oldBooks = settings.findViewById(R.id.switch_old_books);
        // Old books start enabled, and a single click stores false under the same key the books
        // screen reads.
        assertTrue(oldBooks.isChecked());
        oldBooks.performClick();
        assertFalse(prefs.getBoolean("pref_is_old_book_enabled", true));

        // The news switch is off after unsubscribing and the old-books switch is off from the
        // stored preference, so both must read unchecked.
        settings = Screens.start(SettingsActivity.class);
        assertEquals(List.of(false, false), List.of(
                ((SwitchCompat) settings.findViewById(R.id.switch_news_notification)).isChecked(),
                ((SwitchCompat) settings.findViewById(R.id.switch_old_books)).isChecked()));
    }
}
