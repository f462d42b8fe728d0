/*
 * Card that groups old papers under one subject header. For each paper it inflates a child row
 * with a 1-based index, the type and the school. It also adds a main button and a video button
 * that call back into the host OldPaperListActivity. Binding requires a non-empty list and a
 * context that is that activity.
 */
package online.bellebex.schoolmitr.data

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import online.bellebex.schoolmitr.GujaratiFontButton
import online.bellebex.schoolmitr.OldPaperListActivity
import online.bellebex.schoolmitr.R

class GroupOldPaperItem : SimpleItem() {

    /**
     * Must hold at least one entry before bind runs, because the header reads the subject name
     * only from element 0; an empty list throws on that read.
     */
    var oldpaperItem: MutableList<SingleOldpaperItem> = ArrayList()

    override fun getLayout(): Int {
        return R.layout.cust_oldpaper_list_item
    }

    override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding

        binding.setText(R.id.subject_name, oldpaperItem[0].subject_name)

        val mInflater = LayoutInflater.from(binding.context())

        val itemWrapper = binding.findView(R.id.item_wrapper) as LinearLayout
        // Clears the rows left from an earlier bind of a reused view; without this, rows would
        // pile up on each bind.
        itemWrapper.removeAllViews()
        // This cast throws ClassCastException if the card is bound in any other context.
        val activity = binding.context() as OldPaperListActivity

        var index = 1
        for (item in oldpaperItem) {
            // With attachToRoot set to false the child is only inflated, not attached, and it is
            // added to the wrapper at the end of the loop.
            val v = mInflater.inflate(R.layout.cust_old_paper_item_child, itemWrapper, false)
            val indexView = v.findViewById<AppCompatTextView>(R.id.index)
            val typeView = v.findViewById<AppCompatTextView>(R.id.type)
            val schoolView = v.findViewById<AppCompatTextView>(R.id.school)
            val mainBtn = v.findViewById<GujaratiFontButton>(R.id.card_main_btn)
            val videoBtn = v.findViewById<GujaratiFontButton>(R.id.card_video_button)

            indexView.text = "$index"
            typeView.text = item.type
            schoolView.text = item.school

            mainBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    activity.openFullAdForPaper(item)
                }
            })

            // Since any non-blank string is also non-empty, the button shows whenever video_1 has
            // at least one character, including whitespace only.
            if (!item.video_1.isBlank() || item.video_1.isNotEmpty()) {
                videoBtn.visibility = View.VISIBLE
            } else {
                videoBtn.visibility = View.GONE
            }

            // The listener is set even when the button is hidden, so it applies as soon as the
            // button is visible.
            videoBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    activity.openFullAdForVideo(item)
                }
            })

            itemWrapper.addView(v)

            index++
        }

        holder.attachOnClickListener(R.id.card_wrapper)
    }
}
