/*
 * Drives the app's home screen: lazyLoad wires up preferences and analytics, builds the toolbar,
 * drawer and two grids, subscribes to a push topic, sets up or hides ads, and checks for updates
 * and ad-removal purchases. Up to three favourite standards are stored as ints in AppPreferences
 * under the PREF_FAV_CLASS keys, with 0 meaning an empty slot. addStdToFav and removeStdFromFav
 * change those keys, and addFavStdToAdapter reads them back into the My Classes grid and the
 * launcher shortcuts. After each change the adapter is cleared, refilled and notified, so the grid
 * always matches the stored slots, while the other-sections grid routes taps by each item's
 * identifier string to screens or external apps.
 */
package online.bellebex.schoolmitr

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.mikepenz.materialdrawer.Drawer
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil

import net.grandcentrix.tray.AppPreferences

import online.bellebex.schoolmitr.model.RemoveAdsModel

/**
 * Home screen activity whose state lives mostly in AppPreferences and the two grid adapters built
 * during onCreate.
 */
class HomeActivity : AppCompatActivity() {

    /* Constants */
    companion object {
        /**
         * Preference keys for the three favourite-standard slots; each holds a standard number,
         * and an absent key reads as 0 through the getInt default, which every method here treats
         * as an empty slot.
         */
        internal val PREF_FAV_CLASS_1 = "pref_fav_class_1"
        internal val PREF_FAV_CLASS_2 = "pref_fav_class_2"
        internal val PREF_FAV_CLASS_3 = "pref_fav_class_3"

        /**
         * Identifiers matched against OtherSectionItem.identifier in the other-sections click
         * listener; an item whose identifier matches no branch does nothing when tapped.
         */
        internal val OTHER_GSEB_NEWS = "other_gseb_news"
        internal val OTHER_SCHOOL_CALENDAR = "other_school_calendar"
        internal val OTHER_ARE_YOU_TEACHER = "other_are_you_teacher"
        internal val OTHER_SHARE_APP = "other_share_app"
        internal val OTHER_REMOVE_ADS = "other_remove_ads"
        internal val OTHER_BALVIBHAG = "other_balvibhag"
        internal val OTHER_CREDITS = "other_credits"
        internal val OTHER_EXAM_SCHEDUAL = "other_exam_schedual"
        internal val OTHER_PERIODIC_TABLE = "other_periodic_table"
        internal val OTHER_TOOLS = "other_tools"
        internal val OTHER_TEST = "other_test"
    }

    /* Members */
    private lateinit var adapterMyClasses: AbsAdapter
    /**
     * Nullable but assigned in lazyLoad before any click listener is registered, so the !! uses in
     * the handlers hold once onCreate has run.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private lateinit var mDrawer: Drawer
    private lateinit var adapterOtherSection: AbsAdapter
    /**
     * Must be initialised before setupUI, because setupGrid reads the favourite slots through it
     * while filling the first adapter.
     */
    private lateinit var appPreferences: AppPreferences

