/*
 * Shows a URL passed in the launching intent inside a WebView and lets the user share that link or
 * save the document as a PDF. onCreate reads the intent extras into the m-fields, and every later
 * step reads those fields. On Drive pages it injects script so the viewer's download icons call
 * back through a JavaScript bridge, then scrolls to the requested page. Both that bridge and the
 * download menu item go through the generated permission check. downloadBook,
 * checkIfFileExistThenDownload and displayFileSizeThenDownload then run in order, each able to
 * stop or ask the user first. The chain ends in a DownloadManager request or, above 100 MB, a
 * browser view.
 */
package online.bellebex.schoolmitr

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.material.snackbar.Snackbar

import java.io.File

import kotlinx.android.synthetic.main.activity_webview.*

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates downloadBookWithPermissionCheck and the two-argument
 * onRequestPermissionsResult from the annotated methods below, so those method names must stay in
 * step with the annotations.
 */
@RuntimePermissions
class WebviewActivity : AppCompatActivity() {
    internal lateinit var toolbar: Toolbar

    /**
     * One-based page to scroll to on Drive pages; defaults to 1 when the extra is absent.
     */
    internal var mPhysicalPageNo: Int = 0
    /**
     * Used both as the download notification title and as the base of the saved file name.
     */
    internal lateinit var mFileSaveName:String
    /**
     * Size in MB, as the size dialog shows it; 0.0, the default when the extra is absent, makes
     * downloadBook refuse with a toast.
     */
    internal var downloadSize:Double = 0.0
    internal var downloadId: Int = 0
    internal var mLoadURL: String = ""
    /**
     * Falls back to mLoadURL in onCreate when empty, so downloads and sharing use the viewed URL.
     */
    internal var mDownloadURL: String = ""
    internal var mToolbarTitle:String = ""
    companion object {
        private val TAG: String = "WebViewActivity"
        /**
         * Intent extra keys read in onCreate; a launching screen must put its values under these
         * exact strings.
         */
        val EXTRA_URL: String = "extra_url"
        val EXTRA_PHYSICAL_PAGE_NO:String = "extra_physical_page_no"
        val EXTRA_DOWNLOAD_URL:String = "extra_download_url"
        val EXTRA_FILE_SAVE_NAME:String = "extra_file_save_name"
        val EXTRA_DOWNLOAD_SIZE:String = "extra_download_size"
        val STATE_PROMOT_DISPLAYED:String = "state_download_books_button_promo"
    }


    private inner class MyJavaScriptInterface (internal var mContext: Context) {
        /**
         * Only methods carrying this annotation can be called from page script through the bridge
         * object.
         */
        @JavascriptInterface
        fun callDownload() {
            // The page calls in on the bridge's own thread; the download goes through the same
            // permission check as the menu's, on the UI thread.
            runOnUiThread { downloadBookWithPermissionCheck() }
        }
    }


    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        val intent = intent
        // Only the page number and size have defaults; the string extras are read as given.
        mLoadURL = intent.getStringExtra(EXTRA_URL)
        mPhysicalPageNo= intent.getIntExtra(EXTRA_PHYSICAL_PAGE_NO,1)
        mToolbarTitle = intent.getStringExtra(Global.EXTRA_TOOLBAR_TITLE)
        mDownloadURL = intent.getStringExtra(EXTRA_DOWNLOAD_URL)
        mFileSaveName = intent.getStringExtra(EXTRA_FILE_SAVE_NAME)
        downloadSize = intent.getDoubleExtra(EXTRA_DOWNLOAD_SIZE,0.0)

        // Check if there is nothing in mDownloadURL then use mLoadURL
        if(mDownloadURL.isEmpty()== true){
            mDownloadURL = mLoadURL
        }

