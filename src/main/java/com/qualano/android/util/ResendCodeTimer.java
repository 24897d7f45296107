/*
 * Counts down sixty seconds on a button after a verification code is sent. While running, the
 * button is unclickable and shows the seconds left in red; at the end it becomes clickable again
 * with a retry label.
 */
package com.qualano.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

/**
 * 验证码倒计时。
 * 
 */
public final class ResendCodeTimer extends CountDownTimer {
	
	private Activity activity;
	private Button button;

	public ResendCodeTimer(Activity activity, Button button) {
		// The total is 60000 ms and a tick fires each 1000 ms.
		super(1000 * 60, 1000);
		this.activity = activity;
		this.button = button;
	}

	/*-------------------------------------------------[Public Methods]---*/

	@Override
	@SuppressLint("NewApi")
	public void onFinish () {
		button.setText("重新获取验证码");
		button.setClickable(true);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onTick (long millisUntilFinished) {
		button.setClickable(false);
		button.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
		
		// 文字样式
		Spannable span = new SpannableString(button.getText().toString());
		// "重新发送(" is five characters, so 5 to 7 covers two digits. For example, 59 shows "59" in
		// red. With one digit left, the span covers that digit and ")".
		span.setSpan(new ForegroundColorSpan(android.graphics.Color.RED), 5, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		button.setText(span);
	}

}
