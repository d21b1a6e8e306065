/*
 * Enumerates three card states: ACERTOU, SEM_RESUTADO and ERROU.
 */
package br.com.pelveno.mini.detectives;

public enum SituacaoCarta {
	ACERTOU,SEM_RESUTADO,ERROU
}
