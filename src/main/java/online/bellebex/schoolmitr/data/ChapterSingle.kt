/*
 * One chapter shown as a card in a list, kept Serializable so it can travel inside ChapterList; it
 * holds names, page range, author, download details and numbered videos. addChapterVideo fills the
 * video map, chapterVideo and getVideoById read it, and bind copies the fields into the card
 * layout, showing the video, guide and MCQ buttons only when the map has entries or the matching
 * flag is set.
 */
package online.bellebex.schoolmitr.data

import android.text.TextUtils
import android.view.View
import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import java.io.Serializable
import java.util.Locale
import java.util.TreeMap
import online.bellebex.schoolmitr.R

class ChapterSingle(var id: String) : SimpleItem(), Serializable {
    var index = ""
    var prePage = 0
    var name = ""
    var nameEnglish = ""
    var type = ""
    var chapterUrl =""
    /**
     * TreeMap keeps video numbers sorted, so lastKey is the highest number given so far.
     */
    var videoList =  TreeMap<Int, String>()

    var videoTitleList =  TreeMap<Int, String>()
    var videoChannelNameList =  TreeMap<Int, String>()

    var isGuideAvailable= false
    var isMCQAvailable= false
    var chapterDownloadUrl = ""
    var chapterDownloadSize = 0.0
    var author = ""

    var pageStart = 0
    var pageEnd = 0
    var mcqsCount = 0

    /**
     * The first video added, or null if there is none.
     */
    val chapterVideo: String?
        get() = videoList[1]

    fun getVideoById(videoId: Int): String? {
        return videoList[videoId]
    }
    // Video ids are keyed from 1 upward; the title is not stored.
    fun addChapterVideo(videoId: String, VideoTitle: String) {

        // An empty id is dropped, so it takes no number and cannot make the video button appear.
        if (videoId == ""){
            return
        }
        if (videoList.isEmpty())
        {
            videoList[1] = videoId
        }else
        {
            // The next number is one past the highest key; with keys 1 and 2 the new id goes under
            // 3.
            var itemId = videoList.lastKey()
            itemId++
            videoList[itemId] = videoId
        }
    }

    public override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding
        // A bullet index is shown as is; any other index is uppercased and gets a period, so "ii"
        // shows as "II.".
        if ("•".equals(index, ignoreCase = true)) {
            binding.setText(R.id.chapter_index, index)
        } else {
            val s = index.uppercase(Locale.getDefault())
            binding.setText(R.id.chapter_index, "$s.")
        }
        binding.setText(R.id.chapter_name, name)
        binding.setText(R.id.chapter_name_eng, nameEnglish)
        binding.setText(R.id.chapter_author, author)
        binding.setText(R.id.chapter_page_no, pageStart.toString()+"")

        // TextUtils.isEmpty is true for null or empty text, and either case hides the English name
        // row.
        if(TextUtils.isEmpty(nameEnglish)){
            binding.setVisible(R.id.chapter_name_eng, View.GONE)
        }else{
            binding.setVisible(R.id.chapter_name_eng, View.VISIBLE)
        }

        if(isGuideAvailable){
            binding.setVisible(R.id.card_guide_button, View.VISIBLE)
        }else{
            binding.setVisible(R.id.card_guide_button, View.GONE)
        }

        if(videoList.size > 0) {
            binding.setVisible(R.id.card_video_button, View.VISIBLE)
        }else{
            binding.setVisible(R.id.card_video_button, View.GONE)
        }

        if(isMCQAvailable){
            binding.setVisible(R.id.card_mcq_button, View.VISIBLE)
        }else{
            binding.setVisible(R.id.card_mcq_button, View.GONE)
        }
        holder.attachOnClickListener(R.id.card_main_btn)
        holder.attachOnClickListener(R.id.card_video_button)
        holder.attachOnClickListener(R.id.card_guide_button)
        holder.attachOnClickListener(R.id.card_mcq_button)
    }

    public override fun getLayout(): Int {
        return R.layout.cust_chapter_card
    }

}
