/*
 * Plays group rounds through the real screens: Jogadores builds the player list, MainActivity
 * hosts four tabs, and Carta runs each round by asking for SortearLeitor, which opens PreLeitor
 * before the card is drawn. All game state lives in the static Constantes, which each test resets
 * before it starts. Results from activities started inside a tab are handed back by hand through
 * ActivityGroup, and the main looper is idled after each step so posted work and started
 * activities can be seen. The tall screen qualifier lets the hint list lay out all ten rows at
 * once.
 */
package br.com.pelveno.mini.detectives;

import static br.com.pelveno.mini.detectives.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.braletor.detectives.PreLeitor;
import com.braletor.detectives.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * O jogo em grupo: os jogadores (Jogadores), as abas de MainActivity e uma rodada (SortearLeitor,
 * PreLeitor, Carta e as dicas de MyAdpater), mais as regras da vez e do sorteio das cartas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp", shadows = { AbasReais.Atividade.class, AbasReais.Host.class,
		AbasReais.Spec.class, AbasReais.Sandbox.class })
public class RodadaGrupoTest {

	// Kept from abrirJogo so abrirSorteio and devolver can reach the tab host and the activity
	// that started the draw.
	private MainActivity main;

	@Before
	public void zerar() {
		zerarConstantes();
	}

	@After
	public void baralhoInteiro() {
		// The last test lowers the deck to 402 cards; restoring 500 keeps that value out of later
		// tests that share the static field.
		Constantes.numeroTotalCartas = 500;
	}

	private static Intent proxima(Activity tela) {
		// Idles first so activities started from posted work are already recorded.
		ocioso();
		return shadowOf(tela).getNextStartedActivity();
	}

	private static String nome(int posicao) {
		// Players are numbered from 1 in LEITOR and ADIVINHADOR, hence the minus one for the list
		// index.
		return Constantes.jogadoresJogando.get(posicao - 1).getNome();
	}

	/** MainActivity como Jogadores a abre: cada nome sob a chave da cor do seu avatar. */
	private Carta abrirJogo(String... chavesENomes) {
		// -1 for jogoGravado starts a new game rather than loading one.
		Intent it = new Intent().putExtra("jogoGravado", -1);
		for (int i = 0; i < chavesENomes.length; i += 2) {
			it.putExtra(chavesENomes[i], chavesENomes[i + 1]);
		}
		Constantes.NUM_JOGADORES = chavesENomes.length / 2;
		main = abrir(MainActivity.class, it);
		// The first tab's current activity is Carta, which has already requested the reader draw.
		return (Carta) main.getCurrentActivity();
	}

	/** O que o sistema faz com o resultado pedido pela aba: entrega-o pelo id dela (a tag). */
	private void devolver(Activity aberta, int pedido) {
		// Calls the hidden dispatchActivityResult with the current tab's tag as the id, as the
		// system would for an activity started inside that tab, so Carta's onActivityResult runs
		// with the request code given.
		ReflectionHelpers.callInstanceMethod(ActivityGroup.class, main, "dispatchActivityResult",
				from(String.class, main.getTabHost().getCurrentTabTag()), from(int.class, pedido),
				from(int.class, shadowOf(aberta).getResultCode()),
				from(Intent.class, shadowOf(aberta).getResultIntent()),
				from(ComponentCaller.class, null), from(String.class, "resultado"));
		ocioso();
	}

	/** A tela do sorteio que Carta pediu, com o PreLeitor ja fechado pelo seu botao. */
	private SortearLeitor abrirSorteio() {
		// Carta starts the draw through its parent MainActivity, so the request is read from main.
		IntentForResult pedido = shadowOf((Activity) main).getNextStartedActivityForResult();
		assertEquals(SortearLeitor.class.getName(), pedido.intent.getComponent().getClassName());
		SortearLeitor sortear = abrir(SortearLeitor.class, pedido.intent);
		ocioso();
		// SortearLeitor opens PreLeitor, which must name the current reader before its button
		// closes it.
		PreLeitor pre = abrir(sortear, PreLeitor.class);
		assertEquals(String.format(pre.getString(R.string.novoLeitorPre), nome(Constantes.LEITOR)),
				texto(pre, R.id.novoLeitorSorteadoPre));
		pre.findViewById(R.id.idSortearCartaPre).performClick();
		assertTrue(pre.isFinishing());
		return sortear;
	}

	private void sortearEIniciar(SortearLeitor sortear) {
		sortear.findViewById(R.id.idSortearCarta).performClick();
		sortear.findViewById(R.id.idIniciar).performClick();
		assertTrue(sortear.isFinishing());
		// Request code 2 is what Carta gets back once the card is drawn and started.
		devolver(sortear, 2);
	}

