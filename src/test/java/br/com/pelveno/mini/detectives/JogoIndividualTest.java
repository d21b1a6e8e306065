/*
 * Exercises single-player mode: a new game from Inicio through Paises and Mundos into Nivel,
 * resuming or restarting a game saved with DatabaseHelper, and how worlds and phases unlock and
 * score. Tests build the static deck Constantes.cartasIndividual either by opening Mundos or with
 * baralhoEmOrdem. They then mark card results in mapCartasIndividual with resolver and read what
 * Mundos and Nivel show, or open when clicked. The tables encode the deck layout: every world
 * takes 125 consecutive positions, split into seven phase blocks of the TAMANHO sizes. Phase f
 * only holds ids from PRIMEIRA_ID[f-1] up to PRIMEIRA_ID[f] - 1.
 */
package br.com.pelveno.mini.detectives;

import static br.com.pelveno.mini.detectives.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;

import com.braletor.detectives.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Jogo individual: novo jogo (Inicio -> Paises -> Mundos -> Nivel), continuar ou recomecar um jogo
 * salvo, e os mundos e fases de Nivel, com as regras em que se apoiam.
 */
@RunWith(RobolectricTestRunner.class)
public class JogoIndividualTest {

	// Cartas de cada fase num mundo, a primeira id de cada fase no baralho, e quantas cartas
	// resolvidas da fase anterior abrem as fases 2 a 7.
	private static final int[] TAMANHO = { 5, 8, 15, 20, 30, 40, 7 };
	/**
	 * Each gap is four times the phase size, one block per world: 21 - 1 = 20 = 4 × 5. The final
	 * 501 closes the range that ends at id 500.
	 */
	private static final int[] PRIMEIRA_ID = { 1, 21, 53, 113, 193, 313, 473, 501 };
	/**
	 * Each minimum is half the phase size rounded down, plus one: 3 of 5, 5 of 8, 8 of 15 and 21
	 * of 40.
	 */
	private static final int[] MINIMO = { 3, 5, 8, 11, 16, 21 };

	/**
	 * This table and the view tables below it are indexed by phase minus one.
	 */
	private static final int[] IMAGEM = { R.id.idImgagemFaseUm, R.id.idImgagemFaseDois,
			R.id.idImgagemFaseTres, R.id.idImgagemFaseQuatro, R.id.idImgagemFaseCinco,
			R.id.idImgagemFaseSeis, R.id.idImgagemFaseSete };
	private static final int[] TEXTO = { R.id.idTextoFaseUm, R.id.idTextoFaseDois,
			R.id.idTextoFaseTres, R.id.idTextoFaseQuatro, R.id.idTextoFaseCinco,
			R.id.idTextoFaseSeis, R.id.idTextoFaseSete };
	private static final int[] COMPLETUDE = { R.id.idtextoCompletudeFaseUm,
			R.id.idtextoCompletudeFaseDois, R.id.idtextoCompletudeFaseTres,
			R.id.idtextoCompletudeFaseQuatro, R.id.idtextoCompletudeFaseCinco,
			R.id.idtextoCompletudeFaseSeis, R.id.idtextoCompletudeFaseSete };
	private static final int[] PONTOS = { R.id.idtextoCompletudeFaseUmPontos,
			R.id.idtextoCompletudeFaseDoisPontos, R.id.idtextoCompletudeFaseTresPontos,
			R.id.idtextoCompletudeFaseQuatroPontos, R.id.idtextoCompletudeFaseCincoPontos,
			R.id.idtextoCompletudeFaseSeisPontos, R.id.idtextoCompletudeFaseSetePontos };
	/**
	 * Phase 1 has no padlock. Its 0 entry is never read, because abre checks padlocks only for
	 * phases above 1.
	 */
	private static final int[] CADEADO = { 0, R.id.idImagemNivel2Cadeado,
			R.id.idImagemNivel3Cadeado, R.id.idImagemNivel4Cadeado, R.id.idImagemNivel5Cadeado,
			R.id.idImagemNivel6Cadeado, R.id.idImagemNivel7Cadeado };
	private static final int[] TITULO = { R.string.textoMundoUm, R.string.textoMundoDois,
			R.string.textoMundoTres, R.string.textoMundoQuatro };

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void limpar() {
		// Also called in the middle of tests after saving, so the game restarts from empty state
		// while the database keeps the saved game.
		zerarConstantes();
	}

