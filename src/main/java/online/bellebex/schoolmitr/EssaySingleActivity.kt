/*
 * Shows one essay. The title, writer and language come from the intent extras set by
 * EssayListActivity.openSingleEssay, while the body is fetched from the server by id. onCreate
 * reads the extras, builds the toolbar from the title, fills in the writer and starts getEssay.
 * The callback then shows the text and enables sharing, or reveals the error view.
 */
package online.bellebex.schoolmitr

import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar

import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.JsonArray
import com.koushikdutta.async.future.FutureCallback

class EssaySingleActivity : AppCompatActivity() {

    /**
     * These fields are filled from the intent in onCreate. The string defaults are replaced before
     * use, because the extras are read with !!.
     */
    var essayId: Int = 0
    var essayEssay: String = ""
    var essayTitle: String = ""
    var essayWriter: String = "belleBex"
    var essayLanguage: String = "GU"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_essay_single)

        // The id defaults to 0 when absent. The three string extras are required, and !! throws if
        // any is missing.
        essayId = intent.getIntExtra("extra_essay_id",0)
        essayTitle = intent.getStringExtra("extra_essay_title")!!
        essayWriter = intent.getStringExtra("extra_essay_writer")!!
        essayLanguage = intent.getStringExtra("extra_essay_language")!!



        // Runs after the extras are read because it uses essayTitle as the toolbar title.
        setupToolbar()

        // The writer is shown straight away from the extra, before the essay body arrives.
        findViewById<GujaratiFontRegular>(R.id.author_name).text = essayWriter


        getEssay(essayId)


        val retryApp = findViewById<GujaratiFontButton>(R.id.retry_button)
        // Restarting with the same intent keeps all extras, so the essay is requested again with
        // the same id.
        retryApp.setOnClickListener{
            val intent =
                this@EssaySingleActivity.intent
            this@EssaySingleActivity.finish()
            this@EssaySingleActivity.startActivity(intent)
        }
    }

    private fun getEssay(idOfEssay : Int){
        API.getEssayById(this,idOfEssay,object : FutureCallback<JsonArray> {
            override fun onCompleted(e: Exception?, result: JsonArray?) {
                // Only the first array element is used, and it must have an essay field. An empty
                // array just hides the spinner and shows no error view.
                if (e == null) {
                    //success

                    if(result!!.size() > 0) {
                        val msgObject = result.get(0).asJsonObject
                        essayEssay = msgObject.get("essay").asString

                        findViewById<GujaratiFontRegular>(R.id.essay).text = essayEssay

                        // The share text puts the title between asterisks and the writer between
                        // underscores inside parentheses, followed by a fixed Gujarati word, then
                        // a newline and the essay body.
                        val shareText : String = "*"+essayTitle+"* (_"+essayWriter+"_ દ્વારા)\n"+essayEssay
                        // The share listener is attached only after the essay has arrived, and the
                        // button is made visible only in this branch.
                        findViewById<GujaratiFontButton>(R.id.share_button)
                            .setOnClickListener{
                                Global.shareTextWithAppLink(
                                    this@EssaySingleActivity,
                                    shareText,
                                    resources.getString(R.string.share)
                                )
                            }

                        //hide loading view
                        findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.GONE
                        //show views
                        findViewById<AppCompatImageView>(R.id.divider_img).visibility = View.VISIBLE
                        findViewById<GujaratiFontButton>(R.id.share_button).visibility = View.VISIBLE
                    }else{
                        //nothing here
                        findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.GONE
                    }
                }else{
                    //error
                    findViewById<CircularProgressView>(R.id.progress_loading).visibility = View.GONE
                    //show err view
                    findViewById<LinearLayout>(R.id.error_view).visibility = View.VISIBLE
                }
            }
        })
    }

    private fun setupToolbar() {

        val title  =  essayTitle
        //font
        val face = Typeface.createFromAsset(assets, "fonts/HindVadodara-SemiBold.ttf")

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)


        toolbar.title = title

        // Both title states use the same font, so the title keeps its face while the toolbar
        // collapses.
        collapsingToolbarLayout.collapsedTitleTypeface = face
        collapsingToolbarLayout.expandedTitleTypeface = face

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Up closes this screen, and the item is still passed to super afterwards.
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
