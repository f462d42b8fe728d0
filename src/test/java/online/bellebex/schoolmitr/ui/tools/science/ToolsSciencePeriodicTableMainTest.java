/*
 * Goes from the home screen's tools tile to the periodic table, then to one element's details. The
 * table view is drawn onto a Canvas subclass that records each rounded cell and the text drawn
 * inside it, so positions and colours are checked from what is painted. A touch at a cell's centre
 * must then open that element, whose info screen loads its rows and explains the type row in a
 * dialog.
 */
package online.bellebex.schoolmitr.ui.tools.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import online.bellebex.schoolmitr.HomeActivity;
import online.bellebex.schoolmitr.R;
import online.bellebex.schoolmitr.Screens;
import online.bellebex.schoolmitr.ToolListActivity;
import online.bellebex.schoolmitr.data.PeriodicElement;
import online.bellebex.schoolmitr.data.PeriodicTableData;
import online.bellebex.schoolmitr.widget.PeriodicTable;

@RunWith(RobolectricTestRunner.class)
public class ToolsSciencePeriodicTableMainTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void toolsTileOpensTheTableAndATappedElementItsInfo() {
        HomeActivity home = Screens.start(HomeActivity.class);
        ((GridView) home.findViewById(R.id.grid_other_sections)).getChildAt(1).findViewById(R.id.card_wrapper).performClick();
        ToolListActivity tools = Screens.start(ToolListActivity.class, Screens.nextStarted());
        GridView grid = tools.findViewById(R.id.grid);
        assertEquals(1, grid.getChildCount());
        assertEquals(tools.getString(R.string.periodic_table), String.join("", Screens.texts(grid)));
        grid.getChildAt(0).performClick();
        ToolsSciencePeriodicTableMain main = Screens.start(ToolsSciencePeriodicTableMain.class, Screens.nextStarted());

        // Each cell is read back from what the table draws: its rectangle, colour, number and symbol.
        PeriodicTable table = main.findViewById(R.id.periodic_view);
        Map<String, RectF> cells = new HashMap<>();
        Map<String, Integer> colours = new HashMap<>();
        // Each drawRoundRect starts a new cell and clears the label. Each drawText then extends
        // the label and records it, so a cell that draws 26 and then Fe leaves the keys 26 and 26
        // Fe.
        table.draw(new Canvas(Bitmap.createBitmap(table.getWidth(), table.getHeight(), Bitmap.Config.ARGB_8888)) {
            RectF rect;
            int colour;
            String label = "";

            @Override
            public void drawRoundRect(RectF r, float rx, float ry, Paint paint) {
                rect = new RectF(r);
                colour = paint.getColor();
                label = "";
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                label = label.isEmpty() ? text : label + " " + text;
                // Every text must fall inside the cell drawn just before it.
                assertTrue(label, rect.contains(x, y));
                cells.put(label, rect);
                colours.put(label, colour);
            }
        });
        // Exactly 118 keys contain a space, one per element, so each element cell draws its number
        // and symbol and nothing more. The two range placeholders draw a single text each.
        assertEquals(118, cells.keySet().stream().filter(label -> label.contains(" ")).count());
        assertTrue(cells.containsKey("57-71") && cells.containsKey("89-103"));
        PeriodicTableData data = new PeriodicTableData();
        for (int i = 0; i < 118; i++) {
            PeriodicElement e = data.getSingleElement(i);
            // Each element's fill must match the colour of its type.
            assertEquals(e.getSymbol(), PeriodicTableData.getElementTypeColor(e.getType()), (int) colours.get(e.getNumber() + " " + e.getSymbol()));
        }
        // The table is 18 cells wide, so one cell is the width over 18 in pixels. The same size is
        // used for the rows.
        float cell = table.getWidth() / 18f;
        // atomic number, symbol, column, row (the lanthanides and actinides sit half a row below the seventh)
        Object[][] places = {{1, "H", 0, 0f}, {2, "He", 17, 0f}, {26, "Fe", 7, 3f}, {118, "Og", 17, 6f}, {57, "La", 2, 7.5f}, {92, "U", 5, 8.5f}};
        for (Object[] p : places) {
            RectF r = cells.get(p[0] + " " + p[1]);
            // Centres sit half a cell past the column and row. For example, Fe in column 7, row 3
            // has its centre at 7.5 and 3.5 cells, and La at row 7.5 has its centre 8.0 cells
            // down.
            assertEquals((Integer) p[2] + 0.5f, r.centerX() / cell, 0.01f);
            assertEquals((Float) p[3] + 0.5f, r.centerY() / cell, 0.01f);
        }

        RectF iron = cells.get("26 Fe");
        long now = SystemClock.uptimeMillis();
        // A down and an up at Fe's centre make a tap on that cell. The tap must start the
        // single-element screen for number 26 as a transition metal.
        table.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, iron.centerX(), iron.centerY(), 0));
        table.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, iron.centerX(), iron.centerY(), 0));
        Intent intent = Screens.nextStarted();
        assertEquals(26, intent.getIntExtra(ToolsSciencePeriodicTableSingleElement.Companion.getEXTRA_ELEMENT_NUMBER(), 0));
        assertEquals(PeriodicTableData.ELEMENT_TYPE_TRANSITION_METALS, intent.getIntExtra(ToolsSciencePeriodicTableSingleElement.Companion.getEXTRA_ELEMENT_TYPE(), 0));

        ToolsSciencePeriodicTableSingleElement element = Screens.start(ToolsSciencePeriodicTableSingleElement.class, intent);
        assertEquals("26・Fe・આયર્ન", ((CollapsingToolbarLayout) element.findViewById(R.id.toolbar_layout)).getTitle().toString());
        LinearLayout info = element.findViewById(R.id.info_content_wrapper);
        // Info rows are added after start, so the test waits for the first one before reading
        // them.
        Screens.waitFor(() -> info.getChildCount() > 0);
        String shown = String.join("|", Screens.texts(info));
        // Rows read as a title followed by a value, and an unknown discovery year shows a dash.
        assertTrue(shown, shown.contains(element.getString(R.string.info_title_type) + "|સંક્રાંતિ ધાતુઓ|"));
        assertTrue(shown, shown.contains(element.getString(R.string.info_title_atom_mass) + "|55.845|"));
        assertTrue(shown, shown.contains(element.getString(R.string.info_title_discovery_year) + "|–|"));

        View typeRow = info.getChildAt(1);
        // Child 5 takes no clicks, while the type row at child 1 opens a dialog explaining element
        // types.
        assertFalse(info.getChildAt(5).isClickable());
        typeRow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(element.getString(R.string.info_explain_ele_type), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
