/*
 * Shows the chapters of one book passed in by intent and sends each chapter to its reader, video
 * list, MCQ quiz or guide. onCreate reads the class, satra and subject ids and the serialized
 * book, then builds the toolbar title. It wires one click listener for all card buttons, fills the
 * adapter from the book's chapters and prepares the interstitial ad. A resource request keyed by
 * book id later adds video, guide and MCQ data to those same adapter items and collapses the
 * loading banner. Most open actions first show a loaded interstitial, run the action from its
 * close callback and then request the next ad.
 */
package online.bellebex.schoolmitr

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.gson.JsonObject
import com.koushikdutta.async.future.FutureCallback
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil
import java.io.File
import java.io.Serializable
import java.util.TreeMap
import online.bellebex.schoolmitr.data.ChapterList
import online.bellebex.schoolmitr.data.ChapterSingle
import online.bellebex.schoolmitr.guide.GuideListActivity
import online.bellebex.schoolmitr.model.RemoveAdsModel

class ChapterSelectActivity : AppCompatActivity() {

    companion object {
        val EXTRA_BOOK_URL = "extra_book_url"
    }

    internal lateinit var adapter: AbsAdapter
    internal lateinit var mToolbar: Toolbar
    /**
     * Holds only what ChapterList() starts with plus the class, satra and subject ids set in
     * onCreate. It is forwarded whole to NewBookActivity, while the rows shown come from sbc.
     */
    var chapterList: ChapterList
    lateinit var sbc: SingleBookClass /* SingleBookClass obtained via intent from
    BookSelectActivity has Book name and its valid chapters. It is used to filter extra
    chapters from API and to get and pass original book name to next activity. */
    internal var idOfClass: Int = 0
    internal var idOfSatra: Int = 0
    internal var idOfSubject: Int = 0

    internal var subjectName = ""

    internal lateinit var pgLoadingVideo: ProgressBar
    internal lateinit var tvLoadingVideo: GujaratiFontBold

    val TAG = "ChapterSelectActivity"

    init {
        chapterList = ChapterList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chapter_select)
        pgLoadingVideo = findViewById(R.id.loading_videos_progress)
        tvLoadingVideo = findViewById(R.id.loading_videos)

        var starterIntent = intent
        // Missing extras fall back to class 6, satra 0 and subject 1.
        idOfClass = starterIntent.getIntExtra(ClassActivity.EXTRA_CLASS_ID, 6)
        idOfSatra = starterIntent.getIntExtra(ClassActivity.EXTRA_SATRA_ID, 0)
        idOfSubject = starterIntent.getIntExtra(BookSelectActivity.EXTRA_SUBJECT_ID, 1)
        subjectName = starterIntent.getStringExtra(ClassActivity.EXTRA_SUBJECT_NAME)
        sbc = starterIntent.getSerializableExtra(BookSelectActivity.EXTRA_SINGLE_BOOK) as
                SingleBookClass