    /* Override Methods */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // setContentView has to come first since every setup step looks up views by id.
        lazyLoad()
    }

    /* Class Method */
    private fun lazyLoad() {
        // Preferences and analytics are created before setupUI because the grid setup and its
        // click handlers depend on both.
        appPreferences = AppPreferences(this)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        setupUI()
        pushNotificationSetup()
        setupAds()
        updateCheck()
        checkRemoveAdsPurchased()
        test()
    }

    private fun checkRemoveAdsPurchased() {
        // Posting to the decor view queues the work behind the messages already pending on the
        // main thread, and the extra 200 ms delay pushes the online purchase check further past
        // the first frame.
        window.decorView.post {
            Handler().postDelayed({
                RemoveAdsModel(this).checkIfPurchasedOnline()
            }, 200L)
        }
    }

    private fun setupAds() {
        val testDevices = listOf(
            "38D4BCAAFA1383AAB8E0D35B6028319A",
            "D0D2E0ABDA560B0D8D47405787C982C1"
        )
        // Marks every request as child-directed and registers the listed device ids as test
        // devices; the configuration is set before initialize so it is in place for the ad request
        // that follows.
        val requestConfiguration = RequestConfiguration.Builder().setTestDeviceIds(testDevices).setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).build()
        MobileAds.setRequestConfiguration(requestConfiguration)
        MobileAds.initialize(this@HomeActivity) {
        }
        // Check if remove ads purchased for offline
        if (RemoveAdsModel(this).checkIfPurchasedOffline()) {
            // When the purchase is recorded locally, hiding the wrapper and returning skips
            // setupNativeAd, so no ad request is sent at all.
            val adWrapper = findViewById<RelativeLayout>(R.id.ad_wrapper)

            adWrapper.visibility = View.GONE
            return
        }

        // Setup Ad's
        setupNativeAd()
    }

    private fun setupNativeAd() {
        val adId = resources.getString(R.string.admob_native_at_home)
        // The loader only fills the TemplateView inside its callback with a default style; no
        // failure listener is set, so a failed load leaves the template as laid out.
        val adLoader = AdLoader.Builder(this, adId)
                .forUnifiedNativeAd { ad: UnifiedNativeAd ->
                    val styles = NativeTemplateStyle.Builder().build()
                    val template = findViewById<TemplateView>(R.id.native_ad)
                    template.setStyles(styles)
                    template.setNativeAd(ad)
                }
                .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun setupUI() {
        // Toolbar setup comes first because the drawer built there is attached to that toolbar.
        setupToolbar()
        setupOtherSectionGrid()
        setupGrid()

        // region Click Listener
        val toAllStandard = findViewById<CardView>(R.id.to_all_standard)
        toAllStandard.setOnClickListener { ToAllStandard() }

        val toBalVibhag = findViewById<CardView>(R.id.to_balvibhag)
        toBalVibhag.setOnClickListener {
            val intent = Intent(this, BalVibhagListActivity::class.java)
            startActivity(intent)
        }

        // endregion Click listener
    }

    private fun setupToolbar() {
        val appName = resources.getString(R.string.app_name_gujarati)

        val toolbar = findViewById<Toolbar>(R.id.main_toolbar)
        toolbar.title = appName
        setSupportActionBar(toolbar)
        Global.applyFontForToolbarTitle(this)

        // The drawer is built from the shared Global defaults against this toolbar and kept in
        // mDrawer.
        mDrawer = Global.getDefaultDrawer(this, toolbar).build()
    }

    private fun setupGrid() {
        // region My Classes Section
        val myClassesGrid = findViewById<ExpandableHeightGridView>(R.id.grid_my_classes)
        myClassesGrid.setExpanded(true)
        adapterMyClasses = AbsAdapter()
        // One listener serves every clickable child of each card; it finds the card's holder from
        // the clicked view, casts its item to SchoolMyClass and branches on the clicked view's id.
        adapterMyClasses.setOnClickListener(View.OnClickListener {
            val mHolder: AdapterUtil.Holder<*> = AdapterUtil.getHolder(it)
            val item = mHolder.item!! as SchoolMyClass
            when (it.id) {
                // Tapping the class name and tapping the main button do the same thing: both start
                // ClassActivity with the item's id, name and availability flags and log a
                // SELECT_CONTENT event with from set to my-class.
                R.id.class_name -> {
                    val intent = Intent(this, ClassActivity::class.java)
                    intent.putExtra(ClassActivity.EXTRA_CLASS_ID, item.id)
                    intent.putExtra(ClassActivity.EXTRA_CLASS_NAME, item.nameOfClass)
                    intent.putExtra(ClassActivity.EXTRA_IS_BOOKS_AVAILABLE, item.isBookAvailable)
                    intent.putExtra(ClassActivity.EXTRA_IS_MCQ_AVAILABLE, item.isMcqAvailable)
                    startActivity(intent)

                    // Firebase
                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.nameOfClass)
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "class")
                    bundle.putString("from", "my-class")
                    mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
                }
                R.id.remove_from_fav_button -> {
                    val popUpMenu = PopupMenu(this, it)
                    popUpMenu.setOnMenuItemClickListener { menuItem ->
                        when (menuItem.itemId) {
                            R.id.item_remove -> {
                                AlertDialog.Builder(this)
                                        .setMessage("Are you sure, you want to remove?")
                                        .setPositiveButton("Yes") { dialog, which ->
                                            removeStdFromFav(it.tag)
                                            // The removal is keyed on the clicked button's tag
                                            // rather than the holder item, and the grid is then
                                            // rebuilt from preferences instead of being edited in
                                            // place.
                                            adapterMyClasses.clear()
                                            addFavStdToAdapter()
                                            adapterMyClasses.notifyDataSetChanged()
                                        }
                                        .setNegativeButton("No", null)
                                        .show()
                            }
                        }
                        // Returning true marks every menu click as handled, including ids other
                        // than item_remove.
                        return@setOnMenuItemClickListener true
                    }
                    popUpMenu.inflate(R.menu.menu_remove)
                    popUpMenu.show()
                }
                R.id.card_main_btn -> {
                    val intent = Intent(this, ClassActivity::class.java)
                    intent.putExtra(ClassActivity.EXTRA_CLASS_ID, item.id)
                    intent.putExtra(ClassActivity.EXTRA_CLASS_NAME, item.nameOfClass)
                    intent.putExtra(ClassActivity.EXTRA_IS_BOOKS_AVAILABLE, item.isBookAvailable)
                    intent.putExtra(ClassActivity.EXTRA_IS_MCQ_AVAILABLE, item.isMcqAvailable)
                    startActivity(intent)

                    /* Firebase */
                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.nameOfClass)
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "class")
                    bundle.putString("from", "my-class")
                    mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
                }
                R.id.card_wrapper_add -> {
                    // Opens the standard picker; the chosen standard goes into the first free
                    // slot.
                    openChooseStandard()
                }
            }
        })

        // Filled before the adapter is attached so the first layout already shows the saved
        // favourites.
        addFavStdToAdapter()
        myClassesGrid.adapter = adapterMyClasses
        // endregion
    }

    private fun updateCheck() {
        try {
            val appUpdateManager = AppUpdateManagerFactory.create(this)
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo

            // The listener runs asynchronously once Play answers; when the available version code
            // exceeds 69 the stub is made visible, which inflates its layout, and only after that
            // can check_update_open_playstore be found.
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                appUpdateInfo.availableVersionCode()
                if (appUpdateInfo.availableVersionCode() > 69) {
                    val wrapper = findViewById<ViewStub>(R.id.check_update_wrapper_stub)
                    wrapper.visibility = View.VISIBLE
                    findViewById<View>(R.id.check_update_open_playstore).setOnClickListener {
                        Global.openAppInPlayStore(this, null)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun pushNotificationSetup() {
        try {
            // Subscribes the device to the general topic; any exception is only printed, so the
            // screen still loads.
            FirebaseMessaging.getInstance().subscribeToTopic("general")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from the to_all_standard card's listener; starts AllStandard with no extras.
     */
    fun ToAllStandard() {
        val intent = Intent(this, AllStandard::class.java)
        startActivity(intent)
    }

    private fun openChooseStandard() {
        // Prompt to choose standard
        val dialogTitle = "Select Standard"
        val dialogBuilder = AlertDialog.Builder(this)
        // Dialog positions are zero-based while standards start at 1, so tapping the first entry
        // of available_std stores standard 1; the grid is then rebuilt from the stored slots.
        dialogBuilder.setTitle(dialogTitle)
                .setItems(R.array.available_std) { dialog, index ->
                    addStdToFav(index + 1)
                    adapterMyClasses.clear()
                    addFavStdToAdapter()
                    adapterMyClasses.notifyDataSetChanged()
                }
        dialogBuilder.show()
    }

    private fun addStdToFav(which: Int) {
        val fav1 = appPreferences.getInt(PREF_FAV_CLASS_1, 0)
        val fav2 = appPreferences.getInt(PREF_FAV_CLASS_2, 0)
        val fav3 = appPreferences.getInt(PREF_FAV_CLASS_3, 0)

        val std = which

        // A standard already held in any slot is refused with a toast, so no two slots hold the
        // same value.
        if (fav1 == std || fav2 == std || fav3 == std) {
            Toast.makeText(this, "Class Already Added", Toast.LENGTH_LONG).show()
            return
        }

        when {
            // Fills only the first empty slot; with all three slots taken no branch matches and
            // the choice is dropped without a message. Example: slots 5, 0, 0 plus a new standard
            // 9 give 5, 9, 0.
            fav1 == 0 -> appPreferences.put(PREF_FAV_CLASS_1, std)
            fav2 == 0 -> appPreferences.put(PREF_FAV_CLASS_2, std)
            fav3 == 0 -> appPreferences.put(PREF_FAV_CLASS_3, std)
        }
    }

    private fun setupOtherSectionGrid() {
        /* region Other Section */
        val resource = resources
        val otherSectionGrid = findViewById<ExpandableHeightGridView>(R.id.grid_other_sections)
        otherSectionGrid.setExpanded(true)
        adapterOtherSection = AbsAdapter()
        // Each tap reads the identifier of the tapped item and starts the matching screen or
        // action.
        adapterOtherSection.setOnClickListener(View.OnClickListener {
            val mHolder: AdapterUtil.Holder<*> = AdapterUtil.getHolder(it)
            val identifier = (mHolder.item!! as OtherSectionItem).identifier
            when {
                identifier == OTHER_GSEB_NEWS -> {
                    val intent = Intent(this, NewsActivity::class.java)
                    startActivity(intent)
                }
                identifier == OTHER_BALVIBHAG -> {
                    val intent = Intent(this, BalVibhagListActivity::class.java)
                    startActivity(intent)
                }
                identifier == OTHER_CREDITS -> {
                    val intent = Intent(this, CreditActivity::class.java)
                    startActivity(intent)
                }
                identifier == OTHER_REMOVE_ADS -> {
                    val intent = Intent(this, RemoveAdsActivity::class.java)
                    startActivity(intent)
                }
                identifier == OTHER_SCHOOL_CALENDAR -> {
                    Global.openEducationalCalendar(this)
                }
                identifier == OTHER_ARE_YOU_TEACHER -> {
                    // Reuses the general web view screen, passing its title and page through the
                    // extra_toolbar_title and extra_url extras.
                    val intent = Intent(this, GeneralWebViewActivity::class.java)
                    intent.putExtra("extra_toolbar_title", resource.getString(R.string.are_you_teacher))
                    intent.putExtra("extra_url", "http://api.schoolapp.example/v1/help_us")
                    startActivity(intent)
                }
                identifier == OTHER_SHARE_APP -> {
                    // Share App Link to other
                    Global.shareThisApp(this, "", "", null)

                    // FireBase
                    val bundle = Bundle()
                    // Logs a SHARE event after handing off to the share helper, with the home
                    // screen as origin.
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SchoolMitr")
                    bundle.putString(FirebaseAnalytics.Param.ORIGIN, "Home Screen")
                    mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.SHARE, bundle)
                }
                identifier == OTHER_EXAM_SCHEDUAL -> {
                    val intent = Intent(this, ExamSchedualActivity::class.java)
                    startActivity(intent)
                }
                identifier == OTHER_PERIODIC_TABLE -> {
                    val packageName = "online.bellebex.periodictable"
                    // When the companion app is installed its launcher intent is started, and if
                    // the package manager returns no launch intent nothing happens; when it is not
                    // installed, the store page for that package opens.
                    if (Global.isAppInstalled(this, packageName)) {
                        val manager = packageManager
                        val intent = manager.getLaunchIntentForPackage(packageName)
                        if (intent != null) {
                            intent.addCategory(Intent.CATEGORY_LAUNCHER)
                            startActivity(intent)
                        }
                    } else {
                        // Open play store
                        Global.openAppInPlayStore(this, packageName)
                    }
                }
                identifier == OTHER_TOOLS -> {
                    val intent = Intent(this, ToolListActivity::class.java)
                    startActivity(intent)
                }
            }
        })
        // Items appear in the grid in the order they are added here, and the identifier argument
        // is the value the click listener matches on.
        adapterOtherSection.add(OtherSectionItem("cmd-newspaper", resource.getString(R.string.gseb_news_2), OTHER_GSEB_NEWS, R.color.cat_news))
        adapterOtherSection.add(OtherSectionItem("cmd-toolbox", resource.getString(R.string.useful_tools_to_lines), OTHER_TOOLS, R.color.cat_grey))
        adapterOtherSection.add(OtherSectionItem("cmd-flower", resource.getString(R.string.credits_guj), OTHER_CREDITS, R.color.cat_balshrushti))
        adapterOtherSection.add(OtherSectionItem("cmd-account-star", resource.getString(R.string.are_you_teacher_2), OTHER_ARE_YOU_TEACHER, R.color.colorPrimary))
        adapterOtherSection.add(OtherSectionItem("cmd-share-variant", resource.getString(R.string.share_2), OTHER_SHARE_APP, R.color.colorPrimary))
        otherSectionGrid.adapter = adapterOtherSection
        // endregion Other Section

    }

    private fun addFavStdToAdapter() {
        try {
            val fav1 = appPreferences.getInt(PREF_FAV_CLASS_1, 0)
            val fav2 = appPreferences.getInt(PREF_FAV_CLASS_2, 0)
            val fav3 = appPreferences.getInt(PREF_FAV_CLASS_3, 0)

            // Filled slots are added in slot order, each as a SchoolMyClass whose name is the
            // standard number as text and whose book and MCQ flags are false.
            if (fav1 != 0) {
                adapterMyClasses.add(SchoolMyClass(fav1, fav1.toString(), false, false))
            }
            if (fav2 != 0) {
                adapterMyClasses.add(SchoolMyClass(fav2, fav2.toString(), false, false))
            }
            if (fav3 != 0) {
                adapterMyClasses.add(SchoolMyClass(fav3, fav3.toString(), false, false))
            }
            // Card for adding a class while a slot is still free
            when {
                // The when stops at the first empty slot, so at most one add card is appended.
                // Example: slots 4, 0, 0 give a card for 4 plus one add card, while slots 4, 7, 11
                // give three cards and no add card.
                fav1 == 0 -> adapterMyClasses.add(SchoolMyClass(0, "0", false, false))
                fav2 == 0 -> adapterMyClasses.add(SchoolMyClass(0, "0", false, false))
                fav3 == 0 -> adapterMyClasses.add(SchoolMyClass(0, "0", false, false))
            }

            // Shortcuts are refreshed on every load so they mirror the stored slots.
            updateAppShortcuts(fav1, fav2, fav3)
        } catch (e: Exception) {
            // A failure while reading or adding is only printed, and it leaves whatever cards were
            // added before it.
            e.printStackTrace()
        }
    }

    private fun updateAppShortcuts(fav1: Int, fav2: Int, fav3: Int) {
        // Only non-zero slots become shortcuts; each gets the stable id fav_class_ followed by the
        // standard, plus an intent with the same extras a grid tap sends. Example: slots 5, 0, 9
        // produce fav_class_5 and fav_class_9.
        val shortcuts = listOf(fav1, fav2, fav3).filter { it != 0 }.map { std ->
            val intent = Intent(this, ClassActivity::class.java).setAction(Intent.ACTION_VIEW)
            intent.putExtra(ClassActivity.EXTRA_CLASS_ID, std)
            intent.putExtra(ClassActivity.EXTRA_CLASS_NAME, std.toString())
            intent.putExtra(ClassActivity.EXTRA_IS_BOOKS_AVAILABLE, false)
            intent.putExtra(ClassActivity.EXTRA_IS_MCQ_AVAILABLE, false)
            ShortcutInfoCompat.Builder(this, "fav_class_$std")
                    .setShortLabel("ધોરણ $std")
                    .setIcon(IconCompat.createWithResource(this, R.drawable.ic_launcher_book))
                    .setIntent(intent)
                    .build()
        }
        // Clearing before adding replaces the whole set, so a removed favourite's shortcut
        // disappears.
        ShortcutManagerCompat.removeAllDynamicShortcuts(this)
        ShortcutManagerCompat.addDynamicShortcuts(this, shortcuts)
    }

    private fun removeStdFromFav(tag: Any) {
        var fav1 = appPreferences.getInt(PREF_FAV_CLASS_1, 0)
        var fav2 = appPreferences.getInt(PREF_FAV_CLASS_2, 0)
        var fav3 = appPreferences.getInt(PREF_FAV_CLASS_3, 0)

        // The tag has to be an Int holding the standard; any other type makes this cast throw.
        val std = tag as Int

        // Only the first slot holding the standard is cleared and the others keep their positions,
        // so removing 5 from 5, 7, 9 leaves 0, 7, 9, and the next addition fills slot one again.
        when {
            fav1 == std -> {
                appPreferences.remove(PREF_FAV_CLASS_1)
                fav1 = 0
            }
            tag is Int -> {
                if (fav2 == std) {
                    appPreferences.remove(PREF_FAV_CLASS_2)
                    fav2 = 0
                } else if (fav3 == std) {
                    appPreferences.remove(PREF_FAV_CLASS_3)
                    fav3 = 0
                }
            }
        }

        // The locals were zeroed alongside the removed keys, so the shortcuts reflect the removal
        // without reading preferences again.
        updateAppShortcuts(fav1, fav2, fav3)
    }

    /* Override Methods */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates menu_home into the supplied menu; returning true lets the menu be shown.
        val inflater = MenuInflater(this)
        inflater.inflate(R.menu.menu_home, menu)
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item starts its screen, and the result still comes from the superclass
        // rather than returning true.
        when (item.itemId) {
            R.id.action_privacy_policy -> {
                val intent = Intent(Intent.ACTION_VIEW)
                // Opens the privacy policy page in whichever app handles ACTION_VIEW for that
                // address.
                intent.data = Uri.parse("http://schoolapp.example/privacy-policy.html")
                startActivity(intent)
            }
            R.id.action_about_us -> {
                val intent = Intent(this, GeneralWebViewActivity::class.java)
                intent.putExtra("extra_toolbar_title", resources.getString(R.string.about_us))
                intent.putExtra("extra_url", "http://api.schoolapp.example/v1/about_us")
                startActivity(intent)
            }
            R.id.action_credits -> {
                val intent = Intent(this, CreditActivity::class.java)
                startActivity(intent)
            }
            R.id.action_settings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun test() {

    }

}
