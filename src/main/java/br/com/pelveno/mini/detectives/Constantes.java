package br.com.pelveno.mini.detectives;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braletor.detectives.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Mutable static game state shared by every screen, despite the class name. The fields are reset
 * by reiniciarConstantes and refilled by preencherConstantes.
 */
public class Constantes {

	public static final boolean FREE = true;

	public static ArrayList<Jogador> jogadoresJogando;
	public static Map<Integer, CartaIndividual> mapCartasIndividual;
	public static List<Integer> cartasIndividual = new ArrayList<Integer>();
	public static ArrayList<CartasSorteadas> cartasSorteadasComLeitorAdivinhador;
	public static Collection<Integer> idsCartasSorteadas;
	
	// Leitor da carta
	public static int LEITOR = -1;
	// Adivinhador da carta
	public static int ADIVINHADOR = 0;

	public static Integer numDicasJaClicados;
	public static ArrayList<Integer> ordemDicas = new ArrayList<Integer>();

	/*
	 *********** CONSTANTES DE REGRAS! POR FAVOR, NAO MUDAR!!!!!!**************
	 *************** SA0 TODOS PUBLICOS E CONTROLAM O JOGO *********************
	 */

	// PARA CONSTAR QDO FOR APERTAR BOTAO PREFERENCIAS
	public static boolean ChechBoxMarcado = false;
	// MOSTRAR DICAS OU NAO
	public static int NUMERO_DE_AJUDAS = 1;

	// SE NAO CLICOU NEM RATE
	public static boolean CLICLOU_RATE = false;

	// MENSAGENS UMA VEZ SO!
	public static boolean exibiuMsgExplicacaoSelecionarDicas = false;
	public static boolean exibiuMsgExplicacaoDiversasAjudasNoMenu = false;
	public static boolean exibiuMsgExplicacaoSelecionarQualDica = false;
	public static boolean exibiuMsgExplicacaoAutoComplete = false;
	public static boolean exibiuMsgExplicacaoFimDoJogo = false;

	/*******************************************************************************************/

	// PARA CONSTAR QDO O USUARIO QUER SAIR DO JOGO E SOMENTE QUER CONTINUAR
	// DSPS CFM O EXTRA
	public static boolean vemDoContinuar = false;

	// NOME DOS JOGADORES
	public static ArrayList<String> nomesJogadoresSelecionados;
	// NOME DOS JOGADORES PARA EXIBIÇÃO - NOME FANTASIA
	public static ArrayList<String> labelsJogadoresSelecionados;

	// SO PARA MOSTRAR AS PESSOAS QUE JOGARAM EM GRUPO
	public static int NUM_JOGADORES = 0;

	// SO PARA O CASO DE QUANDO CLICOU EM ERROU ANTES DO GRUPO
	public static boolean clicouEmErrou;

	// A CARTA QUE ESTA ATUALMENTE NA TELA E MOSTRADA - PARA PASSAR DA TELA DE
	// EM GRUPO PARA NORMAL SEM PERDER A LOGICA
	public static Integer cartaAtual = -1;

	// PARA PONTUAÇÃO EXTRA - CARTAS DOURADAS
	public static boolean ehCartaDourada = false;
	//Ultima cartas encontrada foi dourada?
	public static boolean ULTIMA_FOI_DOURADA = false;
	
	// RECORDES DE ACERTOS EM SEQUÊNCIA
	public static int ACERTOS_EM_SEQUENCIA = 0;

	// marca que a pessoa acertou no jogo em grupo
	// esta variável é setada para mostrar aquela mensagem de parabens
	public static boolean acertouJogoEmGrupo = false;

	// fim do jogo
	public static boolean fimDoJogo = false;
	// O BICAM APONTADO COMO CAMPEÃO
	public static boolean campeao = false;
	
	// qtde de cartas em cada jogo
	public static int numeroTotalCartas = 500;

