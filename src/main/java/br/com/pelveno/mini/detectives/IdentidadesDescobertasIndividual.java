/*
 * Lists the cards of one level and world (from the "nivel" and "mundo" extras) that the player has
 * already resolved, right or wrong, with points, stars and a total against the possible maximum.
 * carreagaCartas sets Constantes.numeroCartaNoNivel from the extra. getCartasASomar then gives the
 * starting position in Constantes.cartasIndividual, and deveFinalizar decides where the walk
 * stops. Each card's state is looked up in Constantes.mapCartasIndividual. The list is rebuilt on
 * every onResume and after ExibirDicas returns with request code 1, which a row tap starts.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.braletor.detectives.R;

public class IdentidadesDescobertasIndividual extends Activity {

	/**
	 * Id of the only menu item, matched in onOptionsItemSelected.
	 */
	private final int ESTATISTICA = 0;

	/**
	 * Read and written only through the getters and setters below; carreagaCartas works with its
	 * own local copies taken from the intent.
	 */
	private String nivel;

	private String mundo;

	/**
	 * Builds and shows the whole screen.
	 */
	@SuppressWarnings("deprecation")
	private void carreagaCartas() {
		Intent it = getIntent();
		final String nivel = it.getStringExtra("nivel");
		final String mundo = it.getStringExtra("mundo");

		// Without the extra, the level already stored in Constantes keeps driving the start offset
		// and the stop index. A non-numeric value throws NumberFormatException.
		if (nivel != null) {
			Constantes.numeroCartaNoNivel = Integer.valueOf(nivel);
		}

		final Resources res = getResources();
		
		TextView explicacaoLinha = new TextView(this);
		explicacaoLinha.setText(res.getString(R.string.explicacaoLinha));
		
		// Six columns: result icon, card name, points and three stars. Column 1 shrinks so long
		// names wrap.
		TableLayout tableLayout = new TableLayout(this);
		tableLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0F));
		tableLayout.setColumnShrinkable(1, true);
		
		TableRow tableRow = new TableRow(this);
		tableRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.quadrinho));
		TextView texto = new TextView(this);
		texto.setTextAppearance(this, R.style.TextComum);
		texto.setText("");
		texto.setTextColor(Color.WHITE);
		tableRow.addView(texto);
		
		texto = new TextView(this);
		texto.setTextAppearance(this, R.style.TextComum);
		texto.setTextColor(Color.WHITE);
		texto.setText(res.getString(R.string.carta));
		tableRow.addView(texto);
		
		texto = new TextView(this);
		texto.setTextAppearance(this, R.style.TextComum);
		texto.setTextColor(Color.WHITE);
		texto.setText(res.getString(R.string.pontos));
		tableRow.addView(texto);
		
		texto = new TextView(this);
		texto.setTextAppearance(this, R.style.TextComum);
		texto.setText("");
		texto.setTextColor(Color.WHITE);				
		tableRow.addView(texto);
		
		texto = new TextView(this);
		texto.setTextAppearance(this, R.style.TextComum);
		texto.setText("");
		texto.setTextColor(Color.WHITE);
		tableRow.addView(texto);
		
		texto = new TextView(this);
		texto.setTextAppearance(this, R.style.TextComum);
		texto.setText("");
		texto.setTextColor(Color.WHITE);
		tableRow.addView(texto);
		
		tableRow.setGravity(Gravity.CENTER);
		tableLayout.addView(tableRow);
		
		boolean haCartasDescobertas = false;
			
		// Absolute position in cartasIndividual of the level's first card, for example 138 for
		// world 2, level 3.
		int inicioCartas = getCartasASomar(it.getStringExtra("mundo"));
		int line = 0;
		int pontosTotal = 0;
		int pontosPossiveis = 0;
		
		// index counts visited positions starting at 1, and every path advances inicioCartas by
		// one, so inicioCartas always equals start + index - 1. The walk stops at the level's size
		// or after 40 positions.
		for (int index = 1; index < 41; index++) {
			CartaIndividual cartaIndividual;
			int idCarta = Constantes.cartasIndividual.get(inicioCartas);
			cartaIndividual = Constantes.mapCartasIndividual.get(idCarta);
			
			// A position with no recorded state is skipped but still counts toward the level's
			// limit.
			if(cartaIndividual == null){
				if( deveFinalizar(index) ) break;
				inicioCartas++;
				continue;
			}
			
			// Only cards answered right or wrong are listed. Any other state is skipped the same
			// way.
			if(!(SituacaoCarta.ACERTOU.equals(cartaIndividual.getSituacaoCarta()) || SituacaoCarta.ERROU.equals(cartaIndividual.getSituacaoCarta()))){
				if( deveFinalizar(index) ) break;
				inicioCartas++;
				continue;	
			}
			
			haCartasDescobertas = true;
			
			TableRow tableRow1 = new TableRow(this);							
			// line counts displayed rows only, so the shading alternates even when positions are
			// skipped.
			if(line % 2 == 0) tableRow1.setBackgroundColor(Color.LTGRAY);			
			line++;
			
			// The display name is element 10 of the card's hint array.
			String[] carta = Constantes.getDicasPais().getDicas(idCarta);
			TextView txtNome = new TextView(this);
			txtNome.setText((carta[10]));
			txtNome.setTextAppearance(this, R.style.TextComum);
			
			TextView txtpontos = new TextView(this);
			
			ImageView imgResultado = new ImageView(this);
			
			ImageView estrelaUmPontosNaCarta = new ImageView(this);
			ImageView estrelaDoisPontosNaCarta = new ImageView(this);
			ImageView estrelaTresPontosNaCarta = new ImageView(this);
										
			// A wrong answer scores 0 but still adds to the possible total: 200 for a golden card,
			// 100 otherwise.
			if(SituacaoCarta.ERROU.equals(cartaIndividual.getSituacaoCarta())) {
				estrelaUmPontosNaCarta.setImageResource(R.drawable.star_gray);
				estrelaDoisPontosNaCarta.setImageResource(R.drawable.star_gray);
				estrelaTresPontosNaCarta.setImageResource(R.drawable.star_gray);
				
				txtpontos.setText("0");
				if(cartaIndividual.isEhDourada()){
					imgResultado.setImageResource(R.drawable.undonedourado);
					pontosPossiveis += 200;
				}else{
					imgResultado.setImageResource(R.drawable.undone);
					pontosPossiveis += 100;
				}
			}else{
				// Each hint beyond the first costs 10 points: 1 hint gives 100, 4 give 70 and 10
				// give 10.
				int pontos = (10 - (cartaIndividual.getNumeroDicasUsadas()-1)) * 10;
				int[] estrelas = getEstrelas(pontos);
				// getEstrelas lists lit stars last, so reversing the array shows them first. For
				// 70 it returns gray, star, star, displayed as star, star, gray.
				estrelaUmPontosNaCarta.setImageResource(estrelas[2]);
				estrelaDoisPontosNaCarta.setImageResource(estrelas[1]);
				estrelaTresPontosNaCarta.setImageResource(estrelas[0]);	
				
				
				if(cartaIndividual.isEhDourada()){
					// Doubling happens after the stars are chosen, so a golden card's stars
					// reflect the undoubled score.
					pontos = pontos * 2;
					imgResultado.setImageResource(R.drawable.donedourado);
					pontosPossiveis += 200;
				}else{
					imgResultado.setImageResource(R.drawable.done);
					pontosPossiveis += 100;
				}				
				pontosTotal += pontos;
				txtpontos.setText(pontos+"");				
			}						
			
			
			// The tag captures this row's absolute position now, because inicioCartas keeps
			// changing. The listener sends it as the "numeroCarta" string.
			tableRow1.setTag(inicioCartas);
			
			tableRow1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent it = new Intent(IdentidadesDescobertasIndividual.this ,ExibirDicas.class);
					it.putExtra("numeroCarta", v.getTag()+"");
					// nivel and mundo here are the final locals read from the intent.
					it.putExtra("nivel", nivel);
					it.putExtra("mundo", mundo);
					// Request code 1 is what makes onActivityResult rebuild the list.
					startActivityForResult(it, 1);
				}
			});
			
			tableRow1.addView(imgResultado);
			tableRow1.addView(txtNome);
			
			txtpontos.setGravity(Gravity.CENTER);
			tableRow1.addView(txtpontos);

			tableRow1.addView(estrelaUmPontosNaCarta);
			tableRow1.addView(estrelaDoisPontosNaCarta);
			tableRow1.addView(estrelaTresPontosNaCarta);
			tableRow1.setGravity(Gravity.CENTER);

			tableLayout.addView(tableRow1);
			// The stop check comes after the row is added, so the last position of the level is
			// still shown.
			if( deveFinalizar(index) ) break;
			inicioCartas++;
		}
		
		LinearLayout linear = new LinearLayout(this);
		linear.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_black));
		
		// If nothing was resolved, only an "undone" icon and an explanation are shown, without a
		// table or total.
		if(haCartasDescobertas){						
			TextView pontuacaoTotalIdentificacaoCartas = new TextView(this);
			pontuacaoTotalIdentificacaoCartas.setTextAppearance(this, R.style.ButtonText);				
			pontuacaoTotalIdentificacaoCartas.setText(String.format(res.getString(R.string.pontuacaoTotalIdentificacaoCartas), pontosTotal, pontosPossiveis));
			
			linear.addView(pontuacaoTotalIdentificacaoCartas);			
			linear.addView(explicacaoLinha);
			
			ScrollView scroll = new ScrollView(this);
			scroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			scroll.addView(tableLayout);
			scroll.setBackgroundDrawable(res.getDrawable(R.drawable.my_border_black));
			
			linear.addView(scroll);
		}else{
			linear.setGravity(Gravity.CENTER);
			
			ImageView imgResultado = new ImageView(this);
			imgResultado.setImageDrawable(res.getDrawable(R.drawable.undone));
			explicacaoLinha.setText(res.getString(R.string.explicacaoNaoDescobriuNada));			
			explicacaoLinha.setGravity(Gravity.CENTER);
			
			linear.addView(imgResultado);
			linear.addView(explicacaoLinha);				
		}
			
		setContentView(linear);
	}
	
	/**
	 * Level sizes: 1 has 5 positions, 2 has 8, 3 has 15, 4 has 20, 5 has 30, 6 has 40 and 7 has 7.
	 * Any other level never matches, so the loop runs to 40.
	 */
	private boolean deveFinalizar(int index) {
		return 	(Constantes.numeroCartaNoNivel == 1 && index == 5)		||
				(Constantes.numeroCartaNoNivel == 2 && index == 8)		||
				(Constantes.numeroCartaNoNivel == 3 && index == 15)		||
				(Constantes.numeroCartaNoNivel == 4 && index == 20)		||
				(Constantes.numeroCartaNoNivel == 5 && index == 30)		||
				(Constantes.numeroCartaNoNivel == 6 && index == 40)		||
				(Constantes.numeroCartaNoNivel == 7 && index == 7)
				;
	}

	/**
	 * Starting offsets within each world's block of 125 positions. Each start plus the matching
	 * size in deveFinalizar gives the next start, and level 7 ends at 118 + 7 = 125. mundo is
	 * 1-based, so world 2, level 1 starts at 125. Other levels start at the world's block with no
	 * offset.
	 */
	public int getCartasASomar(String mundoString) {
		int mundo = Integer.valueOf(mundoString);
		mundo--;
		int deOndeComecar = 0;
		if(Constantes.numeroCartaNoNivel == 1)deOndeComecar += (0 + (mundo * 125));
		if(Constantes.numeroCartaNoNivel == 2)deOndeComecar += (5 + (mundo * 125));
		if(Constantes.numeroCartaNoNivel == 3)deOndeComecar += (13 + (mundo * 125));
		if(Constantes.numeroCartaNoNivel == 4)deOndeComecar += (28 + (mundo * 125));
		if(Constantes.numeroCartaNoNivel == 5)deOndeComecar += (48 + (mundo * 125));
		if(Constantes.numeroCartaNoNivel == 6)deOndeComecar += (78 + (mundo * 125));
		if(Constantes.numeroCartaNoNivel == 7)deOndeComecar += (118 + (mundo * 125));
		return deOndeComecar;
	}
	
	/**
	 * Star thresholds: 0 gives none, 1 to 49 gives one, 50 to 89 gives two, and 90 or more gives
	 * three.
	 */
	private int[] getEstrelas(int pontos){
		int[] estrelas;
		if(pontos==0){
			estrelas = new int[] {R.drawable.star_gray,R.drawable.star_gray,R.drawable.star_gray};
		}else if(pontos>0 && pontos<50){
			estrelas = new int[] {R.drawable.star_gray,R.drawable.star_gray,R.drawable.star};
		}else if(pontos>=50 && pontos<90){
			estrelas = new int[] {R.drawable.star_gray,R.drawable.star,R.drawable.star};
		}else{
			estrelas = new int[] {R.drawable.star,R.drawable.star,R.drawable.star};
		}
		return estrelas;
	}

	public String getMundo() {
		return mundo;
	}

	public String getNivel() {
		return nivel;
	}

	/**
	 * Resets the layout first, then rebuilds only when returning from ExibirDicas. For other
	 * request codes the plain layout stays until onResume runs carreagaCartas.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		setContentView(R.layout.activity_todas_cartas_nivel);
		if(requestCode == 1){
			carreagaCartas();
		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placeholder until onResume replaces it with the built view tree.
		setContentView(R.layout.activity_todas_cartas_nivel);
	}
		
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, ESTATISTICA, 0, getResources().getString(R.string.estatistica)).setIcon(R.drawable.percent);
		return true;
	}

	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case ESTATISTICA:
			Constantes.calcularEstatistica(this);
			return true;
		}		  
		return super.onOptionsItemSelected(item);
	}
	

	@Override
	public void onResume() {		
		super.onResume();
		// Rebuilding on every resume keeps the table in step with the static card state.
		carreagaCartas();
	}

	public void setMundo(String mundo) {
		this.mundo = mundo;
	}

	public void setNivel(String nivel) {
		this.nivel = nivel;
	}	
}
