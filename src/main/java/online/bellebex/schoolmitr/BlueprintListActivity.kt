/*
 * Loads the blueprint, syllabus and sample-paper records for one standard and semester and shows
 * them as one list row per record id, with loading, empty and error states. onCreate sets up the
 * toolbar first, because it reads idOfClass and idOfSem from the intent, then calls init, which
 * starts the request, and then setupAds. The network callback merges rows that share an id into a
 * SingleBlueprintItem and adds them to the adapter. Tapping a row's share button sends a text
 * message. Its other buttons may show an interstitial, then openWebView opens WebviewActivity with
 * the chosen document's links.
 */
package online.bellebex.schoolmitr

import android.os.Bundle
import android.util.Log
import android.content.Intent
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
import com.google.gson.JsonElement
import com.koushikdutta.async.future.FutureCallback
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil

import online.bellebex.schoolmitr.data.SingleBlueprintItem
import online.bellebex.schoolmitr.model.RemoveAdsModel

class BlueprintListActivity : AppCompatActivity() {
    val TAG = "BlurpintListActivity"

    lateinit var adapter: AbsAdapter
    /**
     * These defaults match the fallbacks in setupToolbar's getIntExtra calls, and setupToolbar
     * replaces them before any request is made; idOfSem 0 means no semester part in the toolbar
     * title.
     */
    var idOfClass = 10
    var idOfSem = 0
    var idOfStream = 1

