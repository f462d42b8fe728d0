package online.bellebex.schoolmitr.data

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder

import online.bellebex.schoolmitr.R

class SingleNewsItem(var id: Int) : SimpleItem() {
    var text: String = ""
    var date: String = ""
    var link: String = ""

    companion object {
        // Converts a "yyyy-mm-dd" date into "dd-mm-yyyy"
        fun convertDateToDMY(str: String): String = str.substring(8, 10) + "-" + str.substring(5, 7) + "-" + str.substring(0, 4)
    }

    override fun getLayout() = R.layout.cust_news_list_item

    override fun bind(holder: ViewHolder) {
        holder.binding<DefaultBinding>().apply {
            setText(R.id.text, text)
            // A zero date means none is set; a recycled row's date view is cleared.
            if (date != "0000-00-00") {
                setText(R.id.date_published, convertDateToDMY(date))
            } else setText(R.id.date_published, "")
        }
        // Clicks on both buttons go to the adapter's listeners.
        holder.attachOnClickListener(R.id.btn_view)
        holder.attachOnClickListener(R.id.btn_share)
    }
}
