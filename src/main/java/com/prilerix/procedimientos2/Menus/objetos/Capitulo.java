/*
 * Holds a chapter's name, link and subchapter list as given; the list may be null, since
 * MenuIndice creates chapters without one.
 */
package com.prilerix.procedimientos2.Menus.objetos;

import java.util.ArrayList;

public class Capitulo {
    String nombre="";
    String link="";
    ArrayList<Subcapitulo> subcapitulos;

    public Capitulo(String nombre, String link, ArrayList<Subcapitulo> subcapitulos){
        this.nombre = nombre;
        this.link = link;
        this.subcapitulos = subcapitulos;
    }

    public String getNombre() {
        return nombre;
    }

    public String getLink() {
        return link;
    }

    public ArrayList<Subcapitulo> getSubcapitulos() {
        return subcapitulos;
    }
}
