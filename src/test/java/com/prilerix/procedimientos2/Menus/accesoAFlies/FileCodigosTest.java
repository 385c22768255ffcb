/*
 * Checks that the FileCodigos menu parser attaches each menu3 subchapter to the chapter of the
 * section it follows. The test swaps the reader FileCodigos opened for in-memory text with the
 * same comment markers, then reads the tree through MenuIndice. The Radio chapter under Claves
 * keeps null subchapters (not an empty list), while Adultos under Patologías gets Traumatología.
 */
package com.prilerix.procedimientos2.Menus.accesoAFlies;

import static org.junit.Assert.*;

import com.prilerix.procedimientos2.Menus.objetos.MenuIndice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class FileCodigosTest {

    @Test
    public void losSubcapitulosVanAlCapituloDeSuPropiaSeccion() throws Exception {
        FileCodigos fichero = new FileCodigos(RuntimeEnvironment.getApplication());
        // The reader opened by the constructor is closed before its field is replaced, so the
        // parser reads only the given text.
        fichero.doc.close();
        fichero.doc = new BufferedReader(new StringReader("<!-- menu1 -->\nClaves\n<!-- menu2 -->\nRadio\n"
                + "<!-- menu1 -->\nPatologías\n<!-- menu2 -->\nAdultos\n<!-- menu3 -->\nTraumatología\n"));

        MenuIndice indice = fichero.getMenuCodigos();
        assertNull(indice.getCapitulo(0, 0).getSubcapitulos());
        assertEquals("Traumatología", indice.getCapitulo(1, 0).getSubcapitulos().get(0).getNombre());
    }
}
