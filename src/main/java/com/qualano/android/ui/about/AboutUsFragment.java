/*
 * Builds the about-us screen by inflating a layout, titling its HeaderView and wiring the call
 * button to a CallClickListener that holds this fragment.
 */
package com.qualano.android.ui.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualano.android.R;
import com.qualano.android.views.HeaderView;

public class AboutUsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		final View root = inflater.inflate(R.layout.fragment_more, container, false);
		HeaderView header = (HeaderView) root.findViewById(R.id.header);
		header.prepare();
		header.setTitle(R.string.about_us);
		header.apply();
		
		root.findViewById(R.id.id_btn_call).setOnClickListener(new CallClickListener(this));
		
		return root;
	}

}
