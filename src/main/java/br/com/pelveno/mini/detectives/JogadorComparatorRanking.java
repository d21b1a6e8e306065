package br.com.pelveno.mini.detectives;

import java.util.Comparator;

/**
 * Sorts by the ranking field, highest first, although the variables are named pontos.
 */
public class JogadorComparatorRanking implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		Jogador j1 = (Jogador) lhs;
		Jogador j2 = (Jogador) rhs;
		Integer pontos1 = j1.getRanking();
		Integer pontos2 = j2.getRanking();
		// compara da maior para menor
		return pontos2.compareTo(pontos1);
	}

}
