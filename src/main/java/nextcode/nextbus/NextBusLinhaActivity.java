/*
 * Shows a searchable list of bus lines under a rotating, clickable banner, loading either every
 * line or only favourited ones depending on the "favoritos" intent extra. onCreate reads the
 * extras, sets up the RecyclerView, starts the banner Runnable on the shared Handler and fills the
 * adapter from LinhasDAO. After each load, mItems keeps a copy of the adapter's rows for
 * searching. onQueryTextChange either reloads from the database when the query is cleared or
 * animates the adapter to a filtered part of mItems. GoNextActivity and FavoritoUpdate are public
 * entry points that open a line's details and store a favourite flag, and onDestroy must clear the
 * Handler so the banner loop ends.
 */
package nextcode.nextbus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nextcode.nextbus.database.dao.LinhasDAO;
import nextcode.nextbus.database.model.LinhasStructure;
import nextcode.nextbus.lib.NextBusLinhaCardAdapter;
import nextcode.nextbus.lib.NextcodeDialogMessage;

public class NextBusLinhaActivity extends AppCompatActivity implements SearchView.OnQueryTextListener
{
    private NextBusLinhaCardAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Created in onCreate; every read and the favourite update in this activity go through it.
     */
    private LinhasDAO io_linhas_dao;
    /**
     * Search pool: the copy taken after the last successful load. filter reads from this list, so
     * a narrowed display never shrinks what later queries search.
     */
    List<LinhasStructure> mItems = new ArrayList<>();
    /**
     * Chooses favourites over the full list, both on the first load and when the search box is
     * cleared.
     */
    private boolean ib_favorito = false;
    /**
     * Only changes the toolbar title and search hint; the same SelectAll data is loaded either
     * way.
     */
    private boolean ib_ruas     = false;
    private ImageView banner;
    private final Handler handler = new Handler();