	// o id do jogo é setado no preencherConstantes e resetado no
	// reiniciarConstantes
	public static long idJogo = -1;

	// PARA OS PONTOS!
	public static final int VARIAVEL_PONTOS = 10;
	public static final int PONTOS_VENCEDOR = 500;
	// O REFERENTE AO NIVEL!
	public static int numeroCartaNoNivel = -1;
	public static int nivel = 1;

	public static int PAIS_SELECIONADO = -1;

	/**
	 * Loads from the database only when the list is null or empty, so state already in memory is
	 * kept. The helper is closed right after loading.
	 */
	public static void carregarJogoParaNaoDarNull(Context ctx) {
		if (cartasIndividual == null || cartasIndividual.size() == 0) {
			DatabaseHelper helper = new DatabaseHelper(ctx);
			SQLiteDatabase dbReader = helper.getReadableDatabase();
			helper.carregarJogoIndividual(dbReader);
			helper.close();
		}
	}

	/**
	 * Once the end-of-game message has been shown, this always returns false, so the end is
	 * reported only once. Otherwise it returns true only when none of the first 500 cards is
	 * missing from the map or still SEM_RESUTADO.
	 */
	public static boolean ehFimDoJogo() {
		boolean fimJogo = false;
		if (!exibiuMsgExplicacaoFimDoJogo) {
			Integer idCarta;
			CartaIndividual cartaIndividual;
			// Reads indices 499 down to 0, so cartasIndividual must hold at least 500 ids and
			// mapCartasIndividual must be loaded.
			for (int i = 499; i >= 0; i--) {
				idCarta = Constantes.cartasIndividual.get(i);
				cartaIndividual = Constantes.mapCartasIndividual.get(idCarta);
				// se alguma carta nao estah preenchida nao eh fim de jogo.
				// Se todas estiverem preenchidas eh fim de jogo!
				if (cartaIndividual == null
						|| SituacaoCarta.SEM_RESUTADO.equals(cartaIndividual
								.getSituacaoCarta())) {
					return fimJogo;
				}
			}
		} else {
			return fimJogo;
		}
		return true;
	}

	public static void exibeFimDoJogo(Context ctx) {

		// fim de jogo
		if (!Constantes.exibiuMsgExplicacaoFimDoJogo) {
			// The flag is set before the dialog is built, so later calls to this method and to
			// ehFimDoJogo treat the end as already shown.
			Constantes.exibiuMsgExplicacaoFimDoJogo = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			LinearLayout linear = new LinearLayout(ctx);
			linear.setOrientation(LinearLayout.VERTICAL);
			linear.setPadding(6, 6, 6, 6);
			linear.setBackgroundColor(Color.WHITE);

			LinearLayout linearHorizontal = new LinearLayout(ctx);
			linearHorizontal.setOrientation(LinearLayout.HORIZONTAL);
			linearHorizontal.setGravity(Gravity.CENTER);
			linearHorizontal.setBackgroundColor(Color.WHITE);
			linearHorizontal.setBackgroundDrawable(ctx.getResources()
					.getDrawable(R.drawable.quadrinho));

			ImageView personagem = new ImageView(ctx);
			personagem.setImageResource(R.drawable.personagem64);

			TextView txtNumeroDica = new TextView(ctx);
			txtNumeroDica.setText(ctx.getResources().getString(
					R.string.textoVitoria));
			txtNumeroDica.setTextAppearance(ctx, R.style.ButtonText);
			txtNumeroDica.setTextColor(Color.WHITE);
			txtNumeroDica.setBackgroundDrawable(ctx.getResources().getDrawable(
					R.drawable.quadrinho));
			txtNumeroDica.setGravity(Gravity.CENTER);

			TextView txtoCarta = new TextView(ctx);
			txtoCarta.setText(ctx.getResources().getString(
					R.string.parabensfimjogo));
			txtoCarta.setTextAppearance(ctx, R.style.ButtonTextSemBold);

			linearHorizontal.addView(txtNumeroDica);
			linearHorizontal.addView(personagem);

			linear.addView(linearHorizontal);
			linear.addView(txtoCarta);
			ScrollView scroll = new ScrollView(ctx);
			scroll.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			scroll.addView(linear);

			builder.setView(scroll).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			AlertDialog alert = builder.create();

			WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
			// A dim amount of 0 leaves the screen behind the dialog undimmed. The blur flag is
			// requested instead.
			lp.dimAmount = 0.0f;
			alert.getWindow().setAttributes(lp);
			alert.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			alert.show();
		}
	}

