/*
 * Sends HTTP requests through one shared OkHttp client and hands each reply to a ResultCallback,
 * which reports to a RequestResultListener. getInstance creates the single manager, whose
 * constructor builds the client. Every requestGet, requestPost and shorter request overload
 * funnels into the seven-argument request, which adds the stored access token as an authorization
 * header. GET params go into the query string and POST params into a JSON body. Each enqueued call
 * is kept in a map under its tag so cancelRequest can find it later; cancelAll and downLoad use
 * the client directly.
 */
package com.jalnetro.plugins.original.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnetro.ywt.base.utils.LogUtils;
import com.jalnetro.ywt.base.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求方式单例管理类，包含get和post
 */
public class RequestManager<T> {

    public static final String GET = "GET";
    public static final String POST = "POST";
    private static final String Tag = RequestManager.class.getSimpleName();
    /**
     * Static, so it is shared; built only by the private constructor, which getInstance runs once,
     * with a 10-second connect timeout and the builder's defaults otherwise.
     */
    private static OkHttpClient client;
    private static volatile RequestManager instance;
    /**
     * Holds the latest call per tag: a later request with the same tag replaces the entry, and
     * entries are never removed, so with the default tag "" only the most recent untagged call can
     * be cancelled by tag.
     */
    private Map<String, Call> maps = new HashMap<String, Call>();

    private RequestManager() {
        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();
    }

    /**
     * Double-checked locking: the volatile instance lets threads skip the lock once it is set, and
     * the second null check inside the lock stops two threads from both building a manager.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void requestGet(Context context, String url, Class<T> clazz, RequestResultListener listener) {
        request(context, url, "", clazz, GET, null, listener);
    }

    public void requestGet(Context context, String url, Class<T> clazz, Map<String, Object> params, RequestResultListener listener) {
        request(context, url, "", clazz, GET, params, listener);
    }

    public void requestPost(Context context, String url, Class<T> clazz, RequestResultListener listener) {
        request(context, url, "", clazz, POST, null, listener);
    }

    public void requestPost(Context context, String url, Class<T> clazz, Map<String, Object> params, RequestResultListener listener) {
        request(context, url, "", clazz, POST, params, listener);
    }

    public void requestPost(Context context, String url, Class<T> clazz, Map<String, Object> params, RequestResultListener listener, String tag) {
        request(context, url, tag, clazz, POST, params, listener);
    }

    public void request(Context context, String url, Class<T> clazz, String requestType, Map<String, Object> params, RequestResultListener listener) {
        request(context, url, "", clazz, requestType, params, listener);
    }

    /**
     * An empty or null url logs and returns without ever calling the listener. The token is read
     * fresh on each call, and the callback parses the reply into clazz.
     */
    public void request(Context context, String url, String tag, Class<T> clazz, String requestType, Map<String, Object> params, RequestResultListener listener) {
        String headerString = UserUtils.getAccessToken(context);
        if (TextUtils.isEmpty(url)) {
            LogUtils.d(Tag, "the  RequestManager url is" + url);
            return;
        }
        if (GET.equals(requestType)) {
            // Params become key=value pairs joined by "&" in HashMap order; values use their
            // string form, percent-encoded, e.g. {a=1, b=x y} gives "a=1&b=x%20y".
            String paramsStr = mapToUrlParams(params);
            if (!TextUtils.isEmpty(paramsStr)) {
                url += "?" + paramsStr;
            }
            LogUtils.d(Tag, "get_request url=" + url);
            Request request = new Request.Builder().url(url).tag(tag).addHeader("authorization", headerString).build();
            ResultCallback resultCallback = new ResultCallback<T>(context, listener, clazz);
            Call call = client.newCall(request);
            // Stored before enqueue so cancelRequest can reach the call even while it is still
            // waiting in the queue.
            maps.put(tag, call);
            call.enqueue(resultCallback);
        } else {
            // Params are copied into a JSON object, so null params give the body "{}"; an entry
            // JSONObject rejects, such as a NaN or infinite Double, is skipped after its stack
            // trace is printed. The url gets no query string on this path.
            JSONObject paramJsonObject = new JSONObject();
            MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    try {
                        paramJsonObject.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            RequestBody requestBody = RequestBody.create(paramJsonObject.toString(), jsonMediaType);
            LogUtils.d(Tag, "post_request url=" + url);
            Request request = new Request.Builder().url(url).tag(tag).addHeader("authorization", headerString).post(requestBody).build();

            ResultCallback resultCallback = new ResultCallback<T>(context, listener, clazz);
            Call call = client.newCall(request);
            maps.put(tag, call);
            call.enqueue(resultCallback);
        }
    }

    /**
     * Merges base params into the caller's own map, changing it. Only values are encoded, not
     * keys, and a null value becomes the text "null". An empty map yields "", which makes request
     * skip the "?".
     */
    private String mapToUrlParams(Map<String, Object> params) {
        if (params == null)
            params = new HashMap<>();
        params.putAll(getBaseParams());

        Object[] keys = params.keySet().toArray();
        StringBuilder urlParams = new StringBuilder();
        if (keys != null && keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                urlParams.append(keys[i]);
                urlParams.append("=");
                urlParams.append(Uri.encode(String.valueOf(params.get(keys[i]))));
                if (i < (keys.length - 1)) {
                    urlParams.append("&");
                }
            }
        }
        return urlParams.toString();
    }

    /**
     * Returns a new empty map on each call, so the merge in mapToUrlParams currently adds nothing.
     */
    private Map<String, Object> getBaseParams() {
        Map<String, Object> baseParams = new HashMap<>();
        return baseParams;

    }

    /**
     * 取消网络请求
     */
    public void cancelRequest(String tag) {
        // Scans every entry and cancels the one whose key equals tag; since the map holds one call
        // per tag, at most one call is cancelled, and its entry stays in the map.
        Set<Map.Entry<String, Call>> entries = maps.entrySet();
        for (Map.Entry<String, Call> entry : entries) {
            String key = entry.getKey();
            Call call = entry.getValue();
            if (key.equals(tag)) {
                call.cancel();
            }
        }
    }

    /**
     * 取消所有网络请求
     */
    public void cancelAll() {
        // Cancels every queued and running call on the client, including downloads and calls not
        // in maps; maps itself is left unchanged.
        if (client != null)
            client.dispatcher().cancelAll();
    }

    /**
     * Downloads url into saveDir (the app's external Download folder when empty), named after the
     * url's last path segment, reporting progress in percent.
     */
    public void downLoad(Context context, String url, String saveDir, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // The listener is called on OkHttp's worker thread, not the main thread, unlike the
        // ResultCallback path.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                java.io.File dir = TextUtils.isEmpty(saveDir)
                        ? context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS) : new java.io.File(saveDir);
                String name = android.net.Uri.parse(url).getLastPathSegment();
                try (okhttp3.ResponseBody body = response.body();
                     java.io.InputStream in = body.byteStream();
                     java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(dir, TextUtils.isEmpty(name) ? "download" : name))) {
                    // contentLength is -1 when the size is unknown, so progress is then never
                    // reported. The percent is computed in long: 4096 of 16384 bytes gives 409600
                    // / 16384 = 25.
                    long total = body.contentLength(), done = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) listener.onDownloading((int) (done * 100 / total));
                    }
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    listener.onDownloadFailed();
                }
            }
        });
    }

    /**
     * Callbacks for downLoad: onDownloading receives a percent from 0 to 100, and then success or
     * failure ends the download.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
