/*
 * Represents one cell of the tool grid. bind writes the label text, text color and card background
 * from the item's fields. It also registers the card for the adapter's click listener and the
 * image view for the adapter's image loader.
 */
package online.bellebex.schoolmitr

import androidx.cardview.widget.CardView

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder

class ToolGridItem(var image: String, var text: String) : SimpleItem() {

    override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding
        binding.setText(R.id.text, text)
       binding.setTextColor(R.id.text, colorText)
        (binding.findView(R.id.card_wrapper) as CardView).setCardBackgroundColor(colorBack);
        holder.attachOnClickListener(R.id.card_wrapper)
        holder.attachImageLoader(R.id.image)

    }

    /**
     * Both colors default to 0, which Android reads as fully transparent, so set them before the
     * adapter binds the item.
     */
    var colorText=0
    var colorBack=0

    override fun getLayout() = R.layout.cust_tool_list_item


}
