/*
 * List row for one multiplication fact. Each bind recomputes the product from the two factors and
 * turns all three numbers into strings. When lang is "gujarati" it rewrites those strings in
 * Gujarati digits, then writes them to the layout's three text views.
 */
package online.bellebex.schoolmitr.data

import com.pacific.adapter.DefaultBinding
import com.pacific.adapter.SimpleItem
import com.pacific.adapter.ViewHolder
import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R

class EkadiyaGhadiyaItem(
    var firstNumber: Int,
    var secondNumber: Int
) : SimpleItem() {

    var answer = 0
    var lang = "english"

    var firstNumberString = ""
    var secondNumberString = ""
    var answerString = ""

    override fun getLayout(): Int {
        return R.layout.cust_ekadiya_ghadiya_item
    }

    override fun bind(holder: ViewHolder) {
        val binding = holder.binding() as DefaultBinding

        // The product is recomputed on every bind, so changes to firstNumber or secondNumber show
        // at the next bind. For example, 7 and 8 give 56.
        answer = (firstNumber * secondNumber)
        firstNumberString = "" + firstNumber
        secondNumberString = "" + secondNumber
        answerString = "" + answer

        // This has to run after the strings are built and before setText. Any lang other than
        // "gujarati" keeps the plain digit strings.
        when (lang) {
            "gujarati" -> {
                convertToGujarati()
            }
        }

        binding.setText(R.id.first_number, firstNumberString)
        binding.setText(R.id.second_number, secondNumberString)
        binding.setText(R.id.answer, answerString)

        holder.attachOnClickListener(R.id.wrapper)
    }

    private fun convertToGujarati() {
        firstNumberString = Global.convertToGujaratiNumber(firstNumberString)
        secondNumberString = Global.convertToGujaratiNumber(secondNumberString)
        answerString = Global.convertToGujaratiNumber(answerString)
    }

}
