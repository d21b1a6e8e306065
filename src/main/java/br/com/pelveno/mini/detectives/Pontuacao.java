/*
 * Shows a scoreboard of the players in Constantes.jogadoresJogando as a table and offers to share
 * it as text. onResume rebuilds the table from scratch on each call through criarPontuacao. That
 * method sorts a copy of the shared list, adds a header row plus one row per player, and builds
 * the share message in the same sorted order. Back and the menu's exit item both confirm before
 * finishing; the help item opens Instrucoes.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.braletor.detectives.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Pontuacao extends Activity{
	/**
	 * Menu item ids 0 and 1; they are constant expressions, which lets onOptionsItemSelected use
	 * them as switch cases.
	 */
	private final int AJUDA = Menu.NONE ;
	private final int SAIR = Menu.NONE + 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No content is set here; criarPontuacao, called from onResume, sets the whole view, so
		// scores changed elsewhere show each time the screen returns.
		super.onCreate(savedInstanceState);
	}

	private void criarPontuacao(){
		JogadorComparator comparador = new JogadorComparator();
		// Sorting a copy leaves the order of the shared list in Constantes untouched; the display
		// order is whatever JogadorComparator defines.
		List<Jogador> jogadoresAComparar = new ArrayList<Jogador>(Constantes.jogadoresJogando);
		Collections.sort(jogadoresAComparar, comparador);
		LinearLayout linear = new LinearLayout(this);
		linear.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_black));
		
		TextView textoCampeonatosGanhos = new TextView(this);
		textoCampeonatosGanhos.setText(getResources().getString(R.string.campeonatosAndamento));
		textoCampeonatosGanhos.setTextAppearance(this, R.style.ButtonText);
		
		TextView cinquentaPontosEstrela = new TextView(this);
		cinquentaPontosEstrela.setText(getString(R.string.cinquentaPontosEstrela));
		
		linear.addView(textoCampeonatosGanhos);
		linear.addView(cinquentaPontosEstrela);
		
		TableLayout tableLayout = new TableLayout(this);
		tableLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
		// Data rows hold medal, colour image, name and points, so column 2 is the name and
		// stretches to fill the width. In the header, the first two cells are blank and column 2
		// carries the player heading.
		tableLayout.setColumnStretchable(2, true);
		TableRow tableRow = new TableRow(this);
		tableRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.quadrinho));
		TextView colunas = new TextView(this);
		colunas.setTextAppearance(this, R.style.TextComum);
		colunas.setText("");
		colunas.setTextColor(Color.WHITE);
		tableRow.addView(colunas);
		TextView colunas1 = new TextView(this);
		colunas1.setTextAppearance(this, R.style.TextComum);
		colunas1.setTextColor(Color.WHITE);
		colunas1.setText("");
		tableRow.addView(colunas1);
		TextView colunas2 = new TextView(this);
		colunas2.setTextAppearance(this, R.style.TextComum);
		colunas2.setTextColor(Color.WHITE);
		String colunaJogador = getResources().getString(R.string.jogador);
		colunas2.setText("    " + colunaJogador );
		tableRow.addView(colunas2);
		TextView colunas3 = new TextView(this);
		colunas3.setTextAppearance(this, R.style.TextComum);
		colunas3.setTextColor(Color.WHITE);
		colunas3.setText(R.string.pontos);
		tableRow.addView(colunas3);
		tableRow.setGravity(Gravity.CENTER);
		tableLayout.addView(tableRow);

		int count = 0;
		StringBuffer nomesComp = new StringBuffer();
		for (Jogador jogador:jogadoresAComparar) {	
			String nome = jogador.getNome();
			int pontos = jogador.getPontos();
			TableRow tableRow1 = new TableRow(this);
			// Even-indexed rows (first, third, fifth and so on) get a light grey background, which
			// stripes the table.
			if(count %2 == 0) {
				tableRow1.setBackgroundColor(Color.LTGRAY);
			}
			nomesComp.append(nome).append(" ").append(pontos).append(", ");
			ImageView imagemColocacao = new ImageView(this);
			// The medal follows sorted position: positions 0 to 5 each have their own icon, and
			// every player from position 6 on shares the seventh.
			switch (count) {
				case 0:
					imagemColocacao.setImageResource(R.drawable.icon_medal_one);
					break;
				case 1:
					imagemColocacao.setImageResource(R.drawable.icon_medal_two);
					break;
				case 2:
					imagemColocacao.setImageResource(R.drawable.icon_medal_three);
					break;
				case 3:
					imagemColocacao.setImageResource(R.drawable.icon_medal_four);
					break;
				case 4:
					imagemColocacao.setImageResource(R.drawable.icon_medal_five);
					break;
				case 5:
					imagemColocacao.setImageResource(R.drawable.icon_medal_six);
					break;
				default:
					imagemColocacao.setImageResource(R.drawable.icon_medal_seven);
					break;
			}
			tableRow1.addView(imagemColocacao);
			TextView txtNome = new TextView(this);
			txtNome.setText("    " + nome);
			txtNome.setTextAppearance(this, R.style.TextComum);
			ImageView imagemCor = new ImageView(this);
			imagemCor = Jogador.setImage(imagemCor, jogador.getCor());
			// The colour image is added before the name, though the name view was created first,
			// so the cells line up with the header's blank second column.
			tableRow1.addView(imagemCor);
			TextView txtPontos = new TextView(this);
			txtPontos.setText(pontos + "");
			txtPontos.setTextAppearance(this, R.style.TextComum);
			tableRow1.addView(txtNome);
			tableRow1.addView(txtPontos);
			tableRow1.setGravity(Gravity.CENTER);
			tableLayout.addView(tableRow1);
			count++;
		}
		// Drops the ", " appended after the last player. For A 10, B 5 and C 3, the buffer "A 10,
		// B 5, C 3, " becomes "A 10, B 5, C 3".
		nomesComp = nomesComp.replace(nomesComp.lastIndexOf(", "), nomesComp.length(), "");
		// Replaces one character, the last comma, with a space plus the conjunction string and
		// keeps the space after it, so the example becomes "A 10, B 5 " + conjunction + " C 3".
		nomesComp = nomesComp.replace(nomesComp.lastIndexOf(", "), nomesComp.lastIndexOf(", ") + 1," " + getString(R.string.conjuncaoE));
		// The format string gets the points label as its first argument and the joined player list
		// as its second.
		final String msgCompartilhamento = String.format(getString(R.string.textoCompartilhamentoGrupo),(getString(R.string.pontos)),nomesComp.toString());
		Typeface type = Typeface.createFromAsset(this.getAssets(),"carbon.ttf");
		Button share = new Button(this);
		share.setText(R.string.explicacaoCompartilheAmigos);
		share.setTypeface(type);
		share.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		final Drawable imgshare = getResources().getDrawable(R.drawable.share);
		share.setCompoundDrawablesWithIntrinsicBounds(imgshare, null, null, null);
		share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Plain-text ACTION_SEND through a chooser, so the user picks the receiving app;
				// the subject is empty and the message built above is the body.
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
			  	share.putExtra(Intent.EXTRA_SUBJECT, "");
			  	share.putExtra(Intent.EXTRA_TEXT, msgCompartilhamento);
			  	startActivity(Intent.createChooser(share, getString(R.string.shareVia)));
			}
		});
		ScrollView scroll = new ScrollView(Pontuacao.this);
		scroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		scroll.addView(tableLayout);
		
		// Only the table scrolls; the heading, the hint text and the share button stay outside the
		// ScrollView.
		linear.addView(scroll);
		linear.addView(share);		
		setContentView(linear);
		
	}
	
    @Override
    public void onBackPressed() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.antecaoSimples));
		builder.setIcon(getResources().getDrawable(R.drawable.alerts_and_states_warning));
		// Not cancelable, so only one of the two buttons closes it; yes finishes the activity and
		// no just dismisses the dialog.
		builder.setMessage(
				getResources().getString(R.string.certezaSair))
				.setCancelable(false).setPositiveButton(
						getResources().getString(R.string.sim),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								finish();
							}
						}).setNegativeButton(
						getResources().getString(R.string.nao),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE,AJUDA,Menu.NONE, getResources().getString(R.string.ajuda)).setIcon(R.drawable.ajuda);
		menu.add(Menu.NONE,SAIR,Menu.NONE,  getResources().getString(R.string.sair)).setIcon(R.drawable.sair);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		
		case AJUDA:
			Intent it = new Intent(this, Instrucoes.class);
			startActivity(it);
			break;
		case SAIR:
			// Exit reuses the back handling, so it asks for the same confirmation.
			onBackPressed();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	@Override
		public void onResume() {
			super.onResume();
			criarPontuacao();
			
}
}
