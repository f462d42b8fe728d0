/*
 * Holds one multiple-choice question: its text, four option strings, the correct answer id,
 * per-option selection flags, a first selected answer id and three further integer ids. Each of
 * the three constructors fills a different subset of fields, and any field a constructor skips
 * keeps its default of 0, null or false.
 */
package online.bellebex.schoolmitr

class SingleMCQ{
    var id = 0
    var answerId:Int = 0
    var question: String? = null
    var option1: String? = null
    var option2: String? = null
    var option3: String? = null
    var option4: String? = null
    /**
     * No constructor sets this, so it stays 0 until a caller assigns it.
     */
    var firstSelectedAnswerId = 0;
    var std_id = 0
    var sub_id = 0
    var satra_id = 0
    /**
     * These are nullable but start as false, so readers must handle null only if something assigns
     * it later.
     */
    var option1Selected: Boolean? = false
    var option2Selected: Boolean? = false
    var option3Selected: Boolean? = false
    var option4Selected: Boolean? = false


    constructor(id: Int) {
        this.id = id
    }

    /**
     * Parameters come in the order option2, option1, option4, option3, and each is stored under
     * its own name, so positional callers must follow this order.
     */
    constructor(
        id: Int,
        answerId: Int,
        question: String,
        option2: String,
        option1: String,
        option4: String,
        option3: String,
        std_id: Int,
        sub_id: Int,
        satra_id: Int
    ) {
        this.id = id
        this.answerId = answerId
        this.question = question
        this.option2 = option2
        this.option1 = option1
        this.option4 = option4
        this.option3 = option3
        this.std_id = std_id
        this.sub_id = sub_id
        this.satra_id = satra_id
    }

    /**
     * This constructor leaves std_id, sub_id and satra_id at 0.
     */
    constructor(
        id: Int,
        question: String,
        option1: String,
        option2: String,
        option3: String,
        option4: String,
        answerId: Int
    ) {
        this.id = id
        this.question = question
        this.option1 = option1
        this.option2 = option2
        this.option3 = option3
        this.option4 = option4
        this.answerId = answerId
    }

}
