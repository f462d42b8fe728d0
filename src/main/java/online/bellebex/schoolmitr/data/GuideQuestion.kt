/*
 * Serializable holder for one guide question; its numbers default to 0 and the question text to an
 * empty string.
 */
package online.bellebex.schoolmitr.data

import java.io.Serializable

class GuideQuestion : Serializable {

    var chapter_id : Int = 0
    var id : Int = 0
    var index_no : Int = 0
    var page_no : Int = 0
    var question : String = ""

}
