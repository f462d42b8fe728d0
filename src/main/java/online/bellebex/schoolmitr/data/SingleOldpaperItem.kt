/*
 * Mutable holder for one past paper record: its links, class, subject and semester details and
 * five video strings, each field starting empty or zero.
 */
package online.bellebex.schoolmitr.data

class SingleOldpaperItem {
    var id: Int = 0
    var year: Int = 0
    var type: String = ""
    var school: String = ""
    var view_link: String = ""
    var download_link: String = ""
    var standard_id: Int = 0
    var subject_id: Int = 0
    var subject_name: String = ""
    var semester_no: Int = 0
    var subject_is_ncert: Int = 0
    var download_size: Double = 0.0
    var video_1: String = ""
    var video_2: String = ""
    var video_3: String = ""
    var video_4: String = ""
    var video_5: String = ""
}
