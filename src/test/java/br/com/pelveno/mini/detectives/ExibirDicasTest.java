/*
 * Exercises ExibirDicas, mostly on cards opened directly by position. Before opening, the dealt
 * list is filled in order, so position i holds card i + 1. Tests open clues from the list, type
 * guesses into whichever field the autocomplete flag makes visible, and use helps from the panel
 * or the menu. They then check on-screen points, stars, toasts, the help counter and the situation
 * stored in the database. Once a card has a result, the screen finishes and restarts itself, and
 * reaberta opens that restarted card.
 */
package br.com.pelveno.mini.detectives;

import static br.com.pelveno.mini.detectives.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.detectives.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jogar uma carta (job 5) e as ajudas (job 6) em ExibirDicas, e as regras em que se apoiam.
 */
@RunWith(RobolectricTestRunner.class)
public class ExibirDicasTest {

	/**
	 * Menu item ids passed to clickMenuItem on the card screen's options menu.
	 */
	private static final int FORCA = 2, EMBARALHADO = 3, AUTOCOMPLETAR = 5, AMIGOS = 1, ESTATISTICA = 0;

	@Before
	public void limpar() {
		zerarConstantes();
	}

	/** Abre a dica da linha tocando a view dada (caixa, imagem ou texto); devolve o dialogo e o fecha. */
	private static String abrirDica(ExibirDicas tela, int linha, int view) {
		ListView lista = (ListView) tela.findViewById(R.id.idListViewIndividual);
		// The row view is built fresh from the adapter each time, and the given child of it is
		// clicked.
		lista.getAdapter().getView(linha, null, lista).findViewById(view).performClick();
		String mostrado = textos(shadowOf(dialogo()).getView());
		// The dialog is closed with its negative button, so the next dialog the test looks at is a
		// new one.
		tocar(AlertDialog.BUTTON_NEGATIVE);
		return mostrado;
	}

	private static void chutar(ExibirDicas tela, String chute) {
		// With autocomplete on, the guess goes into the autocomplete field; otherwise it goes into
		// the plain edit field.
		int campo = Constantes.ChechBoxMarcado ? R.id.chutePalpiteAutoComplete : R.id.chutePalpiteEdit;
		((EditText) tela.findViewById(campo)).setText(chute);
		tela.findViewById(R.id.confereChutePalpite).performClick();
	}

	/** A carta reaberta depois de um resultado. */
	private static ExibirDicas reaberta(ExibirDicas tela) {
		assertTrue(tela.isFinishing());
		return abrir(ExibirDicas.class, shadowOf(tela).getNextStartedActivity());
	}

	/** Abre a carta da posicao num jogo dado em ordem (posicao i = carta i + 1). */
	private static ExibirDicas cartaDireta(int posicao) {
		// Adds only the ids missing from the end of the list. On an empty list it adds ids 1 to
		// 500. If a game was already dealt, the list already holds 500 entries and the loop adds
		// nothing.
		for (int i = Constantes.cartasIndividual.size() + 1; i <= 500; i++) {
			Constantes.cartasIndividual.add(i);
		}
		return abrir(ExibirDicas.class, new Intent(RuntimeEnvironment.getApplication(), ExibirDicas.class)
				.putExtra("numeroCarta", posicao + "").putExtra("nivel", "1").putExtra("mundo", "1"));
	}

	private static String[] carta(int posicao) {
		// Entry 10 of the result is the answer and entry 11 the mystery, following the row layout
		// that DicasTest checks.
		return Constantes.getDicasPais().getDicas(Constantes.cartasIndividual.get(posicao));
	}

