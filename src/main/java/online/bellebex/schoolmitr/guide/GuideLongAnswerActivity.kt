/*
 * Shows one guide sub-question with its long answer. onCreate inflates the layout and calls init,
 * which reads the GuideMixList from the intent and builds the collapsing toolbar titled with the
 * sub-question. Only then is the answer text set. The options menu shares the same
 * question-and-answer text through a generic share or WhatsApp.
 */
package online.bellebex.schoolmitr.guide

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil

import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.GujaratiFontBold
import online.bellebex.schoolmitr.GujaratiFontRegular
import online.bellebex.schoolmitr.R
import online.bellebex.schoolmitr.data.GuideMixList

class GuideLongAnswerActivity : AppCompatActivity() {

    /**
     * Lateinit and assigned only in init, so any read before onCreate calls init throws.
     */
    private lateinit var gml: GuideMixList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_long_answer)

        // Must follow setContentView, because setupToolbar looks up views in the inflated layout.
        // It must also precede the answer lookup, which reads gml.
        init()

        var answer = findViewById<GujaratiFontRegular>(R.id.answer)
        answer.text = gml.subQItem.answer


    }

    fun setupToolbar() {

         // One face serves both the collapsed and expanded titles below.
         var semiBoldFace: Typeface =
                Typeface.createFromAsset(getAssets(), "fonts/HindVadodara-SemiBold.ttf");

        // A single space leaves the built-in titles visually empty, so the visible heading is the
        // collapsing_title view.
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).setTitle(" ")
        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).setTitle(" ")

        var collapsingTitle = findViewById<GujaratiFontBold>(R.id.collapsing_title)
        collapsingTitle.text = gml.subQItem.sub_question

        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).setCollapsedTitleTextColor(Color.WHITE);
        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).setExpandedTitleColor(Color.WHITE);
        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).setExpandedTitleTextAppearance(
            R.style.guideLongAnswerToolbarTitleExpanded
        );
        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).setCollapsedTitleTextAppearance(
            R.style.guideLongAnswerToolbarTitleCollapsed
        );
        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).setCollapsedTitleTypeface(semiBoldFace);
        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).setExpandedTitleTypeface(semiBoldFace);



        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    fun init() {
        // The cast throws if the extra is absent or of another type, since null cannot be cast to
        // non-null GuideMixList.
        gml = intent.getSerializableExtra("extra_guide_mix_single") as GuideMixList

        setupToolbar()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> finish()
            // Both share actions build identical text: the question wrapped in asterisks, a blank
            // line, then the answer after "A.".
            R.id.action_share -> Global.shareTextWithAppLink(
                this@GuideLongAnswerActivity,
                "*Q. " + gml.subQItem.sub_question + "* \n\n A. " + gml.subQItem.answer,
                "Share"
            )
            R.id.action_share_whatsapp -> Global.shareTextWithAppLinkOnWhatsApp(
                this@GuideLongAnswerActivity,
                "*Q. " + gml.subQItem.sub_question + "* \n\n A. " + gml.subQItem.answer
            )
        }
        // Every item, handled here or not, still reaches the superclass, whose result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The Iconics inflater lets menu_guide use icon-font icons, and returning true shows the
        // menu.
        IconicsMenuInflaterUtil.inflate(menuInflater, this, R.menu.menu_guide, menu)
        return true
    }


}
