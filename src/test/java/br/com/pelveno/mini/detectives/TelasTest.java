/*
 * Opens the instruction, full-version and store-link screens and the screens no flow in the game
 * reaches, and checks what each shows and how it closes. abrirDoInicio follows whatever activity
 * an Inicio button starts. linkDaLoja checks a store button twice: once to capture its VIEW
 * intent, and once with Robolectric refusing intents that no app can handle, so the screen's
 * fallback toast shows. Ganhou, Carta and TodasCartasNivel need static game state in Constantes
 * before they are built, so the link test fills it step by step.
 */
package br.com.pelveno.mini.detectives;

import static br.com.pelveno.mini.detectives.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.detectives.NovaTelaPrincipal;
import com.braletor.detectives.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * As telas de instrucoes e do jogo completo, os links da loja e as telas que nada no jogo abre.
 */
@RunWith(RobolectricTestRunner.class)
public class TelasTest {

	@Before
	public void limpar() {
		// Every test starts from new-game constants with the hint explanations already marked as
		// seen.
		zerarConstantes();
	}

	/**
	 * Reads an app string by resource id; a different overload from Telas.texto, which reads a
	 * view's text.
	 */
	private String texto(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Abre pelo botao de Inicio a tela que ele inicia. */
	private Activity abrirDoInicio(int botao) throws Exception {
		Activity inicio = Robolectric.buildActivity(Inicio.class).setup().get();
		inicio.findViewById(botao).performClick();
		Intent it = shadowOf(inicio).getNextStartedActivity();
		// Builds whichever activity the button started, found by the class name in the intent.
		return Robolectric.buildActivity(Class.forName(it.getComponent().getClassName())
				.asSubclass(Activity.class), it).setup().get();
	}

	@Test
	public void instrucoesMostramResumoEPassosEVoltam() throws Exception {
		Activity tela = abrirDoInicio(R.id.instrucoes);
		// The explanation is the summary string with a leading newline.
		assertEquals("\n" + texto(R.string.resumo),
				((TextView) tela.findViewById(R.id.textExplicacao)).getText().toString());

		tela.findViewById(R.id.verResumo).performClick();
		AlertDialog dialogo = dialogo();
		String passos = shadowOf(dialogo).getMessage().toString();
		int[][] ordem = { { R.string.Um, R.string.explicacaoComoJogarUm },
				{ R.string.Dois, R.string.explicacaoComoJogarDois },
				{ R.string.DoisUm, R.string.explicacaoComoJogarDoisUm },
				{ R.string.DoisDois, R.string.explicacaoComoJogarDoisDois },
				{ R.string.Tres, R.string.explicacaoComoJogarTres },
				{ R.string.Quatro, R.string.explicacaoComoJogarQuatro },
				{ R.string.Cinco, R.string.explicacaoComoJogarCinco },
				{ R.string.Seis, R.string.explicacaoComoJogarSeis } };
		int desde = 0;
		for (int[] passo : ordem) {
			// Each step must appear after the previous one, so the loop checks order as well as
			// presence.
			int pos = passos.indexOf(texto(passo[0]) + " - " + texto(passo[1]), desde);
			assertTrue(texto(passo[0]), pos >= desde);
			desde = pos + 1;
		}
		// "No" closes the dialog and keeps the instructions screen open.
		tocar(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(!dialogo.isShowing() && !tela.isFinishing());

		tela.findViewById(R.id.voltarInstrucoes).performClick();
		assertTrue(tela.isFinishing());
	}

	@Test
	public void modoCompletoMostraIconesEVolta() throws Exception {
		Activity tela = abrirDoInicio(R.id.modoPago);
		tela.findViewById(R.id.vericones).performClick();
		AlertDialog dialogo = dialogo();
		assertEquals(texto(R.string.todoscones), shadowOf(dialogo).getMessage().toString());
		// "Yes" only closes the icons dialog.
		sim();
		assertTrue(!dialogo.isShowing());

		tela.findViewById(R.id.voltarModoCompleto).performClick();
		assertTrue(tela.isFinishing());
	}

	/**
	 * Cada link da loja envia um ACTION_VIEW para o seu endereco market://; sem app que o abra,
	 * mostra o aviso em vez de quebrar.
	 */
	private void linkDaLoja(Activity tela, View botao, int endereco) {
		// Drains earlier starts so the next read is the intent from this click.
		while (shadowOf(tela).getNextStartedActivity() != null) {
		}
		botao.performClick();
		Intent it = shadowOf(tela).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals(texto(endereco), it.getData().toString());
		assertTrue(it.getData().toString().startsWith("market://"));

		ShadowToast.reset();
		// checkActivities(true) makes startActivity throw for intents no installed app handles;
		// the finally turns it off again even if the click fails.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		try {
			botao.performClick();
		} finally {
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		}
		// The screen catches that failure, shows the toast, starts nothing and stays open.
		assertEquals(texto(R.string.couldnt_launch_market), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tela).getNextStartedActivity());
		assertTrue(!tela.isFinishing());
	}

