package online.bellebex.schoolmitr.widget

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.view.IconicsImageView
import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R

/**
 * One title and value row of the element screen. The caller adds [view] to its layout.
 */
class ElementItemInfo(private val context: Context, title: String, value: String) {

    val view: View = LayoutInflater.from(context).inflate(R.layout.cust_element_item_info, null)
    private val titleView: TextView = view.findViewById(R.id.element_info_title)
    private val valueView: TextView = view.findViewById(R.id.element_info_value)
    private val iconView: IconicsImageView = view.findViewById(R.id.element_info_icon)
    private val divider: View = view.findViewById(R.id.element_info_divider)

    init {
        titleView.text = title
        valueView.text = value
    }

    // The colour goes behind the value, so the dark text stays readable on the light type colours.
    fun setValueColor(color: Int) {
        valueView.setBackgroundColor(color)
    }

    // Tapping the row shows the text in a dialog. An empty text leaves the row without a tap.
    fun setOnClickInfo(info: String) {
        if (info.isEmpty()) {
            view.setOnClickListener(null)
            view.isClickable = false
            return
        }
        view.setOnClickListener {
            AlertDialog.Builder(context)
                    .setTitle(titleView.text)
                    .setMessage(info)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
        }
    }

    // The title is always in the Gujarati font; this gives it to the value as well.
    fun setBothGujaratiFont() {
        valueView.typeface = Typeface.createFromAsset(context.assets, Global.GUJ_FONT_PATH)
    }

    // Takes a community-material icon name without its prefix, such as "cube". An empty name
    // hides the icon.
    fun setIcon(icon: String) {
        if (icon.isEmpty()) {
            iconView.visibility = View.GONE
            return
        }
        iconView.setIcon(IconicsDrawable(context, "cmd-$icon").color(valueView.currentTextColor))
        iconView.visibility = View.VISIBLE
    }

    fun setLast(isLast: Boolean) {
        divider.visibility = if (isLast) View.GONE else View.VISIBLE
    }
}
