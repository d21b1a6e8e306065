/*
 * Backs a list with saved games, showing each DadosJogo's name and date in a recycled row layout;
 * getCount, getItem and getView all read the same list handed to the constructor, and onClick
 * reports the name and id of the game held in a clicked view's tag.
 */
package br.com.pelveno.mini.detectives;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.braletor.detectives.R;

import java.util.List;

public class DadosJogoAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<DadosJogo> listDadosJogos;

	/**
	 * Constructor
	 * 
	 */
	public DadosJogoAdapter(Context context, List<DadosJogo> listDadosJogos) {
		this.context = context;
		this.listDadosJogos = listDadosJogos;
	}

	public int getCount() {
		return listDadosJogos.size();
	}

	public Object getItem(int position) {
		return listDadosJogos.get(position);
	}

	public long getItemId(int position) {
		// The row position serves as the id, so ids follow list order, not idJogo.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DadosJogo entry = listDadosJogos.get(position);
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflates only when no recycled row is offered; a reused row keeps its layout and just
		// gets its two texts rewritten.
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.linha_dados_jogo, null);
		}
		TextView tvNome = (TextView) convertView
				.findViewById(R.id.idNomeJogoSalvo);
		tvNome.setText(entry.getNome());
		TextView tvData = (TextView) convertView
				.findViewById(R.id.idDataJogoSalvo);
		tvData.setText(entry.getData().toString());

		return convertView;
	}

	public void onClick(View v) {
		// The clicked view's tag must hold a DadosJogo for this cast.
		DadosJogo dadosJogo = (DadosJogo) v.getTag();
		Toast.makeText(
				context,
				"Você selecionou o position: " + dadosJogo.getNome()
						+ ", id: " + dadosJogo.getIdJogo(), Toast.LENGTH_LONG)
				.show();
	}

}
