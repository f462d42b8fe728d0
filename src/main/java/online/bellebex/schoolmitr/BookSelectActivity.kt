/*
 * Shows the textbook picker for one standard, set up from the class, satra and stream ids in the
 * launching intent. onCreate reads those extras, builds the toolbar title and shows or hides info
 * cards for the PDF viewer, the standard 11/12 note and old books. It also wires a grid adapter
 * whose card taps open ChapterSelectActivity with the class, satra, subject name and subject id.
 * Retry and the old-books checkbox both restart the screen by finishing it and relaunching the
 * same intent, so settings carry over only through intent extras and the default shared
 * preferences. An intent flagged as coming from a home-screen shortcut makes the up button go to
 * HomeActivity instead of just finishing.
 */
package online.bellebex.schoolmitr

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil
import online.bellebex.schoolmitr.data.OldBookList

class BookSelectActivity : AppCompatActivity() {

    internal var idOfClass = 0
    internal var idOfSatra = 0
    internal var idOfStream = 0
    /**
     * Nullable only in its type: onCreate always assigns the non-null result of getBooleanExtra,
     * and the up-button handler relies on that when it unwraps the value with !!.
     */
    internal var isFromShortcut: Boolean? = false
    internal lateinit var adapter: AbsAdapter
    var oldBookList = OldBookList()
    private var dataList = ArrayList<SingleBookClass>()


