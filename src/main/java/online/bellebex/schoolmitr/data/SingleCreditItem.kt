/*
 * One credit row: bind writes name into the title view and credit into the text view. No view is
 * registered for clicks.
 */
package online.bellebex.schoolmitr.data

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import online.bellebex.schoolmitr.R

class SingleCreditItem(var name: String, var credit: String) : SimpleItem() {

    override fun getLayout() = R.layout.cust_credit_item

    override fun bind(holder: ViewHolder) {
        holder.binding<DefaultBinding>().apply {
            setText(R.id.title, name)
            setText(R.id.text, credit)
        }
    }
}