	/** Completude e pontos da fase como Nivel os mostra. */
	private static String fase(Nivel nivel, int fase) {
		return texto(nivel, COMPLETUDE[fase - 1]) + " | " + texto(nivel, PONTOS[fase - 1]);
	}

	/**
	 * Clica a imagem e o texto da fase; diz se ambos abriram TodasCartasNivel dessa fase e mundo.
	 * O cadeado da fase fica a vista so quando nada abre.
	 */
	private static boolean abre(Nivel nivel, int fase) {
		int aberturas = 0;
		for (int id : new int[] { IMAGEM[fase - 1], TEXTO[fase - 1] }) {
			nivel.findViewById(id).performClick();
			// getNextStartedActivity removes the intent it returns, so each click is checked only
			// against what that click started.
			Intent it = shadowOf(nivel).getNextStartedActivity();
			if (it != null) {
				assertEquals(TodasCartasNivel.class.getName(), it.getComponent().getClassName());
				assertEquals(fase + "", it.getStringExtra("nivel"));
				assertEquals(nivel.getMundo(), it.getStringExtra("mundo"));
				aberturas++;
			}
		}
		// The image and the text must agree: both open the phase or neither does.
		assertTrue(aberturas == 0 || aberturas == 2);
		if (fase > 1) {
			assertEquals(aberturas == 0, nivel.findViewById(CADEADO[fase - 1]).getVisibility() == View.VISIBLE);
		}
		return aberturas == 2;
	}

	private Nivel nivel(String mundo) {
		return Robolectric.buildActivity(Nivel.class, new Intent(app, Nivel.class).putExtra("mundo", mundo))
				.setup().get();
	}

	/** Baralho 1..500 em ordem: a posicao de cada carta e a sua id menos um. */
	private static void baralhoEmOrdem() {
		// Appends to the list, so the list must be empty first for position i - 1 to hold id i.
		for (int i = 1; i <= 500; i++) {
			Constantes.cartasIndividual.add(i);
		}
	}

	/** Posicao em cartasIndividual da primeira carta da fase no mundo. */
	private static int posicao(int mundo, int fase) {
		// Worlds start 125 positions apart, and the sizes of the earlier phases are added. For
		// example, world 2, phase 3 starts at 125 + 5 + 8 = 138.
		int inicio = (mundo - 1) * 125;
		for (int f = 1; f < fase; f++) {
			inicio += TAMANHO[f - 1];
		}
		return inicio;
	}

	/** Da resultado as primeiras qtde cartas da fase no mundo. */
	private static void resolver(int mundo, int fase, int qtde, SituacaoCarta situacao, boolean dourada,
			int dicas) {
		int inicio = posicao(mundo, fase);
		for (int i = inicio; i < inicio + qtde; i++) {
			int id = Constantes.cartasIndividual.get(i);
			ArrayList<String> usadas = new ArrayList<String>();
			for (int d = 0; d < dicas; d++) {
				// The card's first dicas hints, in stored order, become its used hints. A dicas of
				// 0 gives an empty list.
				usadas.add(Constantes.getDicasPais().getDicas(id)[d]);
			}
			// put replaces any earlier entry for the same card, so a later call can overwrite the
			// first cards of a block.
			Constantes.mapCartasIndividual.put(id, new CartaIndividual(usadas, id, dourada, situacao));
		}
	}

	/**
	 * Clica a imagem e o texto de cada mundo e diz quantos abrem Nivel desse mundo; o cadeado fica
	 * a vista nos que nada abre.
	 */
	private static int abertos(Mundos mundos) {
		// Each row lists a world's image, text and padlock view. World 1 has no padlock, marked 0.
		int[][] ids = { { R.id.idImagemMundo1, R.id.idTextoMundoUm, 0 },
				{ R.id.idImagemMundo2, R.id.idTextoMundoDois, R.id.idImagemMundo2Cadeado },
				{ R.id.idImagemMundo3, R.id.idTextoMundoTres, R.id.idImagemMundo3Cadeado },
				{ R.id.idImagemMundo4, R.id.idTextoMundoQuatro, R.id.idImagemMundo4Cadeado } };
		int abertos = 0;
		for (int m = 0; m < 4; m++) {
			int aberturas = 0;
			for (int v = 0; v < 2; v++) {
				mundos.findViewById(ids[m][v]).performClick();
				Intent it = shadowOf(mundos).getNextStartedActivity();
				if (it != null) {
					assertEquals(Nivel.class.getName(), it.getComponent().getClassName());
					assertEquals(m + 1 + "", it.getStringExtra("mundo"));
					aberturas++;
				}
			}
			assertTrue(aberturas == 0 || aberturas == 2);
			if (m > 0) {
				assertEquals(aberturas == 0, mundos.findViewById(ids[m][2]).getVisibility() == View.VISIBLE);
			}
			// Two openings, one by the image and one by the text, count as one open world.
			abertos += aberturas / 2;
		}
		return abertos;
	}

