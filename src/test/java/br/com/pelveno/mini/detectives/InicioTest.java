package br.com.pelveno.mini.detectives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;

import com.braletor.detectives.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * O inicio do jogo: o launcher do manifest, com o nome do jogo, abre Inicio, que mostra esse nome
 * no titulo e os seus seis botoes. E o comando de inicio do README, que imprime o que a tela mostra.
 */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	@Test
	public void launcherAbreInicioComSeusBotoes() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launcher = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		String classe = launcher.getComponent().getClassName();
		assertEquals(Inicio.class.getName(), classe);
		String nome = ctx.getString(R.string.app_name);
		ResolveInfo entrada = ctx.getPackageManager().resolveActivity(launcher, 0);
		assertEquals(nome, entrada.loadLabel(ctx.getPackageManager()).toString());

		Activity tela = Robolectric.buildActivity(Class.forName(classe).asSubclass(Activity.class), launcher)
				.setup().get();
		assertEquals(nome, tela.getTitle().toString());
		assertEquals(nome, tela.getActionBar().getTitle().toString());
		int[] botoes = { R.id.novoJogo, R.id.novoJogoGrupo, R.id.carregarJogoSalvo,
				R.id.rankingHistorico, R.id.instrucoes, R.id.modoPago };
		System.out.println("Tela " + tela.getClass().getSimpleName() + ":");
		for (int id : botoes) {
			Button botao = (Button) tela.findViewById(id);
			assertTrue(botao.getVisibility() == View.VISIBLE && botao.getText().length() > 0);
			System.out.println("  [" + botao.getText() + "]");
		}
	}
}
