/*
 * Checks the kids' section. The home card opens BalVibhagListActivity, whose grid must hold
 * exactly the eleven tiles in the table, in its order. Each tile must have its label, card colour
 * and text colour, and each tap must start the listed activity.
 */
package online.bellebex.schoolmitr;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import online.bellebex.schoolmitr.ui.EkadiyaAnimalsActivity;
import online.bellebex.schoolmitr.ui.EkadiyaBirdsActivity;
import online.bellebex.schoolmitr.ui.EkadiyaColorsActivity;
import online.bellebex.schoolmitr.ui.EkadiyaFlowerActivity;
import online.bellebex.schoolmitr.ui.EkadiyaFruitsActivity;
import online.bellebex.schoolmitr.ui.EkadiyaGhadiyaListActivity;
import online.bellebex.schoolmitr.ui.EkadiyaKakkoActivity;
import online.bellebex.schoolmitr.ui.EkadiyaShapesActivity;
import online.bellebex.schoolmitr.ui.EkadiyaVehiclesActivity;
import online.bellebex.schoolmitr.ui.KidsAlphabetsActivity;

@RunWith(RobolectricTestRunner.class)
public class BalVibhagListActivityTest {
    @Before
    public void boot() {
        Screens.boot();
    }

    @Test
    public void homeCardOpensElevenTilesThatOpenTheirScreens() {
        HomeActivity home = Screens.start(HomeActivity.class);
        home.findViewById(R.id.to_balvibhag).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(BalVibhagListActivity.class.getName(), intent.getComponent().getClassName());

        BalVibhagListActivity bal = Screens.start(BalVibhagListActivity.class, intent);
        // Each row holds a label string, a card background colour, a text colour and a target
        // activity. Rows follow grid positions, so reordering the tiles means reordering the rows.
        // The last row, index 10, is the tile that BalshrushtiListActivityTest taps.
        Object[][] tiles = {
            {R.string.kakko, R.color.cat_balshrushti, R.color.white, EkadiyaKakkoActivity.class},
            {R.string.alphabets, R.color.cat_balshrushti, R.color.white, KidsAlphabetsActivity.class},
            {R.string.ghadiya, R.color.cat_balshrushti, R.color.white, EkadiyaGhadiyaListActivity.class},
            {R.string.animals, R.color.primary, R.color.black, EkadiyaAnimalsActivity.class},
            {R.string.birds, R.color.primary, R.color.black, EkadiyaBirdsActivity.class},
            {R.string.flowers, R.color.cat_essay, R.color.white, EkadiyaFlowerActivity.class},
            {R.string.fruits, R.color.cat_news, R.color.white, EkadiyaFruitsActivity.class},
            {R.string.colors, R.color.text_gray, R.color.white, EkadiyaColorsActivity.class},
            {R.string.shapes, R.color.cat_kids_red, R.color.white, EkadiyaShapesActivity.class},
            {R.string.vehicles, R.color.cat_kids_red, R.color.white, EkadiyaVehiclesActivity.class},
            {R.string.balshrushti, R.color.cat_balshrushti, R.color.white, BalshrushtiListActivity.class},
        };
        GridView grid = bal.findViewById(R.id.grid);
        // The count is checked first, so a missing or extra tile fails here instead of as a null
        // child in the loop.
        assertEquals(tiles.length, grid.getChildCount());
        for (int i = 0; i < tiles.length; i++) {
            View tile = grid.getChildAt(i);
            TextView text = tile.findViewById(R.id.text);
            CardView card = tile.findViewById(R.id.card_wrapper);
            assertEquals(bal.getString((Integer) tiles[i][0]), text.getText().toString());
            // getCardBackgroundColor gives a colour state list; its default colour is the plain
            // background.
            assertEquals(bal.getColor((Integer) tiles[i][1]), card.getCardBackgroundColor().getDefaultColor());
            assertEquals(bal.getColor((Integer) tiles[i][2]), text.getCurrentTextColor());
            // The started intent is read right after each tap, so each check pairs one tile with
            // the activity it started.
            card.performClick();
            assertEquals(((Class<?>) tiles[i][3]).getName(), Screens.nextStarted().getComponent().getClassName());
        }
    }
}
