/*
 * Tests the parts of MainActivity that depend on stored preferences: the first start with the
 * presentation and the choice of starting tab, the news after an update, and the rating request on
 * every tenth start. It also covers the Medical Scores offer in the options menu, opening the
 * drawer, leaving with two backs, and the four pages of OnBoardingActivity. Preferences are
 * changed before arrancar because the activity reads them when it starts. Dialogs are found by
 * their title through ShadowDialog.
 */
package com.prilerix.procedimientos2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class DialogosTest extends PruebaBase {

    /** The shown dialog with this title, or null. */
    static AlertDialog dialogo(String titulo) {
        // getShownDialogs also returns dialogs that were already dismissed, so isShowing filters
        // those out; a dialog with no alertTitle view is skipped.
        for (Dialog dialogo : ShadowDialog.getShownDialogs()) {
            TextView texto = dialogo.findViewById(androidx.appcompat.R.id.alertTitle);
            if (dialogo.isShowing() && texto != null && titulo.equals(texto.getText().toString()))
                return (AlertDialog) dialogo;
        }
        return null;
    }

    @Test
    public void laPrimeraVezPideLaPestañaYMuestraLaPresentacion() {
        // Clearing removes the VERSIONCODE that PruebaBase set, so this start counts as a first
        // one.
        preferencias().edit().clear().commit();
        arrancar(null);
        // The presentation is a separate activity, so it shows up as the next started activity,
        // while both dialogs are shown over MainActivity.
        assertEquals(OnBoardingActivity.class.getName(), siguienteActividad().getComponent().getClassName());
        assertNotNull(dialogo("Prueba Medical Scores"));

        AlertDialog pestañas = dialogo("Elige la pestaña inicial");
        // performItemClick(null, 4, 4) selects the fifth entry, the map, before OK confirms it.
        pestañas.getListView().performItemClick(null, 4, 4);
        pestañas.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // A new start opens on tab 4 and no longer asks, which shows that the choice was stored.
        assertEquals(4, arrancar(null).get().viewPager.getCurrentItem());
        assertNull(dialogo("Elige la pestaña inicial"));
    }

    @Test
    public void trasActualizarMuestraLasNovedades() {
        // A stored version below the 45 that PruebaBase sets stands for an update: it brings the
        // news dialog but not the first-start question.
        preferencias().edit().putInt("VERSIONCODE", 44).commit();
        arrancar(null);
        assertNotNull(dialogo("Novedades"));
        assertNull(dialogo("Elige la pestaña inicial"));
    }

    @Test
    public void cadaDiezArranquesPideValoracionHastaNunca() {
        // Starting from 8 uses, the first start shows no dialog and the second shows the rating
        // request.
        preferencias().edit().putInt("USOS_TOTALES", 8).commit();
        arrancar(null);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        arrancar(null);
        AlertDialog valorar = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(valorar.isShowing());
        Button nunca = valorar.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Nunca", nunca.getText().toString());
        nunca.performClick();
        idle();

        // Even after jumping the count to 19, the next start shows no new dialog once Nunca was
        // pressed: the latest dialog is still the dismissed one.
        preferencias().edit().putInt("USOS_TOTALES", 19).commit();
        arrancar(null);
        assertSame(valorar, ShadowDialog.getLatestDialog());
    }

    @Test
    public void elMenuOfreceMedicalScoresAbreElMenuLateralYSaleConDosAtras() {
        MainActivity actividad = enPestaña();
        shadowOf(actividad).clickMenuItem(R.id.MenuMS);
        dialogo("Prueba Medical Scores").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the store page of the Medical Scores app.
        assertEquals("https://play.google.com/store/apps/details?id=com.montecinoapps.medicalscores", siguienteActividad().getDataString());

        shadowOf(actividad).clickMenuItem(android.R.id.home);
        // Advancing the main looper by a second lets the drawer's opening animation run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity.drawerLayout.computeScroll(); // the frame that ends the slide
        assertTrue(MainActivity.drawerLayout.isDrawerVisible(Gravity.START));

        // The first back only shows the snackbar; the second, while the snackbar is still shown,
        // finishes the activity.
        actividad.onBackPressed();
        idle();
        assertTrue(actividad.snackbar.isShown());
        assertFalse(actividad.isFinishing());
        actividad.onBackPressed();
        assertTrue(actividad.isFinishing());
    }

    @Test
    public void laPresentacionPasaPorSusCuatroPaginas() {
        // setup takes the activity through create, start and resume, so the pager and its
        // fragments exist.
        OnBoardingActivity presentacion = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ViewPager paginas = presentacion.findViewById(R.id.container);
        Button siguiente = presentacion.findViewById(R.id.btn_siguiente);
        String[] titulos = presentacion.getResources().getStringArray(R.array.TITULOS_ONBOARDING);
        for (int i = 0; i < 4; i++) {
            idle();
            // FragmentPagerAdapter tags each page fragment as android:switcher:<pager
            // id>:<position>, which lets the test read the label of page i.
            TextView titulo = presentacion.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.container + ":" + i).getView().findViewById(R.id.section_label);
            assertEquals(titulos[i], titulo.getText().toString());
            assertEquals(i, paginas.getCurrentItem());
            // The button reads siguiente > on pages 0 to 2 and terminar on page 3, and the fourth
            // click finishes the activity.
            assertEquals(i < 3 ? "siguiente >" : "terminar", siguiente.getText().toString());
            siguiente.performClick();
        }
        assertTrue(presentacion.isFinishing());

        OnBoardingActivity omitida = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // The skip button finishes the presentation right from the first page.
        omitida.findViewById(R.id.btn_omitir).performClick();
        assertTrue(omitida.isFinishing());
    }
}
