/*
 * Shows the fixed tariffs layout under a toolbar titled Tarifas; it keeps no state, and its only
 * behaviour is the up arrow, which finishes the activity with a slide-back animation.
 */
package nextcode.nextbus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class NextBusTarifaActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nextbus_tarifa_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Tarifas");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean ib_retorno;

        switch (item.getItemId())
        {
            // The up arrow closes the screen, and overridePendingTransition right after finish
            // sets the exit slide. Other items go to the superclass.
            case android.R.id.home:
            {
                NextBusTarifaActivity.this.finish();
                NextBusTarifaActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_rigth);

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
}
