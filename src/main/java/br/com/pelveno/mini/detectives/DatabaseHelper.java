/*
 * Stores and restores game state in SQLite for two modes: saved multi-player games (JOGO,
 * JOGADORES, CARTAS_SORTEADAS) and a single single-player game (MAP_CARTA_INDIVIDUAL,
 * DICAS_USADAS, CARTA_INDIVIDUAL, ORDENACAO, PAIS). The state itself lives in static fields of
 * Constantes. The save methods read those fields and write rows. carregarJogoIndividual does the
 * reverse and overwrites the fields. getCursosJogos and getJogosSalvos work as a pair, turning
 * JOGO rows into DadosJogo objects for a list of saved games.
 */
package br.com.pelveno.mini.detectives;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String BANCO_DADOS = "banco_jogo_autor_cartas";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the old number on existing installs;
	 * fresh installs go straight to onCreate.
	 */
	private static final int VERSAO = 2;

	public DatabaseHelper(Context context) {
		super(context, BANCO_DADOS, null, VERSAO);
	}

	/**
	 * Expects PAIS to hold at least one row, as salvarJogoIndividual writes it; only the first row
	 * is read, and getInt on an empty cursor throws.
	 */
	public void carregarJogoIndividual(SQLiteDatabase dbReader) {
		Cursor cursorMapPaisJogo = dbReader.rawQuery("SELECT _id , num_pais, num_ajudas, num_acertos_sequencia FROM PAIS", null);
		cursorMapPaisJogo.moveToFirst();
		Constantes.PAIS_SELECIONADO = cursorMapPaisJogo.getInt(1);
		Constantes.NUMERO_DE_AJUDAS = cursorMapPaisJogo.getInt(2);
		Constantes.ACERTOS_EM_SEQUENCIA = cursorMapPaisJogo.getInt(3);
		cursorMapPaisJogo.close();
		
		Cursor cursorMapCartaIndividual = dbReader.rawQuery("SELECT _id , idcarta, ehdourada, situacaoCarta FROM MAP_CARTA_INDIVIDUAL",
				null);
		// Each row's idcarta is appended in the order the cursor returns it; there is no ORDER BY
		// on idaux.
		Cursor cursorCartaIndividual = dbReader.rawQuery("SELECT _id , idaux, idcarta FROM CARTA_INDIVIDUAL ", null);
		
		Constantes.cartasIndividual = new ArrayList<Integer>();
		if (cursorCartaIndividual != null && cursorCartaIndividual.getCount() > 0) {
			cursorCartaIndividual.moveToFirst();
			int idcarta;
			for (int i = 0; i < cursorCartaIndividual.getCount(); i++) {
				idcarta = cursorCartaIndividual.getInt(2);
				Constantes.cartasIndividual.add(idcarta);
				cursorCartaIndividual.moveToNext();
			}
		}

		Constantes.mapCartasIndividual = new TreeMap<Integer, CartaIndividual>();
		if (cursorMapCartaIndividual != null && cursorMapCartaIndividual.getCount() > 0) {
			cursorMapCartaIndividual.moveToFirst();
			SituacaoCarta situacao;
			CartaIndividual carta;
			for (int i = 0; i < cursorMapCartaIndividual.getCount(); i++) {
				situacao = this.getSituacaoFromString(cursorMapCartaIndividual.getString(3));
				carta = new CartaIndividual(new ArrayList<String>(), cursorMapCartaIndividual.getInt(1),
						"true".equals(cursorMapCartaIndividual.getString(2)), situacao);
				// One query per card. idcarta_fk holds the card id, not the MAP_CARTA_INDIVIDUAL
				// row _id, matching what salvarJogoIndividual writes.
				Cursor cursorDicasUsadas = dbReader.rawQuery("SELECT _id , dica FROM DICAS_USADAS where idcarta_fk = ?",
						new String[] { "" + carta.getId() });
				if (cursorDicasUsadas != null && cursorDicasUsadas.getCount() > 0) {
					cursorDicasUsadas.moveToFirst();
					for (int j = 0; j < cursorDicasUsadas.getCount(); j++) {
						carta.getDicas().add(cursorDicasUsadas.getString(1));
						cursorDicasUsadas.moveToNext();
					}
				}
				cursorDicasUsadas.close();
				Constantes.mapCartasIndividual.put(carta.getId(), carta);
				cursorMapCartaIndividual.moveToNext();
			}
		}

		Cursor cursorOrdem = dbReader.rawQuery("SELECT _id , ordem FROM ORDENACAO ", null);
		if (cursorOrdem != null && cursorOrdem.getCount() > 0) {
			// ordemDicas is replaced only when ORDENACAO has rows; otherwise it keeps its previous
			// value. Each row's text is split on commas, so "3,0,1" adds 3, 0 and 1. A trailing
			// comma gives no extra item, because split drops trailing empty strings.
			Constantes.ordemDicas = new ArrayList<Integer>();
			cursorOrdem.moveToFirst();
			for (int i = 0; i < cursorOrdem.getCount(); i++) {
				String ordemArray[] = cursorOrdem.getString(1).split(",");
				for (String o : ordemArray) {
					Constantes.ordemDicas.add(Integer.valueOf(o));
				}
				cursorOrdem.moveToNext();
			}
		}
		cursorOrdem.close();
		cursorCartaIndividual.close();
		cursorMapCartaIndividual.close();
	}

	/**
	 * Builds a comma list of the players' database ids, e.g. ids 4, 7 and 9 give "4,7,9". It then
	 * deletes rows of the current game (Constantes.idJogo) whose id is not in that list. A player
	 * not yet stored adds -1 to the list.
	 */
	private void deletaJogadoresNaoJogando(ArrayList<Jogador> jogadores, SQLiteDatabase db) {
		String where = "";
		int count = 0;
		for (Jogador j : jogadores) {
			where += j.getIdBanco();
			count++;
			if (count < jogadores.size()) {
				where += ",";
			}
		}
		db.execSQL("delete from JOGADORES where _id not in (" + where + ") and JOGO_FK = " + Constantes.idJogo);
	}

	/**
	 * return:<br>
	 * <b>TRUE</b>: se deletou com sucesso<br>
	 * <b>FALSE</b>: Ocorreu algum problema ao deletar
	 */
	public boolean deleteJogo(SQLiteDatabase db, long idJogo) {
		// Deletes the child rows before the JOGO row. The three deletes are not wrapped in a
		// transaction, so any that succeed before an exception stay applied while the method
		// returns false.
		String[] whereArgs = new String[] { idJogo + "" };
		boolean sucesso = true;
		try {
			db.delete("JOGADORES", "JOGO_FK=?", whereArgs);
			db.delete("CARTAS_SORTEADAS", "JOGO_FK=?", whereArgs);
			db.delete("JOGO", "_id=?", whereArgs);
		} catch (Exception e) {
			sucesso = false;
		}
		return sucesso;
	}

	/**
	 * Column order here is the order getJogosSalvos reads by index (0 to 5). DATA is text in
	 * yyyy-MM-dd HH:mm:ss form, so sorting it descending lists the newest game first.
	 */
	public Cursor getCursosJogos(SQLiteDatabase dbLeitor) {
		return dbLeitor.rawQuery("SELECT _id , DATA, NOME, LEITOR, ADIVINHADOR, CLICOU_EM_ERROU FROM JOGO order by data desc",
				null);
	}

	/**
	 * Appends to the list it is given and returns that same list, unchanged for a null or empty
	 * cursor. The cursor is not closed here; the caller owns it.
	 */
	public List<DadosJogo> getJogosSalvos(List<DadosJogo> listaJogosSalvos, Cursor cursorJogos) {
		if (cursorJogos == null || cursorJogos.getCount() <= 0) {
			return listaJogosSalvos;
		}
		cursorJogos.moveToFirst();
		for (int i = 0; i < cursorJogos.getCount(); i++) {
			int id = cursorJogos.getInt(0);
			String data = cursorJogos.getString(1);
			String nome = cursorJogos.getString(2);
			int leitor = cursorJogos.getInt(3);
			int adivinhador = cursorJogos.getInt(4);
			String errou = cursorJogos.getString(5);
			listaJogosSalvos.add(new DadosJogo(nome, data, id, leitor, adivinhador, errou));
			cursorJogos.moveToNext();
		}
		return listaJogosSalvos;
	}

	/**
	 * Trims and upper-cases before comparing. For example, " acertou " gives ACERTOU, null or
	 * "sem_resutado" gives SEM_RESUTADO, and any other text falls through to ERROU.
	 */
	private SituacaoCarta getSituacaoFromString(String situacao) {
		if (situacao == null || situacao.trim().toUpperCase().equals("SEM_RESUTADO")) {
			return SituacaoCarta.SEM_RESUTADO;
		} else if (situacao.trim().toUpperCase().equals("ACERTOU")) {
			return SituacaoCarta.ACERTOU;
		} else {
			return SituacaoCarta.ERROU;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet, so schema changes for existing
		// installs must also go into onUpgrade.
		db.execSQL("create table JOGO (_id integer primary key autoincrement, DATA DATE not null, NOME text not null, LEITOR INTEGER, ADIVINHADOR INTEGER, CLICOU_EM_ERROU BOOLEAN, ordem text  not null, pais INTEGER not null);");
		db.execSQL("create table JOGADORES (_id integer primary key autoincrement, PONTOS INTEGER not null,NOME text not null, COR INTEGER not null,  RANKING INTEGER not null, JOGO_FK INTEGER not null, maior_pontuacao INTEGER not null  );");
		db.execSQL("create table CARTAS_SORTEADAS (_id integer primary key autoincrement, LEITOR INTEGER not null, ADIVINHADOR INTEGER not null, PONTOS_LEITOR INTEGER not null, PONTOS_ADIVINHADOR INTEGER not null, idCarta INTEGER not null, JOGO_FK INTEGER not null);");

		db.execSQL("create table MAP_CARTA_INDIVIDUAL (_id integer primary key autoincrement, idcarta integer  not null, ehdourada text  not null, situacaoCarta text  not null);");
		db.execSQL("create table DICAS_USADAS (_id integer primary key autoincrement, idcarta_fk long  not null, dica text not null  );");
		db.execSQL("create table ORDENACAO (_id integer primary key autoincrement, ordem text  not null);");
		// num_ajudas and num_acertos_sequencia appear here for new installs, and onUpgrade adds
		// them for version 1 databases, so both paths end with the same PAIS columns.
		db.execSQL("create table PAIS (_id integer primary key autoincrement, num_pais INTEGER not null,  num_ajudas INTEGER DEFAULT 0, num_acertos_sequencia INTEGER DEFAULT 0);");
		db.execSQL("create table CARTA_INDIVIDUAL (_id integer primary key autoincrement, idaux integer  not null, idcarta integer  not null);");
		
	}

	/**
	 * Coming from version 1, it adds the two PAIS columns with default 0, so an existing row reads
	 * 0 hints used and 0 correct in a row.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // Upgrade da versão 1 para a versão 2
	    if (oldVersion < 2) {
	        // Adicionar as novas colunas à tabela existente
	        db.execSQL("ALTER TABLE PAIS ADD COLUMN num_ajudas INTEGER DEFAULT 0");
	        db.execSQL("ALTER TABLE PAIS ADD COLUMN num_acertos_sequencia INTEGER DEFAULT 0");
	    }
	}

	/**
	 * Writes the current multi-player game in one transaction and returns 1 on success or -1 on
	 * any exception. Constantes.idJogo == -1 means the game was never saved, so it is inserted;
	 * otherwise the JOGO row is updated.
	 */
	public int salvarJogo(SQLiteDatabase db, String nomeDoJogo) {
		ArrayList<Jogador> jogadores = Constantes.jogadoresJogando;
		Date data = new Date();
		int retorno = 1;
		db.beginTransaction();
		try {
			// Salva o jogo
			ContentValues valuesJogo = new ContentValues();
			// This format makes text order match time order, which getCursosJogos relies on when
			// it sorts by DATA.
			valuesJogo.put("DATA", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(data));
			valuesJogo.put("nome", nomeDoJogo);
			valuesJogo.put("LEITOR", Constantes.LEITOR);
			valuesJogo.put("ADIVINHADOR", Constantes.ADIVINHADOR);
			valuesJogo.put("CLICOU_EM_ERROU", Constantes.clicouEmErrou);
			valuesJogo.put("pais", Constantes.PAIS_SELECIONADO);
			List<Integer> ordemDicas = Constantes.ordemDicas;
			StringBuffer ordemString = new StringBuffer();
			int count = 0;
			// Puts a comma after each of the first nine items and none after the tenth. With the
			// ten entries that Dicas uses, this gives "a,b,...,j".
			for (Integer ordemItem : ordemDicas) {
				if (count < 9) {
					ordemString.append(ordemItem).append(",");
				} else {
					ordemString.append(ordemItem);
				}
				count++;
			}

			valuesJogo.put("ordem", ordemString.toString());

			// Verifica se atualiza ou insere o jogo
			if (Constantes.idJogo != -1) {
				String[] whereArgs = new String[] { Constantes.idJogo + "" };
				db.update("JOGO", valuesJogo, "_id=?", whereArgs);
				// When updating, all drawn cards of the game are removed and reinserted below, and
				// players no longer playing are removed. The remaining players are then updated by
				// their database id.
				db.delete("CARTAS_SORTEADAS", "JOGO_FK=?", whereArgs);
				deletaJogadoresNaoJogando(jogadores, db);

			} else {
				// insert returns the new row id, which becomes JOGO_FK for the player and card
				// rows written next.
				Constantes.idJogo = db.insert("JOGO", null, valuesJogo);
			}

			// Salva os Jogadores
			for (Jogador jogador : jogadores) {
				// Cria os valores para Inserção na Tabela jogadores
				ContentValues valuesJogadores = new ContentValues();
				valuesJogadores.put("PONTOS", jogador.getPontos());
				valuesJogadores.put("NOME", jogador.getNome());
				valuesJogadores.put("COR", jogador.getCor());
				valuesJogadores.put("RANKING", jogador.getRanking());
				valuesJogadores.put("JOGO_FK", Constantes.idJogo);
				valuesJogadores.put("maior_pontuacao", jogador.getMaiorPontuacao());

				// Verifica se atualiza ou insere o jogador
				if (jogador.getIdBanco() != -1) {
					// A player with a stored id is updated in place. Otherwise a new row is
					// inserted, and its returned id is not kept here.
					String[] whereArgs = new String[] { jogador.getIdBanco() + "" };
					db.update("JOGADORES", valuesJogadores, "_id=?", whereArgs);
				} else {
					db.insert("JOGADORES", null, valuesJogadores);
				}
			}

			// Inseri as Cartas Sorteadas
			ArrayList<CartasSorteadas> cartasSorteadasComLeitorAdivinhador = Constantes.cartasSorteadasComLeitorAdivinhador;
			for (CartasSorteadas cartaSorteada : cartasSorteadasComLeitorAdivinhador) {
				ContentValues valuesCartasSorteadas = new ContentValues();

				valuesCartasSorteadas.put("LEITOR", cartaSorteada.getLeitor());
				valuesCartasSorteadas.put("ADIVINHADOR", cartaSorteada.getAdivinhador());
				valuesCartasSorteadas.put("PONTOS_LEITOR", cartaSorteada.getPontosLeitor());
				valuesCartasSorteadas.put("PONTOS_ADIVINHADOR", cartaSorteada.getPontosAdivinhador());
				valuesCartasSorteadas.put("idCarta", cartaSorteada.getIdCarta());
				valuesCartasSorteadas.put("JOGO_FK", Constantes.idJogo);

				db.insert("CARTAS_SORTEADAS", null, valuesCartasSorteadas);
			}
			// Reached only if no exception occurred; without this call, endTransaction rolls back
			// every write above.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			retorno = -1;
		} finally {
			// Encerra a transação
			db.endTransaction();
		}
		return retorno;
	}

	/**
	 * Keeps a single single-player game. All five tables are emptied and rewritten from Constantes
	 * inside one transaction. It returns 1 on success or -1 if anything throws, in which case the
	 * old rows survive the rollback.
	 */
	public int salvarJogoIndividual(SQLiteDatabase dbWriter) {
		int retorno = 1;
		dbWriter.beginTransaction();
		try {
			dbWriter.delete("MAP_CARTA_INDIVIDUAL", null, null);
			dbWriter.delete("DICAS_USADAS", null, null);
			dbWriter.delete("CARTA_INDIVIDUAL", null, null);
			dbWriter.delete("ORDENACAO", null, null);
			dbWriter.delete("PAIS", null, null);

			if (Constantes.mapCartasIndividual != null && Constantes.mapCartasIndividual.size() > 0) {
				Collection<CartaIndividual> cartasIndividuais = Constantes.mapCartasIndividual.values();
				for (CartaIndividual cartaIndividual : cartasIndividuais) {
					ContentValues valuesMapCartasIndividual = new ContentValues();
					valuesMapCartasIndividual.put("idcarta", cartaIndividual.getId());
					if (cartaIndividual.getSituacaoCarta() != null) {
						valuesMapCartasIndividual.put("situacaoCarta", cartaIndividual.getSituacaoCarta().toString());
					} else {
						valuesMapCartasIndividual.put("situacaoCarta", (String) null);
					}
					valuesMapCartasIndividual.put("ehdourada", cartaIndividual.isEhDourada() + "");
					dbWriter.insert("MAP_CARTA_INDIVIDUAL", null, valuesMapCartasIndividual);

					List<String> dicasUsadas = cartaIndividual.getDicas();
					if (dicasUsadas != null && dicasUsadas.size() > 0) {
						for (String dica : dicasUsadas) {
							ContentValues valuesDicasUsadas = new ContentValues();
							// The card id, not the new MAP_CARTA_INDIVIDUAL row id, links hints to
							// their card, which is what carregarJogoIndividual queries by.
							valuesDicasUsadas.put("idcarta_fk", cartaIndividual.getId());
							valuesDicasUsadas.put("dica", dica);
							dbWriter.insert("DICAS_USADAS", null, valuesDicasUsadas);
						}
					}
				}
			}
			List<Integer> cartasIndividual = Constantes.cartasIndividual;
			for (int i = 0; i < cartasIndividual.size(); i++) {
				ContentValues valuesCartasIndividual = new ContentValues();
				// idaux records the card's position in the list, starting at 0.
				valuesCartasIndividual.put("idaux", i);
				valuesCartasIndividual.put("idcarta", cartasIndividual.get(i));
				dbWriter.insert("CARTA_INDIVIDUAL", null, valuesCartasIndividual);
			}
			// Same comma encoding as in salvarJogo; carregarJogoIndividual splits it back into
			// integers.
			List<Integer> ordemDicas = Constantes.ordemDicas;
			StringBuffer ordemString = new StringBuffer();
			int count = 0;
			for (Integer ordemItem : ordemDicas) {
				if (count < 9) {
					ordemString.append(ordemItem).append(",");
				} else {
					ordemString.append(ordemItem);
				}
				count++;
			}
			ContentValues valuesOrdem = new ContentValues();
			valuesOrdem.put("ordem", ordemString.toString());
			dbWriter.insert("ORDENACAO", null, valuesOrdem);
			ContentValues valuesPais = new ContentValues();
			valuesPais.put("num_pais", Constantes.PAIS_SELECIONADO);
			valuesPais.put("num_ajudas", Constantes.NUMERO_DE_AJUDAS);
			valuesPais.put("num_acertos_sequencia", Constantes.ACERTOS_EM_SEQUENCIA);
			// This single row is the one carregarJogoIndividual reads first.
			dbWriter.insert("PAIS", null, valuesPais);
			dbWriter.setTransactionSuccessful();
		} catch (Exception e) {
			retorno = -1;
		} finally {
			dbWriter.endTransaction();
		}
		return retorno;
	}

	/**
	 * 
	 * É responsável por verificar se existe algum jogo gravado no banco
	 * de dados.
	 * 
	 * @param dbReader Banco de dados.
	 * @return TRUE se existe jogo gravado, false caso contrário.
	 */
	public boolean temJogoGravado(SQLiteDatabase dbReader) {
		// A saved single-player game is detected only by rows in CARTA_INDIVIDUAL. If
		// Constantes.cartasIndividual was empty when saved, this returns false even though the
		// other tables hold data.
		Cursor cursorCartaIndividual = dbReader.rawQuery("SELECT _id FROM CARTA_INDIVIDUAL", null);

		boolean temJogoGravado = cursorCartaIndividual != null && cursorCartaIndividual.getCount() > 0;
		
		cursorCartaIndividual.close();
		
		return temJogoGravado;
	}
}
