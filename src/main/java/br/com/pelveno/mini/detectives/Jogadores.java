/*
 * Player-setup screen. The player types a name and picks an avatar from a spinner; each add
 * appends the avatar label and the name to two parallel static lists in Constantes, shows a row
 * for that player, and rebuilds the spinner so it offers only the avatars still unused. Up to
 * seven players can be added. The start button needs at least two players. It then stores the
 * count in Constantes and opens MainActivity, passing each name under a key chosen by its avatar
 * colour.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.detectives.R;

import java.util.ArrayList;

public class Jogadores extends Activity {
	
	private Integer[] image={R.drawable.avatar_blue,R.drawable.avatar_green,
			R.drawable.avatar_red,R.drawable.avatar_pink,R.drawable.avatar_purple,
			R.drawable.avatar_orange,R.drawable.avatar_brown};
	private String[] images={"R.drawable.avatar_blue","R.drawable.avatar_green",
			"R.drawable.avatar_red","R.drawable.avatar_pink","R.drawable.avatar_purple",
			"R.drawable.avatar_orange","R.drawable.avatar_brown"};

	@Override
			
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jogadores);
		// Both shared lists are recreated on every onCreate, so a new setup never keeps players
		// from an earlier visit; they stay index-aligned, with entry i of each belonging to the
		// same player.
		Constantes.labelsJogadoresSelecionados=new ArrayList<String>();
		Constantes.nomesJogadoresSelecionados=new ArrayList<String>();
		final Resources res=getResources();
		final Spinner spinner=(Spinner) findViewById(R.id.spinner_img);
		final LinearLayout linearLayout=(LinearLayout) findViewById(R.id.idTableJogadores);
		// image and images are parallel by index, and the label strings in images are the exact
		// values compared later in the selection lists and in preencheNomeJogadores.
		spinner.setAdapter(new SpinnerImgAdapter(this, R.layout.spinner_op, image,images));
		spinner.setVisibility(View.VISIBLE);
		final Button adicionarJogador=(Button) findViewById(R.id.adicionarJogador);
		adicionarJogador.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				EditText editNome = (EditText) findViewById(R.id.digiteJogadorUm);
				// An empty or whitespace-only name only shows a toast; nothing is added to the
				// lists or the layout.
				if(editNome==null || editNome.getText()==null || editNome.getText().toString()==null || editNome.getText().toString().trim().equals("")){
					Toast.makeText(Jogadores.this, R.string.escolhaonomedojogar, Toast.LENGTH_SHORT).show();
					}
				else if (Constantes.labelsJogadoresSelecionados.size()!=7){
				View viewSpinnerOp=spinner.getSelectedView();
				// The avatar label is read from the tag of the selected row's image view, and it
				// is expected to be one of the strings in images.
				SpinnerImgAdapter.ViewHolder viewHolder=(SpinnerImgAdapter.ViewHolder)viewSpinnerOp.getTag();
				String resName=viewHolder.imageView.getTag().toString();
				Constantes.labelsJogadoresSelecionados.add(resName);
				Constantes.nomesJogadoresSelecionados.add(editNome.getText().toString());
				// substring(11) drops the 11-character prefix "R.drawable.", so
				// "R.drawable.avatar_red" becomes "avatar_red", and the drawable is then looked up
				// by that name.
				int resID=getResources().getIdentifier(resName.substring(11), "drawable", getPackageName());
							
				ImageView imageView = new ImageView(Jogadores.this);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				imageView.setImageResource(resID);
				// The row label copies the typed text before the field is cleared further down.
				TextView txtJog1 = (TextView) findViewById(R.id.digiteJogadorUm);
				TextView txt = new TextView(Jogadores.this);
				txt.setText(txtJog1.getText());
				LinearLayout linear = new LinearLayout(Jogadores.this);
				linear.setOrientation(LinearLayout.HORIZONTAL);
				linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				linear.addView(imageView);
				linear.addView(txt);
				linearLayout.addView(linear);
							
				// Avatars not chosen yet remain available in the spinner
				Integer[] novoImg=new Integer[7-Constantes.labelsJogadoresSelecionados.size()];
				// The arrays shrink with each pick, for example to 5 slots after 2 players. The
				// loop keeps the unpicked avatars in their original order, and it fills every slot
				// because each label can be chosen only once.
				String[] novoName=new String[7-Constantes.labelsJogadoresSelecionados.size()];
				int countAux=0;
				for(int count=0;count<images.length;count++){
					String id=images[count];
					if(!Constantes.labelsJogadoresSelecionados.contains(id)){
				        novoImg[countAux]=image[count];
				        novoName[countAux++]=images[count];
			     	}
				}
				// Setting a new adapter drops the old selection, so the spinner moves to the first
				// remaining avatar.
				spinner.setAdapter(new SpinnerImgAdapter(Jogadores.this, R.layout.spinner_op, novoImg,novoName));
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editNome.getWindowToken(), 0);
				Toast.makeText(Jogadores.this, R.string.jogadoradicionado,Toast.LENGTH_SHORT).show();
				editNome.setText("");
			}
		}
		});

	Button btnIniciarJogo=(Button) findViewById(R.id.fimNomes);
	Typeface type = Typeface.createFromAsset(getAssets(), "carbon.ttf");
	btnIniciarJogo.setTypeface(type);
	btnIniciarJogo.setOnClickListener(new View.OnClickListener(){

		public void onClick(View v) {
			Intent it=new Intent(Jogadores.this,MainActivity.class);
			int numJogadoresPreenchidos=Constantes.labelsJogadoresSelecionados.size();
			// A value of -1 tells MainActivity this is a new game, so it forwards the player names
			// to the game tab.
			it.putExtra("jogoGravado", -1);
			if(numJogadoresPreenchidos>1){
				Constantes.reiniciarConstantes();
				// The count is assigned after reiniciarConstantes, so the reset call cannot
				// replace it.
				Constantes.NUM_JOGADORES = numJogadoresPreenchidos;
				it=preencheNomeJogadores(it);
				startActivity(it);
				// Closing this screen means Back from the game does not return to player setup.
				finish();
			}
			else{
				AlertDialog.Builder builder = new AlertDialog.Builder(Jogadores.this);
				builder.setTitle(res.getString(R.string.title_activity_jogadores));
				builder.setIcon(res.getDrawable(R.drawable.action_about));
				builder.setMessage(res.getString(R.string.minimoJogadores))
				.setCancelable(true)
				.setNegativeButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
			}
		
		// The extra key depends on the avatar, not on the order players were added: blue maps to
		// jogador1 and so on through brown to jogador7. For example, red then blue gives jogador3
		// the first name and jogador1 the second, and the other keys are left unset. count walks
		// the name list in step with the labels.
		private Intent preencheNomeJogadores(Intent it) {
			int count=0;
			for(String label:Constantes.labelsJogadoresSelecionados){
				if(label.equals("R.drawable.avatar_blue"))
					it.putExtra("jogador1", Constantes.nomesJogadoresSelecionados.get(count));
				else if(label.equals("R.drawable.avatar_green"))
					it.putExtra("jogador2", Constantes.nomesJogadoresSelecionados.get(count));
				else if(label.equals("R.drawable.avatar_red"))
					it.putExtra("jogador3", Constantes.nomesJogadoresSelecionados.get(count));
				else if(label.equals("R.drawable.avatar_pink"))
					it.putExtra("jogador4", Constantes.nomesJogadoresSelecionados.get(count));
				else if(label.equals("R.drawable.avatar_purple"))
					it.putExtra("jogador5", Constantes.nomesJogadoresSelecionados.get(count));
				else if(label.equals("R.drawable.avatar_orange"))
					it.putExtra("jogador6", Constantes.nomesJogadoresSelecionados.get(count));
				else if(label.equals("R.drawable.avatar_brown"))
					it.putExtra("jogador7", Constantes.nomesJogadoresSelecionados.get(count));
				count++;
			}
			return it;
		}
		
	});
	}

	/**
	 * Returning true without adding any items leaves the options menu empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
