/*
 * One magazine row: bind shows only title and year and makes card_wrapper clickable. id, link,
 * linkDowload and downloadSize are held on the item, but bind reads none of them.
 */
package online.bellebex.schoolmitr.data

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import online.bellebex.schoolmitr.R

class SingleBalshrushtiItem(
    var id: Int,
    var year: String,
    var title: String,
    var link: String,
    var linkDowload: String,
    var downloadSize: Double
) : SimpleItem() {

    override fun getLayout() = R.layout.cust_balshrushti_list_item

    override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding
        binding.setText(R.id.title, title)
        binding.setText(R.id.year, year)
        holder.attachOnClickListener(R.id.card_wrapper)
    }
}
