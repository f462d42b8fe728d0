/*
 * Lets the user pick a table number from 1 to 30, laid out over three grids of ten. Each grid has
 * its own AbsAdapter of GhadiyaListItemClass entries and the same click handling, which opens
 * EkadiyaGhadiyaActivity with the tapped entry's number. onCreate sets up the toolbar first, then
 * the grids.
 */
package online.bellebex.schoolmitr.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil

import online.bellebex.schoolmitr.ExpandableHeightGridView
import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R

class EkadiyaGhadiyaListActivity : AppCompatActivity() {

    /**
     * One adapter per grid, holding 1–10, 11–20 and 21–30.
     */
    internal lateinit var adapter_1: AbsAdapter
    internal lateinit var adapter_2: AbsAdapter
    internal lateinit var adapter_3: AbsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ekadiya_ghadiya_list)

        setupToolbar()
        setupAdapter()

    }

    private fun setupAdapter() {

        var expandableHeightGridView_1 = findViewById<ExpandableHeightGridView>(R.id.gridview_1)
        expandableHeightGridView_1.isExpanded = true

        var expandableHeightGridView_2 = findViewById<ExpandableHeightGridView>(R.id.gridview_2)
        expandableHeightGridView_2.isExpanded = true

        var expandableHeightGridView_3 = findViewById<ExpandableHeightGridView>(R.id.gridview_3)
        expandableHeightGridView_3.isExpanded = true

        adapter_1 = AbsAdapter()
        adapter_2 = AbsAdapter()
        adapter_3 = AbsAdapter()

        // The three listeners differ only in the adapter they serve. Each reads the number from
        // the tapped item's holder, so it works whatever range its adapter holds.
        adapter_1.setOnClickListener { view ->
            val holder = AdapterUtil.getHolder(view)
            val item = holder.item as GhadiyaListItemClass

            val intent = Intent(this@EkadiyaGhadiyaListActivity, EkadiyaGhadiyaActivity::class.java)
            intent.putExtra(EkadiyaGhadiyaActivity.EXTRA_MATH_TABLE_OF, item.number)
            // No clear-top flag here, so the table screen opens on top of this list and going up
            // or back returns to it.
            startActivity(intent)

        }

        adapter_2.setOnClickListener { view ->
            val holder = AdapterUtil.getHolder(view)
            val item = holder.item as GhadiyaListItemClass

            val intent = Intent(this@EkadiyaGhadiyaListActivity, EkadiyaGhadiyaActivity::class.java)
            intent.putExtra(EkadiyaGhadiyaActivity.EXTRA_MATH_TABLE_OF, item.number)
            startActivity(intent)

        }

        adapter_3.setOnClickListener { view ->
            val holder = AdapterUtil.getHolder(view)
            val item = holder.item as GhadiyaListItemClass

            val intent = Intent(this@EkadiyaGhadiyaListActivity, EkadiyaGhadiyaActivity::class.java)
            intent.putExtra(EkadiyaGhadiyaActivity.EXTRA_MATH_TABLE_OF, item.number)
            startActivity(intent)

        }

        // One pass fills all three grids together; for example, i = 4 adds 4, 14 and 24.
        for (i in 1..10) {
            adapter_1.add(GhadiyaListItemClass(i))
            adapter_2.add(GhadiyaListItemClass(i + 10))
            adapter_3.add(GhadiyaListItemClass(i + 20))
        }

        findViewById<ExpandableHeightGridView>(R.id.gridview_1).adapter = adapter_1
        findViewById<ExpandableHeightGridView>(R.id.gridview_2).adapter = adapter_2
        findViewById<ExpandableHeightGridView>(R.id.gridview_3).adapter = adapter_3
    }

    private fun setupToolbar() {
        // Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Appbar Title
        toolbar.title = getString(R.string.ghadiya)

        setSupportActionBar(toolbar)
        // Show back button
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        Global.applyFontForToolbarTitle(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            // The up arrow closes the list, and the call still goes on to the superclass.
            this.finish()
        }

        return super.onOptionsItemSelected(item)
    }
}
