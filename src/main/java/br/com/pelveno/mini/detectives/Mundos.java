/*
 * Android screen for choosing one of four worlds of a card guessing game, each world a block of
 * 125 positions in the shared list Constantes.cartasIndividual. onCreate either deals a fresh game
 * into shared Constantes lists or loads a saved one through DatabaseHelper, then shows a welcome
 * dialog. Every onResume reads card results from Constantes.mapCartasIndividual to show each
 * world's completion and points, and unlocks world N+1 once world N passes 50 percent. Back asks
 * to leave and then whether to save. The helper field is shared by loading, saving and onDestroy,
 * which closes it.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braletor.detectives.R;

import java.util.ArrayList;
import java.util.Collections;

public class Mundos extends Activity {

	/**
	 * Number of positions in Constantes.cartasIndividual that belong to one world; the deal in
	 * onCreate puts exactly 125 cards in each of the four worlds (5+8+15+20+30+40+7), so the
	 * slices here line up with that deal.
	 */
	private final int QTDE_CARTAS_POR_NIVEL = 125;
	/**
	 * Menu item id, used both when the item is added in onCreateOptionsMenu and when it is matched
	 * in onOptionsItemSelected.
	 */
	private final int ESTATISTICA = 0;

	// DATABASE
	private DatabaseHelper helper;

	/**
	 * 0 - Quantidade de cartas resolvidas do mundo<br>
	 * 1 - Pontos ganhos nas cartas do mundo<br>
	 * 2 - Pontuacao maxima possivel nas cartas resolvidas
	 * 
	 * @return
	 */
	public int[] getPorcentagemMundo(int mundo) {

		// Positions, not card ids: world 2 covers indexes 125 to 249 of cartasIndividual, because
		// fimCartas (250) is exclusive in the loop below.
		int deOndeComecar = (mundo - 1) * QTDE_CARTAS_POR_NIVEL;

		int fimCartas = deOndeComecar + QTDE_CARTAS_POR_NIVEL;

		Integer cartasResolvidas = 0;

		// Conta o total de pontos do mundo
		int pontosTotal = 0;
		// Conta a pontuacao maxima que pode tirar nas cartas resolvidas
		int pontosPossiveis = 0;

		for (int i = deOndeComecar; i < fimCartas; i++) {

			// Turns a dealt position into a card id, which is then the key into the shared map of
			// card states.
			int idCarta = Constantes.cartasIndividual.get(i);

			CartaIndividual cartaIndividual;
			// If the lookup throws, the saved game is reloaded from the database into the shared
			// state and the lookup is tried once more; a second failure is not caught and leaves
			// the method.
			try {
				cartaIndividual = Constantes.mapCartasIndividual.get(idCarta);
			} catch (Exception e) {
				helper = new DatabaseHelper(this);
				SQLiteDatabase dbReader = helper.getReadableDatabase();
				helper.carregarJogoIndividual(dbReader);
				cartaIndividual = Constantes.mapCartasIndividual.get(idCarta);
			}

			// A card that is missing from the map or still has no result is skipped entirely, so
			// it adds nothing to the solved count or to either point total.
			if (cartaIndividual != null
					&& !SituacaoCarta.SEM_RESUTADO.equals(cartaIndividual.getSituacaoCarta())) {
				cartasResolvidas++;

				// Every card with a result adds its full value to the possible total, whether it
				// was guessed right or wrong: 20 for a golden card, 10 otherwise.
				if (cartaIndividual.isEhDourada()) {
					pontosPossiveis += 20;
				} else {
					pontosPossiveis += 10;
				}

				if (SituacaoCarta.ACERTOU.equals(cartaIndividual.getSituacaoCarta())) {
					// Only correct cards score, at 11 minus the hints used: 1 hint gives 10, 3
					// hints give 8, and a golden card with 3 hints gives 16. A card with some
					// other result raises pontosPossiveis but not pontosTotal.
					int pontos = 10 - (cartaIndividual.getNumeroDicasUsadas() - 1);
					if (cartaIndividual.isEhDourada()) {
						pontosTotal += pontos * 2;
					} else {
						pontosTotal += pontos;
					}
				}
			}
		}

		// Order matters to callers: index 0 is the solved count fed to the percentage, 1 and 2 are
		// the earned and possible points shown on screen.
		int[] retorno = new int[] { cartasResolvidas, pontosTotal, pontosPossiveis };
		return retorno;
	}

	private Double getPorcentageMundoCompleto(Integer cartasResolvidas) {

		// Floors the share of the 125 positions that are solved: 63 solved gives 50.4 and then
		// 50.0, 64 gives 51.2 and then 51.0. Because a Double is returned, the screen text reads
		// like "50.0%".
		Double porcentagem = (new Double(cartasResolvidas) / new Double(QTDE_CARTAS_POR_NIVEL))
				* 100.0;
		return Math.floor(porcentagem);
	}

	@Override
	public void onBackPressed() {

		// Leaving takes two dialogs: this one confirms the exit, and only "yes" opens a second
		// that asks whether to save. "No" here just closes the dialog and keeps the activity open.
		// Neither dialog can be dismissed any other way because both are not cancelable.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// TITULO E MENSAGEM
		builder.setTitle(getResources().getString(R.string.sair));
		builder.setIcon(getResources().getDrawable(R.drawable.alerts_and_states_warning));

		builder.setMessage(getResources().getString(R.string.certezaSairSemMsgSalvar))
				.setCancelable(false)

				// BOTAO SIM
				.setPositiveButton(getResources().getString(R.string.sim),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								AlertDialog.Builder builder = new AlertDialog.Builder(Mundos.this);

								// TITULO E MENSAGEM
								builder.setTitle(getResources().getString(R.string.salvar));
								builder.setIcon(getResources().getDrawable(
										R.drawable.content_save));

								builder.setMessage(
										getResources().getString(R.string.gravarAntesSair))
										.setCancelable(false)

										// BOTAO SIM
										.setPositiveButton(
												getResources().getString(R.string.sim),
												new DialogInterface.OnClickListener() {

													public void onClick(DialogInterface dialog,
															int id) {

														// Saving runs before finish so the shared game state
														// is written while the activity still exists.
														salvarJogo();

														finish();

													}

													private void salvarJogo() {

														// Any helper from loading is closed before the field
														// is replaced, so the field holds one open helper,
														// which onDestroy then closes.
														if (helper != null)
															helper.close();
														helper = new DatabaseHelper(Mundos.this);
														SQLiteDatabase dbWriter = helper
																.getWritableDatabase();

														// Writes the shared individual-game state held in
														// Constantes through the writable database.
														helper.salvarJogoIndividual(dbWriter);
													}
												})

										// BOTAO NÃO
										.setNegativeButton(
												getResources().getString(R.string.nao),
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int id) {

														finish();

													}
												});

								builder.create().show();

							}
						})

				// BOTAO NÃO
				.setNegativeButton(getResources().getString(R.string.nao),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();

							}
						});

		builder.create().show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mundos);

		// The extra decides between the two branches below.
		Intent it = getIntent();
		// If the "continuarJogo" extra is absent or false, a new game is dealt; if it is true, the
		// saved game is loaded.
		Boolean continuarJogo = it.getBooleanExtra("continuarJogo", false);

		// These shared flags are reset on every creation of this screen, whether the game is new
		// or continued, so the explanation messages count as not yet shown and the golden flag
		// starts cleared.
		Constantes.vemDoContinuar = false;

		Constantes.exibiuMsgExplicacaoSelecionarQualDica = false;
		Constantes.exibiuMsgExplicacaoSelecionarDicas = false;
		Constantes.exibiuMsgExplicacaoAutoComplete = false;
		Constantes.exibiuMsgExplicacaoDiversasAjudasNoMenu = false;
		Constantes.exibiuMsgExplicacaoFimDoJogo = false;
		Constantes.ULTIMA_FOI_DOURADA = false;

		// New game: the shared lists are replaced with new ones, so an earlier deal or hint order
		// is discarded rather than appended to.
		if (!continuarJogo) {

			// LIMPA TODAS AS DICAS, CASO JA TENHA ALGUMA ANTES
			Constantes.ordemDicas = new ArrayList<Integer>();
			Constantes.cartasIndividual = new ArrayList<Integer>();

			// Cria as listas de cartas de cada nivel
			ArrayList<Integer> nivel_Um = new ArrayList<Integer>();
			ArrayList<Integer> nivel_Dois = new ArrayList<Integer>();
			ArrayList<Integer> nivel_Tres = new ArrayList<Integer>();
			ArrayList<Integer> nivel_Quatro = new ArrayList<Integer>();
			ArrayList<Integer> nivel_Cinco = new ArrayList<Integer>();
			ArrayList<Integer> nivel_Seis = new ArrayList<Integer>();
			ArrayList<Integer> nivel_Sete = new ArrayList<Integer>();

			// Cartas 1 a 20 no primeiro nivel
			for (int i = 1; i <= 20; i++) {
				nivel_Um.add(i);
			}

			// Cartas 21 a 52 no segundo nivel
			for (int i = 21; i <= 52; i++) {
				nivel_Dois.add(i);
			}

			// Cartas 53 a 112 no terceiro nivel
			for (int i = 53; i <= 112; i++) {
				nivel_Tres.add(i);
			}

			// Cartas 113 a 192 no quarto nivel
			for (int i = 113; i <= 192; i++) {
				nivel_Quatro.add(i);
			}

			// Cartas 193 a 312 no quinto nivel
			for (int i = 193; i <= 312; i++) {
				nivel_Cinco.add(i);
			}

			// Cartas 313 a 472 no sexto nivel
			for (int i = 313; i <= 472; i++) {
				nivel_Seis.add(i);
			}

			// Cartas 473 a 500 no setimo nivel
			for (int i = 473; i <= 500; i++) {
				nivel_Sete.add(i);
			}

			// Deixa todas as cartas em ordem aleatoria
			Collections.shuffle(nivel_Um);
			Collections.shuffle(nivel_Dois);
			Collections.shuffle(nivel_Tres);
			Collections.shuffle(nivel_Quatro);
			Collections.shuffle(nivel_Cinco);
			Collections.shuffle(nivel_Seis);
			Collections.shuffle(nivel_Sete);

			// FASE Um:
			// - 5 do primeiro
			Constantes.cartasIndividual.addAll(nivel_Um.subList(0, 5));
			// - 8 do segundo
			Constantes.cartasIndividual.addAll(nivel_Dois.subList(0, 8));
			// - 15 do terceiro
			Constantes.cartasIndividual.addAll(nivel_Tres.subList(0, 15));
			// - 20 do quarto
			Constantes.cartasIndividual.addAll(nivel_Quatro.subList(0, 20));
			// - 30 do quinto
			Constantes.cartasIndividual.addAll(nivel_Cinco.subList(0, 30));
			// - 40 do sexto
			Constantes.cartasIndividual.addAll(nivel_Seis.subList(0, 40));
			// - 7 do setimo
			Constantes.cartasIndividual.addAll(nivel_Sete.subList(0, 7));

			// FASE Dois:
			// - 5 do primeiro
			Constantes.cartasIndividual.addAll(nivel_Um.subList(5, 10));
			// - 8 do segundo
			Constantes.cartasIndividual.addAll(nivel_Dois.subList(8, 16));
			// - 15 do terceiro
			Constantes.cartasIndividual.addAll(nivel_Tres.subList(15, 30));
			// - 20 do quarto
			Constantes.cartasIndividual.addAll(nivel_Quatro.subList(20, 40));
			// - 30 do quinto
			Constantes.cartasIndividual.addAll(nivel_Cinco.subList(30, 60));
			// - 40 do sexto
			Constantes.cartasIndividual.addAll(nivel_Seis.subList(40, 80));
			// - 7 do setimo
			Constantes.cartasIndividual.addAll(nivel_Sete.subList(7, 14));

			// FASE tres:
			// - 5 do primeiro
			Constantes.cartasIndividual.addAll(nivel_Um.subList(10, 15));
			// - 8 do segundo
			Constantes.cartasIndividual.addAll(nivel_Dois.subList(16, 24));
			// - 15 do terceiro
			Constantes.cartasIndividual.addAll(nivel_Tres.subList(30, 45));
			// - 20 do quarto
			Constantes.cartasIndividual.addAll(nivel_Quatro.subList(40, 60));
			// - 30 do quinto
			Constantes.cartasIndividual.addAll(nivel_Cinco.subList(60, 90));
			// - 40 do sexto
			Constantes.cartasIndividual.addAll(nivel_Seis.subList(80, 120));
			// - 7 do setimo
			Constantes.cartasIndividual.addAll(nivel_Sete.subList(14, 21));

			// FASE quatro:
			// - 5 do primeiro
			Constantes.cartasIndividual.addAll(nivel_Um.subList(15, 20));
			// - 8 do segundo
			Constantes.cartasIndividual.addAll(nivel_Dois.subList(24, 32));
			// - 15 do terceiro
			Constantes.cartasIndividual.addAll(nivel_Tres.subList(45, 60));
			// - 20 do quarto
			Constantes.cartasIndividual.addAll(nivel_Quatro.subList(60, 80));
			// - 30 do quinto
			Constantes.cartasIndividual.addAll(nivel_Cinco.subList(90, 120));
			// - 40 do sexto
			Constantes.cartasIndividual.addAll(nivel_Seis.subList(120, 160));
			// - 7 do setimo
			Constantes.cartasIndividual.addAll(nivel_Sete.subList(21, 28));

			// Ordem aleatoria das 10 dicas
			for (int i = 0; i < 10; i++) {
				// The hint order is the ten values 0 to 9 in random order, shared for the whole
				// game.
				Constantes.ordemDicas.add(i);
			}

			Collections.shuffle(Constantes.ordemDicas);

		} else {

			// Continue: the saved cards and hint order are loaded into the shared state. The
			// helper stays in the field and is closed in onDestroy.
			helper = new DatabaseHelper(Mundos.this);
			SQLiteDatabase dbReader = helper.getReadableDatabase();
			helper.carregarJogoIndividual(dbReader);
		}

		/******************************************************************************************************/
		/********************************************** MENSAGENS ********************************************/
		/******************************************************************************************************/

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// The welcome dialog's view is built in code: a title, a character image and the
		// explanation text, stacked vertically inside a scroll view.
		LinearLayout linear = new LinearLayout(this);

		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setPadding(6, 6, 6, 6);
		linear.setBackgroundColor(Color.WHITE);

		// Colocando o TITULO
		TextView txtoExplicacaoLeitor = new TextView(this);
		txtoExplicacaoLeitor.setText(getResources().getString(R.string.bemVindoIndividual));
		txtoExplicacaoLeitor.setTextAppearance(this, R.style.ButtonText);

		// setTextAppearance can set the text colour from the style, so the white colour is applied
		// after it to take effect.
		txtoExplicacaoLeitor.setTextColor(Color.WHITE);
		txtoExplicacaoLeitor.setBackgroundDrawable(getResources().getDrawable(R.drawable.quadrinho));
		txtoExplicacaoLeitor.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		// Colocando o TEXTO
		TextView txtoCarta = new TextView(this);
		// The leading newline separates the explanation from the image above it.
		txtoCarta.setText("\n"
				+ getResources().getString(R.string.bemVindoIndividualExplicacao));
		txtoCarta.setTextAppearance(this, R.style.ButtonText);

		// Colocando imagem do leitor
		LinearLayout linearHorizontal = new LinearLayout(this);
		linearHorizontal.setOrientation(LinearLayout.VERTICAL);
		linearHorizontal.setBackgroundColor(Color.WHITE);
		linearHorizontal.setGravity(Gravity.CENTER);

		ImageView imagemPersonagem = new ImageView(this);
		imagemPersonagem.setImageDrawable(getResources().getDrawable(R.drawable.personagem64));
		linearHorizontal.addView(imagemPersonagem);

		linear.addView(txtoExplicacaoLeitor);
		linear.addView(linearHorizontal);
		linear.addView(txtoCarta);

		// Colocando barra de rolagem, caso o texto seja grande
		ScrollView scroll = new ScrollView(this);
		// Wrapping in a ScrollView keeps long explanation text reachable on small screens.
		scroll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		scroll.addView(linear);

		builder.setView(scroll)

		.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		final AlertDialog alert = builder.create();

		// Setting dimAmount to zero removes the usual dimming, and the blur flag is requested
		// instead. Because this runs in onCreate, the welcome dialog appears each time the
		// activity is created.
		WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
		lp.dimAmount = 0.0f;
		alert.getWindow().setAttributes(lp);

		alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		alert.show();

		/*********** MUDANDO A FONTE DO JOGAR *******************************************/
		TextView txtoMundoDesvendar = (TextView) findViewById(R.id.idEscolherMundoDesvendar);
		txtoMundoDesvendar.setTextAppearance(this, R.style.ButtonText);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Adds the single statistics item; its id is ESTATISTICA.
		menu.add(0, ESTATISTICA, 0, getResources().getString(R.string.estatistica)).setIcon(
				R.drawable.percent);

		return true;
	}

	@Override
	protected void onDestroy() {

		// DESTROI O BANCO DE DADOS
		if (helper != null)
			helper.close();

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			case ESTATISTICA:

				// Statistics are computed and shown by Constantes, with this activity passed in.
				Constantes.calcularEstatistica(this);

				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		// Progress is recomputed on every resume, so returning from a Nivel screen shows updated
		// percentages, points and unlocks.
		super.onResume();

		/******************************************************************************************/
		/************************************* PRIMERO MUNDO **************************************/
		/******************************************************************************************/

		int[] porcentagemMundo = getPorcentagemMundo(1);
		// Quantidade cartas desvendadas
		Double porcentagem_UM = getPorcentageMundoCompleto(porcentagemMundo[0]);

		// Pegas as strings
		final Resources res = getResources();

		TextView txt1 = (TextView) findViewById(R.id.idtextoCompletudeMundoUm);
		txt1.setText(String.format(res.getString(R.string.textoCompletudeFaseUm),
				(porcentagem_UM + "%")));

		TextView txtPontos1 = (TextView) findViewById(R.id.idtextoCompletudeMundoPontosUm);
		// Both point totals are multiplied by 10 only for display; the values from
		// getPorcentagemMundo stay unscaled.
		txtPontos1.setText(String.format(res.getString(R.string.pontuacaoTotalIdentificacaoCartas),
				(porcentagemMundo[1] * 10), (porcentagemMundo[2] * 10)));

		/***** MUNDO UM *****/
		ImageView imagemNivel_1 = (ImageView) findViewById(R.id.idImagemMundo1);

		// World 1 is always open. The image and its text row both start Nivel with the world
		// number passed as the string "1".
		imagemNivel_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent it = new Intent(Mundos.this, Nivel.class);
				it.putExtra("mundo", "1");
				startActivity(it);
			}
		});

		LinearLayout idTextoMundoUm = (LinearLayout) findViewById(R.id.idTextoMundoUm);
		idTextoMundoUm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent it = new Intent(Mundos.this, Nivel.class);
				it.putExtra("mundo", "1");
				startActivity(it);
			}
		});

		/******************************************************************************************/
		/************************************* SEGUNDO MUNDO **************************************/
		/******************************************************************************************/

		porcentagemMundo = getPorcentagemMundo(2);
		Double porcentagem_Dois = getPorcentageMundoCompleto(porcentagemMundo[0]);

		TextView txt2 = (TextView) findViewById(R.id.idtextoCompletudeMundoDois);
		txt2.setText(String.format(res.getString(R.string.textoCompletudeFaseDois),
				(porcentagem_Dois + "%")));

		TextView txtPontos2 = (TextView) findViewById(R.id.idtextoCompletudeMundoPontosDois);
		txtPontos2.setText(String.format(res.getString(R.string.pontuacaoTotalIdentificacaoCartas),
				(porcentagemMundo[1] * 10), (porcentagemMundo[2] * 10)));

		ImageView imagemNivel_2 = (ImageView) findViewById(R.id.idImagemMundo2);
		// World 2 unlocks when world 1's floored percentage is above 50, which takes at least 64
		// of 125 solved. While locked, no click listeners are set, so the image and text row do
		// nothing, and the padlock image replaces the world picture.
		if (porcentagem_UM > 50) {
			imagemNivel_2.setImageDrawable(res.getDrawable(R.drawable.mundo2));
			imagemNivel_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent it = new Intent(Mundos.this, Nivel.class);
					it.putExtra("mundo", "2");
					startActivity(it);
				}
			});

			LinearLayout idTextoMundoDois = (LinearLayout) findViewById(R.id.idTextoMundoDois);
			idTextoMundoDois.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent it = new Intent(Mundos.this, Nivel.class);
					it.putExtra("mundo", "2");
					startActivity(it);
				}
			});

			// The separate padlock overlay is hidden only when unlocking; the locked branch leaves
			// its visibility as the layout defines it.
			ImageView idImagemMundo2Cadeado = (ImageView) findViewById(R.id.idImagemMundo2Cadeado);
			idImagemMundo2Cadeado.setVisibility(View.GONE);

		} else {
			imagemNivel_2.setImageDrawable(res.getDrawable(R.drawable.cadeado4));
		}

		/******************************************************************************************/
		/************************************* TERCEIRO MUNDO **************************************/
		/******************************************************************************************/

		porcentagemMundo = getPorcentagemMundo(3);
		Double porcentagem_Tres = getPorcentageMundoCompleto(porcentagemMundo[0]);

		TextView txt3 = (TextView) findViewById(R.id.idtextoCompletudeMundoTres);
		txt3.setText(String.format(res.getString(R.string.textoCompletudeFaseTres),
				(porcentagem_Tres + "%")));

		TextView txtPontos3 = (TextView) findViewById(R.id.idtextoCompletudeMundoPontosTres);
		txtPontos3.setText(String.format(res.getString(R.string.pontuacaoTotalIdentificacaoCartas),
				(porcentagemMundo[1] * 10), (porcentagemMundo[2] * 10)));

		ImageView imagemNivel_3 = (ImageView) findViewById(R.id.idImagemMundo3);
		// Same unlock rule as world 2, driven by world 2's percentage.
		if (porcentagem_Dois > 50) {
			imagemNivel_3.setImageDrawable(res.getDrawable(R.drawable.mundo3));
			imagemNivel_3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent it = new Intent(Mundos.this, Nivel.class);
					it.putExtra("mundo", "3");
					startActivity(it);
				}
			});

			LinearLayout idTextoMundoTres = (LinearLayout) findViewById(R.id.idTextoMundoTres);
			idTextoMundoTres.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent it = new Intent(Mundos.this, Nivel.class);
					it.putExtra("mundo", "3");
					startActivity(it);
				}
			});

			ImageView idImagemMundo3Cadeado = (ImageView) findViewById(R.id.idImagemMundo3Cadeado);
			idImagemMundo3Cadeado.setVisibility(View.GONE);

		} else {
			imagemNivel_3.setImageDrawable(res.getDrawable(R.drawable.cadeado4));
		}

		/******************************************************************************************/
		/************************************* QUARTO MUNDO **************************************/
		/******************************************************************************************/

		porcentagemMundo = getPorcentagemMundo(4);
		Double porcentagem_Quatro = getPorcentageMundoCompleto(porcentagemMundo[0]);

		TextView txt4 = (TextView) findViewById(R.id.idtextoCompletudeMundoQuatro);
		txt4.setText(String.format(res.getString(R.string.textoCompletudeFaseQuatro),
				(porcentagem_Quatro + "%")));

		TextView txtPontos4 = (TextView) findViewById(R.id.idtextoCompletudeMundoPontosQuatro);
		txtPontos4.setText(String.format(res.getString(R.string.pontuacaoTotalIdentificacaoCartas),
				(porcentagemMundo[1] * 10), (porcentagemMundo[2] * 10)));

		ImageView imagemNivel_4 = (ImageView) findViewById(R.id.idImagemMundo4);
		// Same unlock rule, driven by world 3's percentage.
		if (porcentagem_Tres > 50) {
			imagemNivel_4.setImageDrawable(res.getDrawable(R.drawable.mundo4));
			imagemNivel_4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent it = new Intent(Mundos.this, Nivel.class);
					it.putExtra("mundo", "4");
					startActivity(it);
				}
			});

			LinearLayout idTextoMundoQuatro = (LinearLayout) findViewById(R.id.idTextoMundoQuatro);
			idTextoMundoQuatro.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent it = new Intent(Mundos.this, Nivel.class);
					it.putExtra("mundo", "4");
					startActivity(it);
				}
			});

			ImageView idImagemMundo4Cadeado = (ImageView) findViewById(R.id.idImagemMundo4Cadeado);
			idImagemMundo4Cadeado.setVisibility(View.GONE);

		} else {
			imagemNivel_4.setImageDrawable(res.getDrawable(R.drawable.cadeado4));
		}

		/******************************************************************************************/
		/**************************************** FASE COMPLETA DO PRIMEIRO MUNDO ******************************************/
		/******************************************************************************************/

		if (porcentagem_UM > 99) {
			// Because the percentage is floored, "above 99" means all 125 cards are solved; 124
			// gives 99.2, which floors to 99 and does not count. These panels are only ever made
			// visible here, never hidden again.
			LinearLayout idlayoutFaseCompletaUm = (LinearLayout) findViewById(R.id.idlayoutMundoCompletoUm);
			idlayoutFaseCompletaUm.setVisibility(View.VISIBLE);
		}

		/******************************************************************************************/
		/**************************************** FASE COMPLETA DO SEGUNDO MUNDO ****************************************/
		/******************************************************************************************/

		if (porcentagem_Dois > 99) {
			LinearLayout idlayoutFaseCompletaDois = (LinearLayout) findViewById(R.id.idlayoutMundoCompletoDois);
			// World 2 is complete under the same all-125 rule.
			idlayoutFaseCompletaDois.setVisibility(View.VISIBLE);

			/******************************************************************************************/
			/**************************************** FASE COMPLETA DO TERCEIRO MUNDO *****************************************/
			/******************************************************************************************/
		}

		if (porcentagem_Tres > 99) {
			// World 3 is complete under the same rule.
			LinearLayout idlayoutFaseCompletaTres = (LinearLayout) findViewById(R.id.idlayoutMundoCompletoTres);
			idlayoutFaseCompletaTres.setVisibility(View.VISIBLE);
		}

		if (porcentagem_Quatro > 99) {
			// World 4 is complete under the same rule; no fifth world is unlocked from it.
			LinearLayout idlayoutFaseCompletaQuatro = (LinearLayout) findViewById(R.id.idlayoutMundoCompletoQuatro);
			idlayoutFaseCompletaQuatro.setVisibility(View.VISIBLE);
		}

	}
}
