/*
 * Shows a grid of kids' learning sections and opens the matching screen when a tile is tapped.
 * onCreate sets up the toolbar, then fills the grid adapter with eleven items, then prepares an
 * interstitial ad unless a purchase is found offline. Each item's key string is both its routing
 * key and the file name of its tile image on the server. Tapping one of ten section tiles shows
 * the ad if one is loaded and opens the screen only once the ad closes; otherwise the screen opens
 * at once. The balshrushti tile opens its list with no ad.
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
import com.pacific.adapter.ImageLoader
import com.squareup.picasso.Picasso

import online.bellebex.schoolmitr.model.RemoveAdsModel
import online.bellebex.schoolmitr.ui.EkadiyaAnimalsActivity
import online.bellebex.schoolmitr.ui.EkadiyaBirdsActivity
import online.bellebex.schoolmitr.ui.EkadiyaColorsActivity
import online.bellebex.schoolmitr.ui.EkadiyaFlowerActivity
import online.bellebex.schoolmitr.ui.EkadiyaFruitsActivity
import online.bellebex.schoolmitr.ui.EkadiyaGhadiyaListActivity
import online.bellebex.schoolmitr.ui.EkadiyaKakkoActivity
import online.bellebex.schoolmitr.ui.EkadiyaShapesActivity
import online.bellebex.schoolmitr.ui.EkadiyaVehiclesActivity
import online.bellebex.schoolmitr.ui.KidsAlphabetsActivity

class BalVibhagListActivity : AppCompatActivity() {

    /**
     * Holds the adapter, not the grid view; setupGrid fills it and the click listener reads the
     * tapped item back through it.
     */
    lateinit var gridView: AbsAdapter
    /**
     * Created in setupAds before the purchase check, so it is initialized even for buyers; in that
     * case it is never loaded, so isLoaded stays false and taps skip the ad.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    val TAG="BalVibhagListActivity"
    /**
     * Each key is matched in both openActivity and the click listener, and is appended to the
     * image URL, e.g. "animals" loads ".../v2/animals.png".
     */
    companion object {
        val KIDS_ALPHABETS: String = "alphabets"
        val KIDS_TABLES: String = "ghadiya"
        val KIDS_ANIMALS: String = "animals"
        val KIDS_BIRDS: String = "birds"
        val KIDS_FLOWERS: String = "flowers"
        val KIDS_FRUITS: String = "fruits"
        val KIDS_COLORS: String = "colors"
        val KIDS_KAKKO: String = "kakko"
        val KIDS_SHAPES: String = "shapes"
        val KIDS_VEHICLES: String = "vehicles"
        val KIDS_BALSHRUSHTI: String = "balshrushti"
    }

    /**
     * setupAds runs after setupGrid; this is fine because the click listener reads mInterstitialAd
     * only at tap time, not while the grid is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bal_vibhag_list)
        setupToolbar()
        setupGrid()
        setupAds()
    }

    /**
     * Called after an ad closes so a later tap can show a new ad; it reuses the ad unit id set in
     * setupAds.
     */
    fun loadAnotherAd()
    {
        mInterstitialAd!!.loadAd(AdRequest.Builder().build())
    }

    /**
     * The instance is created before the early return so the lateinit field is set on every path.
     */
    private fun setupAds() {
        mInterstitialAd = InterstitialAd(this)
        val adRemModel = RemoveAdsModel(this)
        if (adRemModel.checkIfPurchasedOffline())
            return
        mInterstitialAd.adUnitId = resources.getString(R.string.admob_full_at_balvibhag_list)
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd!!.loadAd(adRequest)
    }

    /**
     * Keys with no branch here, including KIDS_BALSHRUSHTI, do nothing; the balshrushti screen is
     * started directly by the click listener.
     */
    fun openActivity(name:String)
    {
        if(name==KIDS_ALPHABETS){
            val i = Intent(this, KidsAlphabetsActivity::class.java)
            startActivity(i)

        }else if(name== KIDS_KAKKO){
            val i = Intent(this, EkadiyaKakkoActivity::class.java)
            startActivity(i)

        }else if(name== KIDS_TABLES){
            val i = Intent(this, EkadiyaGhadiyaListActivity::class.java)
            startActivity(i)
        }else if(name== KIDS_ANIMALS){
            val i = Intent(this, EkadiyaAnimalsActivity::class.java)
            startActivity(i)
        }else if(name== KIDS_BIRDS){
            val i = Intent(this, EkadiyaBirdsActivity::class.java)
            startActivity(i)
        }else if(name== KIDS_FLOWERS){
            val i = Intent(this, EkadiyaFlowerActivity::class.java)
            startActivity(i)
        }else if(name== KIDS_FRUITS){
            val i = Intent(this, EkadiyaFruitsActivity::class.java)
            startActivity(i)
        }else if(name== KIDS_COLORS){
            val i = Intent(this, EkadiyaColorsActivity::class.java)
            startActivity(i)
        }else if(name== KIDS_SHAPES){
            val i = Intent(this, EkadiyaShapesActivity::class.java)
            startActivity(i)
        }else if(name== KIDS_VEHICLES){
            val i = Intent(this, EkadiyaVehiclesActivity::class.java)
            startActivity(i)
        }

    }

    private fun setupFullScreenAd() {

    }

    /**
     * The local gridView shadows the field, so this.gridView is the adapter and gridView is the
     * view.
     */
    private fun setupGrid() {
        val gridView = findViewById<ExpandableHeightGridView>(R.id.grid)
        gridView.setExpanded(true)
        this.gridView = AbsAdapter()
        // Builds each tile's image URL from item.image; if the download fails, the round
        // placeholder drawable is shown.
        this.gridView.setImageLoader(ImageLoader { imageView, holder ->
            val item = holder.getItem() as ToolGridItem

            Picasso.get()
                .load("http://link.kidsapp.example/img/sm/balvibhag/v2/" + item.image + ".png")
                .error(R.drawable.placeholder_white_transparent_round)
                .into(imageView)
        })

        this.gridView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val holder = AdapterUtil.getHolder(v)
                val item = holder.getItem() as ToolGridItem

                // Routes on item.image, the same key the item was built with below.
                when (item.image) {
                    KIDS_SHAPES,
                    KIDS_ANIMALS,
                    KIDS_BIRDS,
                    KIDS_FLOWERS,
                    KIDS_FRUITS,
                    KIDS_COLORS,
                    KIDS_VEHICLES,
                    KIDS_TABLES,
                    KIDS_ALPHABETS,
                    KIDS_KAKKO -> {
                        // When an ad is ready, opening the screen is deferred until the ad closes;
                        // the listener is replaced on each tap so it captures the item tapped this
                        // time.
                        if (mInterstitialAd.isLoaded) {
                            mInterstitialAd.setAdListener(object : AdListener() {
                                override fun onAdClosed() {
                                    super.onAdClosed()
                                    openActivity(item.image)
                                    loadAnotherAd()
                                }

                                // Only logs the error; no screen is opened from this path.
                                override fun onAdFailedToLoad(p0: LoadAdError) {
                                    super.onAdFailedToLoad(p0)
                                    Log.d(TAG,"onAdFailedToLoad: "+p0)
                                }
                            })
                            mInterstitialAd.show()
                        } else {
                            // The ad is not ready (still loading, failed, or never requested for
                            // buyers), so the screen opens immediately.
                            openActivity(item.image)
                        }
                    }
                    // Opens without going through the interstitial.
                    KIDS_BALSHRUSHTI -> {
                        val i = Intent(this@BalVibhagListActivity, BalshrushtiListActivity::class.java)
                        startActivity(i)
                    }




                }
            }


        })

        //Kakko
        var item = ToolGridItem(KIDS_KAKKO, resources.getString(R.string.kakko))
        // The order of add calls sets the tile order: Kakko comes first and Balshrushti last.
        item.colorBack = resources.getColor(R.color.cat_balshrushti)
        item.colorText = resources.getColor(R.color.white)
        this.gridView.add(item)

        //English Alphabets
        item = ToolGridItem(KIDS_ALPHABETS, resources.getString(R.string.alphabets))
        item.colorBack = resources.getColor(R.color.cat_balshrushti)
        item.colorText = resources.getColor(R.color.white)
        this.gridView.add(item)

        //Tables
        item = ToolGridItem(KIDS_TABLES, resources.getString(R.string.ghadiya))
        item.colorBack = resources.getColor(R.color.cat_balshrushti)
        item.colorText = resources.getColor(R.color.white)
        this.gridView.add(item)

        //Animals
        item = ToolGridItem(KIDS_ANIMALS, resources.getString(R.string.animals))
        item.colorBack = resources.getColor(R.color.primary)
        item.colorText = resources.getColor(R.color.black)
        this.gridView.add(item)

        //Birds
        item = ToolGridItem(KIDS_BIRDS, resources.getString(R.string.birds))
        item.colorBack = resources.getColor(R.color.primary)
        item.colorText = resources.getColor(R.color.black)
        this.gridView.add(item)

        //Flowers
        item = ToolGridItem(KIDS_FLOWERS, resources.getString(R.string.flowers))
        item.colorBack = resources.getColor(R.color.cat_essay)
        item.colorText = resources.getColor(R.color.white)
        this.gridView.add(item)

        //Fruits
        item = ToolGridItem(KIDS_FRUITS, resources.getString(R.string.fruits))
        item.colorBack = resources.getColor(R.color.cat_news)
        item.colorText = resources.getColor(R.color.white)
        this.gridView.add(item)

        //colors
        item = ToolGridItem(KIDS_COLORS, resources.getString(R.string.colors))
        item.colorBack = resources.getColor(R.color.text_gray)
        item.colorText = resources.getColor(R.color.white)
        this.gridView.add(item)

        //shapes
        item = ToolGridItem(KIDS_SHAPES, resources.getString(R.string.shapes))
        item.colorBack = resources.getColor(R.color.cat_kids_red)
        item.colorText = resources.getColor(R.color.white)
        this.gridView.add(item)

        //Vehicles
        item = ToolGridItem(KIDS_VEHICLES, resources.getString(R.string.vehicles))
        item.colorBack = resources.getColor(R.color.cat_kids_red)
        item.colorText = resources.getColor(R.color.white)
        this.gridView.add(item)

        //Balshrushti
        item = ToolGridItem(KIDS_BALSHRUSHTI, resources.getString(R.string.balshrushti))
        item.colorBack = resources.getColor(R.color.cat_balshrushti)
        item.colorText = resources.getColor(R.color.white)
        this.gridView.add(item)

        // Looks up the same view again and attaches the adapter only after all eleven items have
        // been added.
        val gridView2 = findViewById<ExpandableHeightGridView>(R.id.grid)
        gridView2.setAdapter(this.gridView)
    }

    /**
     * Loads the font from assets and applies it to both the collapsed and the expanded title.
     */
    private fun setupToolbar() {
        val toolbarTitle: String
        val tf: Typeface
        toolbarTitle = getString(R.string.bal_vibhag)
        tf = Typeface.createFromAsset(assets, "fonts/HindVadodara-SemiBold.ttf")
        val collapse_toolbar = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        var mToolbar: Toolbar = findViewById(R.id.toolbar)
        mToolbar.title = toolbarTitle
        collapse_toolbar.setCollapsedTitleTypeface(tf)
        collapse_toolbar.setExpandedTitleTypeface(tf)

        setSupportActionBar(mToolbar)

        // Enable the Up button
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        // Loads the header background image over the network into the collapsing toolbar's image
        // view.
        Picasso.get().load("http://link.kidsapp.example/img/sm/balvibhag/kite-3.png")
            .into(findViewById(R.id.toolbar_back_image) as AppCompatImageView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        val id = item.itemId

        // The Up button closes this screen; super is still called for every item.
        if (id == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }
}
