/*
 * Shows the essays for one class, fetched from the server one language at a time, and opens a
 * chosen essay in EssaySingleActivity. onCreate reads the class id and wires the adapter's click
 * handler, the retry button and the language tabs, then loads the GU list and the interstitial ad.
 * Each tab selection calls getAdapterItem, which clears the adapter and refills it from an async
 * callback, while lastRequest lets only the newest request change the screen. A click first shows
 * the interstitial if one is loaded and opens the essay after the ad closes; otherwise it opens
 * the essay at once.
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
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.koushikdutta.async.future.FutureCallback
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil

import online.bellebex.schoolmitr.data.SingleEssayItem
import online.bellebex.schoolmitr.model.RemoveAdsModel

class EssayListActivity : AppCompatActivity() {

    /**
     * Class id sent to the API; it stays 6 when the starting intent has no EXTRA_CLASS_ID.
     */
    var idOfClass: Int = 6
    lateinit var adapter: AbsAdapter
    /**
     * Counter of list requests: each getAdapterItem call increments it, and only the callback
     * holding the current value is applied.
     */
    private var lastRequest: Int = 0
    /**
     * Assigned in setupAds at the end of onCreate; the click handler and loadAnotherAd both read
     * it.
     */
    private lateinit var mInterstitialAd: InterstitialAd

    val TAG:String = "EssayListActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_essay_list)

        setupToolbar()

        idOfClass = intent.getIntExtra(ClassActivity.EXTRA_CLASS_ID,6)

        adapter = AbsAdapter()
        adapter.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The clicked row's holder item is cast to SingleEssayItem, which is the only
                    // type this activity adds to the adapter.
                    val item = AdapterUtil.getHolder(view).item as SingleEssayItem
                    if (mInterstitialAd.isLoaded) {
                        // The listener is set just before show, so the essay opens only after the
                        // user closes the ad, and a fresh ad is then requested for the next click.
                        mInterstitialAd.adListener = object : AdListener() {
                            override fun onAdClosed() {
                                super.onAdClosed()
                                openSingleEssay(item)

                                // Load next ad
                                loadAnotherAd()
                            }

                            override fun onAdFailedToLoad(p0: LoadAdError) {
                                super.onAdFailedToLoad(p0)
                                Log.d(TAG,"onAdFailedToLoad: "+p0)
                            }
                        }
                        mInterstitialAd.show()
                    } else {
                        // No ad is ready, which also covers the case where ads were removed and
                        // none was requested, so the essay opens directly.
                        openSingleEssay(item)
                    }
                }
            })

        val loadingView = findViewById<CircularProgressView>(R.id.progress_loading)
        loadingView.visibility = View.VISIBLE

        val listView = findViewById<ListView>(R.id.listview)
        listView.adapter = adapter

        val retryApp = findViewById<GujaratiFontButton>(R.id.retry_button)
        retryApp.setOnClickListener{
            // Restarting with the same intent keeps EXTRA_CLASS_ID, so the new instance loads the
            // same class and starts again from the GU list.
            val intent =
                this@EssayListActivity.intent
            this@EssayListActivity.finish()
            this@EssayListActivity.startActivity(intent)
        }

        val tab = findViewById<TabLayout>(R.id.tab)
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if(tab != null) {
                    // Tab positions 0, 1 and 2 map to the language codes GU, HI and EN; any other
                    // position is ignored.
                    when (tab.position) {
                        0 -> {
                            //GU
                            getAdapterItem("GU")
                        }
                        1 -> {
                            //HI
                            getAdapterItem("HI")
                        }
                        2 -> {
                            //EN
                            getAdapterItem("EN")
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        // The tab listener reacts to selection changes, so the first list is requested here with
        // GU, the code for position 0.
        getAdapterItem("GU")

        setupAds()
    }//OnCreate

    /**
     * Called from onAdClosed so that the next click can show a new ad; it reuses the ad unit id
     * set in setupAds.
     */
    internal fun loadAnotherAd(){
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
    }

    private fun setupAds() {

        //loading Ad
        mInterstitialAd = InterstitialAd(this)

        val removeAdsModel = RemoveAdsModel(this)
        if(removeAdsModel.checkIfPurchasedOffline()){
            return
        }

        mInterstitialAd.adUnitId = resources.getString(R.string.admob_full_at_essay)
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
    }

    private fun setupFullScreenAd() {
    }

    /**
     * Passes the item's fields as extras. EssaySingleActivity reads the id, title, writer and
     * language, and fetches the essay body again by id.
     */
    internal fun openSingleEssay(item: SingleEssayItem){
        val intent = Intent(this, EssaySingleActivity::class.java)
        intent.putExtra("extra_essay_id", item.id)
        intent.putExtra("extra_essay_title", item.title)
        intent.putExtra("extra_essay", item.essay)
        intent.putExtra("extra_essay_writer", item.writer)
        intent.putExtra("extra_essay_language", item.language)
        startActivity(intent)
    }

    private fun setupToolbar() {

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        val title = getString(R.string.essay)

        toolbar.title = title
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            // Shows the up arrow, which onOptionsItemSelected handles as android.R.id.home.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // Apply Custom Font
        Global.applyFontForToolbarTitle(this)
    }

    private fun getAdapterItem(language:String){
        // The list is cleared before the request, and an answer to an earlier request is dropped,
        // so a tab switch never mixes languages. The new items arrive later through the
        // callback.
        adapter.clear()
        // Example: selecting HI while the GU request is still pending gives GU request 1 and HI
        // request 2. When GU's answer arrives, 1 != 2, so it returns without touching the adapter
        // or the views.
        val request = ++lastRequest
        API.getEssayByStdAndLanguage(this,idOfClass,language,object : FutureCallback<JsonArray> {
            override fun onCompleted(e: Exception?, result: JsonArray?) {
                if (request != lastRequest) return
                if (e == null) {
                    //success
                    if(result!!.size() > 0) {
                        // Each object must carry id, title, writer, language, min_std and max_std.
                        // A missing key makes get return null, and the conversion then fails.
                        for (i in 0 until result.size()) {
                            val jsonObject = result.get(i).asJsonObject
                            val id = jsonObject.get("id").asInt
                            val title = jsonObject.get("title").asString

                            val singleEssayItem =
                                SingleEssayItem(
                                    id,
                                    title
                                )

                            singleEssayItem.writer = jsonObject.get("writer").asString
                            singleEssayItem.language = jsonObject.get("language").asString
                            singleEssayItem.minStd = jsonObject.get("min_std").asInt
                            singleEssayItem.maxStd = jsonObject.get("max_std").asInt

                            adapter.add(singleEssayItem)
                        }

                        //hide loading view
                        findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.GONE
                        //hide error view
                        findViewById<LinearLayout>(R.id.error_view).visibility = View.GONE
                        // The list view is made visible only in this branch, where at least one
                        // item was added.
                        findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                        //show list view
                        findViewById<ListView>(R.id.listview).visibility = View.VISIBLE
                    }else{
                        findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.GONE
                        //hide error view
                        findViewById<LinearLayout>(R.id.error_view).visibility = View.GONE
                        // An empty array counts as a success with no essays, so the empty view
                        // replaces the error view and the list view's visibility is left as it
                        // was.
                        findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                    }
                }else{
                    //error
                    findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.GONE
                    //show error view
                    findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                    // A failed request hides the empty view and shows the error view, whose retry
                    // button restarts the activity.
                    findViewById<LinearLayout>(R.id.error_view).visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // Up finishes this activity, and the item is still passed to super afterwards.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
