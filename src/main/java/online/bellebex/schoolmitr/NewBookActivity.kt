package online.bellebex.schoolmitr

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.ImageLoader
import com.pacific.adapter.ViewHolder
import com.squareup.picasso.Picasso
import online.bellebex.schoolmitr.data.ChapterList
import online.bellebex.schoolmitr.data.ChapterSingle
import online.bellebex.schoolmitr.data.SingleBookPageItem

/**
 * Shows the page images of one chapter of a "path" book, one below the other.
 */
class NewBookActivity : AppCompatActivity() {

    companion object {
        val EXTRA_CHAPTER_SINGLE = "extra_chapter_single"
        val EXTRA_CHAPTER_LIST = "extra_chapter_list"
    }

    internal lateinit var adapter: AbsAdapter
    internal lateinit var chapterSingle: ChapterSingle
    internal lateinit var sbc: SingleBookClass

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_book)

        chapterSingle = intent.getSerializableExtra(EXTRA_CHAPTER_SINGLE) as ChapterSingle
        sbc = intent.getSerializableExtra(BookSelectActivity.EXTRA_SINGLE_BOOK) as SingleBookClass
        val chapterList = intent.getSerializableExtra(EXTRA_CHAPTER_LIST) as ChapterList?

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = chapterSingle.name
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)

        adapter = AbsAdapter()
        adapter.setImageLoader(object : ImageLoader {
            override fun load(imageView: ImageView, holder: ViewHolder) {
                val item = holder.item as SingleBookPageItem
                Picasso.get().load(item.url).placeholder(R.drawable.placeholder_image_loading_primary).into(imageView)
            }
        })

        // The chapters of the sent list are used when it has any, else those of the book.
        var chapters: List<ChapterSingle> = sbc.chapterList.chapterList
        if (chapterList != null && chapterList.chapterList.isNotEmpty()) {
            chapters = chapterList.chapterList
        }
        for (pageNo in getPageRange(chapters)) {
            adapter.add(SingleBookPageItem(getPageUrl(pageNo)))
        }
        findViewById<ListView>(R.id.listview).adapter = adapter
    }

    /**
     * Pages are counted in the book file, as WebviewActivity counts them: the chapter's page plus
     * the book's pre-pages. A chapter runs up to the page before the next chapter starts; the last
     * one runs to the book's total pages.
     */
    private fun getPageRange(chapters: List<ChapterSingle>): IntRange {
        val first = chapterSingle.pageStart + sbc.noOfPrePage
        val nextStart = chapters.map { it.pageStart }.filter { it > chapterSingle.pageStart }.minOrNull()
        val last = if (nextStart != null) nextStart + sbc.noOfPrePage - 1 else sbc.totalPage
        return first..maxOf(first, last)
    }

    // Example: path "std8/science" and page 12 give IMG_BASE_URL + "std8/science/12.jpg".
    private fun getPageUrl(pageNo: Int): String {
        return Global.IMG_BASE_URL + sbc.path.trim('/') + "/" + pageNo + ".jpg"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
