/*
 * One card of the alphabet list: bind writes letter and word into cust_kids_alphabet_item and
 * hands the image view to the holder's image loader. It registers the wrapper, image, letter and
 * word views for clicks, so a tap on any of them reaches the adapter's click listener.
 */
package online.bellebex.schoolmitr.data

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import online.bellebex.schoolmitr.R

class KidsAlphabetItem(
    var letter: String,
    var word: String
) : SimpleItem() {

    override fun getLayout(): Int {
        return R.layout.cust_kids_alphabet_item
    }

    override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding
        binding.setText(R.id.letter, letter)
        binding.setText(R.id.word, word)
        holder.attachImageLoader(R.id.image)
        holder.attachOnClickListener(R.id.wrapper)
        holder.attachOnClickListener(R.id.image)
        holder.attachOnClickListener(R.id.letter)
        holder.attachOnClickListener(R.id.word)
    }
}
