package br.com.pelveno.mini.detectives;

/**
 * Every method returns null, so callers get no names, hints or answers.
 */
public class Dicas {

	public String getNomeDica(int id) {
		return null;
	}
	
	public String[] getDicas(int numeroDica)
	{
		return null;
	}
	
	public String[] getDicasSemEmbaralhar(int numeroDica)
	{
		return null;
	}
	
	public String[] getRESPOSTAS()
	{
		return null;
	}
}
