/*
 * Adapter row for a class card: binds the class name with a Gujarati prefix into cust_class_item,
 * and sends clicks on the card and its main button to the adapter's listener.
 */
package online.bellebex.schoolmitr

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder

class SchoolClass(
    var id: Int,
    var nameOfClass: String,
    var isBookAvailable: Boolean,
    var isMcqAvailable: Boolean
) : SimpleItem() {

    override fun getLayout() = R.layout.cust_class_item

    /**
     * The availability flags are stored but not used when binding.
     */
    override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding
        binding.setText(R.id.class_name, "ધોરણ $nameOfClass")
        holder.attachOnClickListener(R.id.card_wrapper)
        holder.attachOnClickListener(R.id.card_main_btn)
    }
}
