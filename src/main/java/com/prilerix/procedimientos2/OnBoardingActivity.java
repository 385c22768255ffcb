package com.prilerix.procedimientos2;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prilerix.procedimientos2.interfaces.LoopingVideo;

import java.util.ArrayList;

public class OnBoardingActivity extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    private Button btnOmitir;
    private Button btnSiguiente;

    private ArrayList<View> paginador = new ArrayList<>();   //Paginador numérico de la vista (puntos grises, blancos, etc).
    /**
     * One colour per page. It must hold as many entries as getCount returns, because both the
     * selection and the blending code index it by page position.
     */
    private ArrayList<Integer> listaColores = new ArrayList<>();    //colores pre-definidos
    /**
     * These arrays are static because the static PlaceholderFragment.newInstance reads them.
     * onCreate fills them before the adapter builds any fragment.
     */
    private static String[] titulos;    //Titulos de cada pantalla
    private static String[] subtitulos;     //subtitulos de cada pantalla
    private static ArrayList<Integer> videos = new ArrayList<>();     //videos de cada pantalla

    /**
     * Last position reported by onPageScrolled. The scroll listener compares against it to detect
     * a drag beyond the last page.
     */
    private int paginaAnterior = 0;
    private int paginaInicial = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        btnOmitir = findViewById(R.id.btn_omitir);
        btnSiguiente= findViewById(R.id.btn_siguiente);

        //Colores para las diferentes pantallas.
        listaColores.add(Color.argb(255,0,125,0));
        listaColores.add(Color.argb(255,255,0,0));
        listaColores.add(Color.argb(255,0,0,255));
        listaColores.add(Color.argb(255,255,0,255));

        titulos = getResources().getStringArray(R.array.TITULOS_ONBOARDING);
        subtitulos = getResources().getStringArray(R.array.SUBTITULOS_ONBOARDING);
        //Las listas estáticas se vacían para no acumular entradas si la actividad se recrea
        videos.clear();
        videos.add(R.raw.video_onboarding_1);
        videos.add(R.raw.video_onboarding_2);
        videos.add(R.raw.video_onboarding_3);
        videos.add(R.raw.video_onboarding_4);

        // Create the adapter that will return a fragment for each of the four
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Keeps one page on each side of the current one attached. The getChildCount guard in
        // onPageScrolled relies on this limit.
        mViewPager.setOffscreenPageLimit(1);

        //Añadimos los items del paginador
        paginador.clear();
        paginador.add(findViewById(R.id.paginador_1));
        paginador.add(findViewById(R.id.paginador_2));
        paginador.add(findViewById(R.id.paginador_3));
        paginador.add(findViewById(R.id.paginador_4));
        mViewPager.setCurrentItem(paginaInicial); //inicializamos la vista en la página 0
        // The dot is set by hand because the page-change listener is only registered further down,
        // so it never runs for the starting page.
        paginador.get(paginaInicial).setBackgroundResource(R.drawable.paginador_seleccinado);  //El punto muestra la página actual

        btnOmitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This decision relies on the button label. The label set for the last page must
                // not contain "siguiente", and the one for other pages must.
                if (btnSiguiente.getText().toString().contains("siguiente")) {  //Hemos terminado el onboarding?
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);     //Incrementamos paginación
                } else {
                    finish();
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //Si la página seleccionada es la última y además nos coinciden la posición y la antigua posición...
                if (paginaAnterior == listaColores.size() - 1 && paginaAnterior == position) {
                    // Reached on the second consecutive scroll callback at the last page (index 3
                    // with four colours), as when the user keeps dragging past the end.
                    finish();
                }
                paginaAnterior = position;
                // getChildCount counts attached page views, not pages. With an offscreen limit of
                // 1, the last page (3) has only two attached, so it is skipped.
                // MezclarColoresPaginas therefore never reads colour index 4.
                if (position < mViewPager.getChildCount()) {
                    MezclarColoresPaginas(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Sets a flat colour once the page settles. Blending only happens while dragging.
                mViewPager.setBackgroundColor(listaColores.get(position));
                //configuramos el paginador
                for (int indice = 0; indice <= paginador.size() - 1; indice++) {
                    if (indice == position) {
                        paginador.get(indice).setBackgroundResource(R.drawable.paginador_seleccinado);
                    } else {
                        paginador.get(indice).setBackgroundResource(R.drawable.paginador_deseleccinado);
                    }
                }
                //Cambia el texto de siguiente a terminar cuando llega al final del onboarding
                if (position >= paginador.size() - 1) {
                    btnSiguiente.setText("terminar");
                } else {
                    btnSiguiente.setText("siguiente >");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Transición entre colores del fondo en la vista del onboarding
     * @param position
     *              Página Activa
     * @param positionOffset
     *              Offset de arrastre en la vista
     */
    public void MezclarColoresPaginas(int position, float positionOffset) {
        int colorActual = listaColores.get(position);
        int colorSiguiente = listaColores.get(position + 1);
        //Interpolamos linealmente cada componente entre el color actual y el siguiente.
        float Interpolado_rojo = (Color.red(colorActual) * (1 - positionOffset)) + (Color.red(colorSiguiente) * positionOffset);
        float Interpolado_verde = (Color.green(colorActual) * (1 - positionOffset)) + (Color.green(colorSiguiente) * positionOffset);
        float Interpolado_azul = (Color.blue(colorActual) * (1 - positionOffset)) + (Color.blue(colorSiguiente) * positionOffset);
        // The int cast truncates rather than rounds. Color.rgb is always opaque, which matches the
        // 255 alpha of every listed colour.
        mViewPager.setBackgroundColor(Color.rgb((int) Interpolado_rojo, (int) Interpolado_verde, (int) Interpolado_azul));
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * An empty public constructor is required so the framework can recreate the fragment. Data
         * travels only through the arguments bundle.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // sectionNumber is 1-based (1 to 4). Each array is read at sectionNumber - 1, so the
            // string-array resources need at least four entries.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            args.putString("titulo", titulos[sectionNumber - 1]);
            args.putString("subtitulo", subtitulos[sectionNumber - 1]);
            // The raw resource id is kept in the arguments, so onCreateView can rebuild the video
            // URI after recreation without the static lists.
            args.putInt("video", videos.get(sectionNumber - 1));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_onboarding, container, false);

            VideoView vvw_videoView = rootView.findViewById(R.id.vvw_videoView);
            // The android.resource scheme takes the package name followed by the resource id. The
            // hard-coded package must equal the application id.
            Uri videoUri = Uri.parse("android.resource://com.prilerix.procedimientos2/" + getArguments().getInt("video"));
            vvw_videoView.setVideoURI(videoUri);
            vvw_videoView.setOnPreparedListener(new LoopingVideo());
            vvw_videoView.start();

            TextView section_label = rootView.findViewById(R.id.section_label);
            section_label.setText(getArguments().getString("titulo"));

            TextView section_comments = rootView.findViewById(R.id.section_comments);
            section_comments.setText(getArguments().getString("subtitulo"));

            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            //Fragmento desde posiciónd 1, no desde la 0, por lo que sumamos 1
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Show 4 total pages.
            return 4;
        }
    }
}
