/*
 * Scores a finished round of the card-guessing game and decides whether the match is over.
 * onCreate reads the outcome and the number of hint cards used from the launching Intent. It adds
 * the scaled points to the reader and the guesser in the shared Constantes.jogadoresJogando list
 * and logs the round in Constantes.cartasSorteadasComLeitorAdivinhador. It then either builds a
 * champion panel with criarPontuacao or shows the round texts with a random joke image. The
 * buttons and menu end the activity with result 1 to continue or 3 to leave, optionally saving
 * first through CarregarJogo, whose result comes back in onActivityResult.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.detectives.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ganhou extends Activity {

	private DatabaseHelper helper;

	/**
	 * Menu item ids, matched again in onOptionsItemSelected; being final ints with constant values
	 * lets them serve as switch case labels.
	 */
	private final int AJUDA = 0;
	private final int SAIR = 1;

	/**
	 * Each name is looked up by getIdentifier in onCreate as both a drawable and a string
	 * resource, so every entry needs both. Both arrays hold 14 entries to match the random index
	 * 0..13 computed in onCreate, so changing a length means changing that 14 too.
	 */
	private final String[] textoVitoriaBoa = {"sinal_verde", "caminhao", "universitario", "ensino", "money", "elefante", 
											  "leao", "google", "ciencia", "jornal", "todos", "zebra", "cookie", "detetive"};
	
	/**
	 * Always used after a missed card, and on a coin flip after a guessed one; the string it names
	 * is formatted with the guesser's name.
	 */
	private final String[] textoVitoriaRuim = {"sinal_vermelho", "ping_pong", "basquete", "policia", "tartaruga", "neve", 
			                                   "cone", "ambulancia", "atencao", "donkey", "volei", "joistick", "party", "house"};
	
	/**
	 * Builds the end-of-match panel: a titled table of the first three players of a sorted copy,
	 * then a championships heading and a box of star rows for each shown player whose points equal
	 * pontosCampeao. It reads current points and rankings, so onCreate must call it before
	 * reiniciarPontos. Example: ranking 23 gives one row with the colour icon and 11 stars, then a
	 * row of 11 stars, then a row of 1 star.
	 */
	private LinearLayout criarPontuacao(int pontosCampeao) {

		JogadorComparator comparador = new JogadorComparator();
		// A copy is sorted, so the order of the shared list is left untouched.
		List<Jogador> jogadoresAComparar = new ArrayList<Jogador>(Constantes.jogadoresJogando);
		// ordena a lista automaticamente chamando o compare
		Collections.sort(jogadoresAComparar, comparador);

		// ----------- coloca o quadrinho Maior Pontuacao
		LinearLayout linearRanking = new LinearLayout(this);

		// Collects the star rows; it is appended to the bottom of linear only at the end, after
		// the championships heading.
		LinearLayout.LayoutParams paramsRanking = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		linearRanking.setLayoutParams(paramsRanking);
		linearRanking.setOrientation(LinearLayout.VERTICAL);
		linearRanking.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_black));

		// ----------- cria o quadrinho relativo aos campeonatos ganhos
		LinearLayout linear = new LinearLayout(this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		linear.setLayoutParams(params);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_black));

		TextView textoCampeonatosGanhos = new TextView(this);
		textoCampeonatosGanhos.setText(getResources().getString(R.string.classificacaoFinal));
		textoCampeonatosGanhos.setTextAppearance(this, R.style.ButtonText);

		linear.addView(textoCampeonatosGanhos);

		// ----------- cria a tabela
		TableLayout tableLayout = new TableLayout(this);

		tableLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));

		// Column 2 is the name column: header and data rows both add their views in the order
		// medal, colour, name, points.
		tableLayout.setColumnStretchable(2, true);

		TableRow tableRow = new TableRow(this);
		tableRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.quadrinho));

		// ----------- cria a primeira linha
		TextView colunas = new TextView(this);
		// The first two header cells stay blank because they sit above the medal and colour-icon
		// columns.
		colunas.setTextAppearance(this, R.style.TextComum);
		colunas.setText("");
		colunas.setTextColor(Color.WHITE);
		tableRow.addView(colunas);

		TextView colunas1 = new TextView(this);
		colunas1.setTextAppearance(this, R.style.TextComum);
		colunas1.setTextColor(Color.WHITE);
		colunas1.setText("");
		tableRow.addView(colunas1);

		TextView colunas2 = new TextView(this);
		colunas2.setTextAppearance(this, R.style.TextComum);
		colunas2.setTextColor(Color.WHITE);
		String colunaJogador = getResources().getString(R.string.jogador);
		colunas2.setText("    " + colunaJogador);
		tableRow.addView(colunas2);

		TextView colunas3 = new TextView(this);
		colunas3.setTextAppearance(this, R.style.TextComum);
		colunas3.setTextColor(Color.WHITE);
		colunas3.setText(R.string.pontos);
		tableRow.addView(colunas3);

		tableRow.setGravity(Gravity.CENTER);
		// adiciona a primeira linha
		tableLayout.addView(tableRow);
		// Zero-based position in the sorted list; it picks the medal, greys even rows (0 and 2)
		// and ends the loop after three rows.
		int count = 0;
		// -----------

		for (Jogador jogador : jogadoresAComparar) {

			// cria as linhas de acordo com o numero de jogadores
			String nome = jogador.getNome();
			int pontos = jogador.getPontos();
			TableRow tableRow1 = new TableRow(this);

			// formato da linha
			if (count % 2 == 0) {
				tableRow1.setBackgroundColor(Color.LTGRAY);
			}
			ImageView imagemColocacao = new ImageView(this);
			// Position 0 gets the first medal, 1 the second and 2 the third.
			switch (count) {
			case 0:
				imagemColocacao.setImageResource(R.drawable.icon_medal_one);
				break;
			case 1:
				imagemColocacao.setImageResource(R.drawable.icon_medal_two);
				break;

			case 2:
				imagemColocacao.setImageResource(R.drawable.icon_medal_three);
				break;

			case 3:
				imagemColocacao.setImageResource(R.drawable.icon_medal_four);
				break;

			case 4:
				imagemColocacao.setImageResource(R.drawable.icon_medal_five);
				break;

			case 5:
				imagemColocacao.setImageResource(R.drawable.icon_medal_six);
				break;

			default:
				imagemColocacao.setImageResource(R.drawable.icon_medal_seven);
				break;

			}
			tableRow1.addView(imagemColocacao);

			TextView txtNome = new TextView(this);
			txtNome.setText("    " + nome);
			txtNome.setTextAppearance(this, R.style.TextComum);

			ImageView imagemCor = new ImageView(this);
			// The colour icon comes from the player's colour through Jogador.setImage, and the
			// returned view is the one added to the row.
			imagemCor = Jogador.setImage(imagemCor, jogador.getCor());

			// pontosCampeao is the score of the last entry in onCreate's champion list, so on a
			// tie every tied player shown here gets an upper-cased name and a star row.
			if (pontosCampeao == pontos) {
				nome = nome.toUpperCase();
				
				LinearLayout linearRankingInterno = new LinearLayout(this);
				LinearLayout.LayoutParams paramsRankingInterno = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				linearRankingInterno.setLayoutParams(paramsRankingInterno);
				linearRankingInterno.setOrientation(LinearLayout.HORIZONTAL);
				linearRankingInterno.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_black));
				
				ImageView imagemCorRankingInterno = new ImageView(this);
				imagemCorRankingInterno = Jogador.setImage(imagemCorRankingInterno, jogador.getCor());
				linearRankingInterno.addView(imagemCorRankingInterno);

				// One star per championship from getRanking, which onCreate has already raised for
				// this match's champions.
				for (int i = 0; i < jogador.getRanking(); i++) {
					
					ImageView imagemEstrelaRankingInterno = new ImageView(this);
					imagemEstrelaRankingInterno.setImageResource(R.drawable.star);
					linearRankingInterno.addView(imagemEstrelaRankingInterno);
					// quebra a linha de estrelas a cada 11
					if ((i+1)%11 == 0){
						// After the 11th, 22nd and later stars the full row is attached and a new
						// bordered row, without the colour icon, is started.
						linearRanking.addView(linearRankingInterno);
						
						linearRankingInterno = new LinearLayout(this);
						linearRankingInterno.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						linearRankingInterno.setOrientation(LinearLayout.HORIZONTAL);
						linearRankingInterno.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_border_black));
					}
				}
				// Attaches the last, partly filled row.
				linearRanking.addView(linearRankingInterno);

			}
			// Set again because nome may have been upper-cased after txtNome was first filled.
			txtNome.setText("    " + nome);

			// adiciona nas colunas as informacoes a serem mostradas
			tableRow1.addView(imagemCor);

			TextView txtPontos = new TextView(this);
			txtPontos.setText(pontos + "");
			txtPontos.setTextAppearance(this, R.style.TextComum);

			tableRow1.addView(txtNome);
			tableRow1.addView(txtPontos);

			tableRow1.setGravity(Gravity.CENTER);
			// adiciona as informacoes na tabela
			tableLayout.addView(tableRow1);
			// Increments and stops after three players, so at most three data rows appear whatever
			// the player count.
			if (++count >= 3)
				break;
		}

		// cria a barra de rolagem
		ScrollView scroll = new ScrollView(this);
		LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		scroll.setLayoutParams(p);

		// adiciona a tabela na barra de rolagem
		scroll.addView(tableLayout);

		// adiciona a barra de rolagem na area do texto
		linear.addView(scroll);

		// ----------- adiciona textoCampeonatosGanhos
		TextView txtoNovosCampeonatos = new TextView(this);
		txtoNovosCampeonatos.setText(getResources().getString(R.string.campeonatos));
		txtoNovosCampeonatos.setTextAppearance(this, R.style.ButtonText);
		linear.addView(txtoNovosCampeonatos);

		// ----------- adiciona o quadrinho dos campeonatos
		linear.addView(linearRanking);

		return linear;

	}

	/**
	 * Maps a hint's three-character prefix, "1. " through "9. " or "10.", to its numbered image.
	 * Any other prefix yields 0, which is not a valid resource id. Example: "7. " gives
	 * R.drawable.black07.
	 */
	private int getIdImagem(String numero) {
		if (numero.equals("1. "))
			return R.drawable.black01;
		else if (numero.equals("2. "))
			return R.drawable.black02;
		else if (numero.equals("3. "))
			return R.drawable.black03;
		else if (numero.equals("4. "))
			return R.drawable.black04;
		else if (numero.equals("5. "))
			return R.drawable.black05;
		else if (numero.equals("6. "))
			return R.drawable.black06;
		else if (numero.equals("7. "))
			return R.drawable.black07;
		else if (numero.equals("8. "))
			return R.drawable.black08;
		else if (numero.equals("9. "))
			return R.drawable.black09;
		else if (numero.equals("10."))
			return R.drawable.black10;
		else
			// erro
			return 0;
	}

	/**
	 * Binds the maps from listarDicas to R.layout.lista_dicas: key "numero" (an image id) goes to
	 * idNumeroDicaGanhou and key "texto" to listaDicasGanhou.
	 */
	protected SimpleAdapter getSimpleAdapter() {
		String[] campos = new String[] { "numero", "texto" };

		SimpleAdapter adapter = new SimpleAdapter(this, listarDicas(),
				R.layout.lista_dicas, campos, new int[] {
						R.id.idNumeroDicaGanhou, R.id.listaDicasGanhou });

		return adapter;
	}

	/**
	 * Splits each of the first ten hints of the current card into a three-character number prefix
	 * and the remaining text. Example: "3. abc" becomes numero R.drawable.black03 and texto "abc".
	 * The hint array must hold at least ten entries of three or more characters, or the indexing
	 * and substring calls throw.
	 */
	private List<? extends Map<String, ?>> listarDicas() {
		List<Map<String, Object>> dicas = new ArrayList<Map<String, Object>>();

		Dicas sorteioDicas = Constantes.getDicasPais();
		String[] dicasAtual = sorteioDicas.getDicas(Constantes.cartaAtual);

		for (int i = 0; i < 10; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("numero", getIdImagem(dicasAtual[i].substring(0, 3)));
			item.put("texto", dicasAtual[i].substring(3));
			dicas.add(item);
		}
		return dicas;
	}

	

	/**
	 * Only resultCode is checked, not requestCode. Codes 1 and -1 just show a toast. Code 3 passes
	 * result 3 on to this activity's caller and closes, which completes the save-then-exit path
	 * started by the exit dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1) {
			Toast.makeText(this, R.string.salvoSucesso, Toast.LENGTH_SHORT).show();
		}
		else if (resultCode == -1) {
			Toast.makeText(this, R.string.salvarSemSucesso, Toast.LENGTH_SHORT).show();
		}else if (resultCode == 3) {
			Intent it = getIntent();
			setResult(3, it);
			finish();
		}
	}
	
	/**
	 * Back behaves like the next-round button: result 1 with an empty Intent.
	 */
	@Override
	public void onBackPressed() {
		Intent itSortear = new Intent();
		setResult(1, itSortear);
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ganhou);

		Intent it = getIntent();

		String resultadoFinal = it.getStringExtra("resultadoFinal");

		Integer dicasUsadas = Integer.valueOf(it.getIntExtra("quantasCartas",0));

		Integer pontosLeitor = Integer.valueOf(0);
		Integer ptsAdivinhador = Integer.valueOf(0);
		
		// Stays -1 unless the card was guessed, so the logged round carries no guesser for a miss.
		int adivinhadorParaCartaSorteada = -1;
		
		// Points are counted in card units here and scaled by 10 later. On "acertou" the reader
		// earns cards used minus one and the guesser 11 minus cards used; for example, 3 cards
		// gives 2 and 8, added later as +20 and +80. On "errou" the reader takes 10 and the
		// guesser 0, and any other value leaves both at 0.
		if (resultadoFinal.equals("acertou")) {
			
			pontosLeitor = Integer.valueOf(it.getIntExtra("quantasCartas", 0));
			ptsAdivinhador = Integer.valueOf(10 - dicasUsadas);
			
			pontosLeitor = pontosLeitor-1;
			ptsAdivinhador = ptsAdivinhador+1;
			
			adivinhadorParaCartaSorteada = Constantes.ADIVINHADOR;
			
		} else if (resultadoFinal.equals("errou")) {

			ptsAdivinhador = 0;
			pontosLeitor = 10;

		}

		// A golden card doubles both before scaling, so the 3-card example becomes 4 and 16, that
		// is +40 and +160.
		if (Constantes.ehCartaDourada){
			pontosLeitor = pontosLeitor*2;
			ptsAdivinhador = ptsAdivinhador*2;
		}

		int adivinhador = Constantes.ADIVINHADOR;
		int leitor = Constantes.LEITOR;

		CartasSorteadas cartaSorteada = new CartasSorteadas(leitor, adivinhadorParaCartaSorteada, pontosLeitor,
				ptsAdivinhador, Constantes.cartaAtual);
		
		// Created on the first round, when the shared log is still null.
		if (Constantes.cartasSorteadasComLeitorAdivinhador == null){
			Constantes.cartasSorteadasComLeitorAdivinhador = new ArrayList<CartasSorteadas>();
		}
		
		Constantes.cartasSorteadasComLeitorAdivinhador.add(cartaSorteada);
		ArrayList<Jogador> jogadores = Constantes.jogadoresJogando;

		// ADIVINHADOR and LEITOR are 1-based positions in jogadoresJogando, hence the -1. The old
		// scores are kept for the explanation texts below.
		Jogador jogadorAdivinhador = jogadores.get(adivinhador-1);
		int pontuacaoAntigaAdivinhador = jogadorAdivinhador.getPontos();

		jogadorAdivinhador
				.setPontos(pontuacaoAntigaAdivinhador + (ptsAdivinhador*10));

		Jogador jogadorLeitor = jogadores.get(leitor-1);
		int pontuacaoAntigaLeitor = jogadorLeitor.getPontos();
		jogadorLeitor.setPontos(pontuacaoAntigaLeitor + (pontosLeitor*10));

		// Runs after this round's points are added and before any reset, so a match-winning score
		// is still recorded as a best score.
		salvarMaioresPontuacoes();

		JogadorComparator comparador = new JogadorComparator();
		List<Jogador> jogadoresAComparar = new ArrayList<Jogador>(Constantes.jogadoresJogando);
		// ordena a lista automaticamente chamando o compare

		Collections.sort(jogadoresAComparar, comparador);

		Typeface type = Typeface
				.createFromAsset(getAssets(), "carbon.ttf");

		// Receives the sorted copy; a non-empty result means the match is over.
		List<Jogador> jogadoresCampeoes = verificaFimDoJogo(jogadoresAComparar);

		Button proximaRodada = (Button) findViewById(R.id.proximaRodada);
		proximaRodada.setTypeface(type);

		// Index 0..13 into the 14-entry text arrays; it is only used when nobody has won the
		// match.
		int indiceTexto = (int) (Math.random() * 14);

		if (jogadoresCampeoes.size() != 0) {

			String parabens;

			// More than one champion means verificaFimDoJogo kept a tie, so the plural message is
			// used.
			if (jogadoresCampeoes.size() > 1) {
				parabens = getResources().getString(R.string.parabensDuplo) + "\n";
			} else {
				parabens = getResources().getString(R.string.parabens) + "\n";

			}
			int pontosCampeao = 0;

			int count = 1;
			// Champions are numbered from 1, and each gains one championship in ranking.
			// pontosCampeao ends as the last champion's points, which criarPontuacao uses to
			// choose whose stars to show.
			for (Jogador jog : jogadoresCampeoes) {

				pontosCampeao = jog.getPontos();
				parabens += "\n" + count + ". " + jog.getNome() + " "
						+ getResources().getString(R.string.pontos) + " " + jog.getPontos();

				count++;

				jog.setRanking(jog.getRanking() + 1);

			}

			TextView txtVitoria = (TextView) findViewById(R.id.explicacaoPontuacao);
			// The round explanations are not filled on this path, so they are hidden.
			txtVitoria.setVisibility(View.GONE);

			TextView explicacaoPontuacao = (TextView) findViewById(R.id.explicacaoPontuacaoPontos);
			explicacaoPontuacao.setVisibility(View.GONE);

			Toast toast = Toast.makeText(this, parabens, Toast.LENGTH_LONG);
			toast.show();

			// Must run before reiniciarPontos so the table and the star check see the final
			// scores.
			LinearLayout linearPontuacao = criarPontuacao(pontosCampeao);

			LinearLayout fimDoJogoRanking = (LinearLayout) findViewById(R.id.fimDoJogoRanking);

			fimDoJogoRanking.addView(linearPontuacao);

			TextView fulanoAcetou = (TextView) findViewById(R.id.fulanoAcetou);
			fulanoAcetou.setText(parabens);

			ImageView fulanoAcetouImg = (ImageView) findViewById(R.id.fulanoAcetouImg);
			// seta a imagem de troféu
			fulanoAcetouImg.setImageResource(R.drawable.trophyfifia);

			// Points are zeroed for every player while rankings and best scores are kept;
			// fimDoJogo records that the match ended.
			reiniciarPontos();
			Constantes.fimDoJogo = true;

		} else {

			String texto = "";

			Resources res = getResources();

			String text = "";
			String textPontos = "";

			// On a miss only textPontos is set, so text stays empty and the upper explanation is
			// blank; the joke always comes from the bad list.
			if (resultadoFinal.equals("errou")) {
				// ninguem acertou
                                if (!Constantes.ehCartaDourada){
                                    textPontos = String.format(res.getString(R.string.ninguemAcertou),
                                                            jogadorLeitor.getNome(), pontuacaoAntigaLeitor,
                                                            jogadorLeitor.getPontos());
                                }else {
                                    textPontos = String.format(res.getString(R.string.ninguemAcertouDourada),
                                                            jogadorLeitor.getNome(), pontuacaoAntigaLeitor,
                                                            jogadorLeitor.getPontos());
                                }
				texto = textoVitoriaRuim[indiceTexto];
			} else if (resultadoFinal.equals("acertou")) {
                // Both branches use the same alguemAcertouNew text with the already doubled
                // values. They differ only in the score summary string, and the normal branch
                // passes the numbers as strings.
                if (!Constantes.ehCartaDourada){
                    text = String.format(res.getString(R.string.alguemAcertouNew), (pontosLeitor*10),
                                            jogadorLeitor.getNome(),
                                            (ptsAdivinhador*10),
                                            jogadorAdivinhador.getNome());

                    textPontos = String.format(res.getString(R.string.alguemAcertouPontuacao),
                                            jogadorLeitor.getNome(), pontuacaoAntigaLeitor + "",
                                            jogadorLeitor.getPontos() + "",
                                            jogadorAdivinhador.getNome(), pontuacaoAntigaAdivinhador + "",
                                            jogadorAdivinhador.getPontos() + "");
                } else {
                    // foi carta dourada e valem o dobro
                    text = String.format(res.getString(R.string.alguemAcertouNew), (pontosLeitor*10),
                                            jogadorLeitor.getNome(),
                                            (ptsAdivinhador*10),
                                            jogadorAdivinhador.getNome());

                    textPontos = String.format(res.getString(R.string.alguemAcertouDouradaPontuacao),
                                            jogadorLeitor.getNome(), pontuacaoAntigaLeitor,
                                            jogadorLeitor.getPontos(),
                                            jogadorAdivinhador.getNome(), pontuacaoAntigaAdivinhador,
                                            jogadorAdivinhador.getPontos());
                }

				TextView fulanoAcetou = (TextView) findViewById(R.id.fulanoAcetou);
				String textoFulanoAcertou = String.format(res.getString(R.string.fulanoAcetou),
						jogadorAdivinhador.getNome());
				fulanoAcetou.setText(textoFulanoAcertou);

				ImageView fulanoAcetouImg = (ImageView) findViewById(R.id.fulanoAcetouImg);

				fulanoAcetouImg = Jogador.setImage(fulanoAcetouImg,
						jogadorAdivinhador.getCor());
				// A coin flip of 0 or 1 picks the bad or the good joke.
				int boaOuRuim = (int) (Math.random() * 2.0);
				if (boaOuRuim == 0) {
					texto = textoVitoriaRuim[indiceTexto];
				} else if (boaOuRuim == 1) {
					texto = textoVitoriaBoa[indiceTexto];
				}
			}

			// busca o identificador do drawable
			int resIDImage = getResources().getIdentifier(texto, "drawable",
					getPackageName());

			int resIDString = getResources().getIdentifier(texto, "string",
					getPackageName());

			TextView txtVitoria = (TextView) findViewById(R.id.explicacaoPontuacao);
			txtVitoria.setText(text);

			TextView explicacaoPontuacao = (TextView) findViewById(R.id.explicacaoPontuacaoPontos);
			explicacaoPontuacao.setText(textPontos);

			TextView txtZuacao = (TextView) findViewById(R.id.textoZuacao);

			// Formatted with the guesser's name, also after a miss.
			txtZuacao.setText(String.format(res.getString(resIDString),
					jogadorAdivinhador.getNome()));

			// adiciona na img
			ImageView imgZuacao = (ImageView) findViewById(R.id.imagemZuacao);
			imgZuacao.setImageResource(resIDImage);
		}
	
		Button verTodasDicas = (Button) findViewById(R.id.verDicaCompleta);
		verTodasDicas.setTypeface(type);
		
		// Lists every hint of the current card in a dialog; tapping an item does nothing and OK
		// cancels it.
		verTodasDicas.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Ganhou.this);
				
				Dicas sorteioDicas = Constantes.getDicasPais();	
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Ganhou.this, android.R.layout.simple_list_item_1,
						sorteioDicas.getDicas(Constantes.cartaAtual));
				
				builder.setAdapter(adapter,
                        new DialogInterface.OnClickListener() {
                                   public void onClick(DialogInterface dialog, int id) {
                                       // item selecionado: nada a fazer
                                   }
                               }).setPositiveButton(getResources().getString(R.string.ok),
                                               new DialogInterface.OnClickListener() {
                                                   public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                   }
                                               });
               AlertDialog alert = builder.create();
               alert.show();
				
			}
			
		});
		
		proximaRodada.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// Both branches return result 1 with an empty Intent, so this activity's result is
				// the same either way; only Constantes.fimDoJogo differs.
				if (Constantes.fimDoJogo){
					Intent itGanhou = new Intent();
					setResult(1, itGanhou);
					finish();
					
				}
				else {
				
				Intent itGanhou = new Intent();
				setResult(1, itGanhou);
				finish();
				}
			}

		});

		Button btnSalvarJogo = (Button) findViewById(R.id.salvarJogo);
		btnSalvarJogo.setTypeface(type);
		
		btnSalvarJogo.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				// Opens CarregarJogo with veioDoInicio false under request code 1; the outcome is
				// shown as a toast in onActivityResult.
				Intent it = new Intent(Ganhou.this, CarregarJogo.class);
				it.putExtra("veioDoInicio", false);
				startActivityForResult(it, 1);
			}
		});
		
		Button btnSair = (Button) findViewById(R.id.sairJogo);
		btnSair.setTypeface(type);
		
		btnSair.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				// Exiting asks twice. First it confirms leaving, in a dialog that back or an
				// outside tap cannot dismiss because of setCancelable(false). Then it asks whether
				// to save: yes opens CarregarJogo with vaiSair under request code 3 and relies on
				// result 3 in onActivityResult, and no finishes at once with result 3.
				android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
						Ganhou.this);

				builder.setTitle(getResources().getString(R.string.sair));
				builder.setIcon(getResources().getDrawable(R.drawable.alerts_and_states_warning));
				builder.setMessage(
						getResources().getString(R.string.certezaSairSemMsgSalvar))
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.sim),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										
										AlertDialog.Builder builder = new AlertDialog.Builder(Ganhou.this);
										builder.setTitle(getResources().getString(R.string.salvar));
										builder.setIcon(getResources().getDrawable(R.drawable.content_save));
										builder.setMessage(
												getResources().getString(R.string.gravarAntesSair))
												.setPositiveButton(
														getResources().getString(R.string.sim),
														new DialogInterface.OnClickListener() {

															public void onClick(DialogInterface dialog,
																	int id) {

																Intent it = new Intent(
																		Ganhou.this,
																		CarregarJogo.class);
																it.putExtra("veioDoInicio", false);
																it.putExtra("vaiSair", true);
																startActivityForResult(it, 3);
															}
														})
												.setNegativeButton(
														getResources().getString(R.string.nao),
														new DialogInterface.OnClickListener() {

															public void onClick(DialogInterface dialog,
																	int id) {
																Intent itGanhou = new Intent();
																setResult(3, itGanhou);
																finish();
															}
														});
										
										AlertDialog alert = builder.create();
										alert.show();
										
									}
								})
						.setNegativeButton(getResources().getString(R.string.nao),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});

				AlertDialog alert = builder.create();
				alert.show();

			}
		});
		
		Button upgradeganhou = (Button) findViewById(R.id.upgradeganhou);
		upgradeganhou.setTypeface(type);
		
		upgradeganhou.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				// Opens the address from a string resource with ACTION_VIEW. If no app can handle
				// it, ActivityNotFoundException is caught and a toast is shown.
				Uri uri = Uri.parse(getResources().getString(R.string.enderecojogocompleto));
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(Ganhou.this, R.string.couldnt_launch_market, Toast.LENGTH_LONG).show();
				}
			}
		});
		
		upgradeganhou.setVisibility(View.VISIBLE);
		
		Button rateJogoCompleto = (Button) findViewById(R.id.rateJogoCompleto);
		rateJogoCompleto.setTypeface(type);
		
		rateJogoCompleto.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Set before the launch attempt, so it stays true even when the launch fails.
				Constantes.CLICLOU_RATE = true;	
				
				String endereco = getResources().getString(R.string.enderecoJogoGratis);
				Uri uri = Uri.parse(endereco);
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(Ganhou.this, R.string.couldnt_launch_market, Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, AJUDA, 0, getResources().getString(R.string.ajuda)).setIcon(R.drawable.ajuda);
		menu.add(0, SAIR, 0, getResources().getString(R.string.sair)).setIcon(R.drawable.sair);

		return true;
	}

	protected void onDestroy() {
		// Closes the helper only when one was set.
		if (helper != null) {
			helper.close();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case AJUDA:
			Intent it = new Intent(Ganhou.this, Instrucoes.class);
			startActivity(it);
			return true;
		case SAIR:
			
			// Reuses the exit button through performClick, so the menu and the button run the same
			// dialogs.
			Button btnSair = (Button) findViewById(R.id.sairJogo);			
			btnSair.performClick();
			
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Zeroes points only; ranking and best score are left as they are.
	 */
	private void reiniciarPontos() {

		for (Jogador jogador : Constantes.jogadoresJogando) {
			jogador.setPontos(0);
		}
	}

	/**
	 * Keeps each player's best score, raising it only when the current points are higher.
	 */
	private void salvarMaioresPontuacoes() {

		for (Jogador jogador : Constantes.jogadoresJogando) {

			if (jogador.getPontos() > jogador.getMaiorPontuacao()) {
				jogador.setMaiorPontuacao(jogador.getPontos());
			}
		}
	}

	/**
	 * Collects the players at or above Constantes.PONTOS_VENCEDOR. With more than one, they are
	 * sorted with JogadorComparator, and the entry at index 1 is dropped when the first has
	 * strictly more points. Two champions with equal points are both kept, which gives a shared
	 * win.
	 */
	private List<Jogador> verificaFimDoJogo(List<Jogador> jogadoresAComparar) {

		List<Jogador> jogadoresCampeoes = new ArrayList<Jogador>();

		for (Jogador jog : jogadoresAComparar) {
			if (jog.getPontos() >= Constantes.PONTOS_VENCEDOR) {
				jogadoresCampeoes.add(jog);
			}
		}

		if (jogadoresCampeoes.size() > 1) {
			JogadorComparator comparador = new JogadorComparator();
			Collections.sort(jogadoresCampeoes, comparador);

			Jogador j1 = jogadoresCampeoes.get(0);
			Jogador j2 = jogadoresCampeoes.get(1);

			if (j1.getPontos() > j2.getPontos()) {
				jogadoresCampeoes.remove(1);
			}
		}
		return jogadoresCampeoes;
	}
}
