/*
 * Builds the screen for one school class. It reads the class number from the launching intent,
 * gets the semester count from Global, and shows up to six section cards, each chosen by whether
 * the number is in a fixed class list. onCreate must run semesterSettings and streamSettings
 * before inflateSections, because changeTabsFont at its end restyles the tab views those steps
 * have set up. Every view goes through inflateSectionFromId, which shares inflatedCount and
 * toInflateLayout to split the views across two rows. The tab listeners keep idOfSatra and
 * idOfStream in step with the selected tabs and save them per class, and the book, MCQ, blueprint
 * and old paper handlers pass all three ids on as extras.
 */
package online.bellebex.schoolmitr

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.material.tabs.TabLayout

import java.util.Arrays

import net.grandcentrix.tray.AppPreferences

class ClassActivity : AppCompatActivity() {
    /**
     * Class number from the intent; it picks which cards appear and is part of both preference
     * keys.
     */
    internal var idOfClass: Int = 0
    /**
     * 1-based position of the selected semester tab, or 0 when the class has fewer than two
     * semesters and the tabs are hidden.
     */
    internal var idOfSatra: Int = 0
    /**
     * 1-based position of the selected stream tab; stays 0 for every class other than 11 and 12.
     */
    internal var idOfStream: Int = 0
    internal lateinit var mInflater: LayoutInflater
    internal lateinit var appPreferences: AppPreferences
    internal var totalNoOfSemester: Int = 0
    /**
     * Counts every view made by inflateSectionFromId, spacers included; it decides when views
     * switch to the second row.
     */
    internal var inflatedCount: Int = 0
    internal lateinit var cvLine1: LinearLayout
    internal lateinit var cvLine2: LinearLayout
    /**
     * Row that new views are added to; starts as cvLine1 and is moved to cvLine2 by
     * inflateSectionFromId.
     */
    internal lateinit var toInflateLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class)
        appPreferences = AppPreferences(this)
        // A missing extra falls back to class 6.
        idOfClass = intent.getIntExtra(EXTRA_CLASS_ID, 6)
        idOfSatra = 0
        idOfStream = 0
        // The !! makes onCreate throw a NullPointerException when this class entry has a null
        // MCQAvailable; the value itself is discarded.
        Global.getDhoran(idOfClass).MCQAvailable!!
        totalNoOfSemester = Global.getDhoran(idOfClass).noOfSemester
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        // The title is the fixed prefix followed by the number, so class 6 shows the prefix and 6.
        toolbar.title = "ધોરણ " + idOfClass
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        Global.applyFontForToolbarTitle(this)

        // Both tab setups select the saved tab before attaching their listeners, so restoring a
        // selection neither rewrites the preference nor plays the flash animation.
        semesterSettings()
        streamSettings()
        inflateSections()
    }

    private fun inflateSections() {
        mInflater = LayoutInflater.from(this)
        cvLine1 = findViewById<View>(R.id.line_1) as LinearLayout
        cvLine2 = findViewById<View>(R.id.line_2) as LinearLayout
        // Cards are added in the fixed order below, so that order decides which ones land on the
        // first row; for class 6, books, MCQs and essay fill row one, and blueprint and old papers
        // go to row two.
        toInflateLayout = cvLine1
        inflateBooks()
        inflateMCQs()
        inflateEssay()
        inflateBlueprint()
        inflateOldPapers()
        inflateBalshrushti()
        inflateSpaces()

        changeTabsFont()
    }

    private fun inflateSpaces() {
        // Spacers only appear once the second line has started. The range is fixed when the loop
        // begins, so it adds 6 - inflatedCount spacers and the second line holds three slots:
        // with 4 cards it adds 2, with 6 cards none.
        if (inflatedCount >=4) {
            for (i in inflatedCount until 6) {
                // Spacers also go through inflateSectionFromId, so they get the same weight as
                // cards and keep each card in row two at a third of the width.
                val inflated = inflateSectionFromId(R.layout.cust_space_card)
                toInflateLayout.addView(inflated)
            }
        }
    }

    /**
     * Reaches the tab text through the TabLayout's first child, which holds one view per tab, and
     * gives each TextView inside a tab view the semibold asset font; the same walk runs for the
     * stream tabs even for classes where they are not made visible.
     */
    private fun changeTabsFont() {
        val tabTypeface = Typeface.createFromAsset(assets, "fonts/HindVadodara-SemiBold.ttf")
        val satraTabs = findViewById<View>(R.id.tabs_satra) as TabLayout
        val streamTabs = findViewById<View>(R.id.tabs_stream) as TabLayout
        val vg = satraTabs.getChildAt(0) as ViewGroup
        val tabsCount = vg.childCount
        for (j in 0 until tabsCount) {
            val vgTab = vg.getChildAt(j) as ViewGroup
            val tabChildsCount = vgTab.childCount
            for (i in 0 until tabChildsCount) {
                val tabViewChild = vgTab.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.setTypeface(tabTypeface, Typeface.NORMAL)
                }
            }
        }
        val vg_1 = streamTabs.getChildAt(0) as ViewGroup
        val tabsCount_1 = vg_1.childCount
        for (j in 0 until tabsCount_1) {
            val vgTab_1 = vg_1.getChildAt(j) as ViewGroup
            val tabChildsCount_1 = vgTab_1.childCount
            for (i in 0 until tabChildsCount_1) {
                val tabViewChild = vgTab_1.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.setTypeface(tabTypeface, Typeface.NORMAL)

                }
            }
        }

    }

    /**
     * Flashes both rows as feedback after a tab change: alpha goes from 1 to 0 over 200 ms, then
     * REVERSE with one repeat brings it back, 400 ms in total. The cards are not rebuilt; only the
     * stored ids change.
     */
    private fun fakeAnimateView() {
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        fadeOut.duration = 200
        fadeOut.repeatCount = 1
        fadeOut.interpolator = DecelerateInterpolator()
        fadeOut.repeatMode = Animation.REVERSE
        // One Animation instance drives both rows, so they fade in step.
        cvLine1!!.startAnimation(fadeOut)
        cvLine2!!.startAnimation(fadeOut)
    }

    private fun inflateOldPapers() {
        // Old papers appear only for classes 5 to 8, 10 and 12; classes 9 and 11 get no card.
        if (contains(intArrayOf(5, 6, 7, 8, 10, 12), idOfClass)) {
            val inflated = inflateSectionFromId(R.layout.cust_old_paper_card)
            val mainButton = inflated.findViewById<View>(R.id.card_main_btn) as GujaratiFontButton
            mainButton.setOnClickListener {
                toOldPaper()
            }

            toInflateLayout.addView(inflated)
        }
    }

    private fun inflateEssay() {
        // Classes 5 to 10; the essay list receives only the class id, not the semester or stream.
        if (contains(intArrayOf(5, 6, 7, 8, 9, 10), idOfClass)) {
            val inflated = inflateSectionFromId(R.layout.cust_essay_card)
            val mainButton = inflated.findViewById<View>(R.id.card_main_btn) as GujaratiFontButton
            mainButton.setOnClickListener {
                val intent = Intent(this@ClassActivity, EssayListActivity::class.java)
                intent.putExtra(EXTRA_CLASS_ID, idOfClass)
                startActivity(intent)
            }

            toInflateLayout.addView(inflated)
        }
    }

    private fun inflateBalshrushti() {
        // Only classes 1 to 5; its target screen receives no extras.
        if (contains(intArrayOf(1, 2, 3, 4, 5), idOfClass)) {
            val inflated = inflateSectionFromId(R.layout.cust_balshrushti_card)
            val mainButton = inflated.findViewById<View>(R.id.card_main_btn) as GujaratiFontButton
            mainButton.setOnClickListener {
                startActivity(
                    Intent(
                        this@ClassActivity,
                        BalVibhagListActivity::class.java
                    )
                )
            }

            toInflateLayout.addView(inflated)
        }
    }

    private fun inflateBooks() {
        // Every class from 1 to 12 gets this card, and it is always the first one added.
        if (contains(intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), idOfClass)) {
            val inflated = inflateSectionFromId(R.layout.cust_bookshelf_card)
            val mainButton = inflated.findViewById<View>(R.id.card_main_btn) as GujaratiFontButton
            mainButton.setOnClickListener {
                toBookSelect()
            }
            toInflateLayout.addView(inflated)
        }
    }

    private fun inflateMCQs() {
        // Classes 5 to 12.
        if (contains(intArrayOf(5, 6, 7, 8, 9, 10, 11, 12), idOfClass)) {
            val inflated = inflateSectionFromId(R.layout.cust_mcq_card)
            val mainButton = inflated.findViewById<View>(R.id.card_main_btn) as GujaratiFontButton
            mainButton.setOnClickListener {
                toMCQBookSelect()
            }
            toInflateLayout.addView(inflated)
        }
    }

    private fun inflateBlueprint() {
        // Classes 3 to 12.
        if (contains(intArrayOf(3, 4, 5, 6, 7, 8, 9, 10, 11, 12), idOfClass)) {
            val inflated = inflateSectionFromId(R.layout.cust_blueprints_n_more_card)
            val mainButton = inflated.findViewById<View>(R.id.card_main_btn) as GujaratiFontButton
            mainButton.setOnClickListener {
                toBlueprintSelect()
            }
            toInflateLayout.addView(inflated)
        }
    }

    /**
     * Inflates a layout with no parent, so the layout params set here are the ones that apply.
     * Width 0 with the same weight of 30 on every view gives each one an equal share of its row,
     * so three views take a third each; the margin is 4 dp on every side.
     */
    private fun inflateSectionFromId(inflateId: Int): View {
        // after the first three cards, the rest go into the second line
        if (inflatedCount >= 3) {
            // The check runs before the increment, so the fourth view, seen with a count of 3, is
            // the first to go into cvLine2.
            toInflateLayout = cvLine2
        }
        val inflated = mInflater.inflate(inflateId, null, false)
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(Global.convertDpToPixel(4f, this).toInt(), Global.convertDpToPixel(4f, this).toInt(), Global.convertDpToPixel(4f, this).toInt(), Global.convertDpToPixel(4f, this).toInt())
        params.weight = 30f
        inflated.layoutParams = params
        inflatedCount++
        return inflated
    }

    private fun streamSettings() {
        // Stream tabs are shown only for classes 11 and 12; for the rest, the early return leaves
        // idOfStream at 0 and attaches no listener.
        if (idOfClass == 11 || idOfClass == 12) {
            (findViewById<View>(R.id.tabs_stream) as TabLayout).visibility = View.VISIBLE
        }
        if (idOfClass != 11 && idOfClass != 12) {
            return
        }
        // The stream is stored per class as a 1-based tab position with default 1, the first tab;
        // a value of n maps to tab index n - 1.
        idOfStream = appPreferences.getInt("selected_stream_for_v2_" + idOfClass, 1)
        try {
            // If the stored value has no tab, getTabAt gives null, the !! throws and the catch
            // only logs it, so the default selection stays while idOfStream keeps the stored
            // number.
            val tab = (findViewById<View>(R.id.tabs_stream) as TabLayout).getTabAt(idOfStream - 1)
            tab!!.select()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        (findViewById<View>(R.id.tabs_stream) as TabLayout).setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Stores position + 1 so the value matches the 1-based ids read back at startup.
                appPreferences.put("selected_stream_for_v2_" + idOfClass, tab.position + 1)
                idOfStream = tab.position + 1
                fakeAnimateView()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    private fun semesterSettings() {
        // With fewer than two semesters the tabs are hidden and idOfSatra stays 0, but the
        // listener below is still attached.
        if (totalNoOfSemester < 2) {
            (findViewById<View>(R.id.tabs_satra) as TabLayout).visibility = View.GONE
        }
        if (totalNoOfSemester >= 2) {
            // The default of 2 selects the second tab when nothing was saved for this class.
            idOfSatra = appPreferences.getInt("selected_sem_for_v2_" + idOfClass, 2)
            try {
                val tab = (findViewById<View>(R.id.tabs_satra) as TabLayout).getTabAt(idOfSatra - 1)
                tab!!.select()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        (findViewById<View>(R.id.tabs_satra) as TabLayout).setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The key holds the class number, so class 10 writes under
                // "selected_sem_for_v2_10" and each class remembers its own semester.
                appPreferences.put("selected_sem_for_v2_" + idOfClass, tab.position + 1)
                idOfSatra = tab.position + 1
                fakeAnimateView()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    private fun toOldPaper() {
        val oldPaperListIntent = Intent(this, OldPaperYearListActivity::class.java)
        oldPaperListIntent.putExtra(EXTRA_CLASS_ID, idOfClass)
        oldPaperListIntent.putExtra(EXTRA_SATRA_ID, idOfSatra)
        oldPaperListIntent.putExtra(EXTRA_STREAM_ID, idOfStream)
        startActivity(oldPaperListIntent)
    }

    private fun toBookSelect() {

        // Classes up to 12 open NewBookSelectActivity; a larger number would open
        // BookSelectActivity with the same extras.
        if (idOfClass <= 12) {
            val i = Intent(this@ClassActivity, NewBookSelectActivity::class.java)
            i.putExtra(EXTRA_CLASS_ID, idOfClass)
            i.putExtra(EXTRA_SATRA_ID, idOfSatra)
            i.putExtra(EXTRA_STREAM_ID, idOfStream)
            startActivity(i)
        } else {
            val i = Intent(this@ClassActivity, BookSelectActivity::class.java)
            i.putExtra(EXTRA_CLASS_ID, idOfClass)
            i.putExtra(EXTRA_SATRA_ID, idOfSatra)
            i.putExtra(EXTRA_STREAM_ID, idOfStream)
            startActivity(i)
        }
    }

    private fun toBlueprintSelect() {

        val oldPaperListIntent = Intent(this, BlueprintListActivity::class.java)
        oldPaperListIntent.putExtra(EXTRA_CLASS_ID, idOfClass)
        oldPaperListIntent.putExtra(EXTRA_SATRA_ID, idOfSatra)
        oldPaperListIntent.putExtra(EXTRA_STREAM_ID, idOfStream)
        startActivity(oldPaperListIntent)
    }


    private fun toMCQBookSelect() {

        val i = Intent(this@ClassActivity, BookSelectForMCQActivity::class.java)
        i.putExtra(EXTRA_CLASS_ID, idOfClass)
        i.putExtra(EXTRA_SATRA_ID, idOfSatra)
        i.putExtra(EXTRA_STREAM_ID, idOfStream)
        startActivity(i)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // finish() handles the toolbar up arrow; the call still falls through to the
            // superclass.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // No items are added, so the toolbar shows no menu entries.
        return true
    }

    companion object {

        /**
         * Intent extra keys; this activity reads EXTRA_CLASS_ID and sends the class, semester and
         * stream keys to the screens it starts.
         */
        val EXTRA_CLASS_ID = "extra_class_id"
        val EXTRA_CLASS_NAME = "extra_class_name"
        val EXTRA_SATRA_ID = "extra_satra_id"
        val EXTRA_STREAM_ID = "extra_stream_id"
        val EXTRA_SUBJECT_NAME = "extra_subject_name"
        val EXTRA_IS_BOOKS_AVAILABLE = "extra_is_books_available"
        val EXTRA_IS_MCQ_AVAILABLE = "extra_is_mcq_available"

        // binary search, so arr has to be sorted
        fun contains(arr: IntArray, item: Int): Boolean {
            // binarySearch returns a negative insertion point when the item is absent, so a result
            // of 0 or more means the item was found.
            return Arrays.binarySearch(arr, item) >= 0
        }
    }
}
