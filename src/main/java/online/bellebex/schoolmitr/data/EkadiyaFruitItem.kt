/*
 * List item showing a fruit's name in Gujarati, Hindi and English, the English uppercased; the
 * constructor takes English before Hindi.
 */
package online.bellebex.schoolmitr.data

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import java.util.Locale
import online.bellebex.schoolmitr.R

class EkadiyaFruitItem(
        var gujarati: String, var english: String,var hindi: String) : SimpleItem() {



    public override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding
        binding.setText(R.id.gujarati, gujarati)
        binding.setText(R.id.hindi, hindi)
        binding.setText(R.id.english, english.uppercase(Locale.getDefault()))

        // The card, the image and each name report clicks through the holder, and the image view
        // is left to the holder's image loader.
        holder.attachOnClickListener(R.id.wrapper)
        holder.attachOnClickListener(R.id.image)
        holder.attachOnClickListener(R.id.gujarati)
        holder.attachOnClickListener(R.id.hindi)
        holder.attachOnClickListener(R.id.english)
        holder.attachImageLoader(R.id.image)
    }

    public override fun getLayout(): Int {
        return R.layout.cust_ekadiya_fruit_item
    }

}
