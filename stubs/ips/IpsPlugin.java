/*
 * Stand-in for the IPS payment plug-in (package com.tordeza.p2p), another app that this one
 * starts for opening a custody account, recharge, withdrawal and bidding. A billing service is
 * not rebuilt: under Robolectric this class takes the intent that
 * IPSp2pPluginAssist.start2IPSp2pPlugin started, checks that it names the plug-in's activity, a
 * known business code and the parameters that code needs, and answers the platform activity
 * named by startComponent through onNewIntent and onResume, as the plug-in does. It answers unpaid (failure)
 * unless a test's own call of pay() asks for success. When it pays, it first posts the paid notice
 * to the notify address (pS2SUrl) that the app handed it, as the payment service does for the
 * backend; an unpaid answer posts nothing.
 */
package stubs.ips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public final class IpsPlugin {

    private static final ComponentName PLUGIN =
            new ComponentName("com.tordeza.p2p", "com.tordeza.p2p.activity.StartInitActivity");

    private IpsPlugin() {
    }

    /** Answers the plug-in's last start by the platform activity with a failure. */
    public static Intent decline(ActivityController<? extends Activity> platform) {
        return answer(platform, false);
    }

    /** Answers the plug-in's last start by the platform activity with a success. */
    public static Intent pay(ActivityController<? extends Activity> platform) {
        return answer(platform, true);
    }

    /** The parameters each business code needs. */
    private static String[] required(int busiCode) {
        switch (busiCode) {
            case 100: // 开户
                return new String[] {"pMerCode", "pMerBillNo", "pIdentNo", "pRealName", "pMobileNo", "pS2SUrl"};
            case 101: // 充值
            case 102: // 提现
                return new String[] {"pMerCode", "pMerBillNo", "pIpsAcctNo", "pTrdAmt", "pS2SUrl"};
            case 104: // 投标
                return new String[] {"pMerCode", "pMerBillNo", "pBidNo", "pAccount", "pAuthAmt", "pTrdAmt", "pS2SUrl"};
            default:
                throw new IllegalStateException("unknown business code " + busiCode);
        }
    }

    /** Posts the paid notice of the started bill to its pS2SUrl; a refused notice is an error. */
    private static void notifyServer(Intent request, int busiCode) {
        String bill = request.getStringExtra("pMerBillNo");
        StringBuilder form = new StringBuilder("pStatus=10&pMerBillNo=").append(URLEncoder.encode(bill, StandardCharsets.UTF_8));
        if (request.hasExtra("pTrdAmt")) {
            form.append("&pTrdAmt=").append(URLEncoder.encode(request.getStringExtra("pTrdAmt"), StandardCharsets.UTF_8));
        }
        if (busiCode == 100) {
            form.append("&pIpsAcctNo=6022").append(bill); // the new custody account, one per paid opening
        }
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(request.getStringExtra("pS2SUrl")).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            String answer = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!answer.contains("\"success\":true")) {
                throw new IllegalStateException("the server refused the notice for " + bill + ": " + answer);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Intent answer(ActivityController<? extends Activity> platform, boolean paid) {
        Activity activity = platform.get();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null || !PLUGIN.equals(started.intent.getComponent())) {
            throw new IllegalStateException("the payment plug-in was not started");
        }
        Intent request = started.intent;
        int busiCode = request.getIntExtra("busiCode", -1);
        if (busiCode != started.requestCode) {
            throw new IllegalStateException("business code " + busiCode + " started as request " + started.requestCode);
        }
        for (String key : required(busiCode)) {
            if (TextUtils.isEmpty(request.getStringExtra(key))) {
                throw new IllegalStateException("missing " + key + " for business code " + busiCode);
            }
        }
        ComponentName back = request.getParcelableExtra("startComponent");
        if (!activity.getComponentName().equals(back)) {
            throw new IllegalStateException("startComponent " + back + " is not " + activity.getComponentName());
        }

        if (paid) {
            notifyServer(request, busiCode);
        }

        Intent result = new Intent().setComponent(back);
        result.putExtra("pStatus", paid ? "10" : "9");
        if (busiCode == 104) {
            result.putExtra("pErrCode", paid ? "MG00000F" : "MG00001F");
        }
        // The platform's screen was left for the plug-in's: it gets the answer, then comes back.
        platform.pause().newIntent(result).resume();
        return request;
    }
}
