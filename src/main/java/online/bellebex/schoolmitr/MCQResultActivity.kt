/*
 * Shows a finished quiz's score as right/total, with a line for the class, subject and satra and a
 * line for the chapter. Every value comes from intent extras. Missing counts default to 0, the
 * class to 6, the satra to 0 and the names to empty strings. Nothing is fetched or stored.
 */
package online.bellebex.schoolmitr

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class MCQResultActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mcq_result)

        // When both counts are missing, the score reads "0/0".
        val rightAnswerCount = intent.getIntExtra(MCQActivity.EXTRA_RIGHT_ANSWER_COUNT, 0)
        val totalQuestionCount = intent.getIntExtra(MCQActivity.EXTRA_TOTAL_QUESTION_COUNT, 0)
        // Class 6 and satra 0 are the same defaults BookSelectForMCQActivity uses.
        val idOfClass = intent.getIntExtra(ClassActivity.EXTRA_CLASS_ID, 6)
        val idOfSatra = intent.getIntExtra(ClassActivity.EXTRA_SATRA_ID, 0)
        val subjectName = intent.getStringExtra(ClassActivity.EXTRA_SUBJECT_NAME) ?: ""
        val chapterName = intent.getStringExtra(BookSelectActivity.EXTRA_CHAPTER_NAME) ?: ""

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.mcq_result_title)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)

        // Satra 0 means the class has no satra, so none is shown.
        findViewById<GujaratiFontBold>(R.id.subject_name).text = if (idOfSatra == 0) {
            "ધોરણ: $idOfClass $subjectName"
        } else {
            "ધોરણ: $idOfClass $subjectName સત્ર: $idOfSatra"
        }
        // An empty chapter name means the quiz covered every chapter.
        findViewById<GujaratiFontRegular>(R.id.chapter_name).text =
            if (chapterName.isEmpty()) "તમામ ચેપ્ટર" else chapterName
        // For example, 18 right out of 25 shows "18/25"; no percentage is computed.
        findViewById<GujaratiFontBold>(R.id.mcq_right_question_counter).text = "$rightAnswerCount/$totalQuestionCount"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