    private lateinit var mInterstitialAd: InterstitialAd


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blueprint_list)
        // Must run before init, because getAdapterItem sends idOfClass and idOfSem as they stand
        // when it is called.
        setupToolbar()
        init()
        setupAds()
    }

    /**
     * The interstitial is created before the purchase check so that the lateinit field is always
     * set, since the click handler reads isLoaded. When ads are removed, no ad unit is set and
     * nothing is loaded, so isLoaded stays false and every click opens the page directly.
     */
    private fun setupAds() {
        mInterstitialAd = InterstitialAd(this)

        if (RemoveAdsModel(this).checkIfPurchasedOffline()) {
            return
        }

        mInterstitialAd.adUnitId = resources.getString(R.string.admob_full_at_blueprint)

        // Loading is asynchronous; a click that arrives before the ad is ready skips the ad.
        mInterstitialAd.loadAd(AdRequest.Builder().build())

    }

    /**
     * Wires row clicks, shows the spinner, starts the fetch and attaches the adapter, which is
     * empty until the callback fills it.
     */
    private fun init() {
        adapter = AbsAdapter()
        adapter.setOnClickListener {
            val holder = AdapterUtil.getHolder(it)
            val item = holder.item as SingleBlueprintItem

            // The share text lists only the links that are non-empty. For example, standard 10
            // "Science" with only a blueprint link gives "*STD: 10 – Science*", a blank line, then
            // "Blueprint: <link>" and a trailing blank line.
            if (it.id == R.id.btn_share) {
                var msgToShare = "*STD: " + item.standardId + " – " + item.subject_name + "*\n\n"
                if (item.view_link_blueprint.isNotEmpty()) {
                    msgToShare += "Blueprint: " + item.view_link_blueprint + "\n\n"
                }

                if (item.view_link_sample_paper.isNotEmpty()) {
                    msgToShare += "Sample Paper: " + item.view_link_sample_paper + "\n\n"
                }

                if (item.view_link_syllabus.isNotEmpty()) {
                    msgToShare += "Syllabus: " + item.view_link_syllabus
                }

                Global.shareTextWithAppLink(this, msgToShare, "Share Blueprint")
                // Sharing returns here, so it never shows the interstitial.
                return@setOnClickListener
            }


            // Any clicked view other than the syllabus or sample-paper buttons counts as a
            // blueprint click. These strings must match the branches in openWebView.
            var type = "blueprint"
            when (it.id) {
                R.id.btn_syllabus -> {
                    type = "syllabus"
                }
                R.id.btn_sample_paper -> {
                    type = "sample-paper"
                }

            }

            // The listener is replaced on every click so that onAdClosed opens the item and type
            // of this click. After closing, a fresh ad is requested. If that load fails, only a
            // log line is written and isLoaded stays false, so later clicks go straight to
            // openWebView.
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        openWebView(type, item)
                        loadAnotherAd()
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        Log.d(TAG, "onAdFailedToLoad: $loadAdError")

                    }
                }

                mInterstitialAd.show()
            } else {
                openWebView(type, item)
            }

        }

        // The spinner is hidden again in every branch of the fetch callback.
        findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.VISIBLE
        getAdapterItem()
        findViewById<ListView>(R.id.listview).adapter = adapter
        // Retry restarts the activity with the same intent, so setupToolbar re-reads the extras
        // and the fetch runs again.
        findViewById<GujaratiFontButton>(R.id.retry_button).setOnClickListener{
            finish()
            startActivity(intent)
        }

    }

    internal fun loadAnotherAd() {
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }

    /**
     * Builds the WebviewActivity intent from the three link sets of the item; an unmatched type
     * adds only the page-number extra. Only the blueprint title includes the standard. The save
     * name joins type, standard, semester and subject: standard 10, semester 1, "Maths" gives
     * "blueprint-std-10-sem-1-Maths".
     */
    internal fun openWebView(type: String, item: SingleBlueprintItem) {
        val intent = Intent(this@BlueprintListActivity, WebviewActivity::class.java)

        when (type) {
            "blueprint" -> {
                intent.putExtra(
                    "extra_toolbar_title",
                    resources.getString(R.string.blueprint) + " – " + item.subject_name + " - ધો. " + idOfClass
                )

                intent.putExtra(
                    WebviewActivity.EXTRA_FILE_SAVE_NAME,
                    "blueprint-std-${idOfClass}-sem-${idOfSem}-${item.subject_name}"
                )

                intent.putExtra(
                    WebviewActivity.EXTRA_URL,
                    item.view_link_blueprint
                )

                intent.putExtra(WebviewActivity.EXTRA_DOWNLOAD_URL, item.download_link_blueprint)
                intent.putExtra(WebviewActivity.EXTRA_DOWNLOAD_SIZE, item.download_size_blueprint)

            }
            "syllabus" -> {
                intent.putExtra(
                    "extra_toolbar_title",
                    resources.getString(R.string.syllabus) + " – " + item.subject_name
                )

                intent.putExtra(
                    WebviewActivity.EXTRA_FILE_SAVE_NAME,
                    "syllabus-std-${idOfClass}-sem-${idOfSem}-${item.subject_name}"
                )

                intent.putExtra(
                    WebviewActivity.EXTRA_URL,
                    item.view_link_syllabus
                )

                intent.putExtra(WebviewActivity.EXTRA_DOWNLOAD_URL, item.download_link_syllabus)
                intent.putExtra(WebviewActivity.EXTRA_DOWNLOAD_SIZE, item.download_size_syllabus)

            }
            "sample-paper" -> {
                intent.putExtra(
                    "extra_toolbar_title",
                    resources.getString(R.string.sample_paper) + " – " + item.subject_name
                )

                intent.putExtra(
                    WebviewActivity.EXTRA_FILE_SAVE_NAME,
                    "sample-paper-std-${idOfClass}-sem-${idOfSem}-${item.subject_name}"
                )

                intent.putExtra(
                    WebviewActivity.EXTRA_URL,
                    item.view_link_sample_paper
                )

                intent.putExtra(
                    WebviewActivity.EXTRA_DOWNLOAD_URL,
                    item.download_link_sample_paper
                )
                intent.putExtra(
                    WebviewActivity.EXTRA_DOWNLOAD_SIZE,
                    item.download_size_sample_paper
                )


            }
        }

        // Every type opens at page 0.
        intent.putExtra(
            WebviewActivity.EXTRA_PHYSICAL_PAGE_NO,
            0
        )


        startActivity(intent)
    }


    /**
     * Each JSON row carries one document type for a record id. Rows sharing an id are merged into
     * one SingleBlueprintItem, and LinkedHashMap keeps the ids in the order they first appear. For
     * example, rows {id 5, blueprint} and {id 5, syllabus} become one item with both link sets.
     * Every row must have the "id" and "type" fields, and each first row per id must also have the
     * subject fields.
     */
    private fun getAdapterItem() {
        val map = LinkedHashMap<Int, SingleBlueprintItem>()


        API.getBlueprintByStd(
            this@BlueprintListActivity,
            idOfClass,
            idOfSem,
            object : FutureCallback<JsonArray> {
                override fun onCompleted(e: Exception?, result: JsonArray?) {

                    // With no exception, result is assumed non-null by the !! below.
                    if (e == null) {
                        if (result!!.size() > 0) {
                            for (i in 0 until result.size()) {
                                val currentObj: JsonElement = result.get(i)

                                val currentJsonObject = currentObj.asJsonObject

                                val cid = currentJsonObject.get("id").asInt
                                val cType = currentJsonObject.get("type").asString

                                // A repeated id only overwrites the link fields for its type.
                                // Subject fields come from the first row with that id, and a
                                // second row of the same type replaces the earlier links.
                                if (map.containsKey(cid)) {
                                    val existingItem = map.get(cid)!!

                                    when (cType) {
                                        "blueprint" -> {
                                            existingItem.view_link_blueprint =
                                                currentJsonObject.get("view_link").asString
                                            existingItem.download_link_blueprint =
                                                currentJsonObject.get("download_link").asString
                                            existingItem.download_size_blueprint =
                                                currentJsonObject.get("download_size").asDouble
                                        }
                                        "syllabus" -> {
                                            existingItem.view_link_syllabus =
                                                currentJsonObject.get("view_link").asString
                                            existingItem.download_link_syllabus =
                                                currentJsonObject.get("download_link").asString
                                            existingItem.download_size_syllabus =
                                                currentJsonObject.get("download_size").asDouble
                                        }

                                        "sample-paper" -> {

                                            existingItem.view_link_sample_paper =
                                                currentJsonObject.get("view_link").asString
                                            existingItem.download_link_sample_paper =
                                                currentJsonObject.get("download_link").asString
                                            existingItem.download_size_sample_paper =
                                                currentJsonObject.get("download_size").asDouble
                                        }

                                    }

                                } else {
                                    // An unmatched type still creates the item, but it has no
                                    // links of any kind.
                                    val cSubObj = SingleBlueprintItem(cid)
                                    cSubObj.standardId = currentJsonObject.get("standard_id").asInt
                                    cSubObj.subject_id = currentJsonObject.get("subject_id").asInt
                                    cSubObj.semester_no = currentJsonObject.get("semester_no").asInt
                                    cSubObj.subject_name =
                                        currentJsonObject.get("subject_name").asString
                                    cSubObj.subject_is_ncert =
                                        currentJsonObject.get("subject_is_ncert").asInt

                                    // The suffix becomes part of subject_name, so share text,
                                    // toolbar titles and save names all include " (NCERT)".
                                    if (cSubObj.subject_is_ncert == 1) {
                                        cSubObj.subject_name += " (NCERT)"
                                    }

                                    when (cType) {
                                        "blueprint" -> {
                                            cSubObj.view_link_blueprint =
                                                currentJsonObject.get("view_link").asString
                                            cSubObj.download_link_blueprint =
                                                currentJsonObject.get("download_link").asString
                                            cSubObj.download_size_blueprint =
                                                currentJsonObject.get("download_size").asDouble
                                        }
                                        "syllabus" -> {
                                            cSubObj.view_link_syllabus =
                                                currentJsonObject.get("view_link").asString
                                            cSubObj.download_link_syllabus =
                                                currentJsonObject.get("download_link").asString
                                            cSubObj.download_size_syllabus =
                                                currentJsonObject.get("download_size").asDouble
                                        }
                                        "sample-paper" -> {
                                            cSubObj.view_link_sample_paper =
                                                currentJsonObject.get("view_link").asString
                                            cSubObj.download_link_sample_paper =
                                                currentJsonObject.get("download_link").asString
                                            cSubObj.download_size_sample_paper =
                                                currentJsonObject.get("download_size").asDouble
                                        }
                                    }


                                    map[cid] = cSubObj
                                }
                            }

                            // Items are added in first-seen id order, after all rows are merged,
                            // so no row is shown half-built.
                            for ((_, value) in map) {
                                adapter.add(value)
                            }

                            findViewById<CircularProgressView>(R.id.progress_loading).visibility =
                                View.GONE
                            findViewById<ListView>(R.id.listview).visibility = View.VISIBLE
                        } else {
                            findViewById<CircularProgressView>(R.id.progress_loading).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.empty_wrapper).visibility = View.VISIBLE
                        }
                    } else {
                        // Any exception from the request shows the error view instead of the list.
                        findViewById<CircularProgressView>(R.id.progress_loading).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.error_view).visibility = View.VISIBLE
                    }

                }
            })

    }

    /**
     * Besides building the title, this stores the three intent extras that the rest of the
     * activity uses. A semester above 0 adds it in brackets: standard 10, semester 2 gives the
     * title string, then " – ધો. 10 (સત્ર 2)". Otherwise only the standard is appended.
     */
    private fun setupToolbar() {
        idOfClass = intent.getIntExtra(ClassActivity.EXTRA_CLASS_ID, 10)
        idOfSem = intent.getIntExtra(ClassActivity.EXTRA_SATRA_ID, 0)
        idOfStream = intent.getIntExtra(ClassActivity.EXTRA_STREAM_ID, 1)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        val appTitle: String

        if (idOfSem > 0) appTitle =
            getString(R.string.blueprint_n_more_activity_title) + " – ધો. " + idOfClass + " (સત્ર " + idOfSem + ")"
        else appTitle =
            getString(R.string.blueprint_n_more_activity_title) + " – ધો. " + idOfClass

        toolbar.title = appTitle

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs after setSupportActionBar, once the toolbar title has been set.
        Global.applyFontForToolbarTitle(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the activity; the event is still passed to the superclass, whose
        // return value is used.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
