/*
 * Lets the player pick a country from a gallery of images, then moves on to the next screen.
 * Tapping an image opens a confirmation dialog built in code. The dialog shows the image and the
 * country name looked up by the same position. Confirming stores that position in
 * Constantes.PAIS_SELECIONADO, passes it as the "pais" extra and finishes this activity. The
 * boolean "grupo" extra, read at creation, decides whether the next screen is Jogadores or Mundos.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braletor.detectives.R;

public class Paises extends Activity {
	/**
	 * Drawable ids shown in the gallery. An entry's index is the position sent onward as the
	 * country number, so the order of the entries fixes which number each image stands for.
	 */
	private int[] imagens;
	
	public Paises(){
		imagens = new int[]{R.drawable.alemanha,R.drawable.brasil,R.drawable.espanha,R.drawable.eua,
				R.drawable.franca,R.drawable.italia,R.drawable.reino_unido};
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Cleared first so that no earlier choice survives while this screen is open; -1 stays
    	// until the player confirms a country.
    	Constantes.PAIS_SELECIONADO = -1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paises);
        // Read once and captured by the dialog's listener; a missing extra counts as false and
        // leads to Mundos.
        final boolean ehEmGrupo = getIntent().getBooleanExtra("grupo", false);
        
        Gallery g = (Gallery) findViewById(R.id.gallery);
        // Each gallery cell is fixed at 300 by 200 pixels through the layout params handed to
        // AdaptadorImagem.
        g.setAdapter(new AdaptadorImagem(this, imagens, new Gallery.LayoutParams(300, 200)));

        g.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, final int posicao, long id) {
				ImageView imgView = new ImageView(Paises.this);
				imgView.setImageResource(imagens[posicao]);
				AlertDialog.Builder builder = new AlertDialog.Builder(Paises.this);
				
				LinearLayout linear = new LinearLayout(Paises.this);
				linear.setOrientation(LinearLayout.VERTICAL);
				linear.setPadding(6, 6, 6, 6);
				linear.setBackgroundColor(Color.WHITE);
				
				Resources res = getResources();
				
				LinearLayout linearHorizontal = new LinearLayout(Paises.this);
				linearHorizontal.setOrientation(LinearLayout.HORIZONTAL);
				linearHorizontal.setGravity(Gravity.CENTER);
				linearHorizontal.setBackgroundColor(Color.WHITE);
				linearHorizontal.setBackgroundDrawable(res.getDrawable(R.drawable.quadrinho));
					
				ImageView personagem = new ImageView(Paises.this);
				personagem.setImageResource(R.drawable.personagem64);
				
				TextView txtNumeroDica = new TextView(Paises.this);
				txtNumeroDica.setText(res.getString(R.string.pais));
				txtNumeroDica.setTextAppearance(Paises.this, R.style.ButtonText);
				txtNumeroDica.setTextColor(Color.WHITE);
				txtNumeroDica.setBackgroundDrawable(res.getDrawable(R.drawable.quadrinho));
				txtNumeroDica.setGravity(Gravity.CENTER);
				
				TextView txtoCarta = new TextView(Paises.this);
				// getNomePais receives the same position used to index imagens, so the name and
				// the image come from one index; the name is upper-cased before it goes into the
				// format string.
				txtoCarta.setText(String.format(res.getString(R.string.certeza_pais_escolhido),Constantes.getNomePais(posicao, res).toUpperCase()));
				txtoCarta.setTextAppearance(Paises.this, R.style.ButtonText);
				txtoCarta.setGravity(Gravity.CENTER);
				
				linearHorizontal.addView(personagem);
				linearHorizontal.addView(txtNumeroDica);
				
				linear.addView(linearHorizontal);
				linear.addView(txtoCarta);
				linear.addView(imgView);	
				
				ScrollView scroll = new ScrollView(Paises.this);
				scroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				scroll.addView(linear);
				
				builder.setView(scroll)
		        .setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		        			if (ehEmGrupo){
		        				Intent it = new Intent(Paises.this, Jogadores.class);
		    					it.putExtra("pais", posicao);
		    	            	// Set just before starting the next activity so the stored choice
		    	            	// matches the extra it receives.
		    	            	Constantes.PAIS_SELECIONADO = posicao;
		    					startActivity(it);
		        			}else{
		        				Intent it = new Intent(Paises.this, Mundos.class);
		    					it.putExtra("pais", posicao);
		    					// Sent as false on this path; the group path sends no such extra.
		    					it.putExtra("continuarJogo", false);
		    	            	Constantes.PAIS_SELECIONADO = posicao;
		    					startActivity(it);
		        			}
		                	// Runs after either branch, so going back from the next screen does
		                	// not return to this one.
		                	finish();
		                }
		            })
		            .setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                     dialog.cancel();
		                }
		            });
				AlertDialog alert = builder.create();
				WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
	            // Dim is zeroed so the gallery behind the dialog is not darkened.
	            lp.dimAmount=0.0f;
	            alert.getWindow().setAttributes(lp);
	            alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
				alert.show();
			}
		});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
