package com.prilerix.procedimientos2.Pojos;

/**
 * A point on the map: title and snippet of its marker and its position.
 */
public class Marcador {
    String titulo;
    String subtitulo;
    double latitud;
    double longitud;

    public Marcador(String titulo, String subtitulo, double latitud, double longitud){
        this.titulo = titulo;
        this.subtitulo = subtitulo;
        this.latitud = latitud;
        this.longitud = longitud;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }
}
