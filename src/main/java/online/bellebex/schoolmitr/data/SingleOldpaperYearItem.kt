/*
 * Adapter row for one past paper year, showing the year under a resource label and reporting taps
 * on its card.
 */
package online.bellebex.schoolmitr.data

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder

import online.bellebex.schoolmitr.R

class SingleOldpaperYearItem(var year: Int) : SimpleItem() {

    override fun getLayout() = R.layout.cust_oldpaper_year_list_item

    override fun bind(holder: ViewHolder) {
        holder.binding<DefaultBinding>().apply {
            // The label is the resource text, one space, then the year.
            setText(R.id.textview_1, context().let {
                it.resources.getString(R.string.year) + " " + year
            })
        }
        holder.attachOnClickListener(R.id.card_wrapper)
    }
}
