/*
 * Subscribes the device to the news messaging topic or unsubscribes it, and mirrors the result in
 * the default shared preferences. Both calls complete asynchronously, and only a successful
 * completion writes the per-topic flag, so after a failure the flag keeps its previous value.
 * isSubscribedToTopic reads that flag, and isTopicCheckedInPrefFirstTime reads a separate consent
 * key, both defaulting to false.
 */
package online.bellebex.schoolmitr.notification

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessaging
import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R

class FirebaseNotification(var con: Context) {
    lateinit var sharedPref: SharedPreferences
    /**
     * Created once and shared by both completion callbacks, and each apply writes the edits made
     * on it since the last apply.
     */
    lateinit var editor: SharedPreferences.Editor

    init {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(con)
        editor = sharedPref.edit()
    }

    companion object {
        const val PREF_PREFIX_TOPIC = "pref_firebase_topic_"
        const val PREF_PREFIX_TOPIC_CONSENT = "pref_firebase_topic_consent_"
        const val TOPIC_NEWS = "news"
        const val TOPIC_NEWS_DEBUG = "news-debug"
    }

    fun unsubscribeFromNews(isWithMessage: Boolean = false){
        val topic = TOPIC_NEWS

        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic!!)
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // The failure dialog appears here only on request, unlike subscribeToNews,
                    // which shows its error every time.
                    if(isWithMessage) {
                        Global.showDialog(
                            con,
                            con.getString(R.string.news_unsubscribe_error)
                        )
                    }
                } else {
                    // The key becomes pref_firebase_topic_news, the same one
                    // isSubscribedToTopic(TOPIC_NEWS) reads.
                    editor.putBoolean(PREF_PREFIX_TOPIC + "news", false).apply()
                }
            }
    }

    fun subscribeToNews(isWithMessage: Boolean = false){
        val topic = TOPIC_NEWS

        FirebaseMessaging.getInstance().subscribeToTopic(topic!!)
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Global.showDialog(con, con.getString(R.string.news_subscribe_error))
                } else {
                    editor.putBoolean(PREF_PREFIX_TOPIC + "news", true).apply()
                    // The success dialog, though, appears only when requested.
                    if(isWithMessage) {
                        Global.showDialog(
                            con,
                            con.getString(R.string.news_subscribe_successful)
                        )
                    }
                }
            }
    }

    //Initial consent from the user
    fun isTopicCheckedInPrefFirstTime(topic: String): Boolean {
        return sharedPref.getBoolean(PREF_PREFIX_TOPIC_CONSENT + topic, false)
    }
    fun isSubscribedToTopic(topic: String): Boolean {
        return sharedPref.getBoolean(PREF_PREFIX_TOPIC + topic, false)
    }
}
