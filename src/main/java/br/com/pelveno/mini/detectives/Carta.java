/*
 * Runs one card round of the guessing game as an Android screen, with all game state kept in
 * static fields of Constantes. onCreate builds the player list from up to seven intent extras when
 * no card has been drawn yet, then hands off to SortearLeitor for a reader and a card.
 * onActivityResult reacts to the result code it gets back: draw again, show the game-over panel,
 * lay out the drawn card's clues, or close. proximoAdivinhador picks the guesser after the reader
 * and colours both player panels through the two background helpers. Those helpers look views up
 * by id, so they only work after setContentView.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.detectives.R;

import java.util.ArrayList;

public class Carta extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Reassigned from the layout each time a card is laid out; onItemClick below does nothing, so
	 * taps on rows are handled inside the adapter if anywhere.
	 */
	private ListView listaDicas;
	Button btnAcertouCarta;
	Button btnErrouNaoSabe;
	/**
	 * Only closed in onDestroy; nothing in this class assigns it.
	 */
	private DatabaseHelper helper;
	/**
	 * Set in onCreate only when a fresh game starts, so a Carta opened mid-game starts with null
	 * here and the card branch of onActivityResult loads it lazily.
	 */
	private Dicas sorteioDicas;
	
	/**
	 * Colours the guesser panel from the player's colour index: 0 blue, 1 green, 2 red, 3 pink, 4
	 * purple, 5 orange, 6 brown, each with a bordered drawable and a matching label background in
	 * white text. Any other index leaves the panel untouched.
	 */
	private void getBackgroundLayoutAdivinhador(Jogador j, LinearLayout layout){
		TextView idTextoPlayer = (TextView) findViewById(R.id.txtAdivinhador);
		// Altera a imagem de fundo do player adivinhador
		switch (j.getCor()) {
		case 0:
			layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_border_blue));
			idTextoPlayer.setBackgroundColor(getResources().getColor(
					R.color.blueMe));
			idTextoPlayer.setTextColor(Color.WHITE);
			break;
		case 1:
			layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_border_green));
			idTextoPlayer.setBackgroundColor(getResources().getColor(
					R.color.greenMe));
			idTextoPlayer.setTextColor(Color.WHITE);
			break;
		case 2:
			layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_border_red));
			idTextoPlayer.setBackgroundColor(getResources().getColor(
					R.color.redMe));
			idTextoPlayer.setTextColor(Color.WHITE);
			break;
		case 3:
			layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_border_pink));
			idTextoPlayer.setBackgroundColor(getResources().getColor(
					R.color.pinkMe));
			idTextoPlayer.setTextColor(Color.WHITE);
			break;
		case 4:
			layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_border_purple));
			idTextoPlayer.setBackgroundColor(getResources().getColor(
					R.color.purpleMe));
			idTextoPlayer.setTextColor(Color.WHITE);
			break;
		case 5:
			layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_border_orange));
			idTextoPlayer.setBackgroundColor(getResources().getColor(
					R.color.orangeMe));
			idTextoPlayer.setTextColor(Color.WHITE);
			break;
		case 6:
			layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_border_brown));
			idTextoPlayer.setBackgroundColor(getResources().getColor(
					R.color.brownMe));
			idTextoPlayer.setTextColor(Color.WHITE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Same colour mapping as the guesser helper, but it styles the reader panel and its
	 * idTextoPlayer label. That label gets new text later in the card branch of onActivityResult.
	 */
	private void getBackgroundLayoutLeitor(Jogador j, LinearLayout layout) {
		// Altera a imagem de fundo do player da vez
		TextView idTextoPlayer = (TextView) findViewById(R.id.idTextoPlayer);
		switch (j.getCor()) {
		case 0:
			layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_border_blue));
			idTextoPlayer.setBackgroundColor(getResources().getColor(
					R.color.blueMe));
			idTextoPlayer.setTextColor(Color.WHITE);
			break;
		case 1:
			layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_border_green));
			idTextoPlayer.setBackgroundColor(getResources().getColor(
					R.color.greenMe));
			idTextoPlayer.setTextColor(Color.WHITE);
			break;
		case 2:
			layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_border_red));
			idTextoPlayer.setBackgroundColor(getResources().getColor(
					R.color.redMe));
			idTextoPlayer.setTextColor(Color.WHITE);
			break;
		case 3:
			layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_border_pink));
			idTextoPlayer.setBackgroundColor(getResources().getColor(
					R.color.pinkMe));
			idTextoPlayer.setTextColor(Color.WHITE);
			break;
		case 4:
			layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_border_purple));
			idTextoPlayer.setBackgroundColor(getResources().getColor(
					R.color.purpleMe));
			idTextoPlayer.setTextColor(Color.WHITE);
			break;
		case 5:
			layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_border_orange));
			idTextoPlayer.setBackgroundColor(getResources().getColor(
					R.color.orangeMe));
			idTextoPlayer.setTextColor(Color.WHITE);
			break;
		case 6:
			layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.my_border_brown));
			idTextoPlayer.setBackgroundColor(getResources().getColor(
					R.color.brownMe));
			idTextoPlayer.setTextColor(Color.WHITE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Only the result code is checked, never the request code, so any child activity returning 1,
	 * 2 or 3 drives the same branches.
	 */
	@Override
	protected void onActivityResult(int codigo, int resultado, Intent data) {
		// Result 1 ends a card; a new draw is started unless Constantes.fimDoJogo says the game is
		// over.
		if (resultado == 1) {
			if (!Constantes.fimDoJogo) {
				// reinicia a carta atual
				Constantes.cartaAtual = -1;
				// chama a activity para sorteio
				Intent itSortear = new Intent(Carta.this, SortearLeitor.class);
				// Re-entering SortearLeitor with the same request code keeps the loop going: each
				// draw returns here, usually with result 2.
				startActivityForResult(itSortear, 2);
			} else {
				// Game over: a vertical panel is built in code with the end image, a red message
				// and a button, then swapped in for the card layout.
				LinearLayout linear = new LinearLayout(Carta.this);
				linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				linear.setOrientation(LinearLayout.VERTICAL);
				linear.setGravity(Gravity.CENTER);
				
				ImageView fim = new ImageView(Carta.this);
				fim.setImageResource(R.drawable.game_over);
				linear.addView(fim);

				TextView txto = new TextView(Carta.this);
				txto.setText(getResources().getString(R.string.adquirajogocompleto));
				txto.setTextColor(Color.RED);
				txto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				linear.addView(txto);
				
				// The font is loaded from the assets folder by file name; the button is the only
				// view that uses it.
				Typeface type = Typeface.createFromAsset(getAssets(), "carbon.ttf");
				
				Button jogoCompleto = new Button(Carta.this);
				jogoCompleto.setText(R.string.versaocompleta);
				jogoCompleto.setTypeface(type);
				jogoCompleto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				Drawable img = getResources().getDrawable( R.drawable.personagem );
				jogoCompleto.setCompoundDrawablesWithIntrinsicBounds( img, null, null, null );
				jogoCompleto.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View view) {
						Uri uri = Uri.parse(getResources().getString(R.string.enderecojogocompleto));
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						// If no installed app can open the address from the string resource,
						// startActivity throws ActivityNotFoundException, and a toast is shown
						// instead of crashing.
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(Carta.this, R.string.couldnt_launch_market, Toast.LENGTH_LONG).show();
						}
					}
				});
				linear.addView(jogoCompleto);
				
				// removeAllViews clears the whole card screen, so the clue list and player panels
				// are gone after this point.
				LinearLayout linearDaCarta = (LinearLayout) findViewById(R.id.idActivityCarta);
				linearDaCarta.removeAllViews();
				linearDaCarta.addView(linear);
				
				Toast.makeText(Carta.this, getResources().getString(R.string.obrigadoJogado)
						, Toast.LENGTH_LONG).show();
			}

		} else if (resultado == 2) {
			// obtem o textView
			TextView txtDica = (TextView) findViewById(R.id.textoEmCimaLista);
			// obtem o textView 
			TextView txtLeitor = (TextView) findViewById(R.id.playerPlaying);
			
			TextView idTextoPlayer = (TextView) findViewById(R.id.idTextoPlayer);
			
			
			// Each new card resets the flag that records whether "wrong" was pressed, so the
			// previous round's choice does not carry over.
			Constantes.clicouEmErrou = false;

			// atualiza os participantes
			proximoAdivinhador(Constantes.LEITOR + 1);
			// The guesser is moved before the card is read, and proximoAdivinhador also refreshes
			// both player panels and the reader prompt.
			listaDicas = (ListView) findViewById(R.id.dicas);
			// obtem o numero da carta atual
			int numeroCarta = Constantes.cartaAtual;
			if(sorteioDicas == null){
				sorteioDicas = Constantes.getDicasPais();
			}
			// Constantes.cartaAtual is expected to hold the card chosen by SortearLeitor;
			// onActivityResult only resets it to -1 before a new draw.
			String[] dicaSorteada = sorteioDicas.getDicas(numeroCarta);
			Constantes.ehCartaDourada = false;
			//sorteio para verificar se será carta dourada
			int chanceDourada = (int) (Math.random() * 10) + 1;
			// The roll is a whole number from 1 to 10, and only 5 or 6 makes a golden card, a
			// 2-in-10 chance. A roll of 5 is golden unless exactly one card has been drawn, which
			// forces the first card to be normal.
			if ((chanceDourada != 5 && chanceDourada != 6)
					|| Constantes.idsCartasSorteadas.size() == 1) {
				Constantes.ehCartaDourada = false;
			} else {
				Constantes.ehCartaDourada = true;
			}
			
			// atualiza texto do leitor
			Jogador jLeitor = Constantes.jogadoresJogando
					.get(Constantes.LEITOR - 1);
			
			// Element 10 of the drawn clue array fills the second placeholder of the agoraVoceEh
			// string, so getDicas must return at least 11 entries.
			String dica = String.format(getResources().getString(R.string.agoraVoceEh),
					getResources().getString(R.string.playerPlaying), dicaSorteada[10]);
			idTextoPlayer.setText(dica);
			
			//verifica se é carta dourada para alterar a cor do texto e do fundo
			if (!Constantes.ehCartaDourada) {
				// altera o background do textView 
				txtDica.setBackgroundDrawable(getResources().getDrawable( R.drawable.quadrinho));
				
				// altera a cor do texto
				txtDica.setTextColor(Color.WHITE);

				//seta o texto
				txtDica.setText(getResources().getString(R.string.dicas));
				 
			} else {
				 //altera a cor do fundo do textView
				 // A golden card uses a gold background with black text instead of the normal clue
				 // frame.
				 txtDica.setBackgroundColor(Color.rgb(255, 215, 0));
				 
				 //altera a cor do texto
				 txtDica.setTextColor(Color.BLACK);
				 
				 txtDica.setText(getResources().getString(R.string.dicas));
			}
			
			// seta o adapter na lista personalizado com as dicas da carta sorteada
			MyAdpater adapter = new MyAdpater(Carta.this, R.layout.item_dica,
					dicaSorteada, this);
			
			// The adapter receives the whole drawn array, including element 10, and this activity
			// as its listener.
			listaDicas = (ListView) findViewById(R.id.dicas);
			listaDicas.setAdapter(adapter);
			
			//pega o adivinhador da vez
			Jogador jAdivinhador = Constantes.jogadoresJogando
					.get(Constantes.ADIVINHADOR - 1);
			
			//formata o texto do leitor
			String txtLeitorString = String
					.format(getResources().getString(
							R.string.pergunteADica), jLeitor.getNome(),
							jAdivinhador.getNome());
			txtLeitor.setText(txtLeitorString);
			
			// The hint toast appears only while one card or none has been drawn, i.e. on the first
			// card of a game.
			if (Constantes.idsCartasSorteadas == null
					|| Constantes.idsCartasSorteadas.size() == 1) {
				
				Toast toast = Toast.makeText(Carta.this, getResources().getString(R.string.roleDicas),
						Toast.LENGTH_LONG);
				toast.show();
			}
			
			//verifica se é carta dourada para exibir a caixa de diálogo de carta dourada
			if (Constantes.ehCartaDourada) {
				// The golden-card explanation is shown after the list is filled; OK just dismisses
				// it and changes no state.
				AlertDialog.Builder builder = new AlertDialog.Builder(Carta.this);
				builder.setTitle(getResources().getString(R.string.dourada));
				builder.setIcon(getResources().getDrawable( R.drawable.action_about ));
				builder.setMessage(getResources().getString(R.string.explicacaoCartaDourada))
			       .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   dialog.cancel();
			           }
			       	});
			
				AlertDialog alert = builder.create();
				alert.show();
			}
		}else if(resultado == 3){//verifica se é para sair da classe
			// Result 3 closes this screen without asking, unlike the back key.
			this.finish();
		}
	}
	
	/**
	 * Back does not call super: the dialog cannot be dismissed by tapping outside, and only "yes"
	 * finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Carta.this);
		builder.setTitle(getResources().getString(R.string.antecaoSimples));
		builder.setIcon(getResources().getDrawable( R.drawable.alerts_and_states_warning ));
		builder.setMessage(getResources().getString(R.string.certezaSair))
		       .setCancelable(false)
		       .setPositiveButton(getResources().getString(R.string.sim), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                Carta.this.finish();
		           }
		       })
		       .setNegativeButton(getResources().getString(R.string.nao), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Player setup runs only when the shared drawn-card list is null or empty, so recreating this
	 * screen mid-game keeps the existing players and drawn cards.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_carta);

		// obtem a intent e os nomes
		Intent it = getIntent();

		// inicializa
		if (Constantes.idsCartasSorteadas == null
				|| Constantes.idsCartasSorteadas.size() == 0) {
			sorteioDicas = Constantes.getDicasPais();
			
			// Both shared lists are replaced here, which discards any players and drawn cards left
			// from a previous game.
			Constantes.idsCartasSorteadas = new ArrayList<>();
			Constantes.jogadoresJogando = new ArrayList<>();
			Constantes.clicouEmErrou = false;

			// obtem os nomes
			String nomeJogador1 = it.getStringExtra("jogador1");
			String nomeJogador2 = it.getStringExtra("jogador2");
			String nomeJogador3 = it.getStringExtra("jogador3");
			String nomeJogador4 = it.getStringExtra("jogador4");
			String nomeJogador5 = it.getStringExtra("jogador5");
			String nomeJogador6 = it.getStringExtra("jogador6");
			String nomeJogador7 = it.getStringExtra("jogador7");

			// adiciona os jogadores
			if (nomeJogador1 != null && !nomeJogador1.trim().equals("")) {
				// Blank or missing names are skipped, but each slot keeps its own fourth argument
				// (0 for slot 1 up to 6 for slot 7), the same range the colour switches handle.
				// For example, with names only in slots 1 and 3, the list holds two players with
				// values 0 and 2.
				Constantes.jogadoresJogando.add(new Jogador(-1, 0, nomeJogador1, 0, 0));
			}
			if (nomeJogador2 != null && !nomeJogador2.trim().equals("")) {
				Constantes.jogadoresJogando.add(new Jogador(-1, 0, nomeJogador2, 1, 0));
			}
			if (nomeJogador3 != null && !nomeJogador3.trim().equals("")) {
				Constantes.jogadoresJogando.add(new Jogador(-1, 0, nomeJogador3, 2, 0));
			}
			if (nomeJogador4 != null && !nomeJogador4.trim().equals("")) {
				Constantes.jogadoresJogando.add(new Jogador(-1, 0, nomeJogador4, 3, 0));
			}
			if (nomeJogador5 != null && !nomeJogador5.trim().equals("")) {
				Constantes.jogadoresJogando.add(new Jogador(-1, 0, nomeJogador5, 4, 0));
			}
			if (nomeJogador6 != null && !nomeJogador6.trim().equals("")) {
				Constantes.jogadoresJogando.add(new Jogador(-1, 0, nomeJogador6, 5, 0));
			}
			if (nomeJogador7 != null && !nomeJogador7.trim().equals("")) {
				Constantes.jogadoresJogando.add(new Jogador(-1, 0, nomeJogador7, 6, 0));
			}
		}

		// chama a activity para sorteio
		Intent itSortear = new Intent(Carta.this, SortearLeitor.class);
		// The first draw is launched even when setup was skipped; its result arrives in
		// onActivityResult.
		startActivityForResult(itSortear, 2);
	}
	
	/**
	 * Menu ids come from the AJUDA and SAIR constants at the end of the class.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, AJUDA, Menu.NONE,getResources().getString(R.string.ajuda)).setIcon(R.drawable.ajuda);
		menu.add(Menu.NONE, SAIR, Menu.NONE,getResources().getString(R.string.sair)).setIcon(R.drawable.sair);
		return true;
	}
	
	/**
	 * The helper is closed only when it was set; skipping the null check would throw when none was
	 * created.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(helper != null){
			helper.close();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 boolean result = true;
	        switch (item.getItemId()) {
	            case AJUDA:   
	                Intent it = new Intent(this, Instrucoes.class);
	                startActivity(it);
	                break;
	            // Exit goes through onBackPressed, so the menu item asks for the same confirmation
	            // as the back key.
	            case SAIR:
	                onBackPressed();
	                break;
	            default:
	                result = super.onOptionsItemSelected(item);
	                break;
	        }
	        return result;
	}
	
	// advinhador = posição do próximo adivinhador, pulando o leitor
	public void proximoAdivinhador(int advinhador) {
		// Positions are 1-based indexes into Constantes.jogadoresJogando, which is why every
		// lookup subtracts 1.
		Constantes.ADIVINHADOR = advinhador;
		// Wraps past the last player: with NUM_JOGADORES 4 and reader 4, the call with 5 becomes
		// guesser 1.
		if (Constantes.ADIVINHADOR > Constantes.NUM_JOGADORES) {
			Constantes.ADIVINHADOR = 1;
		}
		// If the wrap lands on the reader, the guesser moves one further and wraps again. With a
		// single player both steps land back on 1, so reader and guesser end up as the same
		// player.
		if (Constantes.ADIVINHADOR == Constantes.LEITOR) {
			Constantes.ADIVINHADOR++;
			if (Constantes.ADIVINHADOR > Constantes.NUM_JOGADORES) {
				Constantes.ADIVINHADOR = 1;
			}
		}
		// pega o textView
		TextView adivinhador = (TextView) findViewById(R.id.adivinhador);
		// obtem o jogador atual na vez
		Jogador j = Constantes.jogadoresJogando.get(Constantes.ADIVINHADOR - 1);
		adivinhador.setText(j.getNome());

		// information player advinhador
		// obtem o linearLayout
		LinearLayout layout = (LinearLayout) findViewById(R.id.idLinerLayoutAdivinhador);
		// altera a cor do fundo dele de acordo com o jogador atual
		getBackgroundLayoutAdivinhador(j, layout);

		// pega a imagem
		ImageView imagem = (ImageView) findViewById(R.id.idImagemAdivinhador);
		// altera a imagem
		Jogador.setImage(imagem, j.getCor());

		// Seta o leitor
		// pega o textView
		TextView txtLeitor = (TextView) findViewById(R.id.playerPlaying);
		// obtém o leitor da vez
		Jogador jLeitor = Constantes.jogadoresJogando
				.get(Constantes.LEITOR - 1);
		// escreve o texto formatado para ficar bonito na tela
		String txtLeitorString = String
				.format(getResources().getString(
						R.string.pergunteADica), jLeitor.getNome(),
						j.getNome());
		// The reader prompt is rebuilt here with the new guesser, and the card branch of
		// onActivityResult writes the same text again afterwards.
		txtLeitor.setText(txtLeitorString);

		// information player leitor
		// obtem o linearLayout
		LinearLayout layoutLeitor = (LinearLayout) findViewById(R.id.idLinerLayoutLeitor);
		// altera a cor do fundo dele de acordo com o jogador atual
		getBackgroundLayoutLeitor(jLeitor, layoutLeitor);
	}
	
	//ID DO MENU DE AJUDA
	private final int AJUDA = 0x0000;
	
	//ID DO MENU DE SAIR
	private final int SAIR = 0x0001;
}
