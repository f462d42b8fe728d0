/*
 * Row item for a card list that shows its number in Gujarati digits and reports taps on the card.
 */
package online.bellebex.schoolmitr.ui

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R

class GhadiyaListItemClass(var number: Int) : SimpleItem() {
    override fun getLayout(): Int {
        return R.layout.cust_ghadiya_list_item_card
    }

    override fun bind(holder: ViewHolder) {
        (holder.binding() as DefaultBinding).setText(
            R.id.title,
            Global.convertToGujaratiNumber(number.toString())
        )
        // Only the card view is wired for clicks; the title text is set but not attached.
        holder.attachOnClickListener(R.id.cardview)
    }
}
