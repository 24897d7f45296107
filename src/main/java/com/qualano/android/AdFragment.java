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

    Article ad;
    private CustomizeImageView adImage;

    @Override
    public final void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        if (paramBundle != null) {
            ad = paramBundle.getParcelable("ad");
        }
        if (ad != null) {
            if ( ad.count != 0){
                adImage.setBackgroundResource(ad.count);
            }else{
                if (!TextUtils.isEmpty(ad.articleImg)) {
                    new ImageLoadTask(adImage, ad.articleImg).execute();
                }
            }
            
            adImage.setOnClickListener(new AdFragmentClickListener(this));
        }
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.ad = this.getArguments().getParcelable("ad");
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater,
            ViewGroup paramViewGroup, Bundle paramBundle) {

        adImage = ((CustomizeImageView) paramLayoutInflater.inflate(R.layout.view_custom_image,
                paramViewGroup, false));
        adImage.setBackgroundResource(R.drawable.icon_list_default_bg);
        return adImage;
    }

    @Override
    public final void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        paramBundle.putParcelable("ad", ad);
    }
}
