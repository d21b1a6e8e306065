package br.com.pelveno.mini.detectives;

import java.util.Comparator;

/**
 * Sorts by the ranking field, highest first.
 */
public class JogadorComparatorRanking implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		Jogador j1 = (Jogador) lhs;
		Jogador j2 = (Jogador) rhs;
		Integer ranking1 = j1.getRanking();
		Integer ranking2 = j2.getRanking();
		// compara da maior para menor
		return ranking2.compareTo(ranking1);
	}

}
