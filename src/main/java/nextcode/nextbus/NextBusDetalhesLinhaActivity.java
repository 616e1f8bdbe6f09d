/*
 * Shows the timetable for one bus line, whose number arrives in the "linha" intent extra. On
 * create it loads every row for that line through LinhasDAO and fills the direction spinner with
 * each row's departure point. It also builds the legend from the '@'-separated observations and
 * shows the first row's weekday times as a grid of buttons. Each timetable string splits on '@'
 * into six pieces, and the odd-indexed ones hold ';'-separated times for weekdays, Saturdays and
 * Sundays or holidays. The bottom button cycles through these three sets, and picking a direction
 * reloads that direction's row. A Handler rotates a banner every four seconds until onDestroy
 * clears it, and tapping the banner opens a web page chosen by the image on screen.
 */
package nextcode.nextbus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nextcode.nextbus.database.dao.LinhasDAO;
import nextcode.nextbus.database.model.LinhasStructure;
import nextcode.nextbus.lib.ExpandableHeightGridView;
import nextcode.nextbus.lib.NextBusButtonAdapter;
import nextcode.nextbus.lib.NextcodeDialogMessage;

/**
 * Acts as its own listener for the direction spinner.
 */
public class NextBusDetalhesLinhaActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private  ExpandableHeightGridView gridView;
    private TextView legenda;
    private BootstrapButton io_btn_compartilhar;
    private BootstrapButton io_btn_itinerario;
    private BootstrapButton io_btn_proximo;
    private Spinner io_sentido;

    private LinhasDAO io_linhas_dao;
    private LinhasInformacoes io_informacoes;

    private String numero_linha;
    private String itinerarios;

    private ImageView banner;
    private final Handler handler = new Handler();
    /**
     * Banner images in display order; the index of the one on screen is kept in position.
     */
    int[] imageArray={
            R.drawable.nextbus_anunciante_bannermenor_dubom,
            R.drawable.nextbus_anunciante_bannermenor_madureira,
            R.drawable.nextbus_banner_anuncieaqui,
    };

    /**
     * Index into imageArray of the banner on screen. The rotation runnable writes it and the
     * banner's click handler reads it; inside onItemSelected, the position parameter hides this
     * field.
     */
    int position=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nextbus_destalhes_linha_activity);

        gridView = (ExpandableHeightGridView) findViewById(R.id.grid_dias_uteis);
        gridView.setExpanded(true);

        legenda = (TextView) findViewById(R.id.legenda);

        banner = (ImageView) findViewById(R.id.banner);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://www.developer.example";
                // Only the image at index 0 gets the other address. position is also 0 before the
                // first rotation, so an early tap opens that same address.
                if(position==0) url = "http://advertiser.example/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // Rotate the banner image every 4 seconds
        // First image after 1 s, then every 4 s. With three images i runs 0,1,2,0,…
        Runnable runnable = new Runnable(){
            int i=0;
            public void run() {
                // Records the index being shown before i advances, so a tap maps to the visible
                // image.
                position=i;
                banner.setImageResource(imageArray[i]);
                i++;
                if(i> imageArray.length-1){
                    i=0;
                }
                handler.postDelayed(this, 4000);
            }
        };
        handler.postDelayed(runnable, 1000);

        io_btn_itinerario = (BootstrapButton) findViewById(R.id.io_btn_itinerario);
        io_btn_itinerario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the itinerary kept from the last row read in InformacaoBuscar, which is
                // the same text whatever direction is selected.
                new NextcodeDialogMessage(
                        NextBusDetalhesLinhaActivity.this,
                        "Itinerário",
                        NextBusDetalhesLinhaActivity.this.itinerarios,
                        null);
            }
        });

        io_btn_compartilhar = (BootstrapButton) findViewById(R.id.io_btn_compartilhar);
        io_btn_compartilhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent minhaIntent = new Intent();
                minhaIntent.setAction(android.content.Intent.ACTION_SEND);
                minhaIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Novidade");
                minhaIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Instale o aplicativo NextBus e tenha e mãos os horários de ônibus, itinerário, valores de tarifa e demais informações sobre o transporte publico de Cricíuma..\nAcesse: https://play.google.com/store/apps/details?id=nextcode.nextbus&hl=pt_BR");
                minhaIntent.setType("text/plain");
                startActivity(minhaIntent);
            }
        });

        io_btn_proximo = (BootstrapButton) findViewById(R.id.io_btn_proximo);
        io_btn_proximo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text names the set now shown, and each tap moves to the next:
                // weekdays to Saturdays, Saturdays to Sundays and holidays, and anything else back
                // to weekdays. The comparisons rely on these exact upper-case strings, so the
                // labels set here and in onItemSelected must stay identical.
                if (io_btn_proximo.getText().toString().equals("DIAS ÚTEIS")) {
                    io_btn_proximo.setText("SÁBADOS");
                    HorariosSabadoBuscar();
                } else if (io_btn_proximo.getText().toString().equals("SÁBADOS")) {
                    io_btn_proximo.setText("DOMINGOS E FERIADOS");
                    HorariosDomingoEFeriadosBuscar();
                } else {
                    io_btn_proximo.setText("DIAS ÚTEIS");
                    HorariosDiasUteisBuscar();
                }
            }
        });

        io_sentido = (Spinner) findViewById(R.id.io_sentido);
        io_sentido.setOnItemSelectedListener(this);

        // May be null if the extra is missing; it is used both for the toolbar title and as the
        // key for every DAO query.
        numero_linha = getIntent().getStringExtra("linha");

        io_linhas_dao = new LinhasDAO(this);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Linha " + numero_linha);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs last because it needs the DAO, legend, grid and spinner assigned above.
        InformacaoBuscar();
    }


    @Override
    protected void onDestroy()
    {
        // Stops the banner rotation, which would otherwise repost itself for good.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_rigth);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void InformacaoBuscar(){
        try {
            // Each returned row adds one spinner entry, its departure point.
            List<LinhasStructure> lo_arl_linhas = io_linhas_dao.SelectLinha(numero_linha);
            List<String> lo_arl_sentido = new ArrayList<String>();

            for (int i = 0; i < lo_arl_linhas.size(); i++){
                // Inserting at i appends, because i equals the list's size on each pass.
                lo_arl_sentido.add(i, lo_arl_linhas.get(i).getPartida());
                // Overwritten on each pass, so the itinerary and the legend below both come from
                // the last row.
                itinerarios = lo_arl_linhas.get(i).getItinerario();
                // Each '@'-separated observation goes on its own line: "A@B" gives "Legenda:
                // \r\nA\r\nB\r\n".
                String[] observacoes = lo_arl_linhas.get(i).getObservacoes().split("@");
                String ls_legenda = "";
                for (String observacao: observacoes){
                    ls_legenda += observacao + "\r\n";
                }
                legenda.setText("Legenda: \r\n" + ls_legenda);
            }

            SentidoMontar(lo_arl_sentido);
            // Starts on the first row's weekday times. An empty result makes get(0) throw
            // IndexOutOfBoundsException, which is not a SQLException and so passes this catch.
            HorariosBuscar(lo_arl_linhas.get(0));
        } catch (SQLException e) {
            // A failed query is only printed, leaving the spinner, legend and grid unfilled.
            e.printStackTrace();
        }
    }

    private void HorariosBuscar(LinhasStructure lo_linha){
        String[] pedacos = lo_linha.getHorarios().split("@");
        // The string needs at least six '@' pieces or the indexing throws
        // ArrayIndexOutOfBoundsException. split drops trailing empty pieces, so an empty last
        // piece also throws. Example: "x@06:00;07:00@y@08:00@z@09:00" stores x, y and z as labels
        // and shows two weekday buttons, 06:00 and 07:00.
        io_informacoes = new LinhasInformacoes(pedacos[0], pedacos[1], pedacos[2], pedacos[3], pedacos[4], pedacos[5]);

        // Each ';'-separated entry becomes one button in the grid.
        String[] horarios_dias_uteis = io_informacoes.horarios_dias_uteis.split(";");
        gridView.setAdapter(new NextBusButtonAdapter(this, horarios_dias_uteis));
    }

    /**
     * Needs io_informacoes from an earlier HorariosBuscar; this method and the two below only
     * rebuild the grid from the stored lists and never query the database.
     */
    private void HorariosDiasUteisBuscar(){
        String[] horarios_dias_uteis = io_informacoes.horarios_dias_uteis.split(";");
        gridView.setAdapter(new NextBusButtonAdapter(this, horarios_dias_uteis));
        gridView.deferNotifyDataSetChanged();
    }

    private void HorariosSabadoBuscar(){
        String[] horarios_sabados = io_informacoes.horarios_sabado.split(";");
        gridView.setAdapter(new NextBusButtonAdapter(this, horarios_sabados));
        gridView.deferNotifyDataSetChanged();
    }

    private void HorariosDomingoEFeriadosBuscar(){
        String[] horarios_domingo = io_informacoes.horarios_domingo_feriado.split(";");
        gridView.setAdapter(new NextBusButtonAdapter(this, horarios_domingo));
        gridView.deferNotifyDataSetChanged();
    }

    /**
     * Spinner order follows the row order returned by SelectLinha, so index 0 matches the row
     * shown first.
     */
    private void SentidoMontar(List<String> lo_arl_sentido){
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_item,
                lo_arl_sentido);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        io_sentido.setAdapter(dataAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        String label = parent.getItemAtPosition(position).toString();
        try {

            // Resets the label because HorariosBuscar below always shows weekday times, which
            // keeps the button cycle in step with the grid.
            io_btn_proximo.setText("DIAS ÚTEIS");
            // Reloads the row whose departure matches the chosen label; the itinerary and legend
            // are not refreshed.
            HorariosBuscar(io_linhas_dao.SelectPartida(numero_linha, label));
            gridView.deferNotifyDataSetChanged();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Holds the six '@'-separated pieces of a timetable in order; in this class only the three
     * horarios_ fields are read.
     */
    private final static class LinhasInformacoes {
        public String dias_uteis;
        public String horarios_dias_uteis;
        public String sabado;
        public String horarios_sabado;
        public String domingo_feriado;
        public String horarios_domingo_feriado;

        public LinhasInformacoes(String dias_uteis, String horarios_dias_uteis, String sabado, String horarios_sabado, String domingo_feriado, String horarios_domingo_feriado){
            this.dias_uteis = dias_uteis;
            this.horarios_dias_uteis = horarios_dias_uteis;
            this.sabado = sabado;
            this.horarios_sabado = horarios_sabado;
            this.domingo_feriado = domingo_feriado;
            this.horarios_domingo_feriado = horarios_domingo_feriado;
        }
    }
}
