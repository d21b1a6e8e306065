package br.com.pelveno.mini.detectives;

/**
 * Dicas do pais; todos os paises usam o mesmo baralho de Dicas.
 */
public class Dicas_Espanha extends Dicas {
}
