/*
 * Shows one table screen. The table number comes from the EXTRA_MATH_TABLE_OF extra, or 1 when the
 * extra is absent. That number fills a ten-row list of EkadiyaGhadiyaItem entries and labels the
 * toolbar and the previous/next buttons. Previous and next relaunch this same class with the
 * number one lower or higher, so the screen moves through tables one at a time. One SoundPool,
 * loaded in init and released in onDestroy, gives each row tap its click sound.
 */
package online.bellebex.schoolmitr.ui

import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil

import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.GujaratiFontButton
import online.bellebex.schoolmitr.R
import online.bellebex.schoolmitr.data.EkadiyaGhadiyaItem

class EkadiyaGhadiyaActivity : AppCompatActivity() {

    internal lateinit var adapter: AbsAdapter

    /**
     * Built with room for one stream, so at most one click sound plays at a time; lateinit, so
     * init must run before a row tap or onDestroy uses it.
     */
    lateinit var sp: SoundPool
    /**
     * Sound ID returned by load; it stays 0 until init runs.
     */
    var clickSound = 0

    /**
     * Label suffix placed after the converted number on both navigation buttons.
     */
    val NO_GHADIYO = "\u0aa8\u0acb \u0a98\u0aa1\u0ac0\u0aaf\u0acb"
    /**
     * Table number this screen shows; it is 1 until onCreate reads the extra.
     */
    var mathTableOf = 1

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ekadiya_ghadiya)
        // A launch without the extra falls back to table 1.
        mathTableOf = intent.getIntExtra(EXTRA_MATH_TABLE_OF, 1)

        init()
        setupToolbar()
        setupAdapter()
        setupControls()
    }

    private fun init() {

        sp = SoundPool(1, AudioManager.STREAM_MUSIC, 1)
        clickSound = sp.load(this, R.raw.sqeeze, 1)
    }

    private fun setupControls() {

        // next
        val nextNumber = mathTableOf + 1
        // prev
        val prevNumber = mathTableOf - 1

        // Only tables 2 and up get a previous step; for table 5 the button reads "← " plus the
        // converted 4 and the suffix, and a tap opens table 4.
        if (mathTableOf >= 2) {
            findViewById<GujaratiFontButton>(R.id.previous).text = "← " + Global.convertToGujaratiNumber(prevNumber.toString()) + " " + NO_GHADIYO
            findViewById<GujaratiFontButton>(R.id.previous).setOnClickListener {

                val intent = Intent(this@EkadiyaGhadiyaActivity, EkadiyaGhadiyaActivity::class.java)
                intent.putExtra(EXTRA_MATH_TABLE_OF, mathTableOf - 1)
                // Clear-top clears an existing instance of this class in the task and anything
                // above it, so stepping back and forth does not pile up one screen per table.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)

            }
        } else {
            // Table 1 hides the button with alpha 0 and attaches no listener here, so the screen
            // cannot step below 1.
            findViewById<GujaratiFontButton>(R.id.previous).alpha = 0f
        }

        // Next has no upper limit: table 30 offers 31, and so on.
        findViewById<GujaratiFontButton>(R.id.next).text = Global.convertToGujaratiNumber(nextNumber.toString()) + " " + NO_GHADIYO + " →"

        findViewById<GujaratiFontButton>(R.id.next).setOnClickListener {
            val intent = Intent(this@EkadiyaGhadiyaActivity, EkadiyaGhadiyaActivity::class.java)
            intent.putExtra(EXTRA_MATH_TABLE_OF, mathTableOf + 1)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

    }

    private fun setupToolbar() {
        // Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Appbar Title
        toolbar.title = Global.convertToGujaratiNumber(mathTableOf.toString()) + " \u0aa8\u0acb \u0a98\u0aa1\u0abf\u0aaf\u0acb"

        setSupportActionBar(toolbar)
        // Show back button
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        Global.applyFontForToolbarTitle(this)
    }

    private fun setupAdapter() {

        adapter = AbsAdapter()

        // Ten rows, each pairing this table's number with a step i; for table 3 the rows are (3,1)
        // through (3,10).
        for (i in 1..10) {

            val item = EkadiyaGhadiyaItem(mathTableOf, i)
            item.lang = "gujarati"
            adapter.add(item)

        }

        val mListView = findViewById<ListView>(R.id.listview)
        mListView.adapter = adapter

        // A row tap only animates the row and plays the click sound; it opens nothing.
        adapter.setOnClickListener { view ->
            val holder = AdapterUtil.getHolder(view)
            val item = holder.item as EkadiyaGhadiyaItem

            YoYo.with(Techniques.Pulse)
                    .duration(400)
                    .playOn(view)

            // Left and right volume 1, priority 1, no loop, normal rate.
            sp.play(clickSound, 1f, 1f, 1, 0, 1f)

        }
    }

    override fun onDestroy() {
        // The loaded click sound goes with the screen.
        sp.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow closes this screen and returns to whatever launched it.
            this.finish()
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Intent key for the table number, used by EkadiyaGhadiyaListActivity and by the prev/next
         * buttons.
         */
        val EXTRA_MATH_TABLE_OF = "extra_math_table_of"
    }
}
