/*
 * Renders the ten clues of one card as list rows and lets the player reveal them one at a time,
 * each reveal recorded in the card's clue collection and in a shared static counter. getView binds
 * a row from the clue string at that position: its first three characters pick a numbered image
 * and the rest is the clue text. Clicking the row's checkbox, number image or text adds the clue,
 * shows it in a non-cancelable dialog and unhides the give-up button and help layouts on the
 * hosting screen; the dialog's OK then rewrites the header with the points the card is now worth.
 * Each click calls notifyDataSetChanged, so rows redraw from the updated collection, and once the
 * card's situation is ACERTOU or ERROU the rows stop accepting clicks.
 */
package br.com.pelveno.mini.detectives;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.detectives.R;

/**
 * No items are passed to super; the row count comes from getCount and each row is bound from the
 * dicas array, not from the adapter's own item list.
 */
public class MyAdpaterIndividual extends ArrayAdapter<String[]> {

	/**
	 * Clue strings indexed by row position; each starts with a three-character number prefix such
	 * as "1. " or "10." followed by the clue text, and the array needs at least ten entries
	 * because getCount is fixed at 10.
	 */
	private String[] dicas;
	/**
	 * Card being played: its clue collection records which clues are revealed, its situation
	 * decides whether rows still accept clicks, and its golden flag picks the image set, colors
	 * and point value.
	 */
	private CartaIndividual cartaIndividual;

    /**
     * Building an adapter resets the shared static reveal counter, so it must be created once per
     * card, before any clue is revealed; creating it mid-card would zero the counter while the
     * card's collection keeps its entries.
     */
    public MyAdpaterIndividual(Context context, int textViewResourceId, String[] dicas, ExibirDicas exibirDicas, CartaIndividual cartaIndividual) {
        super(context, textViewResourceId);
        this.exibirDicas = exibirDicas;
        this.dicas = dicas;		
		Constantes.numDicasJaClicados = 0; //No início sempre é zero. Depois, irá aumentando
		this.cartaIndividual = cartaIndividual;
    }
 	/**
 	 * Hosting screen, used both as context for every dialog and to look up its header text,
 	 * give-up button and help layouts by id; it is assigned in the constructor even though
 	 * declared after it.
 	 */
 	ExibirDicas exibirDicas;
    
    @Override
    public int getCount() {
        return 10; //Sempre tem 10 dicas
    } 
    
    /**
     * The prefix must match exactly, including the trailing space of one-digit numbers: "3. "
     * gives black03, "10." gives black10, and anything else yields 0.
     */
    private int getIdImagem(String numero) {
    	
    	return numero.equals("1. ")?R.drawable.black01:
    		numero.equals("2. ")?R.drawable.black02:
    			numero.equals("3. ")?R.drawable.black03:
    				numero.equals("4. ")?R.drawable.black04:
    					numero.equals("5. ")?R.drawable.black05:
    						numero.equals("6. ")?R.drawable.black06:
    							numero.equals("7. ")?R.drawable.black07:
    								numero.equals("8. ")?R.drawable.black08:
    									numero.equals("9. ")?R.drawable.black09:
    										numero.equals("10.")?R.drawable.black10:
    											0;

    }
    
    /**
     * Same prefix mapping as getIdImagem, but to the yellow drawables used when the card is
     * golden.
     */
    private int getIdImagemDourada(String numero) {
    	
    	return numero.equals("1. ")?R.drawable.yellow01:
    		numero.equals("2. ")?R.drawable.yellow02:
    			numero.equals("3. ")?R.drawable.yellow03:
    				numero.equals("4. ")?R.drawable.yellow04:
    					numero.equals("5. ")?R.drawable.yellow05:
    						numero.equals("6. ")?R.drawable.yellow06:
    							numero.equals("7. ")?R.drawable.yellow07:
    								numero.equals("8. ")?R.drawable.yellow08:
    									numero.equals("9. ")?R.drawable.yellow09:
    										numero.equals("10.")?R.drawable.yellow10:
    											0;

    }
    
