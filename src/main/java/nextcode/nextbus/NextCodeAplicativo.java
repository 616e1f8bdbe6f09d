/*
 * Shows a screen built wholly from its layout under a toolbar titled "Aplicativo". The toolbar's
 * up arrow closes the screen with a slide-out animation, and any other menu item is left to the
 * superclass.
 */
package nextcode.nextbus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * About screen: the app's name, version and the maker's address, all from the layout.
 */
public class NextCodeAplicativo extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nextcode_aplicativo_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Aplicativo");

        // The toolbar must become the action bar before getSupportActionBar is called, so the up
        // arrow is drawn on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean ib_retorno;

        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                NextCodeAplicativo.this.finish();
                // Called right after finish so that these animations replace the default exit
                // transition.
                NextCodeAplicativo.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_rigth);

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