        // ToolBar On Using Toolbar
        toolbar = findViewById(R.id.toolbar)
        toolbar.title = mToolbarTitle
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)

        //Code For WebView
        val webView = findViewById<WebView>(R.id.webview)
        val webSettings = webView.settings
        // Needed both for the Drive viewer itself and for the javascript: URLs injected in
        // onPageFinished.
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(true)
        webSettings.setBuiltInZoomControls(true)
        val mjsi = MyJavaScriptInterface(this)
        // Same view as webView above, reached through the synthetic property; the name
        // AndroidFunction must match the one the injected script calls.
        webview.addJavascriptInterface(mjsi, "AndroidFunction")

        // Keep navigation inside the WebView and hook the Drive download button
        webview.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            // Runs after each finished load, so the progress bar is hidden and the WebView shown
            // even when the error view was also made visible.
            override fun onPageFinished(view: WebView, url: String) {
                progressBar3.stopAnimation()
                progressBar3.visibility = View.GONE
                webview.visibility = View.VISIBLE
                if (url.contains("drive.google.com")) {
                    // Attaches a click listener to every element with the download-icon class
                    // present when the page finished, routing the click to callDownload instead of
                    // the viewer's own action.
                    webview.loadUrl("javascript:" +
                            "var classname = document.getElementsByClassName('drive-viewer-download-icon');" +
                            "var myFunction = function() {\n" +
                            "    AndroidFunction.callDownload();};" +
                            "for (var i = 0; i < classname.length; i++) {\n" +
                            "    classname[i].addEventListener('click', myFunction, false);\n" +
                            "}")
                    // Waits 2000 ms so the viewer has built its page elements; the index is the
                    // page number minus one, so page 5 scrolls to element 4.
                    Handler().postDelayed({
                        // this is the code for scrolling the web view to specific page number
                        webview.loadUrl("javascript:document.getElementsByClassName('ndfHFb-c4YZDc-cYSp0e-DARUcf')[${mPhysicalPageNo-1}].scrollIntoView()")
                    }, 2000)
                }
            }

            // This overload reports failures of individual resource requests, not only the main
            // page, so any failed request shows the error view.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                error_view.visibility = View.VISIBLE
            }
        })

        webview.loadUrl(mLoadURL)
        // Retry relaunches this activity with the same intent, so all extras and the load start
        // over from scratch.
        retry_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
                startActivity(intent)
            }
        })
    }

    // Check if user click on it and permission allow: then permission dispatcher
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE)
    internal fun downloadBook() {
        // Any size below 0.0001 MB, including the 0.0 default and negative values, stops here, so
        // later steps only see positive sizes.
        if (downloadSize < 0.0001) {
            Toast.makeText(this, "Sorry, Not Available Offline", Toast.LENGTH_LONG).show()
            return
        }
        // This folder path is built again in checkIfFileExistThenDownload and downloadBookReally;
        // all three must agree.
        val storage = Environment.getExternalStorageDirectory().toString() + "/school_mitr/"
        var dir = File(storage)
        if(!dir.exists()) {
            // If the folder cannot be created, the method returns without downloading or telling
            // the user.
            val desiredDirCreated = dir.mkdirs()
            // Start Downloading
            if (desiredDirCreated == true) {
                checkIfFileExistThenDownload()
            }
        } else {
            checkIfFileExistThenDownload()
        }
    }


    // This callback method will be invoked when permission request is denied
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE)
    internal fun showDeniedForStorage() {
        Toast.makeText(this, "Write To Storage is Required", Toast.LENGTH_LONG).show()
    }

    // This callback method will be invoked when permission is set to Never Ask Again
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE)
    internal fun showNeverAskForStorage() {
        Toast.makeText(this, "Write To Storage is Required", Toast.LENGTH_SHORT).show()
    }

    //This callback method will be invoked when permission is in Rationale
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE)
    internal fun showRationaleForStorage(request: PermissionRequest) {
        // Loads the font from assets on each call and applies it to the dialog's message view
        // after show, when that view exists.
        val font = Typeface.createFromAsset(assets, "fonts/HindVadodara-Regular.ttf")
        // OK lets the library show the system permission prompt; Cancel ends the request and leads
        // to the denied callback.
        val alertDialog = AlertDialog.Builder(this)
            .setMessage("પુસ્તક ડાઉનલોડ કરવા એપને સ્ટોરેજની પરમિશન આપવી જરુરી છે. હવે પછીની સ્ક્રિનમાં 'Allow' પર ક્લિક કરવું.")
            .setPositiveButton("OK", { dialogInterface: DialogInterface, i: Int -> request.proceed() })
            .setNegativeButton("Cancel"){dialogInterface: DialogInterface, i: Int -> request.cancel() }
            .show()
        val alertDialogTextView = alertDialog.findViewById(android.R.id.message) as TextView?
        alertDialogTextView!!.setTypeface(font)
    }

    /**
     * Checks for an earlier copy at the same path downloadBookReally writes to, and asks before
     * downloading again.
     */
    private fun checkIfFileExistThenDownload() {
        val storage = Environment.getExternalStorageDirectory().toString() + "/school_mitr/"
        val stringPath = storage + Global.createFileNameWithPrefix(mFileSaveName) + ".pdf"
        val file = File(stringPath)
        if (file.exists()) {
            val font = Typeface.createFromAsset(assets, "fonts/HindVadodara-Regular.ttf")
            // The positive button is labelled NO and only dismisses; the negative button labelled
            // YES continues to the size check.
            val alertDialog = AlertDialog.Builder(this)
                .setMessage(resources.getString(R.string.file_exist_really_download))
                .setPositiveButton("NO") { dialog, which -> }
                .setNegativeButton("YES"){dialogInterface: DialogInterface, i: Int -> displayFileSizeThenDownload() }
                .show()
            val alertDialogTextView = alertDialog.findViewById(android.R.id.message) as TextView?
            alertDialogTextView!!.setTypeface(font)
        } else {
            displayFileSizeThenDownload()
        }
    }

    /**
     * Chooses by size: 1.5 MB downloads at once, 50 MB asks then downloads in the app, 150 MB asks
     * then opens a browser.
     */
    private fun displayFileSizeThenDownload() {
        // Report file size to the user
        // Check velue for download alert
        if (downloadSize != 0.0) {
            // Check if file is less than 2 MB in Size
            if (downloadSize < 2 && downloadSize>0 ) {
                downloadBookReally()
            } else {
                val font = Typeface.createFromAsset(assets, "fonts/HindVadodara-Regular.ttf")
                val alertDialog = AlertDialog.Builder(this).setMessage("પુસ્તકની સાઈઝ $downloadSize MB છે. શું તમે ખરેખર ડાઉનલોડ કરવા માંગો છો?")
                    .setNegativeButton("NO") { dialog, which -> }
                    .setPositiveButton("YES") { dialog, which ->
                        if (downloadSize > 100) {
                            // This is code to open Download URL in Browser
                            val realDownloadURL = Global.createDownloadUrlFromDriveUrl(mDownloadURL)
                            // Files over 100 MB skip DownloadManager; the Drive URL is turned into
                            // a download URL by Global and handed to a browser.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(realDownloadURL))
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // A specific browser package is tried first; if it is not installed,
                            // clearing the package lets any app that handles the URL open it.
                            intent.setPackage("com.android.chrome")
                            try {
                                startActivity(intent)
                            } catch (ex: ActivityNotFoundException) {
                                intent.setPackage(null)
                                startActivity(intent)
                            }
                        } else {
                            //This is code to download the file inside the app/////////////
                            downloadBookReally()
                        }
                    }
                    .show()
                val alertDialogTextView = alertDialog.findViewById(android.R.id.message) as TextView?
                alertDialogTextView!!.setTypeface(font)
            }
        }

    }

    // Onclick  of Download menu: Here we start downlad of the user is sure about downloading
    private fun downloadBookReally() {

        // This is code to download the file inside the app/////////////
        val storage = Environment.getExternalStorageDirectory().toString() + "/school_mitr/"
        // Gives the same file name that checkIfFileExistThenDownload checks for.
        val destinationFileNameWithPrefix = Global.createFileNameWithPrefix(mFileSaveName)
        Log.d(TAG, "Download URL: $mDownloadURL")
        val request = DownloadManager.Request(Uri.parse(mDownloadURL))
        request.setTitle(mFileSaveName)
        request.setMimeType("application/pdf")
        // Sends a fixed User-Agent header along with the download request.
        request.addRequestHeader("User-Agent", "Android");
        request.allowScanningByMediaScanner()
        // Keeps the system notification visible during the download and after it completes, which
        // is where the snackbar sends the user.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationUri(Uri.fromFile(File(storage + destinationFileNameWithPrefix + ".pdf")))
        val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Enqueueing returns at once; the system service does the transfer, even if this activity
        // is closed.
        val downloadId = manager.enqueue(request)

        //Display snackbar
        val snackbar = Snackbar.make(layout_root, "ડાઉનલોડ શરુ કરેલ છે, વધુ માહિતી નોટિફીકેશનમાં ચેક કરવા વિનંતી.", Snackbar.LENGTH_INDEFINITE)
            .setAction("OK") { }
        // Looks up the action button by the Material library's view id and sets only its font.
        val tvSnackBarAction = snackbar.view.findViewById<TextView>(R.id.snackbar_action)
        val font = Typeface.createFromAsset(assets, "fonts/HindVadodara-Regular.ttf")
        tvSnackBarAction.typeface = font
        snackbar.show()
    }

    // Using Menu to host menu items for this webview activity
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_webview, menu)
        return true
    }


    /**
     * Every branch falls through to the superclass call, so the handled items still return its
     * result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.action_share -> {
                // Shares the download URL, or the viewed URL when that is empty, together with the
                // toolbar title.
                var toDisplayContent = mDownloadURL
                if (toDisplayContent.isEmpty() == true) {
                    toDisplayContent = mLoadURL
                }
                Global.shareTextWithAppLink(this,"Download:\n*"+mToolbarTitle+"*\n"+toDisplayContent,resources.getString(R.string.share))
            }
            R.id.action_download ->{
                // Need to ask Permission to write to external storage and wifi state
                downloadBookWithPermissionCheck()

            }
            // The toolbar's up arrow closes this screen.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the grant results to the generated helper, which calls downloadBook or the denied
        // or never-ask method above.
        onRequestPermissionsResult(requestCode, grantResults)
    }

}
