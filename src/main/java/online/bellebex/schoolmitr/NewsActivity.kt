/*
 * Shows a list of news items fetched from the server and lets the user open each item's link or
 * share its text. onCreate builds the adapter and its click handler, shows the loading spinner,
 * starts the fetch and attaches the adapter to the list. The fetch callback fills the adapter,
 * then swaps the spinner for the list or for an error view. Separate setup steps show a one-time
 * prompt about news notifications and hide the ad banner when ad removal was bought offline.
 */
package online.bellebex.schoolmitr

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.gson.JsonArray
import com.koushikdutta.async.future.FutureCallback
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil

import online.bellebex.schoolmitr.data.SingleNewsItem
import online.bellebex.schoolmitr.model.RemoveAdsModel
import online.bellebex.schoolmitr.notification.FirebaseNotification

class NewsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before getAdapterItem starts, because the fetch callback adds items to
     * it.
     */
    lateinit var adapter: AbsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        setupToolbar()
        adapter = AbsAdapter()
        adapter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The clicked view's holder item is cast to SingleNewsItem. Only the btn_view view
                // opens the link, and any other view routed to this listener shares instead.
                val item = AdapterUtil.getHolder(v).item as SingleNewsItem
                if (v.id == R.id.btn_view) {
                    openLink(item)
                } else {
                    // Share Text
                    val body = item.text + "\n" + item.link
                    // The body is the text, a newline, then the link. For example, text "Results
                    // out" with link L becomes "Results out\nL".
                    Global.shareTextWithAppLink(this@NewsActivity, body, "Share")
                }
            }
        })
        val progressCircular = findViewById<CircularProgressView>(R.id.progress_loading)
        progressCircular.visibility = View.VISIBLE
        // The fetch starts before the list gets the adapter. Parsed items go into this same
        // adapter object, which the list displays.
        getAdapterItem()
        val listView = findViewById<ListView>(R.id.listview)
        listView.adapter = adapter
        val retryButton = findViewById<GujaratiFontButton>(R.id.retry_button)
        retryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Retry relaunches this activity with its own intent and finishes the current one.
                // onCreate then runs again with a fresh adapter and a new fetch.
                startActivity(intent)
                finish()
            }
        })
        setupNotification()
        setupAds()
    }

    private fun setupAds() {
        val removeModel = RemoveAdsModel(this)
        if (removeModel.checkIfPurchasedOffline()) {
            val ad = findViewById<RelativeLayout>(R.id.banner_wrapper)
            ad.visibility = View.GONE
        }
    }

    private fun setupNotification() {
        val notif = FirebaseNotification(this)
        // The prompt appears only when the "news" topic check returns false. Both buttons hide it
        // and store true under the consent key, so "yes" and "no" differ only in the
        // subscribeToNews call.
        if (!notif.isTopicCheckedInPrefFirstTime("news")) {
            findViewById<RelativeLayout>(R.id.pref_notif_gseb_news_wrapper).visibility = View.VISIBLE
        }
        findViewById<GujaratiFontButton>(R.id.button_yes).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                notif.subscribeToNews(true)
                findViewById<RelativeLayout>(R.id.pref_notif_gseb_news_wrapper).visibility = View.GONE
                PreferenceManager.getDefaultSharedPreferences(this@NewsActivity).edit()
                        .putBoolean("pref_firebase_topic_consent_news", true).apply()
            }
        })
        findViewById<GujaratiFontButton>(R.id.button_no).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Declining still writes true, recording that the question was answered rather
                // than that consent was given.
                PreferenceManager.getDefaultSharedPreferences(this@NewsActivity).edit()
                        .putBoolean("pref_firebase_topic_consent_news", true).apply()
                findViewById<RelativeLayout>(R.id.pref_notif_gseb_news_wrapper).visibility = View.GONE
            }
        })
    }

    private fun openLink(item: SingleNewsItem) {
        // Any exception from parsing the URL or starting the viewer, such as no app handling the
        // link, is printed and leaves the screen unchanged.
        try {
            val url = item.link
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupToolbar() {
        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        myToolbar.title = getString(R.string.gseb_news)
        setSupportActionBar(myToolbar)
        if (supportActionBar != null) {
            // The up arrow this enables is handled in onOptionsItemSelected, which finishes the
            // activity.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        Global.applyFontForToolbarTitle(this)
    }

    private fun getAdapterItem() {
        API.getAllNews(this, object : FutureCallback<JsonArray> {
            override fun onCompleted(e: Exception?, result: JsonArray?) {
                if (e == null) {
                    // A null error is taken to mean a non-null result. An empty array only hides
                    // the spinner, so neither the list nor the error view becomes visible.
                    if (result!!.size() > 0) {
                        for (i in 0 until result.size()) {
                            val singleNews = result.get(i)
                            val singleNewsObject = singleNews.asJsonObject
                            // Each element is read as an object with id, date_published, text and
                            // link members, all converted to the types shown.
                            val newsId = singleNewsObject.get("id").asInt
                            val item = SingleNewsItem(newsId)

                            item.date = singleNewsObject.get("date_published").asString
                            item.text = singleNewsObject.get("text").asString
                            item.link = singleNewsObject.get("link").asString
                            adapter.add(item)

                        }
                        val progress_loading = findViewById<CircularProgressView>(R.id.progress_loading)
                        progress_loading.visibility = View.GONE
                        val list = findViewById<ListView>(R.id.listview)
                        list.visibility = View.VISIBLE
                    } else {
                        val progress_loading = findViewById<CircularProgressView>(R.id.progress_loading)
                        progress_loading.visibility = View.GONE
                    }
                } else {
                    val progress_loading = findViewById<CircularProgressView>(R.id.progress_loading)
                    progress_loading.visibility = View.GONE
                    val error_view = findViewById<LinearLayout>(R.id.error_view)
                    error_view.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // After finishing on home, the call still falls through to the superclass result.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
