package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.braletor.detectives.R;

public class ModoCompleto extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modo_completo);
		// The typeface is loaded once and shared by both buttons.
		Typeface type = Typeface.createFromAsset(getAssets(), "carbon.ttf");
		Button pIcones = (Button) findViewById(R.id.vericones);
		pIcones.setText(R.string.vericones);
		pIcones.setTypeface(type);
		Button pVoltar = (Button) findViewById(R.id.voltarModoCompleto);
		pVoltar.setText(R.string.voltar);
		pVoltar.setTypeface(type);
		pIcones.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
		     
		    	AlertDialog.Builder builder = new AlertDialog.Builder(ModoCompleto.this);
		    	builder.setTitle(getResources().getString(R.string.vericones));
		    	builder.setIcon(getResources().getDrawable(R.drawable.action_about));
		    	builder.setMessage(getResources().getString(R.string.todoscones))
		    	.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
		    	{
		    		// The OK button just cancels the dialog, leaving the screen unchanged.
		    		public void onClick(DialogInterface dialog, int id)
		    		{
		    			dialog.cancel();
		    		}
		    	});
		    	AlertDialog alert = builder.create();
		    	alert.show();
			}});
		pVoltar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				// Finishing returns to whichever activity opened this one.
				finish();
			}});
	}

	/**
	 * Returning true without adding items leaves the options menu empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
