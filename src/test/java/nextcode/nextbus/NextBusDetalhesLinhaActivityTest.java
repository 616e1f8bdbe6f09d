package nextcode.nextbus;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import nextcode.nextbus.database.NextcodeDatabaseHelper;
import nextcode.nextbus.lib.NextBusButtonAdapter;
import nextcode.nextbus.lib.NextcodeDialogMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NextBusDetalhesLinhaActivityTest
{
    /**
     * Each call builds a fresh activity and passes the line number as the "linha" extra.
     */
    private NextBusDetalhesLinhaActivity abrir()
    {
        return Robolectric.buildActivity(NextBusDetalhesLinhaActivity.class, new Intent().putExtra("linha", "20")).setup().get();
    }

    // partida, horarios, observacoes and itinerario of each row of line 20, as stored.
    private String[][] linha(NextBusDetalhesLinhaActivity ao_activity)
    {
        SQLiteDatabase lo_db = new NextcodeDatabaseHelper(ao_activity).getReadableDatabase();
        // Rows are ordered by _id, so index 0 is the spinner's first departure and index 1 the
        // second; the columns land in the array in select order.
        Cursor lo_cursor = lo_db.rawQuery("select partida, horarios, observacoes, itinerario from nextbus_linhas where numero = ? order by _id", new String[] { "20" });
        String[][] lo_linhas = new String[lo_cursor.getCount()][4];
        // The loop ends when moveToNext returns false, after filling exactly getCount rows.
        for (int i = 0; lo_cursor.moveToNext(); i++)
            for (int j = 0; j < 4; j++)
                lo_linhas[i][j] = lo_cursor.getString(j);
        lo_cursor.close();
        lo_db.close();
        return lo_linhas;
    }

    // The times the grid shows, joined as they are stored.
    private String grade(NextBusDetalhesLinhaActivity ao_activity)
    {
        // Pending main-thread tasks run first, so the grid has laid out its buttons after a click
        // or a selection; the next line then requires a child for every adapter item.
        shadowOf(ao_activity.getMainLooper()).idle();
        GridView lo_grid = (GridView) ao_activity.findViewById(R.id.grid_dias_uteis);
        assertEquals(lo_grid.getAdapter().getCount(), lo_grid.getChildCount());
        StringBuilder lo_texto = new StringBuilder();
        for (int i = 0; i < lo_grid.getChildCount(); i++)
            lo_texto.append(i == 0 ? "" : ";").append(((Button) lo_grid.getChildAt(i)).getText());
        return lo_texto.toString();
    }

    // J6: departures, legend, times by day type, another departure and the itinerary dialog.
    @Test
    public void horarios()
    {
        NextBusDetalhesLinhaActivity lo_activity = abrir();
        String[][] lo_linhas = linha(lo_activity);
        assertEquals("Linha 20", lo_activity.getSupportActionBar().getTitle());

        Spinner lo_sentido = (Spinner) lo_activity.findViewById(R.id.io_sentido);
        assertEquals(2, lo_sentido.getAdapter().getCount());
        assertEquals(lo_linhas[0][0], lo_sentido.getAdapter().getItem(0));
        assertEquals(lo_linhas[1][0], lo_sentido.getAdapter().getItem(1));
        // The legend uses the second row's observations with each @ turned into a line break:
        // "A@B" must show as "Legenda: ", a break, A, a break, B and a final break.
        assertEquals("Legenda: \r\n" + lo_linhas[1][2].replace("@", "\r\n") + "\r\n",
                     ((TextView) lo_activity.findViewById(R.id.legenda)).getText().toString());

        // The grid is compared only with the pieces at indexes 1, 3 and 5, one per day type; a
        // third click wraps back to the first.
        String[] lo_horarios = lo_linhas[0][1].split("@");
        TextView lo_dia = (TextView) lo_activity.findViewById(R.id.io_btn_proximo);
        assertEquals("DIAS ÚTEIS", lo_dia.getText().toString());
        assertEquals(lo_horarios[1], grade(lo_activity));
        lo_dia.performClick();
        assertEquals("SÁBADOS", lo_dia.getText().toString());
        assertEquals(lo_horarios[3], grade(lo_activity));
        lo_dia.performClick();
        assertEquals("DOMINGOS E FERIADOS", lo_dia.getText().toString());
        assertEquals(lo_horarios[5], grade(lo_activity));
        lo_dia.performClick();
        assertEquals("DIAS ÚTEIS", lo_dia.getText().toString());
        assertEquals(lo_horarios[1], grade(lo_activity));

        // Moving to Saturdays and then choosing the other departure must show that departure's
        // weekday times and reset the label, so a change of departure starts again from weekdays.
        lo_dia.performClick();
        lo_sentido.setSelection(1);
        assertEquals(lo_linhas[1][1].split("@")[1], grade(lo_activity));
        assertEquals("DIAS ÚTEIS", lo_dia.getText().toString());

        lo_activity.findViewById(R.id.io_btn_itinerario).performClick();
        Dialog lo_dialog = ShadowDialog.getLatestDialog();
        assertEquals("Itinerário", ((TextView) lo_dialog.findViewById(R.id.io_lbl_title)).getText().toString());
        // The dialog shows the itinerary of the departure now selected, the second row.
        assertEquals(lo_linhas[1][3], ((TextView) lo_dialog.findViewById(R.id.io_lbl_message)).getText().toString());
        lo_dialog.findViewById(R.id.io_btn_entendi).performClick();
        assertFalse(lo_dialog.isShowing());

        // The fuller form keeps the caller's action and reads the message as HTML.
        boolean[] lb_acao = { false };
        // A one-element array lets the lambda record the click, since a captured local must be
        // effectively final; the bold tags must not appear in the shown text.
        lo_dialog = new NextcodeDialogMessage(lo_activity, "Itinerário", "<b>Centro</b>", true, v -> lb_acao[0] = true);
        assertEquals("Centro", ((TextView) lo_dialog.findViewById(R.id.io_lbl_message)).getText().toString());
        lo_dialog.findViewById(R.id.io_btn_entendi).performClick();
        assertTrue(lb_acao[0]);
    }

    // J6: the first time later than now is highlighted, and no other.
    @Test
    public void proximoHorario()
    {
        NextBusDetalhesLinhaActivity lo_activity = abrir();
        String[] lo_horarios = grade(lo_activity).split(";");
        Calendar lo_agora = Calendar.getInstance();
        // Minutes since midnight by the device clock; for example, 14:05 gives 845.
        int li_agora = lo_agora.get(Calendar.HOUR_OF_DAY) * 60 + lo_agora.get(Calendar.MINUTE);
        int li_proximo = -1;
        // Walking backwards and overwriting leaves li_proximo at the smallest index whose time is
        // strictly later than now; 07:45 parses to 465. It stays -1 after the last departure, and
        // then no button may be highlighted. The substring parsing needs two-digit hours.
        for (int i = lo_horarios.length - 1; i >= 0; i--)
            if (Integer.parseInt(lo_horarios[i].substring(0, 2)) * 60 + Integer.parseInt(lo_horarios[i].substring(3)) > li_agora)
                li_proximo = i;

        GridView lo_grid = (GridView) lo_activity.findViewById(R.id.grid_dias_uteis);
        for (int i = 0; i < lo_grid.getChildCount(); i++)
            assertEquals("horário " + lo_horarios[i], i == li_proximo, destaque(lo_grid.getChildAt(i)));

        // A recycled button shows the highlight at the later time only.
        boolean lb_proximo = li_agora < 23 * 60 + 59;
        NextBusButtonAdapter lo_adapter = new NextBusButtonAdapter(lo_activity, new String[] { "00:00", "23:59" });
        View lo_botao = lo_adapter.getView(0, null, lo_grid);
        assertFalse(destaque(lo_botao));
        // Passing the previous view back in checks that a reused button has its highlight both set
        // and cleared.
        lo_botao = lo_adapter.getView(1, lo_botao, lo_grid);
        assertEquals(lb_proximo, destaque(lo_botao));
        lo_botao = lo_adapter.getView(0, lo_botao, lo_grid);
        assertFalse(destaque(lo_botao));
        assertEquals(lb_proximo, destaque(lo_adapter.getView(1, lo_botao, lo_grid)));
    }

    private boolean destaque(View ao_botao)
    {
        // Only a plain ColorDrawable of exactly yellow counts as highlighted; any other background
        // reads as not.
        return ao_botao.getBackground() instanceof ColorDrawable && ((ColorDrawable) ao_botao.getBackground()).getColor() == Color.YELLOW;
    }

    // J7, J8: the banner rotates and opens its address; the share button sends the app's message.
    @Test
    public void bannerECompartilhar()
    {
        NextBusDetalhesLinhaActivity lo_activity = abrir();
        ImageView lo_banner = (ImageView) lo_activity.findViewById(R.id.banner);
        // These are the banners expected after the first second and then every four seconds; the
        // fourth repeats the first, so the rotation wraps after three images.
        int[] lo_imagens = { R.drawable.nextbus_anunciante_bannermenor_dubom, R.drawable.nextbus_anunciante_bannermenor_madureira,
                             R.drawable.nextbus_banner_anuncieaqui, R.drawable.nextbus_anunciante_bannermenor_dubom };
        // Before the clock moves, the banner shows the anuncieaqui drawable.
        assertEquals(R.drawable.nextbus_banner_anuncieaqui, shadowOf(lo_banner.getDrawable()).getCreatedFromResId());

        shadowOf(lo_activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < lo_imagens.length; i++)
        {
            assertEquals(lo_imagens[i], shadowOf(lo_banner.getDrawable()).getCreatedFromResId());
            lo_banner.performClick();
            Intent lo_intent = shadowOf(lo_activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, lo_intent.getAction());
            // Positions 0 and 3, both the first image, must open one address, and the other two
            // images the other.
            assertEquals(i % 3 == 0 ? "http://advertiser.example/" : "http://www.developer.example", lo_intent.getDataString());
            shadowOf(lo_activity.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }

        lo_activity.findViewById(R.id.io_btn_compartilhar).performClick();
        Intent lo_intent = shadowOf(lo_activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, lo_intent.getAction());
        assertEquals("text/plain", lo_intent.getType());
        assertEquals("Novidade", lo_intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
