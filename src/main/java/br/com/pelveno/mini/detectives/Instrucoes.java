/*
 * Instructions screen. onCreate appends a summary text to a LogTextBox and wires a back button
 * that closes the activity. It also wires a button that assembles a longer how-to-play text and
 * shows it in a dialog.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.braletor.detectives.R;

public class Instrucoes extends Activity {

	private LogTextBox mText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instrucoes);

		Typeface type = Typeface.createFromAsset(getAssets(), "carbon.ttf");

		mText = (LogTextBox) findViewById(R.id.textExplicacao);
		// Final so the anonymous listener below can read the resources.
		final Resources res = getResources();
		// The leading newline makes the summary start on its own line after any text already in
		// the box.
		mText.append("\n" + res.getString(R.string.resumo));
		Button botaoVoltar = (Button) findViewById(R.id.voltarInstrucoes);
		botaoVoltar.setText(R.string.voltar);
		botaoVoltar.setTypeface(type);
		botaoVoltar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		Button verResumo = (Button) findViewById(R.id.verResumo);
		verResumo.setTypeface(type);

		verResumo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Builds eight sections in fixed order (Um, Dois, DoisUm, DoisDois, Tres, Quatro,
				// Cinco, Seis), each as "label - explanation" followed by a blank line. For
				// example, the first is the Um string, " - ", the explicacaoComoJogarUm string and
				// two newlines.
				StringBuffer textoCompleto = new StringBuffer();
				textoCompleto.append(res.getString(R.string.Um) + " - "
						+ res.getString(R.string.explicacaoComoJogarUm) + "\n"
						+ "\n");
				textoCompleto.append(res.getString(R.string.Dois) + " - "
						+ res.getString(R.string.explicacaoComoJogarDois)
						+ "\n" + "\n");
				textoCompleto.append(res.getString(R.string.DoisUm) + " - "
						+ res.getString(R.string.explicacaoComoJogarDoisUm)
						+ "\n" + "\n");
				textoCompleto.append(res.getString(R.string.DoisDois) + " - "
						+ res.getString(R.string.explicacaoComoJogarDoisDois)
						+ "\n" + "\n");
				textoCompleto.append(res.getString(R.string.Tres) + " - "
						+ res.getString(R.string.explicacaoComoJogarTres)
						+ "\n" + "\n");
				textoCompleto.append(res.getString(R.string.Quatro) + " - "
						+ res.getString(R.string.explicacaoComoJogarQuatro)
						+ "\n" + "\n");
				textoCompleto.append(res.getString(R.string.Cinco) + " - "
						+ res.getString(R.string.explicacaoComoJogarCinco)
						+ "\n" + "\n");
				textoCompleto.append(res.getString(R.string.Seis) + " - "
						+ res.getString(R.string.explicacaoComoJogarSeis)
						+ "\n" + "\n");

				AlertDialog.Builder builder = new AlertDialog.Builder(
						Instrucoes.this);
				builder.setTitle(getResources().getString(R.string.palavraResumo));
				builder.setIcon(getResources().getDrawable(
						R.drawable.action_about));
				// The StringBuffer is passed straight in, since setMessage takes a CharSequence;
				// the single OK button just cancels the dialog.
				builder.setMessage(textoCompleto)
						.setNegativeButton(getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
