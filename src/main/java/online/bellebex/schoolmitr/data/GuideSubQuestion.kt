package online.bellebex.schoolmitr.data

import java.io.Serializable

/**
 * The answer and option fields are null where the guide gives none. option_answer_id is
 * one-based: 1 to 4 mark options A to D.
 */
class GuideSubQuestion : Serializable {

    var id: Int = 0
    var sub_question: String = ""
    var question_type: String = ""
    var index_no: Int = 0
    var page_no: Int = 0
    var answer: String? = null
    var option_1: String? = null
    var option_2: String? = null
    var option_3: String? = null
    var option_4: String? = null
    var option_answer_id: Int? = null

}
