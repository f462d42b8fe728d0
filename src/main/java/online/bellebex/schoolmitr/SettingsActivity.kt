/*
 * Holds two settings switches. One subscribes to or unsubscribes from the news notification topic
 * through FirebaseNotification. The other stores the old-books flag in the default
 * SharedPreferences under BookSelectActivity.PREF_IS_OLD_BOOK_ENABLED. Each switch starts from the
 * stored state and writes back only when the user toggles it.
 */
package online.bellebex.schoolmitr

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import online.bellebex.schoolmitr.notification.FirebaseNotification

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.settings)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)

        // Each switch shows the stored state before its listener is set, so that setting it here
        // changes nothing.
        val notification = FirebaseNotification(this)
        val newsSwitch = findViewById<SwitchCompat>(R.id.switch_news_notification)
        // The switch starts from whether FirebaseNotification reports a subscription to the news
        // topic.
        newsSwitch.isChecked = notification.isSubscribedToTopic(FirebaseNotification.TOPIC_NEWS)
        // Every toggle calls subscribe or unsubscribe; nothing checks the current subscription
        // first.
        newsSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                notification.subscribeToNews(true)
            } else {
                notification.unsubscribeFromNews(true)
            }
        }

        // The book lists read this from the default preferences, and treat an unset value as on.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        val oldBookSwitch = findViewById<SwitchCompat>(R.id.switch_old_books)
        oldBookSwitch.isChecked = sharedPref.getBoolean(BookSelectActivity.PREF_IS_OLD_BOOK_ENABLED, true)
        oldBookSwitch.setOnCheckedChangeListener { _, isChecked ->
            sharedPref.edit().putBoolean(BookSelectActivity.PREF_IS_OLD_BOOK_ENABLED, isChecked).apply()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
