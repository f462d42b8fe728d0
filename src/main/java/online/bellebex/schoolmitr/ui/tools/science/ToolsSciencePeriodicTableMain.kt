/*
 * Shows the periodic table widget under a toolbar with an up arrow, and turns a tap on any element
 * into a launch of the single-element screen. The up arrow enabled in setupToolbar is the home
 * item that onOptionsItemSelected answers by finishing the activity.
 */
package online.bellebex.schoolmitr.ui.tools.science

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R
import online.bellebex.schoolmitr.data.PeriodicElement
import online.bellebex.schoolmitr.widget.PeriodicTable

class ToolsSciencePeriodicTableMain : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tools_science_periodic_table_main)

        setupToolbar()
        val periodicView = findViewById<PeriodicTable>(R.id.periodic_view)

        // The listener is registered once per onCreate, so a new instance after recreation gets
        // its own listener.
        periodicView.setElementClickListener(object : PeriodicTable.IElementClickListener {
            override fun OnElementClick(element: PeriodicElement) {

                openSingleElementActivity(element)
            }
        })
    }

    private fun openSingleElementActivity(pe:PeriodicElement){
        val intent = Intent(this, ToolsSciencePeriodicTableSingleElement::class.java)
        // Only the element's number and type are sent, under the detail screen's own keys, not the
        // whole element object.
        intent.putExtra(ToolsSciencePeriodicTableSingleElement.EXTRA_ELEMENT_NUMBER,pe.number);
        intent.putExtra(ToolsSciencePeriodicTableSingleElement.EXTRA_ELEMENT_TYPE,pe.type);
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishing here closes this screen, yet the item still goes on to the superclass, whose
        // result is returned.
        if (item.itemId == android.R.id.home) this.finish()
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = resources.getString(R.string.periodic_table)
        setSupportActionBar(toolbar)
        // This shows the up arrow that produces the home item handled above.
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)
    }
}
