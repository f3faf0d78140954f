/*
 * Supplies the two pages of a ViewPager, with titles taken from the titles array. getCount is that
 * array's length, so a new page needs both a title and a case in getItem; a position with no case
 * gets null.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lormerex.voicerecorder.activity.fragment.LibaryFragment;
import com.lormerex.voicerecorder.activity.fragment.RecorderFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles = {"Recorder", "Library"};


    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // FragmentStatePagerAdapter calls getItem when it needs a fresh page, so each call builds
        // a new fragment.
        switch (position) {
            case 0:
                fragment = new RecorderFragment();
                break;
            case 1:
                fragment = new LibaryFragment();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
