/*
 * Feeds a Gallery one ImageView per drawable resource id in the array, each scaled to fit centred
 * and given the same shared layout params; the item count is the array length and the item id is
 * the position.
 */
package br.com.pelveno.mini.detectives;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Adapter da galeria de Paises: uma imagem por item, todas com o mesmo tamanho.
 */
public class AdaptadorImagem extends BaseAdapter {

	private Context ctx;
	private int[] imagens;
	private Gallery.LayoutParams params;

	public AdaptadorImagem(Context ctx, int[] imagens, Gallery.LayoutParams params) {
		this.ctx = ctx;
		this.imagens = imagens;
		this.params = params;
	}

	public int getCount() {
		return imagens.length;
	}

	public Object getItem(int posicao) {
		return imagens[posicao];
	}

	public long getItemId(int posicao) {
		return posicao;
	}

	/**
	 * Builds a new ImageView on every call and does not use convertView.
	 */
	public View getView(int posicao, View convertView, ViewGroup parent) {
		ImageView imgView = new ImageView(ctx);
		imgView.setImageResource(imagens[posicao]);
		imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imgView.setLayoutParams(params);
		return imgView;
	}
}
