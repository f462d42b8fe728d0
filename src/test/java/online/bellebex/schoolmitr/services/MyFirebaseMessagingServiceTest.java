/*
 * Feeds data-only push messages straight to the service's onMessageReceived and reads back what
 * the shadow notification manager holds. The to topic picks both the channel and the screen the
 * notification opens. Messages for other topics, or without a title or topic, post nothing.
 */
package online.bellebex.schoolmitr.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

import online.bellebex.schoolmitr.HomeActivity;
import online.bellebex.schoolmitr.NewsActivity;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Takes keys and values in alternating order. A fresh service instance is built and created
     * for each message.
     */
    private static void push(String... pairs) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void topicMessagesPostANotificationOpeningTheirScreen() {
        // Each case gives the topic, the expected channel id and the activity the tap opens. The
        // news-debug topic is not handled like news.
        String[][] cases = {{"news", "News", NewsActivity.class.getName()},
                {"general", "General", HomeActivity.class.getName()},
                {"news-debug", "General", HomeActivity.class.getName()}};
        for (String[] c : cases) {
            push("to", c[0], "title", "Title " + c[0], "body", "Body " + c[0]);
            // The count stays at 1 across all three cases, so each new notification replaces the
            // previous one.
            assertEquals(1, notifications().size());
            Notification n = notifications().getAllNotifications().get(0);
            assertEquals(c[1], n.getChannelId());
            assertEquals("Title " + c[0], shadowOf(n).getContentTitle().toString());
            assertEquals("Body " + c[0], shadowOf(n).getContentText().toString());
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(c[2], open.getComponent().getClassName());
        }
    }

    @Test
    public void otherTopicsAndMissingTitlePostNothing() {
        push("to", "offers", "title", "Title", "body", "Body");
        push("to", "news", "body", "Body");
        push("title", "Title", "body", "Body");
        // None of the three messages posts a notification: the one with an unknown topic, the one
        // missing a title, and the one missing a topic.
        assertTrue(notifications().getAllNotifications().isEmpty());
    }
}
