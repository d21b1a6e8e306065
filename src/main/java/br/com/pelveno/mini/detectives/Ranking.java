/*
 * Shows each player's getRanking value, for the players in Constantes.jogadoresJogando, as rows of
 * star icons and offers to share the ranking as text. onCreate loads a layout that onResume
 * replaces with a view built in code. That view is a copy of the player list sorted by
 * JogadorComparatorRanking, with a name-and-colour line per player followed by that player's
 * stars. A share button sits at the end of the scrolled area. Back and the exit menu item both
 * confirm before finishing; the help item opens Instrucoes.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.TextView;

import com.braletor.detectives.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Ranking extends Activity {
	
	/**
	 * Menu item ids 0 and 1, usable as switch cases because they are constant expressions.
	 */
	private final int AJUDA = Menu.NONE ;
	private final int SAIR = Menu.NONE + 1;
	
    @Override
    public void onBackPressed() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.antecaoSimples));
		builder.setIcon(getResources().getDrawable(R.drawable.alerts_and_states_warning));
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown only until onResume, which calls setContentView again with the view it builds.
        setContentView(R.layout.activity_ranking);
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
		final Resources res = getResources();
		JogadorComparatorRanking comparador = new JogadorComparatorRanking();
		// A copy is sorted, so the shared list keeps its order.
		List<Jogador> jogadoresAComparar = new ArrayList<Jogador>(Constantes.jogadoresJogando);
		Collections.sort(jogadoresAComparar, comparador);
		LinearLayout linearMaior = new LinearLayout(this);
		linearMaior.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearMaior.setOrientation(LinearLayout.VERTICAL);
		linearMaior.setBackgroundDrawable(res.getDrawable(R.drawable.my_border_black));
		
		LinearLayout linear = new LinearLayout(this);
		linear.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linear.setOrientation(LinearLayout.VERTICAL);
		
		TextView textoCampeonatosGanhos = new TextView(this);
		textoCampeonatosGanhos.setText(res.getString(R.string.campeonatos));
		textoCampeonatosGanhos.setTextAppearance(this, R.style.ButtonText);
		
		linearMaior.addView(textoCampeonatosGanhos);
		
		StringBuffer nomesComp = new StringBuffer();
		for (Jogador jogador:jogadoresAComparar) {
			String nome = jogador.getNome();
			int ranking = jogador.getRanking();
			TextView txtNome = new TextView(this);
		    txtNome.setText("    " + nome);
		    txtNome.setTextAppearance(this, R.style.TextComum);
		    nomesComp.append(nome).append(" ").append(ranking).append(", ");
		    ImageView imagemCor = new ImageView(this);
		    imagemCor = Jogador.setImage(imagemCor, jogador.getCor());
		    LinearLayout linearJogador = new LinearLayout(this);
		    linearJogador.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		    linearJogador.setOrientation(LinearLayout.HORIZONTAL);
		    linearJogador.addView(txtNome);
		    linearJogador.addView(imagemCor);
		    linear.addView(linearJogador);
		    LinearLayout linearPontos = new LinearLayout(this);
		    linearPontos.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		    linearPontos.setOrientation(LinearLayout.HORIZONTAL);
			// A zero or negative value shows a single grey star instead of an empty row, so every
			// player has a line under the name.
			if(ranking > 0){
				for (int i = 0; i < ranking; i++) {
					ImageView imagemColocacao = new ImageView(this);
					imagemColocacao.setImageResource(R.drawable.star);
					linearPontos.addView(imagemColocacao);
					// start a new row of stars after every 11
					if((i + 1) % 11 == 0){
						// The full row is attached and a fresh one started; a value of 23 gives
						// rows of 11, 11 and 1, the last attached after the loop.
						linear.addView(linearPontos);
						linearPontos = new LinearLayout(this);
						linearPontos.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						linearPontos.setOrientation(LinearLayout.HORIZONTAL);
					}
				}
			}else{
				ImageView imagemColocacao = new ImageView(this);
				imagemColocacao.setImageResource(R.drawable.star_gray);
				linearPontos.addView(imagemColocacao);
			}
			// Attaches the last, partly filled row of stars, or the grey star.
			linear.addView(linearPontos);
		}
		// Same trimming as on the scoreboard. For A 3 and B 1, "A 3, B 1, " loses its final ", ",
		// then the comma before B becomes a space plus the conjunction string, giving "A 3 " +
		// conjunction + " B 1".
		nomesComp = nomesComp.replace(nomesComp.lastIndexOf(", "), nomesComp.length(), "");
		nomesComp = nomesComp.replace(nomesComp.lastIndexOf(", "), nomesComp.lastIndexOf(", ") + 1," " + res.getString(R.string.conjuncaoE));
		// The championship label fills the format's first argument, where the scoreboard passes
		// the points label.
		final String msgCompartilhamento = String.format(res.getString(R.string.textoCompartilhamentoGrupo),(res.getString(R.string.campeonato)),nomesComp.toString());
		LinearLayout linearImagens = new LinearLayout(this);
    	linearImagens.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    	linearImagens.setOrientation(LinearLayout.HORIZONTAL);
		linearImagens.setGravity(Gravity.CENTER);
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
				// Plain-text share through a chooser, with an empty subject and the message built
				// above as the body.
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
			  	share.putExtra(Intent.EXTRA_SUBJECT, "");
			  	share.putExtra(Intent.EXTRA_TEXT, msgCompartilhamento);
			  	startActivity(Intent.createChooser(share, res.getString(R.string.shareVia)));
			}
		});
	    // Placed inside the scrolled layout after all player rows, so it scrolls with the list
	    // instead of staying fixed.
	    linear.addView(share);
		
		
		ScrollView scroll = new ScrollView(Ranking.this);
		scroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		scroll.addView(linear);
		linearMaior.addView(scroll);
		// The heading sits in linearMaior above the ScrollView and stays in place while the rows
		// scroll.
		setContentView(linearMaior);
}
}
