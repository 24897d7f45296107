/*
 * Helps a host app work with a separate plugin app for account, recharge, withdrawal, credit
 * assignment, bidding and repayment operations. start2IPSp2pPlugin puts the caller's component and
 * the operation code into the extras and starts the plugin's start activity for a result. If the
 * plugin is missing, it offers an install dialog. The install copies a bundled APK from assets
 * into app-private files and opens it with the system package installer. back2Platform is used on
 * the plugin side: it sets the activity result with return extras and finishes the activity. The
 * integer codes returned are the PLUGIN_* constants.
 */
package com.tordeza.p2p.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.InputStream;

public class IPSp2pPluginAssist {

	/** 返回码说明 */
	/** P2P插件状态  未安装 */
	public final static int PLUGIN_NOT_INSTALLED = -1;

	/** P2P插件状态  已安装，版本适合*/
	public final static int PLUGIN_VALID = 0;

	/** P2P插件状态  已安装，旧版本*/
	public final static int PLUGIN_NEED_UPGRADE = 2;


	/** P2P插件包名 */
	private static String IPS_P2P_PLUGIN_PACKAGE = "com.tordeza.p2p";

	/** P2P插件起始Activity */
	private static String IPS_P2P_PLUGIN_START_INIT = IPS_P2P_PLUGIN_PACKAGE+ ".activity.StartInitActivity";

	/** 业务编号 */
	/** P2P插件业务-开户 */
	public final static int CREATE_ACCT = 100;

	/** P2P插件业务-充值 */
	public final static int RECHARGE = 101;

	/** P2P插件业务-提现 */
	public final static int WITHDRAWAL = 102;

	/** P2P插件业务-债权转让 */
	public final static int CREDIT_ASSIGNMENT = 103;

	/** P2P插件业务-投标 */
	public final static int BIDDING = 104;

	/** P2P插件业务-还款 */
	public final static int REPAYMENT = 105;

	/**
	 * 获取app的版本号
	 * @param ctx Context
	 * @return String version name
	 * @throws PackageManager.NameNotFoundException
	 */
	private static String getVersionName(Context ctx) throws PackageManager.NameNotFoundException {
		// Reads versionName of the running app's own package; a missing package surfaces as
		// NameNotFoundException.
		return ctx.getPackageManager().getPackageInfo( ctx.getPackageName(), 0).versionName;
	}

	public static boolean installIPSp2pPlugin(Context ctx) {

		boolean isOK = false;
		try {
			// The same file name is used in assets, in the files directory and in the install URI,
			// so all three must stay in step.
			InputStream in = ctx.getAssets().open("ips_p2plugin.apk");
			FileOutputStream fos = ctx.openFileOutput("ips_p2plugin.apk", Activity.MODE_WORLD_READABLE);
			byte[] b = new byte[1024];
			int len = 0;
			// Copies in 1024-byte chunks until read returns no more bytes.
			while ((len = in.read(b)) > 0) {
				fos.write(b, 0, len);
			}
			fos.close();
			in.close();

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Needed because ctx may be a non-activity Context, which cannot start an activity
			// without a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(
					Uri.parse("file://" + ctx.getFilesDir().getAbsolutePath() + "/ips_p2plugin.apk"),
					"application/vnd.android.package-archive");
			ctx.startActivity(intent);
			isOK = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isOK;
	}
	/**
	 * 安装插件提示框
	 * @param ctx
	 */
	public static void installPluginDialog(final Context ctx){
		System.out.println(" plugin not found or need upgrade!!!");
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("提示");
		builder.setMessage("完成本操作需要环迅P2P控件，是否安装？");
		// The negative button carries the confirm label and runs the install, showing a toast if
		// it fails; the positive button carries the cancel label and only dismisses.
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!installIPSp2pPlugin(ctx)) {
							Toast.makeText(ctx, "环迅P2P控件安装失败", Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
					}
				});
		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog dialog = builder.create();
		dialog.show();
	}
	/**
	 *    Description:返回平台，并回传结果参数
	 *
	 * @return 0 ：成功
	 *         -1：未成功
	 */
	public static int back2Platform(int resultCode, Activity ctx, String platformPackageName, String platformFullActivityName, Bundle backParamsMap ) {

		// Returns PLUGIN_VALID after setting the result and finishing, and PLUGIN_NOT_INSTALLED if
		// any step throws, for example when backParamsMap is null.
		int intcode = PLUGIN_VALID;

		try {
			Intent intent = new Intent();
			//链接回平台插件的返回参数到intent 对象
			intent.putExtras(backParamsMap);
			intent.setClassName(platformPackageName, platformFullActivityName);
			ctx.setResult(resultCode, intent);
			ctx.finish();
		} catch (Exception e) {
			intcode = PLUGIN_NOT_INSTALLED;
		}
		return intcode;
	}
	/** Description:平台点击后，链接到插件 填充网关页面拼装后的参数列表
	 */
	public static int start2IPSp2pPlugin(int busiCode, Activity ctx, Bundle paramsMap) {

		int intcode = PLUGIN_VALID;
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		//平台当前页面句柄
		paramsMap.putParcelable("startComponent", ctx.getComponentName());

		// The operation code travels both as an extra and as the request code below.
		paramsMap.putInt("busiCode",busiCode);
		intent.putExtras(paramsMap);

		// Only the six operation codes target the plugin's start activity; any other code shows a
		// toast and leaves the intent with no component.
		switch (busiCode) {
			case CREATE_ACCT:
			case RECHARGE:
			case WITHDRAWAL:
			case CREDIT_ASSIGNMENT:
			case BIDDING:
			case REPAYMENT:
				intent.setComponent(new ComponentName(IPS_P2P_PLUGIN_PACKAGE, IPS_P2P_PLUGIN_START_INIT));
				break;
			default:
				Toast.makeText(ctx, "无效业务编号", Toast.LENGTH_LONG).show();
				break;
		}

		try {
			// Using busiCode as the request code lets the caller's onActivityResult tell which
			// operation returned, for example 101 for recharge.
			ctx.startActivityForResult(intent, busiCode);
		} catch (Exception e) {
			//未安装
			intcode = PLUGIN_NOT_INSTALLED;
			e.printStackTrace();
			// Every exception returns PLUGIN_NOT_INSTALLED, but only ActivityNotFoundException
			// opens the install prompt.
			if (e instanceof ActivityNotFoundException) {
				installPluginDialog(ctx);
			}
		}
		return intcode;
	}
}
