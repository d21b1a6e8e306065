/*
 * Shows the history of the cards drawn so far, building the whole screen in code from static state
 * in Constantes. Each time the activity resumes, onResume rebuilds a header row and then two table
 * rows per drawn card: one for the reader and one for the guesser, or a "nobody guessed" row. The
 * back button and the exit menu item both open a confirmation dialog, and only its positive button
 * finishes the activity. The help item opens Instrucoes.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.braletor.detectives.R;

import java.util.ArrayList;

public class HistoricoCartas extends Activity{

	/**
	 * Item ids shared by onCreateOptionsMenu and onOptionsItemSelected, so the two values must
	 * stay distinct.
	 */
	private final int AJUDA = 0;
	private final int SAIR = 1;
	
	
	/**
	 * Replaces the default back behaviour with a confirmation. setCancelable(false) stops the
	 * dialog from being dismissed by back or an outside tap, so the user has to answer yes or no.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.antecaoSimples));
			builder.setIcon(getResources().getDrawable(R.drawable.alerts_and_states_warning));
			builder.setMessage(getResources().getString(R.string.certezaSair))
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.sim), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {					
					HistoricoCartas.this.finish();
				}
			})
			.setNegativeButton(getResources().getString(R.string.nao), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Closing only the dialog leaves the history screen open.
					dialog.cancel();
				}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout is shown only until onResume swaps in the view tree it builds.
		setContentView(R.layout.activity_historico_cartas);						
	}

	public boolean onCreateOptionsMenu(Menu menu) {		
		super.onCreateOptionsMenu(menu);		
	    menu.add(0, AJUDA, 0, getResources().getString(R.string.ajuda)).setIcon(R.drawable.ajuda);
	    menu.add(0, SAIR, 0, getResources().getString(R.string.sair)).setIcon(R.drawable.sair);
		return true;
	}


	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case AJUDA:
			Intent it = new Intent(HistoricoCartas.this ,Instrucoes.class);
			startActivity(it);
		    return true;
		case SAIR:
			// Exit goes through the same confirmation as the back button instead of finishing
			// directly.
			onBackPressed();
			return true;
		}		  
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {		
		super.onResume();
		
		final Resources res = getResources(); 
		// Rebuilding on every resume means that returning from Instrucoes or elsewhere shows the
		// current static card list and players.
		Dicas dicas = Constantes.getDicasPais();
		
		LinearLayout linear = new LinearLayout(this);
		linear.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_black));
		
		TextView textoDicasJaSorteadas = new TextView(this);
		textoDicasJaSorteadas.setText(res.getString(R.string.cartasJaSorteadas));
		textoDicasJaSorteadas.setTextAppearance(this, R.style.ButtonText);
		
		TextView txtCores = new TextView(this);
		txtCores.setTextAppearance(this, R.style.TextComum); 
		txtCores.setText(res.getString(R.string.corLeitor)+", "+res.getString(R.string.corAdivinhador));
		
		linear.addView(textoDicasJaSorteadas);
		linear.addView(txtCores);
		
		// Five columns: number, card name, colour square, player name and points. Column 1 shrinks
		// so long card names wrap, and columns 3 and 4 stretch to fill the width.
		TableLayout tableLayout = new TableLayout(this);
		tableLayout.setColumnShrinkable(1, true);
		tableLayout.setColumnStretchable(3, true);
		tableLayout.setColumnStretchable(4, true);
		tableLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0F));
		
		// Header row. The empty cells keep "carta", "jogador" and "pontos" above their columns.
		TableRow tableRow = new TableRow(this);
		tableRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.quadrinho));
		TextView texto = new TextView(this);
		texto.setTextAppearance(this, R.style.TextComum);
		texto.setTextColor(Color.WHITE);
		texto.setText("");
		tableRow.addView(texto);
		texto = new TextView(this);
		texto.setTextAppearance(this, R.style.TextComum);
		texto.setTextColor(Color.WHITE);
		texto.setText(res.getString(R.string.carta));
		tableRow.addView(texto);
		texto = new TextView(this);
		texto.setTextAppearance(this, R.style.TextComum);
		texto.setTextColor(Color.WHITE);
		texto.setText("");
		tableRow.addView(texto);
		texto = new TextView(this);
		texto.setTextAppearance(this, R.style.TextComum);
		texto.setTextColor(Color.WHITE);
		texto.setText(" "+res.getString(R.string.jogador)+" ");
		tableRow.addView(texto);
		texto = new TextView(this);
		texto.setTextAppearance(this, R.style.TextComum);
		texto.setTextColor(Color.WHITE);
		texto.setText(R.string.pontos);
		tableRow.addView(texto);
		
		tableLayout.addView(tableRow);
		
		int line = 0;
		final ArrayList<CartasSorteadas> cartasJaSorteadas = Constantes.cartasSorteadasComLeitorAdivinhador;
			
		// With a null list only the header row is shown.
		if(cartasJaSorteadas != null){
			for( CartasSorteadas carta : cartasJaSorteadas ){				
				TableRow tableRow1 = new TableRow(this);
				tableRow1.setBackgroundColor(Color.LTGRAY);

				TextView txtNumero = new TextView(this);
				// Numbering is 1-based, so the first card shows "1".
				txtNumero.setText((line + 1)+"");
				txtNumero.setTextAppearance(this, R.style.TextComum);
				tableRow1.addView(txtNumero);					
				
				TextView txtDica = new TextView(this);
				txtDica.setText("  "+dicas.getNomeDica(carta.getIdCarta()));
				txtDica.setTextAppearance(this, R.style.TextComum);
				tableRow1.addView(txtDica);						

				// getLeitor is a 1-based player number, so player 1 maps to index 0 of
				// jogadoresJogando. A number outside the list throws.
				Jogador jLeitor = Constantes.jogadoresJogando.get(carta.getLeitor() - 1);				
				
				TextView txtLeitor = new TextView(this);									
				txtLeitor.setTextAppearance(this, R.style.TextComum);
				txtLeitor.setText(jLeitor.getNome());																							

				ImageView quad = new ImageView(this);
				// The view returned by setImage is the one added to the row.
				quad = Jogador.setImage(quad, jLeitor.getCor());
				// The colour square goes in before the name, so it fills column 2 and the name
				// fills column 3.
				tableRow1.addView(quad);
				tableRow1.addView(txtLeitor);

				TextView txtPontosLeitor = new TextView(this);
				txtPontosLeitor.setTextAppearance(this, R.style.TextComum);
				// Stored points are shown times ten, so 3 displays as "   30".
				txtPontosLeitor.setText("   " + (carta.getPontosLeitor() * 10) );
				tableRow1.addView(txtPontosLeitor);
				
				tableLayout.addView(tableRow1);

				// -1 means no player guessed the card
				if(carta.getAdivinhador() != -1){

					// Guesser row: two empty cells push the colour, name and points under columns
					// 2 to 4.
					TableRow tableRow2 = new TableRow(this);
					TextView txtInexistente = new TextView(this);
					txtInexistente.setText("");
					txtInexistente.setTextAppearance(this, R.style.TextComum);
					tableRow2.addView(txtInexistente);

					txtInexistente = new TextView(this);
					txtInexistente.setText("");
					txtInexistente.setTextAppearance(this, R.style.TextComum);
					tableRow2.addView(txtInexistente);
					
					// Same 1-based player number to index conversion as for the reader.
					Jogador jAdivinhador = Constantes.jogadoresJogando.get(carta.getAdivinhador() - 1);
					
					TextView txtAdivinhador = new TextView(this);									
					txtAdivinhador.setTextAppearance(this, R.style.TextComum);
					txtAdivinhador.setText(jAdivinhador.getNome());									
					
					ImageView quad2 = new ImageView(this);
					quad2 = Jogador.setImage(quad2, jAdivinhador.getCor());
					
					tableRow2.addView(quad2);
					tableRow2.addView(txtAdivinhador);

					txtPontosLeitor = new TextView(this);
					txtPontosLeitor.setTextAppearance(this, R.style.TextComum);
					txtPontosLeitor.setText("   " + carta.getPontosAdivinhador() * 10);
					tableRow2.addView(txtPontosLeitor);	
					
					tableLayout.addView(tableRow2);
				}else{
					// No guesser: "-" sits in the colour column, followed by the message and zero
					// points, keeping the row aligned.
					TableRow tableRow2 = new TableRow(this);
					TextView txtInexistente = new TextView(this);
					txtInexistente.setText("");
					txtInexistente.setTextAppearance(this, R.style.TextComum);
					tableRow2.addView(txtInexistente);

					txtInexistente = new TextView(this);
					txtInexistente.setText("");
					txtInexistente.setTextAppearance(this, R.style.TextComum);
					tableRow2.addView(txtInexistente);
					
					txtInexistente = new TextView(this);
					txtInexistente.setText("-");
					txtInexistente.setTextAppearance(this, R.style.TextComum);
					tableRow2.addView(txtInexistente);
					
					txtInexistente = new TextView(this);
					txtInexistente.setText(R.string.ninguemAcertouCarta);
					txtInexistente.setTextAppearance(this, R.style.TextComum);
					tableRow2.addView(txtInexistente);					

					txtInexistente = new TextView(this);
					txtInexistente.setText("   0");
					txtInexistente.setTextAppearance(this, R.style.TextComum);
					tableRow2.addView(txtInexistente);	
					
					tableLayout.addView(tableRow2);
				}
				// Incremented once per card, not once per row, so the numbers count cards.
				line++;
			}
		}
		
		// Only the table scrolls; the title and the colour legend stay above it.
		ScrollView scroll = new ScrollView(this);
		scroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		scroll.addView(tableLayout);
		
		linear.addView(scroll);

		// Replaces the previous content on every resume, so views are never duplicated.
		setContentView(linear);
	}
	
}
