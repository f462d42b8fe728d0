/*
 * Shows school classes 1 to 12 in four grids and opens ClassActivity for whichever class card is
 * tapped. onCreate sets up the toolbar and fills four AbsAdapters with fixed SchoolClass entries.
 * It gives each adapter a click listener from getAdapterListner and attaches it to its grid. On a
 * click, the listener recovers the tapped SchoolClass from the view's holder and passes its id,
 * name and both availability flags to ClassActivity as extras. The toolbar's home button closes
 * the activity.
 */
package online.bellebex.schoolmitr

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil

class AllStandard : AppCompatActivity() {

    /**
     * Builds a new listener object on every call, so each adapter gets its own instance with
     * identical behaviour. It relies on every adapter item being a SchoolClass.
     */
    private fun getAdapterListner(): View.OnClickListener {
        return object: View.OnClickListener {
            override fun onClick(v: View) {
                // AdapterUtil finds the holder tied to the clicked view, and its item is the entry
                // for that grid cell. The cast would throw if any type other than SchoolClass were
                // added to these adapters.
                val holder = AdapterUtil.getHolder(v)
                val item = holder.item as SchoolClass
                val toClassActivity = Intent(this@AllStandard, ClassActivity::class.java)
                var bundle: Bundle = Bundle()
                // Only the card button and the card wrapper start ClassActivity, and both attach
                // the same four extras. Any other view id returns before an activity starts.
                when(v.id){
                    R.id.card_main_btn -> {
                        toClassActivity.putExtra(ClassActivity.EXTRA_CLASS_ID, item.id)
                        toClassActivity.putExtra(ClassActivity.EXTRA_CLASS_NAME, item.nameOfClass)
                        toClassActivity.putExtra(ClassActivity.EXTRA_IS_BOOKS_AVAILABLE, item.isBookAvailable)
                        toClassActivity.putExtra(ClassActivity.EXTRA_IS_MCQ_AVAILABLE, item.isMcqAvailable)
                        startActivity(toClassActivity)
                        bundle.putString("item_name", item.nameOfClass)
                        bundle.putString("content_type", "class")
                    }
                    R.id.card_wrapper -> {
                        toClassActivity.putExtra(ClassActivity.EXTRA_CLASS_ID, item.id)
                        toClassActivity.putExtra(ClassActivity.EXTRA_CLASS_NAME, item.nameOfClass)
                        toClassActivity.putExtra(ClassActivity.EXTRA_IS_BOOKS_AVAILABLE, item.isBookAvailable)
                        toClassActivity.putExtra(ClassActivity.EXTRA_IS_MCQ_AVAILABLE, item.isMcqAvailable)
                        startActivity(toClassActivity)
                        bundle.putString("item_name", item.nameOfClass)
                        bundle.putString("content_type", "class")
                    }
                    else -> return
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_standard)

        val toolbarTitle = resources.getString(R.string.all_classes)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = toolbarTitle
        setSupportActionBar(toolbar)
        Global.applyFontForToolbarTitle(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Each grid has isExpanded set before its adapter is attached. gridview1 ends up with
        // classes 6 to 8, gridview2 with 1 to 5, gridview3 with 9 and 10, and gridview4 with 11
        // and 12.
        val gridView_8_6 = findViewById<View>(R.id.gridview1) as ExpandableHeightGridView
        gridView_8_6.isExpanded = true
        val gridView_5_1 = findViewById<View>(R.id.gridview2) as ExpandableHeightGridView
        gridView_5_1.isExpanded = true
        val gridView_10_9 = findViewById<View>(R.id.gridview3) as ExpandableHeightGridView
        gridView_10_9.isExpanded = true
        val gridView_12_11 = findViewById<View>(R.id.gridview4) as ExpandableHeightGridView
        gridView_12_11.isExpanded = true

        val adapter1 = AbsAdapter()
        val adapter2 = AbsAdapter()
        val adapter3 = AbsAdapter()
        val adapter4 = AbsAdapter()

        // Each adapter gets a separate but identical listener, so a tap in any of the four grids
        // is handled the same way.
        adapter1.setOnClickListener(getAdapterListner())
        adapter2.setOnClickListener(getAdapterListner())
        adapter3.setOnClickListener(getAdapterListner())
        adapter4.setOnClickListener(getAdapterListner())

        // Each entry's id and displayed name carry the same class number. Only this 6 to 8 group
        // passes true as the last constructor argument; the other three groups pass false there.
        adapter1.add(SchoolClass(6, "6", true, true))
        adapter1.add(SchoolClass(7, "7", true, true))
        adapter1.add(SchoolClass(8, "8", true, true))

        adapter2.add(SchoolClass(1, "1", true, false))
        adapter2.add(SchoolClass(2, "2", true, false))
        adapter2.add(SchoolClass(3, "3", true, false))
        adapter2.add(SchoolClass(4, "4", true, false))
        adapter2.add(SchoolClass(5, "5", true, false))

        adapter3.add(SchoolClass(9, "9", true, false))
        adapter3.add(SchoolClass(10, "10", true, false))

        adapter4.add(SchoolClass(11, "11", true, false))
        adapter4.add(SchoolClass(12, "12", true, false))


        // Pairing follows the item lists above, not the order of the grid ids: adapter1 holding 6
        // to 8 goes to gridview1, and adapter2 holding 1 to 5 goes to gridview2.
        gridView_8_6.adapter = adapter1
        gridView_5_1.adapter = adapter2
        gridView_10_9.adapter = adapter3
        gridView_12_11.adapter = adapter4

    }
    /**
     * Returns true so the options menu is shown. Nothing is inflated here, so the menu holds only
     * what the superclass adds.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }


    /**
     * The home arrow enabled in onCreate finishes this activity. The call then still falls through
     * to super for that item and for every other item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
