/*
 * Drives the level screens through Robolectric with the real tab shadows. Card results are not
 * played: they are written straight into Constantes.mapCartasIndividual as CartaIndividual
 * entries. Each test starts from reset constants and a freshly opened Mundos. From there it checks
 * the statistics text in each screen's menu, the end-of-level message and offers, the
 * discovered-identities tab, and the end-of-game dialog. Helpers find buttons by their text, read
 * the statistics dialog, give up on a card and count lit stars.
 */
package br.com.pelveno.mini.detectives;

import static br.com.pelveno.mini.detectives.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TableRow;

import com.braletor.detectives.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Estatisticas (job 7), nivel terminado (job 8), identidades descobertas nas abas (job 9) e fim do
 * jogo (job 10), num jogo novo distribuido por Mundos, e as regras em que se apoiam.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AbasReais.Atividade.class, AbasReais.Host.class, AbasReais.Spec.class,
		AbasReais.Sandbox.class })
public class CartasNivelTest {

	// Number of cards in levels 1 to 7 of world 1. Together they hold 5+8+15+20+30+40+7 = 125
	// positions, numbered 0 to 124.
	private static final int[] TAMANHO = { 5, 8, 15, 20, 30, 40, 7 };
	// First position of each level, as the running sum of TAMANHO: 0, 0+5=5, 5+8=13, 13+15=28,
	// 28+20=48, 48+30=78, 78+40=118. Level 7 therefore covers positions 118 to 124.
	private static final int[] INICIO = { 0, 5, 13, 28, 48, 78, 118 };

	private Mundos mundos;

	@Before
	public void jogoNovo() {
		// The constants are reset before Mundos opens, so every test begins from a newly dealt
		// game.
		zerarConstantes();
		mundos = abrir(Mundos.class, new Intent());
	}

	private static Intent fase(int nivel) {
		// Both extras are passed as strings, and the world is always "1".
		return new Intent().putExtra("nivel", nivel + "").putExtra("mundo", "1");
	}

	private static View botao(Activity tela, int texto) {
		// findViewsWithText also returns non-button views that show the same text, so only the
		// first Button is kept. Null means no such button, and the offers test relies on that to
		// show an offer is absent.
		ArrayList<View> achados = new ArrayList<View>();
		tela.getWindow().getDecorView().findViewsWithText(achados, tela.getString(texto),
				View.FIND_VIEWS_WITH_TEXT);
		for (View v : achados) {
			if (v instanceof Button) {
				return v;
			}
		}
		return null;
	}

	private static String nome(int posicao) {
		// Goes from a position to its card id through the dealt order, then asks the country's
		// deck for that card's name.
		return Constantes.getDicasPais().getNomeDica(Constantes.cartasIndividual.get(posicao));
	}

	/** Da a carta da posicao o resultado com as primeiras dicas abertas. */
	private static void resolver(int posicao, SituacaoCarta situacao, int dicas, boolean dourada) {
		// The card gets the first `dicas` entries of getDicas(id), in that order, as its used
		// clues. The score later shown is taken from how many clues it has. The streak counter is
		// left untouched, so tests set it by hand.
		int id = Constantes.cartasIndividual.get(posicao);
		ArrayList<String> usadas = new ArrayList<String>();
		for (int d = 0; d < dicas; d++) {
			usadas.add(Constantes.getDicasPais().getDicas(id)[d]);
		}
		Constantes.mapCartasIndividual.put(id, new CartaIndividual(usadas, id, dourada, situacao));
	}

	/** Escolhe "Estatisticas" no menu da tela e devolve o texto do dialogo. */
	private static String estatistica(Activity tela) {
		RoboMenu menu = new RoboMenu(tela);
		tela.onCreateOptionsMenu(menu);
		MenuItem item = null;
		// If several menu items carry the statistics title, the last one wins. If none does, item
		// stays null.
		for (int i = 0; i < menu.size(); i++) {
			if (tela.getString(R.string.estatistica).equals(menu.getItem(i).getTitle())) {
				item = menu.getItem(i);
			}
		}
		tela.onOptionsItemSelected(item);
		// The title check confirms that the dialog just opened is the statistics one, before its
		// message is read.
		assertEquals("Estatísticas", shadowOf(dialogo()).getTitle());
		return shadowOf(dialogo()).getMessage().toString();
	}

	/** Desiste da carta aberta em ExibirDicas e abre a tela em que ela volta resolvida. */
	private static ExibirDicas desistir(ExibirDicas tela) {
		// Gives up on the card and confirms. The screen then starts a new ExibirDicas for the same
		// card, and that screen is returned.
		tela.findViewById(R.id.btnNaoSeiDesistir).performClick();
		sim();
		return abrir(ExibirDicas.class, shadowOf(tela).getNextStartedActivity());
	}

