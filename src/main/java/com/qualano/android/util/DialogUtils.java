/*
 * Dialog helpers: a non-cancelable loading spinner, a two-button confirm prompt, and the
 * account-order submission that shows the spinner and hands it to OrderPaymentCallback.
 */
package com.qualano.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualano.android.AjfApp;
import com.qualano.android.R;
import com.qualano.android.api.ModelRequest;
import com.qualano.android.model.PaymentDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义dialog 
 * 
 */
public final class DialogUtils {
	
	/**
	 * 加载框
	 * 
	 * @param context 上下文
	 * @return 加载框对话框
	 */
	public static Dialog showLoadingDialog(Context context) {
		// 提示语句 
		String text = context.getResources().getString(R.string.loading);
		// Inflated without a parent; the layout's inner dialog_view is what becomes the content.
		View view = LayoutInflater.from(context)
				.inflate(R.layout.loading_dialog, null);  // 得到加载view 
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view); // 加载布局 
		// 加载框中的ImageView 
		ImageView img = (ImageView) view.findViewById(R.id.img);
		// 加载动画
		Animation loadingAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);
		TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);

		// 使用ImageView显示动画
		img.startAnimation(loadingAnimation);
		tipTextView.setText(text);  // 设置加载信息 

		// 创建自定义样式dialog 
		Dialog d = new Dialog(context, R.style.loading_dialog);
		// The user cannot dismiss the spinner, so the caller must keep the returned dialog and
		// dismiss it.
		d.setCancelable(false);  // 不可以用“返回键”取消 
		// The content fills the dialog window; the style decides how that window looks.
		d.setContentView(layout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)); 
		d.show();
		return d;
	}
	
	/**
	 * 提交开户订单。
	 * 
	 */
	public static
	void submitAccountOrder(Activity activity) {
		
		// 将要提交的参数
		Map<String, String> params = new HashMap<String, String>();
		// Requires that account info is already loaded in the app singleton; otherwise this line
		// throws.
		params.put("userId", AjfApp.getInstance().accountInfo.userId);
		
		ModelRequest req = new ModelRequest(activity,
				"https://app.lender.example/app/ordersForAPP/createNewAccountOrder",
				params, PaymentDetails.class);
		
		// The spinner is shown before the request starts, and the callback dismisses it on both
		// error and success.
		Dialog dialog = DialogUtils.showLoadingDialog(activity);
		req.execute(new OrderPaymentCallback(dialog, activity));
	}
	
	/**
	 * 弹出一个带有肯定/否定选择的对话框。
	 * 
	 * @param context 上下文
	 * @param msg 内容信息
	 * @param positive 肯定
	 * @param onPositive 肯定监听
	 * @param negative 否定
	 * @param onNegative 否定监听
	 */
	public static
	void showConfirmDialog(Context context,
			String msg,
			String positive,	DialogInterface.OnClickListener onPositive,
			String negative,	DialogInterface.OnClickListener onNegative) {
		AlertDialog.Builder builder = null;
		// The two-argument Builder constructor that takes a theme exists only from API 11, so
		// older devices fall back to the default theme.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			builder = new AlertDialog.Builder(context, R.style.Theme_CustomDialog_Alert);
		} else {
			builder = new AlertDialog.Builder(context);
		}
		
		builder.setMessage(msg);
		
		builder.setPositiveButton(positive, onPositive);

		builder.setNegativeButton(negative, onNegative);

		// Either listener may be null; the button then only closes the dialog.
		Dialog dialog = builder.create();
		dialog.show();
	}

}
