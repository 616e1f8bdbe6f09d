/*
 * Drives the home screen in Robolectric. Each button is clicked, and the intent it started is read
 * back from the shadow activity to check the target screen and the mode extras; the test then
 * checks the share intent and the two toolbar menu items. The shadow keeps started intents in a
 * queue, so every click here is followed by exactly one read, in the same order. Skipping a read
 * would pair the later checks with the wrong click.
 */
package nextcode.nextbus;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NextBusActivityTest
{
    // J1, J8, J11, J12: the home screen's buttons, share and menu start what they name.
    @Test
    public void homeStartsEachScreen()
    {
        // setup runs create, start, post-create, resume and visible, so the views and the options
        // menu exist before any click.
        NextBusActivity lo_activity = Robolectric.buildActivity(NextBusActivity.class).setup().get();
        ShadowActivity lo_shadow = shadowOf(lo_activity);
        assertEquals("", lo_activity.getSupportActionBar().getTitle().toString());

        lo_activity.findViewById(R.id.io_linhas).performClick();
        Intent lo_intent = lo_shadow.getNextStartedActivity();
        assertEquals(NextBusLinhaActivity.class.getName(), lo_intent.getComponent().getClassName());
        assertFalse(lo_intent.hasExtra("favoritos") || lo_intent.hasExtra("ruas"));

        lo_activity.findViewById(R.id.io_img_favoritos).performClick();
        lo_intent = lo_shadow.getNextStartedActivity();
        // The defaults are the opposite of the expected values, so a missing extra fails: "ruas"
        // with default true passes only if it was put as false.
        assertTrue(lo_intent.getBooleanExtra("favoritos", false) && !lo_intent.getBooleanExtra("ruas", true));

        lo_activity.findViewById(R.id.io_img_ruas).performClick();
        lo_intent = lo_shadow.getNextStartedActivity();
        assertTrue(!lo_intent.getBooleanExtra("favoritos", true) && lo_intent.getBooleanExtra("ruas", false));

        lo_activity.findViewById(R.id.io_img_informacoes).performClick();
        lo_intent = lo_shadow.getNextStartedActivity();
        assertEquals(NextBusPerguntasActivity.class.getName(), lo_intent.getComponent().getClassName());
        // The extra key is the accented word itself, matched exactly.
        assertTrue(lo_intent.getBooleanExtra("Informações", false));

        lo_activity.findViewById(R.id.fab).performClick();
        lo_intent = lo_shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, lo_intent.getAction());
        assertEquals("text/plain", lo_intent.getType());
        assertTrue(lo_intent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Instale o aplicativo NextBus"));

        Menu lo_menu = ((Toolbar) lo_activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Aplicativo", lo_menu.findItem(R.id.action_settings).getTitle());
        assertEquals("Apoiadores", lo_menu.findItem(R.id.action_apoio).getTitle());
        // A RoboMenuItem carrying just the id calls the handler directly, without opening the
        // menu.
        lo_activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(NextCodeAplicativo.class.getName(), lo_shadow.getNextStartedActivity().getComponent().getClassName());
        lo_activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_apoio));
        assertEquals(NextBusApoiadoresActivity.class.getName(), lo_shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
