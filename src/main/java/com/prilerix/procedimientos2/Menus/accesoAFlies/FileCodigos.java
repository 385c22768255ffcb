package com.prilerix.procedimientos2.Menus.accesoAFlies;

import android.content.Context;

import com.prilerix.procedimientos2.Menus.objetos.MenuIndice;
import com.prilerix.procedimientos2.Pojos.Codigo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads codigos.txt from the app assets. Both getters read the same stream, so each instance
 * serves one of them, once.
 */
public class FileCodigos {
    BufferedReader doc;
    Context context;

    public FileCodigos(Context context){
        this.context = context;
        obtenerDoc();
    }

    /**
     * If the asset fails to open, doc stays null. Each getter then catches the exception and
     * returns an empty result.
     */
    public void obtenerDoc(){
        try{
            InputStream stream = context.getAssets().open("codigos.txt");
            doc = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        } catch (Exception e){

        }
    }

    public MenuIndice getMenuCodigos(){
        MenuIndice indice = new MenuIndice();

        try (BufferedReader lector = doc) {
            String leido;

            // Both indices start at -1 so the first marker raises them to 0, and each section
            // starts its chapters again at -1. A menu2 before any menu1 throws on the get and ends
            // the read.
            int indiceSeccion = -1, indiceCapitulo = -1;
            while ((leido=doc.readLine())!=null) {
                // A marker may sit anywhere in its line. The name is the following line, which is
                // read here so the loop does not see it again.
                if(leido.contains("<!-- menu1 -->")){
                    indice.addSeccion(doc.readLine());
                    indiceSeccion++;
                    indiceCapitulo = -1;
                    continue;
                }
                if(leido.contains("<!-- menu2 -->")){
                    indice.addCapitulo(indiceSeccion, doc.readLine(), "");
                    indiceCapitulo++;
                    continue;
                }
                if(leido.contains("<!-- menu3 -->")){
                    indice.addSubcapitulo(indiceSeccion, indiceCapitulo, doc.readLine(), "");
                    continue;
                }
            }
            // Any exception stops the read, and the index built so far is returned. The reader is
            // closed either way.
        } catch (Exception e){

        }
        return indice;
    }

    public ArrayList<Codigo> getCodigos() {
        ArrayList<Codigo> arreglo = new ArrayList<>();

        try (BufferedReader lector = doc) {
            String leido;
            Boolean dentroCodigos = false;
            while ((leido=doc.readLine())!=null) {

                // Matches whole lines exactly, unlike the contains checks above. The first
                // argument to Codigo is 1-3 for the menu markers, 4 for the codes marker, 5 for an
                // entry inside a codes block and 6 for a subgroup line.
                switch (leido) {
                    case "":
                        // An empty line closes the current codes block.
                        dentroCodigos = false;
                        break;
                    case "<!-- menu1 -->":
                        arreglo.add(new Codigo(1, "", doc.readLine(), 0, 0));
                        break;
                    case "<!-- menu2 -->":
                        arreglo.add(new Codigo(2, "", doc.readLine(), 0, 0));
                        break;
                    case "<!-- menu3 -->":
                        arreglo.add(new Codigo(3, "", doc.readLine(), 0, 0));
                        break;
                    case "<!-- codigos -->":
                        arreglo.add(new Codigo(4, "", doc.readLine(), 0, 0));
                        dentroCodigos = true;
                        break;
                    default:
                        // Checked before the block flag, so a subgroup line is never taken as an
                        // entry. "subgrupo: Cardio" gives "Cardio". Without ": " the index throws
                        // and the read stops.
                        if (leido.contains("subgrupo:")) {
                            String[] divisor = leido.split(": ");
                            arreglo.add(new Codigo(6, "", divisor[1], 0, 0));
                        } else if (dentroCodigos) {
                            // Each entry takes two lines: this one goes in the second field and
                            // the next in the third.
                            arreglo.add(new Codigo(5, leido, doc.readLine(), 0, 0));
                        }
                }
            }
        } catch (Exception e) {

        }

        return arreglo;
    }
}
