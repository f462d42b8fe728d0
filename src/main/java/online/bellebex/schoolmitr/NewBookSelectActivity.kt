/*
 * Lists textbooks for one class, term and stream, and opens the chapter list of whichever book is
 * tapped. The class, term and stream ids come from the launching intent first, because both the
 * toolbar title and the book request depend on them. API.getBookByStdSem returns a JSON array that
 * the callback turns into SingleBookClass items with nested chapters. It sends each item to one of
 * two adapters, for current and old books, and those adapters back two grids. A preference and the
 * old-book count decide whether the second grid is shown.
 */
package online.bellebex.schoolmitr

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.gson.JsonArray
import com.koushikdutta.async.future.FutureCallback
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil
import java.io.Serializable
import online.bellebex.schoolmitr.data.ChapterSingle

class NewBookSelectActivity : AppCompatActivity() {

    internal var idOfClass: Int = 0
    internal var idOfSatra: Int = 0
    internal var idOfStream: Int = 0
    internal lateinit var adapter: AbsAdapter
    internal lateinit var adapterOldBooks: AbsAdapter
    internal var isFromShortcut: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_book_select)
        // This order is required: setupIntent fills the ids that init puts in the title and that
        // setupAdapter sends in the request.
        setupIntent()
        init()
        setupAdapter()
    }

    private fun setupAdapter() {
        adapter = AbsAdapter()
        adapterOldBooks = AbsAdapter()
        adapter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adapterOnClick(v)
            }
        })
        adapterOldBooks.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adapterOnClick(v)
            }
        })
        // Both adapters must already exist here, because the request callback adds books to them.
        getAdapterItemForTextBookOnline()
        val gridView: ExpandableHeightGridView = findViewById(R.id.gridview)
        gridView.adapter = adapter

        val gridViewOldBook: ExpandableHeightGridView = findViewById(R.id.gridview_old_books)
        gridViewOldBook.adapter = adapterOldBooks
        val btnRetry: GujaratiFontButton = findViewById(R.id.retry_button)
        // Retry finishes and relaunches with the same intent, so the ids are read again and the
        // whole request runs again.
        btnRetry.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
                startActivity(getIntent())
            }
        })

    }

    /**
     * The tapped view's holder gives back the bound SingleBookClass. Both click targets build the
     * same intent. Any other view id leaves the intent unused and starts nothing.
     */
    private fun adapterOnClick(v: View) {
        val holder: SingleBookClass = AdapterUtil.getHolder(v).getItem() as SingleBookClass
        val intent = Intent(this@NewBookSelectActivity, ChapterSelectActivity::class.java)
        when(v.id) {
            R.id.card_main_btn -> {
                intent.apply {
                    putExtra(ClassActivity.EXTRA_CLASS_ID, idOfClass)
                    putExtra(ClassActivity.EXTRA_SATRA_ID, idOfSatra)
                    putExtra(ClassActivity.EXTRA_SUBJECT_NAME, holder.bookName)
                    // The subject id goes under EXTRA_SUBJECT_ID, while the whole book travels as
                    // a Serializable under EXTRA_SINGLE_BOOK.
                    putExtra(BookSelectActivity.EXTRA_SUBJECT_ID, holder.id)
                    putExtra(BookSelectActivity.EXTRA_SINGLE_BOOK, holder as Serializable)
                    startActivity(intent)
                }
            }
            R.id.card_wrapper -> {
                intent.apply {
                    putExtra(ClassActivity.EXTRA_CLASS_ID, idOfClass)
                    putExtra(ClassActivity.EXTRA_SATRA_ID, idOfSatra)
                    putExtra(ClassActivity.EXTRA_SUBJECT_NAME, holder.bookName)
                    putExtra(BookSelectActivity.EXTRA_SUBJECT_ID, holder.id)
                    putExtra(BookSelectActivity.EXTRA_SINGLE_BOOK, holder as Serializable)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The callback has three outcomes: a non-empty array fills the grids, an empty array shows the
     * empty view, and an exception shows the error view.
     */
    private fun getAdapterItemForTextBookOnline() {
        API.getBookByStdSem(
            this@NewBookSelectActivity,
            idOfClass, idOfSatra, idOfStream,
            object : FutureCallback<JsonArray> {
                override fun onCompleted(e: Exception?, result: JsonArray?) {
                    // The spinner is stopped and hidden before the branch is chosen, so it goes
                    // away on success, empty and error alike.
                    findViewById<CircularProgressView>(R.id.progress_loading).stopAnimation()
                    findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.GONE
                    if (e == null && result!!.size() > 0) {
                        for (i in 0 until result.size()) {
                            val eachBook = result[i].asJsonObject
                            val bookItem = SingleBookClass()
                            // The book's own id goes to bookId, while id and subjectId both take
                            // subject_id.
                            bookItem.bookId = eachBook["id"].asInt
                            bookItem.id = eachBook["subject_id"].asInt
                            bookItem.index = eachBook["index"].asInt
                            bookItem.standardId = eachBook["standard_id"].asInt
                            bookItem.bookName = eachBook["name"].asString
                            bookItem.subjectId = eachBook["subject_id"].asInt
                            bookItem.semesterNo = eachBook["semester_no"].asInt
                            bookItem.noOfPrePage = eachBook["pre_pages"].asInt
                            bookItem.startPageNo = eachBook["start_page_no"].asInt
                            bookItem.totalPage = eachBook["total_pages"].asInt
                            bookItem.stream = eachBook["stream"].asInt
                            bookItem.setNcert(eachBook["is_ncert"].asInt)
                            bookItem.setNew(eachBook["is_new"].asInt)
                            bookItem.setOld(eachBook["is_old"].asInt)
                            bookItem.label = eachBook["label"].asString
                            bookItem.editionYear = eachBook["edition_year"].asInt
                            bookItem.displayType = eachBook["display_type"].asString
                            bookItem.setPath(eachBook["path"].asString)
                            bookItem.viewUrl = eachBook["view_url"].asString
                            bookItem.setDownloadURL(eachBook["download_url"].asString)
                            bookItem.setDownloadSizeMB(eachBook["download_size_mb"].asDouble)

                            // Each book carries its chapters as a nested array, parsed into the
                            // book's chapter list before the book is added to an adapter.
                            val jsonArray = eachBook["chapters"].asJsonArray


                            /*collecting all the chapters of that book*/
                            for (j in 0 until jsonArray.size()) {
                                val eachChapter = jsonArray[j].asJsonObject
                                // The numeric chapter id is passed to ChapterSingle as a string,
                                // so a JSON id of 42 becomes "42".
                                val chapterItem = ChapterSingle(eachChapter["id"].asInt.toString() + "")
                                chapterItem.index = eachChapter["chapter_index"].asString
                                chapterItem.name = eachChapter["chapter_name"].asString
                                chapterItem.nameEnglish = eachChapter["chapter_name_eng"].asString
                                chapterItem.pageStart = eachChapter["chapter_physical_page_no"].asInt
                                chapterItem.type = eachChapter["chapter_type"].asString
                                bookItem.chapterList.chapterList.add(chapterItem)
                            }
                            // A book whose isOld reads 1 goes to the old-book grid. Every other
                            // value, such as 0, puts it in the main grid.
                            if (bookItem.isOld == 1) {
                                adapterOldBooks.add(bookItem)
                            } else {
                                adapter.add(bookItem)
                            }

                        }
                        // This runs once, after every book has been sorted, so it sees the final
                        // count in adapterOldBooks.
                        setupOldBooks()

                    } else if (e == null && result!!.size() == 0) {
                        val error_view = findViewById<LinearLayout>(R.id.empty_view)
                        error_view.visibility = View.VISIBLE


                    } else {
                        // This branch is reached only when e is not null.
                        val error_view = findViewById<LinearLayout>(R.id.error_view)
                        error_view.visibility = View.VISIBLE
                        e!!.printStackTrace()

                    }
                }
            })
    }

    /**
     * The old-book heading and grid are shown only when the preference is on and at least one old
     * book arrived. The preference defaults to true, so a user who never changed it sees old
     * books.
     */
    private fun setupOldBooks() {
        val showOldBooks = PreferenceManager.getDefaultSharedPreferences(this)
            ?.getBoolean("pref_is_old_book_enabled", true)
        if (showOldBooks!!) {
            if (adapterOldBooks.count > 0) {
                findViewById<GujaratiFontBold>(R.id.old_book_text).visibility = View.VISIBLE
                findViewById<ExpandableHeightGridView>(R.id.gridview_old_books).visibility =
                    View.VISIBLE

            }
        }
    }

    private fun init() {
        val gridView: ExpandableHeightGridView = findViewById(R.id.gridview)
        gridView.setExpanded(true)
        val gridViewOldBook: ExpandableHeightGridView = findViewById(R.id.gridview_old_books)
        gridViewOldBook.setExpanded(true)


        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Zero for the term or stream leaves that part out. Class 10, term 2 and stream 0 give
        // "પાઠ્ય પુસ્તક  – ધોરણ 10 (સત્ર 2)".
        var title = "પાઠ્ય પુસ્તક  – ધોરણ $idOfClass"
        if (idOfSatra != 0)
            title = "$title (સત્ર $idOfSatra)"
        if (idOfStream != 0)
            // Global.getStream turns the stream id into the text placed in the parentheses.
            title = "$title (" + Global.getStream(this, idOfStream) + ")"

        toolbar.title = title

        setSupportActionBar(toolbar)
        if (supportActionBar != null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var id = item.itemId

        // The up arrow closes this screen, and the item is still passed on to the superclass.
        if (id == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupIntent() {
        val intent = intent
        // A missing class extra falls back to 6. Missing term and stream extras fall back to 0,
        // which drops them from the title.
        idOfClass = intent.getIntExtra(ClassActivity.EXTRA_CLASS_ID, 6)
        idOfSatra = intent.getIntExtra(ClassActivity.EXTRA_SATRA_ID, 0)
        idOfStream = intent.getIntExtra(ClassActivity.EXTRA_STREAM_ID, 0)
        isFromShortcut = intent.getBooleanExtra(BookSelectActivity.EXTRA_IS_FROM_SHORTCUT, false)
    }

}
