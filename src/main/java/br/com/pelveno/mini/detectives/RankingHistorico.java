/*
 * Shows two top-five boards read from the JOGADORES table: one by best single score
 * (maior_pontuacao) and one by RANKING. onCreate opens the database through DatabaseHelper, runs
 * both queries once and keeps the cursors in fields. onResume rebuilds the whole screen from those
 * cursors on every resume, rewinding each one to its first row, and looks up each row's game name
 * through getNomeDoJogo. The cursors and the helper stay open until onDestroy closes them, so the
 * queries must run in onCreate before onResume reads them.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.braletor.detectives.R;

public class RankingHistorico extends Activity {

	/**
	 * Created in onCreate and closed in onDestroy; getNomeDoJogo reads through it, so it must not
	 * be called before onCreate.
	 */
	private DatabaseHelper helper;
	private Cursor cursorNomeDoJogo;
	/**
	 * Holds up to five players with a positive best score and stays open from onCreate to
	 * onDestroy; it stays null if the query throws, and onResume then shows the empty-board
	 * message.
	 */
	private Cursor cursorRankingHistorico;

	/**
	 * Builds a back button in the carbon.ttf asset font that finishes this screen; onResume calls
	 * it once per rebuild with WRAP_CONTENT params.
	 */
	private Button getBotaoVoltar(LayoutParams params) {
		// voltar
		Button botaoVoltar = new Button(this);
		botaoVoltar.setText(R.string.voltar);
		Typeface type = Typeface.createFromAsset(getAssets(), "carbon.ttf");
		botaoVoltar.setTypeface(type);
		botaoVoltar.setLayoutParams(params);
		botaoVoltar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		return botaoVoltar;
	}

	/**
	 * Returns the NOME of the JOGO row whose _id equals idJogo, or "-" when the query or the read
	 * throws. It is called once per board row, so each row runs its own query.
	 */
	public String getNomeDoJogo(String idJogo) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String[] whereArgs = new String[] { idJogo };
		String s = "-";
		try {
			cursorNomeDoJogo = db.rawQuery(
					"SELECT NOME from JOGO where _id =?", whereArgs);
			// The result of moveToFirst is ignored; when no row matches, the following getString
			// throws, the catch swallows it and s keeps "-".
			cursorNomeDoJogo.moveToFirst();
			s = cursorNomeDoJogo.getString(0);
		} catch (Exception e) {
		}
		// Runs after both the success path and the failure path, so each lookup releases its
		// cursor.
		if (cursorNomeDoJogo != null) {
			cursorNomeDoJogo.close();
		}
		return s;
	}

	/**
	 * Holds up to five players with a positive RANKING; it has the same lifetime and null rule as
	 * cursorRankingHistorico.
	 */
	private Cursor cursorCampeonatoHistorico;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		helper = new DatabaseHelper(this);
		SQLiteDatabase db = helper.getReadableDatabase();
		try {

			// Zero scores are left out and ties are ordered by NOME descending; for example,
			// players A, B and C with scores 40, 40 and 10 come back as B, A, C.
			cursorRankingHistorico = db
					.rawQuery(
							"SELECT NOME, COR,JOGO_FK, maior_pontuacao from JOGADORES where maior_pontuacao > 0 order by maior_pontuacao desc, NOME desc limit 5",
							null);
		} catch (Exception e) {
		}
		// A separate try means a failure here does not affect the first cursor; a failed query
		// leaves this field null.
		try {
			cursorCampeonatoHistorico = db
					.rawQuery(
							"SELECT NOME, COR,JOGO_FK, RANKING from JOGADORES where RANKING > 0 order by RANKING desc, NOME desc limit 5",
							null);
		} catch (Exception e) {
		}

	}

	/**
	 * Adds no items to the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Closes both cursors before the helper that opened their database.
	 */
	@Override
	protected void onDestroy() {
		if (cursorRankingHistorico != null) {
			cursorRankingHistorico.close();
		}
		if (cursorCampeonatoHistorico != null) {
			cursorCampeonatoHistorico.close();
		}
		if (helper != null) {
			helper.close();
		}
		super.onDestroy();

	}

	/**
	 * Builds the entire view tree in code each time the activity resumes and replaces earlier
	 * content through setContentView, so only the open cursors carry over between resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();

		ScrollView scroll = new ScrollView(this);

		LinearLayout linear = new LinearLayout(this);
		linear.setPadding(5, 5, 5, 5);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		linear.setLayoutParams(lp);
		linear.setOrientation(LinearLayout.VERTICAL);

		TextView textoCampeonatosGanhos = new TextView(this);
		textoCampeonatosGanhos.setText(getResources().getString(
				R.string.pontosConquistados));
		textoCampeonatosGanhos.setTextAppearance(this, R.style.ButtonText);
		linear.addView(textoCampeonatosGanhos);

		TableLayout tableLayout = new TableLayout(this);
		tableLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
		// Column indexes are zero-based: 2 is the player name and 3 is the game name, so these two
		// columns stretch while position, color and points keep their natural width.
		tableLayout.setColumnStretchable(2, true);
		tableLayout.setColumnStretchable(3, true);
		// In the header row, two blank cells sit above the position and color columns, followed by
		// the player, game and points titles.
		TableRow tableRow = new TableRow(this);
		tableRow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.quadrinho));
		TextView colunas = new TextView(this);
		colunas.setTextAppearance(this, R.style.TextComum);
		colunas.setText("");
		colunas.setTextColor(Color.WHITE);
		colunas.setGravity(Gravity.CENTER);
		tableRow.addView(colunas);

		TextView colunas1 = new TextView(this);
		colunas1.setTextAppearance(this, R.style.TextComum);
		colunas1.setText("");
		colunas1.setTextColor(Color.WHITE);
		colunas1.setGravity(Gravity.CENTER);
		tableRow.addView(colunas1);

		TextView colunas2 = new TextView(this);
		colunas2.setTextAppearance(this, R.style.TextComum);
		colunas2.setTextColor(Color.WHITE);
		String colunaJogador = getResources().getString(R.string.jogador);
		colunas2.setText(colunaJogador);
		colunas2.setGravity(Gravity.CENTER);
		tableRow.addView(colunas2);

		TextView colunas3 = new TextView(this);
		colunas3.setTextAppearance(this, R.style.TextComum);
		colunas3.setTextColor(Color.WHITE);
		colunas3.setText(R.string.game);
		colunas3.setGravity(Gravity.CENTER);
		tableRow.addView(colunas3);

		TextView colunas4 = new TextView(this);
		colunas4.setTextAppearance(this, R.style.TextComum);
		colunas4.setTextColor(Color.WHITE);
		colunas4.setText(R.string.pontos);
		colunas4.setGravity(Gravity.CENTER);
		tableRow.addView(colunas4);

		tableRow.setGravity(Gravity.CENTER);
		tableLayout.addView(tableRow);

		// count drives the 1-based position shown and the row shading; it moves in step with i.
		int count = 0;
		if (cursorRankingHistorico != null
				&& cursorRankingHistorico.getCount() > 0) {
			// The rewind is needed because onResume can run many times over the same cursor;
			// without it, a second resume would start past the last row.
			cursorRankingHistorico.moveToFirst();
			for (int i = 0; i < cursorRankingHistorico.getCount(); i++) {
				String nome = cursorRankingHistorico.getString(0);
				int pontos = cursorRankingHistorico.getInt(3);

				TableRow tableRow1 = new TableRow(this);
				// Shades the 1st, 3rd and 5th rows (count 0, 2, 4) light gray.
				if (count % 2 == 0) {
					tableRow1.setBackgroundColor(Color.LTGRAY);
				}

				TextView txtPosicao = new TextView(this);
				txtPosicao.setText((count + 1) + "");
				txtPosicao.setGravity(Gravity.LEFT);
				txtPosicao.setTextAppearance(this, R.style.TextComum);
				tableRow1.addView(txtPosicao);

				TextView txtNome = new TextView(this);
				txtNome.setText("    " + nome);
				txtNome.setTextAppearance(this, R.style.TextComum);
				txtNome.setGravity(Gravity.CENTER);

				ImageView imagemCor = new ImageView(this);
				// Column 1 is COR, which is passed to Jogador.setImage; the view it returns goes
				// into the color column.
				imagemCor = Jogador.setImage(imagemCor,
						cursorRankingHistorico.getInt(1));
				tableRow1.addView(imagemCor);

				TextView txtPontos = new TextView(this);
				txtPontos.setText(pontos + "");
				txtPontos.setGravity(Gravity.CENTER);
				txtPontos.setTextAppearance(this, R.style.TextComum);
				// Cells are added in position, color, name, game, points order to match the
				// header; txtPontos is built earlier but added last.
				tableRow1.addView(txtNome);

				TextView txtNomeJogo = new TextView(this);
				txtNomeJogo.setGravity(Gravity.CENTER);
				// Column 2 is JOGO_FK and is used as the _id for the name lookup; the padding
				// spaces keep the game name apart from its neighboring cells.
				txtNomeJogo.setText("    "
						+ getNomeDoJogo(cursorRankingHistorico.getString(2))
						+ "    ");
				tableRow1.addView(txtNomeJogo);

				tableRow1.addView(txtPontos);

				tableRow1.setGravity(Gravity.CENTER);
				tableLayout.addView(tableRow1);
				count++;
				cursorRankingHistorico.moveToNext();
			}
			linear.addView(tableLayout);
		} else {
			TextView texto = new TextView(this);
			texto.setText(R.string.semPontuacaoAinda);
			texto.setTextAppearance(this, R.style.TextComum);
			texto.setGravity(Gravity.CENTER);
			linear.addView(texto);
		}

		TextView textoCampeonatosGanhos1 = new TextView(this);
		textoCampeonatosGanhos1.setText(getResources().getString(
				R.string.campeonatosConquistados));
		textoCampeonatosGanhos1.setTextAppearance(this, R.style.ButtonText);
		linear.addView(textoCampeonatosGanhos1);

		// Builds a second table in the same way, with a championship title heading the last
		// column.
		tableLayout = new TableLayout(this);
		tableLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
		tableLayout.setColumnStretchable(2, true);
		tableLayout.setColumnStretchable(3, true);
		TableRow tableRow1S = new TableRow(this);
		tableRow1S.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.quadrinho));
		TextView colunas5 = new TextView(this);
		colunas5.setTextAppearance(this, R.style.TextComum);
		colunas5.setText("");
		colunas5.setTextColor(Color.WHITE);
		tableRow1S.addView(colunas5);

		TextView colunas6 = new TextView(this);
		colunas6.setTextAppearance(this, R.style.TextComum);
		colunas6.setText("");
		colunas6.setTextColor(Color.WHITE);
		tableRow1S.addView(colunas6);

		TextView colunas7 = new TextView(this);
		colunas7.setTextAppearance(this, R.style.TextComum);
		colunas7.setTextColor(Color.WHITE);
		colunaJogador = getResources().getString(R.string.jogador);
		colunas7.setText(colunaJogador);
		colunas7.setGravity(Gravity.CENTER);
		tableRow1S.addView(colunas7);

		TextView colunas8 = new TextView(this);
		colunas8.setTextAppearance(this, R.style.TextComum);
		colunas8.setTextColor(Color.WHITE);
		colunas8.setText(R.string.game);
		colunas8.setGravity(Gravity.CENTER);
		tableRow1S.addView(colunas8);

		TextView colunas9 = new TextView(this);
		colunas9.setTextAppearance(this, R.style.TextComum);
		colunas9.setTextColor(Color.WHITE);
		colunas9.setText(R.string.campeonato);
		tableRow1S.addView(colunas9);

		tableRow1S.setGravity(Gravity.CENTER);
		tableLayout.addView(tableRow1S);

		count = 0;
		if (cursorCampeonatoHistorico != null
				&& cursorCampeonatoHistorico.getCount() > 0) {
			cursorCampeonatoHistorico.moveToFirst();
			for (int i = 0; i < cursorCampeonatoHistorico.getCount(); i++) {
				String nome = cursorCampeonatoHistorico.getString(0);
				// Column 3 here is RANKING, shown in the last column.
				int pontos = cursorCampeonatoHistorico.getInt(3);

				TableRow tableRow2 = new TableRow(this);
				if (count % 2 == 0) {
					tableRow2.setBackgroundColor(Color.LTGRAY);
				}

				TextView txtPosicao = new TextView(this);
				txtPosicao.setText((count + 1) + "");
				txtPosicao.setGravity(Gravity.CENTER);
				txtPosicao.setTextAppearance(this, R.style.TextComum);
				tableRow2.addView(txtPosicao);

				TextView txtNome = new TextView(this);
				txtNome.setText(nome);
				txtNome.setTextAppearance(this, R.style.TextComum);
				txtNome.setGravity(Gravity.CENTER);
				ImageView imagemCor = new ImageView(this);
				imagemCor = Jogador.setImage(imagemCor,
						cursorCampeonatoHistorico.getInt(1));
				tableRow2.addView(imagemCor);

				TextView txtPontos = new TextView(this);
				txtPontos.setText(pontos + "");
				txtPontos.setTextAppearance(this, R.style.TextComum);
				txtPontos.setGravity(Gravity.CENTER);
				tableRow2.addView(txtNome);

				TextView txtNomeJogo = new TextView(this);
				txtNomeJogo.setText("    "
						+ getNomeDoJogo(cursorCampeonatoHistorico.getString(2))
						+ "    ");
				txtNomeJogo.setGravity(Gravity.CENTER);
				tableRow2.addView(txtNomeJogo);

				tableRow2.addView(txtPontos);
				tableRow2.setGravity(Gravity.CENTER);
				tableLayout.addView(tableRow2);
				count++;
				cursorCampeonatoHistorico.moveToNext();
			}

			linear.addView(tableLayout);
		} else {
			TextView texto = new TextView(this);
			texto.setText(R.string.semCampeoesAinda);
			texto.setGravity(Gravity.CENTER);
			linear.addView(texto);
		}

		LayoutParams lpb = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// When either board has rows, the back button sits in its own right-aligned row; when both
		// are empty, it is added straight to the outer layout, whose gravity is set to right.
		if ((cursorRankingHistorico != null && cursorRankingHistorico.getCount() > 0)
				|| (cursorCampeonatoHistorico != null && cursorCampeonatoHistorico
						.getCount() > 0)) {
			LinearLayout layout = new LinearLayout(this);
			layout.setGravity(Gravity.RIGHT);
			Button botaoVoltar = getBotaoVoltar(lpb);
			layout.addView(botaoVoltar);
			linear.addView(layout);
		} else {
			linear.setGravity(Gravity.RIGHT);
			linear.addView(getBotaoVoltar(lpb));
		}
		scroll.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.my_border_black));
		scroll.addView(linear);
		// The ScrollView lets both boards and the button scroll when they are taller than the
		// screen.
		setContentView(scroll);
	}
}