        mToolbar = findViewById(R.id.mToolbar)
        mToolbar.title = "ધોરણ 7 – પ્રથમ સત્ર"
        // A satra of 0 leaves the satra part out of the title. For example, class 7 with satra 1
        // gives the subject name, class 7 and satra 1 in brackets.
        if(idOfSatra == 0) {
            mToolbar.title = subjectName+" – ધોરણ $idOfClass"
        } else {
            mToolbar.title = subjectName+" – ધોરણ $idOfClass (સત્ર $idOfSatra)"
        }
        setSupportActionBar(mToolbar)
        if(supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        Global.applyFontForToolbarTitle(this)

        // One listener serves every clickable view in a row. The holder of the tapped view yields
        // its ChapterSingle, and the view id picks the action.
        adapter = AbsAdapter()
        adapter.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                var chapterSingle = AdapterUtil.getHolder(v).item as
                        ChapterSingle
                when(v?.id) {
                    R.id.card_main_btn -> {
                        // When an ad is ready, the listener is replaced on each click so that
                        // closing the ad opens this row's chapter and then starts loading the next
                        // ad. A load failure is only logged, and with no ad ready the book opens
                        // at once.
                        if(mInterstitialAd.isLoaded)
                        {
                            mInterstitialAd.adListener = object:AdListener() {
                                override fun onAdClosed() {
                                    super.onAdClosed()
                                    openBook(chapterSingle)
                                    loadAnotherAd()
                                }

                                override fun onAdFailedToLoad(p0: LoadAdError) {
                                    super.onAdFailedToLoad(p0)
                                    Log.d(TAG, "onAdFailedToLoad: "+p0)
                                }
                            }
                            mInterstitialAd.show()
                        } else {
                            openBook(chapterSingle)
                        }
                    }
                    R.id.card_video_button -> {
                        if(mInterstitialAd.isLoaded)
                        {
                            mInterstitialAd.adListener = object:AdListener() {
                                override fun onAdClosed() {
                                    super.onAdClosed()
                                    openVideo(chapterSingle)
                                    loadAnotherAd()
                                }

                                override fun onAdFailedToLoad(p0: LoadAdError) {
                                    super.onAdFailedToLoad(p0)
                                    Log.d(TAG, "onAdFailedToLoad: "+p0)
                                }
                            }
                            mInterstitialAd.show()
                        } else {
                            openVideo(chapterSingle)
                        }
                    }
                    R.id.card_mcq_button -> {
                        //Launch with full ad.
                        openMCQ(chapterSingle)
                    }
                    R.id.card_guide_button -> {
                        if(mInterstitialAd.isLoaded)
                        {
                            mInterstitialAd.adListener = object:AdListener() {
                                override fun onAdClosed() {
                                    super.onAdClosed()
                                    openGuide(chapterSingle)
                                    loadAnotherAd()
                                }

                                override fun onAdFailedToLoad(p0: LoadAdError) {
                                    super.onAdFailedToLoad(p0)
                                    Log.d(TAG, "onAdFailedToLoad: "+p0)
                                }
                            }
                            mInterstitialAd.show()
                        } else {
                            openGuide(chapterSingle)
                        }
                    }
                }
            }
        })

        chapterList.idOfClass = idOfClass
        chapterList.idOfSatra = idOfSatra
        chapterList.idOfSubject = idOfSubject

        loadDataViaIntent()

        // setupAds runs last in onCreate and is the first place mInterstitialAd is assigned, so
        // the click handlers and the menu rely on onCreate having finished.
        setupAds()
    }

    /**
     * Called from every onAdClosed, so the shared interstitial is refilled after each showing.
     */
    fun loadAnotherAd() {
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }


    private fun setupAds() {
        // The ad object is created even for purchasers, so the isLoaded checks find an initialized
        // field. With no ad unit and no load request it never becomes loaded, and every action
        // opens directly.
        mInterstitialAd = InterstitialAd(this)
        /* If premium version is purchased, no need to setup ads */
        if(RemoveAdsModel(this).checkIfPurchasedOffline())
            return
        mInterstitialAd.adUnitId = resources.getString(R.string.admob_full_at_chapter_select)
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }

    fun loadDataViaIntent() {
        // Book-wide values (view URL, pre-page count, download URL and size) are copied onto every
        // chapter before it is added, so all rows of a book share them.
        val list = sbc.getChapterList()
        for (single in list.chapterList) {
            single.chapterUrl = sbc.getViewUrl()
            single.prePage = sbc.getNoOfPrePage()
            single.chapterDownloadUrl = sbc.getDownloadURL()
            single.chapterDownloadSize = sbc.getDownloadSizeMB()
            adapter.add(single)
        }
        // Starts the resource request, whose callback later updates these same adapter items and
        // refreshes the list.
        loadVideos()
        val listView = findViewById<ListView>(R.id.listview)
        listView.setAdapter(adapter)
    }

    internal fun openGuide(cs: ChapterSingle) {
        // Passes the whole chapter, including any video data and guide flag merged by loadVideos,
        // as a Serializable extra.
        var intent = Intent(this, GuideListActivity::class.java)
        intent.putExtra("extra_chapter_single", cs as Serializable)
        startActivity(intent)
    }

    internal fun openMCQ(cs: ChapterSingle) {
        /* Question-size options depend on the chapter's MCQ count. */
        val mcqsArray: Array<String>
        val dataArray: Array<Int>
        // The offered sizes are the tiers the chapter can fill. 60 MCQs gives 10, 25 and 50, and
        // 100 or more adds 100. Below 25, for example 12, only the full count of 12 is offered,
        // and a count of 0 yields a single 0 option.
        if(cs.mcqsCount >= 100) {
            mcqsArray = arrayOf("10 Questions", "25 Questions", "50 Questions", "100 Questions")
            dataArray = arrayOf(10, 25, 50, 100)
        } else if(cs.mcqsCount >= 50) {
            mcqsArray = arrayOf("10 Questions", "25 Questions", "50 Questions")
            dataArray = arrayOf(10, 25, 50)
        } else if(cs.mcqsCount >= 25) {
            mcqsArray = arrayOf("10 Questions", "25 Questions")
            dataArray = arrayOf(10, 25)
        } else {
            mcqsArray = arrayOf("${cs.mcqsCount} Questions")
            dataArray = arrayOf(cs.mcqsCount)
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select MCQ Question Size")
        // which is the tapped row and indexes dataArray, which stays parallel to the labels.
        // Choosing the third label with 60 MCQs fetches 50.
        builder.setItems(mcqsArray, object:DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                // Uses the same ad gating as the card buttons, but only after a size is chosen.
                if(mInterstitialAd.isLoaded)
                {
                    mInterstitialAd.adListener = object:AdListener() {
                        override fun onAdClosed() {
                            super.onAdClosed()
                            // Sends the book name from sbc rather than subjectName. The chapter id
                            // is parsed from its string form, so a non-numeric id throws here.
                            openMCQReally(sbc.getBookName(), dataArray.get(which), sbc.getSubjectId(),  cs.id.toInt(), cs.name)
                            loadAnotherAd()
                        }

                        override fun onAdFailedToLoad(p0: LoadAdError) {
                            super.onAdFailedToLoad(p0)
                            Log.d(TAG, "onAdFailedToLoad: "+p0)
                        }
                    }
                    mInterstitialAd.show()
                } else {
                    openMCQReally(sbc.getBookName(), dataArray.get(which), sbc.getSubjectId(),  cs.id.toInt(), cs.name)
                }

            }
        })
        builder.show()
    }

    internal fun openMCQReally(bookName:String, noOfMCQ:Int, subjectId: Int?, chapterId:Int?, chapterName: String?)
    {
        val intent = Intent(this, MCQActivity::class.java)
        intent.putExtra(ClassActivity.EXTRA_CLASS_ID, idOfClass)
        intent.putExtra(ClassActivity.EXTRA_SATRA_ID, idOfSatra)
        intent.putExtra(ClassActivity.EXTRA_SUBJECT_NAME, bookName) //Book Name
        intent.putExtra(MCQActivity.EXTRA_NO_OF_MCQ_TO_FETCH, noOfMCQ)
        intent.putExtra(BookSelectActivity.EXTRA_SUBJECT_ID, subjectId)
        // A null chapter id sends chapter 0 and an empty name instead. The calls in this class
        // always pass a parsed id.
        chapterId?.let {
            intent.putExtra(BookSelectActivity.EXTRA_CHAPTER_ID, it)
            intent.putExtra(BookSelectActivity.EXTRA_CHAPTER_NAME, chapterName)
        } ?: run {
            intent.putExtra(BookSelectActivity.EXTRA_CHAPTER_ID, 0)
            intent.putExtra(BookSelectActivity.EXTRA_CHAPTER_NAME, "")
        }
        startActivity(intent)
    }

    internal fun openVideo(cs: ChapterSingle) {
        val intent = Intent(this, VideoListActivity::class.java)
        intent.putExtra("extra_chapter_single", cs as Serializable)
        startActivity(intent)
    }

    internal fun openBook(cs: ChapterSingle) {
        /* Chapter is set in the activity as per its type. It may be drive, yumpu or otherwise. */
        if(sbc.getDisplayType() == "path") {
            /* Open custom-book-activity here */
            val intent = Intent(this, NewBookActivity::class.java)
            // Display type path goes to the in-app reader with the chapter, chapterList carrying
            // the ids set in onCreate, and the whole book.
            intent.putExtra(NewBookActivity.EXTRA_CHAPTER_SINGLE, cs as Serializable)
            intent.putExtra(NewBookActivity.EXTRA_CHAPTER_LIST, chapterList as Serializable)
            intent.putExtra(BookSelectActivity.EXTRA_SINGLE_BOOK, sbc as Serializable)
            this.startActivity(intent)
        } else if(cs.chapterUrl.contains("drive.google.com")) {
            var intent = Intent(this, WebviewActivity::class.java)
            intent.putExtra(WebviewActivity.EXTRA_DOWNLOAD_URL, cs.chapterDownloadUrl)
            var name = ""
            if(idOfSatra == 0) {
                //It means it has no satra.
                name = "ધો. $idOfClass - ${subjectName}"
            } else {
                name = "ધો. $idOfClass (સત્ર $idOfSatra) - $subjectName"
            }
            intent.putExtra(WebviewActivity.EXTRA_FILE_SAVE_NAME, name)
            intent.putExtra(WebviewActivity.EXTRA_URL, cs.chapterUrl)
            intent.putExtra(WebviewActivity.EXTRA_DOWNLOAD_SIZE, cs.chapterDownloadSize)
            // The physical page is the chapter's start page plus the book's pre-pages. pageStart 5
            // with 8 pre-pages opens page 13.
            intent.putExtra(WebviewActivity.EXTRA_PHYSICAL_PAGE_NO,
                cs.pageStart+cs.prePage)
            intent.putExtra("extra_toolbar_title", mToolbar.title)
            this.startActivity(intent)
        } else if(cs.chapterUrl.contains("www.yumpu.com")) {
            var intent = Intent(this, WebviewActivity::class.java)
            intent.putExtra(WebviewActivity.EXTRA_DOWNLOAD_URL, cs.chapterDownloadUrl)
            var name = ""
            if(idOfSatra == 0) {
                //It means it has no satra.
                name = "ધો. $idOfClass - ${subjectName}"
            } else {
                name = "ધો. $idOfClass (સત્ર $idOfSatra) - $subjectName"
            }

            /* If book is downloaded for offline use, then
            * open pdf file else, URL.*/
            try {
                // The offline copy is looked up as sm-<name>.pdf under school_mitr in external
                // storage. The name is the same string passed as the save name in the fallback
                // below.
                val FOLDER = Environment.getExternalStorageDirectory().toString() + "/school_mitr/"
                var fileDownloadLocation=FOLDER+"sm-"+name+".pdf"
                var file = File(fileDownloadLocation)
                if(!file.exists())
                    // A missing file is thrown into the catch below, which is also reached if
                    // building or starting the chooser fails.
                    throw Exception()
                else {//Open pdf File
                    // This local intent shadows the web view intent, which the catch block still
                    // uses.
                    val intent = Intent(Intent.ACTION_VIEW)
                    //open pdf file.
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf")
                    startActivity(Intent.createChooser(intent, "Open File"))
                }
            } catch(e:Exception) {
                //In case of exception, call new webview.
                val actualPage = cs.pageStart+cs.prePage
                intent.putExtra(WebviewActivity.EXTRA_FILE_SAVE_NAME, name)
                // The page is appended as a path segment. Page 13 gives the chapter URL followed
                // by /13.
                intent.putExtra(WebviewActivity.EXTRA_URL, cs.chapterUrl+"/"+actualPage)
                intent.putExtra(WebviewActivity.EXTRA_DOWNLOAD_SIZE, cs.chapterDownloadSize)
                intent.putExtra(WebviewActivity.EXTRA_PHYSICAL_PAGE_NO,
                    cs.pageStart+cs.prePage)
                intent.putExtra("extra_toolbar_title", mToolbar.title)
                this.startActivity(intent)
            }
        } else {
            // Any other URL is handed to whatever app handles ACTION_VIEW for it.
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(cs.chapterUrl))
            startActivity(i)
        }
    }

    fun loadVideos() {
        // The response is a JSON object keyed by chapter id. Each value is an array whose first
        // object holds videos2, guide_questions_count and mcqs_count.
        API.getResourcesForBook(this, sbc.getBookId(), object : FutureCallback<JsonObject> {
            override fun onCompleted(e: Exception?, result: JsonObject?) {
                if(e == null) {
                    val c = adapter.getCount()
                    for(i in 0 until c) {
                        var chapterSingle = adapter.get(i) as ChapterSingle
                        // Chapters absent from the response keep their existing video lists, flags
                        // and MCQ count.
                        if(result!!.has(chapterSingle.id)) {
                            // Maps keyed by position j keep id, title and channel aligned and in
                            // response order.
                            var dataList: TreeMap<Int, String> = TreeMap()
                            var dataListTitle: TreeMap<Int, String> = TreeMap()
                            var dataListChannelName: TreeMap<Int, String> = TreeMap()
                            val chapterArr = result!!.get(chapterSingle.id).asJsonArray
                            val videoArr = chapterArr.get(0).asJsonObject.get("videos2")
                                .asJsonArray
                            val guideCount = chapterArr.get(0).asJsonObject.get("guide_questions_count").asInt
                            val mcqCount = chapterArr.get(0).asJsonObject.get("mcqs_count").asInt
                            val size = videoArr.size()
                            for (j in 0 until size)
                            {
                                val videoId = videoArr.get(j).asJsonObject.get("youtube_id").
                                    asString

                                dataList.put(j, videoId)

                                /* Video title may also contain author information, starting
                                * at "by ". That part is removed. */
                                var videoTitle = videoArr.get(j).asJsonObject.get("title")
                                    .asString
                                var finalVTitle = videoTitle
                                // The title is cut at the first word "by ". "Lesson 1 by Someone"
                                // becomes "Lesson 1", "Hobby Ideas" stays whole, and a title
                                // starting with "by " becomes empty.
                                var i = Regex("\\bby ").find(videoTitle)?.range?.first ?: -1
                                if(i >= 0) {
                                    finalVTitle = videoTitle.substring(
                                        0, i
                                    ).trim()
                                }
                                dataListTitle.put(j, finalVTitle)

                                val chnName = videoArr.get(j).asJsonObject.get("channel_name")
                                    .asString
                                dataListChannelName.put(j, chnName)
                            }
                            (adapter.get(i) as ChapterSingle).videoList = dataList
                            (adapter.get(i) as ChapterSingle).videoTitleList = dataListTitle
                            (adapter.get(i) as ChapterSingle).videoChannelNameList = dataListChannelName
                            // Flags are only ever set to true here, so a count of 0 leaves
                            // whatever value the item already had. mcqsCount is stored either way
                            // and drives the size dialog.
                            if(guideCount > 0)
                                (adapter.get(i) as ChapterSingle).isGuideAvailable = true
                            if(mcqCount > 0)
                                (adapter.get(i) as ChapterSingle).isMCQAvailable = true
                            (adapter.get(i) as ChapterSingle).mcqsCount = mcqCount
                        }
                    }
                    // Refreshes once after all items are updated, then hides the progress bar and
                    // collapses the message.
                    adapter.notifyDataSetChanged()
                    pgLoadingVideo.visibility = View.GONE
                    removeLoadingVideoView()
                } else {
                    // On failure the bar hides but the message stays visible, now showing the
                    // connection hint.
                    Log.e("ChapterSelectActivity", "Error in API")
                    e.printStackTrace()
                    pgLoadingVideo.visibility = View.GONE
                    tvLoadingVideo.setText("Kindly Check Your Internet Connection")
                }
            }
        })
    }

    private fun removeLoadingVideoView() {
        // Shrinks the message's height from its measured value to 0 over 400 ms after a 500 ms
        // delay. A message measured at 60 px animates down to 0.
        var anim = ValueAnimator.ofInt(tvLoadingVideo.getMeasuredHeight(), 0)
        anim?.addUpdateListener(object: ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                val v = anim?.getAnimatedValue()
                val layoutParams = tvLoadingVideo.layoutParams
                // Assigning layoutParams back on each frame requests the relayout that makes the
                // new height visible.
                layoutParams.height = v as Int
                tvLoadingVideo.layoutParams = layoutParams
            }
        })
        anim?.duration = 400
        anim?.startDelay=500
        anim?.start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.menu_periodic_table -> {
                var packageName="online.bellebex.periodictable"

                // Launches the other app if it is installed, otherwise opens its store listing
                // through Global.
                if(Global.isAppInstalled(this, packageName)) {
                    //launch app
                    val intent = packageManager.getLaunchIntentForPackage(packageName)
                    intent?.let {
                        it.addCategory(Intent.CATEGORY_LAUNCHER)
                        startActivity(it)
                    }
                } else {
                    Global.openAppInPlayStore(this, packageName)
                }
            }
        }
        // super is still called after either branch, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shared by all buttons. Its adListener is replaced before every show, so the close callback
     * targets the latest choice.
     */
    private lateinit var mInterstitialAd: InterstitialAd

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The periodic table item appears only for these subject ids. Other subjects get no extra
        // menu item, and true is returned in both cases so the options menu is shown.
        when(idOfSubject) {
            3,9,29,31,35,38,39 -> {
                val inflater = MenuInflater(this)
                inflater.inflate(R.menu.menu_periodic_table, menu)
            }
        }
        super.onCreateOptionsMenu(menu)
        return true
    }
}