	/**
	 * Dependendo do país selecionado pelo usuário retorna as dicas do país
	 */
	public static Dicas getDicasPais() {
		// Positions 0 to 5 map to specific countries. Any other value, including the unselected
		// default of -1, falls through to Dicas_Reino. This order must stay in step with
		// getNomePais.
		return PAIS_SELECIONADO == 0 ? new Dicas_Alemanha()
				: PAIS_SELECIONADO == 1 ? new Dicas_Brasil()
						: PAIS_SELECIONADO == 2 ? new Dicas_Espanha()
								: PAIS_SELECIONADO == 3 ? new Dicas_Eua()
										: PAIS_SELECIONADO == 4 ? new Dicas_Franca()
												: PAIS_SELECIONADO == 5 ? new Dicas_Italia()
														: new Dicas_Reino();

	}

	/**
	 * Dependendo da posição do país retorna o nome do país
	 */
	public static String getNomePais(int posicao, Resources res) {
		// Uses the same position order as getDicasPais. Any position outside 0 to 5 gives the
		// reino_unido name.
		return posicao == 0 ? res.getString(R.string.alemanha)
				: posicao == 1 ? res.getString(R.string.brasil)
						: posicao == 2 ? res.getString(R.string.espanha)
								: posicao == 3 ? res.getString(R.string.eua)
										: posicao == 4 ? res
												.getString(R.string.franca)
												: posicao == 5 ? res
														.getString(R.string.italia)
														: res
																.getString(R.string.reino_unido);
	}

	/**
	 * Tendo em vista a quantidade de dicas usadas retorna quantos pontos essa
	 * carta vale
	 */
	public static int getValendoTantosPontos(int dicasUsadas, boolean ehDourada) {
		// One hint gives 100 points and three hints give 80. A golden card doubles this, so three
		// hints on a golden card give 160. Zero hints give 110, eleven give 0, and more than
		// eleven give a negative value.
		int valendoPontos = 100 - (dicasUsadas - 1) * VARIAVEL_PONTOS;
		if (ehDourada) {
			valendoPontos *= 2;
		}
		return valendoPontos;
	}

	/**
	 * 
	 * No menu é escolhido quem irá ser leitor e adivinhador, só é setado isso.
	 * Os demais dados são inicializados e depois as telas vão buscando as
	 * informações para modificar condicionalmente
	 */
	public static void preencherConstantes(int LEITOR, int ADIVINHADOR,
			ArrayList<Jogador> jogadoresJogando,
			ArrayList<CartasSorteadas> cartasSorteadasComLeitorAdivinhador,
			Integer numDicasJaClicados,
			Collection<Integer> idsCartasSorteadas, boolean ehCartaDourada,
			boolean clicouEmErrou, Integer cartaAtual, long idJogo) {
		// Stores the given references as they are. jogadoresJogando must not be null, because its
		// size becomes NUM_JOGADORES. ordemDicas is left untouched.
		Constantes.LEITOR = LEITOR;
		Constantes.ADIVINHADOR = ADIVINHADOR;
		Constantes.jogadoresJogando = jogadoresJogando;
		Constantes.cartasSorteadasComLeitorAdivinhador = cartasSorteadasComLeitorAdivinhador;
		Constantes.NUM_JOGADORES = jogadoresJogando.size();
		Constantes.numDicasJaClicados = numDicasJaClicados;
		Constantes.idsCartasSorteadas = idsCartasSorteadas;
		Constantes.ehCartaDourada = ehCartaDourada;
		Constantes.clicouEmErrou = clicouEmErrou;
		Constantes.cartaAtual = cartaAtual;
		Constantes.fimDoJogo = false;
		Constantes.idJogo = idJogo;
	}

