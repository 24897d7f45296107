/*
 * Shows one ad article as a single clickable image. onCreate takes the ad from the arguments,
 * onCreateView inflates the image with a placeholder background, and onActivityCreated, which runs
 * after both, applies the real image and attaches the click handler.
 */
package com.qualano.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualano.android.model.Article;
import com.qualano.android.views.CustomizeImageView;
import com.qualano.android.views.ImageLoadTask;

/**
 * Ad Fragment contains article ad
 */
public final class AdFragment extends Fragment {

    /**
     * Package-private so AdFragmentClickListener can read it at click time.
     */
    Article ad;
    private CustomizeImageView adImage;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // A saved state replaces the argument value; onSaveInstanceState writes the ad under
            // the same "ad" key.
            ad = savedInstanceState.getParcelable("ad");
        }
        if (ad != null) {
            // A nonzero resource id wins. The URL is loaded only when no id is set and the URL is
            // non-empty; otherwise the placeholder background stays.
            if ( ad.imageResId != 0){
                adImage.setBackgroundResource(ad.imageResId);
            }else{
                if (!TextUtils.isEmpty(ad.articleImg)) {
                    new ImageLoadTask(adImage, ad.articleImg).execute();
                }
            }
            
            adImage.setOnClickListener(new AdFragmentClickListener(this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created with an arguments bundle holding "ad".
        this.ad = this.getArguments().getParcelable("ad");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        adImage = ((CustomizeImageView) inflater.inflate(R.layout.view_custom_image,
                container, false));
        adImage.setBackgroundResource(R.drawable.icon_list_default_bg);
        return adImage;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("ad", ad);
    }
}