	/** Abre a dica da linha e devolve o dialogo que a mostra. */
	private static AlertDialog abrirDica(Carta carta, int linha) {
		View v = ((ListView) carta.findViewById(R.id.dicas)).getChildAt(linha);
		// Even rows are opened by the hint number and odd rows by the hint text, so both click
		// targets are covered.
		v.findViewById(linha % 2 == 0 ? R.id.idNumeroDica : R.id.idDicaNaCarta).performClick();
		return dialogo();
	}

	@Test
	public void novoJogoEmGrupoAbreAsQuatroAbas() {
		// Follows the full new group game path: Inicio, country gallery, Jogadores, MainActivity.
		Inicio inicio = abrir(Inicio.class, new Intent());
		inicio.findViewById(R.id.novoJogoGrupo).performClick();
		Intent itPaises = proxima(inicio);
		assertTrue(itPaises.getBooleanExtra("grupo", false));
		Paises paises = abrir(Paises.class, itPaises);
		Gallery galeria = (Gallery) paises.findViewById(R.id.gallery);
		// Picks the first gallery item; the "yes" confirms the country and starts Jogadores.
		galeria.performItemClick(galeria.getChildAt(0), 1, 1);
		sim();
		Jogadores jogadores = abrir(Jogadores.class, proxima(paises));

		Spinner avatares = (Spinner) jogadores.findViewById(R.id.spinner_img);
		EditText nome = (EditText) jogadores.findViewById(R.id.digiteJogadorUm);
		View adicionar = jogadores.findViewById(R.id.adicionarJogador);
		LinearLayout tabela = (LinearLayout) jogadores.findViewById(R.id.idTableJogadores);
		// A name of spaces only is rejected with a toast and adds no row.
		nome.setText("  ");
		adicionar.performClick();
		assertEquals(jogadores.getString(R.string.escolhaonomedojogar), ShadowToast.getTextOfLatestToast());
		assertEquals(0, tabela.getChildCount());

		nome.setText("Ana");
		// Avatar position 2 is red; once Ana takes it, it disappears from the spinner, leaving 6
		// choices.
		avatares.setSelection(2);
		ocioso();
		adicionar.performClick();
		assertEquals("Ana|", textos(tabela));
		assertEquals(6, avatares.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			assertFalse(avatares.getAdapter().getItem(i).equals("R.drawable.avatar_red"));
		}
		jogadores.findViewById(R.id.fimNomes).performClick();
		// With a single player, finishing only shows a dialog and starts nothing.
		assertTrue(dialogo().isShowing());
		assertNull(proxima(jogadores));

		nome.setText("Bia");
		ocioso();
		adicionar.performClick();
		jogadores.findViewById(R.id.fimNomes).performClick();
		Intent itJogo = proxima(jogadores);
		assertEquals("Bia", itJogo.getStringExtra("jogador1"));
		// Bia keeps the first avatar, so she goes under "jogador1", while Ana's red avatar puts
		// her under "jogador3".
		assertEquals("Ana", itJogo.getStringExtra("jogador3"));
		assertTrue(jogadores.isFinishing());

		main = abrir(MainActivity.class, itJogo);
		Class<?>[] abas = { Carta.class, Pontuacao.class, Ranking.class, HistoricoCartas.class };
		for (int i = 0; i < abas.length; i++) {
			main.getTabHost().setCurrentTab(i);
			assertEquals(abas[i], main.getCurrentActivity().getClass());
		}
		assertEquals(2, Constantes.jogadoresJogando.size());
		assertEquals("Bia", nome(1));
		// Players are ordered by key number, so Bia is first and Ana second with color 2.
		assertEquals(2, Constantes.jogadoresJogando.get(1).getCor());
	}

