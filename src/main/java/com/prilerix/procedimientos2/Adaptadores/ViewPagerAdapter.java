/*
 * Supplies the main pager with its five tab fragments and their titles, both chosen by the same
 * position. getCount takes its value from the length of TITULOS, so that array decides how many
 * pages the pager asks getItem for. getPageTitle reads each title through MainActivity's static
 * context, so that context must be set before the pager asks for titles.
 */
package com.prilerix.procedimientos2.Adaptadores;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prilerix.procedimientos2.Fragments.CodigosFragment;
import com.prilerix.procedimientos2.Fragments.EnlacesFragment;
import com.prilerix.procedimientos2.Fragments.MapaFragment;
import com.prilerix.procedimientos2.Fragments.ProcedimientosFragment;
import com.prilerix.procedimientos2.Fragments.VademecumFragment;
import com.prilerix.procedimientos2.MainActivity;
import com.prilerix.procedimientos2.R;

/**
 * The five tabs, in the order MainActivity indexes them: 0 procedures, 1 codes, 2 drug reference,
 * 3 links, 4 map.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TITULOS = {R.string.tab_procedimientos, R.string.tab_codigos,
            R.string.tab_vademecum, R.string.tab_enlaces, R.string.tab_mapa};

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return ProcedimientosFragment.newInstance();
            case 1: return CodigosFragment.newInstance();
            case 2: return VademecumFragment.newInstance();
            case 3: return EnlacesFragment.newInstance();
            // Any position other than 0 to 3 gives the map, so both position 4 and any
            // out-of-range index land here.
            default: return MapaFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return TITULOS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException, unlike getItem, which
        // falls back to the map.
        return MainActivity.getContext().getString(TITULOS[position]);
    }
}
