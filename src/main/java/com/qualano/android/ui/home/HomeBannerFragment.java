/*
 * Builds the home screen: a photo pager of ads with one indicator dot per ad, and below it a
 * HomeProductFragment added as a child fragment. The ad list comes from the ADS argument on first
 * creation and from saved state afterwards, and onSaveInstanceState writes it back under the same
 * key. onCreateView inflates the layout only once and keeps it in rootView. Later calls detach
 * that view from its old parent and return it again.
 */
package com.qualano.android.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualano.android.R;
import com.qualano.android.views.PhotoPager;
import com.qualano.android.views.PhotoPagerAdapter;

import java.util.ArrayList;

public class HomeBannerFragment extends Fragment {
    /**
     * These ads feed the pager. When the list is null, the pager gets no indicators and no
     * adapter.
     */
    private ArrayList ads;
    private PhotoPager photoPager;
    /**
     * Kept across onCreateView calls so the pager and its indicators are built only once per
     * fragment instance.
     */
    private View rootView;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The product list is a child fragment, placed into fragment_container through the child
        // fragment manager once: a restored or reattached fragment keeps the one it has.
        final FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, new HomeProductFragment());
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            ads = savedInstanceState.getParcelableArrayList("ADS");
        } else {
            // On first creation the arguments must be set and should carry ADS.
            ads = getArguments().getParcelableArrayList("ADS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            photoPager = (PhotoPager) rootView.findViewById(R.id.home_photos_pager);
            if (ads != null) {
                // One page indicator dot per photo, the first one highlighted
                photoPager.indicators = new ArrayList<>();
                for (int i = 0; i < ads.size(); i++) {
                    ImageView indicator = new ImageView(photoPager.getContext());
                    // Each dot is 20x20 pixels with a 7-pixel margin on each side, so n ads take n
                    // × 34 pixels of width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                    params.setMargins(7, 0, 7, 0);
                    indicator.setLayoutParams(params);
                    if (i == 0) {
                        indicator.setBackgroundResource(R.drawable.circle_red);
                    } else {
                        indicator.setBackgroundResource(R.drawable.circle_white);
                    }
                    photoPager.indicators.add(indicator);
                    photoPager.indicatorLayout.addView(indicator);
                }
                // Pages are hosted through the child fragment manager, the same one that holds the
                // product list. The pager itself is then registered to receive page changes.
                photoPager.pager.setAdapter(new PhotoPagerAdapter(photoPager, getChildFragmentManager(), ads));
                photoPager.pager.setOnPageChangeListener(photoPager);
                photoPager.pager.setCurrentItem(0);
            }

        } else {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same ADS key that onCreate reads, so a recreated fragment gets the
        // list back.
        outState.putParcelableArrayList("ADS", ads);
    }
}
