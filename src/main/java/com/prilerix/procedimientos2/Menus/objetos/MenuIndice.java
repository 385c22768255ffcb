/*
 * Builds a section, chapter and subchapter tree by position: callers add a section, then chapters
 * to it by section index, then subchapters by section and chapter index.
 */
package com.prilerix.procedimientos2.Menus.objetos;

import java.util.ArrayList;

public class MenuIndice {
    ArrayList<Seccion> secciones;

    public MenuIndice(){
        this.secciones = new ArrayList<>();
    }

    public void setSecciones(ArrayList <Seccion> secciones){
        this.secciones = secciones;
    }

    public ArrayList<Seccion> getSecciones(){
        return this.secciones;
    }

    /**
     * A new section starts with a null chapter list, created on its first addCapitulo.
     */
    public void addSeccion(String nombre){
        this.secciones.add(new Seccion(nombre, null));
    }

    public Seccion getSeccion(int indice){
        return this.secciones.get(indice);
    }


    public void addCapitulo(int indiceSeccion, String nombre, String link){
        if(this.secciones.get(indiceSeccion).capitulos==null)
            this.secciones.get(indiceSeccion).capitulos = new ArrayList<>();

        this.secciones.get(indiceSeccion).capitulos.add(new Capitulo(nombre, link, null));
    }

    public Capitulo getCapitulo(int indiceSeccion, int indiceCapitulo){
        return this.secciones.get(indiceSeccion).capitulos.get(indiceCapitulo);
    }

    /**
     * A bad index throws IndexOutOfBoundsException, and a section with no chapters yet throws
     * NullPointerException; for example addSubcapitulo(0, 0, ...) straight after the first
     * addSeccion fails.
     */
    public void addSubcapitulo(int indiceSeccion, int indiceCapitulo, String nombre, String link){
        if(this.secciones.get(indiceSeccion).capitulos.get(indiceCapitulo).subcapitulos==null)
            this.secciones.get(indiceSeccion).capitulos.get(indiceCapitulo).subcapitulos = new ArrayList<>();

        this.secciones.get(indiceSeccion).capitulos.get(indiceCapitulo).subcapitulos.add(new Subcapitulo(nombre, link));
    }
}
