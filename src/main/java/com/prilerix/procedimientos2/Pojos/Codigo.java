/*
 * Holds one parsed code line together with the colours chosen for its row. There are no setters,
 * so giving a row other colours means building a new Codigo.
 */
package com.prilerix.procedimientos2.Pojos;

/**
 * One line of codigos.txt. tipo: 1-3 menu levels, 4 a codes block's title, 5 a code, 6 a subgroup.
 */
public class Codigo {
    int tipo;
    String codigo;
    String nombre;
    /**
     * Colours are packed ARGB ints as android.graphics.Color returns them.
     */
    int colorFondo;
    int colorTexto;

    public Codigo(int tipo, String codigo, String nombre, int colorFondo, int colorTexto){
        this.tipo = tipo;
        this.codigo = codigo;
        this.nombre = nombre;
        this.colorFondo = colorFondo;
        this.colorTexto = colorTexto;
    }

    public int getTipo() {
        return tipo;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNombre() {
        return nombre;
    }

    public int getColorFondo() {
        return colorFondo;
    }

    public int getColorTexto() {
        return colorTexto;
    }
}