    companion object {
        const val PREF_IS_OLD_BOOK_ENABLED = "pref_is_old_book_enabled"
        // These key strings are read back by other screens and by intents this screen builds; what
        // must match on both sides is the string value, not the constant name.
        val EXTRA_SUBJECT_ID = "extra_subject_id"
        val EXTRA_SINGLE_BOOK = "extra_single_book"
        val EXTRA_SELECTION_FOR_WHAT = "extra_selection_for_what"
        val EXTRA_IS_FROM_SHORTCUT = "extra_is_from_shortcut"
        val EXTRA_CHAPTER_ID = "extra_chapter_id"
        val EXTRA_CHAPTER_NAME = "extra_chapter_name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_select)
        val i = intent

        // A missing class id falls back to standard 6, while satra and stream fall back to 0,
        // which the title code below treats as not set.
        idOfClass = i.getIntExtra(ClassActivity.EXTRA_CLASS_ID, 6)
        idOfSatra = i.getIntExtra(ClassActivity.EXTRA_SATRA_ID, 0)
        idOfStream = i.getIntExtra(ClassActivity.EXTRA_STREAM_ID, 0)
        isFromShortcut = i.getBooleanExtra(EXTRA_IS_FROM_SHORTCUT, false)

        val gv = findViewById<ExpandableHeightGridView>(R.id.gridview)
        gv.setExpanded(true)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        var title = "પાઠ્ય પુસ્તક  – ધોરણ $idOfClass"
        // For example, class 10 with satra 2 and stream 0 gives the base title followed by the
        // satra number in parentheses, with nothing added for the stream.
        if (idOfSatra != 0) {
            title += " (સત્ર $idOfSatra)"
        }
        if (idOfStream != 0) {
            title += " (" + Global.getStream(this, idOfStream) + ")"
        }
        toolbar.title = title
        val shortcutWrapper = findViewById<CardView>(R.id.create_shortcut_wrapper)
        shortcutWrapper.visibility = View.VISIBLE

        // Download pdf viewer button
        if (!Global.isAppInstalled(this, "com.google.android.apps.pdfviewer")
            && !Global.isAppInstalled(this, "com.adobe.reader")) {
            // The card appears only when neither the Google PDF viewer nor Adobe Reader is
            // installed; having either one keeps it hidden.
            val vwrapper = findViewById<CardView>(R.id.download_pdf_view_wrapper)
            vwrapper.visibility = View.VISIBLE
        }

        if (idOfClass == 11 || idOfClass == 12) {
            val extView = findViewById<CardView>(R.id.note_for_std_11_12)
            extView.visibility = View.VISIBLE
        }

        // setSupportActionBar must run before supportActionBar is read, or it would still be null
        // and the up arrow would not be enabled.
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        Global.applyFontForToolbarTitle(this)

        // Runs after idOfClass is read, because setupOldBooks hides the old-books card by looking
        // that id up.
        setupOldBooks()

        adapter = AbsAdapter()

        adapter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // The holder's item is the book bound to the tapped card, and both tap targets
                // below launch the chapter screen with identical extras.
                val sbc: SingleBookClass = AdapterUtil.getHolder(v).item as SingleBookClass
                val nextScreen = Intent(this@BookSelectActivity, ChapterSelectActivity::class.java)

                when (v.id) {
                    R.id.card_wrapper -> {
                        nextScreen.putExtra(ClassActivity.EXTRA_CLASS_ID, idOfClass)
                        nextScreen.putExtra(ClassActivity.EXTRA_SATRA_ID, idOfSatra)
                        nextScreen.putExtra(ClassActivity.EXTRA_SUBJECT_NAME, sbc.bookName)
                        nextScreen.putExtra(EXTRA_SUBJECT_ID, sbc.id)
                        startActivity(nextScreen)
                    }
                    R.id.card_main_btn -> {
                        nextScreen.putExtra(ClassActivity.EXTRA_CLASS_ID, idOfClass)
                        nextScreen.putExtra(ClassActivity.EXTRA_SATRA_ID, idOfSatra)
                        nextScreen.putExtra(ClassActivity.EXTRA_SUBJECT_NAME, sbc.bookName)
                        nextScreen.putExtra(EXTRA_SUBJECT_ID, sbc.id)
                        startActivity(nextScreen)
                    }
                }
            }
        })

        getAdapterItemForTextBook()
        gv.adapter = adapter


        // Retry button
        findViewById<GujaratiFontButton>(R.id.retry_button).setOnClickListener(object : View.OnClickListener {
            // Finishing and relaunching the original intent rebuilds the screen with the same
            // class, satra, stream and shortcut extras.
            override fun onClick(view: View) {
                finish()
                startActivity(intent)
            }
        })

        // add shortcut
        findViewById<GujaratiFontButton>(R.id.create_shortcut_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                createShortcut()
            }
        })

        // Download pdf button
        findViewById<GujaratiFontButton>(R.id.download_pdf_viewer_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                downloadPdfViwer()
            }
        })

    }

    var isOldBookEnabled = false

    /**
     * Reads the old-books preference, treating a never-saved value as enabled, then hides the
     * section for standards without old books and makes every later toggle persist and restart the
     * screen.
     */
    private fun setupOldBooks() {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        if (sharedPref.getBoolean(PREF_IS_OLD_BOOK_ENABLED, true)) {
            val checkBox = findViewById<CheckBox>(R.id.old_books_checkbox)
            // Setting the box here, before the listener below is attached, gives it its initial
            // state without triggering a save and restart.
            checkBox.isChecked = true
            isOldBookEnabled = true
        }
        // Standards with no key in OldBookList's map lose the whole old-books card, but
        // isOldBookEnabled is still set from the preference.
        if (!this.oldBookList.array.containsKey(idOfClass)) {
            val oldWrapper = findViewById<CardView>(R.id.old_book_wrapper)
            oldWrapper.visibility = View.GONE
        }
        findViewById<CheckBox>(R.id.old_books_checkbox).setOnCheckedChangeListener { compoundButton, isEnabled ->
            val editor: SharedPreferences.Editor = sharedPref.edit()
            if (isEnabled) {
                editor.putBoolean(PREF_IS_OLD_BOOK_ENABLED, true)
                editor.apply()
            } else {
                editor.putBoolean(PREF_IS_OLD_BOOK_ENABLED, false)
                editor.apply()
            }
            // apply() has already updated the in-memory preferences, so the restarted onCreate
            // reads the new value straight away.
            finish()
            startActivity(intent)
        }

    }


    /**
     * Every JSON element must be an object with chapter_id and chapter_name, and the three arrays
     * share one index, so a picked row maps back to its own id and name.
     */
    private fun openChapterSelectPopup(sbc : SingleBookClass, result: JsonArray) {
        val tempChapterId = IntArray(result.size())
        val tempChapterName = arrayOfNulls<String>(result.size())

        val chplist = arrayOfNulls<CharSequence>(result.size())

        var ix = 0

        for (e: JsonElement in result) {
            val x: JsonObject = e.asJsonObject
            tempChapterId[ix] = x["chapter_id"].asInt
            tempChapterName[ix] = x["chapter_name"].asString
            // Rows are numbered from 1, so the third element shows "3 – " followed by its chapter
            // name.
            chplist[ix] = "${(ix+1)} – ${x["chapter_name"].asString}"
            ix++
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select Chapter")
        builder.setItems(chplist) { di , i ->

            val nextScreen = Intent(this@BookSelectActivity, ChapterSelectActivity::class.java)
            nextScreen.putExtra(ClassActivity.EXTRA_CLASS_ID, idOfClass)
            nextScreen.putExtra(ClassActivity.EXTRA_SATRA_ID, idOfSatra)
            nextScreen.putExtra(ClassActivity.EXTRA_SUBJECT_NAME, sbc.bookName)
            nextScreen.putExtra(EXTRA_SUBJECT_ID, sbc.id)
            // i is the picked row's position, which equals the JSON index used to fill the arrays.
            nextScreen.putExtra(EXTRA_CHAPTER_ID, tempChapterId[i])
            nextScreen.putExtra(EXTRA_CHAPTER_NAME, tempChapterName[i])

            startActivity(nextScreen)



        }
        builder.show()
    }



    fun createShortcut() {
        // The flag goes on a copy of this screen's intent, so a later restart of this screen by
        // retry or checkbox still starts without it.
        val nextScreen = Intent(intent)
        nextScreen.putExtra(EXTRA_IS_FROM_SHORTCUT, true)
        // The label includes the standard, so class 9 produces "STD: 9 Books".
        Global.createShortcutOnHomeWith(this, nextScreen,"STD: $idOfClass Books")
    }


    /**
     * Returning true without inflating anything shows an empty options menu, while the toolbar's
     * up arrow still reaches onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {

                // A shortcut launch may have no earlier screen behind it, so this opens
                // HomeActivity; CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in the
                // task and removes the screens above it instead of stacking a new copy.
                if (isFromShortcut!!) {
                    val nextScreen = Intent(this, HomeActivity::class.java)
                    nextScreen.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(nextScreen)
                } else {
                    finish()
                }

            }
        }
        // Home is not reported as consumed here, so the superclass still receives the item.
        return super.onOptionsItemSelected(item)
    }

    fun downloadPdfViwer(){
        // Opens the Play Store page for the same Google PDF viewer package that onCreate checks
        // for.
        Global.openAppInPlayStore(this, "com.google.android.apps.pdfviewer")
    }

    private fun getAdapterItemForTextBook() {
    }



}
