/*
 * Announces which player is the next reader before a card is drawn. onCreate takes that player
 * from Constantes.jogadoresJogando and sets their picture. Through getBackgroundLayoutLeitor it
 * then colours the picture frame and the scroll-view border to match the player's colour code. The
 * player's name is formatted into a string resource. The single button, styled with a font from
 * the assets, simply closes the screen so control returns to the activity underneath.
 */
package com.braletor.detectives;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.pelveno.mini.detectives.Constantes;
import br.com.pelveno.mini.detectives.Jogador;

public class PreLeitor extends Activity {
	
	/**
	 * Picks a matched pair of drawables for the given colour code, 0 through 6: one for the frame
	 * behind the picture and one for the scroll view's border; any other code leaves both
	 * backgrounds unchanged.
	 */
	private void getBackgroundLayoutLeitor(Jogador j, ImageView imagem){
		
		ScrollView layout = (ScrollView) findViewById(R.id.myLayoutSortearLeitorPre);
		
		switch (j.getCor()) {
		case 0:
			imagem.setBackgroundDrawable(getResources().getDrawable(R.drawable.ao_redor_redondo_azul));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_blue));
			break;
			
		case 1:
			imagem.setBackgroundDrawable(getResources().getDrawable(R.drawable.ao_redor_redondo_verde));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_green));
			break;
			
		case 2:
			imagem.setBackgroundDrawable(getResources().getDrawable(R.drawable.ao_redor_redondo_vermelho));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_red));
			break;
			
		case 3:
			imagem.setBackgroundDrawable(getResources().getDrawable(R.drawable.ao_redor_redondo_pink));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_pink));
			break;
			
		case 4:
			imagem.setBackgroundDrawable(getResources().getDrawable(R.drawable.ao_redor_redondo_purple));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_purple));
			break;
			
		case 5:
			imagem.setBackgroundDrawable(getResources().getDrawable(R.drawable.ao_redor_redondo_orange));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_orange));
			break;
			
		case 6:
			imagem.setBackgroundDrawable(getResources().getDrawable(R.drawable.ao_redor_redondo_brown));
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_brown));
			break;
			
		}
	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_leitor);
		
		// Constantes.LEITOR counts from 1 while the list is zero-based, so a LEITOR of 3 selects
		// the player at index 2.
		Jogador j = Constantes.jogadoresJogando.get(Constantes.LEITOR-1);
		
		ImageView imagem = (ImageView) findViewById(R.id.imagemLeitorSorteioPre);
		// The view returned by setImage is kept, and it is the one whose background is set next.
		imagem = Jogador.setImage(imagem,j.getCor());
		getBackgroundLayoutLeitor(j,imagem);
		
		TextView textoNovoLeitor = (TextView) findViewById(R.id.novoLeitorSorteadoPre);
		textoNovoLeitor.setText(String.format(getResources().getString(R.string.novoLeitorPre), 
				j.getNome()));
			
		Typeface type = Typeface.createFromAsset(getAssets(), "carbon.ttf");
		
		TextView tomePraSiPre = (TextView) findViewById(R.id.tomePraSiPre);
		// The resource text is parsed as HTML so any markup in it shows as styling.
		tomePraSiPre.setText(Html.fromHtml(getResources().getString(R.string.tomePraSiPre)));

		Button btnSortearCarta = (Button) findViewById(R.id.idSortearCartaPre);
		btnSortearCarta.setTypeface(type);
		
		btnSortearCarta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_pre_leitor, menu);
		return true;
	}

}
