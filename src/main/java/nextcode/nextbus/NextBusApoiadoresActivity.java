/*
 * Shows the supporters list: onCreate binds a NextBusApoiadoresAdapter to the NextcodeListView and
 * installs a toolbar titled "Apoiadores" with an up arrow.
 */
package nextcode.nextbus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import nextcode.nextbus.lib.NextBusApoiadoresAdapter;
import nextcode.nextbus.lib.NextcodeListView;

public class NextBusApoiadoresActivity extends AppCompatActivity {

    private NextcodeListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nextbus_apoiadores_activity);

         NextcodeListView io_lts_apoiadores = (NextcodeListView) findViewById(R.id.io_lts_apoiadores);
        io_lts_apoiadores.setAdapter(new NextBusApoiadoresAdapter(this));


        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Apoiadores");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch(item.getItemId()){
            // The up arrow closes this screen with finish() and a slide animation in place of the
            // default one; any other item is passed to the superclass.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_rigth);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;

    }
}
