/*
 * Picks the next reader among the players and lets that reader draw one card, with the game state
 * kept in static fields of Constantes. onCreate advances the reader through proximoLeitor, colors
 * the screen for that player, wires the draw and start buttons, and then opens PreLeitor on top. A
 * draw takes an unused card number from sortearCarta, shows hint text and difficulty from Dicas
 * and reveals the start button. Starting sets result code 2 and finishes; a confirmed exit sets
 * result code 3.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.detectives.PreLeitor;
import com.braletor.detectives.R;

public class SortearLeitor extends Activity {

	/**
	 * Fetched from Constantes on each draw and indexed by the drawn card number.
	 */
	private Dicas sorteioDicas;

	/**
	 * Menu item ids, matched in onOptionsItemSelected.
	 */
	private final int AJUDA = 0;
	private final int SAIR = 1;

	Button btnIniciarJogo;
	Button btnSortearCarta;
	/**
	 * Color codes 0 to 6 each set matching drawables on both buttons, on the ring behind the
	 * reader image and on the screen border; any other code leaves the layout's own backgrounds.
	 */
	private void getBackgroundLayoutLeitor(Jogador j, ImageView imagem){
		Button btnSortearCarta = (Button) findViewById(R.id.idSortearCarta);
		Button btnIniciar = (Button) findViewById(R.id.idIniciar);
		ScrollView layout = (ScrollView) findViewById(R.id.myLayoutSortearLeitor);

		switch(j.getCor()){
		case 0:
			btnSortearCarta.setBackgroundResource(R.drawable.btn_blue);
			btnIniciar.setBackgroundResource(R.drawable.btn_blue);
			imagem.setBackgroundDrawable(getResources().getDrawable(R.drawable.ao_redor_redondo_azul));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_blue));
			break;
		case 1:
			btnSortearCarta.setBackgroundResource(R.drawable.btn_green);
			btnIniciar.setBackgroundResource(R.drawable.btn_green);
			imagem.setBackgroundDrawable(getResources().getDrawable(R.drawable.ao_redor_redondo_verde));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_green));
			break;
		case 2:
			btnSortearCarta.setBackgroundResource(R.drawable.btn_red);
			btnIniciar.setBackgroundResource(R.drawable.btn_red);
			imagem.setBackgroundDrawable(getResources().getDrawable(R.drawable.ao_redor_redondo_vermelho));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_red));
			break;
		case 3:
			btnSortearCarta.setBackgroundResource(R.drawable.btn_pink);
			btnIniciar.setBackgroundResource(R.drawable.btn_pink);
			imagem.setBackgroundDrawable(getResources().getDrawable(R.drawable.ao_redor_redondo_pink));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_pink));
			break;
		case 4:
			btnSortearCarta.setBackgroundResource(R.drawable.btn_purple);
			btnIniciar.setBackgroundResource(R.drawable.btn_purple);
			imagem.setBackgroundDrawable(getResources().getDrawable(R.drawable.ao_redor_redondo_purple));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_purple));
			break;
		case 5:
			btnSortearCarta.setBackgroundResource(R.drawable.btn_orange);
			btnIniciar.setBackgroundResource(R.drawable.btn_orange);
			imagem.setBackgroundDrawable(getResources().getDrawable(R.drawable.ao_redor_redondo_orange));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_orange));
			break;
		case 6:
			btnSortearCarta.setBackgroundResource(R.drawable.btn_brown);
			btnIniciar.setBackgroundResource(R.drawable.btn_brown);
			imagem.setBackgroundDrawable(getResources().getDrawable(R.drawable.ao_redor_redondo_brown));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_brown));
			break;
		}
	}

	@Override
	public void onBackPressed() 
	{
		// The dialog is not cancelable, so the user must choose one of its two buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(SortearLeitor.this);
		builder.setTitle(getResources().getString(R.string.antecaoSimples));
		builder.setIcon(getResources().getDrawable(R.drawable.alerts_and_states_warning));
		builder.setMessage(getResources().getString(R.string.certezaSair))
		.setCancelable(false)
		.setPositiveButton(getResources().getString(R.string.sim),
				new DialogInterface.OnClickListener() {
			public void onClick(
					final DialogInterface dialog,
					final int id) {

				Intent itSortear = new Intent();
				// Result code 3 marks an exit, distinct from the code 2 sent by the start button.
				setResult(3, itSortear);
				finish();
			}
		})
		.setNegativeButton(getResources().getString(R.string.nao),
				new DialogInterface.OnClickListener() {
			public void onClick(
					final DialogInterface dialog,
					final int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder
				.create();
		alert.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sortear_leitor);


		// Must run after setContentView, because it looks up views in this layout.
		proximoLeitor();

		btnSortearCarta = (Button) findViewById(R.id.idSortearCarta);
		btnSortearCarta.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				if (!Constantes.fimDoJogo) {
					// Stores the drawn number in Constantes.cartaAtual, which the start button
					// checks.
					sorteioDicas = Constantes.getDicasPais();
					Constantes.cartaAtual = sortearCarta();
					String[] dicaSorteada = sorteioDicas
							.getDicas(Constantes.cartaAtual);

					TextView txtDica = (TextView) findViewById(R.id.textoDicaSorteada);
					txtDica.setBackgroundColor(Color.BLACK);
					txtDica.setTextColor(Color.WHITE);
					// Element 10 of the hint array is shown as the card text, and element 12 fills
					// the difficulty format string.
					txtDica.setText(dicaSorteada[10]);

					TextView niveldedificuldade = (TextView) findViewById(R.id.niveldedificuldade);
					niveldedificuldade
					.setText(String.format(getResources().getString(
							R.string.dificuldade), dicaSorteada[12]));

					btnIniciarJogo = (Button) findViewById(R.id.idIniciar);
					btnIniciarJogo.setVisibility(View.VISIBLE);
					
					TextView textoNovaId = (TextView) findViewById(R.id.idSuaNovaIdentidade);
					textoNovaId.setVisibility(View.VISIBLE);
					
					LinearLayout carteiraAgenteSecreto = (LinearLayout) findViewById(R.id.idCartaParaExibir);
					carteiraAgenteSecreto.setVisibility(View.VISIBLE);
					
					// Disabled after a draw, so this screen allows only a single draw.
					btnSortearCarta.setEnabled(false);

				} else {

					// Reached when an earlier draw already set fimDoJogo; the button is disabled
					// and a toast reports it.
					btnSortearCarta = (Button) findViewById(R.id.idSortearCarta);
					btnSortearCarta.setEnabled(false);

					Toast.makeText(SortearLeitor.this,
							getResources().getString(R.string.todasDicasSorteadas),
							Toast.LENGTH_LONG).show();
				}
			}
		});

		btnIniciarJogo = (Button) findViewById(R.id.idIniciar);
		// Hidden until a draw reveals it.
		btnIniciarJogo.setVisibility(View.INVISIBLE);
		btnIniciarJogo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// A value of -1 means no card is set, so starting is refused with a dialog.
				if (Constantes.cartaAtual != -1) {
					Intent itSortear = new Intent();
					setResult(2, itSortear);				
					finish();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(SortearLeitor.this);
					builder.setMessage(getResources().getString(R.string.sortearAntesDeComecar))
					.setCancelable(true)
					.setNegativeButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
						public void onClick(
								final DialogInterface dialog,
								final int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert = builder
							.create();
					alert.show();
				}

			}
		});
		TextView tomePraSi = (TextView)findViewById(R.id.tomePraSi);
		tomePraSi.setText(Html.fromHtml(getResources().getString(R.string.tomePraSi)));

		// Starts PreLeitor over this screen right after setup, so it shows first and this screen
		// appears when it finishes.
		Intent itSortear = new Intent(this, PreLeitor.class);
		startActivity(itSortear);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, AJUDA, 0, getResources().getString(R.string.ajuda)).
		setIcon(R.drawable.ajuda);
		menu.add(0, SAIR, 0, getResources().getString(R.string.sair)).
		setIcon(R.drawable.sair);
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		Intent it = null;

		switch (item.getItemId()) {
		case AJUDA:
			it = new Intent(this, Instrucoes.class);
			startActivity(it);
			break;
		case SAIR:
			// The exit menu item reuses the back-button confirmation dialog.
			onBackPressed();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	/**
	 * LEITOR is 1-based, with -1 meaning no reader has been picked yet. The first call picks a
	 * value from 1 to NUM_JOGADORES at random; later calls advance by one and wrap, so with 4
	 * players, reader 4 is followed by reader 1.
	 */
	private void proximoLeitor() {
		if (Constantes.LEITOR == -1) {
			Constantes.LEITOR = (int)(Math.random()*Constantes.NUM_JOGADORES)+1;
		} else {
			Constantes.LEITOR++;
			if (Constantes.LEITOR > Constantes.NUM_JOGADORES) {
				Constantes.LEITOR = 1;
			}
		}
		
		// Converts the 1-based reader number into a list index.
		Jogador j = Constantes.jogadoresJogando.get(Constantes.LEITOR-1);
		
		ImageView imagem = (ImageView) findViewById(R.id.imagemLeitorSorteio);
		imagem = Jogador.setImage(imagem, j.getCor());
		
		getBackgroundLayoutLeitor(j, imagem);
		
		TextView textoNovoLeitor = (TextView) findViewById(R.id.novoLeitorSorteado);
		textoNovoLeitor.setText(String.format(getResources().getString(R.string.novoLeitor), j.getNome()));
		
	}

	/**
	 * Draws random numbers until one is not in idsCartasSorteadas, then records and returns it;
	 * the game ends when the set reaches numeroTotalCartas. count counts only repeated numbers,
	 * and continue in a do-while jumps to the condition. Once count exceeds numeroTotalCartas, the
	 * loop stops, fimDoJogo is set and the last number tried is returned.
	 */
	public int sortearCarta() {
		int numeroCarta = 0;
		int count = 0;
		do {
			// Math.random() lies in [0,1), so this yields 1 to 500; for example, 0.9999 gives 499
			// + 1 = 500.
			numeroCarta = (int) (Math.random() * 500) + 1;
			Integer numeroCartaInteger = new Integer(numeroCarta);

			if (Constantes.idsCartasSorteadas.contains(numeroCartaInteger)) {
				count++;
				continue;
			}
			Constantes.idsCartasSorteadas.add(numeroCartaInteger);

			if (Constantes.idsCartasSorteadas.size() == Constantes.numeroTotalCartas) {
				Constantes.fimDoJogo = true;
			}
			break;
		} while (count <= Constantes.numeroTotalCartas);

		if (count > Constantes.numeroTotalCartas) {
			Constantes.fimDoJogo = true;
		}
		return numeroCarta;
	}

}
