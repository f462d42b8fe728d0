/*
 * Lists the years that have old papers for one class and semester, fetched by
 * API.getOldPaperYearList. Tapping a year opens OldPaperListActivity with the class, semester,
 * stream and that year. The stream is not part of the year request; it is only passed on to the
 * next screen. The three ids are read from the intent once in onCreate, and the toolbar title and
 * every click reuse them. The callback decides between the list, the empty view and the error
 * view.
 */
package online.bellebex.schoolmitr

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.gson.JsonArray
import com.koushikdutta.async.future.FutureCallback
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil
import online.bellebex.schoolmitr.data.SingleOldpaperYearItem

class OldPaperYearListActivity : AppCompatActivity() {
    lateinit var adapter: AbsAdapter
    /**
     * Class 10 is also the fallback used when the intent has no class extra.
     */
    var idOfClass: Int = 10
    var idOfSem: Int = 0
    var idOfStream: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_old_paper_year_list)

        idOfClass = intent.getIntExtra(ClassActivity.EXTRA_CLASS_ID, 10)
        // The semester arrives under the satra extra key and goes out under the same key.
        idOfSem = intent.getIntExtra(ClassActivity.EXTRA_SATRA_ID, 0)
        idOfStream = intent.getIntExtra(ClassActivity.EXTRA_STREAM_ID, 0)
        // This runs after the ids are read, because the title is built from them.
        setupToolbar()

        adapter = AbsAdapter()
        adapter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The cast holds because only SingleOldpaperYearItem rows are added.
                val item = AdapterUtil.getHolder(v).item as SingleOldpaperYearItem
                // This local intent shadows the activity's own intent, so the retry button below
                // still restarts with the original one.
                val intent = Intent(this@OldPaperYearListActivity, OldPaperListActivity::class.java)
                intent.putExtra(ClassActivity.EXTRA_CLASS_ID, idOfClass)
                intent.putExtra(ClassActivity.EXTRA_SATRA_ID, idOfSem)
                intent.putExtra(ClassActivity.EXTRA_STREAM_ID, idOfStream)
                intent.putExtra(OldPaperListActivity.EXTRA_YEAR, item.year)
                startActivity(intent)
            }
        })
        // The spinner is shown before the request, and the callback hides it whatever the outcome.
        findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.VISIBLE
        getAdapterItem()
        findViewById<ListView>(R.id.listview).adapter = adapter

        // Retry relaunches with the same intent, so the class, semester and stream carry over.
        findViewById<GujaratiFontButton>(R.id.retry_button).setOnClickListener {
            finish()
            startActivity(intent)
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // For example, class 10 with semester 0 gives "<title> – ધો. 10", and semester 2 adds "
        // (સત્ર 2)".
        toolbar.title = if (idOfSem == 0) {
            "${resources.getString(R.string.old_paper_activity_title)} – ધો. $idOfClass"
        } else {
            "${resources.getString(R.string.old_paper_activity_title)} – ધો. $idOfClass (સત્ર $idOfSem)"
        }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)
    }

    /**
     * An exception or a null result shows the error view, and an empty array shows the empty view.
     * Otherwise each object's integer "year" becomes a row, in server order.
     */
    private fun getAdapterItem() {
        API.getOldPaperYearList(this, idOfClass, idOfSem, object : FutureCallback<JsonArray> {
            override fun onCompleted(e: Exception?, result: JsonArray?) {
                findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.GONE
                if (e == null && result != null) {
                    if (result.size() > 0) {
                        for (i in 0 until result.size()) {
                            adapter.add(SingleOldpaperYearItem(result.get(i).asJsonObject.get("year").asInt))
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

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the screen.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
