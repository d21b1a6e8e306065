/*
 * Drives the group game in Robolectric and checks what players see after each round. novoJogo
 * starts MainActivity with two players and keeps its Carta tab, and rodada plays a round through
 * SortearLeitor and Carta's hint list and returns the Ganhou screen. The tests then check scores,
 * texts, the next round, the score tabs and the champion. Game state lives in static Constantes
 * fields, which are reset before each test; the ganhou helper sets these fields directly to open
 * Ganhou without playing. conteudo flattens a screen into one string, so whole layouts can be
 * compared with contains or endsWith.
 */
package br.com.pelveno.mini.detectives;

import static br.com.pelveno.mini.detectives.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.detectives.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Jogo em grupo: a tela Ganhou ao fim de cada rodada (pontos, textos, dicas, proxima rodada,
 * campeao, salvar, sair) e as abas de placar de MainActivity (Pontuacao, Ranking, HistoricoCartas).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AbasReais.Atividade.class, AbasReais.Host.class, AbasReais.Spec.class, AbasReais.Sandbox.class})
public class GanhouTest {

	// Set only by novoJogo. rodada and aba read it, so a test must call novoJogo before either of
	// them.
	private MainActivity main;
	// The tab activity that is current right after MainActivity's setup. The tests hand it results
	// by calling its onActivityResult directly.
	private Carta carta;

	// Runs before every test so that static game state left by one test cannot change the next.
	@Before
	public void zera() {
		zerarConstantes();
		Constantes.PAIS_SELECIONADO = 1;
	}

