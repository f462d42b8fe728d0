/*
 * Fetches the credits list through API.getCredit and shows each entry's name and credit text as
 * one adapter row. The spinner is shown until the callback hides it. On failure the error view
 * appears, and its retry button restarts the screen with the same intent. There is no empty view
 * here: an empty array shows an empty list.
 */
package online.bellebex.schoolmitr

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
import online.bellebex.schoolmitr.data.SingleCreditItem

class CreditActivity : AppCompatActivity() {
    /**
     * Set in onCreate before the request, so the callback can add rows to it.
     */
    lateinit var adapter: AbsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.credits_guj)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)

        adapter = AbsAdapter()
        findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.VISIBLE
        getAdapterItem()
        findViewById<ListView>(R.id.listview).adapter = adapter

        findViewById<GujaratiFontButton>(R.id.retry_button).setOnClickListener {
            finish()
            startActivity(intent)
        }
    }

    /**
     * A result with no exception adds one SingleCreditItem per JSON object, in server order, and
     * shows the list; an exception or a null result shows the error view.
     */
    private fun getAdapterItem() {
        API.getCredit(this, object : FutureCallback<JsonArray> {
            override fun onCompleted(e: Exception?, result: JsonArray?) {
                findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.GONE
                if (e == null && result != null) {
                    for (i in 0 until result.size()) {
                        val credit = result.get(i).asJsonObject
                        adapter.add(SingleCreditItem(credit["name"].asString, credit["credit"].asString))
                    }
                    findViewById<ListView>(R.id.listview).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.error_view).visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes the screen.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
