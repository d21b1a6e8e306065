/*
 * Shows the first hint text of one card. The card is chosen by the numeric string passed in the
 * launching intent under "numeroCarta". That number is translated through
 * Constantes.cartasIndividual into a card id, and the hints for that id come from the Dicas object
 * returned by Constantes.getDicasPais. The activity closes itself if that translation throws.
 */
package com.braletor.detectives;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.pelveno.mini.detectives.CartaIndividual;
import br.com.pelveno.mini.detectives.Constantes;
import br.com.pelveno.mini.detectives.Dicas;
import br.com.pelveno.mini.detectives.SituacaoCarta;

import java.util.ArrayList;

public class NovaTelaPrincipal extends Activity {
	
	private String mundo;
	private String nivel;
	private CartaIndividual cartaIndividual;
	public String getMundo() {
		return mundo;
	}
	public String getNivel() {
		return nivel;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_nova_tela_principal);
		
		Intent intent = getIntent();
		
		// The extra must hold a decimal integer; this parse sits outside the try, so a missing or
		// non-numeric value is not caught here.
		int numeroCarta = Integer.valueOf(intent.getStringExtra("numeroCarta"));
		try {
			numeroCarta = Constantes.cartasIndividual.get(numeroCarta);
		} catch (Exception e) {
			finish();
			return;
		}		
		cartaIndividual = Constantes.mapCartasIndividual.get(numeroCarta);
		cartaIndividual = new CartaIndividual(new ArrayList<>(), numeroCarta, false, SituacaoCarta.SEM_RESUTADO);

		Dicas dicas = Constantes.getDicasPais();
		
		// Only element 0 of the returned array is displayed, so the array must have at least one
		// entry.
		String []carta = dicas.getDicas(cartaIndividual.getId());
		
		
		TextView textoCarta = new TextView(this);
		
		textoCarta.setTextAppearance(this, R.style.ButtonText);
		textoCarta.setTextColor(Color.WHITE);
		textoCarta.setText(carta[0]);
		
		LinearLayout linear2 = (LinearLayout) findViewById(R.id.ll2);
		linear2.addView(textoCarta);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	public void setMundo(String mundo) {
		this.mundo = mundo;
	}
	public void setNivel(String nivel) {
		this.nivel = nivel;
	}

}
