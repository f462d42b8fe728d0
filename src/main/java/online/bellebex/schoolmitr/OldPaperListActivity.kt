/*
 * Shows old exam papers for one standard, semester and year, fetched as JSON and grouped by
 * subject into a list, and opens a paper's page or its solution videos when asked. onCreate reads
 * the intent extras into the fields first, because the request started in init uses idOfClass,
 * idOfSem and year. The async callback fills data (flat, in server order) and dataGroup (per
 * subject), and feeds the groups to the adapter. The public openFullAdFor* methods show a loaded
 * interstitial first and open the content when it is closed, or open the content at once when no
 * ad is loaded. The share menu rebuilds a text message from data.
 */
package online.bellebex.schoolmitr

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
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
import java.io.Serializable
import online.bellebex.schoolmitr.data.ChapterSingle
import online.bellebex.schoolmitr.data.GroupOldPaperItem
import online.bellebex.schoolmitr.data.SingleOldpaperItem
import online.bellebex.schoolmitr.model.RemoveAdsModel

class OldPaperListActivity : AppCompatActivity() {
    lateinit var adapter: AbsAdapter
    var idOfSem: Int = 0
    var idOfClass: Int = 10
    var idOfStream: Int = 1
    var year : Int = 2017
    var data: MutableList<SingleOldpaperItem> = arrayListOf()
    /**
     * Keyed by subject_id; mutableMapOf keeps insertion order, so groups appear in the order their
     * subject is first seen in the response.
     */
    var dataGroup : MutableMap<Int, GroupOldPaperItem> = mutableMapOf()
    private lateinit var mInterstitialAd : InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_old_paper_list)

        setupToolbar()
        init()
        // Finishing and restarting with the same intent relaunches with the same extras and fresh,
        // empty data and dataGroup fields.
        findViewById<GujaratiFontButton>(R.id.retry_button).setOnClickListener {
            finish()
            startActivity(intent)
        }

        setupAds()
    }

    private fun setupAds() {
        // Created before the purchase check so the lateinit field is set on every path; when ads
        // are removed nothing is loaded, isLoaded stays false and the openFullAdFor* methods go
        // straight to the content.
        mInterstitialAd = InterstitialAd(this)
        if (RemoveAdsModel(this).checkIfPurchasedOffline()) {
            return
        }
        mInterstitialAd.adUnitId = resources.getString(R.string.admob_full_at_old_paper)
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }

    private fun setupToolbar() {
        // Defaults apply when an extra is absent: class 10, semester 0, stream 1, year 2017.
        idOfClass = intent.getIntExtra(ClassActivity.EXTRA_CLASS_ID, 10)
        idOfSem = intent.getIntExtra(ClassActivity.EXTRA_SATRA_ID, 0)
        idOfStream = intent.getIntExtra(ClassActivity.EXTRA_STREAM_ID, 1)
        year = intent.getIntExtra(EXTRA_YEAR, 2017)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_main)
        // A semester of 0 means none, so the semester suffix is left out of the title.
        toolbar.title = if (idOfSem == 0) {
            "${resources.getString(R.string.old_paper_activity_title)} – $year – ધો. $idOfClass"
        } else {
            "${resources.getString(R.string.old_paper_activity_title)} – $year – ધો. $idOfClass (સત્ર $idOfSem)"
        }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)
    }

    private fun init() {
        adapter = AbsAdapter()
        // The spinner stays visible until the async callback in getAdapterItem hides it on either
        // outcome.
        findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.VISIBLE
        getAdapterItem()
        // The list is shown at once with an empty adapter; the callback fills it later through
        // adapter.addAll.
        findViewById<ListView>(R.id.listview).visibility = View.VISIBLE
        findViewById<ListView>(R.id.listview).adapter = adapter
    }

    fun openFullAdForVideo(item: SingleOldpaperItem) {
        if (mInterstitialAd.isLoaded) {
            // The listener is replaced on every call so that closing the ad opens the item that
            // was tapped last.
            mInterstitialAd.adListener = object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    openVideoView(item)
                    // The next ad is requested only after this one closes, so a second tap before
                    // it loads skips the ad and opens the content directly.
                    loadAnotherAd()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    // A load failure is only logged; isLoaded then stays false and later taps open
                    // the content without an ad.
                    Log.d(TAG, "onAdFailedToLoad: $adError")
                }
            }
            mInterstitialAd.show()
        } else {
            openVideoView(item)
        }
    }

    private fun loadAnotherAd() {
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }

    fun openVideoView(item: SingleOldpaperItem) {
        val intent = Intent(this, VideoListActivity::class.java)
        val singleChapterItem = ChapterSingle("1")
        singleChapterItem.name = item.subject_name.plus(" ").plus(resources.getString(R.string.solution))
        // Blank links are skipped, so slots can be sparse: with only video_1 and video_3 set,
        // slots 1 and 3 are filled and 2 is left out.
        if (item.video_1.isNotBlank()) {
            singleChapterItem.videoList[1] = item.video_1
            singleChapterItem.videoTitleList[1] = "Solution 1"
        }
        if (item.video_2.isNotBlank()) {
            singleChapterItem.videoList[2] = item.video_2
            singleChapterItem.videoTitleList[2] = "Solution 2"
        }
        if (item.video_3.isNotBlank()) {
            singleChapterItem.videoList[3] = item.video_3
            singleChapterItem.videoTitleList[3] = "Solution 3"
        }
        if (item.video_4.isNotBlank()) {
            singleChapterItem.videoList[4] = item.video_4
            singleChapterItem.videoTitleList[4] = "Solution 4"
        }
        if (item.video_5.isNotBlank()) {
            singleChapterItem.videoList[5] = item.video_5
            singleChapterItem.videoTitleList[5] = "Solution 5"
        }

        intent.putExtra("extra_chapter_single", singleChapterItem as Serializable)
        startActivity(intent)
    }

    fun openFullAdForPaper(item: SingleOldpaperItem) {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.adListener = object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    openWebView(item)
                    loadAnotherAd()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    Log.d(TAG, "onAdFailedToLoad: $adError")
                }
            }
            mInterstitialAd.show()
        } else {
            openWebView(item)
        }
    }

    private fun setupFullScreenAd() {

    }

    private fun openWebView(item: SingleOldpaperItem) {
        val intent = Intent(this, WebviewActivity::class.java)

        // With no download link, the view link is passed as the download URL too.
        if (item.download_link == "") {
            intent.putExtra(WebviewActivity.EXTRA_DOWNLOAD_URL, item.view_link)
        } else {
            intent.putExtra(WebviewActivity.EXTRA_DOWNLOAD_URL, item.download_link)
        }

        // For example subject Maths, school X, type Board and standard 10 give
        // "oldpaper-Maths-X-Board-STD10"; an NCERT subject name already carries its " (NCERT)"
        // suffix here.
        intent.putExtra(
            WebviewActivity.EXTRA_FILE_SAVE_NAME,
            "oldpaper-".plus(item.subject_name)
                .plus("-${item.school}-${item.type}-STD${item.standard_id}")
        )

        intent.putExtra(WebviewActivity.EXTRA_URL, item.view_link)
        intent.putExtra(WebviewActivity.EXTRA_DOWNLOAD_SIZE, item.download_size)
        intent.putExtra(WebviewActivity.EXTRA_PHYSICAL_PAGE_NO, 0)
        intent.putExtra("extra_toolbar_title", "${item.subject_name} - ${item.school} - ${item.year}")

        startActivity(intent)
    }

    private fun getAdapterItem() {
        // The callback runs later; until then data and dataGroup are empty, so a share sent before
        // it finishes lists no papers.
        API.getOldPaperListByYear(
            this,
            idOfClass,
            idOfSem,
            year,
            FutureCallback<JsonArray> { e, result ->
                if (e == null && result.size() > 0) {
                    for (i in 0 until result.size()) {
                        val jsonObject = result.get(i).asJsonObject
                        val item =
                            SingleOldpaperItem()
                        item.id = jsonObject["id"].asInt
                        item.subject_id = jsonObject["subject_id"].asInt
                        item.subject_name = jsonObject["subject_name"].asString
                        item.school = jsonObject["school"].asString
                        item.type = jsonObject["type"].asString
                        item.year = jsonObject["year"].asInt
                        item.standard_id = jsonObject["standard_id"].asInt
                        item.view_link = jsonObject["view_link"].asString
                        item.download_link = jsonObject["download_link"].asString
                        item.subject_is_ncert = jsonObject["subject_is_ncert"].asInt
                        item.download_size = jsonObject["download_size"].asDouble

                        item.video_1 = jsonObject["video_1"].asString
                        item.video_2 = jsonObject["video_2"].asString
                        item.video_3 = jsonObject["video_3"].asString
                        item.video_4 = jsonObject["video_4"].asString
                        item.video_5 = jsonObject["video_5"].asString

                        // The suffix is added before grouping, so the changed name is also used in
                        // the share text, the file name and the toolbar title of opened items.
                        if (item.subject_is_ncert == 1) {
                            item.subject_name = item.subject_name.plus(" (NCERT)")
                        }

                        // Index i equals the current size, since data starts empty and grows by
                        // one per object.
                        data.add(i, item)
                    }
                    // Group the papers by subject
                    for (i in 0 until result.size()) {
                        val item = data[i]
                        // Example: subject_ids 5, 7, 5 give two groups, 5 with the first and third
                        // papers and 7 with the second, in that order.
                        if (dataGroup.containsKey(item.subject_id)) {
                            val v = dataGroup[item.subject_id]
                            v!!.oldpaperItem.add(item)
                        } else {
                            val groupOldPaperItem = GroupOldPaperItem()
                            groupOldPaperItem.oldpaperItem.add(item)
                            dataGroup[item.subject_id] = groupOldPaperItem
                        }
                    }
                    // Only the grouped values reach the adapter; data keeps the flat list for
                    // sharing.
                    adapter.addAll(dataGroup.values.toList())

                    findViewById<CircularProgressView>(R.id.progress_loading).visibility =
                        View.GONE
                } else {
                    findViewById<CircularProgressView>(R.id.progress_loading).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.error_view).visibility = View.VISIBLE
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true below keeps the inflated share menu shown.
        menuInflater.inflate(R.menu.menu_share_only_white, menu)
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // After finish the call still falls through to super.onOptionsItemSelected below.
            android.R.id.home -> finish()
            R.id.action_share -> {
                val semText = "(Semester – $idOfSem)"
                // A semester of 0 leaves the semester text out of the header line.
                val sem_string = if (idOfSem.equals(0))
                {
                    ""
                } else
                {
                    semText
                }
                var message =
                    "*Old Papers (Year: $year)*\n"
                message = message.plus("*STD – $idOfClass $sem_string*\n\n")

                for (singleItem in data) {
                    // Papers without a download link share type, school and view link; papers with
                    // one share only the subject and download link.
                    message = if (singleItem.download_link.isEmpty()) {
                        message
                            .plus(singleItem.subject_name).plus("\n")
                            .plus(singleItem.type).plus("\n")
                            .plus(singleItem.school).plus("\n")
                            .plus(singleItem.view_link).plus("\n\n")
                    } else {
                        message
                            .plus(singleItem.subject_name).plus("\n")
                            .plus(singleItem.download_link).plus("\n\n")
                    }
                }
                Global.shareTextWithAppLink(this, message, this.resources.getString(R.string.share))
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Intent extra key for the year, read in setupToolbar with 2017 as the default.
         */
        val EXTRA_YEAR = "extra_year"
        val TAG = "OldPaperListActivity"
    }
}
