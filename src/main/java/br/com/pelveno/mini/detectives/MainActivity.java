/*
 * Main game screen built as four tabs, each running its own activity: Carta, Pontuacao, Ranking
 * and HistoricoCartas. On a new game, marked by a negative or missing jogoGravado extra, the seven
 * player-name extras are copied onto the Carta tab's intent. Otherwise that intent is started
 * without names. createTab builds each tab's indicator from a shared layout holding an icon and a
 * label, and the first tab is selected at startup.
 */
package br.com.pelveno.mini.detectives;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.braletor.detectives.R;

public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener {
	
	/**
	 * The host of this instance, set in onCreate.
	 */
	TabHost tabHost;
    /**
     * Inflates R.layout.tab, fills in its text and icon, and wraps them in a spec that uses the
     * given tag as the tab's id and launches the intent as the tab content.
     */
    private TabHost.TabSpec createTab(Intent intent, String tag, String label, int drawable) {
        View tabIndicator = LayoutInflater.from(getTabHost().getContext()).inflate(R.layout.tab, null);
        TextView title = (TextView) tabIndicator.findViewById(R.id.tab_text);
        title.setText(label);
        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
        icon.setImageResource(drawable);
        return getTabHost().newTabSpec(tag).setIndicator(tabIndicator).setContent(intent);
    }
    
    @Override
    public void onCreate(Bundle icicle) 
    {
        super.onCreate(icicle);
        Intent it= this.getIntent();
        // A missing extra defaults to -1, so a launch without it is handled as a new game.
        int jogoGravado=it.getIntExtra("jogoGravado", -1);
        Intent intentCarta = new Intent(this, Carta.class);
        if(jogoGravado<0)
        {
        	// Keys that were never set, such as the colours nobody picked, yield null and are
        	// forwarded as null extras.
        	String nome1=it.getStringExtra("jogador1");
        	String nome2=it.getStringExtra("jogador2");
        	String nome3=it.getStringExtra("jogador3");
        	String nome4=it.getStringExtra("jogador4");
        	String nome5=it.getStringExtra("jogador5");
        	String nome6=it.getStringExtra("jogador6");
        	String nome7=it.getStringExtra("jogador7");
        	intentCarta.putExtra("jogador1",nome1 );
        	intentCarta.putExtra("jogador2",nome2 );
        	intentCarta.putExtra("jogador3",nome3 );
        	intentCarta.putExtra("jogador4",nome4 );
        	intentCarta.putExtra("jogador5",nome5 );
        	intentCarta.putExtra("jogador6",nome6 );
        	intentCarta.putExtra("jogador7",nome7 );
        }
        tabHost = getTabHost();
        tabHost.setOnTabChangedListener(this);
        // Each tab uses the same string resource for its tag and its visible label.
        tabHost.addTab(createTab(intentCarta,getResources().getString( R.string.jogo), getResources().getString(R.string.jogo), R.drawable.cards));
        tabHost.addTab(createTab(new Intent(this, Pontuacao.class),getResources().getString(R.string.pontuacao), getResources().getString(R.string.pontuacao), R.drawable.trofeu));
        tabHost.addTab(createTab(new Intent(this, Ranking.class),getResources().getString(R.string.title_activity_ranking), getResources().getString(R.string.title_activity_ranking),R.drawable.podium));
        tabHost.addTab(createTab(new Intent(this, HistoricoCartas.class),getResources().getString(R.string.abaHistorico), getResources().getString(R.string.abaHistorico), R.drawable.livro));

        tabHost.setCurrentTab(0);
    }
	
	/**
	 * Registered as the tab listener, but it does nothing when the tab changes.
	 */
	@Override
	public void onTabChanged(String arg0) {

    }
}
