package com.prilerix.procedimientos2.Menus.objetos;

import java.util.ArrayList;

/**
 * Section entry. When built through MenuIndice, capitulos stays null until a chapter is added.
 */
public class Seccion {
    String nombre="";
    ArrayList<Capitulo> capitulos;

    public Seccion(String nombre, ArrayList<Capitulo> capitulos){
        this.nombre = nombre;
        this.capitulos = capitulos;
    }

    public String getNombre() {
        return nombre;
    }

    public ArrayList<Capitulo> getCapitulos() {
        return capitulos;
    }
}