	/** Ana (azul) e Bia (vermelho) como Jogadores as passa a MainActivity; a aba Carta abre. */
	private void novoJogo() {
		Constantes.NUM_JOGADORES = 2;
		Intent it = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		it.putExtra("jogoGravado", -1);
		it.putExtra("jogador1", "Ana");
		it.putExtra("jogador3", "Bia");
		main = Robolectric.buildActivity(MainActivity.class, it).setup().get();
		carta = (Carta) main.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Uma rodada como os jogadores a fazem: sorteio do leitor e da carta, as dicas abertas uma a uma
	 * ("nao" passa a vez) e, se acertou, "sim" e quem acertou. Devolve a tela Ganhou aberta.
	 */
	private Ganhou rodada(int dicas, boolean acertou) {
		SortearLeitor sortear = abrir(main, SortearLeitor.class);
		sortear.findViewById(R.id.idSortearCarta).performClick();
		sortear.findViewById(R.id.idIniciar).performClick();
		// SortearLeitor's result goes to carta under request code 2. Ganhou's result is later
		// passed to carta under code 0.
		carta.onActivityResult(2, shadowOf(sortear).getResultCode(), shadowOf(sortear).getResultIntent());
		ListView lista = (ListView) carta.findViewById(R.id.dicas);
		for (int i = 0; i < dicas; i++) {
			lista.getAdapter().getView(i, null, lista).findViewById(R.id.idNumeroDica).performClick();
			// Every opened hint is answered no, except the last hint of a round that acertou,
			// which is answered yes. So rodada(2, true) answers no and then yes, and rodada(10,
			// false) answers no ten times.
			tocar(acertou && i == dicas - 1 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
		}
		if (acertou) {
			AlertDialog quem = dialogo();
			// The guesser option is looked up by the guesser's number minus one and then confirmed
			// with the positive button.
			quem.findViewById(Constantes.ADIVINHADOR - 1).performClick();
			quem.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		return abrir(main, Ganhou.class);
	}

	private static Jogador jogador(int i) {
		// Players are numbered from 1, like LEITOR and ADIVINHADOR, while the list is indexed from
		// 0.
		return Constantes.jogadoresJogando.get(i - 1);
	}

	@Test
	public void ganhouMostraARodadaEChamaAProxima() {
		novoJogo();
		Ganhou ganhou = rodada(2, true);
		Jogador leitor = jogador(Constantes.LEITOR);
		Jogador adivinhador = jogador(Constantes.ADIVINHADOR);
		// With two hints the reader gets 10 and the guesser 90, which is one case of the rule
		// checked in pontosDaRodada.
		assertEquals(10, leitor.getPontos());
		assertEquals(90, adivinhador.getPontos());
		assertEquals(adivinhador.getNome() + " acertou!", texto(ganhou, R.id.fulanoAcetou));
		assertTrue(texto(ganhou, R.id.explicacaoPontuacao).contains("10 pontos lendo e " + adivinhador.getNome() + " ganhou 90"));
		// o texto e a imagem da rodada vem do mesmo nome (textoVitoriaBoa/Ruim), com o nome de quem acertou
		ImageView zuacao = (ImageView) ganhou.findViewById(R.id.imagemZuacao);
		// The drawable's resource entry name is reused to find a string resource of the same name,
		// formatted with the guesser's name. Each image and its text must therefore share a name.
		String nome = ganhou.getResources().getResourceEntryName(shadowOf(zuacao.getDrawable()).getCreatedFromResId());
		int idTexto = ganhou.getResources().getIdentifier(nome, "string", ganhou.getPackageName());
		assertEquals(ganhou.getString(idTexto, adivinhador.getNome()), texto(ganhou, R.id.textoZuacao));

		ganhou.findViewById(R.id.verDicaCompleta).performClick();
		ListAdapter todas = dialogo().getListView().getAdapter();
		String[] dicas = Constantes.getDicasPais().getDicas(Constantes.cartaAtual);
		// The dialog must list the card's hints in their stored order. Only the first 10 are
		// compared.
		for (int i = 0; i < 10; i++) {
			assertEquals(dicas[i], todas.getItem(i));
		}

		ganhou.findViewById(R.id.salvarJogo).performClick();
		Intent salvar = shadowOf(ganhou).getNextStartedActivity();
		assertEquals(CarregarJogo.class.getName(), salvar.getComponent().getClassName());
		// Saving from Ganhou must open CarregarJogo with veioDoInicio false.
		assertFalse(salvar.getBooleanExtra("veioDoInicio", true));

		int leitorAntes = Constantes.LEITOR;
		ganhou.findViewById(R.id.proximaRodada).performClick();
		assertTrue(ganhou.isFinishing());
		carta.onActivityResult(0, shadowOf(ganhou).getResultCode(), shadowOf(ganhou).getResultIntent());
		Intent proxima = shadowOf((Activity) main).peekNextStartedActivity();
		assertEquals(SortearLeitor.class.getName(), proxima.getComponent().getClassName());
		SortearLeitor sortear = Robolectric.buildActivity(SortearLeitor.class, proxima).setup().get();
		// With two players the reader numbers are 1 and 2, so 3 - leitorAntes is the other player.
		// This means the next reader must alternate.
		assertEquals(jogador(3 - leitorAntes).getNome() + " é o novo leitor!", texto(sortear, R.id.novoLeitorSorteado));
	}

	/** Textos e imagens (pelo nome do recurso) de uma tela, em ordem, separados por "|". */
	private static String conteudo(View v) {
		StringBuilder sb = new StringBuilder();
		conteudo(v, sb);
		return sb.toString();
	}

	// Invisible views are skipped together with everything inside them. A TextView, buttons
	// included, adds its text and a '|'. An ImageView with a drawable adds its [entry name] with
	// no separator, and one without a drawable adds nothing. Any other ViewGroup recurses through
	// its children in order. For example, a row holding an avatar image and then a name gives
	// "[avatar_red]    Bia|".
	private static void conteudo(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		} else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			int id = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
			sb.append('[').append(v.getResources().getResourceEntryName(id)).append(']');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				conteudo(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	private Activity aba(int n) {
		// Tab 1 is Pontuacao, tab 2 Ranking and tab 3 HistoricoCartas, as the score test uses
		// them. The activity returned is the one the switch makes current.
		main.getTabHost().setCurrentTab(n);
		Activity a = main.getLocalActivityManager().getCurrentActivity();
		return a;
	}

	@Test
	public void abasDePlacarMostramOJogo() {
		novoJogo();
		Ganhou ganhou = rodada(3, true);
		Jogador leitor = jogador(Constantes.LEITOR);
		Jogador outro = jogador(Constantes.ADIVINHADOR);
		String carta1 = Constantes.getDicasPais().getNomeDica(Constantes.cartaAtual);
		ganhou.onBackPressed();
		carta.onActivityResult(0, shadowOf(ganhou).getResultCode(), shadowOf(ganhou).getResultIntent());
		// Round 1 has three hints and a hit, so the reader gets 20 and the guesser 80. Round 2
		// misses all ten hints.
		rodada(10, false);
		String carta2 = Constantes.getDicasPais().getNomeDica(Constantes.cartaAtual);
		// A miss gives its reader 100, doubled to 200 on a golden card.
		int pontos2 = Constantes.ehCartaDourada ? 200 : 100;
		// Ranking 2 gives this player two stars in the Ranking tab, while the other player, still
		// at ranking 0, shows star_gray.
		leitor.setRanking(2);
		String av1 = "[" + (leitor.getNome().equals("Ana") ? "avatar_blue]" : "avatar_red]");
		String av2 = "[" + (outro.getNome().equals("Ana") ? "avatar_blue]" : "avatar_red]");

		Activity pontuacao = aba(1);
		// Pontuacao orders players by points and adds medals. The other player read the missed
		// second round, so they lead with 80 + pontos2 ahead of 20.
		assertTrue(conteudo(pontuacao.findViewById(android.R.id.content)).contains("|[icon_medal_one]" + av2 + "    "
				+ outro.getNome() + "|" + (80 + pontos2) + "|[icon_medal_two]" + av1 + "    " + leitor.getNome() + "|20|"));
		ViewGroup placar = (ViewGroup) ((ViewGroup) pontuacao.findViewById(android.R.id.content)).getChildAt(0);
		placar.getChildAt(placar.getChildCount() - 1).performClick();
		// The share button is the placar's last child. The started intent wraps the share intent
		// in EXTRA_INTENT, and its text lists the scores in placar order.
		Intent share = shadowOf((Activity) main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Jogo de detetives em grupo! Pontos: " + outro.getNome() + " " + (80 + pontos2) + " e "
				+ leitor.getNome() + " 20", share.getStringExtra(Intent.EXTRA_TEXT));
		Activity ranking = aba(2);
		assertTrue(conteudo(ranking.findViewById(android.R.id.content)).contains("    " + leitor.getNome() + "|" + av1
				+ "[star][star]    " + outro.getNome() + "|" + av2 + "[star_gray]Compartilhar|"));
		Activity historico = aba(3);
		// Each history row shows the round number, card, reader and points, then the guesser and
		// points. The missed round shows "-" and "Ninguém acertou" with 0.
		assertTrue(conteudo(historico.findViewById(android.R.id.content)).contains("|1|  " + carta1 + "|" + av1
				+ leitor.getNome() + "|   20|||" + av2 + outro.getNome() + "|   80|2|  " + carta2 + "|" + av2
				+ outro.getNome() + "|   " + pontos2 + "|||-|Ninguém acertou|   0|"));
		historico.onBackPressed();
		// Leaving the history asks for confirmation, and answering yes finishes it.
		sim();
		assertTrue(historico.isFinishing());
	}

	/** Ganhou aberta como Carta a deixa: Ana (1) le, Bia (2) adivinha a carta 1. */
	private Ganhou ganhou(String resultado, int dicas, boolean dourada, int pontosAna, int pontosBia) {
		Constantes.jogadoresJogando = new ArrayList<Jogador>(Arrays.asList(new Jogador(-1, pontosAna, "Ana", 0, 0),
				new Jogador(-1, pontosBia, "Bia", 2, 0)));
		Constantes.NUM_JOGADORES = 2;
		Constantes.LEITOR = 1;
		Constantes.ADIVINHADOR = 2;
		Constantes.cartaAtual = 1;
		Constantes.ehCartaDourada = dourada;
		// confere reads entry 0 of this list, so opening Ganhou must create the list and record
		// the round in it.
		Constantes.cartasSorteadasComLeitorAdivinhador = null;
		Intent it = new Intent(RuntimeEnvironment.getApplication(), Ganhou.class);
		it.putExtra("quantasCartas", dicas);
		it.putExtra("resultadoFinal", resultado);
		// The round is scored during setup, since confere reads the new points as soon as this
		// returns.
		return Robolectric.buildActivity(Ganhou.class, it).setup().get();
	}

	private static void confere(Ganhou g, int pontosAna, int pontosBia, int adivinhador, String placar) {
		assertEquals(pontosAna, jogador(1).getPontos());
		assertEquals(pontosBia, jogador(2).getPontos());
		CartasSorteadas c = Constantes.cartasSorteadasComLeitorAdivinhador.get(0);
		// The history keeps points divided by 10, so 20 and 80 are stored as 2 and 8. It stores -1
		// as the guesser of a missed round.
		assertEquals(Arrays.asList(1, adivinhador, pontosAna / 10, pontosBia / 10, 1), Arrays.asList(c.getLeitor(),
				c.getAdivinhador(), c.getPontosLeitor(), c.getPontosAdivinhador(), c.getIdCarta()));
		assertEquals(placar, texto(g, R.id.explicacaoPontuacaoPontos));
	}

	@Test
	public void pontosDaRodada() {
		// A hit with n hints gives the reader 10 × (n - 1) and the guesser the rest of 100, so 3
		// hints give 20 and 80. A golden card doubles both, to 40 and 160. Missing all 10 hints
		// gives the reader 100, or 200 when golden, and the guesser 0.
		Ganhou g = ganhou("acertou", 3, false, 0, 0);
		confere(g, 20, 80, 2, "Ana: 0 → 20 pontos\nBia: 0 → 80 pontos");
		assertEquals("Ana ganhou 20 pontos lendo e Bia ganhou 80 pontos adivinhando.", texto(g, R.id.explicacaoPontuacao));
		confere(ganhou("acertou", 3, true, 0, 0), 40, 160, 2,
				"Carta dourada, pontos em dobro!\nAna: 0 → 40 pontos\nBia: 0 → 160 pontos");
		confere(ganhou("errou", 10, false, 0, 0), 100, 0, -1, "Ninguém acertou! Ana, o leitor, ganha 100 pontos: 0 → 100.");
		confere(ganhou("errou", 10, true, 0, 0), 200, 0, -1,
				"Ninguém acertou a carta dourada! Ana, o leitor, ganha 200 pontos: 0 → 200.");
	}

	@Test
	public void campeaoComEmpate() {
		// 6 dicas: 50 pontos a cada um, e os dois chegam a 500
		Ganhou g = ganhou("acertou", 6, false, 450, 450);
		// A tie at 500 shows a toast, ranks both players 1, resets their points to 0, keeps 500 as
		// the highest score and ends the game.
		assertEquals("Temos campeões empatados!\n\n1. Ana Pontos 500\n2. Bia Pontos 500", ShadowToast.getTextOfLatestToast());
		assertTrue(conteudo(g.findViewById(R.id.fimDoJogoRanking)).endsWith(
				"ANA|500|[icon_medal_two][avatar_red]    BIA|500|Campeonatos ganhos|[avatar_blue][star][avatar_red][star]"));
		assertEquals(Arrays.asList(1, 1, 0, 0, 500), Arrays.asList(jogador(1).getRanking(), jogador(2).getRanking(),
				jogador(1).getPontos(), jogador(2).getPontos(), jogador(1).getMaiorPontuacao()));
		assertTrue(Constantes.fimDoJogo);
		// 4 dicas: Ana chega a 500, mas Bia passa a 520 e e a unica campea
		g = ganhou("acertou", 4, false, 470, 450);
		assertEquals("Temos um campeão!\n\n1. Bia Pontos 520", texto(g, R.id.fulanoAcetou));
		assertTrue(conteudo(g.findViewById(R.id.fimDoJogoRanking)).endsWith("Campeonatos ganhos|[avatar_red][star]"));
		assertEquals(Arrays.asList(0, 1, 0, 0), Arrays.asList(jogador(1).getRanking(), jogador(2).getRanking(),
				jogador(1).getPontos(), jogador(2).getPontos()));

		// Quitting asks twice: first yes to leave, then whether to save. Answering no gives result
		// code 3 and finishes Ganhou.
		g.findViewById(R.id.sairJogo).performClick();
		sim();
		assertEquals("Deseja salvar o jogo antes de sair?", shadowOf(dialogo()).getMessage());
		tocar(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, shadowOf(g).getResultCode());
		assertTrue(g.isFinishing());
	}
}
