/*
 * List item for one color: it shows the color's name in Gujarati, Hindi and English, paints the
 * card background with colorHash and all three texts with textColor.
 */
package online.bellebex.schoolmitr.data

import android.graphics.Color
import androidx.cardview.widget.CardView
import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import java.util.Locale
import online.bellebex.schoolmitr.R

class EkadiyaColorsItem(
        var gujarati: String, var hindi: String, var english: String) : SimpleItem() {

    /**
     * Both strings go to Color.parseColor, which takes forms such as "#RRGGBB" and throws
     * IllegalArgumentException on text it cannot read.
     */
    var colorHash = "#000000"
    var textColor = "#FFFFFF"


    public override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding
        val magCard = binding.findView(R.id.wrapper) as CardView
        binding.setText(R.id.gujarati, gujarati)
        binding.setText(R.id.hindi, hindi)
        binding.setText(R.id.english, english.uppercase(Locale.getDefault()))

        binding.setTextColor(R.id.gujarati, Color.parseColor(textColor))
        binding.setTextColor(R.id.hindi, Color.parseColor(textColor))
        binding.setTextColor(R.id.english, Color.parseColor(textColor))

        magCard.setCardBackgroundColor(Color.parseColor( colorHash))
        // This layout has no image, so unlike the other items no image loader is attached and no
        // image click is wired.
        holder.attachOnClickListener(R.id.wrapper)
        holder.attachOnClickListener(R.id.gujarati)
        holder.attachOnClickListener(R.id.hindi)
        holder.attachOnClickListener(R.id.english)
    }

    public override fun getLayout(): Int {
        return R.layout.cust_ekadiya_colors_item
    }

}
