/*
 * Records one drawn card together with the reader and guesser of that turn, the points each
 * earned, and the card id. It is a plain mutable holder and checks none of the values.
 */
package br.com.pelveno.mini.detectives;

public class CartasSorteadas {

	/**
	 * Reader and guesser are stored as plain ints, with no rule in this class about their range or
	 * base.
	 */
	private int leitor;
	private int adivinhador;
	private int pontosLeitor;
	private int pontosAdivinhador;
	private int idCarta;
	
	public CartasSorteadas(int leitor, int adivinhador, int pontosLeitor,
			int pontosAdivinhador, int idCarta) {
		this.leitor = leitor;
		this.adivinhador = adivinhador;
		this.pontosLeitor = pontosLeitor;
		this.pontosAdivinhador = pontosAdivinhador;
		// The id goes through its setter while the other fields are assigned directly; the result
		// is the same.
		this.setIdCarta(idCarta);
	}
	
	public int getAdivinhador() {
		return adivinhador;
	}
	public int getLeitor() {
		return leitor;
	}
	public int getPontosAdivinhador() {
		return pontosAdivinhador;
	}
	public int getPontosLeitor() {
		return pontosLeitor;
	}
	public void setAdivinhador(int adivinhador) {
		this.adivinhador = adivinhador;
	}
	public void setLeitor(int leitor) {
		this.leitor = leitor;
	}
	public void setPontosAdivinhador(int pontosAdivinhador) {
		this.pontosAdivinhador = pontosAdivinhador;
	}
	public void setPontosLeitor(int pontosLeitor) {
		this.pontosLeitor = pontosLeitor;
	}

	public int getIdCarta() {
		return idCarta;
	}

	public void setIdCarta(int idCarta) {
		this.idCarta = idCarta;
	}
	
}
