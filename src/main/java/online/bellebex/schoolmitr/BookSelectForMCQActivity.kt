/*
 * Loads the books with MCQs for one class and satra into an AbsAdapter list, and turns a tap on a
 * book into a chapter request. A non-empty chapter list opens a numbered chapter dialog, and
 * choosing a chapter starts MCQActivity. idOfClass and idOfSatra are read once from the intent in
 * onCreate, then reused by both API requests and by the outgoing intent. Only the book-list
 * callback switches between the spinner, the list, the empty view and the error view. Chapter
 * failures only show a toast.
 */
package online.bellebex.schoolmitr

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.gson.JsonArray
import com.koushikdutta.async.future.FutureCallback
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil
import online.bellebex.schoolmitr.data.SingleMCQBookItem

/**
 * Lists the class's books that have MCQs; a book offers its chapters, and a chapter starts the
 * quiz.
 */
class BookSelectForMCQActivity : AppCompatActivity() {
    /**
     * Created in onCreate before getAdapterItem runs, and filled later by the book-list callback.
     */
    lateinit var adapter: AbsAdapter
    /**
     * The initial values match the intent defaults read in onCreate.
     */
    var idOfClass: Int = 6
    /**
     * Satra 0 means the class has no satra; the title and result screen then leave it out.
     */
    var idOfSatra: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_select_for_mcq)

        idOfClass = intent.getIntExtra(ClassActivity.EXTRA_CLASS_ID, 6)
        idOfSatra = intent.getIntExtra(ClassActivity.EXTRA_SATRA_ID, 0)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // For example, class 8 with satra 2 gives "MCQ – ધોરણ 8 (સત્ર 2)", while satra 0 drops the
        // bracket.
        toolbar.title = if (idOfSatra == 0) {
            "MCQ – ધોરણ $idOfClass"
        } else {
            "MCQ – ધોરણ $idOfClass (સત્ર $idOfSatra)"
        }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)

        adapter = AbsAdapter()
        adapter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The cast holds because getAdapterItem adds only SingleMCQBookItem rows.
                getChapters(AdapterUtil.getHolder(v).item as SingleMCQBookItem)
            }
        })
        // The spinner is shown before the request; the callback hides it on success, on an empty
        // result and on failure alike.
        findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.VISIBLE
        getAdapterItem()
        findViewById<ListView>(R.id.listview).adapter = adapter

        // Retry finishes this screen and restarts it with the same intent, so the class and satra
        // carry over and the book list is fetched again.
        findViewById<GujaratiFontButton>(R.id.retry_button).setOnClickListener {
            finish()
            startActivity(intent)
        }
    }

    /**
     * Has three outcomes. An exception or a null result shows the error view. An empty array shows
     * the empty view. Otherwise each object's id, subject_id and name become one row, and the list
     * is shown.
     */
    private fun getAdapterItem() {
        API.getMCQBookListFor(this, idOfClass, idOfSatra, object : FutureCallback<JsonArray> {
            override fun onCompleted(e: Exception?, result: JsonArray?) {
                findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.GONE
                if (e == null && result != null) {
                    if (result.size() > 0) {
                        for (i in 0 until result.size()) {
                            val book = result.get(i).asJsonObject
                            adapter.add(SingleMCQBookItem(book["id"].asInt, book["subject_id"].asInt, book["name"].asString))
                        }
                        findViewById<ListView>(R.id.listview).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<LinearLayout>(R.id.error_view).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * A non-empty result opens the chapter dialog. No exception with a null or empty result shows
     * the no-chapters toast. Any exception shows the network toast.
     */
    private fun getChapters(book: SingleMCQBookItem) {
        API.getChapterListFor(this, idOfClass, idOfSatra, book.id, object : FutureCallback<JsonArray> {
            override fun onCompleted(e: Exception?, result: JsonArray?) {
                if (e == null && result != null && result.size() > 0) {
                    openChapterSelectPopup(book, result)
                } else if (e == null) {
                    Toast.makeText(this@BookSelectForMCQActivity, R.string.mcq_no_chapters, Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(this@BookSelectForMCQActivity, "Please Check Your Network or Try Again Later.", Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * The three arrays are indexed like the JSON array, so the dialog's which index picks the
     * matching id and name. Labels count from 1: a first chapter named "Algebra" shows as "1 –
     * Algebra".
     */
    private fun openChapterSelectPopup(book: SingleMCQBookItem, result: JsonArray) {
        val chapterIds = IntArray(result.size())
        val chapterNames = arrayOfNulls<String>(result.size())
        val labels = arrayOfNulls<CharSequence>(result.size())
        for (i in 0 until result.size()) {
            val chapter = result.get(i).asJsonObject
            chapterIds[i] = chapter["chapter_id"].asInt
            chapterNames[i] = chapter["chapter_name"].asString
            labels[i] = "${i + 1} – ${chapterNames[i]}"
        }
        AlertDialog.Builder(this)
            .setTitle("Select Chapter")
            .setItems(labels) { _, which ->
                openMCQ(book, chapterIds[which], chapterNames[which] ?: "")
            }
            .show()
    }

    /**
     * The book's name goes out as the subject name and its subjectId as the subject id. Every quiz
     * asks for a fixed 25 questions.
     */
    private fun openMCQ(book: SingleMCQBookItem, chapterId: Int, chapterName: String) {
        val intent = Intent(this, MCQActivity::class.java)
        intent.putExtra(ClassActivity.EXTRA_CLASS_ID, idOfClass)
        intent.putExtra(ClassActivity.EXTRA_SATRA_ID, idOfSatra)
        intent.putExtra(ClassActivity.EXTRA_SUBJECT_NAME, book.name)
        intent.putExtra(BookSelectActivity.EXTRA_SUBJECT_ID, book.subjectId)
        intent.putExtra(BookSelectActivity.EXTRA_CHAPTER_ID, chapterId)
        intent.putExtra(BookSelectActivity.EXTRA_CHAPTER_NAME, chapterName)
        intent.putExtra(MCQActivity.EXTRA_NO_OF_MCQ_TO_FETCH, 25)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes this screen; the result of super is still returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
