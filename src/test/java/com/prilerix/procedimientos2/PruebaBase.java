/*
 * Shared Robolectric helpers for the app's UI tests: starting MainActivity with or without an
 * intent, switching tabs, clicking drawer rows by their text, and reading the preferences and the
 * started activities. Robolectric's paused main looper runs posted work only when told to. Each
 * helper that acts therefore idles the looper before it returns, and the tests rely on this to see
 * results at once.
 */
package com.prilerix.procedimientos2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts MainActivity as Android does and works its drawer tree as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaBase {

    static SharedPreferences preferencias() {
        // Tests write keys here before arrancar so that the activity finds them when it starts.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    static void idle() {
        // Runs the tasks due on the main looper, so posted UI work has finished before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each test starts with the app installed at this version: no first-start or news dialogs. */
    @Before
    public void instalada() {
        // commit writes synchronously, so the value is stored before the activity's onCreate reads
        // it.
        preferencias().edit().putInt("VERSIONCODE", 45).commit();
    }

    static ActivityController<MainActivity> arrancar(Intent intent) {
        // setup takes the activity through create, start and resume, and a null intent gives
        // Robolectric's default launch intent.
        ActivityController<MainActivity> controlador = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controlador;
    }

    static MainActivity enPestaña(int... pestañas) {
        MainActivity actividad = arrancar(null).get();
        for (int pestaña : pestañas) {
            // Passing false switches tabs without scrolling, and idling after each switch lets
            // that tab's fragment and drawer menu update.
            actividad.viewPager.setCurrentItem(pestaña, false);
            idle();
        }
        return actividad;
    }

    /** Clicks, in the drawer's tree, the rows with these texts one after the other. */
    static void pulsarEnMenu(MainActivity actividad, String... ruta) {
        for (String texto : ruta) {
            // Both lists are rebuilt at each step because clicks change the tree. indexOf picks
            // the first row with that text, and a missing text gives -1 and an
            // IndexOutOfBoundsException.
            View fila = textosMenuVistas(actividad).get(textosMenu(actividad).indexOf(texto));
            // The click listener may sit on a parent of the text view, so the loop climbs until it
            // finds a view that has one.
            while (!fila.hasOnClickListeners())
                fila = (View) fila.getParent();
            fila.performClick();
            idle();
        }
    }

    static List<String> textosMenu(MainActivity actividad) {
        List<String> textos = new ArrayList<>();
        for (TextView vista : textosMenuVistas(actividad))
            textos.add(vista.getText().toString());
        return textos;
    }

    /** The drawer tree's text views, in the order they are drawn. */
    private static List<TextView> textosMenuVistas(MainActivity actividad) {
        List<TextView> vistas = new ArrayList<>();
        // The drawer's tree is the navigation view's header at index 1.
        recoger(actividad.navigationView.getHeaderView(1), vistas);
        return vistas;
    }

    private static void recoger(View vista, List<TextView> vistas) {
        // Visits each view before its children, and the children in index order.
        if (vista instanceof TextView)
            vistas.add((TextView) vista);
        if (vista instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++)
                recoger(((ViewGroup) vista).getChildAt(i), vistas);
    }

    static Intent siguienteActividad() {
        // Takes the earliest started-activity intent not yet read, so successive calls see
        // successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent a chooser offers, or the intent itself. */
    static String url(Intent intent) {
        // A chooser carries the offered intent in EXTRA_INTENT; any other intent is read as it is.
        Intent ofrecido = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        return ofrecido.getDataString();
    }
}
