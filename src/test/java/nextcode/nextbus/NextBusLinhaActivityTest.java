/*
 * Exercises the line list in its three modes, chosen by the "favoritos" and "ruas" extras: the
 * full list, favourites only and street search. Expected counts come from SQL run through the
 * app's helper on the same database, and each is compared with what the RecyclerView adapter
 * reports after a query. Cards are bound off-screen, so any position can be inspected and clicked.
 * The favourites test also calls the helper's upgrade and checks that the table is reloaded.
 */
package nextcode.nextbus;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import nextcode.nextbus.database.NextcodeDatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NextBusLinhaActivityTest
{
    /**
     * Counts line numbers, not rows, because a line has more than one row; callers append the
     * condition, so LINHAS + "1" counts every line.
     */
    private static final String LINHAS = "select count(distinct numero) from nextbus_linhas where ";

    private NextBusLinhaActivity abrir(boolean ab_favoritos, boolean ab_ruas)
    {
        Intent lo_intent = new Intent().putExtra("favoritos", ab_favoritos).putExtra("ruas", ab_ruas);
        return Robolectric.buildActivity(NextBusLinhaActivity.class, lo_intent).setup().get();
    }

    private RecyclerView lista(NextBusLinhaActivity ao_activity)
    {
        return (RecyclerView) ao_activity.findViewById(R.id.recycler_view);
    }

    // The card of the line at a position, bound as the RecyclerView binds it.
    private View card(NextBusLinhaActivity ao_activity, int ai_position)
    {
        RecyclerView lo_lista = lista(ao_activity);
        // Creates and binds a holder directly with view type 0, so positions off screen can be
        // read; the card is never attached to the list.
        RecyclerView.ViewHolder lo_holder = lo_lista.getAdapter().createViewHolder(lo_lista, 0);
        lo_lista.getAdapter().bindViewHolder(lo_holder, ai_position);
        return lo_holder.itemView;
    }

    private String numero(View ao_card)
    {
        return ((TextView) ao_card.findViewById(R.id.io_txf_numero)).getText().toString();
    }

    private SearchView busca(NextBusLinhaActivity ao_activity)
    {
        // The looper is idled first so that any menu set-up posted to the main thread has run
        // before the search item is looked up.
        shadowOf(ao_activity.getMainLooper()).idle();
        Toolbar lo_toolbar = (Toolbar) ao_activity.findViewById(R.id.toolbar);
        return (SearchView) MenuItemCompat.getActionView(lo_toolbar.getMenu().findItem(R.id.action_search));
    }

    private long contar(String as_sql, String... as_valores)
    {
        // Opens a separate connection through the app's helper on the application context; the ?
        // placeholders take as_valores in order.
        SQLiteDatabase lo_db = new NextcodeDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        long ll_total = DatabaseUtils.longForQuery(lo_db, as_sql, as_valores);
        lo_db.close();
        return ll_total;
    }

    private int estrela(View ao_card)
    {
        // The drawable resource the star button was set from.
        return shadowOf(((ImageButton) ao_card.findViewById(R.id.io_imv_favorito)).getDrawable()).getCreatedFromResId();
    }

    // J14, J2: the first open fills the table from the asset, one card per line, coloured by band.
    @Test
    public void linhasDoBanco()
    {
        NextBusLinhaActivity lo_activity = abrir(false, false);
        assertEquals("Linhas", lo_activity.getSupportActionBar().getTitle());

        // Rows with _id from 1 to 126 number 126, so every id in that range exists after the first
        // open.
        assertEquals(126, contar("select count(*) from nextbus_linhas where _id between ? and 126", "1"));
        assertEquals(66, contar(LINHAS + "1"));
        assertEquals(66, lista(lo_activity).getAdapter().getItemCount());

        // One sample line per colour band, given as number and colour resource; every card is
        // scanned, and each sample it meets is checked.
        int[][] lo_faixas = { {20, R.color.colorGray}, {101, R.color.colorYellow}, {224, R.color.colorPrimary}, {300, R.color.colorBlue},
                              {410, R.color.colorMarrom}, {509, R.color.colorLaranja}, {600, R.color.colorVerdeMusgo}, {250, R.color.colorAccent} };
        Set<Integer> lo_vistos = new HashSet<>();
        for (int i = 0; i < 66; i++)
        {
            View lo_card = card(lo_activity, i);
            for (int[] lo_faixa : lo_faixas)
                if (numero(lo_card).equals("" + lo_faixa[0]))
                {
                    // The cast fails if the number's background is not a plain colour.
                    int li_cor = ((ColorDrawable) lo_card.findViewById(R.id.io_numero).getBackground()).getColor();
                    assertEquals(lo_activity.getResources().getColor(lo_faixa[1]), li_cor);
                    lo_vistos.add(lo_faixa[0]);
                }
        }
        // Every sample must have been met, so a missing line number fails here instead of being
        // skipped.
        assertEquals(lo_faixas.length, lo_vistos.size());

        View lo_card = card(lo_activity, 5);
        // Both the number and the name open the detail screen, with the line number as "linha".
        lo_card.findViewById(R.id.io_txf_numero).performClick();
        Intent lo_intent = shadowOf(lo_activity).getNextStartedActivity();
        assertEquals(NextBusDetalhesLinhaActivity.class.getName(), lo_intent.getComponent().getClassName());
        assertEquals(numero(lo_card), lo_intent.getStringExtra("linha"));
        lo_card.findViewById(R.id.io_txf_nome).performClick();
        assertEquals(numero(lo_card), shadowOf(lo_activity).getNextStartedActivity().getStringExtra("linha"));
    }

    // J3: a star flips and is stored for every row of its line; the favourites screen lists only favourites.
    @Test
    public void favoritos()
    {
        // Relies on no line being a favourite yet: favourites mode then shows a message, and its
        // button finishes the screen.
        NextBusLinhaActivity lo_vazio = abrir(true, false);
        Dialog lo_dialog = ShadowDialog.getLatestDialog();
        assertEquals("Não existem linhas favoritadas !", ((TextView) lo_dialog.findViewById(R.id.io_lbl_message)).getText().toString());
        lo_dialog.findViewById(R.id.io_btn_entendi).performClick();
        assertTrue(lo_vazio.isFinishing());

        View lo_card = card(abrir(false, false), 3);
        assertEquals(R.drawable.nextbus_favorito_icon, estrela(lo_card));
        lo_card.findViewById(R.id.io_imv_favorito).performClick();
        // The icon flips at once on the same card, without rebinding.
        assertEquals(R.drawable.nextbus_favoritado_icon, estrela(lo_card));
        // Both rows of the chosen line must be stored with favoritado as the text 'true'.
        assertEquals(2, contar("select count(*) from nextbus_linhas where favoritado = 'true' and numero = ?", numero(lo_card)));
        // A new activity reads the star back from the database.
        assertEquals(R.drawable.nextbus_favoritado_icon, estrela(card(abrir(false, false), 3)));

        NextBusLinhaActivity lo_favoritos = abrir(true, false);
        assertEquals("Linhas Favoritas", lo_favoritos.getSupportActionBar().getTitle());
        assertEquals(1, lista(lo_favoritos).getAdapter().getItemCount());
        assertEquals(numero(lo_card), numero(card(lo_favoritos, 0)));


        // J14: an upgrade reloads the table from the asset, favourites included.
        NextcodeDatabaseHelper lo_helper = new NextcodeDatabaseHelper(lo_favoritos);
        // onUpgrade is called directly from version 1 to 2; it must clear the favourites and leave
        // the 126 rows in place again.
        lo_helper.onUpgrade(lo_helper.getWritableDatabase(), 1, 2);
        lo_helper.close();
        assertEquals(0, contar(LINHAS + "favoritado = ?", "true"));
        assertEquals(126, contar("select count(*) from nextbus_linhas where _id between ? and 126", "1"));
    }

    // J4: a street name finds the lines whose itinerary holds it.
    @Test
    public void ruas()
    {
        NextBusLinhaActivity lo_activity = abrir(false, true);
        assertEquals("Ruas", lo_activity.getSupportActionBar().getTitle());
        SearchView lo_busca = busca(lo_activity);
        assertEquals("Nome da Rua ...", lo_busca.getQueryHint().toString());

        // Passing false sets the text without submitting, so the list must already filter as the
        // text changes.
        lo_busca.setQuery("Rua Joinville", false);
        int li_total = lista(lo_activity).getAdapter().getItemCount();
        assertTrue(li_total > 1);
        // LIKE in SQLite ignores ASCII case, so the count matches the screen's case-insensitive
        // filter.
        assertEquals(contar(LINHAS + "itinerario like ?", "%Rua Joinville%"), li_total);
        for (int i = 0; i < li_total; i++)
            assertTrue(((TextView) card(lo_activity, i).findViewById(R.id.io_itinerario)).getText().toString().contains("Rua Joinville"));
    }

    // J5: the search filters by number, name or itinerary ignoring case, and widens again.
    @Test
    public void busca()
    {
        NextBusLinhaActivity lo_activity = abrir(false, false);
        SearchView lo_busca = busca(lo_activity);
        RecyclerView lo_lista = lista(lo_activity);
        assertEquals("Nome da Linha ...", lo_busca.getQueryHint().toString());

        lo_busca.setQuery("10", false);
        // "10" matches any number that contains it, such as 101 or 210.
        assertEquals(contar(LINHAS + "numero like ?", "%10%"), lo_lista.getAdapter().getItemCount());
        lo_busca.setQuery("VILA NOVA", false);
        assertEquals(contar(LINHAS + "nome like ?", "%vila nova%"), lo_lista.getAdapter().getItemCount());

        long ll_avenida = contar(LINHAS + "itinerario like ?", "%avenida brasil%");
        assertTrue(ll_avenida > 1);
        lo_busca.setQuery("avenida brasil", false);
        assertEquals(ll_avenida, lo_lista.getAdapter().getItemCount());
        // One more letter leaves nothing, and removing it must bring back the earlier matches, so
        // each query filters the whole list, not the previous result.
        lo_busca.setQuery("avenida brasilx", false);
        assertEquals(0, lo_lista.getAdapter().getItemCount());
        lo_busca.setQuery("avenida brasil", false);
        assertEquals(ll_avenida, lo_lista.getAdapter().getItemCount());

        lo_busca.setQuery("", false);
        assertEquals(66, lista(lo_activity).getAdapter().getItemCount());

        // An empty table leaves nothing to filter, and typing still works.
        SQLiteDatabase lo_db = new NextcodeDatabaseHelper(lo_activity).getWritableDatabase();
        // With every row deleted, a new screen is opened and searched; the test only requires that
        // this does not throw.
        lo_db.delete("nextbus_linhas", null, null);
        lo_db.close();
        busca(abrir(false, false)).setQuery("10", false);
    }
}
