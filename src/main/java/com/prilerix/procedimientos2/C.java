/*
 * Holds app-wide shared values: fixed asset and download base URLs, plus two mutable static fields
 * any code can overwrite; the list starts null.
 */
package com.prilerix.procedimientos2;

import java.util.ArrayList;

public final class C {

    public static final String ASSETS = "file:///android_asset/";
    public static final String ANEXOSPROCEDIMIENTOS = "https://www.madrid.es/ficheros/SAMUR/";
    public static final String ANEXOSVADEMECUM = "https://www.madrid.es/ficheros/SAMUR/anexos/vademecum_";
    public static int Usos;
    public static ArrayList<String> pilaURLProcedimientos;


}
