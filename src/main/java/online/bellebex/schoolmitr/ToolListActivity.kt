/*
 * Shows a grid of tools under a collapsing toolbar. onCreate builds the toolbar, then the grid,
 * then the interstitial ad. A click on the periodic table item shows the ad if it has loaded, then
 * opens the tool and loads a fresh ad once the ad closes. If the ad has not loaded, the tool opens
 * directly. mInterstitialAd is shared by the click handler, setupAds and loadAnotherAd.
 */
package online.bellebex.schoolmitr

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil
import com.squareup.picasso.Picasso

import online.bellebex.schoolmitr.model.RemoveAdsModel
import online.bellebex.schoolmitr.ui.tools.science.ToolsSciencePeriodicTableMain

class ToolListActivity : AppCompatActivity() {

    private lateinit var mInterstitialAd: InterstitialAd
    lateinit var adapter: AbsAdapter
    val TAG="ToolListActivity"
    companion object {
        //tools constants
        val TOOL_PERIODIC_TABLE:String= "periodic_table"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tool_list)

setupToolbar()
        setupGrid()
        setupAds()
    }


    private fun setupGrid(){
        val gridView = findViewById<ExpandableHeightGridView>(R.id.grid)
        gridView.setExpanded(true)

        this.adapter= AbsAdapter();
        // Builds the image URL from the item's image key, so "periodic_table" loads
        // periodic_table.png, and shows a placeholder if loading fails.
        this.adapter.setImageLoader {imageView, indexedHolder ->
            val toolGridItem=indexedHolder.getItem() as ToolGridItem
            Picasso.get().load("http://link.toolsite.example/img/sm/tools/list/${toolGridItem.image}.png")
                .error(R.drawable.placeholder_white_transparent_round).into(imageView)
        };
        this.adapter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val item = AdapterUtil.getHolder(view).getItem() as ToolGridItem
                // Only the periodic table key reacts to clicks, and any other item is ignored.
                if(item.image.equals(TOOL_PERIODIC_TABLE)){
                    //show add before even open activity
                    if (mInterstitialAd.isLoaded) {
                        // The listener is replaced on every click, so it always opens the item
                        // that was clicked.
                        mInterstitialAd.setAdListener(object :
                            AdListener() {
                            override fun onAdClosed() {
                                super.onAdClosed()
                                openActivity(item.image)
                                // A shown interstitial cannot be shown again, so a new one is
                                // requested for the next click.
                                loadAnotherAd()
                            }

                            // This fires for failed reloads and only logs, so the next click sees
                            // isLoaded false and opens the tool without an ad.
                            override fun onAdFailedToLoad(p0: LoadAdError) {
                                super.onAdFailedToLoad(p0)
                                Log.d(TAG, "onAdFailedToLoad: $p0")
                            }
                        })
                        mInterstitialAd.show()

                    } else {
                        openActivity(item.image)
                    }
                }
            }

        })

            // The key serves as the image file name and also as the routing key for openActivity.
            this.adapter.add(ToolGridItem(TOOL_PERIODIC_TABLE,resources.getString(R.string.periodic_table)).apply {
                colorBack=resources.getColor(R.color.periodic_table_primary_dark)
                colorText=resources.getColor(R.color.white)
            })

        gridView.setAdapter(this.adapter)

    }

    /**
     * Picks the activity by tool key, and unknown keys start nothing.
     */
    fun openActivity(name:String){
        when(name){
            TOOL_PERIODIC_TABLE-> {
                startActivity(
                    Intent(
                        this,
                        ToolsSciencePeriodicTableMain::class.java
                    )
                )
            }
        }
    }

    private fun setupAds() {

         // The ad object is created before the purchase check so the click handler can always read
         // isLoaded. When ads were purchased it never loads, so isLoaded stays false and tools
         // open directly.
         mInterstitialAd = InterstitialAd(this)
        if(RemoveAdsModel(this).checkIfPurchasedOffline())
            return

        mInterstitialAd!!.adUnitId = resources.getString(R.string.admob_full_at_balvibhag_list)
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd!!.loadAd(adRequest)

    }
    
    /**
     * Sends a new request on the same ad object and unit id that setupAds configured.
     */
    internal fun loadAnotherAd() {
        mInterstitialAd!!.loadAd(AdRequest.Builder().build())
    }


    fun setupToolbar(){
        val title= getString(R.string.toolbox)
        val customFont  = "fonts/HindVadodara-SemiBold.ttf"
        val tf =  Typeface.createFromAsset(assets, customFont)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val collapsingToolbar =
            findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        toolbar.title = title
        collapsingToolbar.setCollapsedTitleTypeface(tf) //set your font
        collapsingToolbar.setExpandedTitleTypeface(tf)
        setSupportActionBar(toolbar)
        // Show Back Button
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)

        }

        // Loads the header image behind the collapsing toolbar, with no placeholder if the load
        // fails.
        Picasso.get().load("http://link.toolsite.example/img/sm/tools/list/app-bar-img.png")
            .into(findViewById<AppCompatImageView>(R.id.toolbar_back_image))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
