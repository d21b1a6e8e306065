/*
 * Drives the real screens under Robolectric to save, load, delete and rank group games, then reads
 * the SQLite tables back with raw queries to check what was written. Every test starts from one
 * fixed game that jogoEmAndamento writes into the static Constantes. The helpers open CarregarJogo
 * in save mode, pick a list row by the name it shows, and flatten cursors and view trees into
 * strings for the assertions. Rows written earlier in a test stay in the database, so the row ids
 * in the expected lists count every save made before them in that test.
 */
package br.com.pelveno.mini.detectives;

import static br.com.pelveno.mini.detectives.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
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
import java.util.List;

/**
 * Jogo em grupo salvo: salvar pelo Ganhou (novo nome ou por cima de um jogo da lista, e ao sair),
 * carregar ou excluir pelo Inicio, e o ranking historico; depois as regras em que se apoiam.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AbasReais.Atividade.class, AbasReais.Host.class, AbasReais.Spec.class,
		AbasReais.Sandbox.class })
public class JogoSalvoTest {

	/** O jogo como uma rodada o deixa: tres jogadores, duas cartas tiradas, Ana le e Beto adivinha. */
	@Before
	public void jogoEmAndamento() {
		// Clears the static game state first so nothing from another test leaks in; the last test
		// also calls this method mid-test to get back to the same fixed game.
		zerarConstantes();
		Constantes.PAIS_SELECIONADO = 1;
		ArrayList<Jogador> jogadores = new ArrayList<Jogador>(Arrays.asList(new Jogador(-1, 40, "Ana", 0, 1),
				new Jogador(-1, 70, "Beto", 2, 0), new Jogador(-1, 0, "Caio", 5, 2)));
		// Only Ana gets a record, and 510 is above every score in this game, so each save must
		// keep it rather than lower it to her points.
		jogadores.get(0).setMaiorPontuacao(510);
		ArrayList<CartasSorteadas> cartas = new ArrayList<CartasSorteadas>(Arrays.asList(
				new CartasSorteadas(3, 1, 3, 7, 12), new CartasSorteadas(1, 2, 10, 0, 33)));
		Constantes.preencherConstantes(1, 2, jogadores, cartas, 0, new ArrayList<Integer>(Arrays.asList(12, 33)),
				false, false, -1, -1);
	}

	@Test
	public void salvarPeloGanhouComNomeNovoEAoSair() {
		Constantes.cartaAtual = 57;
		Constantes.idsCartasSorteadas.add(57);
		Intent itGanhou = new Intent(ctx(), Ganhou.class).putExtra("resultadoFinal", "acertou")
				.putExtra("quantasCartas", 4);
		Activity ganhou = Robolectric.buildActivity(Ganhou.class, itGanhou).setup().get();
		ganhou.findViewById(R.id.salvarJogo).performClick();
		// Ganhou starts CarregarJogo for a result; the test builds that screen from the captured
		// intent and later hands the result back by hand with receiveResult.
		Intent it = shadowOf(ganhou).getNextStartedActivityForResult().intent;
		CarregarJogo tela = Robolectric.buildActivity(CarregarJogo.class, it).setup().get();
		assertEquals(View.VISIBLE, tela.findViewById(R.id.layoutJogoSalvarContinuacao).getVisibility());

		// A blank name only shows a toast and keeps the screen open, so nothing is saved yet.
		tela.findViewById(R.id.salvarJogoNovo).performClick();
		assertEquals(ctx().getString(R.string.nomeDoJogoEmBranco), ShadowToast.getTextOfLatestToast());
		assertFalse(tela.isFinishing());
		((EditText) tela.findViewById(R.id.idnomeNovoJogo)).setText("Domingo");
		tela.findViewById(R.id.salvarJogoNovo).performClick();
		assertTrue(tela.isFinishing());
		// Without passing CarregarJogo's result code back, Ganhou would never show the success
		// toast.
		shadowOf(ganhou).receiveResult(it, shadowOf(tela).getResultCode(), null);
		assertEquals(ctx().getString(R.string.salvoSucesso), ShadowToast.getTextOfLatestToast());

		assertEquals(Arrays.asList("Domingo 1 2 " + TextUtils.join(",", Constantes.ordemDicas) + " 1"),
				linhas("SELECT NOME, LEITOR, ADIVINHADOR, ordem, pais FROM JOGO"));
		List<String> jogadores = Arrays.asList("Ana 70 0 1 510", "Beto 140 2 0 140", "Caio 0 5 2 0");
		assertEquals(jogadores, linhas("SELECT NOME, PONTOS, COR, RANKING, maior_pontuacao FROM JOGADORES"));
		// The third row is the played card 57 with reader 1, guesser 2, and 3 and 7 points.
		List<String> cartas = Arrays.asList("3 1 3 7 12", "1 2 10 0 33", "1 2 3 7 57");
		assertEquals(cartas, linhas("SELECT LEITOR, ADIVINHADOR, PONTOS_LEITOR, PONTOS_ADIVINHADOR, idCarta "
				+ "FROM CARTAS_SORTEADAS"));

		// Sair -> sim -> salvar antes? sim -> por cima de "Domingo": salva e deixa o jogo.
		ganhou.findViewById(R.id.sairJogo).performClick();
		// The first "yes" confirms leaving; the second accepts saving before leaving.
		sim();
		sim();
		it = shadowOf(ganhou).getNextStartedActivityForResult().intent;
		tela = Robolectric.buildActivity(CarregarJogo.class, it).setup().get();
		tocar(tela, "Domingo");
		sim();
		assertEquals(ctx().getString(R.string.salvoSucesso), ShadowToast.getTextOfLatestToast());
		shadowOf(ganhou).receiveResult(it, shadowOf(tela).getResultCode(), null);
		assertTrue(ganhou.isFinishing());
		// After saving on exit Ganhou finishes with result code 3.
		assertEquals(3, shadowOf(ganhou).getResultCode());
		assertEquals(1, linhas("SELECT _id FROM JOGO").size());
		assertEquals(jogadores, linhas("SELECT NOME, PONTOS, COR, RANKING, maior_pontuacao FROM JOGADORES"));
	}

	@Test
	public void carregarEExcluirPeloInicio() throws Exception {
		salvarComo("Sabado");
		Thread.sleep(1100);
		Constantes.LEITOR = 3;
		Constantes.PAIS_SELECIONADO = 4;
		salvarComo("Domingo 100%");
		String ordem = Constantes.ordemDicas.toString();
		// Wipes the game and the country so every value checked after loading has to come from the
		// database.
		Constantes.reiniciarConstantes();
		Constantes.PAIS_SELECIONADO = -1;

		Activity inicio = Robolectric.buildActivity(Inicio.class).setup().get();
		inicio.findViewById(R.id.carregarJogoSalvo).performClick();
		Intent itCarregar = shadowOf(inicio).getNextStartedActivity();
		CarregarJogo tela = Robolectric.buildActivity(CarregarJogo.class, itCarregar).setup().get();
		assertEquals(View.GONE, tela.findViewById(R.id.layoutJogoSalvarContinuacao).getVisibility());
		// Both saves are listed, the most recent first.
		assertEquals(Arrays.asList("Domingo 100%", "Sabado"), nomesNaLista(tela));

		tocar(tela, "Domingo 100%");
		sim();
		// Touching a row and confirming starts IrParaJogoCarregado, which fills Constantes from
		// the chosen game.
		Activity ir = Robolectric.buildActivity(IrParaJogoCarregado.class, shadowOf(tela).getNextStartedActivity())
				.setup().get();
		List<String> jogadores = new ArrayList<String>();
		for (Jogador j : Constantes.jogadoresJogando) {
			jogadores.add(j.getNome() + " " + j.getPontos() + " " + j.getCor() + " " + j.getRanking() + " "
					+ j.getMaiorPontuacao());
		}
		assertEquals(Arrays.asList("Ana 40 0 1 510", "Beto 70 2 0 0", "Caio 0 5 2 0"), jogadores);
		assertEquals("[12, 33]", Constantes.idsCartasSorteadas.toString());
		CartasSorteadas carta = Constantes.cartasSorteadasComLeitorAdivinhador.get(1);
		assertEquals("1 2 10 0", carta.getLeitor() + " " + carta.getAdivinhador() + " " + carta.getPontosLeitor()
				+ " " + carta.getPontosAdivinhador());
		assertEquals(ordem, Constantes.ordemDicas.toString());
		assertEquals(4, Constantes.PAIS_SELECIONADO);

		// MainActivity segue do proximo leitor: depois de Caio (3) vem Ana.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(ir).getNextStartedActivity())
				.setup().get();
		// Carta is the activity embedded in MainActivity's first tab, and it asks for the reader
		// draw.
		Activity carta1 = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(carta1 instanceof Carta);
		Activity sorteio = Robolectric.buildActivity(SortearLeitor.class,
				shadowOf(carta1).getNextStartedActivityForResult().intent).setup().get();
		// The saved reader was Caio (3); the draw wraps past the last player to Ana (1).
		assertEquals(String.format(ctx().getString(R.string.novoLeitor), "Ana"), texto(sorteio, R.id.novoLeitorSorteado));

		// Excluir pergunta, apaga o jogo com seus jogadores e cartas, e a lista nao o mostra mais.
		tela = Robolectric.buildActivity(CarregarJogo.class, itCarregar).setup().get();
		tocar(tela, "Domingo 100%");
		// The negative button of the row dialog leads to the delete confirmation, not to a load.
		Telas.tocar(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(String.format(ctx().getString(R.string.certezaExcluir), "Domingo 100%"),
				shadowOf(dialogo()).getMessage().toString());
		sim();
		assertEquals(ctx().getString(R.string.excluidoSucesso), ShadowToast.getTextOfLatestToast());
		// After deleting, CarregarJogo starts a fresh copy of itself to redraw the list, so the
		// check runs on that new copy.
		tela = Robolectric.buildActivity(CarregarJogo.class, shadowOf(tela).getNextStartedActivity()).setup().get();
		assertEquals(Arrays.asList("Sabado"), nomesNaLista(tela));
		// Only game 1 ("Sabado") is left in both child tables, so deleting game 2 also removed its
		// player and card rows.
		assertEquals(Arrays.asList("1"), linhas("SELECT DISTINCT JOGO_FK FROM JOGADORES"));
		assertEquals(Arrays.asList("1"), linhas("SELECT DISTINCT JOGO_FK FROM CARTAS_SORTEADAS"));
	}

	@Test
	public void rankingHistoricoVazioPeloInicio() {
		Activity inicio = abrir(Inicio.class, new Intent());
		inicio.findViewById(R.id.rankingHistorico).performClick();
		Activity ranking = abrir(inicio, RankingHistorico.class);
		View tela = ranking.findViewById(android.R.id.content);
		// With no saved games each table shows its header followed by a placeholder text, then the
		// back button.
		assertEquals(Arrays.asList(ctx().getString(R.string.pontosConquistados),
				ctx().getString(R.string.semPontuacaoAinda), ctx().getString(R.string.campeonatosConquistados),
				ctx().getString(R.string.semCampeoesAinda), ctx().getString(R.string.voltar)),
				textos(tela, new ArrayList<String>()));
		// The back button is found by its text because the screen builds its views in code.
		botaoVoltar(tela).performClick();
		assertTrue(ranking.isFinishing());
	}

	@Test
	public void rankingHistoricoMostraOsCincoMelhoresEmOrdem() {
		String[] nomes = { "Ana", "Beto", "Caio", "Duda", "Eva", "Fabio", "Gil" };
		// Gil (20) and Beto (0) are the two lowest records, so neither is in the top five by
		// points.
		int[] maiores = { 510, 0, 90, 300, 90, 40, 20 };
		int[] campeonatos = { 1, 3, 1, 0, 2, 1, 1 };
		Constantes.jogadoresJogando.clear();
		for (int i = 0; i < nomes.length; i++) {
			// The loop index doubles as avatar color, which textos reads back as the drawable
			// name, e.g. color 0 is avatar_blue.
			Jogador j = new Jogador(-1, 0, nomes[i], i, campeonatos[i]);
			j.setMaiorPontuacao(maiores[i]);
			Constantes.jogadoresJogando.add(j);
		}
		// One save writes all seven players under the game "Copa", which is why every ranking row
		// shows Copa.
		salvarComo("Copa");

		Activity ranking = Robolectric.buildActivity(RankingHistorico.class).setup().get();
		// Tied players come out in reverse order of insertion: Eva before Caio at 90 points, and
		// Gil, Fabio, Caio at one championship with Ana, the first inserted, left out as sixth;
		// Duda with 0 is never shown.
		assertEquals(Arrays.asList(ctx().getString(R.string.pontosConquistados), "Jogador Jogo Pontos",
				"1 avatar_blue Ana Copa 510", "2 avatar_pink Duda Copa 300", "3 avatar_purple Eva Copa 90",
				"4 avatar_red Caio Copa 90", "5 avatar_orange Fabio Copa 40",
				ctx().getString(R.string.campeonatosConquistados), "Jogador Jogo Campeonatos",
				"1 avatar_green Beto Copa 3", "2 avatar_purple Eva Copa 2", "3 avatar_brown Gil Copa 1",
				"4 avatar_orange Fabio Copa 1", "5 avatar_red Caio Copa 1", ctx().getString(R.string.voltar)),
				textos(ranking.findViewById(android.R.id.content), new ArrayList<String>()));
	}

	@Test
	public void salvarNovoOuPorCimaSemDuplicarNemMexerEmOutroJogo() {
		salvarComo("Sabado");
		salvarComo("Domingo");
		String jogos = "SELECT JOGO_FK, _id, NOME, PONTOS, maior_pontuacao FROM JOGADORES ORDER BY JOGO_FK, _id";
		// Each save inserts new player rows: game 1 gets ids 1 to 3 and game 2 ids 4 to 6.
		assertEquals(Arrays.asList("1 1 Ana 40 510", "1 2 Beto 70 0", "1 3 Caio 0 0", "2 4 Ana 40 510",
				"2 5 Beto 70 0", "2 6 Caio 0 0"), linhas(jogos));

		// Carregado e gravado por cima de si mesmo: as mesmas linhas, com o recorde mantido.
		Robolectric.buildActivity(IrParaJogoCarregado.class, new Intent(ctx(), IrParaJogoCarregado.class)
				.putExtra("idJogo", 2).putExtra("leitor", 1).putExtra("adivinhador", 2)).setup();
		// Loading game 2 ("Domingo") puts its players back in Constantes; Ana's points are then
		// raised to 200 to see where the change lands.
		Constantes.jogadoresJogando.get(0).setPontos(200);
		// Saving over the game that was loaded updates its rows in place: ids 4 to 6 stay and Ana
		// shows 200 with her record kept.
		porCima("Domingo");
		// Carregado e gravado por cima de outro jogo: o outro recebe linhas novas, o carregado fica.
		porCima("Sabado");
		// Saving over another game replaces its players with new rows (ids 7 to 9), while game 2
		// keeps ids 4 to 6.
		assertEquals(Arrays.asList("1 7 Ana 200 510", "1 8 Beto 70 0", "1 9 Caio 0 0", "2 4 Ana 200 510",
				"2 5 Beto 70 0", "2 6 Caio 0 0"), linhas(jogos));

		// Um jogo novo de dois jogadores por cima de "Sabado": quem nao joga mais sai, cartas trocadas.
		jogoEmAndamento();
		// Drops Caio and the card with id 33, leaving a two-player game with one card.
		Constantes.jogadoresJogando.remove(2);
		Constantes.cartasSorteadasComLeitorAdivinhador.remove(1);
		porCima("Sabado");
		// Game 1 now has only Ana and Beto (ids 10, 11); Caio's old row for that game is gone and
		// game 2 is untouched.
		assertEquals(Arrays.asList("1 10 Ana 40 510", "1 11 Beto 70 0", "2 4 Ana 200 510", "2 5 Beto 70 0",
				"2 6 Caio 0 0"), linhas(jogos));
		// Card rows are replaced too: game 1 keeps only card 12, while game 2 still has 12 and 33.
		assertEquals(Arrays.asList("1 12", "2 12", "2 33"),
				linhas("SELECT JOGO_FK, idCarta FROM CARTAS_SORTEADAS ORDER BY JOGO_FK, _id"));
		// Saving over existing games never added a JOGO row: still the two games saved first.
		assertEquals(2, linhas("SELECT _id FROM JOGO").size());
	}

	private static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	private static CarregarJogo telaSalvar() {
		// veioDoInicio false opens the screen in save mode, the same as when Ganhou opens it.
		return Robolectric.buildActivity(CarregarJogo.class,
				new Intent(ctx(), CarregarJogo.class).putExtra("veioDoInicio", false)).setup().get();
	}

	// A new name saves straight away with no confirmation dialog.
	private static void salvarComo(String nome) {
		CarregarJogo tela = telaSalvar();
		((EditText) tela.findViewById(R.id.idnomeNovoJogo)).setText(nome);
		tela.findViewById(R.id.salvarJogoNovo).performClick();
	}

	private static void porCima(String nome) {
		// Saving over a listed game needs the row touch and then one "yes".
		tocar(telaSalvar(), nome);
		sim();
	}

	private static void tocar(CarregarJogo tela, String nome) {
		ListView lista = (ListView) tela.findViewById(R.id.ListView01);
		// indexOf gives -1 when the name is not listed, and that position is passed on as is.
		int posicao = nomesNaLista(tela).indexOf(nome);
		// Calls the list's listener directly with a null view, so no layout pass is needed.
		lista.getOnItemClickListener().onItemClick(lista, null, posicao, posicao);
	}

	/** Os nomes que as linhas da lista mostram, cada uma com a sua data. */
	private static List<String> nomesNaLista(CarregarJogo tela) {
		ListView lista = (ListView) tela.findViewById(R.id.ListView01);
		List<String> nomes = new ArrayList<String>();
		for (int i = 0; i < lista.getCount(); i++) {
			// Builds each row through the adapter; every row must also show a non-empty date.
			View linha = lista.getAdapter().getView(i, null, lista);
			assertTrue(((TextView) linha.findViewById(R.id.idDataJogoSalvo)).getText().length() > 0);
			nomes.add(((TextView) linha.findViewById(R.id.idNomeJogoSalvo)).getText().toString());
		}
		return nomes;
	}

	private static List<String> linhas(String sql) {
		// Opens its own helper on each call and closes it at the end, reading whatever the screens
		// have written so far.
		DatabaseHelper helper = new DatabaseHelper(ctx());
		Cursor c = helper.getReadableDatabase().rawQuery(sql, null);
		List<String> linhas = new ArrayList<String>();
		while (c.moveToNext()) {
			// Columns are joined with single spaces into one string per row, e.g. "Ana 70 0 1
			// 510".
			String linha = c.getString(0);
			for (int i = 1; i < c.getColumnCount(); i++) {
				linha += " " + c.getString(i);
			}
			linhas.add(linha);
		}
		c.close();
		helper.close();
		return linhas;
	}

	/** Textos da tela; cada linha de tabela numa so, com a cor do jogador pelo nome do avatar. */
	private static List<String> textos(View v, List<String> textos) {
		if (v instanceof TableRow) {
			String linha = "";
			for (int i = 0; i < ((TableRow) v).getChildCount(); i++) {
				View celula = ((TableRow) v).getChildAt(i);
				// Text cells are trimmed; image cells become the entry name of the drawable they
				// were created from, e.g. avatar_blue.
				linha += " " + (celula instanceof TextView ? ((TextView) celula).getText().toString().trim()
						: ctx().getResources().getResourceEntryName(
								shadowOf(((ImageView) celula).getDrawable()).getCreatedFromResId()));
			}
			// Empty cells leave extra spaces, which are collapsed so each row compares as one
			// spaced string.
			textos.add(linha.trim().replaceAll(" +", " "));
		} else if (v instanceof TextView) {
			textos.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				// Depth-first, so texts keep the on-screen order of the view tree.
				textos((((ViewGroup) v).getChildAt(i)), textos);
			}
		}
		return textos;
	}

	private static View botaoVoltar(View tela) {
		// Returns the first view, depth-first, whose text equals the "voltar" string, or null when
		// none matches.
		if (tela instanceof TextView && ctx().getString(R.string.voltar).equals(((TextView) tela).getText().toString())) {
			return tela;
		}
		for (int i = 0; tela instanceof ViewGroup && i < ((ViewGroup) tela).getChildCount(); i++) {
			View botao = botaoVoltar(((ViewGroup) tela).getChildAt(i));
			if (botao != null) {
				return botao;
			}
		}
		return null;
	}
}
