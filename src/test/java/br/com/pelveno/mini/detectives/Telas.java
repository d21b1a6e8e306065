package br.com.pelveno.mini.detectives;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Os passos que os testes das telas repetem. */
class Telas {

	/** As constantes de um jogo novo, com as explicacoes de ExibirDicas ja vistas. */
	static void zerarConstantes() {
		Constantes.reiniciarConstantes();
		Constantes.cartasIndividual = new ArrayList<Integer>();
		Constantes.mapCartasIndividual = new TreeMap<Integer, CartaIndividual>();
		Constantes.PAIS_SELECIONADO = -1;
		Constantes.NUMERO_DE_AJUDAS = 1;
		Constantes.ACERTOS_EM_SEQUENCIA = 0;
		Constantes.ULTIMA_FOI_DOURADA = false;
		Constantes.ChechBoxMarcado = false;
		Constantes.exibiuMsgExplicacaoSelecionarDicas = true;
		Constantes.exibiuMsgExplicacaoDiversasAjudasNoMenu = true;
		Constantes.exibiuMsgExplicacaoAutoComplete = false;
		Constantes.exibiuMsgExplicacaoFimDoJogo = false;
		Constantes.vemDoContinuar = false;
		Constantes.CLICLOU_RATE = false;
	}

	static void ocioso() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T abrir(Class<T> classe, Intent it) {
		T tela = Robolectric.buildActivity(classe, it).setup().get();
		ocioso();
		return tela;
	}

	/** Abre a tela que a origem iniciou por ultimo, conferindo a classe. */
	static <T extends Activity> T abrir(Activity origem, Class<T> classe) {
		Intent it = shadowOf(origem).getNextStartedActivity();
		assertEquals(classe.getName(), it.getComponent().getClassName());
		return abrir(classe, it);
	}

	static AlertDialog dialogo() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Toca o botao do ultimo dialogo. */
	static void tocar(int botao) {
		dialogo().getButton(botao).performClick();
		ocioso();
	}

	static void sim() {
		tocar(AlertDialog.BUTTON_POSITIVE);
	}

	static String texto(Activity tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	/** Os textos de uma arvore de views, separados por '|'. */
	static String textos(View v) {
		String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += textos(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}
}
