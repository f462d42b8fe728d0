/*
 * Turns incoming push data messages into notifications that open a screen when tapped.
 * onMessageReceived hands each message to handleNow, which keeps only messages whose "to" field is
 * one of the three topic constants and which carry both a title and a body. sendNotification then
 * picks the target screen and the channel from that topic and posts the notification.
 */
package online.bellebex.schoolmitr.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import online.bellebex.schoolmitr.HomeActivity
import online.bellebex.schoolmitr.NewsActivity
import online.bellebex.schoolmitr.R

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        handleNow(remoteMessage)
    }

    /**
     * Any exception while reading or posting is printed and swallowed, so a bad message does not
     * stop the service. Messages with another topic, or without a title or body, are dropped and
     * show no notification.
     */
    private fun handleNow(remoteMessage: RemoteMessage?) {
        try {
            if (remoteMessage != null) {
                val topic = remoteMessage.data["to"]
                if (topic == TOPIC_NEWS || topic == TOPIC_GENERAL || topic == TOPIC_NEWS_DEBUG) {
                    val title = remoteMessage.data["title"]
                    val message = remoteMessage.data["body"]
                    if (title != null && message != null && topic != null)
                        sendNotification(title, message, topic)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendNotification(title: String, messageBody: String, messageType: String) {
        val intent: Intent
        // Only the news topic opens NewsActivity; general and news-debug both fall to
        // HomeActivity. CLEAR_TOP clears any activities above an existing instance of the target
        // rather than stacking another copy on top.
        intent = when (messageType) {
            TOPIC_NEWS -> {
                Intent(this, NewsActivity::class.java)
            }
            else -> {
                Intent(this, HomeActivity::class.java)
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Request code 0 is shared by every notification, and FLAG_ONE_SHOT lets this intent fire
        // only once.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_ONE_SHOT
        )

        // This follows the same split as the intent, so news-debug goes to the General channel,
        // not News.
        val channelId = if (messageType == TOPIC_NEWS) TOPIC_NEWS_CHANNEL_ID else TOPIC_GENERAL_CHANNEL_ID

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O, and here the id doubles as the visible channel name.
        // The call runs on every notification; for an id already registered, the platform keeps
        // the existing channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                channelId, NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
        }
        // The fixed id 0 means each new notification replaces the one still shown rather than
        // adding another.
        notificationManager.notify(0, notificationBuilder.build())
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
        const val TOPIC_NEWS = "news"
        const val TOPIC_NEWS_CHANNEL_ID = "News"
        const val TOPIC_GENERAL = "general"
        const val TOPIC_GENERAL_CHANNEL_ID = "General"
        const val TOPIC_NEWS_DEBUG = "news-debug"
    }

}
