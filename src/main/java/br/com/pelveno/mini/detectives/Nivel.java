/*
 * Shows the level-selection screen for one world of a card game, with seven levels that each show
 * a completion percentage and a score computed from the shared card data in Constantes.
 * getCartasASomar turns a world and level into the first index of that level in a flat card list
 * of 125 cards per world. getPorcentagemNivel walks that level's cards, using deveFinalizar to
 * stop, and returns the counts and points. All of this runs in onResume, which rebuilds the layout
 * and stores the "mundo" extra in the field. It then wires arrows that restart this activity for
 * the neighbouring world, and wires each unlocked level to open TodasCartasNivel with "nivel" and
 * "mundo" extras. A level unlocks only when enough cards of the level before it have a result, and
 * the options menu's single statistics item hands off to Constantes.calcularEstatistica.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.detectives.R;

import org.apache.commons.lang.StringUtils;

public class Nivel extends Activity {
	/**
	 * Current world as a decimal string, written in onResume through setMundo and read again by
	 * every click listener at the moment of the click; it is "1" when the launching intent carries
	 * no usable "mundo" extra.
	 */
	private String mundo;
	
	/**
	 * Card counts per level, in level order. They sum to 125, the per-world size used by
	 * getCartasASomar, and each start offset there is the sum of the counts before it, e.g. level
	 * 3 starts at 5 + 8 = 13. They are also the divisors for the completion percentage shown under
	 * each level.
	 */
	private final int QTDE_CARTAS_NIVEL_UM = 5 ;
	private final int QTDE_CARTAS_NIVEL_DOIS = 8 ;
	private final int QTDE_CARTAS_NIVEL_TRES = 15 ;
	private final int QTDE_CARTAS_NIVEL_QUATRO = 20 ;
	private final int QTDE_CARTAS_NIVEL_CINCO = 30 ;
	private final int QTDE_CARTAS_NIVEL_SEIS = 40 ;
	private final int QTDE_CARTAS_NIVEL_SETE = 7 ;
	
	/**
	 * Menu item id of the statistics entry, used both when the menu is built and when the selected
	 * item is matched.
	 */
	private final int ESTATISTICA = 0;
		
	/**
	 * True when i, the 1-based number of cards visited so far, equals the card count of the given
	 * level, which tells getPorcentagemNivel to stop; for a level outside 1 to 7 it is never true,
	 * so that loop runs its full 40 steps.
	 */
	private boolean deveFinalizar(int i, int nivel){
		return (nivel == 1 && i == QTDE_CARTAS_NIVEL_UM) || (nivel == 2 && i == QTDE_CARTAS_NIVEL_DOIS) ||
				(nivel == 3 && i == QTDE_CARTAS_NIVEL_TRES) || (nivel == 4 && i == QTDE_CARTAS_NIVEL_QUATRO) ||
				(nivel == 5 && i == QTDE_CARTAS_NIVEL_CINCO) || (nivel == 6 && i == QTDE_CARTAS_NIVEL_SEIS) ||
				(nivel == 7 && i == QTDE_CARTAS_NIVEL_SETE) ;
	}
	
	// Each world holds 125 cards; returns the index of the first card of the given level
	public int getCartasASomar(String Str_mundo, int nivel){

		// Integer.valueOf throws on a non-numeric string; the decrement makes worlds 0-based, so
		// world 1 begins at index 0.
		int mundo = Integer.valueOf(Str_mundo);
		mundo --;

		// Stays 0 for a level outside 1 to 7, whatever the world. Worked example: world "4", level
		// 7 gives 118 + 3 * 125 = 493, and its seven cards occupy indices 493 to 499, the last
		// slots of that world.
		int deOndeComecar = 0;

		if(nivel == 1)
			deOndeComecar = 0 + (mundo * 125);

		if(nivel == 2)
			deOndeComecar = 5 + (mundo * 125);

		if(nivel == 3)
			deOndeComecar = 13 + (mundo * 125);

		if(nivel == 4)
			deOndeComecar = 28 + (mundo * 125);

		if(nivel == 5)
			deOndeComecar = 48 + (mundo * 125);

		if(nivel == 6)
			deOndeComecar = 78 + (mundo * 125);

		if(nivel == 7)
			deOndeComecar = 118 + (mundo * 125);

		return deOndeComecar;
	}
	
	/**
	 * Returns the same padlock drawable for every world; a locked level shows it in place of its
	 * own image.
	 */
	private int getImagemCadeado(String mundo){
		
		return R.drawable.cadeado4;
	}

	public String getMundo() {
		return mundo;
	} 
	
	/**
	 * Reads card ids from inicioCartas onward, one per step, and returns {cards with a result,
	 * points earned, points possible}. The cap of 40 steps equals the largest level, and
	 * deveFinalizar ends the loop earlier at the level's own count.
	 */
	private int[] getPorcentagemNivel(int inicioCartas, int nivel){
		// Runs on every call, before the static card list and card map in Constantes are read
		// below.
		Constantes.carregarJogoParaNaoDarNull(this);
		
		int cartasResolvidas = 0;
		int pontosTotal = 0;		
		int pontosPossiveis = 0;

		for(int i=1;i<41;i++){
			// The list position yields a card id, which is then looked up in the card map; the
			// list must hold an entry at every index reached, from the start index up to start +
			// count - 1.
			int idCarta = Constantes.cartasIndividual.get(inicioCartas);
			CartaIndividual cartaIndividual = Constantes.mapCartasIndividual.get(idCarta);

			inicioCartas++;			

			// A card with no map entry, or still in SEM_RESUTADO, adds nothing. Any other
			// situation counts as resolved and adds to the possible points, so a wrong answer
			// raises the possible total but not the earned one.
			if(cartaIndividual != null && !SituacaoCarta.SEM_RESUTADO.equals(cartaIndividual.getSituacaoCarta())){
				cartasResolvidas++;
				if(cartaIndividual.isEhDourada()){
					pontosPossiveis += 20;
				}else{
					pontosPossiveis += 10;
				}
				if(SituacaoCarta.ACERTOU.equals(cartaIndividual.getSituacaoCarta())){
					// Each hint past the first costs one point: 3 hints give 10 - (3 - 1) = 8, and
					// a golden card doubles that to 16 out of a possible 20.
					int pontos = 10-(cartaIndividual.getNumeroDicasUsadas()-1);
					if(cartaIndividual.isEhDourada()){
						pontosTotal += pontos*2;
					}else{
						pontosTotal += pontos;
					}
				}
			}
			
			// Checked after the current card has been counted, so reaching the count includes that
			// card: level 1 reads exactly 5 cards, indices start to start + 4.
			if(deveFinalizar(i,nivel)){
				break;
			}
		}
		
		// Callers read index 0 as the resolved count and indices 1 and 2 as earned and possible
		// points.
		int[] retorno  = {cartasResolvidas, pontosTotal, pontosPossiveis}; 
		
		return retorno;
	}
	
		
	/**
	 * Does nothing beyond the superclass; the layout and all figures are set up in onResume
	 * instead.
	 */
	@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
			}

			
			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				super.onCreateOptionsMenu(menu);
				// Group 0, item id ESTATISTICA, order 0, with the title taken from string
				// resources; returning true lets the menu be shown.
				menu.add(0,ESTATISTICA,0, getResources().getString(R.string.estatistica)).setIcon(R.drawable.percent);
								
				return true;
			}
			
			@Override
			protected void onDestroy() {
				super.onDestroy();
			}

			
			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				boolean retorno = true;		    
				switch (item.getItemId()) {				

					case ESTATISTICA:		    
	    				// Statistics are computed by Constantes with this activity as context, and
	    				// the item counts as handled.
	    				Constantes.calcularEstatistica(this);
						break;
							
				default:
					// Any other item goes to the default handling, and its result is returned.
					retorno = super.onOptionsItemSelected(item);
					break;
				}					
				return retorno;
			}

			
			@Override
			protected void onPause() {
				super.onPause();
			}

			
			@Override
			protected void onRestart() {
				super.onRestart();
			}

			
			@Override
			public void onResume() {			
				super.onResume();

				// Inflating the layout again on every resume discards the previous views.
				// Visibility changes and click listeners from an earlier pass therefore do not
				// carry over, and every figure is recomputed, for instance after returning from
				// TodasCartasNivel.
				setContentView(R.layout.activity_nivel);
				Intent it = getIntent();
				// This local shadows the field; after setMundo both hold the same string, and the
				// drawable names below are built from the local.
				String mundo = it.getStringExtra("mundo");
				if(mundo == null || StringUtils.isEmpty(mundo)){
					mundo="1";
				}
				setMundo(mundo);
				
				// Integer.parseInt throws if the extra is not a number.
				int mundoInt = Integer.parseInt(getMundo());

                Typeface.createFromAsset(getAssets(), "laboldyta.ttf");
				
				// The left arrow is shown for every world except 1 and the right arrow for every
				// world except 4, so stepping from a world in 1 to 4 stays within that range.
				if(mundoInt != 1){
					LinearLayout setaesquerda = (LinearLayout)this.findViewById(R.id.arrowe);
					setaesquerda.setVisibility(View.VISIBLE);
					setaesquerda.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens a new instance of this screen for the world one lower,
							// re-reading the field at click time, and finishes the current one so
							// the back stack does not collect a copy per step.
							Intent it = new Intent(Nivel.this, Nivel.class);
							int mundoInt = Integer.parseInt(getMundo());
							it.putExtra("mundo", (mundoInt-1)+"");
							startActivity(it);		
							finish();
						}
					});
				}
				
				if(mundoInt != 4){
					LinearLayout setadireita = (LinearLayout)this.findViewById(R.id.arrowd);
					setadireita.setVisibility(View.VISIBLE);
					setadireita.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Same as the left arrow, but one world higher.
							Intent it = new Intent(Nivel.this, Nivel.class);
							int mundoInt = Integer.parseInt(getMundo());
							it.putExtra("mundo", (mundoInt+1)+"");
							startActivity(it);		
							finish();
						}
					});
				}
								
		        TextView textoMundo = (TextView)findViewById(R.id.textomundoemcimadastelas);

				// Only worlds 1 to 4 get a title; any other value leaves the text as the layout
				// defines it.
				switch(mundoInt){
				
				case 1:	
					textoMundo.setText(R.string.textoMundoUm);
					break;
					
				case 2:
					textoMundo.setText(R.string.textoMundoDois);
					break;
					
				case 3:
					textoMundo.setText(R.string.textoMundoTres);
					break;

				case 4:
					textoMundo.setText(R.string.textoMundoQuatro);
					break;

				}				

				
		        // Figures for level 1. The same array is reused for every level, and at each
		        // unlock check it still holds the previous level's figures, so each lock test must
		        // come before the next level's figures are fetched.
		        int inicioCartas = getCartasASomar(getMundo(), 1);	        
		        int[] porcentagemMundoAnterior = getPorcentagemNivel(inicioCartas, 1);
		        
			    Resources res = getResources();			    
			    
			    ImageView imagemNivel_1 = null;
		        
			    // Builds a drawable name such as mundo2_1 from world and level and resolves it by
			    // name at runtime; getIdentifier returns 0 when no drawable has that name.
			    int resIDImage = res.getIdentifier("mundo" + mundo + "_" + "1", "drawable", getPackageName());

			    imagemNivel_1 = (ImageView) findViewById(R.id.idImgagemFaseUm);
			    imagemNivel_1.setImageResource(resIDImage);
			    // Level 1 is never locked: both its image and its text block open TodasCartasNivel
			    // for level 1 of this world.
			    imagemNivel_1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(Nivel.this, TodasCartasNivel.class);
						it.putExtra("nivel", "1");
						it.putExtra("mundo", getMundo());
						startActivity(it);					
					}
				});
			    LinearLayout idTextoFaseUm = (LinearLayout) findViewById(R.id.idTextoFaseUm);
			    idTextoFaseUm.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent it = new Intent(Nivel.this, TodasCartasNivel.class);
						it.putExtra("nivel", "1");
						it.putExtra("mundo", getMundo());
						startActivity(it);					
					}
				});
			    
			    
		        // Floored share of cards with a result: 3 of 5 gives 60.0. Concatenating the
		        // Double yields text such as 60.0%, which fills the format string from resources.
		        Double porcentagem_UM = new Double(porcentagemMundoAnterior[0])/new Double(QTDE_CARTAS_NIVEL_UM) * 100;
		        porcentagem_UM = Math.floor(porcentagem_UM);
		        
			    TextView txt1 = (TextView)findViewById(R.id.idtextoCompletudeFaseUm);
		        txt1.setText(String.format(res.getString(R.string.textoCompletudeFaseUm), porcentagem_UM+"%"));
		        
			    TextView txtPontos1 = (TextView)findViewById(R.id.idtextoCompletudeFaseUmPontos);
		        // Points are stored in units of 10 and multiplied by 10 for display: one normal
		        // card solved with one hint shows 100 of 100.
		        txtPontos1.setText(String.format(res.getString(R.string.pontuacaoTotalIdentificacaoCartas), (porcentagemMundoAnterior[1]*10), (porcentagemMundoAnterior[2]*10)));
		        
		        
			    ImageView imagemNivel_2 = null;
		        
			    imagemNivel_2 = (ImageView) findViewById(R.id.idImgagemFaseDois);

			    // Level 2 unlocks when more than 2 of level 1's 5 cards have a result, so at least
			    // 3. Only then does it get its own image, both click listeners and a hidden
			    // padlock overlay.
			    if(porcentagemMundoAnterior[0] > 2){
			        resIDImage = res.getIdentifier("mundo" + mundo + "_" + "2", "drawable", getPackageName());
						    imagemNivel_2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent it = new Intent(Nivel.this, TodasCartasNivel.class);
									it.putExtra("nivel", "2");
									it.putExtra("mundo", getMundo());
									startActivity(it);					
								}
							});
						    
							LinearLayout idTextoFaseDois = (LinearLayout) findViewById(R.id.idTextoFaseDois);
							idTextoFaseDois.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									Intent it = new Intent(Nivel.this, TodasCartasNivel.class);
									it.putExtra("nivel", "2");
									it.putExtra("mundo", getMundo());
									startActivity(it);					
								}
							});
						    
						    ImageView idImagemNivel2Cadeado = (ImageView) findViewById(R.id.idImagemNivel2Cadeado);
						    idImagemNivel2Cadeado.setVisibility(View.GONE);
							    
			    }else{
			       // Locked: the padlock image is shown and no listener is attached here, so taps
			       // on this level do nothing.
			       resIDImage = getImagemCadeado(mundo);
			    }
			    imagemNivel_2.setImageResource(resIDImage);

			    
		        inicioCartas = getCartasASomar(getMundo(), 2);  		        
		        porcentagemMundoAnterior = getPorcentagemNivel(inicioCartas, 2);		        

		        // Level 2 figures, fetched only after its unlock check has used level 1's; 3 of 8
		        // gives 37.5, floored to 37.0.
		        Double porcentagem_DOIS = new Double(porcentagemMundoAnterior[0])/new Double(QTDE_CARTAS_NIVEL_DOIS) * 100;
		        porcentagem_DOIS = Math.floor(porcentagem_DOIS);
		        
			    TextView txt2 = (TextView)findViewById(R.id.idtextoCompletudeFaseDois);
		        txt2.setText(String.format(res.getString(R.string.textoCompletudeFaseDois), porcentagem_DOIS+"%"));
		        
			    TextView txtPontos2 = (TextView)findViewById(R.id.idtextoCompletudeFaseDoisPontos);
		        txtPontos2.setText(String.format(res.getString(R.string.pontuacaoTotalIdentificacaoCartas), (porcentagemMundoAnterior[1]*10), (porcentagemMundoAnterior[2]*10)));
		        
		        
			    ImageView imagemNivel_3 = null;
			    
			    imagemNivel_3 = (ImageView) findViewById(R.id.idImgagemFaseTres);
		        
			    // Level 3 needs at least 5 of level 2's 8 cards resolved.
			    if(porcentagemMundoAnterior[0] > 4){

			    	resIDImage = res.getIdentifier("mundo" + mundo + "_" + "3", "drawable", getPackageName());
			    	imagemNivel_3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(Nivel.this, TodasCartasNivel.class);
						it.putExtra("nivel", "3");
						it.putExtra("mundo", getMundo());
						startActivity(it);					
					}
				});
			    
				LinearLayout idTextoFaseTres = (LinearLayout) findViewById(R.id.idTextoFaseTres);
				idTextoFaseTres.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent it = new Intent(Nivel.this, TodasCartasNivel.class);
						it.putExtra("nivel", "3");
						it.putExtra("mundo", getMundo());
						startActivity(it);					
					}
				});

				ImageView idImagemNivel3Cadeado = (ImageView) findViewById(R.id.idImagemNivel3Cadeado);
				idImagemNivel3Cadeado.setVisibility(View.GONE);
			    }else{
			       resIDImage = getImagemCadeado(mundo);
			    }
			    imagemNivel_3.setImageResource(resIDImage);

			    
		        inicioCartas = getCartasASomar(getMundo(), 3);  		        
		        porcentagemMundoAnterior = getPorcentagemNivel(inicioCartas, 3);		        

		        Double porcentagem_TRES = new Double(porcentagemMundoAnterior[0])/new Double(QTDE_CARTAS_NIVEL_TRES) * 100;
		        porcentagem_TRES = Math.floor(porcentagem_TRES);
		        
			    TextView txt3 = (TextView)findViewById(R.id.idtextoCompletudeFaseTres);
		        txt3.setText(String.format(res.getString(R.string.textoCompletudeFaseTres), porcentagem_TRES+"%"));
		        
			    TextView txtPontos3 = (TextView)findViewById(R.id.idtextoCompletudeFaseTresPontos);
		        txtPontos3.setText(String.format(res.getString(R.string.pontuacaoTotalIdentificacaoCartas), (porcentagemMundoAnterior[1]*10), (porcentagemMundoAnterior[2]*10)));

			    
			    
			    ImageView imagemNivel_4 = null;
			    
			    imagemNivel_4 = (ImageView) findViewById(R.id.idImgagemFaseQuatro);
		        
			    // Level 4 needs at least 8 of level 3's 15 cards resolved.
			    if(porcentagemMundoAnterior[0] > 7){
				    resIDImage = res.getIdentifier("mundo" + mundo + "_" + "4", "drawable", getPackageName());
				    imagemNivel_4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent(Nivel.this, TodasCartasNivel.class);
							it.putExtra("nivel", "4");
							it.putExtra("mundo", getMundo());
							startActivity(it);					
						}
					});
				    
					LinearLayout idTextoFaseQuatro = (LinearLayout) findViewById(R.id.idTextoFaseQuatro);
					idTextoFaseQuatro.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent it = new Intent(Nivel.this, TodasCartasNivel.class);
							it.putExtra("nivel", "4");
							it.putExtra("mundo", getMundo());
							startActivity(it);					
						}
					});

					ImageView idImagemNivel4Cadeado = (ImageView) findViewById(R.id.idImagemNivel4Cadeado);
					idImagemNivel4Cadeado.setVisibility(View.GONE);

			    }else{
			       resIDImage = getImagemCadeado(mundo);
			    }
			    imagemNivel_4.setImageResource(resIDImage);
				
				
		        inicioCartas = getCartasASomar(getMundo(), 4);  		        
		        porcentagemMundoAnterior = getPorcentagemNivel(inicioCartas, 4);		        

		        Double porcentagem_QUATRO = new Double(porcentagemMundoAnterior[0])/new Double(QTDE_CARTAS_NIVEL_QUATRO) * 100;
		        porcentagem_QUATRO = Math.floor(porcentagem_QUATRO);
		        
			    TextView txt4 = (TextView)findViewById(R.id.idtextoCompletudeFaseQuatro);
		        txt4.setText(String.format(res.getString(R.string.textoCompletudeFaseQuatro), porcentagem_QUATRO+"%"));
		        
			    TextView txtPontos4 = (TextView)findViewById(R.id.idtextoCompletudeFaseQuatroPontos);
		        txtPontos4.setText(String.format(res.getString(R.string.pontuacaoTotalIdentificacaoCartas), (porcentagemMundoAnterior[1]*10), (porcentagemMundoAnterior[2]*10)));

				    
				    
		        
			    ImageView imagemNivel_5 = null;
				
			    imagemNivel_5 = (ImageView) findViewById(R.id.idImgagemFaseCinco);
		        
			    // Level 5 needs at least 11 of level 4's 20 cards resolved.
			    if(porcentagemMundoAnterior[0] > 10){
			    
					    resIDImage = res.getIdentifier("mundo" + mundo + "_" + "5", "drawable", getPackageName());
					    
					    imagemNivel_5.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent it = new Intent(Nivel.this, TodasCartasNivel.class);
								it.putExtra("nivel", "5");
								it.putExtra("mundo", getMundo());
								startActivity(it);					
							}
						});
	
						LinearLayout idTextoFaseCinco = (LinearLayout) findViewById(R.id.idTextoFaseCinco);
						idTextoFaseCinco.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Intent it = new Intent(Nivel.this, TodasCartasNivel.class);
								it.putExtra("nivel", "5");
								it.putExtra("mundo", getMundo());
								startActivity(it);					
							}
						});
	
						ImageView idImagemNivel5Cadeado = (ImageView) findViewById(R.id.idImagemNivel5Cadeado);
						idImagemNivel5Cadeado.setVisibility(View.GONE);
					}else{
					       resIDImage = getImagemCadeado(mundo);
					}
			    
			    imagemNivel_5.setImageResource(resIDImage);
				    

		        inicioCartas = getCartasASomar(getMundo(), 5);  		        
		        porcentagemMundoAnterior = getPorcentagemNivel(inicioCartas, 5);		        

		        Double porcentagem_CINCO = new Double(porcentagemMundoAnterior[0])/new Double(QTDE_CARTAS_NIVEL_CINCO) * 100;
		        porcentagem_CINCO = Math.floor(porcentagem_CINCO);
		        
			    TextView txt5 = (TextView)findViewById(R.id.idtextoCompletudeFaseCinco);
		        txt5.setText(String.format(res.getString(R.string.textoCompletudeFaseCinco), porcentagem_CINCO+"%"));
		        
			    TextView txtPontos5 = (TextView)findViewById(R.id.idtextoCompletudeFaseCincoPontos);
		        txtPontos5.setText(String.format(res.getString(R.string.pontuacaoTotalIdentificacaoCartas), (porcentagemMundoAnterior[1]*10), (porcentagemMundoAnterior[2]*10)));

		        
		        
			    ImageView imagemNivel_6 = null;
				
			    imagemNivel_6 = (ImageView) findViewById(R.id.idImgagemFaseSeis);
		        
			    // Level 6 needs at least 16 of level 5's 30 cards resolved.
			    if(porcentagemMundoAnterior[0] > 15){
			    
					    resIDImage = res.getIdentifier("mundo" + mundo + "_" + "6", "drawable", getPackageName());
					    imagemNivel_6.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent it = new Intent(Nivel.this, TodasCartasNivel.class);
								it.putExtra("nivel", "6");
								it.putExtra("mundo", getMundo());

								startActivity(it);					
							}
						});
		
						LinearLayout idTextoFaseSeis = (LinearLayout) findViewById(R.id.idTextoFaseSeis);
						idTextoFaseSeis.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Intent it = new Intent(Nivel.this, TodasCartasNivel.class);
								it.putExtra("nivel", "6");
								it.putExtra("mundo", getMundo());

								startActivity(it);					
							}
						});
		
						ImageView idImagemNivel6Cadeado = (ImageView) findViewById(R.id.idImagemNivel6Cadeado);
						idImagemNivel6Cadeado.setVisibility(View.GONE);
					}else{
					       resIDImage = getImagemCadeado(mundo);
					}
			    
			    imagemNivel_6.setImageResource(resIDImage);
				    

		        inicioCartas = getCartasASomar(getMundo(), 6);  		        
		        porcentagemMundoAnterior = getPorcentagemNivel(inicioCartas, 6);		        

		        Double porcentagem_SEIS = new Double(porcentagemMundoAnterior[0])/new Double(QTDE_CARTAS_NIVEL_SEIS) * 100;
		        porcentagem_SEIS = Math.floor(porcentagem_SEIS);
		        
			    TextView txt6 = (TextView)findViewById(R.id.idtextoCompletudeFaseSeis);
		        txt6.setText(String.format(res.getString(R.string.textoCompletudeFaseSeis), porcentagem_SEIS+"%"));
		        
			    TextView txtPontos6 = (TextView)findViewById(R.id.idtextoCompletudeFaseSeisPontos);
		        txtPontos6.setText(String.format(res.getString(R.string.pontuacaoTotalIdentificacaoCartas), (porcentagemMundoAnterior[1]*10), (porcentagemMundoAnterior[2]*10)));

		        
		        
			    ImageView imagemNivel_7 = null;
				
			    imagemNivel_7 = (ImageView) findViewById(R.id.idImgagemFaseSete);
		        
			    // Level 7 needs at least 21 of level 6's 40 cards resolved.
			    if(porcentagemMundoAnterior[0] > 20){
			    
					    resIDImage = res.getIdentifier("mundo" + mundo + "_" + "7", "drawable", getPackageName());
					    imagemNivel_7.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent it = new Intent(Nivel.this, TodasCartasNivel.class);
								it.putExtra("nivel", "7");
								it.putExtra("mundo", getMundo());

								startActivity(it);					
							}
						});
		
						LinearLayout idTextoFaseSete = (LinearLayout) findViewById(R.id.idTextoFaseSete);
						idTextoFaseSete.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Intent it = new Intent(Nivel.this, TodasCartasNivel.class);
								it.putExtra("nivel", "7");
								it.putExtra("mundo", getMundo());

								startActivity(it);					
							}
						});
		
						ImageView idImagemNivel7Cadeado = (ImageView) findViewById(R.id.idImagemNivel7Cadeado);
						idImagemNivel7Cadeado.setVisibility(View.GONE);
					}else{
					       resIDImage = getImagemCadeado(mundo);
					}
			    
			    imagemNivel_7.setImageResource(resIDImage);
				    

		        inicioCartas = getCartasASomar(getMundo(), 7);  		        
		        porcentagemMundoAnterior = getPorcentagemNivel(inicioCartas, 7);		        

		        // With only 7 cards, each resolved card moves this share by about 14 points: 1 of
		        // 7 gives 14.28, floored to 14.0.
		        Double porcentagem_SETE = new Double(porcentagemMundoAnterior[0])/new Double(QTDE_CARTAS_NIVEL_SETE) * 100;
		        porcentagem_SETE = Math.floor(porcentagem_SETE);
		        
			    TextView txt7 = (TextView)findViewById(R.id.idtextoCompletudeFaseSete);
		        txt7.setText(String.format(res.getString(R.string.textoCompletudeFaseSete), porcentagem_SETE+"%"));
		        
			    TextView txtPontos7 = (TextView)findViewById(R.id.idtextoCompletudeFaseSetePontos);
		        txtPontos7.setText(String.format(res.getString(R.string.pontuacaoTotalIdentificacaoCartas), (porcentagemMundoAnterior[1]*10), (porcentagemMundoAnterior[2]*10)));

		        
				    
				    // A floored share above 99 can only be 100, which means every card of the
				    // level has a result, right or wrong. That is the only case in which the
				    // level's completion banner is made visible.
				    if(porcentagem_UM > 99){
					    LinearLayout idlayoutFaseCompletaUm = (LinearLayout) findViewById(R.id.idlayoutFaseCompletaUm);
					    idlayoutFaseCompletaUm.setVisibility(View.VISIBLE);
				    }
				    if(porcentagem_DOIS > 99){
					    LinearLayout idlayoutFaseCompletaDois = (LinearLayout) findViewById(R.id.idlayoutFaseCompletaDois);
					    idlayoutFaseCompletaDois.setVisibility(View.VISIBLE);
				    }
				    if(porcentagem_TRES > 99){
					    LinearLayout idlayoutFaseCompletaTres = (LinearLayout) findViewById(R.id.idlayoutFaseCompletaTres);
					    idlayoutFaseCompletaTres.setVisibility(View.VISIBLE);
				    }
				    if(porcentagem_QUATRO > 99){
				    	LinearLayout idlayoutFaseCompletaQuatro = (LinearLayout) findViewById(R.id.idlayoutFaseCompletaQuatro);
				    	idlayoutFaseCompletaQuatro.setVisibility(View.VISIBLE);
				    }
				    if(porcentagem_CINCO > 99){
					    LinearLayout idlayoutFaseCompletaCinco = (LinearLayout) findViewById(R.id.idlayoutFaseCompletaCinco);
					    idlayoutFaseCompletaCinco.setVisibility(View.VISIBLE);
				    }
				    if(porcentagem_SEIS > 99){
					    LinearLayout idlayoutFaseCompletaSeis = (LinearLayout) findViewById(R.id.idlayoutFaseCompletaSeis);
					    idlayoutFaseCompletaSeis.setVisibility(View.VISIBLE);
				    }
				    if(porcentagem_SETE > 99){
					    LinearLayout idlayoutFaseCompletaSete = (LinearLayout) findViewById(R.id.idlayoutFaseCompletaSete);
					    idlayoutFaseCompletaSete.setVisibility(View.VISIBLE);
				    }
				    
				//Verifica se estava em alguma carta, e chama a proxima se necessario
				    if(Constantes.vemDoContinuar){	
				    	// The flag is cleared before the card list starts, so this jump happens
				    	// once per set flag. The card list receives the "nivel" extra from this
				    	// screen's own intent together with the current world.
				    	Constantes.vemDoContinuar = false;
				    	Intent itNivel = new Intent(this, TodasCartasNivel.class);
						itNivel.putExtra("nivel", it.getStringExtra("nivel"));
						itNivel.putExtra("mundo", mundo);
						startActivity(itNivel);		
				    }
			}

			@Override
			protected void onStop() {
				super.onStop();		
			}

			/**
			 * Stores the world string read by getMundo and by the click listeners; onResume calls
			 * it before any listener is wired.
			 */
			public void setMundo(String mundo) {
				this.mundo = mundo;
			}

	

}
