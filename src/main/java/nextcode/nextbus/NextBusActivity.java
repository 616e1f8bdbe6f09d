/*
 * Shows the app's home screen. Four image buttons each start another screen and replace the
 * default transition with a fade. A floating button sends a plain-text invitation through
 * ACTION_SEND, and the options menu opens two more screens. The favourites and streets buttons
 * open the same line-list screen as the lines button, but they pass the boolean extras "favoritos"
 * and "ruas" set opposite ways, so that screen can tell which mode was asked for. All listeners
 * are wired in onCreate after setContentView, because findViewById can only find the views once
 * the layout is inflated.
 */
package nextcode.nextbus;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

public class NextBusActivity extends AppCompatActivity {

    private ImageButton linhas;
    private ImageButton ruas;
    private ImageButton favoritos;
    private ImageButton informacoes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nextbus_activity);

        linhas = (ImageButton) findViewById( R.id.io_linhas );
        linhas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the list with no extras, unlike the favourites and streets buttons below.
                startActivity(new Intent(NextBusActivity.this, NextBusLinhaActivity.class));
                // Called right after startActivity so that the fade replaces the default animation
                // for this transition.
                overridePendingTransition(R.anim.nextcode_anim_fade_in, R.anim.nextcode_animator_fade_out);
            }
        });

        favoritos = (ImageButton) findViewById( R.id.io_img_favoritos );
        favoritos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lo_intent = new Intent(NextBusActivity.this, NextBusLinhaActivity.class);
                // Exactly one of the two flags is true: here favourites is true and streets false,
                // and the streets button sets the reverse.
                lo_intent.putExtra("favoritos", true);
                lo_intent.putExtra("ruas", false);
                startActivity(lo_intent);
                overridePendingTransition(R.anim.nextcode_anim_fade_in, R.anim.nextcode_animator_fade_out);
            }
        });

        ruas = (ImageButton) findViewById( R.id.io_img_ruas );
        ruas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lo_intent = new Intent(NextBusActivity.this, NextBusLinhaActivity.class);
                lo_intent.putExtra("favoritos", false);
                lo_intent.putExtra("ruas", true);
                startActivity(lo_intent);
                overridePendingTransition(R.anim.nextcode_anim_fade_in, R.anim.nextcode_animator_fade_out);
            }
        });

        informacoes = (ImageButton) findViewById( R.id.io_img_informacoes );
        informacoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lo_intent = new Intent(NextBusActivity.this, NextBusPerguntasActivity.class);
                // The key contains accented characters and must match the key the receiving screen
                // reads, character for character.
                lo_intent.putExtra("Informações", true);
                startActivity(lo_intent);
                overridePendingTransition(R.anim.nextcode_anim_fade_in, R.anim.nextcode_animator_fade_out);
            }
        });

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Implicit intent with no target component, so Android picks an app that accepts a
               // text/plain ACTION_SEND; startActivity throws ActivityNotFoundException if no such
               // app exists.
               Intent minhaIntent = new Intent();
               minhaIntent.setAction(android.content.Intent.ACTION_SEND);
               minhaIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Novidade");
               minhaIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Instale o aplicativo NextBus e tenha e mãos os horários de ônibus, itinerário, valores de tarifa e demais informações sobre o transporte publico de Cricíuma..\nAcesse: https://play.google.com/store/apps/details?id=nextcode.nextbus&hl=pt_BR");
               minhaIntent.setType("text/plain");
               startActivity(minhaIntent);
           }
       });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_next_bus, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the two items handled here; any other id is passed to the superclass, and
        // its answer is returned.
        boolean result = true;

        int id = item.getItemId();
        // The action_settings id opens NextCodeAplicativo rather than a settings screen, and
        // action_apoio opens the supporters list; both use the same fade as the home buttons.
        if (id == R.id.action_settings) {
            startActivity(new Intent(NextBusActivity.this,NextCodeAplicativo.class));
            overridePendingTransition(R.anim.nextcode_anim_fade_in, R.anim.nextcode_animator_fade_out);
        } else if (id == R.id.action_apoio) {
            startActivity(new Intent(NextBusActivity.this,NextBusApoiadoresActivity.class));
            overridePendingTransition(R.anim.nextcode_anim_fade_in, R.anim.nextcode_animator_fade_out);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
