package br.com.pelveno.mini.detectives;

import android.app.Activity;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Shadows que deixam TabActivity, TabHost e TabSpec ao framework real, para que as abas de
 * MainActivity e AbasJogoIndividual criem de fato as suas activities. Uso:
 * {@code @Config(shadows = {AbasReais.Atividade.class, AbasReais.Host.class, AbasReais.Spec.class,
 * AbasReais.Sandbox.class})}.
 */
public class AbasReais {

	@Implements(TabActivity.class)
	public static class Atividade extends ShadowActivityGroup {
		@RealObject
		private TabActivity real;

		@Implementation
		protected Activity getCurrentActivity() {
			return real.getLocalActivityManager().getCurrentActivity();
		}
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class Sandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context ctx, Intent intent) {
			return false;
		}
	}
}
