/*
 * Parses the bundled index.html asset with Jsoup when constructed and turns its menu markup into a
 * list of sections, each holding chapters, each holding subchapters with their links. getMenu
 * needs the doc that obtenerDoc fills; a parse failure is swallowed, leaving doc null so getMenu
 * throws.
 */
package com.prilerix.procedimientos2.Menus.accesoAFlies;

import android.content.Context;

import com.prilerix.procedimientos2.Menus.objetos.Capitulo;
import com.prilerix.procedimientos2.Menus.objetos.Seccion;
import com.prilerix.procedimientos2.Menus.objetos.Subcapitulo;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FileProcedimientos {
    Context context;
    Document doc;

    public FileProcedimientos(Context context) {
        this.context = context;
        obtenerDoc();
    }

    public void obtenerDoc(){
        try {
            this.doc = Jsoup.parse(context.getAssets().open("index.html"), "UTF-8", "");
        } catch (Exception e) {
        }
    }

    public ArrayList<Seccion> getMenu(){
        ArrayList<Seccion> secciones = new ArrayList<>();
        ArrayList<Capitulo> capitulos = new ArrayList<>();
        ArrayList<Subcapitulo> subcapitulos = new ArrayList<>();


        // Every element whose whole class value is menudos becomes one section, titled by its
        // first child's text.
        Elements secc = doc.getElementsByAttributeValue("class", "menudos");

        for (Element s : secc){

            Elements hijos = s.children();

            int t=0;

            // The first child is the section title, not a chapter
            for (Element h : hijos) {
                if (t==0){
                    t++;
                    continue;
                }

                // A chapter with a second child treats that child's children as subchapters,
                // skipping the first and taking name and href from each later one's first child.
                if(h.childrenSize()>1){

                    Elements subh = h.child(1).children();

                    int f=0;

                    for(Element sb : subh){
                        if (f==0){
                            f++;
                            continue;
                        }
                        subcapitulos.add(new Subcapitulo(sb.child(0).text(), sb.child(0).attr("href")));
                    }
                }
                // Cloning before clear gives each chapter and section its own list; passing the
                // live lists would leave them emptied.
                capitulos.add(new Capitulo(h.child(0).text(), h.child(0).attr("href"), (ArrayList<Subcapitulo>)subcapitulos.clone()));
                subcapitulos.clear();
            }
            secciones.add(new Seccion(s.child(0).text(), (ArrayList<Capitulo>)capitulos.clone()));
            capitulos.clear();
        }
        return secciones;
    }
}
