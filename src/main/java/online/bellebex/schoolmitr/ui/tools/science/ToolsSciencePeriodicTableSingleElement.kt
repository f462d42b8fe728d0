/*
 * Shows the details of one chemical element, chosen by the element number and type passed in the
 * launching intent. onCreate sets up the toolbar, loads the two typefaces, sets the collapsing
 * title from PeriodicTableData and then calls setupData. setupData starts two independent Ion
 * loads: a remote picture into element_image and a bundled JSON asset. When the JSON load
 * succeeds, setupInfo appends four sections of header and row views to info_content_wrapper.
 * Missing numbers arrive as the sentinel 9999999 and missing text as an empty string, and the
 * format helpers turn both into a dash.
 */
package online.bellebex.schoolmitr.ui.tools.science

import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonObject
import com.koushikdutta.async.future.FutureCallback
import com.koushikdutta.ion.Ion
import com.mikepenz.iconics.view.IconicsTextView
import java.text.DecimalFormat
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_tools_science_periodic_table_single_element.*
import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R
import online.bellebex.schoolmitr.data.PeriodicTableData
import online.bellebex.schoolmitr.widget.ElementItemInfo

class ToolsSciencePeriodicTableSingleElement : AppCompatActivity() {

    /**
     * Used as the JSON key, as the image file suffix and as the proton count. It falls back to 1
     * when the extra is absent.
     */
    var mElementNumber: Int = 0
    /**
     * Passed to PeriodicTableData for the type row's label and colour. It falls back to 1 when the
     * extra is absent.
     */
    var mElementType: Int = 0
    var mLangCode: String = "GU"

    var mToolbar: Toolbar? = null

    var image_desc_gu: String? = null

    /**
     * Shown in place of any missing value by the three format helpers and for an unrecognised
     * phase code.
     */
    private val NOT_AVAILABLE = "–"

    /**
     * Both are assigned in onCreate before setupData runs. getInfoHeaderView reads them, so a
     * header built before that assignment would throw. Both come from the same font file.
     */
    lateinit var tfApp: Typeface
    lateinit var tfGuj: Typeface

    companion object {
        /**
         * The launching code must put the element number and type under these keys, or the
         * defaults of 1 apply.
         */
        val EXTRA_ELEMENT_NUMBER = "extra_element_number"
        val EXTRA_ELEMENT_TYPE = "extra_element_type"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tools_science_periodic_table_single_element)

        setupToolbar()

        val intent = getIntent()
        mElementNumber = intent.getIntExtra(EXTRA_ELEMENT_NUMBER, 1)
        mElementType = intent.getIntExtra(EXTRA_ELEMENT_TYPE, 1)


        // This element is used only for the title. Every row below comes from the JSON asset
        // instead.
        val element = PeriodicTableData().getSingleElementByRealId(mElementNumber)

        tfGuj = Typeface.createFromAsset(assets, "fonts/HindVadodara-Regular.ttf")
        tfApp = Typeface.createFromAsset(assets, "fonts/HindVadodara-Regular.ttf")

        toolbar_layout.collapsedTitleTypeface = tfGuj
        toolbar_layout.expandedTitleTypeface = tfGuj

        // This produces text such as "6・C・કાર્બન".
        toolbar_layout.title = "${element.number}・${element.symbol}・${element.name}"

