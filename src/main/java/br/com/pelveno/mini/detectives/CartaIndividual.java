/*
 * Holds one card as the list of clues used so far, its id, whether it is golden, and its
 * SituacaoCarta outcome. It is a plain value holder with getters and setters and no logic besides
 * the clue count.
 */
package br.com.pelveno.mini.detectives;

import java.util.ArrayList;
import java.util.List;

public class CartaIndividual {
	public CartaIndividual(ArrayList<String> dicas, int id, boolean ehDourada,
			SituacaoCarta situacaoCarta) {
		this.dicas = dicas;
		this.id = id;
		this.ehDourada = ehDourada;
		this.situacaoCarta = situacaoCarta;
	}

	/**
	 * The constructor takes an ArrayList, but the setter accepts any List.
	 */
	List<String> dicas;
	private int id;
	private boolean ehDourada;
	private SituacaoCarta situacaoCarta;

	public List<String> getDicas() {
		return dicas;
	}

	public int getId() {
		return id;
	}

	/**
	 * Counts the clues currently stored; a null list counts as 0 instead of throwing.
	 */
	public int getNumeroDicasUsadas() {
		return this.dicas == null ? 0 : this.dicas.size();
	}

	public SituacaoCarta getSituacaoCarta() {
		return situacaoCarta;
	}

	public boolean isEhDourada() {
		return ehDourada;
	}

	public void setDicas(List<String> dicas) {
		this.dicas = dicas;
	}

	public void setEhDourada(boolean ehDourada) {
		this.ehDourada = ehDourada;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSituacaoCarta(SituacaoCarta situacaoCarta) {
		this.situacaoCarta = situacaoCarta;
	}
}