	@Test
	public void novoJogoEscolhePaisDaAsCartasEAbreMundoUm() {
		Inicio inicio = Robolectric.buildActivity(Inicio.class).setup().get();
		inicio.findViewById(R.id.novoJogo).performClick();
		// A new individual game must not carry the group flag.
		assertFalse(shadowOf(inicio).peekNextStartedActivity().getBooleanExtra("grupo", true));
		Paises paises = abrir(inicio, Paises.class);

		Gallery galeria = (Gallery) paises.findViewById(R.id.gallery);
		// Gallery item 1 is the country whose upper-cased Brasil name appears in the confirmation.
		galeria.performItemClick(galeria.getAdapter().getView(1, null, galeria), 1, 1);
		assertTrue(textos(dialogo().getWindow().getDecorView()).contains(
				String.format(app.getString(R.string.certeza_pais_escolhido), app.getString(R.string.brasil).toUpperCase())));
		tocar(AlertDialog.BUTTON_NEGATIVE);
		// Answering no leaves no country selected (-1) and keeps Paises open without starting
		// anything.
		assertEquals(-1, Constantes.PAIS_SELECIONADO);
		assertFalse(paises.isFinishing());
		assertNull(shadowOf(paises).peekNextStartedActivity());

		galeria.performItemClick(galeria.getAdapter().getView(1, null, galeria), 1, 1);
		sim();
		assertEquals(1, Constantes.PAIS_SELECIONADO);
		// After yes, country 1 is selected and Mundos starts as a new game rather than a
		// continuation.
		assertFalse(shadowOf(paises).peekNextStartedActivity().getBooleanExtra("continuarJogo", true));
		Mundos mundos = abrir(paises, Mundos.class);
		// Opening Mundos fills the deck with 500 cards and shows the welcome dialog.
		assertEquals(500, Constantes.cartasIndividual.size());
		assertTrue(textos(dialogo().getWindow().getDecorView()).contains(app.getString(R.string.bemVindoIndividual)));
		assertFalse(mundos.isFinishing());
		// With no results yet, only world 1 opens.
		assertEquals(1, abertos(mundos));
		mundos.findViewById(R.id.idImagemMundo1).performClick();

		Nivel nivel = abrir(mundos, Nivel.class);
		assertEquals("1", nivel.getMundo());
		assertEquals(app.getString(R.string.textoMundoUm),
				texto(nivel, R.id.textomundoemcimadastelas));
		String semPontos = String.format(app.getString(R.string.pontuacaoTotalIdentificacaoCartas), 0, 0);
		for (int f = 1; f <= 7; f++) {
			// In a fresh game every phase shows 0.0% and 0 of 0 points, and only phase 1 opens.
			assertTrue(fase(nivel, f).endsWith(" 0.0% concluída | " + semPontos));
			assertEquals(f == 1, abre(nivel, f));
		}
	}