	public static void reiniciarConstantes() {
		Constantes.LEITOR = -1;
		Constantes.ADIVINHADOR = 0;
		Constantes.jogadoresJogando = null;
		Constantes.cartasSorteadasComLeitorAdivinhador = null;
		Constantes.NUM_JOGADORES = 0;
		Constantes.numDicasJaClicados = null;
		Constantes.idsCartasSorteadas = null;
		// Rebuilt as a shuffled permutation of 0 to 9, so each hint index appears exactly once.
		// The exibiuMsg flags, ACERTOS_EM_SEQUENCIA and nivel are not reset here.
		Constantes.ordemDicas = new ArrayList<Integer>();
		for (int i = 0; i < 10; i++) {
			Constantes.ordemDicas.add(i);
		}
		Collections.shuffle(Constantes.ordemDicas);
		Constantes.ehCartaDourada = false;
		Constantes.clicouEmErrou = false;
		Constantes.cartaAtual = -1;
		Constantes.fimDoJogo = false;
		Constantes.idJogo = -1;
	}
	
	/**
	 * Scans the first 500 cards and skips ids that have no map entry. Only ACERTOU cards earn
	 * points. Golden cards are counted whatever their situation.
	 */
	public static void calcularEstatistica(Context cxt) {
			
		int numeroAcertos = 0;
		int numeroErros = 0;
		int numeroJogadas = 0;
		int numeroDouradas = 0;
		int totalPontosConquistados = 0;
		int mediaPontosPorIdentidade = 0;
		int mediaAcerto = 0;
		int idCarta;
		int pontos;
		CartaIndividual cartaIndividual;
		for (int i = 0; i < 500; i++) {
			idCarta = cartasIndividual.get(i);
			cartaIndividual = mapCartasIndividual.get(idCarta);			
			if (cartaIndividual != null) {
				pontos = 0;
				if (SituacaoCarta.ACERTOU.equals(cartaIndividual.getSituacaoCarta())) {
					numeroAcertos++;
					pontos = getValendoTantosPontos(cartaIndividual.getNumeroDicasUsadas(), cartaIndividual.isEhDourada());
					// Only hits and misses count as plays. Cards with no result are left out of
					// both averages.
					numeroJogadas++;
				} else if (SituacaoCarta.ERROU.equals(cartaIndividual.getSituacaoCarta())) {
					numeroErros++;
					numeroJogadas++;	
				}
				if (cartaIndividual.isEhDourada()) {
					numeroDouradas++;
				}
				totalPontosConquistados += pontos;
			}
		}
		// Guards against division by zero when nothing has been played. Integer division
		// truncates, so 2 hits in 3 plays shows 66%.
		if (numeroJogadas != 0) {
			mediaPontosPorIdentidade = totalPontosConquistados/numeroJogadas;
			mediaAcerto = (numeroAcertos*100)/numeroJogadas;
		}
		// Argument order must match the placeholders in estatisticaDetalhada. The hit rate and the
		// streak are passed as strings.
		String estatistica = String.format(cxt.getResources().getString(R.string.estatisticaDetalhada), numeroAcertos, numeroErros, numeroDouradas, mediaAcerto+"%", mediaPontosPorIdentidade, totalPontosConquistados, ACERTOS_EM_SEQUENCIA+"");		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
		builder.setTitle(cxt.getResources().getString(R.string.estatistica));
		builder.setIcon(cxt.getResources().getDrawable(R.drawable.action_about));
		builder.setMessage(estatistica)
				.setPositiveButton(cxt.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
					}
 		
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
