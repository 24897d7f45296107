/*
 * Radio button that carries an arbitrary object and shows its toString() as its label, so setData
 * needs a non-null object.
 */
package com.qualano.android.views;

import android.content.Context;
import android.widget.RadioButton;

public final class DataRadioButton extends RadioButton {

	private Object data;


	public DataRadioButton(Context context) {
		super(context);
	}

	public final Object getData() {
		return data;
	}

	public final void setData(Object data) {
		this.data = data;
		this.setText(data.toString());
	}
}
