/*
 * Carries the label and icon flag that the tree row views read.
 */
package com.prilerix.procedimientos2.Menus.Vistas;

public class TreeItem {
	public boolean icon;
	public String text;

	public void setData(boolean icon, String text){
		this.icon = icon;
		this.text = text;
	}
}