	@Test
	public void rodadaAteQuemAcertou() {
		Carta carta = abrirJogo("jogador1", "Ana", "jogador2", "Bia", "jogador4", "Caio");
		assertEquals(3, Constantes.jogadoresJogando.size());
		assertEquals(3, Constantes.jogadoresJogando.get(2).getCor());
		SortearLeitor sortear = abrirSorteio();
		// Starting before drawing a card shows a dialog and leaves the screen open.
		sortear.findViewById(R.id.idIniciar).performClick();
		assertTrue(dialogo().isShowing());
		assertFalse(sortear.isFinishing());
		sortearEIniciar(sortear);
		String[] dicas = Constantes.getDicasPais().getDicas(Constantes.cartaAtual);
		// Index 10 of the card's data is the name shown after the draw and index 12 the
		// difficulty.
		assertEquals(dicas[10], texto(sortear, R.id.textoDicaSorteada));
		assertEquals(String.format(sortear.getString(R.string.dificuldade), dicas[12]),
				texto(sortear, R.id.niveldedificuldade));

		int leitor = Constantes.LEITOR;
		assertTrue(Constantes.ADIVINHADOR != leitor);
		assertEquals(String.format(carta.getString(R.string.pergunteADica), nome(leitor),
				nome(Constantes.ADIVINHADOR)), texto(carta, R.id.playerPlaying));
		ListView lista = (ListView) carta.findViewById(R.id.dicas);
		assertTrue(lista.getAdapter() instanceof MyAdpater);
		assertEquals(10, lista.getChildCount());
		for (int i = 0; i < 10; i++) {
			// Each list row shows the hint with its first three characters left out.
			assertEquals(dicas[i].substring(3), ((TextView) lista.getChildAt(i).findViewById(R.id.idDicaNaCarta)).getText().toString());
		}

		AlertDialog dica = abrirDica(carta, 0);
		String mostra = textos(shadowOf(dica).getView());
		assertTrue(mostra, mostra.contains(String.format(carta.getString(R.string.valordacartanarodada), "100")));
		assertTrue(mostra, mostra.contains(dicas[0]));
		int adivinhador = Constantes.ADIVINHADOR;
		// Opening another hint before answering the current one returns the same dialog and a
		// toast naming the guesser.
		assertTrue(abrirDica(carta, 1) == dica);
		assertEquals(String.format(carta.getString(R.string.impedirProximaDicaSemErrou), nome(adivinhador)),
				ShadowToast.getTextOfLatestToast());
		// "No" passes the turn to another player who is neither the previous guesser nor the
		// reader.
		tocar(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(Constantes.ADIVINHADOR != adivinhador && Constantes.ADIVINHADOR != leitor);
		assertEquals(nome(Constantes.ADIVINHADOR), texto(carta, R.id.adivinhador));

		dica = abrirDica(carta, 1);
		assertTrue(textos(shadowOf(dica).getView()).contains(String.format(carta.getString(R.string.valordacartanarodada), "90")));
		// "Yes" opens the choice of who got it right, which lists the two players other than the
		// reader.
		sim();
		AlertDialog quem = dialogo();
		RadioGroup opcoes = (RadioGroup) ((ScrollView) ((ViewGroup) shadowOf(quem).getView()).getChildAt(1)).getChildAt(0);
		assertEquals(2, opcoes.getChildCount());
		assertFalse(textos(opcoes).contains(nome(leitor)));
		// Confirming with nothing chosen keeps the dialog open and shows a toast.
		sim();
		assertEquals(carta.getString(R.string.escolhaOAcertadorLista), ShadowToast.getTextOfLatestToast());
		assertTrue(quem.isShowing());
		// Radio ids are zero-based player indexes, so the second option's id plus one is the
		// player number.
		int acertador = opcoes.getChildAt(1).getId() + 1;
		assertEquals(carta.getResources().getColor(Jogador.getColorById(Constantes.jogadoresJogando.get(acertador - 1).getCor())),
				((TextView) opcoes.getChildAt(1)).getCurrentTextColor());
		opcoes.check(opcoes.getChildAt(1).getId());
		sim();
		Intent ganhou = proxima(carta);
		assertEquals(Ganhou.class.getName(), ganhou.getComponent().getClassName());
		assertEquals("acertou", ganhou.getStringExtra("resultadoFinal"));
		// Two hints were opened before the right answer, so Ganhou is told two cards.
		assertEquals(2, ganhou.getIntExtra("quantasCartas", 0));
		// The player who got it right becomes the guesser.
		assertEquals(acertador, Constantes.ADIVINHADOR);
	}

	/** A vez passa ao jogador seguinte, volta ao primeiro depois do ultimo e pula o leitor. */
	@Test
	public void vezDoAdivinhadorEDoLeitorAteDezDicasSemAcerto() {
		Carta carta = abrirJogo("jogador1", "Ana", "jogador2", "Bia", "jogador3", "Caio", "jogador4", "Davi");
		sortearEIniciar(abrirSorteio());
		int leitor = Constantes.LEITOR;
		for (int i = 0; i < 10; i++) {
			// Next guesser is the next number, wrapping after 4 and skipping the reader: with
			// reader 2 and guesser 1, 1 % 4 + 1 = 2 is the reader, so 2 % 4 + 1 = 3.
			int esperado = Constantes.ADIVINHADOR % 4 + 1;
			esperado = esperado == leitor ? esperado % 4 + 1 : esperado;
			assertTrue(Constantes.ADIVINHADOR != leitor);
			AlertDialog dica = abrirDica(carta, i);
			Intent aberta = proxima(carta);
			// No hint before the tenth may start Ganhou.
			assertTrue(aberta == null || !aberta.getComponent().getClassName().equals(Ganhou.class.getName()));
			tocar(AlertDialog.BUTTON_NEGATIVE);
			assertEquals(esperado, Constantes.ADIVINHADOR);
			assertEquals(nome(esperado), texto(carta, R.id.adivinhador));
		}
		Intent ganhou = proxima(carta);
		assertEquals(Ganhou.class.getName(), ganhou.getComponent().getClassName());
		assertEquals("errou", ganhou.getStringExtra("resultadoFinal"));
		// Ten wrong answers end the round with "errou" and ten cards.
		assertEquals(10, ganhou.getIntExtra("quantasCartas", 0));

		for (int i = 0; i < 4; i++) {
			// Each new SortearLeitor advances the reader by one, wrapping from 4 back to 1.
			int proximo = Constantes.LEITOR % 4 + 1;
			SortearLeitor sortear = abrir(SortearLeitor.class, new Intent());
			assertEquals(proximo, Constantes.LEITOR);
			assertEquals(String.format(sortear.getString(R.string.novoLeitor), nome(proximo)),
					texto(sortear, R.id.novoLeitorSorteado));
		}

		// Girar o aparelho nao passa a vez do leitor nem reabre o PreLeitor.
		ActivityController<SortearLeitor> girando = Robolectric.buildActivity(SortearLeitor.class, new Intent()).setup();
		int leitor2 = Constantes.LEITOR;
		while (proxima(girando.get()) != null) {
		}
		Configuration deitado = new Configuration(girando.get().getResources().getConfiguration());
		deitado.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Recreates the activity as a configuration change does.
		girando.configurationChange(deitado);
		assertEquals(leitor2, Constantes.LEITOR);
		assertNull(proxima(girando.get()));
		assertEquals(String.format(girando.get().getString(R.string.novoLeitor), nome(leitor2)),
				texto(girando.get(), R.id.novoLeitorSorteado));
	}

	/** Na decima dica, "sim" e depois cancelar a escolha de quem acertou tambem acaba a rodada. */
	@Test
	public void cancelarQuemAcertouNaDecimaDicaAcabaARodada() {
		Carta carta = abrirJogo("jogador1", "Ana", "jogador2", "Bia", "jogador3", "Caio");
		sortearEIniciar(abrirSorteio());
		// At the first hint "yes" is followed by cancelling the choice of who got it right; at the
		// other hints "no" answers wrong.
		for (int i = 0; i < 9; i++) {
			abrirDica(carta, i);
			if (i == 0) {
				sim();
			}
			tocar(AlertDialog.BUTTON_NEGATIVE);
		}
		while (proxima(carta) != null) {
		}
		abrirDica(carta, 9);
		sim();
		tocar(AlertDialog.BUTTON_NEGATIVE);
		Intent ganhou = proxima(carta);
		assertEquals(Ganhou.class.getName(), ganhou.getComponent().getClassName());
		assertEquals("errou", ganhou.getStringExtra("resultadoFinal"));
		assertEquals(10, ganhou.getIntExtra("quantasCartas", 0));
	}

	/** Nenhuma carta sai duas vezes; depois da ultima carta do jogo o sorteio so avisa. */
	@Test
	public void sorteioSemRepetirAteOFimDasCartas() {
		abrirJogo("jogador1", "Ana", "jogador2", "Bia");
		SortearLeitor sortear = abrirSorteio();
		List<Integer> antes = new ArrayList<Integer>();
		for (int id = 1; id <= 400; id++) {
			antes.add(id);
		}
		// Marks cards 1 to 400 as drawn, leaving two of the 402 in the deck.
		Constantes.idsCartasSorteadas.addAll(antes);
		Constantes.numeroTotalCartas = 402;
		int nova = sortear.sortearCarta();
		assertFalse(antes.contains(nova));
		assertFalse(Constantes.fimDoJogo);
		sortear.findViewById(R.id.idSortearCarta).performClick();
		assertFalse(antes.contains(Constantes.cartaAtual) || Constantes.cartaAtual == nova);
		assertEquals(Constantes.getDicasPais().getNomeDica(Constantes.cartaAtual), texto(sortear, R.id.textoDicaSorteada));
		assertEquals(402, Constantes.idsCartasSorteadas.size());
		// Drawing the last remaining card marks the end of the game.
		assertTrue(Constantes.fimDoJogo);

		SortearLeitor outro = abrir(SortearLeitor.class, new Intent());
		// With every card drawn the button only shows a toast, is disabled, and draws nothing.
		outro.findViewById(R.id.idSortearCarta).performClick();
		assertEquals(outro.getString(R.string.todasDicasSorteadas), ShadowToast.getTextOfLatestToast());
		assertFalse(outro.findViewById(R.id.idSortearCarta).isEnabled());
		assertEquals(402, Constantes.idsCartasSorteadas.size());
	}
}
