/*
 * Raw comparator ordering Jogador objects by points, highest first: 10 against 7 gives
 * 7.compareTo(10), which is negative, so 10 sorts first.
 */
package br.com.pelveno.mini.detectives;

import java.util.Comparator;

public class JogadorComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		Jogador j1 = (Jogador)  lhs;
		Jogador j2 = (Jogador) rhs;
		Integer pontos1 = j1.getPontos();
		Integer pontos2 = j2.getPontos();
		//compara  da maior para menor
		return pontos2.compareTo(pontos1);
	}

}
