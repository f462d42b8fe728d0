/*
 * List row that shows one vehicle's name in Gujarati, Hindi and upper-cased English. It loads the
 * image through the holder's image loader and attaches click handling to the wrapper, the image
 * and each name view.
 */
package online.bellebex.schoolmitr.data

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import java.util.Locale
import online.bellebex.schoolmitr.R

class EkadiyaVehiclesItem(
        var gujarati: String,
        var hindi: String,
        var english: String
) : SimpleItem() {

    override fun getLayout(): Int {
        return R.layout.cust_ekadiya_vehicles_item
    }

    override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding
        binding.setText(R.id.gujarati, gujarati)
        binding.setText(R.id.hindi, hindi)
        // Upper-casing uses the device's default locale, so letters such as "i" can change case
        // differently on devices with other languages.
        binding.setText(R.id.english, english.uppercase(Locale.getDefault()))
        holder.attachOnClickListener(R.id.wrapper)
        holder.attachOnClickListener(R.id.image)
        holder.attachOnClickListener(R.id.gujarati)
        holder.attachOnClickListener(R.id.hindi)
        holder.attachOnClickListener(R.id.english)
        holder.attachImageLoader(R.id.image)
    }
}
