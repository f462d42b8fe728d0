/*
 * One row of a guide list that is either a question or a sub-question; viewType selects both the
 * layout and the bind path. Question rows show the prefix, number and text and attach a click to
 * the menu. Sub-question rows are reset to a collapsed state, mark the right option for OPTION
 * questions and switch the chevron for types with an expandable answer. The answer text is filled
 * in only when present, and a click is attached to the whole row.
 */
package online.bellebex.schoolmitr.data

import android.view.View
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.view.IconicsImageView
import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleRecyclerItem
import com.pacific.adapter.ViewHolder
import java.io.Serializable
import online.bellebex.schoolmitr.R

class GuideMixList : SimpleRecyclerItem(), Serializable {

    companion object {
        const val VIEW_TYPE_QUESTION: String = "question"
        const val VIEW_TYPE_SUB_QUESTION: String = "sub_question"
    }

    /**
     * A value other than the two constants gets the sub-question layout, but bind then sets
     * nothing on it.
     */
    var viewType: String = VIEW_TYPE_QUESTION

    var qItem = GuideQuestion()
    var subQItem = GuideSubQuestion()

    /**
     * The question text is built as prefix, "-", index, ". ", then the question, so index 3 gives
     * "પ્ર-3. " before the text.
     */
    var qPrefix = "પ્ર"

    override fun getLayout(): Int {
        return if (viewType == VIEW_TYPE_QUESTION) R.layout.cust_guide_question_item
        else R.layout.cust_guide_sub_question_item
    }

    override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding
        val context = holder.itemView.context
        if (viewType == VIEW_TYPE_QUESTION) {
            binding.setText(
                R.id.question,
                qPrefix + "-" + qItem.index_no + ". " + qItem.question
            )
            holder.attachOnClickListener(R.id.menu)
        } else if (viewType == VIEW_TYPE_SUB_QUESTION) {
            // Every bind starts the row collapsed, with the answer hidden and a dark right
            // chevron, so a reused view does not keep a previous item's expanded look.
            val expandButton = binding.findView(R.id.expand_button) as IconicsImageView
            binding.setVisible(R.id.answer, View.GONE)
            var drawable = IconicsDrawable(context, "cmd-chevron-right")
            expandButton.setIcon(
                drawable.color(
                    context.resources.getColor(
                        R.color.cat_guide_dark
                    )
                )
            )
            // The answer is cleared first so a reused view never shows the previous item's answer;
            // it is refilled below only when non-blank.
            binding.setText(R.id.answer, "")
            binding.setText(R.id.index_no, subQItem.index_no.toString() + ".")
            binding.setText(R.id.sub_question, subQItem.sub_question)
            val qType = subQItem.question_type

            when (qType) {
                "OPTION" -> {
                    // All four options go back to normal before one is marked right. An
                    // option_answer_id outside 1 to 4 leaves none marked.
                    binding.setBackgroundRes(R.id.option_1, R.drawable.guide_option_normal)
                    binding.setBackgroundRes(R.id.option_2, R.drawable.guide_option_normal)
                    binding.setBackgroundRes(R.id.option_3, R.drawable.guide_option_normal)
                    binding.setBackgroundRes(R.id.option_4, R.drawable.guide_option_normal)
                    when (subQItem.option_answer_id) {
                        1 -> {
                            binding.setBackgroundRes(R.id.option_1, R.drawable.guide_option_right)
                        }
                        2 -> {
                            binding.setBackgroundRes(R.id.option_2, R.drawable.guide_option_right)
                        }
                        3 -> {
                            binding.setBackgroundRes(R.id.option_3, R.drawable.guide_option_right)
                        }
                        4 -> {
                            binding.setBackgroundRes(R.id.option_4, R.drawable.guide_option_right)
                        }
                    }
                    binding.setText(R.id.option_1, "(A) " + subQItem.option_1)
                    binding.setText(R.id.option_2, "(B) " + subQItem.option_2)
                    binding.setText(R.id.option_3, "(C) " + subQItem.option_3)
                    binding.setText(R.id.option_4, "(D) " + subQItem.option_4)
                    // The option wrapper is hidden in both branches, so the filled options stay
                    // hidden until other code shows the wrapper.
                    binding.setVisible(R.id.option_wrapper, View.GONE)
                }
                else -> binding.setVisible(R.id.option_wrapper, View.GONE)
            }

            // Question types that have an expandable answer
            when (subQItem.question_type) {
                "OPTION", "LINE_1", "LINE_23" -> {
                    // For these three types the chevron becomes a down arrow in the lighter guide
                    // colour; every other type keeps the right chevron set above.
                    drawable = IconicsDrawable(context, "cmd-chevron-down")
                    expandButton.setIcon(
                        drawable.color(
                            context.resources.getColor(
                                R.color.cat_guide
                            )
                        )
                    )
                }
                else -> {
                }
            }

            // A null or blank answer leaves the empty text set earlier.
            if (subQItem.answer != null && !subQItem.answer!!.isBlank()) {
                binding.setText(R.id.answer, subQItem.answer)
            }

            holder.attachOnClickListener(R.id.sub_question_wrapper)
        }
    }
}
