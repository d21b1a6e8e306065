package br.com.pelveno.mini.detectives;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * O baralho: cartas.txt, uma carta por linha (a linha N e a carta de id N), com os campos
 * resposta|misterio|dificuldade|dica1|...|dica10. As dicas sao devolvidas com o rotulo da sua
 * posicao ("1. " ... "10."), seguidas da resposta [10], do misterio [11] e da dificuldade [12].
 */
public class Dicas {

	private static List<String[]> cartas;

	private static synchronized List<String[]> getCartas() {
		if (cartas == null) {
			List<String[]> lidas = new ArrayList<String[]>();
			try {
				BufferedReader leitor = new BufferedReader(new InputStreamReader(
						Dicas.class.getResourceAsStream("cartas.txt"), "UTF-8"));
				String linha;
				while ((linha = leitor.readLine()) != null) {
					lidas.add(linha.split("\\|"));
				}
				leitor.close();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			cartas = lidas;
		}
		return cartas;
	}

	public String getNomeDica(int id) {
		return getCartas().get(id - 1)[0];
	}

	/**
	 * As dicas na ordem de Constantes.ordemDicas, sorteada com cada jogo; sem ordem sorteada,
	 * na ordem do baralho.
	 */
	public String[] getDicas(int numeroDica) {
		return montarDicas(numeroDica, Constantes.ordemDicas.size() == 10 ? Constantes.ordemDicas : null);
	}

	public String[] getDicasSemEmbaralhar(int numeroDica) {
		return montarDicas(numeroDica, null);
	}

	public String[] getRESPOSTAS() {
		List<String[]> todas = getCartas();
		String[] respostas = new String[todas.size()];
		for (int i = 0; i < respostas.length; i++) {
			respostas[i] = todas.get(i)[0];
		}
		return respostas;
	}

	private String[] montarDicas(int numeroDica, List<Integer> ordem) {
		String[] carta = getCartas().get(numeroDica - 1);
		String[] dicas = new String[13];
		for (int i = 0; i < 10; i++) {
			String rotulo = i < 9 ? (i + 1) + ". " : "10.";
			dicas[i] = rotulo + carta[3 + (ordem == null ? i : ordem.get(i))];
		}
		dicas[10] = carta[0];
		dicas[11] = carta[1];
		dicas[12] = carta[2];
		return dicas;
	}
}
