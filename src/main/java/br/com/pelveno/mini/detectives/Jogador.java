/*
 * Player record holding points, ranking, name, colour code, database id and best score. It also
 * has static helpers that turn a colour code from 0 to 6 into a view background, a colour resource
 * or an avatar drawable. All four helpers use the same code-to-colour order, so a player's text
 * colour, colour resource and avatar match. IrParaJogoCarregado builds instances from database
 * rows and sets the best score afterwards, and the comparators sort them by points or by ranking.
 */
package br.com.pelveno.mini.detectives;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletor.detectives.R;

public class Jogador {
	private int pontos;
	private int ranking;
	private String nome;
	private int cor;
	private int idBanco;
	private int maiorPontuacao;

	// seta cor de fundo e do texto
	public static TextView setColors(TextView txt, int cor) {

		// A code outside 0 to 6 leaves the background unchanged, but the text is still set to
		// white; the same view is returned, so calls can be chained.
		switch (cor) {
		// Azul
		case 0:
			txt.setBackgroundColor(Color.BLUE);
			break;
		// Verde
		case 1:
			txt.setBackgroundColor(Color.GREEN);
			break;
		// Vermelho
		case 2:
			txt.setBackgroundColor(Color.RED);
			break;
		// Rosa
		case 3:
			txt.setBackgroundColor(Color.rgb(255, 0, 255));
			break;
		// Roxo
		case 4:
			txt.setBackgroundColor(Color.rgb(173, 90, 255));
			break;
		// Laranja
		case 5:
			txt.setBackgroundColor(Color.rgb(255, 122, 66));
			break;
		// Marrom
		case 6:
			txt.setBackgroundColor(Color.rgb(192, 137, 103));
			break;

		}
		txt.setTextColor(Color.WHITE);

		return txt;

	}

	// retorna o recurso de cor do jogador
	public static int getColorById(int cor) {
		// Starts at brown, so a code outside 0 to 6 falls back to the brown resource, the same
		// result as code 6.
		int retorno = R.color.brownMe;
		switch (cor) {
		// Azul
		case 0:
			retorno = R.color.blueMe;
			break;
		// Verde
		case 1:
			retorno = R.color.greenMe;
			break;
		// Vermelho
		case 2:
			retorno = R.color.redMe;
			break;
		// Rosa
		case 3:
			retorno = R.color.pinkMe;
			break;
		// Roxo
		case 4:
			retorno = R.color.purpleMe;
			break;
		// Laranja
		case 5:
			retorno = R.color.orangeMe;
			break;
		// Marrom
		case 6:
			retorno = R.color.brownMe;
			break;

		}
		return retorno;
	}

	// seta imagem do jogador
	public static ImageView setImage(ImageView imagemCor, int cor) {
		// For a code outside 0 to 6 the current image is kept, unlike getImageResource, which
		// falls back to the brown avatar.
		switch (cor) {
		// Azul
		case 0:
			imagemCor.setImageResource(R.drawable.avatar_blue);
			break;
		// Verde
		case 1:
			imagemCor.setImageResource(R.drawable.avatar_green);
			break;
		// Vermelho
		case 2:
			imagemCor.setImageResource(R.drawable.avatar_red);
			break;
		// Rosa
		case 3:
			imagemCor.setImageResource(R.drawable.avatar_pink);
			break;
		// Roxo
		case 4:
			imagemCor.setImageResource(R.drawable.avatar_purple);
			break;
		// Laranja
		case 5:
			imagemCor.setImageResource(R.drawable.avatar_orange);
			break;
		// Marrom
		case 6:
			imagemCor.setImageResource(R.drawable.avatar_brown);
			break;

		}

		return imagemCor;

	}

	public static int getImageResource(int cor) {
		int retorno = R.drawable.avatar_brown;
		switch (cor) {
		// Azul
		case 0:
			retorno = R.drawable.avatar_blue;
			break;
		// Verde
		case 1:
			retorno = R.drawable.avatar_green;
			break;
		// Vermelho
		case 2:
			retorno = R.drawable.avatar_red;
			break;
		// Rosa
		case 3:
			retorno = R.drawable.avatar_pink;
			break;
		// Roxo
		case 4:
			retorno = R.drawable.avatar_purple;
			break;
		// Laranja
		case 5:
			retorno = R.drawable.avatar_orange;
			break;
		// Marrom
		case 6:
			retorno = R.drawable.avatar_brown;
			break;

		}
		return retorno;
	}

	/**
	 * The best score always starts at 0 and must be set separately, as IrParaJogoCarregado does
	 * after reading column 5.
	 */
	Jogador(int id, int pontos, String nome, int cor, int ranking) {
		idBanco = id;
		this.pontos = pontos;
		this.nome = nome;
		this.cor = cor;
		this.ranking = ranking;
		maiorPontuacao = 0;

	}

	public int getCor() {
		return cor;
	}

	public int getIdBanco() {
		return idBanco;
	}

	public int getMaiorPontuacao() {
		return maiorPontuacao;
	}

	public String getNome() {
		return nome;
	}

	public int getPontos() {
		return pontos;
	}

	public int getRanking() {
		return ranking;
	}

	public void setCor(int cor) {
		this.cor = cor;
	}

	public void setIdBanco(int idBanco) {
		this.idBanco = idBanco;
	}

	public void setMaiorPontuacao(int maiorPontuacao) {
		this.maiorPontuacao = maiorPontuacao;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setPontos(int pontos) {
		this.pontos = pontos;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

}
