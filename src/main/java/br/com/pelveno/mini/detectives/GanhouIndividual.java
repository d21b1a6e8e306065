package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.braletor.detectives.R;

/**
 * This screen only shows activity_ganhou_individual; returning true from onCreateOptionsMenu makes
 * its menu appear.
 */
public class GanhouIndividual extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ganhou_individual);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_ganhou_individual, menu);
		return true;
	}

}
