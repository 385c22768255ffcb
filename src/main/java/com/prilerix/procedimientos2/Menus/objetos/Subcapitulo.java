package com.prilerix.procedimientos2.Menus.objetos;

/**
 * Subchapter entry: the last level of the menu, always a leaf.
 */
public class Subcapitulo {
    String nombre="";
    String link="";

    public Subcapitulo(String nombre, String link){
        this.nombre = nombre;
        this.link = link;
    }

    public String getNombre() {
        return nombre;
    }

    public String getLink() {
        return link;
    }
}