	@Test
	public void jogoSalvoContinuaDoBancoOuRecomecaPorPaises() {
		Constantes.PAIS_SELECIONADO = 3;
		Robolectric.buildActivity(Mundos.class, new Intent(app, Mundos.class)).setup();
		resolver(1, 1, 1, SituacaoCarta.ACERTOU, false, 2);
		Constantes.NUMERO_DE_AJUDAS = 4;
		Constantes.ACERTOS_EM_SEQUENCIA = 2;
		List<Integer> baralho = new ArrayList<Integer>(Constantes.cartasIndividual);
		DatabaseHelper helper = new DatabaseHelper(app);
		// salvarJogoIndividual returns 1 here. limpar then wipes the state, so only the database
		// holds the game.
		assertEquals(1, helper.salvarJogoIndividual(helper.getWritableDatabase()));
		helper.close();
		limpar();

		Inicio inicio = Robolectric.buildActivity(Inicio.class).setup().get();
		inicio.findViewById(R.id.novoJogo).performClick();
		// With a saved game present, yes on novoJogo continues it, and Mundos starts with
		// continuarJogo true.
		sim();
		assertTrue(shadowOf(inicio).peekNextStartedActivity().getBooleanExtra("continuarJogo", false));
		Mundos mundos = abrir(inicio, Mundos.class);
		mundos.findViewById(R.id.idImagemMundo1).performClick();
		Nivel nivel = abrir(mundos, Nivel.class);
		// Loading brings back the deck order, the country, NUMERO_DE_AJUDAS and
		// ACERTOS_EM_SEQUENCIA.
		assertEquals(baralho, Constantes.cartasIndividual);
		assertEquals(3, Constantes.PAIS_SELECIONADO);
		assertEquals(4, Constantes.NUMERO_DE_AJUDAS);
		assertEquals(2, Constantes.ACERTOS_EM_SEQUENCIA);
		// One of phase 1's five cards resolved gives 20.0%. A hit with 2 hints scores 90 of the
		// 100 possible.
		assertTrue(fase(nivel, 1).endsWith(" 20.0% concluída | "
				+ String.format(app.getString(R.string.pontuacaoTotalIdentificacaoCartas), 90, 100)));

		inicio.findViewById(R.id.novoJogo).performClick();
		tocar(AlertDialog.BUTTON_NEGATIVE);
		// No on the same prompt restarts the game: the results map is emptied and Paises opens for
		// a new individual game.
		assertTrue(Constantes.mapCartasIndividual.isEmpty());
		Intent it = shadowOf(inicio).peekNextStartedActivity();
		assertFalse(it.getBooleanExtra("grupo", true));
		abrir(inicio, Paises.class);
	}

