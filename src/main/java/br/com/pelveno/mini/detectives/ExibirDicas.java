/*
 * Runs the screen for a single card in a guessing game: it lists the card's hints, takes typed
 * guesses, scores the result and offers help tools (hangman view, scrambled letters, autocomplete,
 * sharing hints, statistics). onCreate reads nivel, mundo and numeroCarta from the launching
 * Intent, resolves the card id through Constantes.cartasIndividual, and restores the card's
 * CartaIndividual from Constantes.mapCartasIndividual or creates a new one. Guesses go through
 * comparaString, which normalizes both sides with removeAccents and measures Levenshtein distance
 * against element 10 of the card array. When a card is won or lost, its state goes back into the
 * shared map, the activity relaunches itself for the same card so onCreate redraws it as resolved,
 * and the game is saved through DatabaseHelper. The help count, hit streak, golden flag and
 * autocomplete mode are static fields of Constantes, shared by every instance of this screen.
 */
package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.detectives.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Activity for one card; almost all wiring happens in onCreate, and the card's progress is carried
 * between launches through Constantes.mapCartasIndividual rather than through saved instance
 * state.
 */
public class ExibirDicas extends Activity {

	/**
	 * State of the card on screen (hints used, result, golden flag). It is taken from or created
	 * for Constantes.mapCartasIndividual in onCreate, handed to the list adapter, and put back
	 * into the map on back press, on a win, on a final miss and on giving up.
	 */
	private CartaIndividual cartaIndividual;
	private ListView listaDicas;	

	/**
	 * Item ids for the options menu, also used as switch labels in onOptionsItemSelected; they
	 * only need to be distinct within the menu.
	 */
	private final int ESTATISTICA = 0;
	private final int DOS_AMIGOS = 1;
	private final int FORCA = 2;
	private final int EMBARALHADO = 3;
	private final int AUTOCOMPLETAR = 5;
	/**
	 * Raw strings from the launching Intent; they are returned to the caller on back press and
	 * forwarded unchanged when the activity relaunches itself. mundo is parsed with
	 * Integer.valueOf after a result, so a non-numeric value throws there.
	 */
	private String nivel;
	private String mundo;
	/**
	 * Created only when a result is saved and closed in onDestroy; stays null when the user leaves
	 * without resolving the card.
	 */
	private DatabaseHelper helper;

	/**
	 * Shared by the help panel tiles and the menu items for the hangman and scramble helps. Each
	 * use costs one help from Constantes.NUMERO_DE_AJUDAS; at zero only a toast is shown and
	 * nothing is spent. The dialog shows an explanation followed by element 10 of the card array,
	 * transformed by ajudaForcaEmbaralharLetras.
	 */
	private void ajudaEmbaralharEForca(final String[] carta, boolean isForca) {
		if (Constantes.NUMERO_DE_AJUDAS == 0) {
			Toast.makeText(this,
					getResources().getString(R.string.naopossuimaisajudas),
					Toast.LENGTH_LONG).show();
		} else {
			// The count is lowered before the dialog opens and the on-screen counter is refreshed
			// at once, so closing the dialog never gives the help back.
			Constantes.NUMERO_DE_AJUDAS--;
			TextView txtNumeroAjudas = (TextView) findViewById(R.id.numerodeajudas);
			txtNumeroAjudas.setText(String.format(
					getResources().getString(R.string.ajudas),
					"" + Constantes.NUMERO_DE_AJUDAS));

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			LinearLayout linear = new LinearLayout(this);
			linear.setOrientation(android.widget.LinearLayout.VERTICAL);
			linear.setPadding(6, 6, 6, 6);
			linear.setBackgroundColor(Color.WHITE);

			TextView txtoExplicacaoLeitor = new TextView(this);
			txtoExplicacaoLeitor.setTextAppearance(this, R.style.ButtonText);
			txtoExplicacaoLeitor.setTextColor(Color.WHITE);
			txtoExplicacaoLeitor.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.quadrinho));
			txtoExplicacaoLeitor.setGravity(Gravity.CENTER);

			TextView txtoCarta = new TextView(this);

			// Both branches pass the same answer; only the explanation text differs, and isForca
			// selects which transformation ajudaForcaEmbaralharLetras applies.
			if (isForca) {
				txtoExplicacaoLeitor.setText(getResources().getString(
						R.string.ajudaForca));
				txtoCarta.setText("\n"
						+ ajudaForcaEmbaralharLetras(carta[10], isForca));
			} else {
				txtoExplicacaoLeitor.setText(getResources().getString(
						R.string.ajudaEmbaralhada));
				txtoCarta.setText("\n"
						+ ajudaForcaEmbaralharLetras(carta[10], isForca));
			}
			txtoCarta.setTextAppearance(this, R.style.ButtonText);
			txtoCarta.setGravity(Gravity.CENTER);

			linear.addView(txtoExplicacaoLeitor);

			linear.addView(txtoCarta);

			// The only button just dismisses; the help was already charged above.
			builder.setView(linear)
					.setNegativeButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			AlertDialog alert = builder.create();

