/*
 * Opens the questions, fares, supporters and app screens in Robolectric and checks their titles
 * and texts, the button that leads to fares, and the up arrow of every inner screen. Text checks
 * use prefixes or a recursive search of the view tree, so they depend neither on layout nor on the
 * full wording. The last test also drives each screen to destroy and advances the simulated clock
 * to check that a banner, where there is one, no longer changes.
 */
package nextcode.nextbus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NextBusPerguntasActivityTest
{
    private <T extends Activity> T abrir(Class<T> ao_classe)
    {
        // Every screen gets the same "linha" extra, so a screen that reads a line number has one.
        return Robolectric.buildActivity(ao_classe, new Intent().putExtra("linha", "20")).setup().get();
    }

    private String texto(Activity ao_activity, int ai_id)
    {
        // The cast fails if the id does not name an ExpandableTextView.
        return ((ExpandableTextView) ao_activity.findViewById(ai_id)).getText().toString();
    }

    // Whether the screen shows a text holding the given one.
    private boolean mostra(View ao_view, String as_texto)
    {
        // A view matches if it is a text view holding the string, buttons included, or if any
        // descendant matches; |= keeps a match once found, and the loop runs only for view groups.
        boolean lb_mostra = ao_view instanceof TextView && ((TextView) ao_view).getText().toString().contains(as_texto);
        for (int i = 0; ao_view instanceof ViewGroup && i < ((ViewGroup) ao_view).getChildCount(); i++)
            lb_mostra |= mostra(((ViewGroup) ao_view).getChildAt(i), as_texto);
        return lb_mostra;
    }

    // J9, J10: the information texts, and the fares screen that its button opens.
    @Test
    public void informacoesETarifas()
    {
        NextBusPerguntasActivity lo_activity = abrir(NextBusPerguntasActivity.class);
        assertEquals("Perguntas e Respostas", lo_activity.getSupportActionBar().getTitle());
        // Only prefixes are checked, so the rest of each text may change without failing.
        assertTrue(texto(lo_activity, R.id.expand_text_view_permitido).startsWith("- Entrar nos ônibus visivelmente embriagado"));
        assertTrue(texto(lo_activity, R.id.expand_text_view_first).startsWith("O cartão escolar e o cartão professor"));
        assertTrue(texto(lo_activity, R.id.expand_text_view).startsWith("Na sede da ACTU"));
        assertTrue(texto(lo_activity, R.id.expand_text_view2).startsWith("O cliente interessado"));
        assertTrue(texto(lo_activity, R.id.expand_text_view3).startsWith("O cartão Cidadão foi desenvolvido"));
        assertTrue(texto(lo_activity, R.id.expand_text_view4).startsWith("O cartão, se bem cuidado"));
        assertTrue(texto(lo_activity, R.id.expand_text_view5).startsWith("Hoje, todos falam de economia"));
        assertTrue(texto(lo_activity, R.id.expand_text_view6).startsWith("Informações para fazer o CRICIUMACARD ESPECIAL"));

        lo_activity.findViewById(R.id.io_btn_tarifario).performClick();
        Intent lo_intent = shadowOf(lo_activity).getNextStartedActivity();
        assertEquals(NextBusTarifaActivity.class.getName(), lo_intent.getComponent().getClassName());

        // The fares screen is built from the very intent the button started, so its extras carry
        // over.
        NextBusTarifaActivity lo_tarifas = Robolectric.buildActivity(NextBusTarifaActivity.class, lo_intent).setup().get();
        assertEquals("Tarifas", lo_tarifas.getSupportActionBar().getTitle());
        assertTrue(mostra(lo_tarifas.findViewById(android.R.id.content), "Criciumacard Cidadão: R$"));
    }

    // J11, J12: the supporters list and the app screen.
    @Test
    public void apoiadoresEAplicativo()
    {
        ListView lo_apoiadores = (ListView) abrir(NextBusApoiadoresActivity.class).findViewById(R.id.io_lts_apoiadores);
        assertEquals(2, lo_apoiadores.getAdapter().getCount());
        // Two children means both rows were laid out, not just counted.
        assertEquals(2, lo_apoiadores.getChildCount());

        NextCodeAplicativo lo_aplicativo = abrir(NextCodeAplicativo.class);
        assertEquals("Aplicativo", lo_aplicativo.getSupportActionBar().getTitle());
        assertTrue(mostra(lo_aplicativo.findViewById(android.R.id.content), "http://www.developer.example"));
    }

    // J13: the up arrow closes each inner screen with its transition, and a closed screen's banner stops.
    @Test
    public void voltar()
    {
        Class<?>[] lo_telas = { NextBusLinhaActivity.class, NextBusDetalhesLinhaActivity.class, NextBusPerguntasActivity.class,
                                NextBusTarifaActivity.class, NextBusApoiadoresActivity.class, NextCodeAplicativo.class };
        for (Class<?> lo_tela : lo_telas)
        {
            ActivityController<? extends AppCompatActivity> lo_controller =
                    Robolectric.buildActivity(lo_tela.asSubclass(AppCompatActivity.class), new Intent().putExtra("linha", "20")).setup();
            AppCompatActivity lo_activity = lo_controller.get();
            assertTrue(lo_activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            assertTrue(lo_tela.getSimpleName(), lo_activity.isFinishing());
            ShadowActivity lo_shadow = shadowOf(lo_activity);
            // A non-zero enter animation id shows that the screen set its own transition.
            assertTrue(lo_shadow.getPendingTransitionEnterAnimationResourceId() != 0);

            // Screens without a banner give null and skip the check below.
            ImageView lo_banner = (ImageView) lo_activity.findViewById(R.id.banner);
            lo_controller.pause().stop().destroy();
            Drawable lo_imagem = lo_banner == null ? null : lo_banner.getDrawable();
            // Eight simulated seconds cover two four-second rotations; finding the same Drawable
            // object afterwards means nothing changed the banner after destroy.
            shadowOf(lo_activity.getMainLooper()).idleFor(Duration.ofSeconds(8));
            if (lo_banner != null)
                assertSame(lo_tela.getSimpleName(), lo_imagem, lo_banner.getDrawable());
        }
    }
}
