/*
 * List item showing an animal's name in Gujarati, Hindi and English on its card layout, with the
 * English uppercased in the device's default locale.
 */
package online.bellebex.schoolmitr.data

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import java.util.Locale
import online.bellebex.schoolmitr.R

class EkadiyaAnimalsItem(
        var gujarati: String, var hindi: String, var english: String) : SimpleItem() {



    public override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding
        binding.setText(R.id.gujarati, gujarati)
        binding.setText(R.id.hindi, hindi)
        binding.setText(R.id.english, english.uppercase(Locale.getDefault()))

        // Clicks on the card, the image and each name are reported through the holder; the image
        // view is handed to the holder's image loader rather than set here.
        holder.attachOnClickListener(R.id.wrapper)
        holder.attachOnClickListener(R.id.image)
        holder.attachOnClickListener(R.id.gujarati)
        holder.attachOnClickListener(R.id.hindi)
        holder.attachOnClickListener(R.id.english)
        holder.attachImageLoader(R.id.image)
    }

    public override fun getLayout(): Int {
        return R.layout.cust_ekadiya_animals_item
    }

}
