/*
 * Creates a tree row from the treeview_seccion layout, copying the TreeItem text into the row's
 * TextView and swapping in the expandable drawable only for items whose icon flag is set.
 */
package com.prilerix.procedimientos2.Menus.Vistas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilerix.procedimientos2.R;
import com.unnamed.b.atv.model.TreeNode;

public class MiVistaSeccion extends TreeNode.BaseNodeViewHolder<TreeItem> {

	public MiVistaSeccion(Context context) {
		super(context);
	}

	@Override
	public View createNodeView(TreeNode node, TreeItem value) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.treeview_seccion, null, false);
		TextView tvValue = view.findViewById(R.id.textView);
		tvValue.setText(value.text);
		// A false flag leaves the ImageView exactly as the layout defines it.
		if(value.icon){
			ImageView imageView = view.findViewById(R.id.imageView);
			imageView.setImageResource(R.drawable.ic_expandible);
		}
		return view;
	}

}