	@Override
	public long getItemId(int position) {
		return position;
	}
	 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
        // A recycled row keeps its old listeners, tags, checked state and colors, so every one of
        // them is set again below on each call.
        View v = convertView;

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_dica, null);//colocando o layout da dica no convertview.
        }
        
        // Full clue string, prefix included; it is stored as the tag of the checkbox, image and
        // text so each listener reads the clue of the row it is bound to, and it is the key looked
        // up in the card's clue collection.
        String carta = dicas[position];
        
        CheckBox chk = (CheckBox) v.findViewById(R.id.idCheckBoxDica);
        chk.setTag(carta);
		if (SituacaoCarta.ACERTOU.equals(cartaIndividual.getSituacaoCarta()) || SituacaoCarta.ERROU.equals(cartaIndividual.getSituacaoCarta())) {
			chk.setEnabled(false);//Quando já acabou a rodada, não permite ficar clicando
		}else {
	        chk.setOnClickListener(new View.OnClickListener() {
	
		        public void onClick(View v) {
		        
		            CheckBox chk = (CheckBox) v;
		            String estado  = (String) chk.getTag();
		            // isChecked already reflects the toggle, so only a click that checks a
		            // not-yet-revealed clue reveals it; unchecking a revealed clue falls through
		            // to notifyDataSetChanged, whose redraw checks the box again because the clue
		            // stays in the collection.
		            if (chk.isChecked() && !cartaIndividual.getDicas().contains(estado)) {
		            	cartaIndividual.getDicas().add(estado);
		            	// Shared static count of reveals since the adapter was created, kept
		            	// alongside the card's own collection.
		            	Constantes.numDicasJaClicados++; 
		                
		            	AlertDialog.Builder builder = new AlertDialog.Builder(exibirDicas);
						
		    			LinearLayout linear = new LinearLayout(exibirDicas);
		    			linear.setOrientation(LinearLayout.VERTICAL);
		    			linear.setPadding(6,6,6,6);
		    			linear.setBackgroundColor(Color.WHITE);

		    			// Only the checkbox path builds this horizontal strip with the character
		    			// image beside the number label; the image and text paths show the label
		    			// alone.
		    			LinearLayout linearHorizontal = new LinearLayout(exibirDicas);
		    			linearHorizontal.setOrientation(LinearLayout.HORIZONTAL);
		    			linearHorizontal.setGravity(Gravity.CENTER);

		    			ImageView personagem = new ImageView(exibirDicas);
						personagem.setImageResource(R.drawable.personagem64);

		    			TextView txtoExplicacaoLeitor = new TextView(exibirDicas);
		    			// The label number is the prefix with its dot removed: "3. " becomes "3 "
		    			// and "10." becomes "10", inserted into the dicaNumeroParametro format
		    			// string.
		    			String leitorTxto = String.format(exibirDicas.getResources().getString(R.string.dicaNumeroParametro), estado.substring(0, 3).replace(".", ""));
		    			txtoExplicacaoLeitor.setText(leitorTxto);
	    				txtoExplicacaoLeitor.setTextAppearance(exibirDicas, R.style.ButtonText);
		    			// Golden cards swap colors and background: white text on quadrinho
		    			// normally, black text on quadrinho1 when golden.
		    			if (!cartaIndividual.isEhDourada()) {
		    				txtoExplicacaoLeitor.setTextColor(Color.WHITE);
		    				linearHorizontal.setBackgroundDrawable(exibirDicas.getResources().getDrawable(R.drawable.quadrinho));
		    			}else {
		    				txtoExplicacaoLeitor.setTextColor(Color.BLACK);
		    				linearHorizontal.setBackgroundDrawable(exibirDicas.getResources().getDrawable(R.drawable.quadrinho1));
		    			}
		    			txtoExplicacaoLeitor.setGravity(Gravity.CENTER);
		    			
		    			TextView txtoCarta = new TextView(exibirDicas);
		    			// Clue text after the three-character prefix, pushed down by a leading
		    			// newline.
		    			txtoCarta.setText("\n"+estado.substring(3));
	    				txtoCarta.setTextAppearance(exibirDicas, R.style.ButtonText);
	    				
	    				linearHorizontal.addView(personagem);
	    				linearHorizontal.addView(txtoExplicacaoLeitor);
		    			
		    			linear.addView(linearHorizontal);
		    			linear.addView(txtoCarta);

		    			// Non-cancelable, so the dialog closes only through OK, whose handler
		    			// recomputes the card's value from the number of revealed clues and the
		    			// golden flag and writes it, with the dicas text, into the header above
		    			// the list.
		    			builder.setView(linear).
						setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
						    	if (cartaIndividual.getDicas().size() > 0) {
						    		int valendo = Constantes.getValendoTantosPontos(cartaIndividual.getDicas().size(), cartaIndividual.isEhDourada());
									TextView txtDica = (TextView) exibirDicas.findViewById(R.id.textoEmCimaListaIndividual);
									String valorDaCarta = String.format(exibirDicas.getResources().getString(R.string.valordacartanarodada), valendo+""); 
									txtDica.setText(valorDaCarta+"\n"+exibirDicas.getResources().getString(R.string.dicas));
						    	}
								dialog.cancel();
							}
						}).setCancelable(false);
						AlertDialog alert = builder.create();
						
						WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
						lp.dimAmount = 0.0f;   //Quanto menor for este valorfloat, mais transparente fica a "sombra" da tela de fundo
						alert.getWindow().setAttributes(lp);
						alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
						alert.show();
						
						// Runs right after show(), without waiting for OK: with at least one clue
						// revealed, the give-up button, both hidden card layouts and the help
						// layout become visible.
						if (cartaIndividual.getDicas() != null && cartaIndividual.getDicas().size() > 0) {
					        Button btnNaoSeiDesistir = (Button) exibirDicas.findViewById(R.id.btnNaoSeiDesistir);
					        btnNaoSeiDesistir.setVisibility(View.VISIBLE);
					       
					        LinearLayout layoutInvisibleExibirCarta1 = (LinearLayout) exibirDicas.findViewById(R.id.layoutInvisibleExibirCarta1);
					        layoutInvisibleExibirCarta1.setVisibility(View.VISIBLE);

					        LinearLayout layoutInvisibleExibirCarta2 = (LinearLayout) exibirDicas.findViewById(R.id.layoutInvisibleExibirCarta2);
					        layoutInvisibleExibirCarta2.setVisibility(View.VISIBLE);
					        
					        LinearLayout layoutAjudas = (LinearLayout) exibirDicas.findViewById(R.id.layoutAjudas);
					        layoutAjudas.setVisibility(View.VISIBLE);
					        
						}
		            }
	            	// Called after every click, whether or not a clue was added, so all rows
	            	// redraw from the updated collection: the clicked row turns white, its image
	            	// and text stop accepting clicks, and the header value is refreshed by the
	            	// block at the end of getView.
	            	notifyDataSetChanged();
		        }
		    });
		}
		
        ImageView imagem = (ImageView) v.findViewById(R.id.idNumeroDica);
		if (!cartaIndividual.isEhDourada()) {
	        // Black or yellow number art is chosen from the row's prefix according to the golden
	        // flag.
	        imagem.setImageResource(getIdImagem(carta.substring(0,3)));
		}else {
	        imagem.setImageResource(getIdImagemDourada(carta.substring(0,3)));
		}
        imagem.setTag(carta);
		if (SituacaoCarta.ACERTOU.equals(cartaIndividual.getSituacaoCarta()) || SituacaoCarta.ERROU.equals(cartaIndividual.getSituacaoCarta())) {
			// Once the round is over, the image stops reacting to clicks; a listener left from a
			// redraw before the round ended is dropped.
			imagem.setOnClickListener(null);
			imagem.setClickable(false);//Quando já acabou a rodada, não permite ficar clicando
		}else {
			// setOnClickListener also makes the view clickable, which is why clickability is set
			// again near the end of getView, after the listener is attached.
			imagem.setOnClickListener(
					new View.OnClickListener() {
	
				        public void onClick(View v) {
				        
				            ImageView imagem = (ImageView) v;
				            String estado  = (String) imagem.getTag();
				            // isClickable guards the reveal because a revealed row is made
				            // non-clickable on its last redraw; the contains check also stops a
				            // repeat reveal.
				            if (imagem.isClickable() && !cartaIndividual.getDicas().contains(estado)) {
				            	cartaIndividual.getDicas().add(estado);
				            	Constantes.numDicasJaClicados++; 
				                
				            	AlertDialog.Builder builder = new AlertDialog.Builder(exibirDicas);
								
				    			LinearLayout linear = new LinearLayout(exibirDicas);
				    			linear.setOrientation(LinearLayout.VERTICAL);
				    			linear.setPadding(6,6,6,6);
				    			linear.setBackgroundColor(Color.WHITE);
				    			
				    			TextView txtoExplicacaoLeitor = new TextView(exibirDicas);
				    			String leitorTxto = String.format(exibirDicas.getResources().getString(R.string.dicaNumeroParametro), estado.substring(0, 3).replace(".", ""));
				    			txtoExplicacaoLeitor.setText(leitorTxto);
			    				txtoExplicacaoLeitor.setTextAppearance(exibirDicas, R.style.ButtonText);
				    			if (!cartaIndividual.isEhDourada()) {
				    				txtoExplicacaoLeitor.setTextColor(Color.WHITE);
				    				txtoExplicacaoLeitor.setBackgroundDrawable(exibirDicas.getResources().getDrawable(R.drawable.quadrinho));
				    			}else {
				    				txtoExplicacaoLeitor.setTextColor(Color.BLACK);
				    				txtoExplicacaoLeitor.setBackgroundDrawable(exibirDicas.getResources().getDrawable(R.drawable.quadrinho1));
				    			}
				    			txtoExplicacaoLeitor.setGravity(Gravity.CENTER);
				    			
				    			TextView txtoCarta = new TextView(exibirDicas);
				    			txtoCarta.setText("\n"+estado.substring(3));
			    				txtoCarta.setTextAppearance(exibirDicas, R.style.ButtonText);
				    			
				    			// Unlike the checkbox path, the label is added directly, with no
				    			// character image.
				    			linear.addView(txtoExplicacaoLeitor);
				    			linear.addView(txtoCarta);
				    			
				    			builder.setView(linear).
								setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
								    	if (cartaIndividual.getDicas().size() > 0) {
								    		int valendo = Constantes.getValendoTantosPontos(cartaIndividual.getDicas().size(), cartaIndividual.isEhDourada());
											TextView txtDica = (TextView) exibirDicas.findViewById(R.id.textoEmCimaListaIndividual);
							    			String valorDaCarta = String.format(exibirDicas.getResources().getString(R.string.valordacartanarodada), valendo+""); 
											txtDica.setText(valorDaCarta+"\n"+exibirDicas.getResources().getString(R.string.dicas));
								    	}
										dialog.cancel();
									}
								}).setCancelable(false);
								AlertDialog alert = builder.create();
								
								WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
								lp.dimAmount = 0.0f;   //Quanto menor for este valorfloat, mais transparente fica a "sombra" da tela de fundo
								alert.getWindow().setAttributes(lp);
								alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
								alert.show();

								if (cartaIndividual.getDicas() != null && cartaIndividual.getDicas().size() > 0) {
									Button btnNaoSeiDesistir = (Button) exibirDicas.findViewById(R.id.btnNaoSeiDesistir);
							        btnNaoSeiDesistir.setVisibility(View.VISIBLE);
							       
							        LinearLayout layoutInvisibleExibirCarta1 = (LinearLayout) exibirDicas.findViewById(R.id.layoutInvisibleExibirCarta1);
							        layoutInvisibleExibirCarta1.setVisibility(View.VISIBLE);

							        LinearLayout layoutInvisibleExibirCarta2 = (LinearLayout) exibirDicas.findViewById(R.id.layoutInvisibleExibirCarta2);
							        layoutInvisibleExibirCarta2.setVisibility(View.VISIBLE);
							        
							        LinearLayout layoutAjudas = (LinearLayout) exibirDicas.findViewById(R.id.layoutAjudas);
							        layoutAjudas.setVisibility(View.VISIBLE);
								}

				            }
			            	notifyDataSetChanged();
				        }
				    });
		}
		
        // Shows the clue text without its prefix; the tag keeps the full string for the listener's
        // lookup.
        TextView txv = (TextView) v.findViewById(R.id.idDicaNaCarta);
        txv.setText(carta.substring(3));
        txv.setTag(carta);
		if (SituacaoCarta.ACERTOU.equals(cartaIndividual.getSituacaoCarta()) || SituacaoCarta.ERROU.equals(cartaIndividual.getSituacaoCarta())) {
			// Setting a null listener still makes the view clickable, so clickability is switched
			// off right after it.
			txv.setOnClickListener(null);
			txv.setClickable(false);//Quando já acabou a rodada, não permite ficar clicando
		}else {
			txv.setOnClickListener(new View.OnClickListener() {
	
				public void onClick(View v) {
				
				    TextView txv = (TextView) v;
				    String estado  = (String) txv.getTag();
				    // Same reveal flow as the image listener, guarded by clickability and the
				    // contains check.
				    if (txv.isClickable() && !cartaIndividual.getDicas().contains(estado)) {
				    	cartaIndividual.getDicas().add(estado);
				    	Constantes.numDicasJaClicados++; 
				        
				    	AlertDialog.Builder builder = new AlertDialog.Builder(exibirDicas);
						
		    			LinearLayout linear = new LinearLayout(exibirDicas);
		    			linear.setOrientation(LinearLayout.VERTICAL);
		    			linear.setPadding(6,6,6,6);
		    			linear.setBackgroundColor(Color.WHITE);
		    			
		    			TextView txtoExplicacaoLeitor = new TextView(exibirDicas);
		    			String leitorTxto = String.format(exibirDicas.getResources().getString(R.string.dicaNumeroParametro), estado.substring(0, 3).replace(".", ""));
		    			txtoExplicacaoLeitor.setText(leitorTxto);
	    				txtoExplicacaoLeitor.setTextAppearance(exibirDicas, R.style.ButtonText);
		    			if (!cartaIndividual.isEhDourada()) {
		    				txtoExplicacaoLeitor.setTextColor(Color.WHITE);
		    				txtoExplicacaoLeitor.setBackgroundDrawable(exibirDicas.getResources().getDrawable(R.drawable.quadrinho));
		    			}else {
		    				txtoExplicacaoLeitor.setTextColor(Color.BLACK);
		    				txtoExplicacaoLeitor.setBackgroundDrawable(exibirDicas.getResources().getDrawable(R.drawable.quadrinho1));
		    			}
		    			txtoExplicacaoLeitor.setGravity(Gravity.CENTER);
		    			
		    			TextView txtoCarta = new TextView(exibirDicas);
		    			txtoCarta.setText("\n"+estado.substring(3));
	    				txtoCarta.setTextAppearance(exibirDicas, R.style.ButtonText);
		    			
		    			linear.addView(txtoExplicacaoLeitor);
		    			linear.addView(txtoCarta);
		    			
		    			builder.setView(linear).
						setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
						    	if (cartaIndividual.getDicas().size() > 0) {
						    		int valendo = Constantes.getValendoTantosPontos(cartaIndividual.getDicas().size(), cartaIndividual.isEhDourada());
									TextView txtDica = (TextView) exibirDicas.findViewById(R.id.textoEmCimaListaIndividual);
					    			String valorDaCarta = String.format(exibirDicas.getResources().getString(R.string.valordacartanarodada), valendo+""); 
									txtDica.setText(valorDaCarta+"\n"+exibirDicas.getResources().getString(R.string.dicas));
						    	}
								dialog.cancel();
							}
						}).setCancelable(false);
						AlertDialog alert = builder.create();
						
						WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
						lp.dimAmount = 0.0f;   //Quanto menor for este valorfloat, mais transparente fica a "sombra" da tela de fundo
						alert.getWindow().setAttributes(lp);
						alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
						alert.show();
						
						if (cartaIndividual.getDicas() != null && cartaIndividual.getDicas().size() > 0) {
							Button btnNaoSeiDesistir = (Button) exibirDicas.findViewById(R.id.btnNaoSeiDesistir);
					        btnNaoSeiDesistir.setVisibility(View.VISIBLE);
					       
					        LinearLayout layoutInvisibleExibirCarta1 = (LinearLayout) exibirDicas.findViewById(R.id.layoutInvisibleExibirCarta1);
					        layoutInvisibleExibirCarta1.setVisibility(View.VISIBLE);

					        LinearLayout layoutInvisibleExibirCarta2 = (LinearLayout) exibirDicas.findViewById(R.id.layoutInvisibleExibirCarta2);
					        layoutInvisibleExibirCarta2.setVisibility(View.VISIBLE);
					        
					        LinearLayout layoutAjudas = (LinearLayout) exibirDicas.findViewById(R.id.layoutAjudas);
					        layoutAjudas.setVisibility(View.VISIBLE);
						}
				    }
			    	notifyDataSetChanged();
				}
			});
		}
        
		// Help trigger: more than three revealed clues (so from the fourth on), the static flag
		// not yet set, and an unanswered card, meaning a null situation or SEM_RESUTADO. Because
		// this runs inside getView, it fires during the redraw that follows the reveal.
		if (cartaIndividual.getDicas() != null && cartaIndividual.getDicas().size() > 3 && 
				!Constantes.exibiuMsgExplicacaoDiversasAjudasNoMenu && //Apenas a primeira vez
				(cartaIndividual.getSituacaoCarta() == null || SituacaoCarta.SEM_RESUTADO.equals(cartaIndividual.getSituacaoCarta()))
				){ //Vai exibir apenas pela primeira vez e apenas se não tiver respondido ainda a resposta
	        // Set before the dialog is built so the other rows drawn in the same pass skip it; the
	        // flag is static, so it also holds for later adapters and cards.
	        Constantes.exibiuMsgExplicacaoDiversasAjudasNoMenu = true;

	        AlertDialog.Builder builderAjuda = new AlertDialog.Builder(exibirDicas);
			
			LinearLayout linearAjuda = new LinearLayout(exibirDicas);
			linearAjuda.setOrientation(LinearLayout.VERTICAL);
			linearAjuda.setPadding(6,6,6,6);
			linearAjuda.setBackgroundColor(Color.WHITE);

			TextView txtoTituloAjuda = new TextView(exibirDicas);
			String txtoAjuda = exibirDicas.getResources().getString(R.string.ajuda);
			txtoTituloAjuda.setText(txtoAjuda);
			txtoTituloAjuda.setTextAppearance(exibirDicas, R.style.ButtonText);
			txtoTituloAjuda.setTextColor(Color.WHITE);
			txtoTituloAjuda.setBackgroundColor(exibirDicas.getResources().getColor(R.color.purpleMe));
			txtoTituloAjuda.setGravity(Gravity.CENTER);

			TextView txtoExplicacaoAjuda = new TextView(exibirDicas);
			String txtoExplicacaoAtual = exibirDicas.getResources().getString(R.string.explicacaoMenuAjudas);
			txtoExplicacaoAjuda.setText(txtoExplicacaoAtual);
			txtoExplicacaoAjuda.setTextAppearance(exibirDicas, R.style.ButtonText);
			

			linearAjuda.addView(txtoTituloAjuda);
			linearAjuda.addView(txtoExplicacaoAjuda);

			ImageView imgAjuda = new ImageView(exibirDicas);
			imgAjuda.setImageDrawable(exibirDicas.getResources().getDrawable(R.drawable.emergency));
			
			linearAjuda.addView(imgAjuda);

			TextView txtoAjudaImagem = new TextView(exibirDicas);
			// The ajudas format gets an empty argument, leaving only its fixed text under the
			// image.
			String txtoImagem = String.format(exibirDicas.getResources().getString(R.string.ajudas), "");
			txtoAjudaImagem.setText(txtoImagem);
			txtoAjudaImagem.setGravity(Gravity.CENTER);
			linearAjuda.addView(txtoAjudaImagem);

			// Unlike the clue dialogs, this one stays cancelable and its OK only closes it.
			builderAjuda.setView(linearAjuda).
			setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alertAjuda = builderAjuda.create();
			
			WindowManager.LayoutParams lpAjuda = alertAjuda.getWindow().getAttributes();
			lpAjuda.dimAmount = 0.0f;   //Quanto menor for este valorfloat, mais transparente fica a "sombra" da tela de fundo
			alertAjuda.getWindow().setAttributes(lpAjuda);
			alertAjuda.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			
			alertAjuda.show();
		}
		
		// Must follow the listener setup above, since setOnClickListener made the image and text
		// clickable; revealed clues are then shown checked, black on white, with image and text
		// non-clickable, while hidden ones stay clickable and gray.
		if (cartaIndividual.getDicas().contains(carta)) {
			chk.setChecked(true);
			imagem.setClickable(false);
			txv.setClickable(false);
			txv.setTextColor(Color.BLACK);
			v.setBackgroundColor(Color.WHITE);
		}else {
			chk.setChecked(false);
			imagem.setClickable(true);
			txv.setClickable(true);
			txv.setTextColor(Color.LTGRAY);
			v.setBackgroundColor(Color.LTGRAY);
		}

		// While the round is open, each row draw also rewrites the header with the current value
		// once a clue is revealed, so the header matches the collection after a redraw even before
		// a dialog's OK is pressed.
		if (!SituacaoCarta.ACERTOU.equals(cartaIndividual.getSituacaoCarta()) && !SituacaoCarta.ERROU.equals(cartaIndividual.getSituacaoCarta())) {
		    if (cartaIndividual.getDicas().size() > 0) {
		    	int valendo = Constantes.getValendoTantosPontos(cartaIndividual.getDicas().size(), cartaIndividual.isEhDourada());
				TextView txtDica = (TextView) exibirDicas.findViewById(R.id.textoEmCimaListaIndividual);
				String valorDaCarta = String.format(exibirDicas.getResources().getString(R.string.valordacartanarodada), valendo+""); 
				txtDica.setText(valorDaCarta+"\n"+exibirDicas.getResources().getString(R.string.dicas));
	    	}
			
		}
		
        return v;
    }

}
