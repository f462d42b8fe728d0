/*
 * Shows the remove-ads screen, whose text is replaced by the "text" field that
 * API.getRemoveAdsText returns. The text changes only when the request succeeds, returns an object
 * and has that key. Otherwise the layout's own text stays. There is no spinner or error view.
 */
package online.bellebex.schoolmitr

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonObject
import com.koushikdutta.async.future.FutureCallback

class RemoveAdsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remove_ads)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.remove_ads_title)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)

        API.getRemoveAdsText(this, object : FutureCallback<JsonObject> {
            override fun onCompleted(e: Exception?, result: JsonObject?) {
                // If the key is missing, nothing is replaced.
                if (e == null && result != null && result.has("text")) {
                    findViewById<GujaratiFontRegular>(R.id.text).text = result["text"].asString
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
