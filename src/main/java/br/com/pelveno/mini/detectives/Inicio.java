/*
 * Main menu screen. onCreate wires the buttons for the group game, instructions, ranking, full
 * mode, saved-game loading and an external upgrade page, while onResume wires the single-player
 * new-game button. That button checks the database for a saved game, then either offers to
 * continue it in Mundos or starts a fresh game in Paises. Game state lives in static Constantes
 * fields shared with other screens: onResume resets the help count and hit streak, iniciarNovoJogo
 * clears the per-card map, and onDestroy empties cartasIndividual.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.braletor.detectives.R;

import java.util.ArrayList;
import java.util.TreeMap;

public class Inicio extends Activity {

	/**
	 * Created by the new-game button and closed on the next press or in onDestroy; stays null if
	 * that button is never pressed.
	 */
	private DatabaseHelper helper;

	/**
	 * Replaces the shared per-card map with an empty one before launching, so a new single-player
	 * game starts without card data from an earlier game; the group button launches Paises without
	 * this reset.
	 */
	private void iniciarNovoJogo(Intent it) {
		Constantes.mapCartasIndividual = new TreeMap<Integer, CartaIndividual>();
		startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Constantes.CLICLOU_RATE = false;
		super.onCreate(savedInstanceState);
		// When cartasIndividual still holds entries, finish() is requested, but it only schedules
		// the close, so the layout and listeners below are still set up.
		if (Constantes.cartasIndividual != null
				&& Constantes.cartasIndividual.size() != 0) {
			finish();
		}
		setContentView(R.layout.activity_inicio);
		Typeface type = Typeface.createFromAsset(getAssets(), "carbon.ttf");

		Button btnNovoJogoGrupo = (Button) findViewById(R.id.novoJogoGrupo);
		btnNovoJogoGrupo.setTypeface(type);
		btnNovoJogoGrupo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(Inicio.this, Paises.class);
				// A grupo flag of true tells Paises this is a group game; the single-player paths
				// in onResume pass false.
				it.putExtra("grupo", true);
				startActivity(it);
			}

		});

		Button btnInstrucoes = (Button) findViewById(R.id.instrucoes);
		btnInstrucoes.setTypeface(type);
		btnInstrucoes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(Inicio.this, Instrucoes.class);
				startActivity(it);
			}
		});
		Button btnRanking = (Button) findViewById(R.id.rankingHistorico);
		btnRanking.setTypeface(type);
		btnRanking.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(Inicio.this, RankingHistorico.class);
				startActivity(it);
			}
		});

		Button btnModoCompleto = (Button) findViewById(R.id.modoPago);
		btnModoCompleto.setTypeface(type);

		btnModoCompleto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(Inicio.this, ModoCompleto.class);
				startActivity(it);

			}

		});

		Button btnCarregarJogo = (Button) findViewById(R.id.carregarJogoSalvo);
		btnCarregarJogo.setTypeface(type);
		btnCarregarJogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent it = new Intent(Inicio.this, CarregarJogo.class);
				// Marks the launch as coming from this menu for CarregarJogo.
				it.putExtra("veioDoInicio", true);
				startActivity(it);
			}

		});
		ImageView imgUpgrade = (ImageView) findViewById(R.id.upgradetelainicial);
		imgUpgrade.setVisibility(View.VISIBLE);
		imgUpgrade.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The target URI comes from a string resource; if no installed app handles
				// ACTION_VIEW for it, startActivity throws ActivityNotFoundException and a long
				// toast is shown instead.
				Uri uri = Uri.parse(getResources().getString(
						R.string.enderecojogocompleto));
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(Inicio.this, R.string.couldnt_launch_market,
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		// Leaves an empty list rather than null, so the non-empty check at the start of onCreate
		// fails for a later instance.
		Constantes.cartasIndividual = new ArrayList<Integer>();
		if (helper != null)
			helper.close();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset on every return to the menu, so each new game starts with one help and a streak of
		// zero.
		Constantes.NUMERO_DE_AJUDAS = 1;
		Constantes.ACERTOS_EM_SEQUENCIA = 0;
		// Wired here rather than in onCreate, so each resume sets a fresh listener on the button.
		Button btnNovoJogo = (Button) findViewById(R.id.novoJogo);
		Typeface type = Typeface.createFromAsset(getAssets(), "carbon.ttf");
		btnNovoJogo.setTypeface(type);
		btnNovoJogo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(Inicio.this, Mundos.class);
				// Kept in the field so onDestroy can close it; the one of an earlier press is
				// closed here.
				if (helper != null)
					helper.close();
				helper = new DatabaseHelper(Inicio.this);
				SQLiteDatabase dbReader = helper.getReadableDatabase();
				// With a saved game, a dialog lets the player continue it or start over; without
				// one, a new game starts directly.
				boolean haJogoJaGravado = helper.temJogoGravado(dbReader);
				if (haJogoJaGravado) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Inicio.this);
					builder.setTitle(getResources().getString(
							R.string.continuar));
					builder.setIcon(getResources().getDrawable(
							R.drawable.av_replay));
					builder.setMessage(
							getResources().getString(
									R.string.continuarOuNovoJogo))
							.setPositiveButton(
									getResources().getString(
											R.string.continuar),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Reuses the Mundos intent built above, flagged to
											// continue the saved game; the shared card map is not
											// reset on this path.
											it.putExtra("continuarJogo", true);
											startActivity(it);

										}
									})
							.setNegativeButton(
									getResources().getString(
											R.string.naoComecarUmNovo),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Starting over goes to Paises as a single-player game
											// and clears the card map through iniciarNovoJogo.
											Intent it = new Intent(
													Inicio.this, Paises.class);
											it.putExtra("grupo", false);
											iniciarNovoJogo(it);
										}
									});

					AlertDialog alert = builder.create();
					alert.show();
				} else {
					Intent itPais = new Intent(Inicio.this, Paises.class);
					itPais.putExtra("grupo", false);
					iniciarNovoJogo(itPais);
				}
			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
