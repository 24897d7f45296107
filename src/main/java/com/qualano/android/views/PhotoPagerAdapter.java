/*
 * Gives a FragmentStatePagerAdapter one AdFragment per element of photos, passing the element as
 * the "ad" argument. Every element must therefore be Parcelable. The page count is exactly the
 * list size.
 */
package com.qualano.android.views;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.qualano.android.AdFragment;

import java.util.List;

public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

	final PhotoPager pager;
	List photos;

	public PhotoPagerAdapter(PhotoPager pager, FragmentManager fm, List photos) {
		super(fm);
		this.pager = pager;
		this.photos = photos;
	}

	@Override
	public final int getCount() {
		return photos.size();
	}

	@Override
	public final Fragment getItem(int position) {
		// A new fragment is built each time the adapter asks for a position.
		AdFragment fragment = new AdFragment();
		Bundle args = new Bundle();
		args.putParcelable("ad", (Parcelable) photos.get(position));
		fragment.setArguments(args);
		return fragment;
	}

}
