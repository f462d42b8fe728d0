/*
 * Shows the videos of one chapter, which arrives as a serialized ChapterSingle in the launching
 * intent. onCreate copies the chapter's three key-indexed maps into the fields, then
 * nowLoadVideosToListWithGroup either lists every video or shows one card per channel. Tapping a
 * card refills a bottom sheet through nowLoadVideosToList with that channel as the filter. Each
 * video row loads its thumbnail, and its button opens the video through watchYoutubeVideo. The
 * share menu item builds numbered links from the chapter's video map.
 */
package online.bellebex.schoolmitr

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mikepenz.iconics.view.IconicsImageView
import com.squareup.picasso.Picasso
import java.util.TreeMap
import online.bellebex.schoolmitr.data.ChapterSingle

class VideoListActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate from the intent extra, and read again by the share action in
     * onOptionsItemSelected.
     */
    private lateinit var cs: ChapterSingle

    /**
     * All three maps share the same Int keys, and TreeMap iterates them in ascending key order,
     * which sets both the display order and the numbering.
     */
    internal var videoList = TreeMap<Int, String>()
    internal var videoListTitle = TreeMap<Int, String>()
    internal var videoListChannelName = TreeMap<Int, String>()
    /**
     * Distinct channel names in first-seen key order, filled by nowLoadVideosToListWithGroup.
     */
    internal var videoListUniqueChannel: List<String> = listOf()

    /**
     * Default filter value, which tells nowLoadVideosToList to skip channel matching.
     */
    val FILTER_SHOW_ALL = "FILTER_SHOW_ALL"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_youtube)

        changeStatusBarColor()

        // The activity requires this extra, because casting a missing (null) extra to the non-null
        // ChapterSingle type throws.
        cs = intent.getSerializableExtra("extra_chapter_single") as ChapterSingle

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = cs.name
        Global.applyFontForToolbarTitle(this)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // The data is already in the intent, so there is nothing to wait for and the spinner is
        // hidden at once.
        val progress_loading = findViewById<CircularProgressView>(R.id.progress_loading)
        progress_loading.visibility = View.GONE


        // These must be assigned before nowLoadVideosToListWithGroup runs, because it reads these
        // fields.
        videoList = cs.videoList
        videoListTitle = cs.videoTitleList
        videoListChannelName = cs.videoChannelNameList

        nowLoadVideosToListWithGroup()

        // Retry restarts this activity with the same intent, so the same chapter extra is
        // delivered again.
        val retry_button = findViewById<GujaratiFontButton>(R.id.retry_button)
        retry_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
                startActivity(intent)
            }
        })

    }

    /**
     * Collects one channel name per channel-map entry in key order, and distinct keeps the first
     * occurrence of each. The view is grouped only when there are more than 10 videos and some
     * channel name repeats. For example, 12 videos from 3 channels get cards, 12 videos from 12
     * different channels give a flat list, and 8 videos always give a flat list.
     */
    private fun nowLoadVideosToListWithGroup() {

        val listViewGroup =  ArrayList<String>()
        for((k, channelName) in videoListChannelName) {
            listViewGroup.add(channelName)
        }

        val listUniqueChannel = listViewGroup.distinct()

        videoListUniqueChannel = listUniqueChannel

        if(videoList.size > 10 && listUniqueChannel.size < videoListChannelName.size) {

            val videoListHolder = findViewById<LinearLayout>(R.id.video_list)

            // The listeners below all capture this behavior, so they control the same sheet.
            val b:BottomSheetBehavior<View> = BottomSheetBehavior.from(findViewById<View>(R.id.bottom_sheet));

            b.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {

                // The shadow is visible only while the sheet is expanded. Collapsed or hidden
                // states remove it, and any other state leaves it as it is.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // React to state change
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                            val modal_shadow = findViewById<FrameLayout>(R.id.modal_shadow)
                            modal_shadow.visibility = View.GONE;
                        }
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            val modal_shadow = findViewById<FrameLayout>(R.id.modal_shadow)
                            modal_shadow.visibility = View.VISIBLE;
                        }
                        else -> {}
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }
            })

            for(channelName in listUniqueChannel) {

                // Only the card label uses the "Other Videos" text. The filter below still
                // receives the original name, so an empty name selects videos whose channel is
                // exactly "".
                val channelNameHolder = if (channelName.isNullOrBlank()) "Other Videos" else channelName

                val singleChannelView = getSingleChannelView(channelNameHolder)
                val tempChannel = channelNameHolder
                singleChannelView.findViewById<View>(R.id.card_wrapper).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View) {

                        val bottom_sheet_title = findViewById<GujaratiFontBold>(R.id.bottom_sheet_title)
                        bottom_sheet_title.text = tempChannel

                        // The sheet is cleared first so that rows from a previously opened channel
                        // do not pile up.
                        findViewById<LinearLayout>(R.id.bottom_sheet_video_list).removeAllViews()
                        nowLoadVideosToList(
                                findViewById<LinearLayout>(R.id.bottom_sheet_video_list),
                                channelName
                        )
                        // Expanding the sheet fires the callback above, which shows the shadow.
                        b.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                });

                videoListHolder.addView(singleChannelView)
            }

            // Both the close icon and the shadow collapse the sheet, and the callback then hides
            // the shadow.
            val bottom_sheet_close = findViewById<IconicsImageView>(R.id.bottom_sheet_close)
            bottom_sheet_close.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    b.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            });

            val modal_shadow = findViewById<FrameLayout>(R.id.modal_shadow)
            modal_shadow.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    b.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            });

        } else {
            // Without a filter argument, the default shows every video.
            nowLoadVideosToList(
                    findViewById<LinearLayout>(R.id.video_list)
            )
        }

    }



    /**
     * Walks videoList in key order and skips entries whose channel name is not exactly equal to
     * the filter. A key with no channel entry matches only the show-all filter. count advances
     * only for rows that are shown, so fallback titles number the visible rows. Any exception ends
     * the loop and is printed, while rows already added stay in place.
     */
    private fun nowLoadVideosToList(toView : LinearLayout, filterChannel : String = FILTER_SHOW_ALL) {

        try {

            var count = 1
            for ((key, videoId) in videoList) {

                // An empty filter selects videos without a channel name
                if(!filterChannel.equals(FILTER_SHOW_ALL)) {
                    if(! (
                            (filterChannel.equals("") && videoListChannelName[key] == "") ||
                            (!filterChannel.equals("") && videoListChannelName[key] == filterChannel)
                        )
                    ) {
                        continue;
                    }
                }

                // An empty title becomes "Video N", so the third row shown gets "Video 3". A key
                // with no title makes the !! throw, which ends the loop through the catch.
                var videoTitle = (if (videoListTitle[key]!!.length > 0)
                    videoListTitle[key]!!
                else
                    "Video " + count)

                // The net effect is that a non-null channel name is used as it is and a null one
                // becomes "".
                var videoChannelName = (if (videoListChannelName[key] != null || !videoListChannelName[key].isNullOrEmpty())
                    videoListChannelName[key]!!
                else
                    "")

                val singleVideoView = getSingleVideoView(videoId!!, videoTitle!!, videoChannelName!!)

                val thumbnail = singleVideoView.findViewById<AppCompatImageView>(R.id.video_thumb)
                val watch_button = singleVideoView.findViewById<GujaratiFontButton>(R.id.play_this_video)

                toView.addView(singleVideoView)

                // Picasso builds the thumbnail address from the video ID and loads it
                // asynchronously, showing the placeholder until the image arrives.
                Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg")
                        .placeholder(R.drawable.default_button)
                        .into(thumbnail)

                // Each listener captures the videoId of its own iteration.
                watch_button.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        watchYoutubeVideo(videoId)
                    }
                })

                count++

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Tries the app URI scheme first. If no activity handles it, the ActivityNotFoundException
     * falls through to the web URL, and a failure there is not caught.
     */
    fun watchYoutubeVideo(id: String) {
        val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id))
        val webIntent = Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + id))
        try {
            startActivity(appIntent)
        } catch (ex: ActivityNotFoundException) {
            startActivity(webIntent)
        }

    }

    private fun changeStatusBarColor() {
        // statusBarColor exists only from API 21. Clearing the translucent flag and setting the
        // bar-backgrounds flag lets that color show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.color_youtube_dark)
        }
    }


    /**
     * The view is inflated with no parent, so its layout params are set here: full width,
     * wrap-content height, and 8-pixel top and bottom margins.
     */
    private fun getSingleVideoView(videoId: String, videoTitle: String, videoChannelName: String): View {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var view = inflater.inflate(R.layout.cust_video_list_single, null)
        val mPaddingLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        mPaddingLayoutParams.setMargins(0, 8, 0, 8)
        view.setLayoutParams(mPaddingLayoutParams)

        val video_title = view.findViewById<TextView>(R.id.video_title_1)
        val video_channel_name = view.findViewById<TextView>(R.id.video_channel_name)

            video_title.setText(videoTitle)
            video_channel_name.setText(videoChannelName)

        return view

    }

    /**
     * Builds a channel card with the same layout params as a video row.
     */
    private fun getSingleChannelView(channelName: String): View {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var view = inflater.inflate(R.layout.cust_video_channel_list_single, null)
        val mPaddingLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        mPaddingLayoutParams.setMargins(0, 8, 0, 8)
        view.setLayoutParams(mPaddingLayoutParams)

        val video_channel_name = view.findViewById<TextView>(R.id.video_channel_name)

        video_channel_name.setText(channelName)

        return view

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> finish()
            // Produces "*Name*\n" followed by one numbered line per video in key order. With two
            // videos that is "1. …watch?v=ID1 \n\n2. …watch?v=ID2 \n\n".
            R.id.action_share -> {
                var sharingText : String = "";
                var videoLinks : String = "";

                var count = 1;

                for ((k, v) in cs.videoList) {
                    videoLinks += count++.toString() + ". https://www.youtube.com/watch?v="+v+" \n\n"
                }

                sharingText = "*"+cs.name+"*\n"+videoLinks;

                Global.shareTextWithAppLink(this, sharingText, resources.getString(R.string.share))
            }
        }
        // Every item, including the handled ones, still reaches the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_share_only_white, menu)
        super.onCreateOptionsMenu(menu)
        // Returning true makes the inflated share menu visible.
        return true
    }

    companion object {
        private val TAG = "VideoListActivity"
    }
}
