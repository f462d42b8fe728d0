/*
 * Shows a web page in a WebView with JavaScript enabled. Both the URL and the toolbar title come
 * from intent extras, and a missing extra becomes an empty string. The loading spinner stays until
 * the WebViewClient reports a finished page.
 */
package online.bellebex.schoolmitr

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.github.rahatarmanahmed.cpv.CircularProgressView

class GeneralWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general_web_view)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // A missing title extra leaves the toolbar title empty.
        toolbar.title = intent.getStringExtra(Global.EXTRA_TOOLBAR_TITLE) ?: ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)

        val webView = findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        // Links open inside this view; the spinner goes once the first page has loaded.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.GONE
            }
        }
        // The URL extra is read once, so this screen always starts at that page.
        webView.loadUrl(intent.getStringExtra(Global.EXTRA_URL) ?: "")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
