/*
 * One MCQ book card: bind shows only name and makes card_wrapper clickable. id and subjectId are
 * held on the item but are not shown.
 */
package online.bellebex.schoolmitr.data

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import online.bellebex.schoolmitr.R

class SingleMCQBookItem(var id: Int, var subjectId: Int, var name: String) : SimpleItem() {

    override fun getLayout() = R.layout.cust_mcq_book_item

    override fun bind(holder: ViewHolder) {
        holder.binding<DefaultBinding>().setText(R.id.text, name)
        holder.attachOnClickListener(R.id.card_wrapper)
    }
}