	private Button botaoComTexto(View v, String texto) {
		if (v instanceof Button && texto.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				// Depth-first search by exact text, for buttons that have no id to look up.
				Button b = botaoComTexto(((ViewGroup) v).getChildAt(i), texto);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	public void linksDaLojaAbremOMercadoOuAvisam() {
		Activity inicio = Robolectric.buildActivity(Inicio.class).setup().get();
		linkDaLoja(inicio, inicio.findViewById(R.id.upgradetelainicial), R.string.enderecojogocompleto);

		// Ganhou, com o que o jogo em grupo lhe passa ao fim de uma rodada acertada.
		Constantes.jogadoresJogando = new ArrayList<Jogador>();
		Constantes.jogadoresJogando.add(new Jogador(-1, 0, "Ana", 0, 0));
		Constantes.jogadoresJogando.add(new Jogador(-1, 0, "Beto", 1, 0));
		Constantes.NUM_JOGADORES = 2;
		Constantes.LEITOR = 1;
		Constantes.ADIVINHADOR = 2;
		Constantes.cartaAtual = 7;
		Intent itGanhou = new Intent(RuntimeEnvironment.getApplication(), Ganhou.class);
		itGanhou.putExtra("quantasCartas", 3);
		itGanhou.putExtra("resultadoFinal", "acertou");
		Activity ganhou = Robolectric.buildActivity(Ganhou.class, itGanhou).setup().get();
		linkDaLoja(ganhou, ganhou.findViewById(R.id.upgradeganhou), R.string.enderecojogocompleto);
		linkDaLoja(ganhou, ganhou.findViewById(R.id.rateJogoCompleto), R.string.enderecoJogoGratis);
		// The rate link also marks that the rating was clicked.
		assertTrue(Constantes.CLICLOU_RATE);

		// Carta ao fim do jogo: a rodada volta de Ganhou (resultado 1) com fimDoJogo marcado.
		Constantes.reiniciarConstantes();
		Intent itCarta = new Intent(RuntimeEnvironment.getApplication(), Carta.class);
		itCarta.putExtra("jogador1", "Ana");
		itCarta.putExtra("jogador2", "Beto");
		Activity carta = Robolectric.buildActivity(Carta.class, itCarta).setup().get();
		Intent sortear = shadowOf(carta).getNextStartedActivity();
		Constantes.fimDoJogo = true;
		// Result 1 from the round with fimDoJogo set makes Carta show the full-version button
		// searched for below.
		shadowOf(carta).receiveResult(sortear, 1, new Intent());
		linkDaLoja(carta, botaoComTexto(carta.findViewById(R.id.idActivityCarta),
				texto(R.string.versaocompleta)), R.string.enderecojogocompleto);

		// TodasCartasNivel do nivel 1 do mundo 1 com as suas 5 cartas jogadas.
		Constantes.CLICLOU_RATE = false;
		// Building Mundos fills cartasIndividual, which the level and NovaTelaPrincipal read.
		Robolectric.buildActivity(Mundos.class, new Intent()).setup();
		for (int i = 0; i < 5; i++) {
			// The first five cards in the list are marked right before the level is opened, so it
			// shows its rate button.
			int id = Constantes.cartasIndividual.get(i);
			Constantes.mapCartasIndividual.put(id,
					new CartaIndividual(new ArrayList<String>(), id, false, SituacaoCarta.ACERTOU));
		}
		Intent itNivel = new Intent(RuntimeEnvironment.getApplication(), TodasCartasNivel.class);
		itNivel.putExtra("nivel", "1");
		itNivel.putExtra("mundo", "1");
		Activity nivel = Robolectric.buildActivity(TodasCartasNivel.class, itNivel).setup().get();
		linkDaLoja(nivel, botaoComTexto(nivel.findViewById(R.id.idlayouttodascartas),
				texto(R.string.rate_app)), R.string.enderecoJogoGratis);
	}

	@Test
	public void telasSemEntradaMostramSeusLayouts() {
		Intent itTela = new Intent(RuntimeEnvironment.getApplication(), NovaTelaPrincipal.class);
		itTela.putExtra("numeroCarta", "3");
		// Before Mundos has filled the cards, NovaTelaPrincipal finishes at once.
		assertTrue(Robolectric.buildActivity(NovaTelaPrincipal.class, itTela).setup().get().isFinishing());

		Robolectric.buildActivity(Mundos.class, new Intent()).setup();
		Activity tela = Robolectric.buildActivity(NovaTelaPrincipal.class, itTela).setup().get();
		LinearLayout ll2 = (LinearLayout) tela.findViewById(R.id.ll2);
		// The extra "3" is an index into cartasIndividual; the screen's first view shows that
		// card's first hint.
		String primeira = Constantes.getDicasPais().getDicas(Constantes.cartasIndividual.get(3))[0];
		assertEquals(primeira, ((TextView) ll2.getChildAt(0)).getText().toString());
		assertTrue(!tela.isFinishing());

		Class<?>[] telas = { EntrarJogadorIndividual.class, GanhouIndividual.class };
		for (Class<?> classe : telas) {
			// Each screen's root is a LinearLayout and its options menu starts with the "ajuda"
			// item.
			Activity a = Robolectric.buildActivity(classe.asSubclass(Activity.class)).setup().get();
			assertTrue(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0) instanceof LinearLayout);
			RoboMenu menu = new RoboMenu(a);
			assertTrue(a.onCreateOptionsMenu(menu));
			assertEquals(texto(R.string.ajuda), menu.getItem(0).getTitle().toString());
		}
	}
}
