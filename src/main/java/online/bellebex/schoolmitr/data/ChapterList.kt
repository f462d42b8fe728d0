/*
 * Serializable holder for one subject's chapters, keyed by class, satra and subject ids.
 */
package online.bellebex.schoolmitr.data

import java.io.Serializable
import java.util.ArrayList

class ChapterList : Serializable {
    var idOfClass =0
    var idOfSatra=0
    var idOfSubject=0
    var chapterList: MutableList<ChapterSingle> = ArrayList()
    var subjectName = ""

    constructor() {
    }

    constructor(idOfClass: Int, idOfSem: Int, idOfSubject: Int) {
        this.idOfClass = idOfClass
        // idOfSem lands in idOfSatra; chapterList and subjectName keep their empty defaults.
        idOfSatra = idOfSem
        this.idOfSubject = idOfSubject
    }
}