	/**
	 * Returns null when the card has no row in the table, which means it has no stored result.
	 */
	private static String situacaoGravada(int posicao) {
		Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
				"SELECT situacaoCarta FROM MAP_CARTA_INDIVIDUAL WHERE idcarta = ?",
				new String[] { Constantes.cartasIndividual.get(posicao) + "" });
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return s;
	}

	private static int estrelasAcesas(ExibirDicas tela) {
		int acesas = 0;
		for (int id : new int[] { R.id.estrelaUmPontosNaCarta, R.id.estrelaDoisPontosNaCarta, R.id.estrelaTresPontosNaCarta }) {
			if (shadowOf(((ImageView) tela.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.star) {
				acesas++;
			}
		}
		return acesas;
	}

	/** Toca um item do quadro de ajudas: 0 autocompletar, 1 forca, 2 embaralhar, 3 amigos, 4 estatistica. */
	private static void painel(ExibirDicas tela, int item) {
		tela.findViewById(R.id.layoutAjudas).performClick();
		ViewGroup raiz = (ViewGroup) shadowOf(dialogo()).getView();
		((ViewGroup) raiz.getChildAt(item < 3 ? 1 : 3)).getChildAt(item % 3).performClick();
		ocioso();
	}

	private static String compartilhado(Activity tela) {
		Intent escolha = shadowOf(tela).getNextStartedActivity();
		// The chooser wraps the actual intent, and the shared text is read from it.
		assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
		return ((Intent) escolha.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void jogarUmaCartaDeUmJogoNovo() {
		Inicio inicio = abrir(Inicio.class, new Intent());
		inicio.findViewById(R.id.novoJogo).performClick();
		Paises paises = abrir(Paises.class, shadowOf(inicio).getNextStartedActivity());
		Gallery galeria = (Gallery) paises.findViewById(R.id.gallery);
		// The click listener is called directly, with a null view and position 1, the same country
		// as in DicasTest.
		galeria.getOnItemClickListener().onItemClick(galeria, null, 1, 1);
		sim();
		Mundos mundos = abrir(Mundos.class, shadowOf(paises).getNextStartedActivity());
		mundos.findViewById(R.id.idImagemMundo1).performClick();
		Nivel nivel = abrir(mundos, Nivel.class);
		nivel.findViewById(R.id.idImgagemFaseUm).performClick();
		TodasCartasNivel todas = abrir(TodasCartasNivel.class, shadowOf(nivel).getNextStartedActivity());
		sim();
		todas.findViewById(R.id.idlayouttodascartas).findViewWithTag(1).performClick();
		ExibirDicas tela = abrir(ExibirDicas.class, shadowOf(todas).getNextStartedActivityForResult().intent);
		sim();
		String[] carta = carta(1);
		// The guess area stays hidden before any clue is opened.
		assertEquals(View.GONE, tela.findViewById(R.id.layoutInvisibleExibirCarta1).getVisibility());

		int[] views = { R.id.idCheckBoxDica, R.id.idNumeroDica, R.id.idDicaNaCarta };
		for (int i = 0; i < 3; i++) {
			// A clue can be opened from its checkbox, its number or its text. substring(3) drops
			// the three-character label.
			assertTrue(abrirDica(tela, i, views[i]).contains(carta[i].substring(3)));
			// Each opened clue lowers the card's value by 10: 100, then 90, then 80.
			assertTrue(texto(tela, R.id.textoEmCimaListaIndividual).startsWith("Valendo " + (100 - 10 * i) + " pontos"));
		}
		assertEquals(View.VISIBLE, tela.findViewById(R.id.btnNaoSeiDesistir).getVisibility());
		assertEquals(View.VISIBLE, tela.findViewById(R.id.layoutInvisibleExibirCarta1).getVisibility());

		// An answer with extra words is wrong. The field gets an animation and the screen stays
		// open.
		chutar(tela, carta[10] + "x y z");
		assertTrue(tela.findViewById(R.id.chutePalpiteEdit).getAnimation() != null);
		assertFalse(tela.isFinishing());

		// The guess matches whatever its case. In the new game, this first hit leaves 2 helps and
		// a streak of 1.
		chutar(tela, carta[10].toUpperCase());
		assertEquals(R.drawable.verygood, shadowOf(((ImageView) ShadowToast.getLatestToast().getView()).getDrawable()).getCreatedFromResId());
		assertEquals("ACERTOU", situacaoGravada(1));
		assertEquals(2, Constantes.NUMERO_DE_AJUDAS);
		assertEquals(1, Constantes.ACERTOS_EM_SEQUENCIA);
		ExibirDicas resolvida = reaberta(tela);
		// Three clues give 80 points and two stars.
		assertEquals("80 de 100 pontos", texto(resolvida, R.id.pontosNaCarta));
		assertEquals(2, estrelasAcesas(resolvida));
		assertTrue(texto(resolvida, R.id.misterioDaCartaIndividual).contains(carta[10]));
		assertEquals(View.GONE, resolvida.findViewById(R.id.confereChutePalpite).getVisibility());
	}

	@Test
	public void errarComAsDezDicasOuDesistirMarcaErrou() {
		Constantes.ACERTOS_EM_SEQUENCIA = 2;
		Constantes.ChechBoxMarcado = true;
		ExibirDicas tela = cartaDireta(0);
		// All ten clues are opened first. A wrong guess then sets the card to ERROU, resets the
		// streak to 0 and turns autocomplete off.
		for (int i = 0; i < 10; i++) {
			abrirDica(tela, i, R.id.idCheckBoxDica);
		}
		chutar(tela, "zzzz");
		assertEquals("ERROU", situacaoGravada(0));
		assertEquals(0, Constantes.ACERTOS_EM_SEQUENCIA);
		assertFalse(Constantes.ChechBoxMarcado);
		ExibirDicas errada = reaberta(tela);
		assertEquals("0 de 100 pontos", texto(errada, R.id.pontosNaCarta));
		assertTrue(texto(errada, R.id.misterioDaCartaIndividual).contains(carta(0)[10]));

		tela = cartaDireta(1);
		abrirDica(tela, 0, R.id.idCheckBoxDica);
		// Giving up after a single clue also stores ERROU and reveals the answer.
		tela.findViewById(R.id.btnNaoSeiDesistir).performClick();
		sim();
		assertEquals("ERROU", situacaoGravada(1));
		assertTrue(texto(reaberta(tela), R.id.misterioDaCartaIndividual).contains(carta(1)[10]));
	}

	@Test
	public void depoisDeTresAcertosSeguidosVemUmaCartaDourada() {
		// A streak of 3 makes the next new card golden. A dialog announces it and the header turns
		// gold, rgb(255, 215, 0).
		Constantes.ACERTOS_EM_SEQUENCIA = 3;
		ExibirDicas tela = cartaDireta(2);
		assertTrue(textos(shadowOf(dialogo()).getView()).contains("Carta dourada"));
		sim();
		TextView cabecalho = (TextView) tela.findViewById(R.id.textoEmCimaListaIndividual);
		assertEquals(Color.rgb(255, 215, 0), ((ColorDrawable) cabecalho.getBackground()).getColor());
		abrirDica(tela, 0, R.id.idCheckBoxDica);
		// A golden card doubles the value, so one clue is worth 200.
		assertTrue(texto(tela, R.id.textoEmCimaListaIndividual).startsWith("Valendo 200 pontos"));
		tela.onBackPressed();

		// a proxima carta nova nao e dourada; a dourada volta dourada, com a dica aberta
		assertFalse(cartaDireta(3).findViewById(R.id.textoEmCimaListaIndividual).getBackground() instanceof ColorDrawable);
		tela = cartaDireta(2);
		assertTrue(texto(tela, R.id.textoEmCimaListaIndividual).startsWith("Valendo 200 pontos"));
		abrirDica(tela, 1, R.id.idCheckBoxDica);
		abrirDica(tela, 2, R.id.idCheckBoxDica);
		chutar(tela, carta(2)[10]);
		ExibirDicas resolvida = reaberta(tela);
		assertEquals("160 de 200 pontos", texto(resolvida, R.id.pontosNaCarta));
		assertEquals(2, estrelasAcesas(resolvida));
	}

	@Test
	public void ajudasDoQuadroEDoMenu() {
		// The test starts with 4 helps, and each paid help takes one.
		Constantes.NUMERO_DE_AJUDAS = 4;
		ExibirDicas tela = cartaDireta(0);
		String resposta = carta(0)[10].toUpperCase();
		abrirDica(tela, 0, R.id.idCheckBoxDica);

		painel(tela, 1);
		String forca = textos(shadowOf(dialogo()).getView());
		// The hangman help shows the answer's first letter followed by blanks.
		assertTrue(forca.contains(resposta.charAt(0) + " _ "));
		assertEquals(3, Constantes.NUMERO_DE_AJUDAS);
		assertEquals("Ajudas: 3", texto(tela, R.id.numerodeajudas));

		shadowOf(tela).clickMenuItem(EMBARALHADO);
		// The shuffled answer is the second '|' segment of the dialog text. It is compared with
		// the answer as sorted letters with spaces removed.
		String embaralhada = textos(shadowOf(dialogo()).getView()).split("\\|")[1];
		char[] letras = embaralhada.replaceAll("\\s", "").toCharArray();
		char[] esperadas = resposta.replaceAll("\\s", "").toCharArray();
		Arrays.sort(letras);
		Arrays.sort(esperadas);
		assertEquals(new String(esperadas), new String(letras));
		assertEquals(2, Constantes.NUMERO_DE_AJUDAS);

		painel(tela, 0);
		// From the panel, autocomplete asks first and charges only once confirmed, going from 2 to
		// 1.
		assertEquals(2, Constantes.NUMERO_DE_AJUDAS);
		sim();
		assertEquals(1, Constantes.NUMERO_DE_AJUDAS);
		assertEquals(View.VISIBLE, tela.findViewById(R.id.chutePalpiteAutoComplete).getVisibility());
		// Choosing the menu item while autocomplete is on switches it off without charging.
		// Choosing it again switches it on and spends the last help.
		shadowOf(tela).clickMenuItem(AUTOCOMPLETAR);
		assertEquals(1, Constantes.NUMERO_DE_AJUDAS);
		assertEquals(View.VISIBLE, tela.findViewById(R.id.chutePalpiteEdit).getVisibility());
		shadowOf(tela).clickMenuItem(AUTOCOMPLETAR);
		assertEquals(0, Constantes.NUMERO_DE_AJUDAS);
		assertEquals("Autocompletar ligado", ShadowToast.getTextOfLatestToast());

		painel(tela, 3);
		String texto = compartilhado(tela);
		// The panel's share text carries the card's mystery, entry 11, and its first clue, entry
		// 0.
		assertTrue(texto.contains(carta(0)[11]) && texto.contains(carta(0)[0]));
		shadowOf(tela).clickMenuItem(AMIGOS);
		assertTrue(compartilhado(tela).contains(carta(0)[0]));

		painel(tela, 4);
		assertEquals("Estatísticas", shadowOf(dialogo()).getTitle());
		sim();
		// The statistics dialog can be opened from the panel and from the menu.
		shadowOf(tela).clickMenuItem(ESTATISTICA);
		assertTrue(dialogo().isShowing());
		assertEquals("Estatísticas", shadowOf(dialogo()).getTitle());
	}

	@Test
	public void semAjudasSoUmAvisoENadaECobrado() {
		Constantes.NUMERO_DE_AJUDAS = 0;
		ExibirDicas tela = cartaDireta(0);
		abrirDica(tela, 0, R.id.idCheckBoxDica);
		AlertDialog antes = dialogo();
		// Passes 0 to 2 use the panel items; passes 3 to 5 use the menu items AUTOCOMPLETAR, FORCA
		// and EMBARALHADO. Every path must show the no-helps toast, leave the counter at 0 and
		// leave autocomplete off.
		for (int i = 0; i < 6; i++) {
			ShadowToast.reset();
			if (i < 3) {
				painel(tela, i);
			} else {
				shadowOf(tela).clickMenuItem(new int[] { AUTOCOMPLETAR, FORCA, EMBARALHADO }[i - 3]);
				// The menu paths must open no dialog, so the latest dialog is still the previous
				// one.
				assertSame(antes, dialogo());
			}
			assertEquals("Você não tem mais ajudas. Acerte uma carta para ganhar outra!", ShadowToast.getTextOfLatestToast());
			assertEquals(0, Constantes.NUMERO_DE_AJUDAS);
			assertFalse(Constantes.ChechBoxMarcado);
			antes = dialogo();
			assertFalse(antes.isShowing());
		}
	}

	@Test
	public void oPalpiteIgnoraAcentosCaixaEPontuacaoEAvisaQuandoQuaseAcertou() {
		String[] respostas = Constantes.getDicasPais().getRESPOSTAS();
		int posicao = 0;
		// Looks for the first answer longer than 9 characters that has a non-ASCII letter and a
		// space. That way the shortened guesses stay long and the accent and space handling get
		// tested.
		while (!(respostas[posicao].matches(".*[^\\p{ASCII}].*") && respostas[posicao].contains(" ")
				&& respostas[posicao].length() > 9)) {
			posicao++;
		}
		String resposta = respostas[posicao];
		ExibirDicas tela = cartaDireta(posicao);
		abrirDica(tela, 0, R.id.idCheckBoxDica);
		String[] avisos = { "Resposta errada. Tente de novo!", "Quase! Faltou só uma letra.",
				"Quase! Errou por duas letras.", "Perto! Errou por três letras." };
		// Dropping 3, 2 or 1 letters from the end gives the near-miss messages for that count.
		// "xy" gives the plain wrong-answer message. None of these stores a result.
		for (int falta = 3; falta >= 0; falta--) {
			chutar(tela, falta == 0 ? "xy" : resposta.substring(0, resposta.length() - falta));
			assertEquals(avisos[falta], ShadowToast.getTextOfLatestToast());
		}
		assertNull(situacaoGravada(posicao));

		String semAcento = Normalizer.normalize(resposta, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		// The guess has no accents, is uppercase, uses hyphens for spaces, has ".'" after its
		// first character and extra spaces around it. For example "Ab Cd" becomes "  A.'B-CD ". It
		// must still count as a hit.
		chutar(tela, "  " + semAcento.toUpperCase().replace(" ", "-").replaceFirst("(.)", "$1.'") + " ");
		assertEquals("ACERTOU", situacaoGravada(posicao));
	}

	@Test
	public void pontosEEstrelasPeloNumeroDeDicas() {
		// Each case is clues opened, points, then stars. Points are 100 − 10 × (clues − 1). The
		// stars are 3 for 1 or 2 clues, 2 for 3 to 6, and 1 for 7 to 10.
		int[][] casos = { { 1, 100, 3 }, { 2, 90, 3 }, { 3, 80, 2 }, { 6, 50, 2 }, { 7, 40, 1 }, { 10, 10, 1 } };
		for (int[] caso : casos) {
			// Constants are reset before each case so that no earlier result carries over.
			limpar();
			// Card id 1 sits at position 0 once cartaDireta fills the list in order.
			ArrayList<String> usadas = new ArrayList<String>(Arrays.asList(Constantes.getDicasPais().getDicas(1)).subList(0, caso[0]));
			Constantes.mapCartasIndividual.put(1, new CartaIndividual(usadas, 1, false, SituacaoCarta.ACERTOU));
			ExibirDicas tela = cartaDireta(0);
			assertEquals(caso[1] + " de 100 pontos", texto(tela, R.id.pontosNaCarta));
			assertEquals(caso[2], estrelasAcesas(tela));
		}
	}
}
