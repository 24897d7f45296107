package com.qualano.android.api;

import android.content.Context;

import com.qualano.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * POSTs its params form-encoded to the server and reads {"success":true,"data":…} or
 * {"success":false,"message":…}; the callback gets the result on the main thread.
 */
public class ApiRequest extends AsyncTaskBase {

    final Context context;
    final String url;
    final Map params;
    /** The captcha or mailed code as typed, lower-cased; sent in place of the form's verifyCode. */
    public String verifyCode;
    private ApiCallback callback;

    public ApiRequest(Context context, String url, Map params) {
        this.context = context;
        this.url = url;
        this.params = params;
    }

    /**
     * The hosts written in the code are placeholders of one backend: each request goes to the
     * server_url setting with the path of its url.
     */
    public static String serverUrl(Context context, String url) {
        return context.getString(R.string.server_url) + URI.create(url).getRawPath();
    }

    public final void send(ApiCallback callback) {
        execute(callback);
    }

    /** The form to send. */
    Map form() {
        return params;
    }

    /** Turns the answer's data into the result the callback gets. */
    Object parse(Object data) throws JSONException {
        return data;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        callback = (ApiCallback) args[0];
        try {
            StringBuilder body = new StringBuilder();
            for (Iterator it = form().entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                Object value = "verifyCode".equals(entry.getKey()) && verifyCode != null ? verifyCode : entry.getValue();
                if (value != null) {
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode((String) entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(context, url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                answer.write(buffer, 0, n);
            }
            in.close();

            JSONObject json = new JSONObject(answer.toString("UTF-8"));
            if (!json.optBoolean("success")) {
                return new ApiError(json.optString("message", "请求失败，请稍候重试。"));
            }
            return parse(json.opt("data"));
        } catch (Exception e) {
            return new ApiError("网络连接失败，请稍候重试。");
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result instanceof ApiError) {
            callback.onError((ApiError) result);
        } else {
            callback.onSuccess(result);
        }
    }
}