	private static int estrelas(View linha) {
		int acesas = 0;
		for (int i = 0; i < ((ViewGroup) linha).getChildCount(); i++) {
			View v = ((ViewGroup) linha).getChildAt(i);
			// An ImageView counts only when its drawable was created from R.drawable.star. Image
			// views built from any other resource are skipped.
			if (v instanceof ImageView && ((ImageView) v).getDrawable() != null && shadowOf(
					((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.star) {
				acesas++;
			}
		}
		return acesas;
	}

	@Test
	public void estatisticaNosMenusDasCincoTelas() {
		// With two clues the correct card is worth 90 points. The streak is set separately because
		// resolver does not change it.
		resolver(0, SituacaoCarta.ACERTOU, 2, false);
		Constantes.ACERTOS_EM_SEQUENCIA = 1;
		String esperado = "Acertos: 1\nErros: 0\nCartas douradas: 0\nAproveitamento: 100%\n"
				+ "Média de pontos por identidade: 90\nTotal de pontos: 90\nAcertos seguidos: 1";

		assertEquals(esperado, estatistica(mundos));
		// Walks Mundos, Nivel, TodasCartasNivel and ExibirDicas, then the second tab of
		// AbasJogoIndividual, and expects the same text in each one's menu.
		mundos.findViewById(R.id.idImagemMundo1).performClick();
		Nivel nivel = abrir(Nivel.class, shadowOf(mundos).getNextStartedActivity());
		assertEquals(esperado, estatistica(nivel));
		nivel.findViewById(R.id.idImgagemFaseUm).performClick();
		TodasCartasNivel todas = abrir(TodasCartasNivel.class, shadowOf(nivel).getNextStartedActivity());
		assertEquals(esperado, estatistica(todas));
		// Tag 1 is position 1, the second card of level 1.
		todas.findViewById(R.id.idlayouttodascartas).findViewWithTag(1).performClick();
		ExibirDicas carta = abrir(ExibirDicas.class, shadowOf(todas).getNextStartedActivityForResult().intent);
		assertEquals(esperado, estatistica(carta));
		AbasJogoIndividual abas = abrir(AbasJogoIndividual.class, fase(1));
		abas.getTabHost().setCurrentTab(1);
		// The second tab's activity is reached through the local activity manager, which the real
		// tab shadows populate.
		assertEquals(esperado, estatistica(abas.getLocalActivityManager().getCurrentActivity()));
	}

	@Test
	public void figurasDaEstatistica() {
		// With nothing played, the percentage and the average both read 0.
		assertEquals("Acertos: 0\nErros: 0\nCartas douradas: 0\nAproveitamento: 0%\n"
				+ "Média de pontos por identidade: 0\nTotal de pontos: 0\nAcertos seguidos: 0",
				estatistica(mundos));

		// 80 + 200 (dourada) + erro dourado; a carta sem resultado nao conta como jogada
		resolver(0, SituacaoCarta.ACERTOU, 3, false);
		resolver(130, SituacaoCarta.ACERTOU, 1, true);
		resolver(499, SituacaoCarta.ERROU, 10, true);
		resolver(260, SituacaoCarta.SEM_RESUTADO, 4, false);
		Constantes.ACERTOS_EM_SEQUENCIA = 2;
		// Three cards are played, since the card with no result is left out. Average 280/3 = 93.3
		// is shown as 93, and 2 hits of 3 gives 66.6, shown as 66%. Both missed-golden and
		// hit-golden cards count among golden cards.
		assertEquals("Acertos: 2\nErros: 1\nCartas douradas: 2\nAproveitamento: 66%\n"
				+ "Média de pontos por identidade: 93\nTotal de pontos: 280\nAcertos seguidos: 2",
				estatistica(mundos));
	}

	@Test
	public void nivelTerminadoMostraTextoContinuarECompartilhar() {
		// Positions 0 to 3 are resolved, leaving position 4, the last card of level 1.
		for (int i = 0; i < 4; i++) {
			resolver(i, SituacaoCarta.ACERTOU, 2, false);
		}
		mundos.findViewById(R.id.idImagemMundo1).performClick();
		Nivel nivel = abrir(Nivel.class, shadowOf(mundos).getNextStartedActivity());
		nivel.findViewById(R.id.idImgagemFaseUm).performClick();
		TodasCartasNivel todas = abrir(TodasCartasNivel.class, shadowOf(nivel).getNextStartedActivity());
		// The finished-level text must not appear while one card is still open.
		assertFalse(textos(todas.getWindow().getDecorView()).contains(todas.getString(R.string.explicacaoDescobriuTudo)));

		todas.findViewById(R.id.idlayouttodascartas).findViewWithTag(4).performClick();
		// Giving up records a miss, which still counts as a played card.
		desistir(abrir(ExibirDicas.class, shadowOf(todas).getNextStartedActivityForResult().intent));
		// Passes the screen an activity result by hand, with request code 1. The text checks that
		// follow read the screen after this call.
		shadowOf(todas).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
		String tela = textos(todas.getWindow().getDecorView());
		assertTrue(tela.contains(todas.getString(R.string.explicacaoDescobriuTudo)));
		assertTrue(tela.contains("Mundo 1, nível 1: 5 de 5 cartas jogadas"));

		botao(todas, R.string.explicacaoCompartilheAmigos).performClick();
		Intent escolha = shadowOf(todas).getNextStartedActivity();
		// Sharing goes through a chooser that wraps an ACTION_SEND intent carrying the text.
		assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
		Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		String texto = envio.getStringExtra(Intent.EXTRA_TEXT);
		int nomes = 0;
		for (int i = 0; i < 5; i++) {
			nomes += texto.contains(nome(i)) ? 1 : 0;
		}
		// The text is accepted when it starts with "Descobri " and names at least four of the
		// level's five cards.
		assertTrue(texto, texto.startsWith("Descobri ") && nomes >= 4);

		botao(todas, R.string.continuar).performClick();
		assertTrue(todas.isFinishing());
	}

	/** Sem o nivel, a tela mostra o nivel 1 do mundo 1, mesmo sem o mundo ou com outro mundo. */
	@Test
	public void semNivelMostraONivelUmDoMundoUm() {
		// Neither intent has a level: one has no extras and the other has only world 2. Both must
		// fall back to world 1, level 1, with 0 of 5 played.
		for (Intent it : new Intent[] { new Intent(), new Intent().putExtra("mundo", "2") }) {
			View grade = abrir(TodasCartasNivel.class, it).findViewById(R.id.idlayouttodascartas);
			assertTrue(textos(grade).contains(String.format(mundos.getString(R.string.voce_esta_em), "1", "1", 0, 5)));
			// Tag 125 lies past the last position, and tag 5 is the first card of level 2. Tag 4,
			// the last card of level 1, must be present.
			assertNull(grade.findViewWithTag(125));
			assertNull(grade.findViewWithTag(5));
			assertNotNull(grade.findViewWithTag(4));
		}
	}

	@Test
	public void ofertasDoNivelTerminadoPorNivel() {
		for (int nivel = 1; nivel <= 7; nivel++) {
			// Each pass resolves one more level and keeps the earlier ones, so level n is finished
			// at the moment it is opened.
			for (int i = 0; i < TAMANHO[nivel - 1]; i++) {
				resolver(INICIO[nivel - 1] + i, SituacaoCarta.ERROU, 10, false);
			}
			TodasCartasNivel todas = abrir(TodasCartasNivel.class, fase(nivel));
			// The rating offer appears on levels 1, 4 and 7 (nivel % 3 == 1). The new group game
			// appears on levels 2 and 5.
			assertEquals("nivel " + nivel, nivel % 3 == 1, botao(todas, R.string.rate_app) != null);
			assertEquals("nivel " + nivel, nivel == 2 || nivel == 5, botao(todas, R.string.novoJogoGrupo) != null);
			if (nivel == 2) {
				botao(todas, R.string.novoJogoGrupo).performClick();
				// In this environment the group game button only shows the no-internet toast.
				assertEquals(todas.getString(R.string.explicacaoseminternet), ShadowToast.getTextOfLatestToast());
			}
		}
		// o ultimo nivel compartilha tres nomes no seu proprio texto
		TodasCartasNivel sete = abrir(TodasCartasNivel.class, fase(7));
		botao(sete, R.string.explicacaoCompartilheAmigos).performClick();
		Intent envio = shadowOf(sete).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// Level 7 builds its own share text, which differs from the "Descobri " text of the
		// earlier levels.
		assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith("Terminei o último nível"));

		// depois de avaliar, a oferta nao volta
		botao(sete, R.string.rate_app).performClick();
		// Rating opens an ACTION_VIEW intent and sets CLICLOU_RATE. After that, level 4, which
		// otherwise offers rating, shows no rating button.
		assertEquals(Intent.ACTION_VIEW, shadowOf(sete).getNextStartedActivity().getAction());
		assertTrue(Constantes.CLICLOU_RATE);
		assertNull(botao(abrir(TodasCartasNivel.class, fase(4)), R.string.rate_app));
	}

	@Test
	public void identidadesDescobertasNaSegundaAba() {
		AbasJogoIndividual abas = abrir(AbasJogoIndividual.class, fase(2));
		TabWidget abasVisiveis = abas.getTabHost().getTabWidget();
		assertEquals(2, abasVisiveis.getTabCount());
		// Both labels are expected, each followed by '|' in the joined text.
		assertEquals("Cartas secretas|Descobertas|", textos(abasVisiveis));
		assertTrue(abas.getLocalActivityManager().getCurrentActivity() instanceof TodasCartasNivel);
		abas.getTabHost().setCurrentTab(1);
		Activity descobertas = abas.getLocalActivityManager().getCurrentActivity();
		assertTrue(descobertas instanceof IdentidadesDescobertasIndividual);
		assertTrue(textos(abas.getTabHost().getCurrentView()).contains(abas.getString(R.string.explicacaoNaoDescobriuNada)));

		// Positions 5, 6, 8 and 9 belong to level 2. One clue scores 100, three clues 80, a golden
		// card with seven clues 40×2 = 80, and the missed golden card 0, for a total of 260. The
		// maximum, 600, is 100 for each plain card and 200 for each golden one.
		resolver(5, SituacaoCarta.ACERTOU, 1, false);
		resolver(6, SituacaoCarta.ACERTOU, 3, false);
		resolver(8, SituacaoCarta.ACERTOU, 7, true);
		resolver(9, SituacaoCarta.ERROU, 10, true);
		// Switching to the first tab and back makes the discovered list show the new results.
		abas.getTabHost().setCurrentTab(0);
		abas.getTabHost().setCurrentTab(1);
		View lista = abas.getTabHost().getCurrentView();
		assertTrue(textos(lista).startsWith("260 de 600 pontos|"));
		// Each entry is a position tag, its points and its lit stars. Position 7 has no result, so
		// it must have no row.
		int[][] linhas = { { 5, 100, 3 }, { 6, 80, 2 }, { 8, 80, 1 }, { 9, 0, 0 } };
		for (int[] linha : linhas) {
			TableRow row = (TableRow) lista.findViewWithTag(linha[0]);
			assertEquals(nome(linha[0]) + "|" + linha[1] + "|", textos(row));
			assertEquals(linha[2], estrelas(row));
		}
		assertNull(lista.findViewWithTag(7));

		lista.findViewWithTag(8).performClick();
		Intent it = shadowOf((Activity) abas).getNextStartedActivity();
		assertEquals(ExibirDicas.class.getName(), it.getComponent().getClassName());
		// The card number travels as the string form of the position.
		assertEquals("8", it.getStringExtra("numeroCarta"));
		ExibirDicas carta = abrir(ExibirDicas.class, it);
		assertTrue(texto(carta, R.id.misterioDaCartaIndividual).contains(nome(8)));
	}

	@Test
	public void fimDoJogoUmaVezQuandoAsQuinhentasEstaoResolvidas() {
		// Positions 1 to 499 are resolved, leaving only position 0 of the 500 cards.
		for (int i = 1; i < 500; i++) {
			resolver(i, SituacaoCarta.ACERTOU, 1, false);
		}
		TodasCartasNivel todas = abrir(TodasCartasNivel.class, fase(1));
		todas.findViewById(R.id.idlayouttodascartas).findViewWithTag(0).performClick();
		Intent it = shadowOf(todas).getNextStartedActivityForResult().intent;
		ExibirDicas carta = abrir(ExibirDicas.class, it);
		// While position 0 is still open, no dialog on screen contains the victory text.
		assertFalse(textos(dialogo().getWindow().getDecorView()).contains(carta.getString(R.string.textoVitoria)));

		// Resolving the last card shows the victory text followed by the end-of-game
		// congratulations.
		desistir(carta);
		AlertDialog fim = dialogo();
		assertTrue(fim.isShowing());
		assertTrue(textos(fim.getWindow().getDecorView()).contains(carta.getString(R.string.textoVitoria)
				+ "|" + carta.getString(R.string.parabensfimjogo)));
		sim();
		assertFalse(fim.isShowing());
		abrir(ExibirDicas.class, it);
		// Opening the card again brings up no newer dialog, so the end-of-game dialog appears only
		// once.
		assertSame(fim, dialogo());
	}
}
