/*
 * Shows the ten tips of the current card as rows, each with a number image, a text and a checkbox,
 * and runs the tip-by-tip guessing round from clicks on any of those three views. Every click
 * passes a gate kept in static Constantes fields. The first tip of a card goes through, but after
 * that a new tip opens only once clicouEmErrou has been set true by a no or cancel button. An
 * opened tip is recorded in selecionados and counted in Constantes.numDicasJaClicados. It is then
 * shown in a dialog whose yes button leads to a player picker and the Ganhou screen, and whose no
 * button passes play to the next guesser. After each click, notifyDataSetChanged rebinds the rows
 * so revealed tips show checked and stop taking clicks.
 */
package br.com.pelveno.mini.detectives;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.detectives.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose row count is fixed at ten. Its row data comes from the dicas array rather than
 * from the ArrayAdapter item list, which the two-argument super constructor leaves empty.
 */
public class MyAdpater extends ArrayAdapter<String[]> {

	/**
	 * Tip strings, each expected to start with a three-character number prefix such as "1. " or
	 * "10." followed by the tip text; rows read entries 0 to 9.
	 */
	private String[] dicas;
	/**
	 * Tips already revealed on this card, stored as the full tip string. It drives both the click
	 * gate (an empty list lets the first tip through) and the checked, unclickable look of rows in
	 * getView.
	 */
	List<String> selecionados;
	/**
	 * Activity hosting the round. It is the Context for every dialog, toast and view built here,
	 * the caller of startActivityForResult for Ganhou, and the target of proximoAdivinhador.
	 */
	Carta cartaSorteada;

	/**
	 * Building the adapter resets the shared tip counter, so the points lookup and the tenth-tip
	 * check start from zero for this card.
	 */
	public MyAdpater(Context context, int textViewResourceId, String dicas[], Carta carta) {
		super(context, textViewResourceId);
		this.dicas = dicas;
		this.selecionados = new ArrayList<String>();
		this.cartaSorteada = carta;
		Constantes.numDicasJaClicados = 0;
	}

	@Override
	public int getCount() {
		// Always ten rows regardless of dicas length, so dicas needs at least ten entries or
		// getView fails at dicas[position].
		return 10;
	}
	
	/**
	 * Maps a tip's three-character prefix to the black number image. The match is exact, so "1. "
	 * matches but "1." or "01." do not, and anything unmatched yields 0, which is not a drawable
	 * id.
	 */
	private int getIdImagem(String numero) {
		if (numero.equals("1. ")) {
			return R.drawable.black01;
		} else if (numero.equals("2. ")) {
			return R.drawable.black02;
		} else if (numero.equals("3. ")) {
			return R.drawable.black03;
		} else if (numero.equals("4. ")) {
			return R.drawable.black04;
		} else if (numero.equals("5. ")) {
			return R.drawable.black05;
		} else if (numero.equals("6. ")) {
			return R.drawable.black06;
		} else if (numero.equals("7. ")) {
			return R.drawable.black07;
		} else if (numero.equals("8. ")) {
			return R.drawable.black08;
		} else if (numero.equals("9. ")) {
			return R.drawable.black09;
		} else if (numero.equals("10.")) {
			return R.drawable.black10;
		} else {
			return 0;
		}
	}
	
	/**
	 * Same prefix mapping as getIdImagem but to the yellow images; getView picks this one when
	 * Constantes.ehCartaDourada is true.
	 */
	private int getIdImagemDourada(String numero) {
		if (numero.equals("1. ")) {
			return R.drawable.yellow01;
		} else if (numero.equals("2. ")) {
			return R.drawable.yellow02;
		} else if (numero.equals("3. ")) {
			return R.drawable.yellow03;
		} else if (numero.equals("4. ")) {
			return R.drawable.yellow04;
		} else if (numero.equals("5. ")) {
			return R.drawable.yellow05;
		} else if (numero.equals("6. ")) {
			return R.drawable.yellow06;
		} else if (numero.equals("7. ")) {
			return R.drawable.yellow07;
		} else if (numero.equals("8. ")) {
			return R.drawable.yellow08;
		} else if (numero.equals("9. ")) {
			return R.drawable.yellow09;
		} else if (numero.equals("10.")) {
			return R.drawable.yellow10;
		} else {
			return 0;
		}
	}
	
	@Override 
	public long getItemId(int position){
		// Row ids are the positions themselves, which stay stable because the row count never
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when one is given and binds dicas[position] to it. A fresh click
		// listener is attached to each of the three views on every bind.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the inflater does not apply root layout params from
			// item_dica.
			v = vi.inflate(R.layout.item_dica, null);
		}

		// Full tip string for this row, such as "3. text". It is the tag on all three views and
		// the key stored in selecionados.
		String carta = dicas[position];

