/*
 * Lists saved games from the database and runs in one of two modes chosen by the "veioDoInicio"
 * extra. In load mode a picked game can be opened or deleted. In save mode the current game is
 * saved under a new name or written over a picked game. onCreate opens the helper and the games
 * cursor and reads the mode flags. onResume builds the list from that cursor and wires the buttons
 * and dialogs. Before each save, the shared Constantes.idJogo and the idBanco of each player in
 * Constantes.jogadoresJogando are set. The caller then gets either salvarJogo's result or code 3,
 * depending on the "vaiSair" extra. The helper and the cursor are closed in onDestroy.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.detectives.R;

import java.util.ArrayList;
import java.util.List;

public class CarregarJogo extends Activity {

	/**
	 * Created in onCreate and closed in onDestroy. The click handlers use it for writable
	 * connections.
	 */
	private DatabaseHelper helper;
	private Cursor cursorJogos;
	/**
	 * Set by the list click before a dialog opens. The load button reads it back to pass as the
	 * "idJogo" extra.
	 */
	private int idJogoSelecionado;
	/**
	 * When true, a save's outcome is shown as a toast and the caller gets result code 3. When
	 * false, salvarJogo's return value is passed as the result code.
	 */
	private boolean vaiSair;
	/**
	 * True means load mode, where games are opened or deleted. False means save mode, where the
	 * current game is written.
	 */
	private boolean veioDoInicio;

	
	
	
	public int getIdJogoSelecionado() {
		return idJogoSelecionado;
	}

	public boolean isVaiSair() {
		return vaiSair;
	}

	public boolean isVeioDoInicio() {
		return veioDoInicio;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configuracoes);

		helper = new DatabaseHelper(this);

		final SQLiteDatabase dbLeitor = helper.getReadableDatabase();
		// Any exception here is swallowed and cursorJogos stays null. onDestroy checks for null
		// before closing it.
		try {
			cursorJogos = helper.getCursosJogos(dbLeitor);
		} catch (Exception e) {

		}


		final Intent it = getIntent();
		// A missing extra defaults to false, so the screen opens in save mode.
		veioDoInicio = it.getBooleanExtra("veioDoInicio", false);
		
		setVaiSair(it.getBooleanExtra("vaiSair", false));

		final LinearLayout layoutJogoSalvarContinuacao = (LinearLayout) findViewById(R.id.layoutJogoSalvarContinuacao);
		TextView selecioneJogo = (TextView) findViewById(R.id.selecioneJogo);
		// The new-save row is only used in save mode, so it is hidden in load mode and the heading
		// text changes to match.
		if (isVeioDoInicio()) {
			layoutJogoSalvarContinuacao.setVisibility(View.GONE);
			selecioneJogo.setText(R.string.selecioneJogo);
		} else {
			layoutJogoSalvarContinuacao.setVisibility(View.VISIBLE);
			selecioneJogo.setText(R.string.selecioneJogoSobrescrever);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		if (cursorJogos != null) {
			cursorJogos.close();
		}

		if (helper != null) {
			helper.close();
		}
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();


		// The font is loaded from assets on every resume and applied to both buttons below.
		Typeface type = Typeface.createFromAsset(getAssets(), "carbon.ttf");


		final ListView list = (ListView) findViewById(R.id.ListView01);

		// The list and the adapter share this list, so a clicked position indexes the same
		// DadosJogo that the row shows.
		final List<DadosJogo> listaJogosSalvos = helper.getJogosSalvos(
				new ArrayList<DadosJogo>(), cursorJogos);
		final DadosJogoAdapter adapter = new DadosJogoAdapter(this,
				listaJogosSalvos);
		
		// The save button is only wired in save mode, because its layout is hidden in load mode.
		if(!isVeioDoInicio()){
			Button botaoSalvarNovoJogo = (Button)findViewById(R.id.salvarJogoNovo);
			botaoSalvarNovoJogo.setTypeface(type);
			final EditText nomeNovoJogo = (EditText)findViewById(R.id.idnomeNovoJogo);

			botaoSalvarNovoJogo.setOnClickListener(new View.OnClickListener(){
				


				@Override
				public void onClick(View arg0) {

					SQLiteDatabase dbWriter = helper.getWritableDatabase();


					// A blank or whitespace-only name shows a toast and leaves the screen open,
					// without saving.
					if(nomeNovoJogo.getText().toString()== null || nomeNovoJogo.getText().toString().trim().equals("")){
						Toast.makeText(CarregarJogo.this, getResources().getString(R.string.nomeDoJogoEmBranco), Toast.LENGTH_SHORT).show();
					}else{

						// Setting the game id and every player's idBanco to -1 makes this save a
						// new game whose players get new rows, rather than an update of the loaded
						// one.
						Constantes.idJogo = -1;
						for(Jogador jogador : Constantes.jogadoresJogando){
							jogador.setIdBanco(-1);
						}
						
						int resp = helper.salvarJogo(dbWriter, nomeNovoJogo.getText().toString());

						final Intent itganhou = new Intent();

						// If the screen is not exiting, the caller receives resp directly. If it
						// is, resp 1 or -1 becomes a success or failure toast, any other value
						// shows nothing, and the result is always 3.
						if (!isVaiSair()) {
							setResult(resp, itganhou);
						} else {
							if (resp == 1) {
								Toast.makeText(CarregarJogo.this,
										R.string.salvoSucesso,
										Toast.LENGTH_SHORT).show();
							} else if (resp == -1) {
								Toast.makeText(CarregarJogo.this,
										R.string.salvarSemSucesso,
										Toast.LENGTH_SHORT).show();
							}
							setResult(3, itganhou);
						}
						finish();
					}
				}
			});


		}

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position comes from the adapter built on this same list, so it matches the row
				// that was tapped.
				final DadosJogo dados = listaJogosSalvos.get(position);

				setIdJogoSelecionado(dados.getIdJogo());


				LinearLayout linear = new LinearLayout(CarregarJogo.this);

				linear.setOrientation(LinearLayout.VERTICAL);
				linear.setPadding(6, 6, 6, 6);
				linear.setBackgroundColor(Color.WHITE);

				TextView txtoExplicacaoLeitor =new TextView(CarregarJogo.this);


				// Load mode dialog: "sim" opens the game, the negative button asks to confirm
				// deletion, and the neutral button just closes. It cannot be dismissed by back or
				// an outside touch.
				if (isVeioDoInicio()) {

					txtoExplicacaoLeitor.setText(String.format(
							getResources().getString(R.string.desejaCarregar),
							dados.getNome(), dados.getData()));
					txtoExplicacaoLeitor.setTextAppearance(
							CarregarJogo.this, R.style.ButtonText);
					linear.addView(txtoExplicacaoLeitor);

					final AlertDialog.Builder builder = new AlertDialog.Builder(
							CarregarJogo.this);
					builder.setView(linear)
					.setPositiveButton(R.string.sim,
							new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog, int id) {


							// The loaded game's id, leitor and adivinhador go to
							// IrParaJogoCarregado. This screen finishes so that back does not
							// return to it.
							Intent itIrParaJogoCarregado = new Intent(CarregarJogo.this, IrParaJogoCarregado.class);

							itIrParaJogoCarregado.putExtra("idJogo", getIdJogoSelecionado());
							itIrParaJogoCarregado.putExtra("leitor", dados.getLeitor());
							itIrParaJogoCarregado.putExtra("adivinhador", dados.getAdivinhador());

							startActivity(itIrParaJogoCarregado);

							CarregarJogo.this.finish();
						}
					})
					.setNegativeButton(R.string.excluirJogo,
							new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog, int id) {

							AlertDialog.Builder builder = new AlertDialog.Builder(
									CarregarJogo.this);

							builder.setMessage(
									String.format(
											getResources()
											.getString(
													R.string.certezaExcluir),
													dados.getNome()))
													.setPositiveButton(
															getResources()
															.getString(
																	R.string.sim),
																	new DialogInterface.OnClickListener() {

																		@Override
																		public void onClick(
																				DialogInterface dialog,
																				int id) {

																			SQLiteDatabase db = helper
																					.getWritableDatabase();

																			if (helper.deleteJogo(db,
																					dados.getIdJogo())) {
																				Toast.makeText(
																						CarregarJogo.this,
																						R.string.excluidoSucesso,
																						Toast.LENGTH_SHORT)
																						.show();
																				// After a successful delete the screen restarts
																				// itself in load mode so the list is queried again.
																				// The "vaiSair" extra is not carried over, so it
																				// becomes false.
																				final Intent refresh = new Intent(
																						CarregarJogo.this,
																						CarregarJogo.class);
																				refresh.putExtra(
																						"veioDoInicio",
																						true);
																				finish();
																				startActivity(refresh);
																			} else {
																				Toast.makeText(
																						CarregarJogo.this,
																						R.string.excluidoSemSucesso,
																						Toast.LENGTH_SHORT)
																						.show();
																			}
																			dialog.cancel();
																		}
																	})
																	.setNegativeButton(
																			getResources()
																			.getString(
																					R.string.nao),
																					new DialogInterface.OnClickListener() {

																						@Override
																						public void onClick(
																								DialogInterface dialog,
																								int id) {

																							// Declining the deletion does not just close the
																							// confirmation; it also finishes this screen with
																							// result 3.
																							final Intent itGanhou = new Intent();
																							setResult(3,
																									itGanhou);

																							finish();

																						}
																					});
							AlertDialog alert = builder
									.create();
							alert.show();
						}
					})
					.setNeutralButton(R.string.nao,
							new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog, int id) {
							dialog.cancel();
						}
					})
					.setCancelable(false);

					AlertDialog alert = builder.create();
					alert.show();
				} else {

					// In save mode, a row whose idJogo is -1 opens no dialog.
					if (dados.getIdJogo() != -1) {
						txtoExplicacaoLeitor.setText(String.format(
								getResources().getString(
										R.string.desejaSobrescreverJogo),
										dados.getNome(), dados.getData()));
						txtoExplicacaoLeitor.setTextAppearance(
								CarregarJogo.this,
								R.style.ButtonText);
						linear.addView(txtoExplicacaoLeitor);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								CarregarJogo.this);
						builder.setView(linear)
						.setPositiveButton(R.string.sim,
								new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {

								SQLiteDatabase db = helper
										.getWritableDatabase();

								// Overwriting keeps the existing game's name. Players loaded from another
								// game get new rows, as when saving a new game.
								if (Constantes.idJogo != dados.getIdJogo()) {
									for (Jogador jogador : Constantes.jogadoresJogando) {
										jogador.setIdBanco(-1);
									}
								}
								// This is assigned after the comparison above, so the check uses
								// the previously loaded game's id. salvarJogo then writes over the
								// picked row, keeping its name.
								Constantes.idJogo = dados.getIdJogo();
								
								int resp = helper.salvarJogo(db, dados.getNome());

								final Intent itganhou = new Intent();

								// The outcome is handled as in a new save: resp is the result code
								// when not exiting, otherwise a toast is shown and the result is
								// 3.
								if (!isVaiSair()) {
									setResult(resp, itganhou);
								} else {
									if (resp == 1) {
										Toast.makeText(CarregarJogo.this,
												R.string.salvoSucesso,
												Toast.LENGTH_SHORT).show();
									} else if (resp == -1) {
										Toast.makeText(
												CarregarJogo.this,
												R.string.salvarSemSucesso,
												Toast.LENGTH_SHORT).show();
									}
									setResult(3, itganhou);

								}
								finish();
							}
						})
						.setNegativeButton(R.string.nao,
								new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								// Cancelling keeps the screen open so another row can be picked.
								dialog.cancel();
							}
						})
						.setCancelable(false);

						AlertDialog alert = builder.create();
						alert.show();
					}
				}
			}
		});

		list.setAdapter(adapter);

		final Button botaoVoltar = (Button)findViewById(R.id.idBotaVoltarCarregarJogo);
		botaoVoltar.setTypeface(type);

		botaoVoltar.setOnClickListener(new View.OnClickListener() {



			@Override
			public void onClick(View arg0) {

				Intent itganhou = new Intent();
				// Only the exiting case sets a result (3). Otherwise finish runs without
				// setResult, so the caller sees the default canceled result.
				if (isVaiSair()) {
					setResult(3, itganhou);
				}

				finish();



			}
		});

	}

	public void setIdJogoSelecionado(int idJogoSelecionado) {
		this.idJogoSelecionado = idJogoSelecionado;
	}

	public void setVaiSair(boolean vaiSair) {
		this.vaiSair = vaiSair;
	}

	public void setVeioDoInicio(boolean veioDoInicio) {
		this.veioDoInicio = veioDoInicio;
	}

}
