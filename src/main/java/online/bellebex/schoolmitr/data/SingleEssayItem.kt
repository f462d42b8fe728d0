/*
 * One essay card: bind shows title and writer and makes card_wrapper clickable. language, minStd
 * and maxStd are held on the item but are not shown.
 */
package online.bellebex.schoolmitr.data

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import online.bellebex.schoolmitr.R

/**
 * essay stays empty in the list; EssaySingleActivity loads the text by id.
 */
class SingleEssayItem(var id: Int, var title: String) : SimpleItem() {
    var writer = ""
    var language = ""
    var minStd = 0
    var maxStd = 0
    var essay = ""

    override fun getLayout() = R.layout.cust_essay_list_item

    override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding
        binding.setText(R.id.title, title)
        binding.setText(R.id.writer, writer)
        holder.attachOnClickListener(R.id.card_wrapper)
    }
}
