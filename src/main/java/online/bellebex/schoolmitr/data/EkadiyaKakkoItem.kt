/*
 * List row that shows one letter and its word and loads the row image through the holder's image
 * loader. Click handling is attached to the wrapper, image, letter and word views, so a tap on any
 * of them reaches the adapter.
 */
package online.bellebex.schoolmitr.data

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import online.bellebex.schoolmitr.R

class EkadiyaKakkoItem(
    var engLetter: String,
    var letter: String,
    var word: String
) : SimpleItem() {

    var lang = "english"

    override fun getLayout(): Int {
        return R.layout.cust_ekadiya_kakko_item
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