			alert.show();
		}
	}

	/**
	 * Builds the hint text from the answer, upper-cased first. Hangman mode walks the whole
	 * string: whitespace becomes a line break, characters at odd positions become " _ ", even
	 * positions are shown. Positions count across the whole answer, spaces included, so in "ANA
	 * MARIA" the second word starts at position 4 and the result is "A _ A" then "M _ R _ A".
	 * Scramble mode keeps the word order but shuffles the letters of each word separately, puts a
	 * space after every letter and a line break after every word, so "ANA" may become "N A A ".
	 */
	private String ajudaForcaEmbaralharLetras(String resposta, boolean isForca) {
		String devolucao = "";

		resposta = resposta.toUpperCase();
		if (isForca) {
			// espaços viram quebra de linha; letras em posição ímpar ficam ocultas
			for (int i = 0; i < resposta.length(); i++) {
				// trim() strips every character up to U+0020, so any such whitespace or control
				// character counts as a word separator here.
				if ("".equals(String.valueOf(resposta.charAt(i)).trim())) {
					devolucao += "\n";
				} else if (i % 2 == 1) {
					devolucao += " _ ";
				} else {
					devolucao += resposta.charAt(i);
				}
			}
		} else {
			// Splitting on a single space means two consecutive spaces yield an empty word, which
			// adds only a line break to the output.
			String[] respostas = resposta.split(" ");

			for (String c : respostas) {
				char caracteres[] = c.toCharArray(); 
				// Collections.shuffle works on a List, so the char array is boxed into a list,
				// shuffled and copied back position by position.
				List<Character> ocharaters = new ArrayList<Character>(caracteres.length); 
				for (char cTemp: caracteres) 
					ocharaters.add(cTemp); 
				Collections.shuffle(ocharaters);
				for (int i = 0; i < caracteres.length; i++) {
					caracteres[i] = ocharaters.get(i);
				}
				String strEmbaralhada = new String(caracteres);
				StringBuffer respostaEmb = new StringBuffer();

				for (char c1 : strEmbaralhada.toCharArray()) {
					respostaEmb.append(c1).append(' ');
				}
				devolucao += (respostaEmb + "\n");
			}
		}

		return devolucao;
	}
	

	/**
	 * Returns true only for an exact match after normalization; either side null returns false
	 * with no message. Both strings pass through removeAccents (accents, spaces, hyphens, dots and
	 * apostrophes removed), then trim and lower-case. A wrong guess also shows a toast chosen by
	 * edit distance: "pelo" against "pele" is distance 1 and gets the almost-one message. Distance
	 * 3 gets its own message only when the normalized guess is longer than 5 characters; otherwise
	 * it falls to the plain wrong-answer toast.
	 */
	private boolean comparaString(String chute, String resposta) {

		if (chute != null && resposta != null) {
			chute = removeAccents(chute).trim().toLowerCase();

			resposta = removeAccents(resposta).trim().toLowerCase();

			int distancia = StringUtils.getLevenshteinDistance(chute, resposta);

			if (distancia == 1) {
				Toast.makeText(this,
						getResources().getString(R.string.quaseAcertouUma),
						Toast.LENGTH_SHORT).show();
			} else if (distancia == 2) {
				Toast.makeText(this,
						getResources().getString(R.string.quaseAcertouDuas),
						Toast.LENGTH_SHORT).show();
			} else if (distancia == 3 && chute.length() > 5) {
				Toast.makeText(this,
						getResources().getString(R.string.quaseAcertouTres),
						Toast.LENGTH_SHORT).show();
			} else if (distancia != 0) {
				Toast.makeText(this,
						getResources().getString(R.string.respostaErrada),
						Toast.LENGTH_SHORT).show();
			}

			// An exact match shows no toast here; the caller shows the score image instead.
			return (distancia == 0);

		}

		return false;

	}
	

	/**
	 * Maps a 0..10 score to three drawable ids, with lit stars placed at the end of the array: 0
	 * gives none, 1 to 4 one, 5 to 8 two, anything else three. The caller puts element 2 on the
	 * first star view, so stars fill from the first one; a score of 6 gives {gray, star, star} and
	 * lights stars one and two.
	 */
	private int[] getEstrelas(int pontos) {
		int[] estrelas;

		if (pontos == 0) {
			// nenhuma estrela
			estrelas = new int[] { R.drawable.star_gray, R.drawable.star_gray,
					R.drawable.star_gray };
		} else if (pontos > 0 && pontos < 5) {
			// uma estrela
			estrelas = new int[] { R.drawable.star_gray, R.drawable.star_gray,
					R.drawable.star };
		} else if (pontos >= 5 && pontos < 9) {
			// duas estrelas
			estrelas = new int[] { R.drawable.star_gray, R.drawable.star,
					R.drawable.star };
		} else {
			// três estrelas
			estrelas = new int[] { R.drawable.star, R.drawable.star,
					R.drawable.star };
		}
		return estrelas;
	}

	public String getMundo() {
		return mundo;
	}

	public String getNivel() {
		return nivel;
	}

	/**
	 * Does not call super; it sets result code 1 with nivel and mundo so the caller can reopen the
	 * same level, and saves the card into the shared map so the hints already opened are kept the
	 * next time this card is shown.
	 */
	@Override
	public void onBackPressed() {
		Intent itTodasCartasNivel = new Intent();
		itTodasCartasNivel.putExtra("nivel", getNivel());
		itTodasCartasNivel.putExtra("mundo", getMundo());
		setResult(1, itTodasCartasNivel);
		Constantes.mapCartasIndividual.put(cartaIndividual.getId(),
				cartaIndividual);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must be set before any findViewById call, and the card has to
		// be resolved before the adapters and listeners that capture it are built.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exibir_dicas);

		Intent it = getIntent();
		setNivel(it.getStringExtra("nivel"));
		setMundo(it.getStringExtra("mundo"));

		int idCarta;
		// numeroCarta is a position in Constantes.cartasIndividual and must be numeric; this parse
		// is outside the try below, so a bad value throws instead of closing the screen.
		int numeroCarta = Integer.valueOf(it.getStringExtra("numeroCarta"))
				.intValue();
		// Any failure to look up the card id, such as a position past the end of the list, closes
		// the screen without drawing anything.
		try {
			idCarta = Constantes.cartasIndividual.get(numeroCarta).intValue();
		} catch (Exception e) {
			finish();
			return;
		}

		final Dicas dicas = Constantes.getDicasPais();

		// The card array must have at least 12 entries: element 10 is compared as the answer and
		// element 11 is shown in the mystery and share texts.
		String[] carta = dicas.getDicas(idCarta);
		cartaIndividual = Constantes.mapCartasIndividual.get(idCarta);
		// A missing map entry means the card has not been opened before, so a new CartaIndividual
		// is made and it may be golden.
		if (cartaIndividual == null) {
			boolean ehDourada = false;
			// A new card is golden when the hit streak is a non-zero multiple of 3 and the
			// previous new card was not golden. With a streak of 3 the next new card is golden and
			// sets ULTIMA_FOI_DOURADA; opening another new card before guessing, still at streak
			// 3, gives a normal card. A win clears the flag, so a streak of 6 can produce the next
			// golden card.
			int chanceDourada = Constantes.ACERTOS_EM_SEQUENCIA % 3;

			if (chanceDourada == 0 && Constantes.ACERTOS_EM_SEQUENCIA != 0
					&& !Constantes.ULTIMA_FOI_DOURADA) {
				Constantes.ULTIMA_FOI_DOURADA = true;
				ehDourada = true;

				// Builds the golden-card notice by hand: a horizontal row with an icon and a
				// heading, and the explanation text below it.
				LinearLayout linear = new LinearLayout(this);
				linear.setOrientation(android.widget.LinearLayout.VERTICAL);

				linear.setPadding(6, 6, 6, 6);
				linear.setBackgroundColor(Color.WHITE);

				LinearLayout linearHorizontal = new LinearLayout(this);
				linearHorizontal.setOrientation(android.widget.LinearLayout.HORIZONTAL);
				linearHorizontal.setGravity(Gravity.CENTER);

				ImageView personagem = new ImageView(this);
				personagem.setImageResource(R.drawable.action_about);

				TextView txtoExplicacaoLeitor = new TextView(this);
				txtoExplicacaoLeitor.setText(R.string.dourada);
				txtoExplicacaoLeitor.setTextAppearance(this,
						R.style.ButtonText);
				txtoExplicacaoLeitor.setTextColor(Color.BLACK);
				linearHorizontal.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.quadrinho1));

				txtoExplicacaoLeitor.setGravity(Gravity.CENTER);

				TextView txtoCarta = new TextView(this);
				txtoCarta.setText(R.string.explicacaoCartaDouradaIndividual);
				txtoCarta.setTextAppearance(this, R.style.ButtonText);

				linearHorizontal.addView(personagem);
				linearHorizontal.addView(txtoExplicacaoLeitor);

				linear.addView(linearHorizontal);
				linear.addView(txtoCarta);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setView(linear)
						.setPositiveButton(getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});

				AlertDialog alert = builder.create();
				alert.show();

			}

			// Every new card starts with an empty hint list and no result.
			cartaIndividual = new CartaIndividual(new ArrayList<String>(),
					idCarta, ehDourada, SituacaoCarta.SEM_RESUTADO);

		} else if (SituacaoCarta.SEM_RESUTADO.equals(cartaIndividual
				.getSituacaoCarta())
				&& cartaIndividual.getDicas() != null
				&& cartaIndividual.getDicas().size() > 0) {
			LinearLayout layoutInvisibleExibirCarta1 = (LinearLayout) findViewById(R.id.layoutInvisibleExibirCarta1);
			layoutInvisibleExibirCarta1.setVisibility(View.VISIBLE);
			LinearLayout layoutInvisibleExibirCarta2 = (LinearLayout) findViewById(R.id.layoutInvisibleExibirCarta2);
			layoutInvisibleExibirCarta2.setVisibility(View.VISIBLE);
			LinearLayout linerAjudas = (LinearLayout) findViewById(R.id.layoutAjudas);
			linerAjudas.setVisibility(View.VISIBLE);
		}

		// Shows the shared help count, which can change on any card, so it is refreshed on every
		// creation.
		TextView txtNumeroAjudas = (TextView) findViewById(R.id.numerodeajudas);
		txtNumeroAjudas.setText(String.format(
				getResources().getString(R.string.ajudas),
				"" + Constantes.NUMERO_DE_AJUDAS));

		TextView txtDica = (TextView) findViewById(R.id.textoEmCimaListaIndividual);

		// Golden cards get a gold header background (RGB 255, 215, 0) with black text.
		if (cartaIndividual.isEhDourada()) {
			txtDica.setBackgroundColor(Color.rgb(255, 215, 0));
			txtDica.setTextColor(Color.BLACK);
		}

		txtDica.setText("\n" + getResources().getString(R.string.dicas));

		// Suggestions for the autocomplete field come from the array returned by getRESPOSTAS.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, dicas.getRESPOSTAS());

		// Two input fields exist and only one is visible at a time, chosen by
		// Constantes.ChechBoxMarcado; both the guess button and the autocomplete toggle read the
		// flag to know which field holds the text.
		final AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.chutePalpiteAutoComplete);
		autoCompleteTextView.setTextColor(Color.BLACK);
		autoCompleteTextView.setAdapter(adapter);

		final EditText textoSemAjuda = (EditText) findViewById(R.id.chutePalpiteEdit);

		Typeface type = Typeface
				.createFromAsset(getAssets(), "carbon.ttf");

		// Shown only after the card is resolved; it just closes the screen.
		Button verContinuarAposAcertar = (Button) findViewById(R.id.verContinuarAposAcertar);
		verContinuarAposAcertar.setTypeface(type);
		verContinuarAposAcertar
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		// Opens a list of every entry in the card array; tapping an entry does nothing, only the
		// OK button closes the list.
		Button verTodasDicasIndicidual = (Button) findViewById(R.id.verTodasDicasIndicidual);
		verTodasDicasIndicidual.setTypeface(type);
		verTodasDicasIndicidual.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ExibirDicas.this);

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						ExibirDicas.this,
						android.R.layout.simple_list_item_1, carta);

				builder.setAdapter(adapter,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						}).setPositiveButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				AlertDialog alert = builder.create();

				alert.show();

			}
		});

		// Opens the help panel: a row of paid helps (autocomplete, hangman, scramble) under the
		// help count, and a row of free ones (friends, statistics). The tiles are built and shown
		// first, and their click listeners are attached afterwards because each one needs the
		// created dialog to close it.
		final LinearLayout linerAjudas = (LinearLayout) findViewById(R.id.layoutAjudas);
		linerAjudas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ExibirDicas.this);

				LinearLayout linear = new LinearLayout(ExibirDicas.this);
				linear.setOrientation(android.widget.LinearLayout.VERTICAL);
				linear.setBackgroundColor(Color.WHITE);

				TextView txtoAjudasPagas = new TextView(ExibirDicas.this);
				txtoAjudasPagas
						.setTextAppearance(ExibirDicas.this, R.style.ButtonText);
				txtoAjudasPagas.setTextColor(Color.WHITE);
				txtoAjudasPagas.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.quadrinho));
				// The panel heading shows the current help count, so the user sees the cost before
				// choosing a paid help.
				txtoAjudasPagas
						.setText(String.format(
								getResources().getString(
										R.string.ajudasquecustam),
								"" + Constantes.NUMERO_DE_AJUDAS));

				txtoAjudasPagas.setGravity(Gravity.CENTER);

				TextView txtoAjudasLivres = new TextView(ExibirDicas.this);
				txtoAjudasLivres
						.setTextAppearance(ExibirDicas.this, R.style.ButtonText);
				txtoAjudasLivres.setTextColor(Color.WHITE);
				txtoAjudasLivres.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.quadrinho));
				txtoAjudasLivres.setText(getResources().getString(
						R.string.ajudaslivres));

				txtoAjudasLivres.setGravity(Gravity.CENTER);

				LinearLayout linearAjudaCompletar = new LinearLayout(ExibirDicas.this);
				linearAjudaCompletar.setOrientation(android.widget.LinearLayout.VERTICAL);
				TextView txtoAjudaAuto = new TextView(ExibirDicas.this);
				txtoAjudaAuto.setGravity(Gravity.CENTER);

				ImageView imagemAuto = new ImageView(ExibirDicas.this);
				// The autocomplete tile shows its current state, on or off, with the matching
				// icon.
				if (Constantes.ChechBoxMarcado) {
					txtoAjudaAuto.setText(getResources().getString(
							R.string.btnAutocompletarLigado));
					imagemAuto.setImageDrawable(getResources().getDrawable(
							R.drawable.acertou_48));
				} else {
					txtoAjudaAuto.setText(getResources().getString(
							R.string.btnAutocompletarDesligado));
					imagemAuto.setImageDrawable(getResources().getDrawable(
							R.drawable.turnoff));
				}

				linearAjudaCompletar.addView(imagemAuto);
				linearAjudaCompletar.addView(txtoAjudaAuto);

				LinearLayout linearAjudaForca = new LinearLayout(ExibirDicas.this);
				linearAjudaForca.setOrientation(android.widget.LinearLayout.VERTICAL);
				TextView txtoAjudasForca = new TextView(ExibirDicas.this);
				txtoAjudasForca.setText(getResources().getString(
						R.string.forca));
				txtoAjudasForca.setGravity(Gravity.CENTER);

				ImageView imagemForca = new ImageView(ExibirDicas.this);
				imagemForca.setImageDrawable(getResources().getDrawable(
						R.drawable.forca));

				linearAjudaForca.addView(imagemForca);
				linearAjudaForca.addView(txtoAjudasForca);
				linearAjudaForca.setPadding(15, 0, 15, 0);

				LinearLayout linearAjudaEmbaralhar = new LinearLayout(ExibirDicas.this);
				linearAjudaEmbaralhar.setOrientation(android.widget.LinearLayout.VERTICAL);

				TextView txtoAjudasEmbaralhar = new TextView(ExibirDicas.this);
				txtoAjudasEmbaralhar.setText(getResources().getString(
						R.string.embaralhada));
				txtoAjudasEmbaralhar.setGravity(Gravity.CENTER);

				ImageView imagemEmbaralhar = new ImageView(ExibirDicas.this);
				imagemEmbaralhar.setImageDrawable(getResources().getDrawable(
						R.drawable.puzzle));

				linearAjudaEmbaralhar.addView(imagemEmbaralhar);
				linearAjudaEmbaralhar.addView(txtoAjudasEmbaralhar);

				LinearLayout linearEstatistica = new LinearLayout(ExibirDicas.this);
				linearEstatistica.setOrientation(android.widget.LinearLayout.VERTICAL);
				TextView txtoAjudasEstatistica = new TextView(ExibirDicas.this);
				txtoAjudasEstatistica.setText(getResources().getString(
						R.string.estatistica));
				txtoAjudasEstatistica.setGravity(Gravity.CENTER);

				ImageView imagemEstatistica = new ImageView(ExibirDicas.this);
				imagemEstatistica.setImageDrawable(getResources().getDrawable(
						R.drawable.percent));

				linearEstatistica.addView(imagemEstatistica);
				linearEstatistica.addView(txtoAjudasEstatistica);

				LinearLayout linearAjudaAmigos = new LinearLayout(ExibirDicas.this);
				linearAjudaAmigos.setOrientation(android.widget.LinearLayout.VERTICAL);
				TextView txtoAjudasAmigos = new TextView(ExibirDicas.this);
				txtoAjudasAmigos.setText(getResources().getString(
						R.string.amigos));
				txtoAjudasAmigos.setGravity(Gravity.CENTER);

				ImageView imagemAmigos = new ImageView(ExibirDicas.this);
				imagemAmigos.setImageDrawable(getResources().getDrawable(
						R.drawable.grupo));

				linearAjudaAmigos.addView(imagemAmigos);
				linearAjudaAmigos.addView(txtoAjudasAmigos);

				linear.addView(txtoAjudasPagas);

				LinearLayout linearPagas = new LinearLayout(ExibirDicas.this);
				linearPagas.setOrientation(android.widget.LinearLayout.HORIZONTAL);
				linearPagas.setGravity(Gravity.CENTER);
				linearPagas.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));

				linearPagas.addView(linearAjudaCompletar);
				linearPagas.addView(linearAjudaForca);
				linearPagas.addView(linearAjudaEmbaralhar);

				linear.addView(linearPagas);

				linear.addView(txtoAjudasLivres);

				LinearLayout linearFree = new LinearLayout(ExibirDicas.this);
				linearFree.setOrientation(android.widget.LinearLayout.HORIZONTAL);
				linearFree.setGravity(Gravity.CENTER);
				linearFree.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));

				linearFree.addView(linearAjudaAmigos);
				linearFree.addView(linearEstatistica);

				linear.addView(linearFree);

				builder.setView(linear)
						.setNegativeButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});

				final AlertDialog alert = builder.create();
				alert.show();

				// Statistics is free; it hands over to Constantes.calcularEstatistica and closes
				// the panel.
				linearEstatistica.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Constantes.calcularEstatistica(ExibirDicas.this);
						alert.cancel();
					}
				});

				final String assunto = getResources().getString(
						R.string.estouJogandoUmJogo);
				// Shares a text naming the card's mystery (element 11) plus up to three of the
				// hints already opened, in random order. With four hints the message gets three of
				// them, separated by commas and closed by a period; with two hints the loop ends
				// after appending ", " to the last one, and with none the hint part is empty.
				linearAjudaAmigos.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent share = new Intent(android.content.Intent.ACTION_SEND);
						share.setType("text/plain");
						share.putExtra(Intent.EXTRA_SUBJECT, assunto);

						// envia no máximo três dicas usadas, em ordem aleatória
						List<String> dicasUsadas = new ArrayList<String>(
								cartaIndividual.getDicas());
						Collections.shuffle(dicasUsadas);

						int count = 0;
						StringBuffer msgAosAmigos = new StringBuffer();
						for (String dica : dicasUsadas) {
							msgAosAmigos.append(dica);
							if (count >= 2) {
								msgAosAmigos.append(".");
								break;
							} else {
								msgAosAmigos.append(", ");
								count++;
							}
						}

						// The card array is fetched again by the card's id rather than taken from
						// the enclosing onCreate.
						String[] carta = dicas.getDicas(cartaIndividual
								.getId());

						share.putExtra(
								Intent.EXTRA_TEXT,
								String.format(
										getResources().getString(
												R.string.ajudasdosamigos),
										carta[11], msgAosAmigos));
						startActivity(Intent.createChooser(share, getResources()
								.getString(R.string.shareVia)));
					}
				});

				// Turning autocomplete on costs one help and copies the typed text into the
				// autocomplete field so nothing typed is lost; turning it off is free and copies
				// the text back. The views are looked up again by id instead of using the fields
				// captured in onCreate.
				linearAjudaCompletar
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								EditText textoSemAjuda = (EditText) findViewById(R.id.chutePalpiteEdit);
								AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.chutePalpiteAutoComplete);

								if (!Constantes.ChechBoxMarcado) {

									// With no helps left, the panel closes and the mode stays off.
									if (Constantes.NUMERO_DE_AJUDAS == 0) {
										Toast.makeText(
												ExibirDicas.this,
												getResources()
														.getString(
																R.string.naopossuimaisajudas),
												Toast.LENGTH_LONG).show();
										alert.cancel();
										return;
									}

									Constantes.ChechBoxMarcado = true;
									textoSemAjuda.setVisibility(View.GONE);
									autoCompleteTextView
											.setVisibility(View.VISIBLE);
									autoCompleteTextView
											.setText(textoSemAjuda.getText());

									// The first time the mode is turned on, the help is charged
									// only when OK is pressed on the explanation; the dialog is
									// not cancelable, so OK is the only way to close it. Later
									// activations are charged at once.
									if (!Constantes.exibiuMsgExplicacaoAutoComplete) {

										Constantes.exibiuMsgExplicacaoAutoComplete = true;

										AlertDialog.Builder builder = new AlertDialog.Builder(
												ExibirDicas.this);

										builder.setTitle(getResources().getString(
												R.string.helpCheckBoxAutoComplete));
										builder.setIcon(getResources().getDrawable(
												R.drawable.action_about));

										builder.setMessage(
												getResources()
														.getString(
																R.string.explicacaoAutoComplete))
												.setCancelable(false)
												.setPositiveButton(
														getResources().getString(
																R.string.ok),

														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																Constantes.NUMERO_DE_AJUDAS--;
																TextView txtNumeroAjudas = (TextView) findViewById(R.id.numerodeajudas);
																txtNumeroAjudas.setText(String
																		.format(getResources()
																				.getString(
																						R.string.ajudas),
																				""
																						+ Constantes.NUMERO_DE_AJUDAS));
																dialog.cancel();
															}
														});

										AlertDialog alert = builder.create();

										alert.show();
									} else {

										Constantes.NUMERO_DE_AJUDAS--;
										TextView txtNumeroAjudas = (TextView) findViewById(R.id.numerodeajudas);
										txtNumeroAjudas
												.setText(String.format(
														getResources().getString(
																R.string.ajudas),
														""
																+ Constantes.NUMERO_DE_AJUDAS));

										Toast.makeText(
												ExibirDicas.this,
												getResources()
														.getString(
																R.string.btnAutocompletarLigado),
												Toast.LENGTH_SHORT).show();
									}

								} else {
									Constantes.ChechBoxMarcado = false;
									textoSemAjuda.setVisibility(View.VISIBLE);
									autoCompleteTextView.setVisibility(View.GONE);
									textoSemAjuda.setText(autoCompleteTextView
											.getText());

									Toast.makeText(
											ExibirDicas.this,
											getResources()
													.getString(
															R.string.btnAutocompletarDesligado),
											Toast.LENGTH_SHORT).show();
								}
								alert.cancel();
							}
						});

				// The help count is checked inside ajudaEmbaralharEForca, so the panel closes
				// whether or not the help was granted.
				linearAjudaForca.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ajudaEmbaralharEForca(carta, true);
						alert.cancel();
					}
				});

				linearAjudaEmbaralhar
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								ajudaEmbaralharEForca(carta, false);
								alert.cancel();
							}
						});

			}
		});

		// Handles a guess. A correct guess, or a wrong one once more than 9 hints are open,
		// resolves the card; any other wrong guess only shakes the input and hides the keyboard,
		// leaving the card open.
		Button botaoChute = (Button) findViewById(R.id.confereChutePalpite);
		botaoChute.setTypeface(type);
		botaoChute.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String textoChute;

				// Reads from whichever field the autocomplete flag makes visible; a null Editable
				// is treated as an empty guess.
				if (Constantes.ChechBoxMarcado) {
					if (autoCompleteTextView.getText() != null) {
						textoChute = autoCompleteTextView.getText().toString();
					} else {
						textoChute = "";
					}
				} else if (textoSemAjuda.getText() != null) {
					textoChute = textoSemAjuda.getText().toString();
				} else {
					textoChute = "";
				}

				boolean acertouOuErrou = false;
				// Element 10 of the card array is the expected answer.
				if (comparaString(textoChute, carta[10])) {
					acertouOuErrou = true;

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (Constantes.ChechBoxMarcado) {
						imm.hideSoftInputFromWindow(
								autoCompleteTextView.getWindowToken(), 0);
					} else {
						imm.hideSoftInputFromWindow(
								textoSemAjuda.getWindowToken(), 0);
					}

					ImageView img = new ImageView(ExibirDicas.this);
					// Score is 10 minus the hints used beyond the first: 1 hint gives 10
					// (perfect), 3 give 8 (very good), 6 give 5 (good), 8 give 3 (terrible). With
					// no hints used the value is 11, which fails the equality test and shows the
					// very-good image.
					int pontos = 10
							- ((cartaIndividual.getNumeroDicasUsadas() - 1));
					if (pontos == 10) {
						img.setImageResource(R.drawable.perfect);
					} else if (pontos > 7) {
						img.setImageResource(R.drawable.verygood);
					} else if (pontos > 3) {
						img.setImageResource(R.drawable.good);
					} else {
						img.setImageResource(R.drawable.terrible);
					}

					Toast toast = new Toast(ExibirDicas.this);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(img);
					toast.show();
					// A win gives one help back, extends the hit streak and clears the golden flag
					// so the golden check in onCreate can fire again at the next multiple of 3.
					cartaIndividual.setSituacaoCarta(SituacaoCarta.ACERTOU);

					Constantes.NUMERO_DE_AJUDAS++;
					Constantes.ACERTOS_EM_SEQUENCIA++;
					Constantes.ULTIMA_FOI_DOURADA = false;

				} else {
					// More than 9 opened hints means a wrong guess ends the card as lost: the
					// streak resets and autocomplete mode is switched off for the next card.
					if (cartaIndividual.getDicas() != null
							&& cartaIndividual.getDicas().size() > 9) {
						acertouOuErrou = true;

						Toast.makeText(
								ExibirDicas.this,
								getResources().getString(
										R.string.errouAff),
								Toast.LENGTH_LONG).show();
						cartaIndividual.setSituacaoCarta(SituacaoCarta.ERROU);
						Constantes.ACERTOS_EM_SEQUENCIA = 0;
						Constantes.ChechBoxMarcado = false;
						Constantes.ULTIMA_FOI_DOURADA = false;
					} else {
						Animation shake = AnimationUtils.loadAnimation(
								ExibirDicas.this,  R.anim.shake);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (Constantes.ChechBoxMarcado) {
							autoCompleteTextView.startAnimation(shake);
							imm.hideSoftInputFromWindow(
									autoCompleteTextView.getWindowToken(), 0);
						} else {
							textoSemAjuda.startAnimation(shake);
							imm.hideSoftInputFromWindow(
									textoSemAjuda.getWindowToken(), 0);
						}
					}
				}
				// Runs once the card is resolved either way. The card is stored in the shared map
				// before relaunching this same activity with the same numeroCarta, nivel and
				// mundo, so the new instance finds it and draws the resolved view.
				if (acertouOuErrou) {
					Integer deOndeIniciaMundo = ondeIniciaNivel(Integer
							.valueOf(mundo));
					Integer nivel = Integer.valueOf(getNivel());
					nivel--;
					Integer.valueOf(deOndeIniciaMundo.intValue() + nivel.intValue());

					Constantes.mapCartasIndividual.put(cartaIndividual.getId(),
							cartaIndividual);
					
					Intent it = new Intent(ExibirDicas.this, ExibirDicas.class);
					it.putExtra("numeroCarta", numeroCarta+"");
					it.putExtra("nivel", getNivel());
					it.putExtra("mundo", getMundo());

					startActivity(it);

					// finish() only schedules the close; the save below still runs in this
					// handler.
					finish();

					// The helper is kept in the field so onDestroy can close it;
					// salvarJogoIndividual returning -1 is reported with a short toast.
					helper = new DatabaseHelper(ExibirDicas.this);
					SQLiteDatabase dbWriter = helper.getWritableDatabase();

					// chamada ao metodo de salvar da classe de persistencia.
					long resultado = helper.salvarJogoIndividual(dbWriter);

					// se o insert não for realizado com sucesso
					// é exibida uma mensagem de erro
					if (resultado == -1) {
						Toast.makeText(ExibirDicas.this,
								R.string.salvarSemSucesso, Toast.LENGTH_SHORT)
								.show();
					}

				}

			}

		});

		// Asks for confirmation, then marks the card lost exactly like a final wrong guess
		// (streak, golden flag and autocomplete reset), relaunches the screen for the same card
		// and saves.
		Button btnNaoSeiDesistir = (Button) findViewById(R.id.btnNaoSeiDesistir);
		btnNaoSeiDesistir.setTypeface(type);
		btnNaoSeiDesistir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						ExibirDicas.this);

				builder.setTitle(getResources().getString(
						R.string.antecaoSimples));
				builder.setIcon(getResources().getDrawable(
						R.drawable.alerts_and_states_warning));

				builder.setMessage(getResources().getString(R.string.temCertezaDesistir))
						.setPositiveButton(getResources().getString(R.string.sim),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										cartaIndividual
												.setSituacaoCarta(SituacaoCarta.ERROU);
										Constantes.ULTIMA_FOI_DOURADA = false;
										Constantes.ACERTOS_EM_SEQUENCIA = 0;
										Constantes.ChechBoxMarcado = false;

										Integer deOndeIniciaMundo = ondeIniciaNivel(Integer
												.valueOf(mundo));
										Integer nivel = Integer.valueOf(getNivel());
										nivel--;
										Integer.valueOf(deOndeIniciaMundo.intValue() + nivel.intValue());

										Constantes.mapCartasIndividual.put(
												cartaIndividual.getId(),
												cartaIndividual);

										Intent it = new Intent(ExibirDicas.this,
												ExibirDicas.class);
										it.putExtra("numeroCarta", numeroCarta + "");
										it.putExtra("nivel", getNivel());
										it.putExtra("mundo", getMundo());

										startActivity(it);

										finish();

										helper = new DatabaseHelper(ExibirDicas.this);
										SQLiteDatabase dbWriter = helper
												.getWritableDatabase();

										// chamada ao metodo de salvar da classe de persistencia.
										long resultado = helper.salvarJogoIndividual(dbWriter);

										if (resultado == -1) {
											Toast.makeText(ExibirDicas.this,
													R.string.salvarSemSucesso,
													Toast.LENGTH_SHORT).show();
										}

									}
								})
						.setNegativeButton(getResources().getString(R.string.nao),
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

		// The list adapter receives the card array and the same cartaIndividual instance that is
		// later put into the shared map.
		listaDicas = (ListView) findViewById(R.id.idListViewIndividual);
		MyAdpaterIndividual myAdpaterIndividual = new MyAdpaterIndividual(this,
				R.layout.item_dica, carta, this, cartaIndividual);
		listaDicas.setAdapter(myAdpaterIndividual);

		final TextView txtPontos = (TextView) findViewById(R.id.pontosNaCarta);
		final ImageView estrelaUmPontosNaCarta = (ImageView) findViewById(R.id.estrelaUmPontosNaCarta);
		final ImageView estrelaDoisPontosNaCarta = (ImageView) findViewById(R.id.estrelaDoisPontosNaCarta);
		final ImageView estrelaTresPontosNaCarta = (ImageView) findViewById(R.id.estrelaTresPontosNaCarta);
		final ImageView bonecoDoMisterio = (ImageView) findViewById(R.id.bonecoDoMisterio);
		final TextView misterioDaCartaIndividual = (TextView) findViewById(R.id.misterioDaCartaIndividual);

		// Default mystery line built from element 11; a lost or won card replaces it below with
		// the answer.
		misterioDaCartaIndividual.setText(String
				.format(getResources().getString(
						R.string.misterioDaCartaIndividual), carta[11]));

		// The give-up button starts hidden and is shown only for an unresolved card with at least
		// one hint open. A resolved card hides input, guess button and help panel, and shows the
		// view-all and continue buttons instead.
		btnNaoSeiDesistir.setVisibility(View.GONE);
		if (SituacaoCarta.ACERTOU.equals(cartaIndividual.getSituacaoCarta()) || SituacaoCarta.ERROU.equals(cartaIndividual.getSituacaoCarta())) {
			textoSemAjuda.setVisibility(View.GONE);
			autoCompleteTextView.setVisibility(View.GONE);
			botaoChute.setVisibility(View.GONE);
			linerAjudas.setVisibility(View.GONE);
			verTodasDicasIndicidual.setVisibility(View.VISIBLE);
			verContinuarAposAcertar.setVisibility(View.VISIBLE);
			txtDica.setText(getResources().getString(R.string.dicas));
		} else {
			if (cartaIndividual.getDicas() != null && cartaIndividual.getDicas().size() > 0 ) {
				btnNaoSeiDesistir.setVisibility(View.VISIBLE);
			}
			if (Constantes.ChechBoxMarcado) {
				textoSemAjuda.setVisibility(View.GONE);
				autoCompleteTextView.setVisibility(View.VISIBLE);
			} else {
				textoSemAjuda.setVisibility(View.VISIBLE);
				autoCompleteTextView.setVisibility(View.GONE);
			}
		}

		// Unresolved and lost cards show three gray stars and 0 points out of 100, or out of 200
		// for a golden card; a lost card also swaps the figure image and reveals the answer.
		if (SituacaoCarta.SEM_RESUTADO.equals(cartaIndividual.getSituacaoCarta()) || SituacaoCarta.ERROU.equals(cartaIndividual.getSituacaoCarta())) {
			
			estrelaUmPontosNaCarta.setImageResource(R.drawable.star_gray);
			estrelaDoisPontosNaCarta.setImageResource(R.drawable.star_gray);
			estrelaTresPontosNaCarta.setImageResource(R.drawable.star_gray);
			if (!cartaIndividual.isEhDourada()) {
				txtPontos.setText(String.format(
						getResources().getString(R.string.pontosNaCarta), "0",  "100"));
			} else {
				txtPontos.setText(String.format(
						getResources().getString(R.string.pontosNaCarta), "0", "200"));
			}
			
			if (SituacaoCarta.ERROU.equals(cartaIndividual.getSituacaoCarta())) {
				if (!cartaIndividual.isEhDourada()) {
					bonecoDoMisterio.setImageResource(R.drawable.undone);
				} else {
					bonecoDoMisterio.setImageResource(R.drawable.undonedourado);
				}
				misterioDaCartaIndividual.setText(String
						.format(getResources().getString(
								R.string.errouAIdentidadeSecreta), carta[10]));
			}
		} else if (SituacaoCarta.ACERTOU.equals(cartaIndividual.getSituacaoCarta())) {
			// Uses the same score formula as the guess handler, shown times 10 and doubled for
			// golden cards: 4 hints give a score of 7, shown as 70 of 100 or 140 of 200, and
			// getEstrelas(7) lights two stars.
			int pontos = 10 - (cartaIndividual.getNumeroDicasUsadas() - 1);
			int[] estrelas = getEstrelas(pontos);
			estrelaUmPontosNaCarta.setImageResource(estrelas[2]);
			estrelaDoisPontosNaCarta.setImageResource(estrelas[1]);
			estrelaTresPontosNaCarta.setImageResource(estrelas[0]);
			if (!cartaIndividual.isEhDourada()) {
				txtPontos.setText(String.format(
						getResources().getString(R.string.pontosNaCarta),
						pontos * 10+"",  "100"));
				
				bonecoDoMisterio.setImageResource(R.drawable.done);
			} else {
				txtPontos.setText(String.format(
						getResources().getString(R.string.pontosNaCarta),
						pontos * 10 * 2+"",  "200"));
				bonecoDoMisterio.setImageResource(R.drawable.donedourado);
			}
			misterioDaCartaIndividual.setText(String
					.format(getResources().getString(
							R.string.acertouAIdentidadeSecreta), carta[10]));
		}

		// The hint-selection explanation is shown once per process, since the flag is static, and
		// only while the card is unresolved.
		if (!Constantes.exibiuMsgExplicacaoSelecionarDicas && (cartaIndividual == null
				|| SituacaoCarta.SEM_RESUTADO.equals(cartaIndividual.getSituacaoCarta()))) {

			Constantes.exibiuMsgExplicacaoSelecionarDicas = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(getResources().getString(
					R.string.title_activity_dicas));
			builder.setIcon(getResources().getDrawable(R.drawable.action_about));

			builder.setMessage(
					getResources().getString(R.string.exibiuMsgExplicacaoSelecionarDicas))
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});

			AlertDialog alert = builder.create();

			alert.show();
		}

		// The end-of-game check runs last, after the card view is fully built.
		if (Constantes.ehFimDoJogo()) {
			Constantes.exibeFimDoJogo(this);
		}

	}

	/**
	 * A resolved card gets only the statistics item; an open card gets autocomplete (labelled with
	 * its current state), friends, hangman, scramble and statistics. The autocomplete handler in
	 * onOptionsItemSelected updates its own item's title and icon.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem item;
		if (cartaIndividual != null && (SituacaoCarta.ACERTOU.equals(cartaIndividual.getSituacaoCarta())
		|| SituacaoCarta.ERROU.equals(cartaIndividual.getSituacaoCarta()))) {
			item = menu.add(0,
					ESTATISTICA, Menu.NONE,
					getResources()
							.getString(R.string.estatistica));
			item.setIcon(R.drawable.percent);
		} else {
			if (Constantes.ChechBoxMarcado) {
				item = menu.add(0,
						AUTOCOMPLETAR, Menu.NONE,
						getResources().getString(
								R.string.btnAutocompletarLigado));
				item.setIcon(R.drawable.acertou_48);
			} else {
				item = menu
						.add(0,
								AUTOCOMPLETAR,
								Menu.NONE,
								getResources()
										.getString(
												R.string.btnAutocompletarDesligado));
				item.setIcon(R.drawable.turnoff);
			}

			item = menu.add(0,
					DOS_AMIGOS, Menu.NONE,
					getResources().getString(R.string.ajudaDosAmigos));
			item.setIcon(R.drawable.grupo);

			item = menu.add(0,
					FORCA, Menu.NONE,
					getResources().getString(R.string.ajudaForca));
			item.setIcon(R.drawable.forca);

			item = menu.add(0,
					EMBARALHADO, Menu.NONE,
					getResources().getString(R.string.ajudaEmbaralhada));
			item.setIcon(R.drawable.puzzle);

			item = menu.add(0,
					ESTATISTICA, Menu.NONE,
					getResources()
							.getString(R.string.estatistica));
			item.setIcon(R.drawable.percent);

		}
		return true;
	}

	/**
	 * Maps mundo 1, 2 and 3 to 0, 7 and 14; any other value, including 4, gives 21.
	 */
	private Integer ondeIniciaNivel(int mundo) {
		Integer inicio;
		switch (mundo) {

		case 1:
			inicio = 0;
			break;
		case 2:
			inicio = 7;
			break;
		case 3:
			inicio = 14;
			break;
		default:
			inicio = 21;
		}
		return inicio;
	}

	@Override
	protected void onDestroy() {
		// helper is only set after a result was saved, so it is closed only in that case.
		if (helper != null) {
			helper.close();
		}

		super.onDestroy();
	}

	/**
	 * Mirrors the help panel actions for the options menu. The card array is read by the current
	 * card's id before the switch, so every branch sees the same array; handled items return true
	 * and unknown ids go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {// chamado ao clicar em um item do menu

		Dicas dicas = Constantes.getDicasPais();

		final String[] carta = dicas.getDicas(cartaIndividual.getId());

		switch (item.getItemId()) {
		case ESTATISTICA:
			Constantes.calcularEstatistica(this);
			break;

		case DOS_AMIGOS:

			String assunto = getResources().getString( R.string.estouJogandoUmJogo);
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, assunto);

			// Same share text as the panel tile: up to three opened hints in random order, comma
			// separated, with a period after the third.
			List<String> dicasUsadas = new ArrayList<String>(
					cartaIndividual.getDicas());
			Collections.shuffle(dicasUsadas);

			int count = 0;
			StringBuffer msgAosAmigos = new StringBuffer();
			for (String dica : dicasUsadas) {
				msgAosAmigos.append(dica);
				if (count >= 2) {
					msgAosAmigos.append(".");
					break;
				} else {
					msgAosAmigos.append(", ");
					count++;
				}
			}

			share.putExtra(Intent.EXTRA_TEXT, String.format(getResources()
					.getString(R.string.ajudasdosamigos), carta[11],
					msgAosAmigos));
			startActivity(Intent.createChooser(share, getResources().getString(
					R.string.shareVia)));
			break;

		case FORCA:
			ajudaEmbaralharEForca(carta, true);

			break;

		case EMBARALHADO:
			ajudaEmbaralharEForca(carta, false);

			break;
		case AUTOCOMPLETAR:

			EditText textoSemAjuda = (EditText) findViewById(R.id.chutePalpiteEdit);
			AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.chutePalpiteAutoComplete);

			// Same toggle rules as the panel tile: turning on costs one help (charged on OK the
			// first time, immediately afterwards) and turning off is free; here the menu item's
			// icon and title are also switched.
			if (!Constantes.ChechBoxMarcado) {

				if (Constantes.NUMERO_DE_AJUDAS == 0) {
					Toast.makeText(ExibirDicas.this,
							getResources().getString(R.string.naopossuimaisajudas),
							Toast.LENGTH_LONG).show();
					// Returning true marks the item as handled even though nothing changed.
					return true;
				}

				Constantes.ChechBoxMarcado = true;
				textoSemAjuda.setVisibility(View.GONE);
				autoCompleteTextView.setVisibility(View.VISIBLE);
				autoCompleteTextView.setText(textoSemAjuda.getText());
				item.setIcon(R.drawable.acertou_48);
				item.setTitle(getResources().getString(
						R.string.btnAutocompletarLigado));
				if (!Constantes.exibiuMsgExplicacaoAutoComplete) {

					Constantes.exibiuMsgExplicacaoAutoComplete = true;

					AlertDialog.Builder builder = new AlertDialog.Builder(this);

					builder.setTitle(getResources().getString(R.string.helpCheckBoxAutoComplete));
					builder.setIcon(getResources().getDrawable(R.drawable.action_about));

					builder.setMessage(
							getResources().getString(R.string.explicacaoAutoComplete))
							.setCancelable(false)
							.setPositiveButton(getResources().getString(R.string.ok),

									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Constantes.NUMERO_DE_AJUDAS--;
											TextView txtNumeroAjudas = (TextView) findViewById(R.id.numerodeajudas);
											txtNumeroAjudas.setText(String
													.format(getResources().getString(
															R.string.ajudas),
															""
																	+ Constantes.NUMERO_DE_AJUDAS));
											dialog.cancel();
										}
									});

					AlertDialog alert = builder.create();

					alert.show();
				} else {

					Constantes.NUMERO_DE_AJUDAS--;
					TextView txtNumeroAjudas = (TextView) findViewById(R.id.numerodeajudas);
					txtNumeroAjudas.setText(String.format(
							getResources().getString(R.string.ajudas),
							"" + Constantes.NUMERO_DE_AJUDAS));

					Toast.makeText(ExibirDicas.this,
							getResources().getString(R.string.btnAutocompletarLigado),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Constantes.ChechBoxMarcado = false;
				textoSemAjuda.setVisibility(View.VISIBLE);
				autoCompleteTextView.setVisibility(View.GONE);
				textoSemAjuda.setText(autoCompleteTextView.getText());
				item.setIcon(R.drawable.turnoff);
				item.setTitle(getResources().getString(
						R.string.btnAutocompletarDesligado));

				Toast.makeText(ExibirDicas.this,
						getResources().getString(
								R.string.btnAutocompletarDesligado),
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			return super.onOptionsItemSelected(item);

		}
		// retorna true caso o item tenha sido clicado
		return true;
	}

	
	/**
	 * These lifecycle hooks only delegate to Activity; the card's progress is kept in
	 * Constantes.mapCartasIndividual.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Reaches java.text.Normalizer by reflection and applies NFKD, which splits accented letters
	 * into base letter plus combining mark; dropping non-ASCII then removes the marks.
	 * Non-printable characters, hyphens, spaces, dots and apostrophes are removed next, so
	 * "Sant'Ana-Pé Jr." becomes "SantAnaPeJr". Every caught exception is raised before the result
	 * is assigned, so on any failure the input is returned unchanged.
	 */
	private String removeAccents(String texto) {

		try {

			// java.text.Normalizer é acessado por reflexão
			Class<?> normalizerClass = Class.forName("java.text.Normalizer");
			Class<?> normalizerFormClass = Class.forName("java.text.Normalizer$Form");
			assert normalizerFormClass.isEnum();
			Object forms[] = normalizerFormClass.getEnumConstants();
			// Stays null if no constant prints as "NFKD"; normalize then fails inside invoke and
			// the input comes back unchanged.
			Object formaNfkd = null;
			for (int i = 0; i < forms.length; i++) {
				Object formaTemp = forms[i];
				if (formaTemp.toString().equals("NFKD")) {
					formaNfkd = formaTemp;
						break;
				}
			}
			Method methodNormalize = normalizerClass.getDeclaredMethod("normalize", new Class<?>[] {CharSequence.class, normalizerFormClass});
			texto = (String) methodNormalize.invoke(null, texto, formaNfkd);
			texto = texto.replaceAll("[^\\p{ASCII}]", "");
			texto = texto.replaceAll("[^\\p{Print}]", "");
			texto = texto.replaceAll("-", "");
			texto = texto.replaceAll(" ", ""); // remove os espaços
			texto = texto.replaceAll("\\.", "");
			texto = texto.replaceAll("'", "");
			
		} catch (ClassNotFoundException e1) {
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return texto;
	}


	/**
	 * Set from the Intent in onCreate.
	 */
	public void setNivel(String nivel) {
		this.nivel = nivel;
	}

	public void setMundo(String mundo) {
		this.mundo = mundo;
	}
}
