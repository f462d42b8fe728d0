package online.bellebex.schoolmitr

import android.view.View
import com.mikepenz.iconics.view.IconicsImageView
import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder

/**
 * A favourite class card on the home screen. Id 0 is the card that adds a class.
 */
class SchoolMyClass(
    var id: Int,
    var nameOfClass: String,
    var isBookAvailable: Boolean,
    var isMcqAvailable: Boolean
) : SimpleItem() {

    override fun getLayout() = R.layout.cust_my_class_item

    override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding
        if (id == 0) {
            binding.setVisible(R.id.card_wrapper, View.GONE)
            binding.setVisible(R.id.card_wrapper_add, View.VISIBLE)
        } else {
            binding.setVisible(R.id.card_wrapper, View.VISIBLE)
            binding.setVisible(R.id.card_wrapper_add, View.GONE)
            binding.setText(R.id.class_name, "ધોરણ $nameOfClass")
        }
        // The remove button's tag tells HomeActivity which favourite slot to clear.
        (binding.findView(R.id.remove_from_fav_button) as IconicsImageView).tag = id
        holder.attachOnClickListener(R.id.class_name)
        holder.attachOnClickListener(R.id.card_main_btn)
        holder.attachOnClickListener(R.id.remove_from_fav_button)
        holder.attachOnClickListener(R.id.card_wrapper_add)
    }
}
