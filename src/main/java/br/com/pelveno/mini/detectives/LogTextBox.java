package br.com.pelveno.mini.detectives;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView de activity_instrucoes ao qual Instrucoes acrescenta o resumo; o texto rola.
 */
public class LogTextBox extends TextView {

	public LogTextBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(ScrollingMovementMethod.getInstance());
	}
}
