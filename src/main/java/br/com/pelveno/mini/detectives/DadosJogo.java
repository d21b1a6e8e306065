package br.com.pelveno.mini.detectives;

/**
 * One saved game as listed by DadosJogoAdapter, which shows the name and data on each row.
 */
public class DadosJogo {
	
	private String nome;		
	/**
	 * Kept as text and shown as-is. The adapter calls toString on it, so it must not be null when
	 * the row is displayed.
	 */
	private String data;
	/**
	 * An int here, while Constantes.idJogo is a long.
	 */
	private int idJogo;
	private int leitor;
	private int adivinhador;
	private boolean clicouEmErrou;

	public DadosJogo (String nome, String data, int idJogo, 
			int leitor, int adivinhador, String clicouEmErrou) {
		this.nome = nome;		
		this.data = data;
		this.idJogo = idJogo;
		this.leitor = leitor;
		this.adivinhador = adivinhador;
		this.clicouEmErrou = "1".equals(clicouEmErrou);
	}	
	
	/**
	 * @return the adivinhador
	 */
	public int getAdivinhador() {
		return adivinhador;
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @return the idJogo
	 */
	public int getIdJogo() {
		return idJogo;
	}

	/**
	 * @return the leitor
	 */
	public int getLeitor() {
		return leitor;
	}

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @return the clicouEmErrou
	 */
	public boolean isClicouEmErrou() {
		return clicouEmErrou;
	}

	/**
	 * @param adivinhador the adivinhador to set
	 */
	public void setAdivinhador(int adivinhador) {
		this.adivinhador = adivinhador;
	}

	/**
	 * @param clicouEmErrou the clicouEmErrou to set
	 */
	public void setClicouEmErrou(boolean clicouEmErrou) {
		this.clicouEmErrou = clicouEmErrou;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}

	/**
	 * @param idJogo the idJogo to set
	 */
	public void setIdJogo(int idJogo) {
		this.idJogo = idJogo;
	}

	/**
	 * @param leitor the leitor to set
	 */
	public void setLeitor(int leitor) {
		this.leitor = leitor;
	}

	/**
	 * @param nome the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}
	
}
