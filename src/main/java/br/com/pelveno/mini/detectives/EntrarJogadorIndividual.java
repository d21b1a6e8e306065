package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.braletor.detectives.R;

/**
 * This screen only shows activity_entrar_jogador_individual and its options menu, and holds no
 * state or logic.
 */
public class EntrarJogadorIndividual extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entrar_jogador_individual);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_entrar_jogador_individual, menu);
		return true;
	}

}
