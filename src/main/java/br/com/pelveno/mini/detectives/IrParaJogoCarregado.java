/*
 * Restores a saved game without showing a layout of its own. onCreate reads the game id and the
 * reader and guesser ids from the intent, then loads that game's players, drawn cards and clue
 * order from the database. It passes them into the static Constantes fields through
 * preencherConstantes. It then launches MainActivity flagged as a saved game, closes its cursors
 * and database helper, and finishes.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;

import java.util.ArrayList;

public class IrParaJogoCarregado extends Activity {
	private DatabaseHelper helper;
	private Cursor cursorJogadores, cursorCartasSorteadas, cursorJogo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent it = getIntent();
		// Runs before any Constantes field is written here, so its effects come before ordemDicas,
		// PAIS_SELECIONADO and preencherConstantes set theirs.
		Constantes.reiniciarConstantes();
		// Missing extras default to -1.
		int idJogo = it.getIntExtra("idJogo", -1);
		int leitor = it.getIntExtra("leitor", -1);
		int adivinhador = it.getIntExtra("adivinhador", -1);
		helper = new DatabaseHelper(this);
		SQLiteDatabase dbLeitor = helper.getReadableDatabase();
		// The game id is concatenated into each query. If a query throws, the exception is
		// swallowed and that cursor stays null, which the null checks below handle like an empty
		// result.
		try {
			cursorJogadores = dbLeitor.rawQuery(
					"SELECT PONTOS ,NOME , COR ,  RANKING, _id, maior_pontuacao FROM JOGADORES where JOGO_FK = "
							+ idJogo, null);
		} catch (Exception e) {
		}
		try {
			cursorCartasSorteadas = dbLeitor.rawQuery(
					"SELECT  LEITOR  , ADIVINHADOR , PONTOS_LEITOR , PONTOS_ADIVINHADOR , idCarta from CARTAS_SORTEADAS where JOGO_FK = "
							+ idJogo, null);
		} catch (Exception e) {
		}
		try {
			cursorJogo = dbLeitor.rawQuery(
					"SELECT  ordem,pais from JOGO where _id = " + idJogo, null);
		} catch (Exception e) {
		}
		ArrayList<Jogador> jogadoresJogando = new ArrayList<Jogador>();
		if (cursorJogadores != null && cursorJogadores.getCount() > 0) {

			cursorJogadores.moveToFirst();
			// Indexes follow the SELECT order: 0 points, 1 name, 2 colour, 3 ranking, 4 _id, 5 best score.
			for (int i = 0; i < cursorJogadores.getCount(); i++) {
				int pontos = cursorJogadores.getInt(0);
				String nome = cursorJogadores.getString(1);
				int cor = cursorJogadores.getInt(2);
				int ranking = cursorJogadores.getInt(3);
				int id = cursorJogadores.getInt(4);

				Jogador jogador = new Jogador(id, pontos, nome, cor, ranking);
				jogador.setMaiorPontuacao(cursorJogadores.getInt(5));
				jogadoresJogando.add(jogador);
				cursorJogadores.moveToNext();
			}
		}
		ArrayList<CartasSorteadas> cartasSorteadasComLeitorAdivinhador = new ArrayList<CartasSorteadas>();
		ArrayList<Integer> idsCartasSorteadas = new ArrayList<Integer>();
		if (cursorCartasSorteadas != null && cursorCartasSorteadas.getCount() > 0) {
			cursorCartasSorteadas.moveToFirst();
			for (int i = 0; i < cursorCartasSorteadas.getCount(); i++) {
				// Columns follow that SELECT: reader id, guesser id, reader points, guesser
				// points, card id. Each card id is also kept in a separate list that is passed to
				// preencherConstantes.
				int idLeitor = cursorCartasSorteadas.getInt(0);
				int idAdivinhador = cursorCartasSorteadas.getInt(1);
				int pontosLeitor = cursorCartasSorteadas.getInt(2);
				int pontosAdivinhador = cursorCartasSorteadas.getInt(3);
				int idCarta = cursorCartasSorteadas.getInt(4);
				idsCartasSorteadas.add(idCarta);
				cartasSorteadasComLeitorAdivinhador.add(new CartasSorteadas(idLeitor, idAdivinhador,
						pontosLeitor,pontosAdivinhador , idCarta));
				cursorCartasSorteadas.moveToNext();
			}
		}
		Constantes.ordemDicas = new ArrayList<Integer>();
		if (cursorJogo != null && cursorJogo.getCount() > 0) {

			cursorJogo.moveToFirst();
			for (int i = 0; i < cursorJogo.getCount(); i++) {
				// The ordem column holds comma-separated integers, so "3,1,2" adds 3, 1 and 2 in
				// that order; every piece must parse, since Integer.valueOf throws
				// NumberFormatException otherwise. If more than one row matched, the orders
				// accumulate and the last row's pais wins.
				String ordem = cursorJogo.getString(0);
				String[] ordemArray = ordem.split(",");
				for (String o : ordemArray) {
					Constantes.ordemDicas.add(Integer.valueOf(o));
				}
				Constantes.PAIS_SELECIONADO = cursorJogo.getInt(1);
				cursorJogo.moveToNext();
			}
		}
		Constantes.preencherConstantes(leitor, adivinhador, jogadoresJogando,
				cartasSorteadasComLeitorAdivinhador, 0, idsCartasSorteadas,
				false, false, -1, idJogo);

		// startActivity only queues the launch, and every value has already been copied into lists
		// and Constantes, so the cursors can be closed right after.
		Intent itMainActivity = new Intent(this, MainActivity.class);
		itMainActivity.putExtra("jogoGravado", 1);
		startActivity(itMainActivity);
		cursorCartasSorteadas.close();
		cursorJogadores.close();
		cursorJogo.close();
		helper.close();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
