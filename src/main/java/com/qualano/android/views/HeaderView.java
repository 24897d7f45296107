/*
 * Inflates view_header into itself and controls its back button, title and right button. prepare
 * blanks the bar and hides both buttons, and apply shows the back button again. A screen that
 * calls prepare without apply therefore has no back button.
 */
package com.qualano.android.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualano.android.R;

/**
 * The title bar of each screen: back button, title, right button and a divider line.
 */
public class HeaderView extends RelativeLayout {

	private final ImageButton backButton;
	private final TextView titleView;
	private final View rightButton;

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot true, the layout's views become children of this RelativeLayout, so
		// the findViewById calls below can find them. The three ids must exist in view_header, or
		// the casts or the listener line fail.
		LayoutInflater.from(context).inflate(R.layout.view_header, this, true);
		backButton = (ImageButton) findViewById(R.id.id_btn_back);
		titleView = (TextView) findViewById(R.id.id_txt_title);
		rightButton = findViewById(R.id.id_btn_right);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Starts the header afresh: no title, no buttons.
	 */
	public void prepare() {
		titleView.setText("");
		backButton.setVisibility(GONE);
		hideRightButton();
	}

	/**
	 * Finishes the header of a screen that one goes back from.
	 */
	public void apply() {
		showBackButton();
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void showBackButton() {
		backButton.setVisibility(VISIBLE);
	}

	public void showRightButton() {
		rightButton.setVisibility(VISIBLE);
	}

	public void hideRightButton() {
		rightButton.setVisibility(GONE);
	}

	public void setBackgroundColor(String color) {
		// Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
		// for text it cannot parse.
		setBackgroundColor(Color.parseColor(color));
	}

	public void setTitleColor(String color) {
		titleView.setTextColor(Color.parseColor(color));
	}

	public void setLeftIcon(int resId) {
		backButton.setImageResource(resId);
	}
}
