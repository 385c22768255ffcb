/*
 * Hosts the app's five tabs in a ViewPager and rebuilds the navigation drawer's tree index for
 * whichever tab is current, on every scroll callback and once in onCreate. Tree nodes built by
 * NuevoItem get click listeners that dispatch by the current tab into static methods of the
 * fragments. For tabs 2 to 4, the target is found through parallel name and data lists that
 * PonerMenusACero clears before each rebuild. The last chosen procedure and code links survive
 * recreation through the saved-state bundle. Preferences hold the stored version code, use count,
 * rating choice, tutorial flag and initial tab, which decide the dialogs shown from onStart.
 */
package com.prilerix.procedimientos2;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.multidex.MultiDex;
import androidx.viewpager.widget.ViewPager;

import com.prilerix.procedimientos2.Adaptadores.AdaptadorListDialogCodigo;
import com.prilerix.procedimientos2.Adaptadores.ViewPagerAdapter;
import com.prilerix.procedimientos2.Fragments.CodigosFragment;
import com.prilerix.procedimientos2.Fragments.EnlacesFragment;
import com.prilerix.procedimientos2.Fragments.MapaFragment;
import com.prilerix.procedimientos2.Fragments.ProcedimientosFragment;
import com.prilerix.procedimientos2.Fragments.VademecumFragment;
import com.prilerix.procedimientos2.Menus.Vistas.MiVistaCapitulo;
import com.prilerix.procedimientos2.Menus.Vistas.MiVistaSeccion;
import com.prilerix.procedimientos2.Menus.Vistas.MiVistaSubcapitulo;
import com.prilerix.procedimientos2.Menus.Vistas.TreeItem;
import com.prilerix.procedimientos2.Menus.accesoAFlies.FileCodigos;
import com.prilerix.procedimientos2.Menus.accesoAFlies.FileProcedimientos;
import com.prilerix.procedimientos2.Menus.objetos.Capitulo;
import com.prilerix.procedimientos2.Menus.objetos.MenuIndice;
import com.prilerix.procedimientos2.Menus.objetos.Seccion;
import com.prilerix.procedimientos2.Menus.objetos.Subcapitulo;
import com.prilerix.procedimientos2.Pojos.Codigo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {


    /**
     * Set in the constructor, so it holds the most recently constructed instance, even before that
     * instance's onCreate has run. View holders, toasts and dialog listeners read it instead of an
     * outer "this".
     */
    public static MainActivity context;
    public static MainActivity getContext(){
        return context;
    }

    //SNACKBAR DE SALIDA
    Snackbar snackbar;

    NavigationView navigationView;
    View header;
    /**
     * Static so the static openDrawer can reach it without an instance. It is only assigned in
     * onCreate, so openDrawer needs an onCreate to have run first.
     */
    public static DrawerLayout drawerLayout;
    ViewPagerAdapter vpAdapter;
    /**
     * Its current item is the single key that picks the drawer menu, the search target and the
     * click dispatch.
     */
    ViewPager viewPager;
    FloatingActionButton fab;

    /**
     * Stays null until onCreateOptionsMenu runs, which can be after onCreate has already called
     * SeleccionarMenu; that is why every use checks for null.
     */
    MenuItem searchItem;
    SearchManager searchManager;
    SearchView searchView;

    //CONSTANTES TIPOS DE NIVELES DE MENUS
    public final int SECCION = 0;
    /**
     * Level codes that NuevoItem maps to a view holder: SECCION, CAPITULO and SUBCAPITULO pick the
     * section, chapter and subchapter views.
     */
    public final int CAPITULO = 1;
    public final int SUBCAPITULO = 2;

    //OBTENER VERSION
    private Pair<Integer,Integer> version = new Pair<>(0,0); // key: 0 = preferencia no guardada

    //OBTENER LINK MENU PROCEDIMIENTOS
    public String linkProcedimientos = "";
    /**
     * Replayed in onRestoreInstanceState. A tap in the codes tab sets it to the parent chapter's
     * text, and the fab dialog sets it to null.
     */
    public String parentCodigos = ""; // guarda el menu (nivel2) padre
    public String linkCodigos = ""; // cuando se cambia de pestaña carga los datos de la última pestaña (codigos) seleccionada

    //PESTAÑA ELEGIDA INICIALMENTE
    public int itemSeleccinado = 0;

    //CLASE MENU INDICE -> (SECCIONES -> CAPITULOS -> SUBCAPITULOS)
    MenuIndice menuIndice = new MenuIndice();

    //NOMBRES DE LOS ITEMS DE CADA MENU Y SU DATO ASOCIADO (FICHERO, URL O TIPO DE MARCADOR)
    private ArrayList<String> itemVademecum = new ArrayList<>();
    /**
     * Parallel to itemVademecum: entry i here is the file name of drawer item i there. A name
     * appearing twice resolves to its first index through indexOf.
     */
    private ArrayList<String> itemDataVademecum = new ArrayList<>();
    /**
     * Drawer item names of the links tab, matched by index with the URLs in itemDataEnlaces.
     */
    private ArrayList<String> itemEnlaces = new ArrayList<>();
    private ArrayList<String> itemDataEnlaces = new ArrayList<>();
    private ArrayList<String> itemMapa = new ArrayList<>();
    private ArrayList<String> itemDataMapa = new ArrayList<>();

    //CONSTRUCTOR
    public MainActivity() {
        //GUARDA LA INSTANCIA ACTUAL DE LA ACTIVIDAD
        context = this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //HABILITAR MULTIDEX
        MultiDex.install(this);

        // MultiDex is installed above before the framework's onCreate work begins.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //INICIALIZA COMPONENTES VIEWS
        navigationView = findViewById(R.id.navigationView);
        drawerLayout = findViewById(R.id.drawerLayout);
        // Index 0 is the layout's own header. Each tab's tree view is added after it, at index 1,
        // which is the index PonerMenusACero removes.
        header = navigationView.getHeaderView(0);
        viewPager = findViewById(R.id.ViewPager);
        // With five tabs, a limit of 4 on each side keeps every page's fragment alive once
        // created. The static fragment calls made from drawer clicks therefore act on fragments
        // that are still attached.
        viewPager.setOffscreenPageLimit(4);
        vpAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fab is shown only on the codes tab, where it lets the user pick a block of
                // codes directly.
                MostrarDialogoCodigos();
            }
        });

        // SE ASOCIA LA TOOLBAR -> APP_BAR_LAYOUT
        setSupportActionBar(findViewById(R.id.ToolBar));
        // The home button shows a menu icon; onOptionsItemSelected maps android.R.id.home to
        // opening the drawer.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_navigation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //FONDO_COLOR_DEGRADAO_APP_BAR
        final ColorDrawable fondoAppbar = new ColorDrawable();
        AppBarLayout appLayout= findViewById(R.id.AppBarLayout);
        // A single ColorDrawable stays on the app bar, and onPageScrolled only recolours it, so no
        // new drawable is built per scroll event.
        appLayout.setBackground(fondoAppbar);

        //CAPTURA DE LOS COLORES DE LOS FRAGMENTS PARA LUEGO PONERLOS EN EL APPBAR
        TypedArray ta = getResources().obtainTypedArray(R.array.colores_AppBar);
        // One color per tab, in tab order. The blend reads index i + 1 for i up to 3 and index 4
        // for i = 4, so the array needs at least five entries.
        final int[] coloresFondoAppBar = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            // An entry with no resolvable color yields the default 0, which is transparent black.
            coloresFondoAppBar[i] = ta.getColor(i, 0);
        }
        // Releases the TypedArray; the colors were already copied into coloresFondoAppBar.
        ta.recycle();

        //SE ASOCIA EL ADAPTADOR AL VIEW PAGER
        viewPager.setAdapter(vpAdapter);

        //INICIAR TAB_LAYOUT Y SE ASOCIAR AL VIEW PAGER
        TabLayout tabLayout = findViewById(R.id.TabLayout);
        // Scrollable mode lets the five tab titles stay readable instead of being squeezed into
        // fixed widths.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);

        // permite que al cargar la aplicación se rellene el menu Procedimientos y el ItemData
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // i is the page at the left edge of the scroll and v is the fraction, from 0 to 1,
            // toward page i + 1. Page 4 has no next color to blend toward, so it blends toward its
            // own color; the fab and menu steps below run for every page.
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                int colorIni = coloresFondoAppBar[i];
                // condición para evitar que no de error la animación
                int colorFin = coloresFondoAppBar[Math.min(i + 1, 4)];
                // Example: halfway from tab 0 to tab 1, v = 0.5, so each channel becomes the
                // average of the two tab colors.
                fondoAppbar.setColor(MezclarColoresAppBar(colorIni,colorFin,v));

                // muestra el fab solo en la pestaña códigos
                if (i==1 && v == 0)
                    findViewById(R.id.fab).setVisibility(View.VISIBLE);
                else
                    findViewById(R.id.fab).setVisibility(View.INVISIBLE);

                // Rebuilds the drawer on every scroll callback, including repeated ones for the
                // same page, so the drawer always matches the leftmost visible page.
                SeleccionarMenu(i);
            }

            @Override
            public void onPageSelected(int i) {

                if (i==1){
                    // Selecting the codes tab shows the fab tutorial, which MostrarTutorialFab
                    // limits to the first time.
                    MostrarTutorialFab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // DECIDE EN QUÉ PESTAÑA COMENZAR LA APLICACIÓN
        if (savedInstanceState==null)
            PestañaInicial();

        // onPageScrolled may not fire on launch, so the drawer is built here for whatever tab is
        // current: the one chosen by PestañaInicial, or page 0.
        SeleccionarMenu(viewPager.getCurrentItem());

        // The snackbar must exist before onBackPressed uses it.
        crearMensajeSalida();

    }

    @Override
    protected void onStart() {
        super.onStart();

        //DETECCION ACTUALIZACION O INSTALACION
        /**
         * Define las opciones
         * Key && Value
         * 1: la aplicación se instaló
         * 2: se actualizó la app
         * 0: no se hace nada
         */
        version = obtenerVersion();
        // Example: no stored version code gives first = 1, so the tab chooser and the onboarding
        // screen are shown. A different stored code gives 2 and shows the news dialog.
        if (version.first == 1) {
            DialogoPestañas();
            MostrarOnbarding();
        } else if (version.first == 2) {
            MostrarNovedades();
        }

        // Counted before MostrarRating reads the counter, so this start is included. onStart runs
        // every time the activity returns to the foreground, so the count is of starts, not of
        // launches.
        RegistrarUso();
        MostrarRating();
        ActivarAccesoRapido();
        // The suggestion dialog appears only after an install or update, and only when the package
        // manager finds no launch intent for the scores app.
        if (IntentMedicalScores() == null && (version.first == 1 || version.first == 2))
            MostrarDialogoMedicalScores();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the keys that onRestoreInstanceState reads back; the tab is stored under
        // "pestaña".
        outState.putInt("pestaña", viewPager.getCurrentItem());
        outState.putString("linkProcedimientos", linkProcedimientos);
        outState.putString("linkCodigos",linkCodigos);
        outState.putString("parentCodigos",parentCodigos);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate, so this tab switch and the reloads below override the tab that
        // onCreate chose.
        viewPager.setCurrentItem(savedInstanceState.getInt("pestaña"));
        linkProcedimientos = savedInstanceState.getString("linkProcedimientos");
        linkCodigos = savedInstanceState.getString("linkCodigos");
        parentCodigos = savedInstanceState.getString("parentCodigos");

        // Only the procedures and codes tabs reload their last content; the other tabs start from
        // their defaults.
        switch (viewPager.getCurrentItem()){
            case 0: ProcedimientosFragment.CargarFichero(linkProcedimientos); break;
            // Rebuilds the code list from the saved parent and link, matching what the last drawer
            // tap or fab choice passed.
            case 1: CodigosFragment.setAdaptador(CodigosFragment.RellenarCodigos(parentCodigos,linkCodigos)); break;
        }

    }

    @Override
    public void onBackPressed() {
            // The back key first steps back through the procedures web view's history. After that,
            // the first press shows the exit snackbar, and a press while it is still shown exits
            // through super.
            if (ProcedimientosFragment.miWebViewProcedimientos.canGoBack())
                ProcedimientosFragment.miWebViewProcedimientos.goBack();
            else if (!snackbar.isShown())
                    snackbar.show();
            else
                super.onBackPressed();

    }

    //TOOLBAR - MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_derecho,menu);

        searchItem = menu.findItem(R.id.app_bar_search);
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        if (searchItem != null){
            // The search item can lack an action view, which is why searchView is checked before
            // use.
            searchView = (SearchView) searchItem.getActionView();
        }

        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Returning false leaves the SearchView to perform its default submit action;
                    // filtering already happens as the user types.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {

                    // Each keystroke is routed to the current tab's search. Tabs 3 and 4 ignore
                    // it, and SeleccionarMenu hides the search item on those tabs.
                    switch (viewPager.getCurrentItem()){
                        case 0: ProcedimientosFragment.BuscarTextoWeb(newText); break;
                        case 1: CodigosFragment.BuscarCodigos(newText); break;
                        case 2: VademecumFragment.BuscarTextoWeb(newText); break;
                        default: break;
                    }
                    return false;
                }
            });
        }

        // Returning true makes the inflated menu visible.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.MenuPestaña:
                DialogoPestañas();
                return true;
            case R.id.MenuMS: LanzarMedicalScores(); return true;
            case android.R.id.home: drawerLayout.openDrawer(Gravity.START); return true;
            // Exiting from the menu goes through the same back steps, so it may only step back in
            // web history or show the snackbar.
            case R.id.MenuSalir: onBackPressed();return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    public static void openDrawer(){
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Tabs 0 to 2 show the search item and tabs 3 and 4 hide it. Each case then rebuilds that
     * tab's drawer. An index outside 0 to 4 changes nothing.
     */
    public void SeleccionarMenu(int indiceTabSeleccionado){

        switch (indiceTabSeleccionado){
            case 0:
                if (searchItem != null)
                    searchItem.setVisible(true);
                ActualizarMenuProcedimientos();
                break;
            case 1:
                if (searchItem != null)
                    searchItem.setVisible(true);
                ActualizarMenuCodigos();
                break;
            case 2:
                if (searchItem != null)
                    searchItem.setVisible(true);
                ActualizarMenuVademecum();
                break;
            case 3:
                if (searchItem != null)
                    searchItem.setVisible(false);
                ActualizarMenuEnlaces();
                break;
            case 4:
                if (searchItem != null)
                    searchItem.setVisible(false);
                ActualizarMenuMapa();
                break;
        }
    }

    // UN ACCESO DIRECTO DEL LANZADOR POR PESTAÑA, QUE ABRE LA APLICACIÓN EN ELLA
    public void ActivarAccesoRapido(){

        // One dynamic shortcut per pager page. Each intent carries "PESTAÑA" = i, which
        // PestañaInicial reads to open on that tab.
        ArrayList<ShortcutInfoCompat> accesos = new ArrayList<>();
        for (int i = 0; i < vpAdapter.getCount(); i++) {
            Intent intent = new Intent(Intent.ACTION_VIEW, null, this, MainActivity.class).putExtra("PESTAÑA", i);
            // Ids "pestaña0" to "pestaña4" stay the same on each start, so setDynamicShortcuts
            // replaces the previous set instead of adding to it. The rank keeps them in tab order.
            accesos.add(new ShortcutInfoCompat.Builder(this, "pestaña" + i).setShortLabel(vpAdapter.getPageTitle(i)).setRank(i).setIntent(intent).build());
        }
        ShortcutManagerCompat.setDynamicShortcuts(this, accesos);
    }


    /**
     * Reads the procedures index file on every call and builds sections, then chapters. A chapter
     * either opens a file itself or is a parent of subchapter leaves.
     */
    public void ActualizarMenuProcedimientos(){

        //SE DISTRIBUYEN LOS DATA POR CAPITULOS EN VEZ DE POR CONTENIDO (CAPITULOS Y CONTENIDOS)
        PonerMenusACero();

        //LEER ARCHIVO LOCAL CON LOS NIVELES DE CAPITULOS DEL MENU
        FileProcedimientos fileProcedimientos = new FileProcedimientos(this);
        // Stored in the field menuIndice. ActualizarMenuCodigos uses a local variable of the same
        // name, so this field keeps the procedures index.
        menuIndice.setSecciones(fileProcedimientos.getMenu());

        //SE COMIENZA A CREAR EL MENU (ANDROID-TREEVIEW)
        TreeNode root = TreeNode.root();

        //SE LLENA EL MENU SEGÚN LOS NIVELES LEÍDOS
        for (Seccion seccion : menuIndice.getSecciones()) {
            // Sections here are always expandable parents with no link, so tapping one never loads
            // a file.
            TreeNode seccionNodo = NuevoItem(SECCION,true,seccion.getNombre(),null);

            for (Capitulo capitulo : seccion.getCapitulos()) {
                if (capitulo.getLink() != ""){
                    // A chapter with its own link becomes a clickable leaf directly under its
                    // section.
                    seccionNodo.addChild(NuevoItem(CAPITULO,false,capitulo.getNombre(),capitulo.getLink()));



                }
                else{
                    TreeNode capituloNodo = NuevoItem(CAPITULO,true,capitulo.getNombre(),null);

                    for (Subcapitulo subcapitulo : capitulo.getSubcapitulos()) {
                        capituloNodo.addChild(NuevoItem(SUBCAPITULO,false,subcapitulo.getNombre(),subcapitulo.getLink()));
                    }

                    seccionNodo.addChild(capituloNodo);
                }

            }

            // Each section is attached to the root only after all of its chapters are added.
            root.addChild(seccionNodo);

        }

        //SE DIBUJA EL MENU
        AndroidTreeView treeView = new AndroidTreeView(this,root);

        //SE AÑADE EL MENU DIBUJADO AL MENU LATERAL
        navigationView.addHeaderView(treeView.getView());

    }

    /**
     * Builds the codes index to any depth up to three levels. A null chapter list makes the
     * section a leaf, and a null subchapter list makes the chapter a leaf. Every node's link is
     * its own name, which CodigosFragment.RellenarCodigos receives on tap.
     */
    public void ActualizarMenuCodigos(){

        PonerMenusACero();

        FileCodigos fileCodigos = new FileCodigos(this);
        // A local variable that hides the field of the same name, so the codes index never
        // replaces the procedures index held in the field.
        MenuIndice menuIndice = fileCodigos.getMenuCodigos();
        TreeNode root = TreeNode.root();

        for (Seccion seccion : menuIndice.getSecciones()) {
            if (seccion.getCapitulos() == null){
                // A section without chapters is itself selectable, with its name as the link.
                root.addChild(NuevoItem(SECCION,false,seccion.getNombre(),seccion.getNombre()));
                continue;
            }

            TreeNode seccionNodo = NuevoItem(SECCION,true,seccion.getNombre(),seccion.getNombre());

            for (Capitulo capitulo : seccion.getCapitulos()) {

                if (capitulo.getSubcapitulos() == null){
                    seccionNodo.addChild(NuevoItem(CAPITULO,false,capitulo.getNombre(),capitulo.getNombre()));
                    continue;
                }

                TreeNode capituloNodo = NuevoItem(CAPITULO,true,capitulo.getNombre(),capitulo.getNombre());
                for (Subcapitulo subcapitulo : capitulo.getSubcapitulos()) {
                    capituloNodo.addChild(NuevoItem(SUBCAPITULO,false,subcapitulo.getNombre(),subcapitulo.getNombre()));
                }
                seccionNodo.addChild(capituloNodo);
            }
            root.addChild(seccionNodo);
        }

        AndroidTreeView treeView = new AndroidTreeView(this,root);
        navigationView.addHeaderView(treeView.getView());
    }

    /**
     * Four fixed leaves. Their data entries are passed to VademecumFragment.CargarFichero on tap,
     * through the itemDataVademecum lookup filled in NuevoItem.
     */
    public void ActualizarMenuVademecum(){

        PonerMenusACero();

        TreeNode root = TreeNode.root();

        // "vademecum" is passed to CargarFichero like the PDF names below; how it is handled is up
        // to the fragment.
        root.addChild(NuevoItem(SECCION,false,getResources().getString(R.string.vad1),"vademecum"));
        root.addChild(NuevoItem(SECCION,false,getResources().getString(R.string.vad2),"Fluidos.pdf"));
        root.addChild(NuevoItem(SECCION,false,getResources().getString(R.string.vad3),"ListaPerfusiones.pdf"));
        root.addChild(NuevoItem(SECCION,false,getResources().getString(R.string.vad4),"identificacion.pdf"));

        AndroidTreeView miMenuIndice = new AndroidTreeView(this,root);
        navigationView.addHeaderView(miMenuIndice.getView());
    }

    /**
     * Four fixed leaves whose data are web addresses, opened through EnlacesFragment.AbrirExterno
     * on tap.
     */
    public void ActualizarMenuEnlaces(){

        PonerMenusACero();

        TreeNode root = TreeNode.root();

        root.addChild(NuevoItem(SECCION,false,getResources().getString(R.string.enl1),"http://www.madrid.es/portales/munimadrid/es/Inicio/El-Ayuntamiento/Emergencias-y-seguridad/Samur-Proteccion-Civil?vgnextfmt=default&vgnextoid=c88fcdb1bfffa010VgnVCM100000d90ca8c0RCRD&vgnextchannel=d11c9ad016e07010VgnVCM100000dc0ca8c0RCRD"));
        root.addChild(NuevoItem(SECCION,false,getResources().getString(R.string.enl4),"https://semes.org/"));
        root.addChild(NuevoItem(SECCION,false,getResources().getString(R.string.enl5),"http://www.cercp.org/guias-y-documentos/guias/guias-2015"));
        root.addChild(NuevoItem(SECCION,false,getResources().getString(R.string.enl7),"http://www.cercp.org/"));

        AndroidTreeView miMenuIndice = new AndroidTreeView(this,root);
        navigationView.addHeaderView(miMenuIndice.getView());
    }

    /**
     * Three fixed leaves whose data are the marker keys that the map case of the click handler
     * switches on.
     */
    public void ActualizarMenuMapa(){

        PonerMenusACero();

        TreeNode root = TreeNode.root();

        root.addChild(NuevoItem(SECCION,false,getResources().getString(R.string.map1),"todos"));
        root.addChild(NuevoItem(SECCION,false,getResources().getString(R.string.map2),"bases"));
        root.addChild(NuevoItem(SECCION,false,getResources().getString(R.string.map3),"hospitales"));

        AndroidTreeView miMenuIndice = new AndroidTreeView(this,root);
        navigationView.addHeaderView(miMenuIndice.getView());
    }



    // CREA UN NODO DEL MENU INDICE CON SU VISTA SEGÚN EL NIVEL
    public TreeNode NuevoItem(int type, boolean isParent, String texto, final String urlEnlace){

        //TreeNode inicialización
        TreeItem item = new TreeItem();
        // The TreeItem is the node's value. Its toString() is the name stored in the lookup lists
        // and compared on click, so two leaves with the same text share one lookup entry.
        item.setData(isParent,texto);
        final TreeNode nodo = new TreeNode(item);

        //SE LE ASOCIA LA VISTA CORRESPONDIENTE SEGÚN SU NIVEL SECCIÓN / CAPITULO / SUBCAPITULO
        switch (type) {
            // Any other type leaves the node without a view holder.
            case SECCION:
                // View holders are built with the static context, which is this instance unless a
                // newer one has been constructed.
                nodo.setViewHolder(new MiVistaSeccion(context));
                break;
            case CAPITULO:
                nodo.setViewHolder(new MiVistaCapitulo(context));
                break;
            case SUBCAPITULO:
                nodo.setViewHolder(new MiVistaSubcapitulo(context));
                break;
        }

        //SE LE ASOCIA LA FUNCIÓN CLICK SI NO ES PADRE
        if (!isParent)
            onClickItemMenuIndice(nodo,urlEnlace);

        //ASOCIENE EL NODO CREADO A SU DATA A SU URL O NOMBRE DE FICHERO
        switch (viewPager.getCurrentItem()){
            // Tabs 0 and 1 need no lookup, because the click handler uses urlEnlace directly.
            case 0: break; // no hace falta relacionar nada
            case 1: break; // no hace falta relacionares nada
            // Name and data are appended together, so they keep the same index as long as
            // PonerMenusACero clears both lists together.
            case 2:itemVademecum.add(nodo.getValue().toString()); itemDataVademecum.add(urlEnlace);break;
            case 3:itemEnlaces.add(nodo.getValue().toString()); itemDataEnlaces.add(urlEnlace);break;
            case 4:itemMapa.add(nodo.getValue().toString()); itemDataMapa.add(urlEnlace);break;
        }

        // The caller attaches the node. NuevoItem only builds it, wires its click and records the
        // lookup entry.
        return nodo;
    }

    /**
     * urlEnlace is captured by the listener. Which fragment receives it is decided by the tab that
     * is current at click time.
     */
    public void onClickItemMenuIndice(TreeNode nodo,final String urlEnlace){

        nodo.setClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode node, Object value) {

                String fichero = null;
                String url = null;

                // The drawer is rebuilt whenever the pager scrolls, so the current tab at click
                // time normally matches the tab the tree was built for.
                switch (viewPager.getCurrentItem()){
                    case 0: ProcedimientosFragment.CargarFichero(urlEnlace);linkProcedimientos = urlEnlace; break;
                    // getLevel() counts the steps up to the root, so only subchapters of the codes
                    // tree, at level 3, pass their parent chapter's text. Sections and chapters
                    // pass null.
                    case 1: fichero = node.getLevel() > 2 ? ((TreeItem)node.getParent().getValue()).text : null;
                            CodigosFragment.setAdaptador(CodigosFragment.RellenarCodigos(fichero,urlEnlace));
                            parentCodigos = fichero;
                            linkCodigos = urlEnlace;
                            break;
                    case 2:
                        // If the name is not in the list, fichero stays null and null is passed
                        // on.
                        if (itemVademecum.contains(node.getValue().toString())){
                            int index = itemVademecum.indexOf(node.getValue().toString());
                            fichero = itemDataVademecum.get(index);
                        }

                        VademecumFragment.CargarFichero(fichero);
                        break;
                    case 3:
                        if (itemEnlaces.contains(node.getValue().toString())){
                            int index = itemEnlaces.indexOf(node.getValue().toString());
                            url = itemDataEnlaces.get(index);
                        }
                        EnlacesFragment.AbrirExterno(context,url);
                        break;
                    case 4:
                        if (itemMapa.contains(node.getValue().toString())){
                            int index = itemMapa.indexOf(node.getValue().toString());
                            url = itemDataMapa.get(index);
                        }
                        switch (url){
                            case "todos":
                                MapaFragment.LimpiarMapa();
                                MapaFragment.CrearMarcadoresBases();
                                MapaFragment.CrearMarcadoresHospitales();
                                break;
                            case "bases":
                                MapaFragment.LimpiarMapa();
                                MapaFragment.CrearMarcadoresBases();
                                break;
                            case "hospitales":
                                MapaFragment.LimpiarMapa();
                                MapaFragment.CrearMarcadoresHospitales();
                                break;

                        }
                        break;

                    default: break;
                }

                // Closes the drawer after every leaf tap, whichever tab handled it.
                drawerLayout.closeDrawers();

            }
        });
    }




    // FUNCIONES MENUINDICE -> ACTUALIZAR DATOS DENTRO DE LOS MENUS
    public void PonerMenusACero(){

        //LIMPIAR TREEVIEW ANTERIOR
        navigationView.removeHeaderView(navigationView.getHeaderView(1));

        //LIMPIAR LINK Y SU DATA - TÍTULO ANTERIOR
        itemVademecum.clear(); itemDataVademecum.clear();
        // Clearing each name list together with its data list keeps index i of one matched with
        // index i of the other. Without it, a rebuild would append a second copy, and indexOf
        // would still find the older entry.
        itemEnlaces.clear(); itemDataEnlaces.clear();
        itemMapa.clear(); itemDataMapa.clear();
    }



    // COMPROBAR EL ESTADO APP -> INSTALADA -> NOTAS -> PESTAÑAS...
    public Pair<Integer, Integer> obtenerVersion() {
        // Remains 0 if the package lookup fails, and that 0 is stored below.
        int version = 0;

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences pref = getPreferences(Context.MODE_PRIVATE);
        int versionOld = pref.getInt("VERSIONCODE", 0);
        // The current code overwrites the stored one at once. A later call in the same run
        // therefore returns first = 0, so the install and update dialogs appear only on the first
        // onStart after the change.
        pref.edit().putInt("VERSIONCODE", version).commit();

        // Example: stored 0 gives (1, code); stored 5 with current 6 gives (2, 6); stored 6 with
        // current 6 gives (0, 6).
        if (versionOld == 0)
            return new Pair<>(1, version); //Intent Instalacion
        else if (versionOld != 0 && versionOld != version)
            return new Pair<>(2, version); //Intent Actualizacion
        else
            return new Pair<>(0, version);
    }

    public void MostrarOnbarding(){
        // Opens the onboarding activity on top of this one; it is called only after a first
        // install.
        Intent intent = new Intent(this, OnBoardingActivity.class);
        startActivity(intent);
    }

    public void MostrarNovedades(){

        AlertDialog.Builder miDialogo = new AlertDialog.Builder(this);
        miDialogo.setTitle(R.string.titulo_dialogo_novedades);
        miDialogo.setMessage(getResources().getString(R.string.mensaje_novedades))
                .setPositiveButton("cerrar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();

    }

    public void RegistrarUso(){

        SharedPreferences preferencias = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_preferencias = preferencias.edit();

        int usos = preferencias.getInt("USOS_TOTALES",0);

        // The pre-increment stores the new count. Example: stored 9 becomes 10.
        editor_preferencias.putInt("USOS_TOTALES", ++usos);
        editor_preferencias.commit();

    }

    public void MostrarRating(){

        SharedPreferences preferencias = getPreferences(Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor_preferencias = preferencias.edit();

        int usos = preferencias.getInt("USOS_TOTALES", 0);

        boolean preguntar = preferencias.getBoolean("RATING", true);

        // Asks when the count is a multiple of 10, for example on starts 10, 20 and 30, until
        // "Valorar" or "Nunca" stores false.
        if (usos % 10 == 0 && preguntar) {

            AlertDialog.Builder miDialogo = new AlertDialog.Builder(this).setView(R.layout.rating_view).setPositiveButton("Valorar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Rating stops the prompt before the store is opened, so it stays off even if
                    // opening the store fails.
                    editor_preferencias.putBoolean("RATING", false);
                    editor_preferencias.commit();

                    final String appName = context.getPackageName();
                    Uri market = Uri.parse("market://details?id=" + appName);
                    Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + appName);

                    Intent myAppInStore = new Intent(Intent.ACTION_VIEW, market);
                    // These flags open the store in a separate task and keep it out of the
                    // history.
                    myAppInStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    try {
                        startActivity(myAppInStore);
                    } catch (ActivityNotFoundException e) {
                        // Without an app that handles the store scheme, the same listing opens
                        // through a web address instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, web));
                    }

                }
            }).setNegativeButton("Nunca", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    editor_preferencias.putBoolean("RATING", false);
                    editor_preferencias.commit();
                }
            });
            miDialogo.setNeutralButton("Más tarde", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // "Más tarde" keeps the flag true, so the dialog returns at the next multiple
                    // of 10.
                    editor_preferencias.putBoolean("RATING", true);
                    editor_preferencias.commit();
                }
            }).show();

        }

    }

    public void MostrarTutorialFab(){

        SharedPreferences preferencias = getPreferences(Context.MODE_PRIVATE);
        boolean tuto = preferencias.getBoolean("TUTOFAB",false);

        // Shown only once, because the flag is stored right after the first display.
        if (!tuto) {

            AlertDialog.Builder constructor = new AlertDialog.Builder(this);
            constructor.setTitle("prueba la nueva forma de buscar un código...");
            AlertDialog dialogo = constructor.create();
            dialogo.getWindow().setBackgroundDrawableResource(R.drawable.burbuja_down_right);
            WindowManager.LayoutParams atributos = dialogo.getWindow().getAttributes();
            // The vertical offset is 20% of the screen height. Example: 2000 px tall gives y =
            // 400.
            atributos.y = getResources().getDisplayMetrics().heightPixels * 20 / 100;
            dialogo.getWindow().setAttributes(atributos);
            dialogo.show();

            preferencias.edit().putBoolean("TUTOFAB", true).commit();

        }
    }

    // DIALOGO DEL FAB -> ELEGIR UN BLOQUE DE CÓDIGOS
    public void MostrarDialogoCodigos(){

        final ArrayList<String> titulos = new ArrayList<>();
        // Only entries of type 4 are offered as blocks, listed by name.
        for (Codigo codigo : new FileCodigos(this).getCodigos()) {
            if (codigo.getTipo() == 4)
                titulos.add(codigo.getNombre());
        }

        AlertDialog.Builder miDialogo = new AlertDialog.Builder(this);
        miDialogo.setAdapter(new AdaptadorListDialogCodigo(this, R.layout.fila_dialogo_codigo, titulos), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The parent is null to match what is saved, so a restore reloads the same block.
                CodigosFragment.setAdaptador(CodigosFragment.RellenarCodigos(null, titulos.get(i)));
                parentCodigos = null;
                linkCodigos = titulos.get(i);
            }
        }).show();
    }

    //M DIALOGO -> MEDICAL SCORES APP
    public Intent IntentMedicalScores(){
        // Returns null when no launchable app with this package name is installed;
        // LanzarMedicalScores and onStart treat null as "not installed".
        return this.getPackageManager().getLaunchIntentForPackage("com.montecinoapps.medicalscores");
    }

    public void MostrarDialogoMedicalScores(){

        AlertDialog.Builder miDialogo = new AlertDialog.Builder(this);
        miDialogo.setTitle(getString(R.string.medical_scores_prueba));
        miDialogo.setMessage(getString(R.string.medical_scores_mensaje));
        miDialogo.setPositiveButton("descargar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens the scores app's store listing through ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.montecinoapps.medicalscores")));
            }
        });
        // The null listener only closes the dialog.
        miDialogo.setNegativeButton("cerrar", null).show();

    }

    public void LanzarMedicalScores(){
        Intent medicalScores = IntentMedicalScores();
        // The app is launched if installed; otherwise the download suggestion is shown.
        if (medicalScores != null)
            startActivity(medicalScores);
        else
            MostrarDialogoMedicalScores();
    }

    // SELECCIONA LA PESTAÑA INICIAL GUARDADA EN LAS PREFERENCIAS
    public void PestañaInicial(){

        // This is the same preferences file that DialogoPestañas writes "PESTAÑA" to.
        SharedPreferences preferencias = getPreferences(Context.MODE_PRIVATE);

        // A quick access names its tab in the intent. Otherwise the saved tab is used, and tab 0
        // when no initial tab has been saved.
        viewPager.setCurrentItem(getIntent().getIntExtra("PESTAÑA", preferencias.getInt("PESTAÑA",0)));

    }

    public void DialogoPestañas() {

        // The order must match the pager pages, because the stored index is used as a page number
        // by setCurrentItem and by the shortcuts.
        String[] nombresPestañas = {
                getResources().getString(R.string.tab_procedimientos),
                getResources().getString(R.string.tab_codigos),
                getResources().getString(R.string.tab_vademecum),
                getResources().getString(R.string.tab_enlaces),
                getResources().getString(R.string.tab_mapa)};

        int itemPredetermiando = getPreferences(Context.MODE_PRIVATE).getInt("PESTAÑA", 0);
        // Preselects the saved tab, so pressing "Aceptar" without tapping keeps the current
        // choice.
        itemSeleccinado = itemPredetermiando;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.texto_elegir_pestana);

        alertDialogBuilder.setSingleChoiceItems(nombresPestañas, itemPredetermiando,

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        // The choice is saved on tap, so it is kept even if the dialog is
                        // dismissed without "Aceptar". Only the jump to the tab waits for
                        // "Aceptar".
                        getPreferences(Context.MODE_PRIVATE).edit().putInt("PESTAÑA", item).commit();
                        getContext().itemSeleccinado = item;

                    }
                }
        );

        alertDialogBuilder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(context, "se ha establecido la pestaña inicial correctamente", Toast.LENGTH_SHORT).show();
                // itemSeleccinado starts at the preselected tab and changes when an entry is tapped.
                getContext().viewPager.setCurrentItem(itemSeleccinado);

            }
        });

        alertDialogBuilder.show();
    }

    // FONDO BARRA APP_BAR_APPMENU
    public int MezclarColoresAppBar(int color1, int color2, float ratio){

        // Interpolates each channel linearly; Color.rgb makes the result fully opaque. Example:
        // red 200 to 100 at ratio 0.25 gives 200 × 0.75 + 100 × 0.25 = 175, truncated to an int.
        return Color.rgb((int) (Color.red(color1) * (1f - ratio) + Color.red(color2) * (ratio)),
                (int) (Color.green(color1) * (1f - ratio) + Color.green(color2) * (ratio)),
                (int) (Color.blue(color1) * (1f - ratio) + Color.blue(color2) * (ratio)));

    }

    public void crearMensajeSalida(){

        // Anchored to the drawer layout. setDuration below replaces LENGTH_LONG with 2000 ms,
        // which is the window for a second back press.
        snackbar = Snackbar.make(drawerLayout,"Salir de Manual de procedimientos",Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.setDuration(2000);
        snackbar.setAction("Salir", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity.
                finishAffinity();
            }
        });


    }

}