		ImageView imagem = ((ImageView) v.findViewById(R.id.idNumeroDica));
		// The tag carries the tip into the listener, because a recycled row view may be rebound to
		// another position before it is clicked.
		imagem.setTag(carta);
		imagem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageView imgV = (ImageView) v;
				final String estado = (String) imgV.getTag();
				// Revealed rows have their image set unclickable at the end of getView, and this
				// check leaves them out.
				if (imgV.isClickable()) {
					// Gate: after a tip is revealed, clicouEmErrou stays false until a no or
					// cancel button sets it, so a second tip is refused with a toast naming the
					// current guesser. ADIVINHADOR and LEITOR are 1-based, hence the minus one
					// when indexing jogadoresJogando.
					if (Constantes.clicouEmErrou == false && selecionados.size() != 0) {
						Jogador jAdivinhador = Constantes.jogadoresJogando.get(Constantes.ADIVINHADOR - 1);
						String alerta = String.format(cartaSorteada.getResources().getString(R.string.impedirProximaDicaSemErrou), jAdivinhador.getNome());
						Toast.makeText(cartaSorteada, alerta, Toast.LENGTH_LONG).show();

						imgV.setClickable(true);
					} else if (!selecionados.contains(estado)) {
						selecionados.add(estado);
						//Atualizando numero de dicas
						Constantes.numDicasJaClicados = Constantes.numDicasJaClicados + 1;
						// Closing the gate right after counting means any later tip click is
						// blocked until this tip's dialog is answered with no or with cancel in
						// the picker.
						Constantes.clicouEmErrou = false;
						Jogador jLeitor = Constantes.jogadoresJogando.get(Constantes.LEITOR - 1);
						Dicas sorteioDicas = Constantes.getDicasPais();
						// Loads the tip array for the current card. Only its element at index 10
						// is used, in the dialog's closing line, so the array must have at least
						// eleven entries.
						String[] dicaSorteada = sorteioDicas.getDicas(Constantes.cartaAtual);

						AlertDialog.Builder builder = new AlertDialog.Builder(cartaSorteada);
						LinearLayout linear = new LinearLayout(cartaSorteada);
						linear.setOrientation(LinearLayout.VERTICAL);
						linear.setPadding(6, 6, 6, 6);
						linear.setBackgroundColor(Color.WHITE);

						LinearLayout linearHorizontal = new LinearLayout(cartaSorteada);
						linearHorizontal.setOrientation(LinearLayout.HORIZONTAL);
						linearHorizontal.setGravity(Gravity.CENTER);
						linearHorizontal.setBackgroundColor(Color.WHITE);
						// When ehCartaDourada is set, the header uses the quadrinho1 frame instead
						// of quadrinho, in step with the yellow number images chosen in getView.
						if (Constantes.ehCartaDourada == false) {
							linearHorizontal.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho));	
						} else {
							linearHorizontal.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho1));
						}

						ImageView personagem = new ImageView(cartaSorteada);
						personagem.setImageResource(R.drawable.personagem64);
						
						// Points are looked up with the count already incremented, so the first
						// tip asks for the value at count 1, the second at count 2, and so on.
						int valendo = Constantes.getValendoTantosPontos(Constantes.numDicasJaClicados, Constantes.ehCartaDourada);
						String valorDaCarta = String.format(cartaSorteada.getResources().getString(R.string.valordacartanarodada), valendo + "");
						TextView txtNumeroDica = new TextView(cartaSorteada);
						// The tip number is the first three characters with dots removed. "10."
						// becomes "10", and "3. " becomes "3 " with its trailing space kept.
						txtNumeroDica.setText(valorDaCarta + "\n" + String.format(cartaSorteada.getResources().getString(R.string.dicaNumeroParametro), estado.substring(0, 3).replace(".", "")));
						txtNumeroDica.setTextAppearance(cartaSorteada, R.style.ButtonText);
						if (Constantes.ehCartaDourada == false) {
							txtNumeroDica.setTextColor(Color.WHITE);
							txtNumeroDica.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho));
						} else {
							txtNumeroDica.setTextColor(Color.BLACK);
							txtNumeroDica.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho1));
						}
						txtNumeroDica.setGravity(Gravity.CENTER);
						TextView txtoCarta = new TextView(cartaSorteada);
						// The body is one HTML string: the reader prompt with the reader's name,
						// two breaks, the full tip string (prefix included) in bold, then the
						// closing line filled from dicaSorteada[10].
						txtoCarta.setText(Html.fromHtml(String.format(cartaSorteada.getResources().getString(R.string.lerDicaProAdivinhador), jLeitor.getNome()) + "<br><br>" + "<b>" + estado + "<br><br></b>" + String.format(cartaSorteada.getResources().getString(R.string.fulanoAcertou), dicaSorteada[10])));
						txtoCarta.setTextAppearance(cartaSorteada, R.style.ButtonTextSemBold);

						linearHorizontal.addView(txtNumeroDica);
						linearHorizontal.addView(personagem);

						linear.addView(linearHorizontal);
						linear.addView(txtoCarta);

						// The ScrollView lets long content scroll inside the dialog instead of
						// being cut off.
						ScrollView scroll = new ScrollView(cartaSorteada);
						scroll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
						scroll.addView(linear);

						// Yes opens a second dialog for choosing which player guessed right. The
						// gate stays closed on this path; only that dialog's cancel button reopens
						// it.
						builder.setView(scroll).setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {				
								/* Agora a nova TELA escolher o Adivinhador */
								LinearLayout linearQuadro = new LinearLayout(cartaSorteada);
								linearQuadro.setOrientation(LinearLayout.HORIZONTAL);
								linearQuadro.setGravity(Gravity.CENTER);
								linearQuadro.setBackgroundColor(Color.WHITE);
								linearQuadro.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho));
								
								TextView txtQuemAcertou = new TextView(cartaSorteada);
								txtQuemAcertou.setText(cartaSorteada.getResources().getString(R.string.escolhaOAcertador));
								txtQuemAcertou.setTextAppearance(cartaSorteada, R.style.ButtonText);
								txtQuemAcertou.setTextColor(Color.WHITE);
								txtQuemAcertou.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho));
								txtQuemAcertou.setGravity(Gravity.CENTER);
								linearQuadro.addView(txtQuemAcertou);
								
								LinearLayout linearHorizontal = new LinearLayout(cartaSorteada);
								linearHorizontal.setOrientation(LinearLayout.VERTICAL);
								linearHorizontal.setGravity(Gravity.CENTER);
								linearHorizontal.setBackgroundColor(Color.WHITE);
								
								final RadioGroup radioGroup = new RadioGroup(cartaSorteada);
								// Iterates a copy of the player list. i is the 0-based position in
								// the full list, so skipping the reader still advances i.
								List<Jogador> jogadoresAComparar = new ArrayList<Jogador>(Constantes.jogadoresJogando);
								int i = 0;
								for (Jogador j : jogadoresAComparar) {
									// Example: with four players and LEITOR 2, buttons get ids 0,
									// 2 and 3, and the reader never appears as a choice.
									if ((i + 1) != Constantes.LEITOR) {
										RadioButton radioButton = new RadioButton(cartaSorteada);
										radioButton.setText(j.getNome());
										radioButton.setTextColor(cartaSorteada.getResources().getColor(Jogador.getColorById(j.getCor())));
										// The id is the player's list index, which confirm turns
										// back into a 1-based ADIVINHADOR.
										radioButton.setId(i);
										radioButton.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(Jogador.getImageResource(j.getCor())), null, null, null);
										radioGroup.setBackgroundColor(Color.WHITE);
										radioGroup.addView(radioButton);
									}
									i++;
								}
								
								ScrollView scroll = new ScrollView(cartaSorteada);
								scroll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
								scroll.addView(radioGroup);
								
								linearHorizontal.addView(linearQuadro);
								linearHorizontal.addView(scroll);
								
								AlertDialog.Builder builder = new AlertDialog.Builder(cartaSorteada);
								// The positive button gets a null listener here only to create it
								// with its label; its real handler is attached in onShow.
								builder.setView(linearHorizontal)
							    .setPositiveButton(cartaSorteada.getResources().getString(R.string.confirmar), null)
							    .setNegativeButton(cartaSorteada.getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
							    	public void onClick(DialogInterface dialog, int id) {
							    		// Cancel reopens the gate without changing the guesser; after
							    		// the tenth tip it ends the round as "errou", as "nao" does.
							    		Constantes.clicouEmErrou = true;
							    		// With getCount fixed at ten, a count of ten means every
							    		// tip has been revealed, so no later tip click could
							    		// reopen the round.
							    		if (Constantes.numDicasJaClicados == 10) {
							    			Intent itGanhou = new Intent(cartaSorteada, Ganhou.class);
							    			itGanhou.putExtra("quantasCartas", Constantes.numDicasJaClicados);
							    			itGanhou.putExtra("resultadoFinal", "errou");
							    			cartaSorteada.startActivityForResult(itGanhou, 2);
							    		}
							    		dialog.dismiss();
							    	}
							    }).setCancelable(false);
								
								final AlertDialog alert = builder.create();
								// Replacing the positive button's click listener through getButton
								// bypasses the builder's automatic dismiss. That lets a confirm
								// with nothing selected show a toast while the picker stays open,
								// and it is why the handler dismisses the dialog itself on
								// success.
								alert.setOnShowListener(new DialogInterface.OnShowListener() {
								    @Override
								    public void onShow(DialogInterface dialog) {
								        Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
								        b.setOnClickListener(new View.OnClickListener() {
								            @Override
								            public void onClick(View view) {
								            	// getCheckedRadioButtonId returns -1 when no button
								            	// is checked, which takes the toast branch and keeps
								            	// the picker open.
								            	int i = radioGroup.getCheckedRadioButtonId();
								            	if (i != -1) {
								            		//Ganhou
								            		Intent itGanhou = new Intent(cartaSorteada, Ganhou.class);
								            		// The selected id is turned back into a 1-based
								            		// index: id 2, the third player in the full list,
								            		// becomes ADIVINHADOR 3.
								            		Constantes.ADIVINHADOR = radioGroup.getCheckedRadioButtonId() + 1;
								            		itGanhou.putExtra("quantasCartas", Constantes.numDicasJaClicados);
								            		itGanhou.putExtra("resultadoFinal", "acertou");
								            		// The selected id doubles as the request code for
								            		// Ganhou, while the errou paths use request code 2.
								            		cartaSorteada.startActivityForResult(itGanhou, radioGroup.getCheckedRadioButtonId());
								            		alert.dismiss();								            		
								            	} else {
													Toast.makeText(cartaSorteada, cartaSorteada.getResources().getString(R.string.escolhaOAcertadorLista), Toast.LENGTH_SHORT).show();
												}
								            }
								        });							        
								    }
								});
								
								alert.show();
								
								// dimAmount 0 stops the usual darkening behind the dialog, and
								// FLAG_BLUR_BEHIND asks for a blur instead.
								WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
								lp.dimAmount = 0.0f;
								alert.getWindow().setAttributes(lp);
							    alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

							    alert.show();
							    // The dialog's buttons exist only once it has been shown, so the
							    // typeface and icons are applied after show; the font is loaded
							    // from the asset carbon.ttf each time a dialog opens.
							    Typeface type = Typeface.createFromAsset(cartaSorteada.getAssets(),"carbon.ttf");
							    Button buttonPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
							    buttonPositive.setTypeface(type);
							    buttonPositive.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(R.drawable.acertou), null, null, null);
							    Button buttonNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
							    buttonNegative.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(R.drawable.errou), null, null, null);
							    buttonNegative.setTypeface(type);
							}
						}).setNegativeButton(R.string.naosemtil, new DialogInterface.OnClickListener() {
							// No passes play to the next guesser, reopens the gate, and on the
							// tenth tip ends the round as errou. Otherwise play waits for another
							// tip click.
							public void onClick(DialogInterface dialog, int id) {
								// The next index is passed without wrapping: with ADIVINHADOR 4
								// this passes 5.
								cartaSorteada.proximoAdivinhador(Constantes.ADIVINHADOR + 1);
								Constantes.clicouEmErrou = true;
								if (Constantes.numDicasJaClicados == 10) {
									Intent itGanhou = new Intent(cartaSorteada, Ganhou.class);
									itGanhou.putExtra("quantasCartas", Constantes.numDicasJaClicados);
									itGanhou.putExtra("resultadoFinal", "errou");
									cartaSorteada.startActivityForResult(itGanhou, 2);
								}
								// cancel closes this dialog after the round-ending activity, if
								// any, has been started.
								dialog.cancel();
							}
						}).setCancelable(false);
						
						// The dialog is created rather than shown from the builder, so its window
						// attributes can be set before the first show.
						final AlertDialog alert = builder.create();
						
						WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
						lp.dimAmount = 0.0f;
						alert.getWindow().setAttributes(lp);
					    alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

						alert.show();
						
					    // Same font and icons as the picker dialog, fetched after show for the
					    // same reason.
					    Typeface type = Typeface.createFromAsset(cartaSorteada.getAssets(),"carbon.ttf");
					    Button buttonPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
					    buttonPositive.setTypeface(type);
					    buttonPositive.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(R.drawable.acertou), null, null, null);
					    Button buttonNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
					    buttonNegative.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(R.drawable.errou), null, null, null);
					    buttonNegative.setTypeface(type);
					}
				}
				
				
				// Every click, even a refused one, rebinds all rows so the checkbox state and
				// clickability are refreshed from selecionados.
				MyAdpater.this.notifyDataSetChanged();
			}
		});
		

		// The tip text repeats the image's click flow under the same gate, so clicking either one
		// reveals the same tip.
		TextView txv = ((TextView) v.findViewById(R.id.idDicaNaCarta));
		txv.setTag(carta);
		txv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView txtv = (TextView) v;
				final String estado = (String) txtv.getTag();
				// Revealed rows have their text set unclickable in getView, and this check leaves
				// them out.
				if (txtv.isClickable()) {
					// Same gate as the image listener: with a tip already revealed and
					// clicouEmErrou still false, the click only shows the toast naming the
					// guesser.
					if (Constantes.clicouEmErrou == false && selecionados.size() != 0) {
						Jogador jAdivinhador = Constantes.jogadoresJogando.get(Constantes.ADIVINHADOR - 1);
						String alerta = String.format(cartaSorteada.getResources().getString(R.string.impedirProximaDicaSemErrou), jAdivinhador.getNome());
						Toast.makeText(cartaSorteada, alerta, Toast.LENGTH_LONG).show();
						
						txtv.setClickable(true);
					} else if (!selecionados.contains(estado)) {
						selecionados.add(estado);
						//Atualizando numero de dicas
						Constantes.numDicasJaClicados = Constantes.numDicasJaClicados + 1;
						// Same count-then-close order as the image listener. The new count feeds
						// getValendoTantosPontos below and the tenth-tip checks in the no and
						// cancel buttons.
						Constantes.clicouEmErrou = false;
						Jogador jLeitor = Constantes.jogadoresJogando.get(Constantes.LEITOR - 1);
						Dicas sorteioDicas = Constantes.getDicasPais();
						String[] dicaSorteada = sorteioDicas.getDicas(Constantes.cartaAtual);

						AlertDialog.Builder builder = new AlertDialog.Builder(cartaSorteada);
												
						LinearLayout linear = new LinearLayout(cartaSorteada);
						linear.setOrientation(LinearLayout.VERTICAL);
						linear.setPadding(6, 6, 6, 6);
						linear.setBackgroundColor(Color.WHITE);
						
						LinearLayout linearHorizontal = new LinearLayout(cartaSorteada);
						linearHorizontal.setOrientation(LinearLayout.HORIZONTAL);
						linearHorizontal.setGravity(Gravity.CENTER);
						linearHorizontal.setBackgroundColor(Color.WHITE);
						
						if (Constantes.ehCartaDourada == false) {
							linearHorizontal.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho));	
						} else {
							linearHorizontal.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho1));
						}
						
						ImageView personagem = new ImageView(cartaSorteada);
						personagem.setImageResource(R.drawable.personagem64);
						
						// Example: on the third revealed tip numDicasJaClicados is 3, so the value
						// shown is getValendoTantosPontos(3, ehCartaDourada).
						int valendo = Constantes.getValendoTantosPontos(Constantes.numDicasJaClicados, Constantes.ehCartaDourada);
						String valorDaCarta = String.format(cartaSorteada.getResources().getString(R.string.valordacartanarodada), valendo + "");
						TextView txtNumeroDica = new TextView(cartaSorteada);
						txtNumeroDica.setText(valorDaCarta + "\n" + String.format(cartaSorteada.getResources().getString(R.string.dicaNumeroParametro), estado.substring(0, 3).replace(".", "")));
						txtNumeroDica.setTextAppearance(cartaSorteada, R.style.ButtonText);
						if (Constantes.ehCartaDourada == false) {
							txtNumeroDica.setTextColor(Color.WHITE);
							txtNumeroDica.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho));
						} else {
							txtNumeroDica.setTextColor(Color.BLACK);
							txtNumeroDica.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho1));
						}
						txtNumeroDica.setGravity(Gravity.CENTER);
						TextView txtoCarta = new TextView(cartaSorteada);
						// Same body as the image listener's dialog; dicaSorteada must have an
						// element at index 10.
						txtoCarta.setText(Html.fromHtml(String.format(cartaSorteada.getResources().getString(R.string.lerDicaProAdivinhador), jLeitor.getNome()) + "<br><br>" + "<b>" + estado + "<br><br></b>" + String.format(cartaSorteada.getResources().getString(R.string.fulanoAcertou), dicaSorteada[10])));
						txtoCarta.setTextAppearance(cartaSorteada, R.style.ButtonTextSemBold);
						
						linearHorizontal.addView(txtNumeroDica);
						linearHorizontal.addView(personagem);

						linear.addView(linearHorizontal);
						linear.addView(txtoCarta);
						
						ScrollView scroll = new ScrollView(cartaSorteada);
						scroll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
						scroll.addView(linear);
						
						// Yes leads to the same player picker as the image listener's dialog.
						builder.setView(scroll).setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								/* Agora a nova TELA escolher o Adivinhador */
								LinearLayout linearQuadro = new LinearLayout(cartaSorteada);
								linearQuadro.setOrientation(LinearLayout.HORIZONTAL);
								linearQuadro.setGravity(Gravity.CENTER);
								linearQuadro.setBackgroundColor(Color.WHITE);
								linearQuadro.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho));
								
								TextView txtQuemAcertou = new TextView(cartaSorteada);
								txtQuemAcertou.setText(cartaSorteada.getResources().getString(R.string.escolhaOAcertador));
								txtQuemAcertou.setTextAppearance(cartaSorteada, R.style.ButtonText);
								txtQuemAcertou.setTextColor(Color.WHITE);
								txtQuemAcertou.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho));
								txtQuemAcertou.setGravity(Gravity.CENTER);
								linearQuadro.addView(txtQuemAcertou);
								
								LinearLayout linearHorizontal = new LinearLayout(cartaSorteada);
								linearHorizontal.setOrientation(LinearLayout.VERTICAL);
								linearHorizontal.setGravity(Gravity.CENTER);
								linearHorizontal.setBackgroundColor(Color.WHITE);
								
								final RadioGroup radioGroup = new RadioGroup(cartaSorteada);
								List<Jogador> jogadoresAComparar = new ArrayList<Jogador>(Constantes.jogadoresJogando);
								int i = 0;
								for (Jogador j : jogadoresAComparar) {
									// The reader is left out by comparing the 1-based position i +
									// 1 with LEITOR.
									if ((i + 1) != Constantes.LEITOR) {
										RadioButton radioButton = new RadioButton(cartaSorteada);
										radioButton.setText(j.getNome());
										radioButton.setTextColor(cartaSorteada.getResources().getColor(Jogador.getColorById(j.getCor())));
										radioButton.setId(i);
										radioButton.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(Jogador.getImageResource(j.getCor())), null, null, null);
										radioGroup.setBackgroundColor(Color.WHITE);
										radioGroup.addView(radioButton);
									}
									i++;
								}
								
								ScrollView scroll = new ScrollView(cartaSorteada);
								scroll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
								scroll.addView(radioGroup);
								
								linearHorizontal.addView(linearQuadro);
								linearHorizontal.addView(scroll);
								
								AlertDialog.Builder builder = new AlertDialog.Builder(cartaSorteada);
								builder.setView(linearHorizontal)
								// Add action buttons
							       .setPositiveButton(cartaSorteada.getResources().getString(R.string.confirmar), null)
							       .setNegativeButton(cartaSorteada.getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
							           public void onClick(DialogInterface dialog, int id) {
							        	   // Cancel closes the picker without moving the guesser.
							        	   // The gate reopens for the next tip, and on the tenth
							        	   // tip the round ends as errou with request code 2.
							        	   Constantes.clicouEmErrou = true;
							        	   if (Constantes.numDicasJaClicados == 10) {
							        		   Intent itGanhou = new Intent(cartaSorteada, Ganhou.class);
							        		   itGanhou.putExtra("quantasCartas", Constantes.numDicasJaClicados);
							        		   itGanhou.putExtra("resultadoFinal", "errou");
							        		   cartaSorteada.startActivityForResult(itGanhou, 2);
							        	   }
							               dialog.dismiss();
							           }
							       }).setCancelable(false);
								
								final AlertDialog alert = builder.create();
								alert.setOnShowListener(new DialogInterface.OnShowListener() {
								    @Override
								    public void onShow(DialogInterface dialog) {
								        Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
								        b.setOnClickListener(new View.OnClickListener() {
								            @Override
								            public void onClick(View view) {
								            	// Nothing checked gives -1; the picker stays open
								            	// with a toast until a player is chosen or cancel is
								            	// pressed.
								            	int i = radioGroup.getCheckedRadioButtonId();
								            	if (i != -1) {
								            		//Ganhou
								            		Intent itGanhou = new Intent(cartaSorteada, Ganhou.class);
								            		Constantes.ADIVINHADOR = radioGroup.getCheckedRadioButtonId() + 1;
								            		itGanhou.putExtra("quantasCartas", Constantes.numDicasJaClicados);
								            		itGanhou.putExtra("resultadoFinal", "acertou");
								            		// The chosen id is the request code here too, and
								            		// ADIVINHADOR was updated just before from that same
								            		// id.
								            		cartaSorteada.startActivityForResult(itGanhou, radioGroup.getCheckedRadioButtonId());
								            		alert.dismiss();
								            	} else {
													Toast.makeText(cartaSorteada, cartaSorteada.getResources().getString(R.string.escolhaOAcertadorLista), Toast.LENGTH_SHORT).show(); 
												}
								            }
								        });
								    }
								});
								alert.show();
								
								WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
								lp.dimAmount = 0.0f;
								alert.getWindow().setAttributes(lp);
							    alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

							    alert.show();
							    Typeface type = Typeface.createFromAsset(cartaSorteada.getAssets(),"carbon.ttf");
							    Button buttonPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
							    buttonPositive.setTypeface(type);
							    buttonPositive.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(R.drawable.acertou), null, null, null);
							    Button buttonNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
							    buttonNegative.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(R.drawable.errou), null, null, null);
							    buttonNegative.setTypeface(type);
							}
						}).setNegativeButton(R.string.naosemtil, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Same no behaviour as the image listener: the next guesser is
								// asked for, the gate reopens, and the tenth tip ends the round.
								cartaSorteada.proximoAdivinhador(Constantes.ADIVINHADOR + 1);
								Constantes.clicouEmErrou = true;
								if (Constantes.numDicasJaClicados == 10) {
									Intent itGanhou = new Intent(cartaSorteada, Ganhou.class);
									itGanhou.putExtra("quantasCartas", Constantes.numDicasJaClicados);
									itGanhou.putExtra("resultadoFinal", "errou");
									cartaSorteada.startActivityForResult(itGanhou, 2);
								}
								dialog.cancel();
							}
						}).setCancelable(false);
						// Window attributes are set on the created dialog before it is first
						// shown.
						final AlertDialog alert = builder.create();
						
						WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
						lp.dimAmount = 0.0f;
						alert.getWindow().setAttributes(lp);
					    alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
					    
					    alert.show();
					    Typeface type = Typeface.createFromAsset(cartaSorteada.getAssets(),"carbon.ttf");
					    Button buttonPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
					    buttonPositive.setTypeface(type);
					    buttonPositive.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(R.drawable.acertou), null, null, null);
					    Button buttonNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
					    buttonNegative.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(R.drawable.errou), null, null, null);
					    buttonNegative.setTypeface(type);
					}
				}
					
				// Rebinds all rows so a revealed tip appears checked and its views stop taking
				// clicks.
				MyAdpater.this.notifyDataSetChanged();
			}
		});
		

		// The checkbox is the third way to reveal the same tip, under the same gate.
		CheckBox chk = ((CheckBox) v.findViewById(R.id.idCheckBoxDica));
		chk.setTag(carta);

		chk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox chk = (CheckBox) v;
				final String estado = (String) chk.getTag();

				// The click has already toggled the box, so isChecked true means it was unchecked
				// before. Clicking a checked box unchecks it and skips this block, and the rebind
				// below checks it again because the tip stays in selecionados.
				if (chk.isChecked()) {
					if (Constantes.clicouEmErrou == false && selecionados.size() != 0) {
						Jogador jAdivinhador = Constantes.jogadoresJogando.get(Constantes.ADIVINHADOR - 1);
						String alerta = String.format(cartaSorteada.getResources().getString(R.string.impedirProximaDicaSemErrou), jAdivinhador.getNome());
						Toast.makeText(cartaSorteada, alerta, Toast.LENGTH_LONG).show();

						// The toggle has already happened, so a refused click is undone by
						// unchecking the box.
						chk.setChecked(false);
					} else if (!selecionados.contains(estado)) {
						// Adding the tip here is what makes the rebind keep this box checked and
						// its row unclickable.
						selecionados.add(estado);
						//Atualizando numero de dicas
						Constantes.numDicasJaClicados = Constantes.numDicasJaClicados + 1;
						Constantes.clicouEmErrou = false;
						Jogador jLeitor = Constantes.jogadoresJogando.get(Constantes.LEITOR - 1);
						Dicas sorteioDicas = Constantes.getDicasPais();
						String[] dicaSorteada = sorteioDicas.getDicas(Constantes.cartaAtual);

						AlertDialog.Builder builder = new AlertDialog.Builder(cartaSorteada);
						
						LinearLayout linear = new LinearLayout(cartaSorteada);
						linear.setOrientation(LinearLayout.VERTICAL);
						linear.setPadding(6, 6, 6, 6);
						linear.setBackgroundColor(Color.WHITE);
						
						LinearLayout linearHorizontal = new LinearLayout(cartaSorteada);
						linearHorizontal.setOrientation(LinearLayout.HORIZONTAL);
						linearHorizontal.setGravity(Gravity.CENTER);
						linearHorizontal.setBackgroundColor(Color.WHITE);
						
						if (Constantes.ehCartaDourada == false) {
							linearHorizontal.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho));	
						} else {
							linearHorizontal.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho1));
						}
						
						ImageView personagem = new ImageView(cartaSorteada);
						personagem.setImageResource(R.drawable.personagem64);
						
						// As in the other listeners, the count used for points already includes
						// this tip.
						int valendo = Constantes.getValendoTantosPontos(Constantes.numDicasJaClicados, Constantes.ehCartaDourada);
						String valorDaCarta = String.format(cartaSorteada.getResources().getString(R.string.valordacartanarodada), valendo + "");
						TextView txtNumeroDica = new TextView(cartaSorteada);
						txtNumeroDica.setText(valorDaCarta + "\n" + String.format(cartaSorteada.getResources().getString(R.string.dicaNumeroParametro), estado.substring(0, 3).replace(".", "")));
						txtNumeroDica.setTextAppearance(cartaSorteada, R.style.ButtonText);
						if (Constantes.ehCartaDourada == false) {
							txtNumeroDica.setTextColor(Color.WHITE);
							txtNumeroDica.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho));
						} else {
							txtNumeroDica.setTextColor(Color.BLACK);
							txtNumeroDica.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho1));
						}
						txtNumeroDica.setGravity(Gravity.CENTER);
						
						TextView txtoCarta = new TextView(cartaSorteada);
						// Same body as the other dialogs; the bold part is the whole tip string,
						// number prefix included.
						txtoCarta.setText(Html.fromHtml(String.format(cartaSorteada.getResources().getString(R.string.lerDicaProAdivinhador), jLeitor.getNome()) + "<br><br>" + "<b>" + estado + "<br><br></b>" + String.format(cartaSorteada.getResources().getString(R.string.fulanoAcertou), dicaSorteada[10])));
						txtoCarta.setTextAppearance(cartaSorteada, R.style.ButtonTextSemBold);
						
						linearHorizontal.addView(txtNumeroDica);
						linearHorizontal.addView(personagem);

						linear.addView(linearHorizontal);
						linear.addView(txtoCarta);
						
						ScrollView scroll = new ScrollView(cartaSorteada);
						scroll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
						scroll.addView(linear);
						
						builder.setView(scroll).setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								/* Agora a nova TELA escolher o Adivinhador */
								LinearLayout linearQuadro = new LinearLayout(cartaSorteada);
								linearQuadro.setOrientation(LinearLayout.HORIZONTAL);
								linearQuadro.setGravity(Gravity.CENTER);
								linearQuadro.setBackgroundColor(Color.WHITE);
								linearQuadro.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho));
								
								TextView txtQuemAcertou = new TextView(cartaSorteada);
								txtQuemAcertou.setText(cartaSorteada.getResources().getString(R.string.escolhaOAcertador));
								txtQuemAcertou.setTextAppearance(cartaSorteada, R.style.ButtonText);
								txtQuemAcertou.setTextColor(Color.WHITE);
								txtQuemAcertou.setBackgroundDrawable(cartaSorteada.getResources().getDrawable(R.drawable.quadrinho));
								txtQuemAcertou.setGravity(Gravity.CENTER);
								linearQuadro.addView(txtQuemAcertou);
								
								LinearLayout linearHorizontal = new LinearLayout(cartaSorteada);
								linearHorizontal.setOrientation(LinearLayout.VERTICAL);
								linearHorizontal.setGravity(Gravity.CENTER);
								linearHorizontal.setBackgroundColor(Color.WHITE);
								
								final RadioGroup radioGroup = new RadioGroup(cartaSorteada);
								List<Jogador> jogadoresAComparar = new ArrayList<Jogador>(Constantes.jogadoresJogando);
								int i = 0;
								for (Jogador j : jogadoresAComparar) {
									// Same reader skip as the other pickers, with ids keeping the
									// full-list index.
									if ((i + 1) != Constantes.LEITOR) {
										RadioButton radioButton = new RadioButton(cartaSorteada);
										radioButton.setText(j.getNome());
										radioButton.setTextColor(cartaSorteada.getResources().getColor(Jogador.getColorById(j.getCor())));
										radioButton.setId(i);
										radioButton.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(Jogador.getImageResource(j.getCor())), null, null, null);
										radioGroup.setBackgroundColor(Color.WHITE);
										radioGroup.addView(radioButton);
									}
									i++;
								}
								
								ScrollView scroll = new ScrollView(cartaSorteada);
								scroll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
								scroll.addView(radioGroup);
								
								linearHorizontal.addView(linearQuadro);
								linearHorizontal.addView(scroll);
								
								AlertDialog.Builder builder = new AlertDialog.Builder(cartaSorteada);
								builder.setView(linearHorizontal)
								// Add action buttons
							       .setPositiveButton(cartaSorteada.getResources().getString(R.string.confirmar), null)
							       .setNegativeButton(cartaSorteada.getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
							           public void onClick(DialogInterface dialog, int id) {
							        	   Constantes.clicouEmErrou = true;
							        	   if (Constantes.numDicasJaClicados == 10) {
							        		   Intent itGanhou = new Intent(cartaSorteada, Ganhou.class);
							        		   itGanhou.putExtra("quantasCartas", Constantes.numDicasJaClicados);
							        		   itGanhou.putExtra("resultadoFinal", "errou");
							        		   cartaSorteada.startActivityForResult(itGanhou, 2);
							        	   }
							               dialog.dismiss();
							           }
							       }).setCancelable(false);
								
								final AlertDialog alert = builder.create();
								alert.setOnShowListener(new DialogInterface.OnShowListener() {
								    @Override
								    public void onShow(DialogInterface dialog) {
								        Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
								        b.setOnClickListener(new View.OnClickListener() {
								            @Override
								            public void onClick(View view) {
								            	int i = radioGroup.getCheckedRadioButtonId();
								            	// Without a selection the dialog stays open; with
								            	// one, ADIVINHADOR is set from the id and Ganhou
								            	// starts with acertou.
								            	if (i != -1) {
								            		//Ganhou
								            		Intent itGanhou = new Intent(cartaSorteada, Ganhou.class);
								            		Constantes.ADIVINHADOR = radioGroup.getCheckedRadioButtonId() + 1;
								            		itGanhou.putExtra("quantasCartas", Constantes.numDicasJaClicados);
								            		itGanhou.putExtra("resultadoFinal", "acertou");
								            		cartaSorteada.startActivityForResult(itGanhou, radioGroup.getCheckedRadioButtonId());
								            		alert.dismiss();
								            	} else {
													Toast.makeText(cartaSorteada, cartaSorteada.getResources().getString(R.string.escolhaOAcertadorLista), Toast.LENGTH_SHORT).show(); 
												}
								            }
								        });
								    }
								});
								alert.show();
								
								WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
								lp.dimAmount = 0.0f;
								alert.getWindow().setAttributes(lp);
							    alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

							    alert.show();
							    Typeface type = Typeface.createFromAsset(cartaSorteada.getAssets(),"carbon.ttf");
							    Button buttonPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
							    buttonPositive.setTypeface(type);
							    buttonPositive.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(R.drawable.acertou), null, null, null);
							    Button buttonNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
							    buttonNegative.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(R.drawable.errou), null, null, null);
							    buttonNegative.setTypeface(type);
							}
						}).setNegativeButton(R.string.naosemtil, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Same no path: next guesser, gate reopened, errou when all ten
								// tips have been shown.
								cartaSorteada.proximoAdivinhador(Constantes.ADIVINHADOR + 1);
								Constantes.clicouEmErrou = true;
								if (Constantes.numDicasJaClicados == 10) {
									Intent itGanhou = new Intent(cartaSorteada, Ganhou.class);
									itGanhou.putExtra("quantasCartas", Constantes.numDicasJaClicados);
									itGanhou.putExtra("resultadoFinal", "errou");
									cartaSorteada.startActivityForResult(itGanhou, 2);
								}
								dialog.cancel();
							}
						}).setCancelable(false);
						// Created first so the dim and blur attributes can be set before show.
						final AlertDialog alert = builder.create();
						
						WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
						lp.dimAmount = 0.0f;
						alert.getWindow().setAttributes(lp);
					    alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
					    
					    alert.show();
					    Typeface type = Typeface.createFromAsset(cartaSorteada.getAssets(),"carbon.ttf");
					    Button buttonPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
					    buttonPositive.setTypeface(type);
					    buttonPositive.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(R.drawable.acertou), null, null, null);
					    Button buttonNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
					    buttonNegative.setCompoundDrawablesWithIntrinsicBounds(cartaSorteada.getResources().getDrawable(R.drawable.errou), null, null, null);
					    buttonNegative.setTypeface(type);
					}
				}
				// Rebinds all rows after the checkbox click, restoring the check on revealed tips.
				MyAdpater.this.notifyDataSetChanged();
			}
		});
		// The three-character prefix picks the number image, black or yellow depending on
		// ehCartaDourada; a prefix other than "1. " to "9. " or "10." gives resource 0.
		if (Constantes.ehCartaDourada == false) {
			imagem.setImageResource(getIdImagem(carta.substring(0, 3)));
		} else {
			imagem.setImageResource(getIdImagemDourada(carta.substring(0, 3)));
		}
		
		// The row text drops the prefix: "10.Text" shows "Text", and "3. Text" also shows "Text".
		txv.setText(carta.substring(3));

		// This block runs after the listeners are set, which matters because setOnClickListener
		// makes a view clickable again. Revealed rows end up checked, unclickable and black on
		// white; the rest are unchecked, clickable and light gray.
		if (selecionados.contains(carta)) {
			chk.setChecked(true);
			txv.setClickable(false);
			imagem.setClickable(false);
			txv.setTextColor(Color.BLACK);
			v.setBackgroundColor(Color.WHITE);
		} else {
			chk.setChecked(false);
			txv.setClickable(true);
			imagem.setClickable(true);
			txv.setTextColor(Color.LTGRAY);
			v.setBackgroundColor(Color.LTGRAY);
		}

		// Returns the reused or newly inflated row view.
		return v;
	}
}
