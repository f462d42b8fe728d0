/*
 * One book page: bind only attaches the image view to the holder's image loader. url is not read
 * here.
 */
package online.bellebex.schoolmitr.data

import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import online.bellebex.schoolmitr.R

class SingleBookPageItem(var url: String) : SimpleItem() {

    override fun getLayout() = R.layout.cust_book_page_item

    override fun bind(holder: ViewHolder) {
        holder.attachImageLoader(R.id.image)
    }
}
