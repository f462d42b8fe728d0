/*
 * Checks that finishing a quiz opens a result screen showing the class, subject, chapter and score
 * out of three. Because option 1 is clicked blindly, the expected score is read back from the
 * quiz's own counter rather than fixed.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MCQResultActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void finishShowsTheRightAnswersOutOfTheTotalWithSubjectAndChapter() {
        MCQActivity q = MCQActivityTest.loaded(MCQActivityTest.quiz());
        // Option 1 may or may not be right for the first question, so the score shown right after
        // is captured and reused in the expected text.
        q.findViewById(R.id.option_1_wrapper).performClick();
        String scored = MCQActivityTest.text(q, R.id.mcq_right_question_counter);
        // Three next clicks move from question 1 to 2, then 2 to 3, and the third click on the
        // finish button starts the result screen.
        for (int i = 0; i < 3; i++) {
            q.findViewById(R.id.next_mcq_btn).performClick();
            MCQActivityTest.settle();
        }
        MCQResultActivity result = Screens.start(MCQResultActivity.class, Screens.nextStarted());
        // The list compares every visible non-empty text on the result screen in layout order, so
        // any added or reordered label changes this string.
        assertEquals("[પરિણામ, ધોરણ: 10 ગણિત, વાસ્તવિક સંખ્યાઓ, સાચા જવાબ, " + scored + "/3]", Screens.texts(result).toString());
    }
}