	/** Voltar em Mundos pergunta se sai; ao sair, oferece gravar o jogo antes. */
	@Test
	public void voltarEmMundosPerguntaEGravaAntesDeSair() {
		Mundos mundos = abrir(Mundos.class, new Intent(app, Mundos.class));
		resolver(1, 1, 1, SituacaoCarta.ACERTOU, false, 1);
		DatabaseHelper helper = new DatabaseHelper(app);
		mundos.onBackPressed();
		sim();
		// Leaving is confirmed with yes. With a card resolved, a second dialog then offers to
		// save, and no finishes without writing a saved game.
		assertEquals(app.getString(R.string.gravarAntesSair), shadowOf(dialogo()).getMessage().toString());
		tocar(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(mundos.isFinishing());
		assertFalse(helper.temJogoGravado(helper.getReadableDatabase()));

		mundos = abrir(Mundos.class, new Intent(app, Mundos.class));
		mundos.onBackPressed();
		// A new Mundos shows a different quit message. Answering no keeps it open, while yes twice
		// finishes it and leaves a saved game.
		assertEquals(app.getString(R.string.certezaSairSemMsgSalvar), shadowOf(dialogo()).getMessage().toString());
		tocar(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(mundos.isFinishing());
		mundos.onBackPressed();
		sim();
		sim();
		assertTrue(mundos.isFinishing());
		assertTrue(helper.temJogoGravado(helper.getReadableDatabase()));
		helper.close();
	}

	/** Um mundo abre em Mundos com mais da metade das 125 cartas do anterior resolvidas: 64, nao 63. */
	@Test
	public void mundoAbreComMaisDaMetadeDoAnterior() {
		Robolectric.buildActivity(Mundos.class, new Intent(app, Mundos.class)).setup();
		for (int f = 1; f <= 4; f++) {
			// Phases 1 to 4 fully resolved as misses cover 5 + 8 + 15 + 20 = 48 of world 1's 125
			// cards.
			resolver(1, f, TAMANHO[f - 1], SituacaoCarta.ERROU, false, 10);
		}
		DatabaseHelper helper = new DatabaseHelper(app);
		Intent continuar = new Intent(app, Mundos.class).putExtra("continuarJogo", true);
		for (int qtde = 15; qtde <= 16; qtde++) {
			resolver(1, 5, qtde, SituacaoCarta.ACERTOU, false, 1);
			helper.salvarJogoIndividual(helper.getWritableDatabase());
			Mundos mundos = abrir(Mundos.class, continuar);
			// 48 + 15 = 63 is not more than half of 125, so only world 1 opens. 48 + 16 = 64 opens
			// world 2 as well.
			assertEquals(qtde - 14, abertos(mundos));
			// Completion is truncated: 63 × 100 / 125 = 50 and 64 × 100 / 125 = 51, shown as 50.0%
			// and 51.0%.
			assertEquals(String.format(app.getString(R.string.textoCompletudeFaseUm), (qtde + 48) * 100 / 125 + ".0%"),
					texto(mundos, R.id.idtextoCompletudeMundoUm));
		}
		helper.close();
	}

	@Test
	public void setasPassamPelosMundosEFaseUmAbreEmCadaUm() {
		baralhoEmOrdem();
		Nivel nivel = nivel("1");
		for (int m = 1; m <= 4; m++) {
			assertEquals(m + "", nivel.getMundo());
			assertEquals(app.getString(TITULO[m - 1]),
					texto(nivel, R.id.textomundoemcimadastelas));
			// The left arrow shows from world 2 on and the right arrow up to world 3. Each press
			// finishes this Nivel, and a new Nivel opens for the next world.
			assertEquals(m > 1, nivel.findViewById(R.id.arrowe).getVisibility() == View.VISIBLE);
			assertEquals(m < 4, nivel.findViewById(R.id.arrowd).getVisibility() == View.VISIBLE);
			// With nothing resolved, phase 1 opens in every world and phase 2 stays locked.
			assertTrue(abre(nivel, 1));
			assertFalse(abre(nivel, 2));
			if (m < 4) {
				nivel.findViewById(R.id.arrowd).performClick();
				assertTrue(nivel.isFinishing());
				nivel = abrir(nivel, Nivel.class);
			}
		}
		for (int m = 3; m >= 1; m--) {
			nivel.findViewById(R.id.arrowe).performClick();
			nivel = abrir(nivel, Nivel.class);
			assertEquals(m + "", nivel.getMundo());
		}
	}

	@Test
	public void baralhoTemCadaIdUmaVezEmBlocosDeFase() {
		Robolectric.buildActivity(Mundos.class, new Intent(app, Mundos.class)).setup();
		List<Integer> cartas = Constantes.cartasIndividual;
		assertEquals(500, cartas.size());
		// A set of the same size as the list shows that no id repeats.
		assertEquals(500, new HashSet<Integer>(cartas).size());
		for (int m = 1; m <= 4; m++) {
			for (int f = 1; f <= 7; f++) {
				int inicio = posicao(m, f);
				for (int i = inicio; i < inicio + TAMANHO[f - 1]; i++) {
					// Every position in a phase block must hold an id from that phase's range, in
					// all four worlds.
					assertTrue(cartas.get(i) >= PRIMEIRA_ID[f - 1] && cartas.get(i) < PRIMEIRA_ID[f]);
				}
			}
		}
		// ordemDicas must hold 10 distinct entries.
		assertEquals(10, new HashSet<Integer>(Constantes.ordemDicas).size());
	}

	@Test
	public void faseAbreComMaisDaMetadeDaAnteriorEPontosSeguemAsCartas() {
		baralhoEmOrdem();
		for (int f = 1; f <= 6; f++) {
			// Each phase gets one card fewer than its minimum, so nothing above phase 1 unlocks
			// yet.
			resolver(2, f, MINIMO[f - 1] - 1, SituacaoCarta.ERROU, false, 10);
		}
		// Uma carta a mais sem resultado em cada fase nao conta.
		for (int f = 1; f <= 6; f++) {
			// The card at the minimum's position is added with no result, because SEM_RESUTADO
			// must not count toward unlocking.
			int id = Constantes.cartasIndividual.get(posicao(2, f) + MINIMO[f - 1] - 1);
			Constantes.mapCartasIndividual.put(id, new CartaIndividual(new ArrayList<String>(), id, false,
					SituacaoCarta.SEM_RESUTADO));
		}
		Nivel nivel = nivel("2");
		for (int f = 2; f <= 7; f++) {
			assertFalse(abre(nivel, f));
		}
		// Phase 3 shows 7 of 15, which is 46.66%, as 46.0%. Phase 6 shows exactly half, 20 of 40,
		// as 50.0% while phase 7 stays locked, so half is not enough.
		assertTrue(fase(nivel, 3).contains(" 46.0% ") && fase(nivel, 6).contains(" 50.0% "));

		for (int f = 1; f <= 6; f++) {
			resolver(2, f, MINIMO[f - 1], SituacaoCarta.ERROU, false, 10);
		}
		// Fase 1: certa com 1 dica (10 de 10), dourada certa com 3 (16 de 20), errada (0 de 10).
		resolver(2, 1, 2, SituacaoCarta.ACERTOU, true, 3);
		// This overwrites the first card again. Phase 1 then holds a hit with 1 hint, a golden hit
		// with 3 hints, and the third card's miss from the loop above.
		resolver(2, 1, 1, SituacaoCarta.ACERTOU, false, 1);
		nivel = nivel("2");
		for (int f = 2; f <= 7; f++) {
			assertTrue(abre(nivel, f));
		}
		// 3 of 5 cards gives 60.0%. Points are 100 + 160 + 0 = 260 out of 100 + 200 + 100 = 400,
		// so a golden card doubles both the score and the maximum.
		assertTrue(fase(nivel, 1).endsWith(" 60.0% concluída | "
				+ String.format(app.getString(R.string.pontuacaoTotalIdentificacaoCartas), 260, 400)));
		// 21 of 40 is 52.5%, truncated to 52.0%. The 21 misses score 0 of 21 × 100 = 2100.
		assertTrue(fase(nivel, 6).endsWith(" 52.0% concluída | "
				+ String.format(app.getString(R.string.pontuacaoTotalIdentificacaoCartas), 0, 2100)));
		// Results in world 2 leave world 1's phase 1 at 0.0%.
		assertTrue(fase(nivel("1"), 1).contains(" 0.0% "));
	}

	@Test
	public void jogoSalvoVoltaDoBancoComoFoiGravado() {
		DatabaseHelper helper = new DatabaseHelper(app);
		// The database starts with no saved game.
		assertFalse(helper.temJogoGravado(helper.getReadableDatabase()));
		baralhoEmOrdem();
		Collections.shuffle(Constantes.cartasIndividual);
		Constantes.PAIS_SELECIONADO = 5;
		resolver(1, 1, 1, SituacaoCarta.ACERTOU, true, 3);
		resolver(1, 2, 2, SituacaoCarta.ERROU, false, 10);
		resolver(1, 3, 1, SituacaoCarta.SEM_RESUTADO, false, 0);
		Constantes.NUMERO_DE_AJUDAS = 4;
		Constantes.ACERTOS_EM_SEQUENCIA = 7;
		assertEquals(1, helper.salvarJogoIndividual(helper.getWritableDatabase()));
		// Saving a second time also returns 1.
		assertEquals(1, helper.salvarJogoIndividual(helper.getWritableDatabase()));
		List<Integer> cartas = Constantes.cartasIndividual;
		List<Integer> ordem = Constantes.ordemDicas;
		String mapa = "";
		// Map entries are written in iteration order, so the loaded map must match both in entries
		// and in order.
		for (CartaIndividual c : Constantes.mapCartasIndividual.values()) {
			mapa += c.getId() + " " + c.getSituacaoCarta() + " " + c.isEhDourada() + " " + c.getDicas() + "\n";
		}
		limpar();

		// After the wipe only the database has the game. Loading restores the deck, hint order,
		// card results, country, NUMERO_DE_AJUDAS and ACERTOS_EM_SEQUENCIA.
		assertTrue(helper.temJogoGravado(helper.getReadableDatabase()));
		helper.carregarJogoIndividual(helper.getReadableDatabase());
		assertEquals(cartas, Constantes.cartasIndividual);
		assertEquals(ordem, Constantes.ordemDicas);
		String lido = "";
		for (CartaIndividual c : Constantes.mapCartasIndividual.values()) {
			lido += c.getId() + " " + c.getSituacaoCarta() + " " + c.isEhDourada() + " " + c.getDicas() + "\n";
		}
		assertEquals(mapa, lido);
		assertEquals(5, Constantes.PAIS_SELECIONADO);
		assertEquals(4, Constantes.NUMERO_DE_AJUDAS);
		assertEquals(7, Constantes.ACERTOS_EM_SEQUENCIA);
		helper.close();
	}
}
