/*
 * Builds, in code, a grid of three cards per row for one level of one world, inside the container
 * of activity_todas_cartas_nivel. carreagaCartas reads the "nivel" and "mundo" extras and stores
 * the level in Constantes.numeroCartaNoNivel, which getCartasASomar and deveFinalizar then read to
 * find where the level's cards start and where they stop. A first pass over the cards counts those
 * already answered (ACERTOU or ERROU). If every card is answered, it adds a completion text,
 * continue and share buttons, and a promotion block on some levels; otherwise it shows a one-time
 * help dialog. A second pass builds the card views, whose taps open ExibirDicas for a result, and
 * onActivityResult inflates the layout again and rebuilds everything so changed card states show.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.detectives.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TodasCartasNivel extends Activity {

    /**
     * Item id of the only options-menu entry, matched again in onOptionsItemSelected.
     */
    private final int ESTATISTICA = 0;

    //Contantes para montar a camada correta
    private final int QTDE_CARTAS_NIVEL_UM = 5;
    /**
     * Per-level card counts. Their running sums (5, 13, 28, 48, 78, 118, 125) are the level
     * offsets hard-coded in getCartasASomar, so a world holds 125 cards; changing one count means
     * updating those offsets.
     */
    private final int QTDE_CARTAS_NIVEL_DOIS = 8;
    private final int QTDE_CARTAS_NIVEL_TRES = 15;
    private final int QTDE_CARTAS_NIVEL_QUATRO = 20;
    private final int QTDE_CARTAS_NIVEL_CINCO = 30;
    private final int QTDE_CARTAS_NIVEL_SEIS = 40;
    /**
     * Also compared against the level number when the share text is built, because its value 7
     * matches level seven.
     */
    final private int QTDE_CARTAS_NIVEL_SETE = 7;


    /**
     * Expects setContentView to have run already, because it looks up the XML container and
     * appends to it. Walks the level's cards twice: once to count the answered ones and collect
     * them for the share text, then again to build one view per card.
     */
    private void carreagaCartas(Intent it) {

        String nivel = it.getStringExtra("nivel");
        String mundo = it.getStringExtra("mundo");

        // When the level is missing or empty, both level and world fall back to "1", replacing any
        // world that was sent. A level given without a world leaves mundo null, and
        // Integer.valueOf then throws in getCartasASomar.
        if (nivel == null || StringUtils.isEmpty(nivel)) {
            nivel = "1";
            mundo = "1";
        }

        //Evitar de não carregar o game!
        Constantes.carregarJogoParaNaoDarNull(this);

        // Final copies for the click listeners, which send the same level and world to
        // ExibirDicas.
        final String nivelAux = nivel;
        final String mundoAux = mundo;

        final Resources res = getResources();

        // For a level outside 1 to 6 this is 7, the default branch of getNumeroDeCartasPorNivel.
        final int numeroDeCartasNesseNivel = getNumeroDeCartasPorNivel(nivel);

        int recallNumeroDescobertas = 0;

        boolean haCartasParaDescobrir = true;

        //Coleção para realizar cópia das cartas do nível
        List<CartaIndividual> cartasParaExibirSeAcabou = new ArrayList<>();

        // The defaults above make nivel non-null here. This must run before getCartasASomar and
        // deveFinalizar, since both branch on this static field. A non-numeric level throws
        // NumberFormatException.
        if (nivel != null) {
            Constantes.numeroCartaNoNivel = Integer.valueOf(nivel);
        }

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.idlayouttodascartas);
        LinearLayout linearInterno = new LinearLayout(this);
        linearInterno.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.9));
        linearInterno.setOrientation(LinearLayout.HORIZONTAL);
        linearInterno.setGravity(Gravity.CENTER);

        int i;
        // Absolute index of the level's first card. For example, world 2, level 3 gives 125 * 1 +
        // 13 = 138.
        int inicioCartas = getCartasASomar(mundo);

        // At most 40 passes, which is the size of the largest level. deveFinalizar breaks out once
        // i reaches the current level's count.
        for (i = 1; i < 41; i++) {

            // Maps the card's position to its id, then loads that card's state by id. A missing
            // card or a null state counts as not yet answered.
            int idCarta = Constantes.cartasIndividual.get(inicioCartas);

            CartaIndividual cartaIndividual = Constantes.mapCartasIndividual.get(idCarta);

            if (cartaIndividual != null && cartaIndividual.getSituacaoCarta() != null &&
                    (SituacaoCarta.ACERTOU.equals(cartaIndividual.getSituacaoCarta()) || SituacaoCarta.ERROU.equals(cartaIndividual.getSituacaoCarta()))) {
                recallNumeroDescobertas++;
                cartasParaExibirSeAcabou.add(cartaIndividual);
            }

            // The count only grows, and it can't exceed the cards visited, so once it matches the
            // level's total the flag stays false.
            if (recallNumeroDescobertas == numeroDeCartasNesseNivel) {
                haCartasParaDescobrir = false;
            }

            //Parar ao atingir a quantidade de cartas do nível.
            if (deveFinalizar(i)) {
                break;
            }

            inicioCartas = inicioCartas + 1;
        }

        // Resets the position that the first loop advanced, so the second loop starts at the same
        // first card.
        inicioCartas = getCartasASomar(mundo);

        // The level is complete when every one of its cards was answered, right or wrong.
        if (!haCartasParaDescobrir) {

            TextView explicacaoLinha = new TextView(this);

            explicacaoLinha.setText(res.getString(R.string.explicacaoDescobriuTudo));
            explicacaoLinha.setTextAppearance(this, R.style.ButtonText);
            explicacaoLinha.setGravity(Gravity.CENTER);
            explicacaoLinha.setTextColor(getResources().getColor(R.color.purpleTema));

            LinearLayout linearImagens = new LinearLayout(this);
            linearImagens.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            linearImagens.setOrientation(LinearLayout.HORIZONTAL);
            linearImagens.setGravity(Gravity.CENTER);

            linearLayout.addView(explicacaoLinha);


            //Compartilhamento
            String textoCartasDescobertas = "";

            // With an empty list, textoCartasDescobertas stays empty, and the share text carries no
            // card names.
            if (cartasParaExibirSeAcabou != null && cartasParaExibirSeAcabou.size() > 0) {

                //Efetuar o embaralhamento das cartas do nível
                Collections.shuffle(cartasParaExibirSeAcabou);

                // With the level complete, the list holds every card of the level (at least 5, or
                // 7 on level seven), so the four or three indexes read below always exist. The
                // shuffle picks a random set of names each time.
                if (Constantes.numeroCartaNoNivel != QTDE_CARTAS_NIVEL_SETE) {

                    textoCartasDescobertas = String.format(res.getString(R.string.pontuacaoDescobertaCompartilhamento),
                            getNomeDica(cartasParaExibirSeAcabou.get(0)),
                            getNomeDica(cartasParaExibirSeAcabou.get(1)),
                            getNomeDica(cartasParaExibirSeAcabou.get(2)),
                            getNomeDica(cartasParaExibirSeAcabou.get(3)));

                } else {

                    textoCartasDescobertas = String.format(res.getString(R.string.pontuacaoDescobertaCompartilhamentoFinal),
                            getNomeDica(cartasParaExibirSeAcabou.get(0)),
                            getNomeDica(cartasParaExibirSeAcabou.get(1)),
                            getNomeDica(cartasParaExibirSeAcabou.get(2)));
                }
            }

            // This same address resource is also opened by the rate button below.
            String enderecoJogo = res.getString(R.string.enderecoJogoGratis);

            // Kept final so the share listener can capture the finished text.
            final String msgCompartilhamento = String.format(res.getString(R.string.textoCompartilhamento), textoCartasDescobertas, enderecoJogo);

            linearImagens.setPadding(0, 5, 0, 0);
            linearLayout.addView(linearImagens);

            // One typeface loaded from the assets is reused by every button built below.
            Typeface type = Typeface.createFromAsset(getAssets(), "carbon.ttf");

            Button share = new Button(this);
            share.setText(R.string.explicacaoCompartilheAmigos);
            share.setTypeface(type);
            share.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            Drawable imgshare = getResources().getDrawable(R.drawable.share);
            share.setCompoundDrawablesWithIntrinsicBounds(imgshare, null, null, null);


            share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Plain-text ACTION_SEND wrapped in a chooser, so the user picks the target
                    // app.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "");
                    share.putExtra(Intent.EXTRA_TEXT, msgCompartilhamento);
                    startActivity(Intent.createChooser(share, res.getString(R.string.shareVia)));
                }
            });

            Button continuar = new Button(this);
            continuar.setText(R.string.continuar);

            continuar.setTypeface(type);
            continuar.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            Drawable imgReplay = getResources().getDrawable(R.drawable.replay);
            continuar.setCompoundDrawablesWithIntrinsicBounds(imgReplay, null, null, null);

            continuar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Only closes this screen. No result is set for the caller.
                    finish();
                }
            });

            LinearLayout linearBtnContinuar = new LinearLayout(this);
            linearBtnContinuar.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            linearBtnContinuar.setOrientation(LinearLayout.HORIZONTAL);
            linearBtnContinuar.setGravity(Gravity.CENTER);


            // Added before share, so continue sits to the left of it.
            linearBtnContinuar.addView(continuar);

            linearBtnContinuar.addView(share);

            linearBtnContinuar.setPadding(0, 15, 0, 0);

            linearLayout.addView(linearBtnContinuar);


            //Exibir botão para avaliação do aplicativo nos níveis 1, 4 e 7.
            if (!Constantes.CLICLOU_RATE && ("1".equals(nivel) || "4".equals(nivel) || "7".equals(nivel))) {


            /*Propaganda!*/

                LinearLayout linearPropaganda = new LinearLayout(this);
                // Only added while Constantes.CLICLOU_RATE is false. The click below sets it, so
                // later rebuilds skip this block.
                linearPropaganda.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                linearPropaganda.setOrientation(LinearLayout.VERTICAL);
                linearPropaganda.setGravity(Gravity.CENTER);


                // Replaced by the setPadding call further down, so the final top padding is 20.
                linearPropaganda.setPadding(0, 10, 0, 0);

                Button rateApp = new Button(this);
                rateApp.setText(R.string.rate_app);

                rateApp.setTypeface(type);
                rateApp.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));


                Drawable img = getResources().getDrawable(R.drawable.star);
                rateApp.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);


                rateApp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        // Set before launching, so the flag stays set even when no app can open
                        // the address.
                        Constantes.CLICLOU_RATE = true;

                        String endereco = getResources().getString(R.string.enderecoJogoGratis);

                        Uri uri = Uri.parse(endereco);
                        // ACTION_VIEW on the address. If no installed activity handles it, the
                        // catch shows a toast and doesn't crash.
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(TodasCartasNivel.this,
                                    R.string.couldnt_launch_market,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });

                final TextView txt;

                txt = new TextView(this);

                txt.setText(res.getString(R.string.sem_propagandas));


                txt.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                linearPropaganda.addView(txt);


                LinearLayout linearBtns = new LinearLayout(this);
                linearBtns.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                linearBtns.setOrientation(LinearLayout.HORIZONTAL);
                linearBtns.setGravity(Gravity.CENTER);

                linearBtns.addView(rateApp);

                linearPropaganda.setPadding(0, 20, 0, 0);

                linearPropaganda.addView(linearBtns);

                //Adicionar a propaganda ao final do layout.
                linearLayout.addView(linearPropaganda);

            }


            //Exibir botão do novo jogo nos níveis 2 e 5.
            if ("2".equals(nivel) || "5".equals(nivel)) {


                // Shown on levels 2 and 5, tested as exact strings, so levels 3 and 6 get neither
                // block. It appears whatever the rate flag says.
                LinearLayout linearPropaganda = new LinearLayout(this);
                linearPropaganda.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                linearPropaganda.setOrientation(LinearLayout.VERTICAL);
                linearPropaganda.setGravity(Gravity.CENTER);


                linearPropaganda.setPadding(0, 10, 0, 0);

                Button rateApp = new Button(this);
                rateApp.setText(R.string.novoJogoGrupo);

                rateApp.setTypeface(type);
                rateApp.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                Drawable img = getResources().getDrawable(R.drawable.grupo);
                rateApp.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

                // This button only shows a toast and starts no other screen.
                rateApp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        Toast.makeText(TodasCartasNivel.this,
                                getResources().getString(R.string.explicacaoseminternet),
                                Toast.LENGTH_LONG).show();
                    }
                });

                final TextView txt;

                txt = new TextView(this);

                txt.setText(res.getString(R.string.propagandapagonogratis));


                txt.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                linearPropaganda.addView(txt);


                LinearLayout linearBtns = new LinearLayout(this);
                linearBtns.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                linearBtns.setOrientation(LinearLayout.HORIZONTAL);
                linearBtns.setGravity(Gravity.CENTER);

                linearBtns.addView(rateApp);

                linearPropaganda.setPadding(0, 20, 0, 0);

                linearPropaganda.addView(linearBtns);

                //Adicionar a propaganda ao final do layout.
                linearLayout.addView(linearPropaganda);

            }


        } else if (!Constantes.exibiuMsgExplicacaoSelecionarQualDica) {

            Constantes.exibiuMsgExplicacaoSelecionarQualDica = true;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.title_activity_dicas));
            builder.setIcon(getResources().getDrawable(R.drawable.action_about));

            builder.setMessage(getResources().getString(R.string.exibiuMsgExplicacaoSelecionarQualDica))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    });


            AlertDialog alert = builder.create();
            alert.show();

        }


        // Added here so the heading sits above the grid. Its text is set after the second loop.
        TextView txtVoceEstaEm = new TextView(this);
        linearLayout.addView(txtVoceEstaEm);


        // Builds one view per card. A new row starts after every third card, and the loop stops at
        // the level's last card.
        for (i = 1; i < 41; i++) {

            ImageView imagemCartaNoNivel = new ImageView(this);

            // Lock image chosen by world. montaLayoutIdentidade replaces it for answered cards.
            imagemCartaNoNivel.setImageResource(getImagemCadeado(mundo));
            // The tag holds the card's absolute position, which the listeners send as the
            // "numeroCarta" string.
            imagemCartaNoNivel.setTag(inicioCartas);

            int idCarta = Constantes.cartasIndividual.get(inicioCartas);

            CartaIndividual cartaIndividual = Constantes.mapCartasIndividual.get(idCarta);

            // Unanswered cards keep this plain container. Answered cards replace it with the
            // image, stars and text built by montaLayoutIdentidade.
            LinearLayout linearCarta = new LinearLayout(this);

            if (cartaIndividual != null && cartaIndividual.getSituacaoCarta() != null &&
                    (SituacaoCarta.ACERTOU.equals(cartaIndividual.getSituacaoCarta()) || SituacaoCarta.ERROU.equals(cartaIndividual.getSituacaoCarta()))) {

                linearCarta = montaLayoutIdentidade(inicioCartas, imagemCartaNoNivel, cartaIndividual);

                linearCarta.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.FILL_PARENT, (float) 0.3));
                linearInterno.addView(linearCarta);

            } else {
                //Essa apenas recebe um layout simples.
                linearCarta.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.FILL_PARENT, (float) 0.3));
                linearCarta.setGravity(Gravity.CENTER);
                linearCarta.addView(imagemCartaNoNivel);

                linearInterno.addView(linearCarta);
            }

            // The image and its container get the same handler, so a tap on either opens
            // ExibirDicas. Request code 1 is the code onActivityResult checks before rebuilding.
            imagemCartaNoNivel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent it = new Intent(TodasCartasNivel.this, ExibirDicas.class);
                    it.putExtra("numeroCarta", v.getTag().toString());

                    //Definir o nível de onde está vindo para chamar corretamente ao fechar.
                    it.putExtra("nivel", nivelAux);
                    it.putExtra("mundo", mundoAux);

                    startActivityForResult(it, 1);
                }
            });

            linearCarta.setTag(inicioCartas);
            linearCarta.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent it = new Intent(TodasCartasNivel.this, ExibirDicas.class);
                    it.putExtra("numeroCarta", v.getTag().toString());

                    //Definir o nível de onde está vindo para chamar corretamente ao fechar.
                    it.putExtra("nivel", nivelAux);
                    it.putExtra("mundo", mundoAux);

                    startActivityForResult(it, 1);
                }
            });

            //Três cartas por linha
            if (i % 3 == 0) {

                // Closes the full row and starts a new one with 10 px top padding.
                linearLayout.addView(linearInterno);

                linearInterno = new LinearLayout(this);
                linearInterno.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.9));
                linearInterno.setOrientation(LinearLayout.HORIZONTAL);
                linearInterno.setGravity(Gravity.CENTER);

                linearInterno.setPadding(0, 10, 0, 0);
            }

            // Adds the current row at the level's last card. With 8 cards the rows hold 3, 3 and
            // 2. With 15, the last full row was already added at i = 15, so the row added here is
            // the new empty one.
            if (deveFinalizar(i)) {
                linearLayout.addView(linearInterno);
                break;
            }

            inicioCartas = inicioCartas + 1;
        }

        // Fills the heading with the world, the level, the answered count from the first loop, and
        // the level's total.
        txtVoceEstaEm.setText(String.format(res.getString(R.string.voce_esta_em), mundo, nivel, recallNumeroDescobertas, numeroDeCartasNesseNivel));
        txtVoceEstaEm.setTextAppearance(this, R.style.ButtonText);
        txtVoceEstaEm.setGravity(Gravity.CENTER);
        txtVoceEstaEm.setTextColor(getResources().getColor(R.color.purpleTema));
    }

    /**
     * True only when i equals the card count for the level in Constantes.numeroCartaNoNivel. For a
     * level outside 1 to 7 it is never true, so both loops run all 40 passes.
     */
    private boolean deveFinalizar(int i) {
        return (((Constantes.numeroCartaNoNivel == 1) && i == QTDE_CARTAS_NIVEL_UM) ||
                ((Constantes.numeroCartaNoNivel == 2) && i == QTDE_CARTAS_NIVEL_DOIS) ||
                ((Constantes.numeroCartaNoNivel == 3) && i == QTDE_CARTAS_NIVEL_TRES) ||
                ((Constantes.numeroCartaNoNivel == 4) && i == QTDE_CARTAS_NIVEL_QUATRO) ||
                ((Constantes.numeroCartaNoNivel == 5) && i == QTDE_CARTAS_NIVEL_CINCO) ||
                ((Constantes.numeroCartaNoNivel == 6) && i == QTDE_CARTAS_NIVEL_SEIS) ||
                ((Constantes.numeroCartaNoNivel == 7) && i == QTDE_CARTAS_NIVEL_SETE));
    }

    /**
     * Returns 125 * (world - 1) plus the cards of the earlier levels in that world. For example,
     * world 1, level 4 gives 0 + 28 = 28. For a level outside 1 to 7 no branch matches and the
     * result is 0, whatever the world. A null or non-numeric world throws.
     */
    public int getCartasASomar(String mundoString) {

        int mundo = Integer.valueOf(mundoString);

        mundo--;

        int deOndeComecar = 0;

        // The branches are mutually exclusive, so at most one adds its offset.
        if (Constantes.numeroCartaNoNivel == 1) {
            deOndeComecar = deOndeComecar + (125 * mundo) + 0;
        }

        if (Constantes.numeroCartaNoNivel == 2) {
            deOndeComecar = deOndeComecar + (125 * mundo) + 5;
        }

        if (Constantes.numeroCartaNoNivel == 3) {
            deOndeComecar = deOndeComecar + (125 * mundo) + 13;
        }

        if (Constantes.numeroCartaNoNivel == 4) {
            deOndeComecar = deOndeComecar + (125 * mundo) + 28;
        }

        if (Constantes.numeroCartaNoNivel == 5) {
            deOndeComecar = deOndeComecar + (125 * mundo) + 48;
        }

        if (Constantes.numeroCartaNoNivel == 6) {
            deOndeComecar = deOndeComecar + (125 * mundo) + 78;
        }

        if (Constantes.numeroCartaNoNivel == 7) {
            deOndeComecar = deOndeComecar + (125 * mundo) + 118;
        }

        return deOndeComecar;

    }

    /**
     * Orders the result with gray images first: 0 points gives none lit, 1 to 4 gives one, 5 to 8
     * gives two, 9 and up gives three. The caller reads it in reverse, so lit stars fill from the
     * left.
     */
    private int[] getEstrelas(int pontos) {
        int[] estrelas;

        if (pontos == 0) {
            estrelas = new int[]{R.drawable.star_gray, R.drawable.star_gray, R.drawable.star_gray};
        } else if (pontos > 0 && pontos < 5) {
            estrelas = new int[]{R.drawable.star_gray, R.drawable.star_gray, R.drawable.star};
        } else if (pontos >= 5 && pontos < 9) {
            estrelas = new int[]{R.drawable.star_gray, R.drawable.star, R.drawable.star};
        } else {
            estrelas = new int[]{R.drawable.star, R.drawable.star, R.drawable.star};
        }
        return estrelas;
    }

    /**
     * Worlds 1 to 3 each have their own image. Any other world number uses the fourth.
     */
    private int getImagemCadeado(String mundo) {

        int mundoInt = Integer.valueOf(mundo);

        int i;
        switch (mundoInt) {
            case 1:
                i = R.drawable.questionfase1;
                break;
            case 2:
                i = R.drawable.questionfase2;
                break;
            case 3:
                i = R.drawable.questionfase3;
                break;
            default:
                i = R.drawable.questionfase4;
                break;
        }
        return i;
    }

    /**
     * Looks up the card's display name by card id in the Dicas object from
     * Constantes.getDicasPais().
     */
    private String getNomeDica(final CartaIndividual cartaIndividual) {
        final Dicas dicas = Constantes.getDicasPais();
        return dicas.getNomeDica(cartaIndividual.getId());
    }


    /**
     * Any level other than 1 to 6 falls to the default and counts as 7 cards. A non-numeric value
     * throws NumberFormatException.
     */
    private int getNumeroDeCartasPorNivel(String nivel) {
        int nivelInt = Integer.parseInt(nivel);

        int i;
        switch (nivelInt) {
            case 1:
                i = QTDE_CARTAS_NIVEL_UM;
                break;
            case 2:
                i = QTDE_CARTAS_NIVEL_DOIS;
                break;
            case 3:
                i = QTDE_CARTAS_NIVEL_TRES;
                break;
            case 4:
                i = QTDE_CARTAS_NIVEL_QUATRO;
                break;
            case 5:
                i = QTDE_CARTAS_NIVEL_CINCO;
                break;
            case 6:
                i = QTDE_CARTAS_NIVEL_SEIS;
                break;
            default:
                i = QTDE_CARTAS_NIVEL_SETE;
                break;
        }
        return i;
    }

    /**
     * Stacks the card image, a row of three stars and the card's text. The result replaces the
     * plain container in carreagaCartas.
     */
    private LinearLayout montaLayoutIdentidade(int inicioCartas, ImageView imagemCartaNoNivel, CartaIndividual cartaIndividual) {

        ImageView estrelaUmPontosNaCarta = new ImageView(this);
        ImageView estrelaDoisPontosNaCarta = new ImageView(this);
        ImageView estrelaTresPontosNaCarta = new ImageView(this);


        if (SituacaoCarta.ACERTOU.equals(cartaIndividual.getSituacaoCarta())) {

            // One hint costs nothing, and each extra hint costs a point. For example, 3 hints give
            // 10 - 2 = 8 points, which is two stars; 2 hints give 9, which is three.
            int pontos = 10 - (cartaIndividual.getNumeroDicasUsadas() - 1);
            int[] estrelas = getEstrelas(pontos);

            estrelaUmPontosNaCarta.setImageResource(estrelas[2]);
            estrelaDoisPontosNaCarta.setImageResource(estrelas[1]);
            estrelaTresPontosNaCarta.setImageResource(estrelas[0]);

            // A card that is golden (isEhDourada) uses its own done and undone images.
            if (!cartaIndividual.isEhDourada()) {
                imagemCartaNoNivel.setImageResource(R.drawable.done);
            } else {
                imagemCartaNoNivel.setImageResource(R.drawable.donedourado);
            }
        } else if (SituacaoCarta.ERROU.equals(cartaIndividual.getSituacaoCarta())) {

            // A wrong answer always shows three gray stars, whatever the hints used.
            estrelaUmPontosNaCarta.setImageResource(R.drawable.star_gray);
            estrelaDoisPontosNaCarta.setImageResource(R.drawable.star_gray);
            estrelaTresPontosNaCarta.setImageResource(R.drawable.star_gray);


            if (!cartaIndividual.isEhDourada()) {
                imagemCartaNoNivel.setImageResource(R.drawable.undone);
            } else {
                imagemCartaNoNivel.setImageResource(R.drawable.undonedourado);
            }
        }

        Dicas dicas = Constantes.getDicasPais();
        // The card's entry in the Dicas array must have at least 11 elements, because element 10
        // is shown as the caption.
        String[] carta = dicas.getDicas(cartaIndividual.getId());

        TextView textoCarta = new TextView(this);

        textoCarta.setTextAppearance(this, R.style.ButtonText);
        textoCarta.setGravity(Gravity.CENTER);
        textoCarta.setText("   " + carta[10] + "   ");


        // Sets the same position already stored in the tag by carreagaCartas.
        imagemCartaNoNivel.setTag(inicioCartas);

        LinearLayout linearEstrelas = new LinearLayout(this);
        linearEstrelas.setOrientation(LinearLayout.HORIZONTAL);
        linearEstrelas.setGravity(Gravity.CENTER);
        linearEstrelas.addView(estrelaUmPontosNaCarta);
        linearEstrelas.addView(estrelaDoisPontosNaCarta);
        linearEstrelas.addView(estrelaTresPontosNaCarta);

        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.CENTER);
        linear.addView(imagemCartaNoNivel);
        linear.addView(linearEstrelas);
        linear.addView(textoCarta);
        return linear;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Inflating the layout again discards the views built before, so the rebuild doesn't
        // append a second copy.
        setContentView(R.layout.activity_todas_cartas_nivel);
        Intent it = getIntent();
        // Rebuilds from the intent that started this activity, not the returned one, so the level
        // and world stay the same. The result code is ignored, and any return on request 1
        // refreshes the card states.
        if (requestCode == 1) {
            carreagaCartas(it);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before carreagaCartas looks up its container.
        setContentView(R.layout.activity_todas_cartas_nivel);

        Intent it = getIntent();

        carreagaCartas(it);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Opção de menu para exibir as estatísticas
        super.onCreateOptionsMenu(menu);
        // A single entry with the ESTATISTICA id, handled in onOptionsItemSelected.
        menu.add(Menu.NONE, ESTATISTICA, Menu.NONE, getResources().getString(R.string.estatistica)).setIcon(R.drawable.percent);


        return true;
    }

    @Override
    protected void onDestroy() {
        // Only calls the parent. This activity keeps no resources of its own to release.
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case ESTATISTICA:

                // Hands the statistics work to Constantes and reports the item as handled. Other
                // ids go to the default handling.
                Constantes.calcularEstatistica(this);
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onPause() {
        // No state is saved here. Card progress is read again from Constantes on each rebuild.
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        // Nothing is refreshed on resume. Card states are rebuilt only in onCreate and
        // onActivityResult.
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
