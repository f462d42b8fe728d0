/*
 * Checks a class's blueprint list against the stub server. Class 10 shows three subjects: their
 * buttons open WebviewActivity with title, links, size and file name, and their share button sends
 * a text. Class 9 shows the empty view, and a stopped server shows the error view. Launch intents
 * come from EssayListActivityTest.fromClassCard.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BlueprintListActivityTest {
    /**
     * Prefix of every view link the stub serves in these checks.
     */
    private static final String DRIVE = "https://drive.google.com/file/d/";

    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void blueprintCardListsSubjectsAndOpensTheirDocuments() {
        BlueprintListActivity blueprints = Screens.start(BlueprintListActivity.class,
                EssayListActivityTest.fromClassCard(10, R.string.blueprint_n_more_activity_title));
        ListView list = blueprints.findViewById(R.id.listview);
        // Waits for all three rows. The texts are joined with | so the position of each subject
        // can be checked.
        Screens.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 3);
        String shown = String.join("|", Screens.texts(list));
        assertTrue(shown, shown.startsWith("વિજ્ઞાન અને ટેકનોલોજી|") && shown.contains("|ગણિત|") && shown.contains("|Science (NCERT)|"));
        // The third row, the NCERT subject, has empty syllabus and sample paper links, so those
        // two buttons are gone.
        View ncert = list.getChildAt(2);
        assertEquals(View.GONE, ncert.findViewById(R.id.btn_syllabus).getVisibility());
        assertEquals(View.GONE, ncert.findViewById(R.id.btn_sample_paper).getVisibility());

        String subject = "વિજ્ઞાન અને ટેકનોલોજી";
        list.getChildAt(0).findViewById(R.id.btn_blueprint).performClick();
        Intent web = Screens.nextStarted();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // Only the blueprint title carries the class suffix; the syllabus and sample paper titles
        // end with the subject.
        assertEquals("બ્લુપ્રિન્ટ – " + subject + " - ધો. 10", web.getStringExtra("extra_toolbar_title"));
        assertEquals(DRIVE + "1bp10sciExample/view", web.getStringExtra("extra_url"));
        assertEquals("https://drive.google.com/uc?export=download&id=1bp10sciExample", web.getStringExtra("extra_download_url"));
        assertEquals(0.4, web.getDoubleExtra("extra_download_size", 0), 0);
        // Save names take the form kind-std-class-sem-semester-subject, with semester 0 for these
        // rows.
        assertEquals("blueprint-std-10-sem-0-" + subject, web.getStringExtra("extra_file_save_name"));

        list.getChildAt(0).findViewById(R.id.btn_syllabus).performClick();
        web = Screens.nextStarted();
        assertEquals("અભ્યાસક્રમ – " + subject, web.getStringExtra("extra_toolbar_title"));
        assertEquals(DRIVE + "1sy10sciExample/view", web.getStringExtra("extra_url"));
        assertEquals("syllabus-std-10-sem-0-" + subject, web.getStringExtra("extra_file_save_name"));

        list.getChildAt(1).findViewById(R.id.btn_sample_paper).performClick();
        web = Screens.nextStarted();
        assertEquals("નમૂનાનું પેપર – ગણિત", web.getStringExtra("extra_toolbar_title"));
        assertEquals(DRIVE + "1sp10mathExample/view", web.getStringExtra("extra_url"));
        assertEquals(1.0, web.getDoubleExtra("extra_download_size", 0), 0);

        // The shared text must end with the class, the subject and the blueprint link, so nothing
        // follows the blueprint line for this row.
        ncert.findViewById(R.id.btn_share).performClick();
        String sent = EssayListActivityTest.shared(Screens.nextStarted());
        assertTrue(sent, sent.endsWith("*STD: 10 – Science (NCERT)*\n\nBlueprint: " + DRIVE + "1bp10ncertExample/view\n\n"));
    }

    @Test
    public void blueprintsShowEmptyAndErrorViews() {
        // Class 9 has no blueprints on the stub server, so the empty view shows. The same intent
        // is reused below with the server stopped.
        Intent intent = EssayListActivityTest.fromClassCard(9, R.string.blueprint_n_more_activity_title);
        BlueprintListActivity empty = Screens.start(BlueprintListActivity.class, intent);
        Screens.waitFor(() -> empty.findViewById(R.id.empty_wrapper).getVisibility() == View.VISIBLE);

        // finally restarts the server so the tests that follow can reach it.
        ApiServer.stop();
        try {
            BlueprintListActivity blueprints = Screens.start(BlueprintListActivity.class, intent);
            Screens.waitFor(() -> blueprints.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, blueprints.findViewById(R.id.listview).getVisibility());
        } finally {
            ApiServer.start();
        }
    }
}