    /**
     * Banner drawables shown in turn; index 0 is the only one whose tap opens the alternate site.
     */
    int[] imageArray = {R.drawable.nextbus_anunciante_bannermenor_dubom,R.drawable.nextbus_anunciante_bannermenor_madureira,R.drawable.nextbus_banner_anuncieaqui};
    /**
     * Index of the banner now shown. It is written by the rotation Runnable and read by the banner
     * click handler, both run on the main thread through the Handler.
     */
    int position     = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nextbus_linhas_activity);

        // Both extras default to false, so an intent without them shows the full list titled
        // Linhas.
        ib_favorito = getIntent().getBooleanExtra("favoritos",false);
        ib_ruas = getIntent().getBooleanExtra("ruas",false);

        io_linhas_dao = new LinhasDAO(NextBusLinhaActivity.this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Filled row by row by the load methods, and attached to the RecyclerView only when rows
        // exist.
        mAdapter = new NextBusLinhaCardAdapter(NextBusLinhaActivity.this);

        banner = (ImageView) findViewById(R.id.banner);

        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Default target for every banner index but 0; position is read at tap time, so
                // the target follows the image the rotation last set.
                String site = "http://www.developer.example";

                if(position == 0 )
                    site = "http://advertiser.example/";

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(site));
                startActivity(i);

            }
        });

        // Rotates the banner images, switching every 4 seconds
        // The runnable owns the running index i. position is just a copy of it for the click
        // handler.
        Runnable runnable = new Runnable() {
            int i = 0;

            @Override
            public void run() {

                position = i;
                banner.setImageResource(imageArray[i]);

                // Wraps after the last index: with three images, i runs 0, 1, 2, 0, and so on.
                i++;
                if(i > imageArray.length - 1)
                    i = 0;

                // Reschedules itself, so the rotation keeps going until onDestroy removes it.
                handler.postDelayed(this, 4000);

            }
        };

        // The first image is set after one second; until then position is 0, so a tap opens the
        // index-0 site.
        handler.postDelayed(runnable,1000);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // A database failure is only printed; the toolbar is still set up and the list stays
        // empty.
        try
        {
            if(ib_favorito)
            {
                toolbar.setTitle("Linhas Favoritas");
                LinhasFavoritasBuscar();
            }
            else
            {
                if(ib_ruas)
                    toolbar.setTitle("Ruas");
                else
                    toolbar.setTitle("Linhas");

                LinhasBuscar();
            }
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }

        // The title is set before the Toolbar becomes the action bar; getSupportActionBar returns
        // it only after this call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy()
    {
        // Stops the banner rotation, which would otherwise repost itself for good.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean ib_retorno;

        switch (item.getItemId())
        {
            // The up arrow closes the activity with a fade; overridePendingTransition follows
            // finish so the fade applies to this exit.
            case android.R.id.home:
            {
                finish();

                overridePendingTransition(R.anim.nextcode_anim_fade_in,R.anim.nextcode_animator_fade_out);
                ib_retorno = true;

                break;
            }

            default:
            {
                ib_retorno = super.onOptionsItemSelected(item);
            }
        }

        return ib_retorno;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        final MenuItem item = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        // The hint follows the same ruas flag as the title; filtering works the same in both
        // modes.
        if(ib_ruas)
            searchView.setQueryHint("Nome da Rua ...");
        else
            searchView.setQueryHint("Nome da Linha ...");

        searchView.setOnQueryTextListener(this);

        return true;
    }

    private final void LinhasFavoritasBuscar () throws SQLException
    {
        // Only rows marked as favourite are returned.
        List<LinhasStructure> lo_linhas = io_linhas_dao.SelectFavoritos();

        // A null result and an empty one both lead to the dialog, whose button finishes the
        // activity.
        if(lo_linhas != null && lo_linhas.size() > 0)
        {
            for(LinhasStructure linhas : lo_linhas)
            {
                // Each row's number, name, itinerary and favourite flag are handed to the adapter
                // in query order.
                mAdapter.ItemSetar(linhas.getNumero(), linhas.getNome(),linhas.getItinerario(),linhas.isFavoritado());
            }

            mRecyclerView.setAdapter(mAdapter);

            // A new ArrayList, so later changes to the list that getItems returns do not reach the
            // search pool.
            mItems = new ArrayList<>(mAdapter.getItems());
        }
        else
            new NextcodeDialogMessage(NextBusLinhaActivity.this,"Informação","Não existem linhas favoritadas !", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
    }

    /**
     * Same loading as the favourites list, but an empty result shows no message. The list stays
     * blank and mItems stays as before, which is empty on the first load.
     */
    private final void LinhasBuscar () throws SQLException
    {
        List<LinhasStructure> lo_linhas  = io_linhas_dao.SelectAll();

        if(lo_linhas != null && lo_linhas.size() > 0)
        {
            for(LinhasStructure linhas : lo_linhas)
            {
                mAdapter.ItemSetar(linhas.getNumero(), linhas.getNome(),linhas.getItinerario(),linhas.isFavoritado());
            }

            mRecyclerView.setAdapter(mAdapter);

            mItems = new ArrayList<>(mAdapter.getItems());
        }
    }

    /**
     * Passes the line number as the "linha" extra and slides the new screen in from the right.
     */
    public void GoNextActivity(String po_numero)
    {
        Intent lo_intent = new Intent(NextBusLinhaActivity.this, NextBusDetalhesLinhaActivity.class);
        lo_intent.putExtra("linha",po_numero);
        startActivity(lo_intent);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Writes the favourite flag for numero straight to the database; a failure is only printed and
     * the caller is not told.
     */
    public void FavoritoUpdate(String numero, boolean ab_favoritado)
    {
        try
        {
            io_linhas_dao.Update(numero,ab_favoritado);
        }
        catch (SQLException sqle)
        {
            sqle.printStackTrace();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Returning false leaves submit to SearchView's default handling; filtering happens on
        // every change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query)
    {
        // Clearing the query reloads from the database rather than animating back, which also
        // refreshes mItems with any favourite flags saved while searching.
        if (query.isEmpty())
        {
            // A fresh adapter is built first, since the load methods add rows through ItemSetar to
            // whatever adapter mAdapter holds.
            mAdapter = new NextBusLinhaCardAdapter(NextBusLinhaActivity.this);
            try
            {
                if(ib_favorito)
                    LinhasFavoritasBuscar();
                else
                    LinhasBuscar();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }

        } else
        {
            // A non-empty query filters the in-memory snapshot, with no database access.
            final List<LinhasStructure> filteredModelList = filter(mItems, query);
            mAdapter.animateTo(filteredModelList);
            // Scrolls back to the top so the first match is visible after the list changes.
            mRecyclerView.scrollToPosition(0);
        }

        return true;
    }

    private List<LinhasStructure> filter(List<LinhasStructure> models, String query)
    {
        // The query, name and itinerary are lowercased; the number is compared in its string form.
        // Example: "Cen" becomes "cen" and matches a name "Centro".
        final String lowerCaseQuery = query.toLowerCase();
        final List<LinhasStructure> filteredModelList = new ArrayList<>();

        // An empty query gives an empty list; onQueryTextChange never passes one, since it handles
        // that case first.
        if(!lowerCaseQuery.isEmpty())
        {
            for (LinhasStructure model : models)
            {
                String numero = "" + model.getNumero();
                String nome = model.getNome();
                String itinerario = model.getItinerario();

                // Checks run in the order number, name, itinerary and stop at the first hit, so
                // each model is added at most once.
                if(numero.contains(lowerCaseQuery)) {
                    filteredModelList.add(model);
                }
                else if (nome != null && nome.toLowerCase().contains(lowerCaseQuery)) {
                    filteredModelList.add(model);
                }
                else if (itinerario != null && itinerario.toLowerCase().contains(lowerCaseQuery)) {
                    filteredModelList.add(model);
                }
            }
        }

        return filteredModelList;
    }
}
