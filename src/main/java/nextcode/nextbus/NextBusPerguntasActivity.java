/*
 * Shows a fixed questions-and-answers screen about bus passes and riding rules, with a button to
 * NextBusTarifaActivity and the same rotating, clickable banner used on the line list. onCreate
 * wires the button and the banner, starts the banner Runnable on the shared Handler, fills each
 * ExpandableTextView with fixed Portuguese text and then sets up the toolbar. The Runnable reposts
 * itself every 4 seconds, so onDestroy must clear the Handler. The up arrow finishes the activity
 * with a slide-back animation.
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
import android.widget.ImageView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class NextBusPerguntasActivity extends AppCompatActivity
{
    /**
     * Opens the tariff screen; it is only wired up in onCreate.
     */
    BootstrapButton io_btn_tarifario;
    private ImageView banner;
    /**
     * Created with the activity on the main thread, so the banner Runnable and the click listener
     * both run there and share position without locking.
     */
    private final Handler handler = new Handler();


    /**
     * Three banner drawables cycled in order; index 0 is the one with its own link target.
     */
    int[] imageArray = {R.drawable.nextbus_anunciante_bannermenor_dubom,R.drawable.nextbus_anunciante_bannermenor_madureira,R.drawable.nextbus_banner_anuncieaqui};
    /**
     * Starts at 0, which the click handler also sees during the first second, before the Runnable
     * has set any image.
     */
    int position     = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Every id looked up below must exist in this layout, since each result is used without a
        // null check.
        setContentView(R.layout.nextbus_informacoes_activity);

        // The cast expects the io_btn_tarifario view in the layout to be a BootstrapButton.
        io_btn_tarifario = (BootstrapButton) findViewById(R.id.io_btn_tarifario);

        io_btn_tarifario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent with no extras; the tariff screen reads none.
                Intent lo_intent = new Intent(NextBusPerguntasActivity.this, NextBusTarifaActivity.class);
                startActivity(lo_intent);

                // The fade is set right after startActivity so it applies to this forward move.
                overridePendingTransition(R.anim.nextcode_anim_fade_in, R.anim.nextcode_animator_fade_out);
            }
        });

        // Both the click listener and the Runnable reach the banner through this field.
        banner = (ImageView) findViewById(R.id.banner);

        // The link depends on position at tap time, which is the index of the image the Runnable
        // last set.
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Default site for every banner index except 0.
                String site = "http://www.developer.example";

                if(position == 0 )
                    site = "http://advertiser.example/";

                // ACTION_VIEW with a web Uri lets the system choose an app that can open the link.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(site));
                startActivity(i);

            }
        });

        // Rotates the banner images, switching every 4 seconds
        // Owns the running index i. position only mirrors it for the click handler.
        Runnable runnable = new Runnable() {
            // Lives in this Runnable instance, so its value carries over between posts.
            int i = 0;

            @Override
            public void run() {

                // position is updated before the image, so a tap matches the index now being
                // shown.
                position = i;
                banner.setImageResource(imageArray[i]);
                // With three images, i runs 0, 1, 2 and resets to 0 after the third, so each image
                // shows for 4 seconds in a 12-second cycle.
                i++;

                if(i > imageArray.length - 1)
                    i = 0;

                // Reposting this same instance keeps i across runs; the loop lasts until onDestroy
                // clears the Handler.
                handler.postDelayed(this, 4000);

            }
        };

        // The first image appears after a 1-second delay, and each one after that comes 4 seconds
        // later.
        handler.postDelayed(runnable,1000);

        ((ExpandableTextView) findViewById(R.id.expand_text_view_permitido)).setText(
                "- Entrar nos ônibus visivelmente embriagado e/ou sob o efeito de substâncias tóxicas, exceto quando acompanhado por responsável.\n" +
                        "- Entrar nos ônibus com trajes de banho ou sem camisa.\n" +
                        "- Ingressar com animais, exceto nos casos previstos em lei\n" +
                        "- Portar ou utilizar armas de fogo, armas brancas, material inflamável ou explosivos, salvo casos previstos em lei\n" +
                        "- Comprometer, de qualquer forma, a segurança, o conforto e a tranquilidade dos demais usuários.\n" +
                        "- Fumar e/ou ingerir bebidas alcoólicas.\n" +
                        "- Colocar braços, cabeças e pernas para fora dos ônibus.\n" +
                        "- Apoiar-se nas portas.\n" +
                        "- Acionar ou usar indevidamente, qualquer equipamento operacional e de segurança.\n" +
                        "- Pedir esmolas.");

        ((ExpandableTextView) findViewById(R.id.expand_text_view_first)).setText("O cartão escolar e o cartão professor são personalizados e sua utilização será somente para o trajeto pré-estabelecido (casa-escola; escola-casa). Seu uso é pessoal e intransferível.\n\nDocumentação para Estudantes:\n" +
                "(cadastramento deve ser feito pessoalmente)\n\nAtestado de matrícula emitido por instituição educacional reconhecida pelo ministério da educação ou pela secretaria estadual da educação\n\nComprovante de residência recente (inferior a três meses), podendo ser a fatura de água, luz, telefone fixo ou contrato de locação em nome próprio ou dos pais ou responsáveis, ou, no caso de imóvel alugado, declaração do proprietário do imóvel, conforme modelo estabelecido pela associação (retirar na ACTU ou pelo site)\n\n" +
                "Carteira de identidade ou certidão de nascimento\n\n" +
                "Menor de 18 anos deve ser acompanhado de pai ou mãe ou responsável legal;\n\n" +
                "Realização da foto digital, na sede da ACTU.");

        ((ExpandableTextView) findViewById(R.id.expand_text_view)).setText("Na sede da ACTU, que fica localizada na galeria do Terminal Central - Sala 9 em frente a escada rolante do acesso principal da Galeria.");

        ((ExpandableTextView) findViewById(R.id.expand_text_view2)).setText("O cliente interessado em fazer o cartão Criciumacard Cidadão, deve comparecer à ACTU portando documento de identidade. \n" +
                "A primeira recarga é no valor de R$ 15,00 - as demais podem ser efetuadas em qualquer valor, a qualquer tempo. \n\n" +
                "O cartão será cedido mediante assinatura do contrato de comodato padrão ACTU.");

        ((ExpandableTextView) findViewById(R.id.expand_text_view3)).setText("O cartão Cidadão foi desenvolvido para clientes que utilizam pouco o transporte coletivo. Mesmo assim, no momento do cadastro, uma primeira carga de R$ 15,00 deverá ser efetuada. Nas demais o valor fica a critério do cliente. Você e toda sua família podem usar o mesmo cartão.");

        ((ExpandableTextView) findViewById(R.id.expand_text_view4)).setText("O cartão, se bem cuidado, não amassado, dobrado, plastificado, perfurado nem exposto à produtos químicos, sol, areia e umidade pode durar até 5 anos.");

        ((ExpandableTextView) findViewById(R.id.expand_text_view5)).setText("Hoje, todos falam de economia, segurança, agilidade e modernidade. \n" +
                "O Sistema de Bilhetagem Eletrônica da Cidade de Criciúma, proporciona a todos os clientes do Transporte Coletivo Urbano de Criciuma, esses atributos. \n\n"+
                "Segurança: Estando os seus créditos no cartão, eles estão seguros, em caso de perda você pode bloquear o cartão e recuperar os créditos remanescentes nele. \n\n"+
                "Agilidade: Observe e compare. Quanto tempo um cliente leva para transpor a catraca com cartão e outro cliente que faz o pagamento em dinheiro. \n\n"+
                "Com cartão Criciumacard a transposição na catraca leva no máximo 3 segundos. \n\n"+
                "Modernidade: A bilhetagem eletônica é realidade em todo o Brasil, cada vez mais e mais cidades estão implantando esse moderno e eficiente sistema. Criciúma, pólo de tantas indústrias, uma cidade com potencial extraordinário, não poderia ficar de fora.");

        ((ExpandableTextView) findViewById(R.id.expand_text_view6)).setText("Informações para fazer o CRICIUMACARD ESPECIAL: \n\n" +
                "Primeiro pegar requerimento no CRICIUMATRANS. \n\n"+
                "Horário de atendimento: das 8:00 às 12:00 – 14:00 às 17:30 sala 17 – Terminal Central. \n\n"+
                "Depois anexar ao requerimento: \n\n"+
                "Documentos de identificação( fotocópia e original) e trazer na ACTU \n\n"+
                "Documentos necessários: \n\n"+
                "Carteira de Identidade; \n\n"+
                "CPF; \n\n"+
                "Comprovante de residência (Atual); \n"+
                "Documentos de renda do requerente e dos membros do grupo familiar. (Se tiver situação de autônomo, pegar na recepção da ACTU declaração para preenchimento e xerox da carteira de trabalho). \n\n"+
                "Cópia da carteira de trabalho do grupo familiar( foto e parte interna)- apresentar o original; \n\n"+
                "Numero do benefício caso receba pelo INSS; \n\n"+
                "Em caso de separação ou divorcio numero do processo judicial; \n\n"+
                "Parecer técnico profissional (Laudo Médico) contendo código CID - Classificação Internacional da Doença explicando a manifestação da deficiência (seqüela) e esclarecendo também o nível ou grau de comprometimento da capacidade funcional; \n\n"+
                "Deficiência auditiva- Audiometria \n"+
                "- OBS: matriculados em escolas especiais, estão dispensados do parecer médico. Devendo trazer o comprovante de matrícula. ");

        // The title is set on the Toolbar before setSupportActionBar makes it the action bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Perguntas e Respostas");

        setSupportActionBar(toolbar);
        // Shows the up arrow, whose click arrives in onOptionsItemSelected as android.R.id.home.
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
        // Each branch sets the result before the single return.
        boolean ib_retorno;

        switch (item.getItemId())
        {
            // finish is followed by overridePendingTransition so the slide replaces the default
            // exit animation.
            case android.R.id.home:
            {
                NextBusPerguntasActivity.this.finish();
                NextBusPerguntasActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_rigth);

                ib_retorno = true;

                break;
            }

            default:
            {
                // Other items get the default handling, whose result is passed back unchanged.
                ib_retorno = super.onOptionsItemSelected(item);
            }
        }

        return ib_retorno;
    }
}