        // Runs last so that the typefaces are already set when the asynchronous callback builds
        // the header views.
        setupData()
    }

    /**
     * Neither load blocks the caller, and the picture and the rows can appear in either order. If
     * the JSON load reports an exception, no rows are added and no error is shown.
     */
    private fun setupData() {
        val context = this

        Ion.with(context)
                .load("http://link.schoolapp.example/img/sm/tools/periodic-table/e_$mElementNumber.jpg")
                .intoImageView(element_image)

        Ion.with(context).load("file:///android_asset/json/periodic-table-elements.json").asJsonObject().setCallback(object : FutureCallback<JsonObject> {
            public override fun onCompleted(e: Exception?, result: JsonObject?) {
                if (e == null) {
                    // Assumes the result is present whenever no exception is reported.
                    setupInfo(result!!)
                }
            }
        })
    }

    /**
     * Looks up the entry keyed by the element number as text, for example "6". Every key read
     * below must exist: Gson's get returns null for an absent member, and calling asString or
     * asFloat on it throws. Each of the four sections ends with a row marked setLast(true).
     */
    private fun setupInfo(result: JsonObject) {

        var jsonObject = result.getAsJsonObject("$mElementNumber")
        var symbol = jsonObject.get("symbol").asString
        var name = jsonObject.get("en_name").asString
        var mass: Float = jsonObject.get("mass").asFloat

        //info
        var group_el = jsonObject.get("group_el").asString
        var period = jsonObject.get("period").asString
        var block = jsonObject.get("block").asString
        var cas_registry_no = jsonObject.get("cas_registry_no").asString
        var color = jsonObject.get("color").asString
        var phaseAtRoom = jsonObject.get("phase").asString
        var melting = jsonObject.get("melting").asFloat
        var boiling = jsonObject.get("boiling").asFloat
        var density = jsonObject.get("density").asFloat
        var atomic_radius = jsonObject.get("atomic_radius").asFloat
        var ionic_radius = jsonObject.get("ionic_radius").asFloat
        var covalent_radius = jsonObject.get("covalent_radius").asFloat
        var electronic_config = jsonObject.get("electronic_config").asString
        var electrical_conductivity = jsonObject.get("electrical_conductivity").asFloat
        var electronegativity = jsonObject.get("electronegativity").asFloat
        var electron_affinity = jsonObject.get("electron_affinity").asFloat
        var discovery_year = jsonObject.get("discovery_year").asInt

        var image_desc_gu = jsonObject.get("image_desc_gu").asString


        // Rows are only appended and never cleared, so a second call would duplicate every
        // section.
        val layout = findViewById<LinearLayout>(R.id.info_content_wrapper)

        //general info section

        var title: String
        var value: String
        var infoItem: ElementItemInfo

        layout.addView(getInfoHeaderView(getString(R.string.info_title_essential_info), "layers", true))

        title = getString(R.string.info_title_type)

        // The type row takes its value colour from the element type rather than from the JSON.
        run {
            value = PeriodicTableData.getElementTypeName(mElementType)
            infoItem = ElementItemInfo(this, title, value)
            infoItem.setValueColor(PeriodicTableData.getElementTypeColor(mElementType))
            infoItem.setOnClickInfo(getString(R.string.info_explain_ele_type))
            infoItem.setBothGujaratiFont()

            var elementTypeView = infoItem.view

            layout.addView(elementTypeView)
        }

        val protons: String = mElementNumber.toString()
        // The neutron count is the rounded mass minus the atomic number. A mass of 12.011 for
        // element 6 gives 12 - 6 = 6, and the row then reads "6, 6, 6" because the first two
        // entries both use the atomic number.
        val neutrons: String = "" + (mass.roundToInt() - mElementNumber)
        title = getString(R.string.info_title_ele_pro_nue)
        value = "$protons, $protons, $neutrons"
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo(getString(R.string.info_explain_ele_pro_neu))
        layout.addView(infoItem.view)

        title = getString(R.string.info_title_period_group)
        value = "$period, $group_el"
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo(getString(R.string.info_explain_period_group))
        layout.addView(infoItem.view)

        title = getString(R.string.info_title_cas_registry_number)
        value = cas_registry_no
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo(getString(R.string.info_explain_cas_registry))
        layout.addView(infoItem.view)

        title = getString(R.string.info_title_discovery_year)
        // A year stored as 9999999 is shown as the dash.
        value = formatInteger(discovery_year)
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo("")
        // Marks the final row of the essential-info section.
        infoItem.setLast(true)
        layout.addView(infoItem.view)
        //general info completes

        //properties
        layout.addView(getInfoHeaderView(getString(R.string.info_title_properties), "tag", true))

        title = getString(R.string.color)
        value = color
        // An empty colour string becomes the dash.
        value = formatString(value)
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setBothGujaratiFont()
        infoItem.setOnClickInfo(getString(R.string.info_explain_color))
        layout.addView(infoItem.view)

        title = getString(R.string.info_title_phase_at_room_temp)
        var phaseAtRoomIcon = ""
        // Only the codes "s", "l" and "g" get a localised label and an icon name. Any other code
        // shows the dash and passes an empty icon name to setIcon.
        when (phaseAtRoom) {
            "s" -> {
                value = getString(R.string.phase_s)
                phaseAtRoomIcon = "cube"
            }
            "l" -> {
                value = getString(R.string.phase_l)
                phaseAtRoomIcon = "water"
            }
            "g" -> {
                value = getString(R.string.phase_g)
                phaseAtRoomIcon = "cloud"
            }
            else -> value = NOT_AVAILABLE
        }
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setIcon(phaseAtRoomIcon)
        infoItem.setBothGujaratiFont()
        infoItem.setOnClickInfo("")
        layout.addView(infoItem.view)

        title = getString(R.string.info_title_boliling_point)
        value = formatFloat(boiling)
        // The unit is appended after formatting, so a boiling value of 100 gives "100 º C".
        value += " º C"
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo(getString(R.string.info_explain_boiling_point))
        layout.addView(infoItem.view)

        title = getString(R.string.info_title_melting_point)
        value = formatFloat(melting)
        value += " º C"
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo(getString(R.string.info_explain_melting_point))
        layout.addView(infoItem.view)

        title = getString(R.string.info_title_density)
        value = formatFloat(density)
        //TODO: add measurement unit
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo("")
        infoItem.setLast(true)
        layout.addView(infoItem.view)
        //properties complete

        layout.addView(getInfoHeaderView(getString(R.string.item_info_atomic_properties), "atom", true))

        title = getString(R.string.info_title_atom_mass)
        value = formatFloat(mass)
        //TODO: add measurement unit
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo("")
        layout.addView(infoItem.view)

        title = getString(R.string.info_title_atomic_radius)
        value = formatFloat(atomic_radius)
        //TODO: add measurement unit
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo("")
        layout.addView(infoItem.view)

        title = getString(R.string.info_title_ionic_radius)
        value = formatFloat(ionic_radius)
        //TODO: add measurement unit
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo("")
        layout.addView(infoItem.view)

        title = getString(R.string.info_title_covalent_radius)
        value = formatFloat(covalent_radius)
        //TODO: add measurement unit
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo("")
        layout.addView(infoItem.view)

        title = getString(R.string.info_title_electronic_config)
        value = electronic_config
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo("")
        infoItem.setLast(true)
        layout.addView(infoItem.view)
        //atomic properties complete

        layout.addView(getInfoHeaderView(getString(R.string.info_title_electromagnate_properties), "flash", true))

        title = getString(R.string.info_title_electron_conductivity)
        value = formatFloat(electrical_conductivity)
        //TODO: add measurement unit
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo("")
        layout.addView(infoItem.view)

        title = getString(R.string.info_title_electronegativity)
        value = formatFloat(electronegativity)
        //TODO: add measurement unit
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo("")
        layout.addView(infoItem.view)

        title = getString(R.string.info_title_electron_affinity)
        value = formatFloat(electron_affinity)
        //TODO: add measurement unit
        infoItem = ElementItemInfo(this, title, value)
        infoItem.setOnClickInfo("")
        infoItem.setLast(true)
        layout.addView(infoItem.view)
    }

    /**
     * Compares against 9999999f exactly. That value is representable as a float, so a stored
     * 9999999 matches. Other values use the default locale's DecimalFormat, which groups thousands
     * and keeps at most three fraction digits. In an English locale 1234.5678f therefore becomes
     * "1,234.568". Turning off the always-shown separator means 100f becomes "100" with no
     * trailing separator.
     */
    fun formatFloat(f: Float): String {
        var value: String
        if (f == 9999999f)
            value = NOT_AVAILABLE
        else {
            val decimalFormat = DecimalFormat()
            decimalFormat.setDecimalSeparatorAlwaysShown(false)
            value = decimalFormat.format(f)
        }

        return value
    }

    /**
     * Same sentinel rule as formatFloat, but the value is printed without grouping, so 1766 stays
     * "1766".
     */
    fun formatInteger(i: Int): String {
        var value: String
        if (i == 9999999)
            value = NOT_AVAILABLE
        else {
            value = i.toString()
        }

        return value
    }

    /**
     * Only an exactly empty string becomes the dash. A string of spaces is returned unchanged, and
     * the ignoreCase flag has no effect when comparing with an empty string.
     */
    fun formatString(str: String): String {
        var value: String
        if ("".equals(str, ignoreCase = true))
            value = NOT_AVAILABLE
        else
            value = str

        return value
    }

    /**
     * The header is inflated with no parent, so the root's layout_ attributes are not applied
     * until the view is added. The icon name is wrapped into Iconics markup, so "layers" becomes
     * "{cmd-layers}". Every call in setupInfo passes true for the title flag, so headers always
     * use tfGuj.
     */
    private fun getInfoHeaderView(title: String, icon: String, isGujaratiTitle: Boolean): View {
        val headerView = layoutInflater.inflate(R.layout.cust_periodic_table_info_header, null)

        val tvTitle = headerView.findViewById<AppCompatTextView>(R.id.info_header_title)
        val tvIconic = headerView.findViewById<IconicsTextView>(R.id.info_header_icon)

        if (isGujaratiTitle)
            tvTitle.typeface = tfGuj
        else
            tvTitle.typeface = tfApp
        tvTitle.text = title

        tvIconic.text = "{cmd-$icon}"

        return headerView
    }

    /**
     * Sets the plain toolbar title and installs the toolbar as the action bar with an up arrow. It
     * then lets Global apply its title font after the action bar exists.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(getResources().getString(R.string.periodic_table))

        setSupportActionBar(toolbar)

        if (getSupportActionBar() != null) {
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        }
        Global.applyFontForToolbarTitle(this)
    }

    /**
     * The up arrow closes the activity, and the event is still handed to the superclass, whose
     * result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()

        if (id == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

}
