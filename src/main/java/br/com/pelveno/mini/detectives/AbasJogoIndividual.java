/*
 * Shows a two-tab screen in which each tab hosts another activity, and both receive the "nivel"
 * and "mundo" extras that started this one. onCreate reads the extras and copies them into one
 * intent per tab. createTab wraps each intent in a TabSpec whose indicator is inflated from
 * R.layout.tab and shows a label and an icon. The first tab is then selected. The tab-change
 * callback and the options-menu hook do no work.
 */
package br.com.pelveno.mini.detectives;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.braletor.detectives.R;

public class AbasJogoIndividual extends TabActivity implements 
TabHost.OnTabChangeListener {

	/**
	 * The host of this instance, set in onCreate.
	 */
	TabHost tabHost;
	
	
	/**
	 * Builds one tab from its parts. It inflates the custom indicator, fills its tab_text and
	 * tab_icon views, and sets the intent as the tab's content, so the tab runs that activity when
	 * shown. Tag and label are separate parameters, but onCreate passes the same string resource
	 * for both.
	 */
	private TabHost.TabSpec createTab(final Intent intent, final String tag,
		    final String label, final int drawableId) {
		    final TabHost.TabSpec spec = getTabHost().newTabSpec(tag); 
		    final View tabIndicator = LayoutInflater.from(getTabHost().getContext()).inflate(
		        R.layout.tab, null);

		    final TextView title = (TextView) tabIndicator.findViewById(R.id.tab_text);
		    title.setText(label);
		    final ImageView icon = (ImageView)tabIndicator.findViewById(R.id.tab_icon);
		    icon.setImageResource(drawableId);

		    spec.setIndicator(tabIndicator);
		    spec.setContent(intent);
		    return spec;
		}
	
	
	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
   
        Intent it = getIntent();
        
        // If the launching intent lacks either extra, the value is null and is passed on to both
        // tabs unchanged.
        String nivel =it.getStringExtra("nivel");
        String mundo =it.getStringExtra("mundo");
        
        final Intent itTodasCartasNivel = new Intent(this, TodasCartasNivel.class);
        itTodasCartasNivel.putExtra("nivel",
				nivel);
        itTodasCartasNivel.putExtra("mundo",
				mundo);

		
		final Intent itIdentidadesDescobertasIndividual = new Intent(this, IdentidadesDescobertasIndividual.class);
		itIdentidadesDescobertasIndividual.putExtra("nivel",
				nivel);
        itIdentidadesDescobertasIndividual.putExtra("mundo",
				mundo);
		
        
        tabHost = getTabHost();
		
					
            // Register listener for tab-change
        tabHost.setOnTabChangedListener(this);
        // Tabs are indexed in the order they are added, so this TodasCartasNivel tab is index 0.
        tabHost.addTab(createTab( itTodasCartasNivel, getResources().getString(R.string.cartasSecretas),getResources().getString(R.string.cartasSecretas), R.drawable.livro));
        tabHost.addTab(createTab(itIdentidadesDescobertasIndividual, getResources().getString(R.string.cartasDescobertas),getResources().getString(R.string.cartasDescobertas), R.drawable.trofeu));
        // Index 0 opens the screen on the TodasCartasNivel tab.
        tabHost.setCurrentTab(0);
    
    
    }

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so this screen supplies no menu entries.
		return true;
	}

	@Override
	public void onTabChanged(String tabId) {
		
		
	}


}
