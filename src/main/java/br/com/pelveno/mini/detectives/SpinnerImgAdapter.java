package br.com.pelveno.mini.detectives;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.braletor.detectives.R;

/**
 * Adapter do spinner de avatares de Jogadores. Cada linha mostra a imagem do avatar; a tag da
 * linha e o seu ViewHolder e a tag da imagem e o nome do avatar, que Jogadores le de volta.
 */
public class SpinnerImgAdapter extends ArrayAdapter<String> {

	private int layout;
	private Integer[] imagens;
	private String[] nomes;

	public SpinnerImgAdapter(Context ctx, int layout, Integer[] imagens, String[] nomes) {
		super(ctx, layout, nomes);
		this.layout = layout;
		this.imagens = imagens;
		this.nomes = nomes;
	}

	public static class ViewHolder {
		public ImageView imageView;
	}

	@Override
	public View getView(int posicao, View convertView, ViewGroup parent) {
		return getLinha(posicao, parent);
	}

	@Override
	public View getDropDownView(int posicao, View convertView, ViewGroup parent) {
		return getLinha(posicao, parent);
	}

	private View getLinha(int posicao, ViewGroup parent) {
		View linha = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.imageView = (ImageView) linha.findViewById(R.id.icon);
		holder.imageView.setImageResource(imagens[posicao]);
		holder.imageView.setTag(nomes[posicao]);
		linha.setTag(holder);
		return linha;
	}
}
