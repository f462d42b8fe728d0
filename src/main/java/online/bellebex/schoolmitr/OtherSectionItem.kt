package online.bellebex.schoolmitr

import androidx.core.content.ContextCompat
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.view.IconicsImageView
import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder

/**
 * A tile of the home screen's other-sections grid. icon is an iconics name such as
 * "cmd-newspaper", and colorRes the colour resource it is drawn in.
 */
class OtherSectionItem(
    var icon: String,
    var text: String,
    var identifier: String,
    var colorRes: Int
) : SimpleItem() {

    override fun getLayout() = R.layout.cust_other_section_item

    override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding
        val context = holder.itemView.context
        binding.setText(R.id.text, text)
        (binding.findView(R.id.icon) as IconicsImageView).icon =
            IconicsDrawable(context, icon).color(ContextCompat.getColor(context, colorRes))
        holder.attachOnClickListener(R.id.card_wrapper)
    }
}
