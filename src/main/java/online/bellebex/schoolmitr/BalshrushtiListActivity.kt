/*
 * Shows a list of Balshrushti entries fetched from the API and opens a tapped entry in
 * WebviewActivity, sometimes after an interstitial ad. onCreate builds the adapter and its click
 * handler, shows the spinner, starts the asynchronous fetch, binds the list, wires the retry
 * button and finally calls setupAds. The fetch callback fills the adapter and switches the
 * spinner, list and error views. The click handler reads mInterstitialAd, which setupAds assigns
 * at the end of onCreate.
 */
package online.bellebex.schoolmitr

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.gson.JsonArray
import com.koushikdutta.async.future.FutureCallback
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil

import online.bellebex.schoolmitr.data.SingleBalshrushtiItem
import online.bellebex.schoolmitr.model.RemoveAdsModel

class BalshrushtiListActivity : AppCompatActivity() {
    lateinit var adapter: AbsAdapter
    val TAG = "BalShrishtiListActivity"
    private lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_balshrushti_list)
        setupToolbar()
        adapter = AbsAdapter()
        adapter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val item = AdapterUtil.getHolder(v).item as SingleBalshrushtiItem
                // A new listener replaces the old one on every tap, so it captures the tapped
                // item; once the ad closes, that item opens and the next ad is requested.
                if (mInterstitialAd.isLoaded) {
                    // Open the item once the interstitial is dismissed
                    mInterstitialAd.adListener = (object : AdListener() {
                        override fun onAdClosed() {
                            super.onAdClosed()
                            openBalShrushti(item)
                            loadAnotherAd()
                        }

                        // This listener stays attached after the ad closes, so it also logs a
                        // failure of the reload started by loadAnotherAd.
                        override fun onAdFailedToLoad(p0: LoadAdError) {
                            super.onAdFailedToLoad(p0)
                            Log.d(TAG, "onAdFailedToLoad: $p0")
                        }

                    })
                    mInterstitialAd.show()
                } else {
                    openBalShrushti(item)
                }
            }
        })
        val loadingView = findViewById<CircularProgressView>(R.id.progress_loading)
        loadingView.visibility = View.VISIBLE
        getAdapterItem()
        val listView = findViewById<ListView>(R.id.listview)
        listView.setAdapter(adapter)

        val retryButton = findViewById<GujaratiFontButton>(R.id.retry_button)
        retryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Restarts the screen with its own launching intent and finishes this instance, so
                // the new instance runs the fetch again from a clean list.
                startActivity(intent)
                finish()
            }
        })

        setupAds()

    }

    fun loadAnotherAd() {
        mInterstitialAd.loadAd(AdRequest.Builder().build());
    }

    fun openBalShrushti(balItem: SingleBalshrushtiItem) {
        val intentMagazineOpen = Intent(this, WebviewActivity::class.java);
        // An empty download link falls back to the view link; for example, link_download "" with
        // link_view "x" sends "x" as both the download URL and the page URL.
        if (balItem.linkDowload.equals(""))
            intentMagazineOpen.putExtra(WebviewActivity.EXTRA_DOWNLOAD_URL, balItem.link)
        else
            intentMagazineOpen.putExtra(WebviewActivity.EXTRA_DOWNLOAD_URL, balItem.linkDowload)
        // The save name is built from the item id, so id 12 gives "bal-12".
        intentMagazineOpen.putExtra(WebviewActivity.EXTRA_FILE_SAVE_NAME, "bal-${balItem.id}");
        intentMagazineOpen.putExtra(WebviewActivity.EXTRA_URL, balItem.link);
        intentMagazineOpen.putExtra(WebviewActivity.EXTRA_DOWNLOAD_SIZE, balItem.downloadSize);
        intentMagazineOpen.putExtra(WebviewActivity.EXTRA_PHYSICAL_PAGE_NO, 0);
        intentMagazineOpen.putExtra("extra_toolbar_title", balItem.title);
        startActivity(intentMagazineOpen);
    }

    private fun setupAds() {
        // The ad object is created before the purchase check, so the lateinit field is set in both
        // branches. When ads are removed, no unit id is set and no ad is requested, so isLoaded
        // stays false and taps open items directly.
        mInterstitialAd = InterstitialAd(this);
        if (RemoveAdsModel(this).checkIfPurchasedOffline())
            return
        mInterstitialAd.adUnitId = resources.getString(R.string.admob_full_at_balvibhag_list);
        mInterstitialAd.loadAd(AdRequest.Builder().build());
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        val heading = getString(R.string.balshrushti)
        toolbar.title = heading
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        Global.applyFontForToolbarTitle(this);
    }

    private fun getAdapterItem() {
        // On error, the spinner is hidden and the error view with the retry button appears. An
        // empty array only hides the spinner, leaving the list in its layout state. Each element
        // must carry the keys id, year, name, link_view, link_download and download_size; these
        // map, in that order, to the item's constructor arguments.
        API.getAllBalshrushtti(this, object : FutureCallback<JsonArray> {
            override fun onCompleted(e: Exception?, result: JsonArray?) {
                if (e == null) {
                    if (result!!.size() > 0) {
                        for (i in 0 until result.size()) {
                            val jsonObject = result.get(i).asJsonObject
                            adapter.add(
                                SingleBalshrushtiItem(
                                    jsonObject.get("id").asInt,
                                    jsonObject.get("year").asString,
                                    jsonObject.get("name").asString,
                                    jsonObject.get("link_view").asString,
                                    jsonObject.get("link_download").asString,
                                    jsonObject.get("download_size").asDouble
                                )
                            )
                        }
                        // The list is made visible only after the items are added, so it does not
                        // appear while the data is still loading.
                        val loadingView = findViewById<CircularProgressView>(R.id.progress_loading)
                        loadingView.visibility = View.GONE
                        val listView = findViewById<ListView>(R.id.listview)
                        listView.visibility = View.VISIBLE
                    } else {
                        val loadingView = findViewById<CircularProgressView>(R.id.progress_loading)
                        loadingView.visibility = View.GONE
                    }
                } else {
                    val loadingView = findViewById<CircularProgressView>(R.id.progress_loading)
                    loadingView.visibility = View.GONE
                    val errorView = findViewById<LinearLayout>(R.id.error_view)
                    errorView.visibility = View.VISIBLE
                }
            }

        })
    }

    /**
     * The toolbar's up arrow, enabled in setupToolbar, closes this screen; the event is still
     * passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
