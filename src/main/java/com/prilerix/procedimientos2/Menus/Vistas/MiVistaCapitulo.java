/*
 * Inflates the treeview_capitulo layout as the row for one tree node, puts the node's TreeItem
 * text in its TextView, and sets the expandable icon only when that item's icon flag is true.
 */
package com.prilerix.procedimientos2.Menus.Vistas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilerix.procedimientos2.R;
import com.unnamed.b.atv.model.TreeNode;

public class MiVistaCapitulo extends TreeNode.BaseNodeViewHolder<TreeItem> {

	public MiVistaCapitulo(Context context) {
		super(context);
	}

	@Override
	public View createNodeView(TreeNode node, TreeItem value) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.treeview_capitulo, null, false);
		TextView tvValue = view.findViewById(R.id.textView);
		tvValue.setText(value.text);
		// When the flag is false nothing is set, so the ImageView shows whatever the layout itself
		// gives it.
		if(value.icon){
			ImageView imageView = view.findViewById(R.id.imageView);
			imageView.setImageResource(R.drawable.ic_expandible);
		}
		return view;
	}

}
