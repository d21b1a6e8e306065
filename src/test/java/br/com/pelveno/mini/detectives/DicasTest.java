/*
 * Loads cartas.txt from the test resources, one '|'-split row per card id. It then starts a game
 * from Inicio through Paises and Mundos and checks the opened card against its row. The checks
 * assume the row layout: fields 0 to 2 come back as entries 10 to 12 of getDicas, and fields 3 to
 * 12 are the ten clues in unshuffled order. Field 0 is also the card's name and answer.
 */
package br.com.pelveno.mini.detectives;

import static br.com.pelveno.mini.detectives.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.detectives.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * O baralho: o pais escolhido em Paises, as cartas distribuidas por Mundos e a carta aberta em
 * ExibirDicas mostram as dicas, rotulos, ordem, resposta e misterio do arquivo cartas.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class DicasTest {

	/**
	 * Row k of the list belongs to card id k + 1.
	 */
	private List<String[]> baralho = new ArrayList<String[]>();

	@Before
	public void lerBaralho() throws Exception {
		BufferedReader leitor = new BufferedReader(new InputStreamReader(
				getClass().getResourceAsStream("cartas.txt"), "UTF-8"));
		for (String linha; (linha = leitor.readLine()) != null;) {
			// The bar is escaped because split takes a regular expression, in which '|' means
			// alternation.
			baralho.add(linha.split("\\|"));
		}
		zerarConstantes();
	}

	@Test
	public void cartaAbertaMostraAsDicasDoBaralhoNaOrdemSorteada() {
		Inicio inicio = abrir(Inicio.class, new Intent());
		inicio.findViewById(R.id.novoJogo).performClick();
		Paises paises = abrir(inicio, Paises.class);
		Gallery galeria = (Gallery) paises.findViewById(R.id.gallery);
		// Gallery position 1 selects country 1, whose deck is Dicas_Brasil.
		galeria.performItemClick(galeria, 1, 1);
		sim();
		assertEquals(1, Constantes.PAIS_SELECIONADO);
		assertTrue(Constantes.getDicasPais() instanceof Dicas_Brasil);

		Intent mundos = shadowOf(paises).getNextStartedActivity();
		Robolectric.buildActivity(Mundos.class, mundos).setup();
		// Mundos deals 500 cards.
		assertEquals(500, Constantes.cartasIndividual.size());
		List<Integer> ordem = Constantes.ordemDicas;
		// The clue order must be a permutation of 0 to 9, so every clue appears exactly once.
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), ordemCrescente(ordem));

		ExibirDicas tela = Robolectric.buildActivity(ExibirDicas.class, new Intent()
				.putExtra("numeroCarta", "0").putExtra("nivel", "1").putExtra("mundo", "1"))
				.setup().get();
		int id = Constantes.cartasIndividual.get(0);
		// Card ids start at 1, hence the minus one.
		String[] linha = baralho.get(id - 1);
		TextView misterio = (TextView) tela.findViewById(R.id.misterioDaCartaIndividual);
		assertEquals(String.format(tela.getString(R.string.misterioDaCartaIndividual), linha[1]),
				misterio.getText().toString());
		ListView lista = (ListView) tela.findViewById(R.id.idListViewIndividual);
		for (int i = 0; i < 10; i++) {
			View linhaDica = lista.getAdapter().getView(i, null, lista);
			TextView dica = (TextView) linhaDica.findViewById(R.id.idDicaNaCarta);
			// Screen row i shows row field 3 + ordem[i]. The label tag "1. " to "9. " has a
			// trailing space and "10." has none, so every label is three characters long.
			assertEquals(linha[3 + ordem.get(i)], dica.getText().toString().trim());
			String rotulo = i < 9 ? (i + 1) + ". " : "10.";
			assertEquals(rotulo + linha[3 + ordem.get(i)], linhaDica.findViewById(R.id.idNumeroDica).getTag());
		}

		Dicas dicas = Constantes.getDicasPais();
		String[] carta = dicas.getDicas(id);
		assertEquals(Arrays.asList(linha[0], linha[1], linha[2]), Arrays.asList(carta[10], carta[11], carta[12]));
		// In unshuffled order, the tenth entry is the "10." label followed by field 12.
		assertEquals("10." + linha[12], dicas.getDicasSemEmbaralhar(id)[9]);
		assertEquals(linha[0], dicas.getNomeDica(id));
		assertEquals(500, dicas.getRESPOSTAS().length);
		// RESPOSTAS holds one answer per card, indexed by id − 1.
		assertEquals(linha[0], dicas.getRESPOSTAS()[id - 1]);
	}

	private static List<Integer> ordemCrescente(List<Integer> ordem) {
		// The list is sorted as a copy so that Constantes.ordemDicas keeps its drawn order.
		List<Integer> copia = new ArrayList<Integer>(ordem);
		java.util.Collections.sort(copia);
		return copia;
	}
}
