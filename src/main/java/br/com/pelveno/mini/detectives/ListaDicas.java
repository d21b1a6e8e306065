/*
 * Declares a class whose single method, criar, has an empty body.
 */
package br.com.pelveno.mini.detectives;

public class ListaDicas {
	
	protected void criar()
	{
	}

}
