/*
 * Receives an OkHttp reply off the main thread, reads the body there, then posts parsing and
 * listener calls to the main thread through a Handler. Parsing uses JacksonUtil into clazz, and
 * the result is cast to BaseEntity. The parsed code picks the outcome: 200 means success, four
 * listed codes end the login and trigger a LOGOUT call to Flutter, and any other code is reported
 * as NACK with the raw body. Transport failures and non-2xx statuses are reported as ErrorOther.
 */
package com.jalnetro.plugins.original.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnetro.plugins.original.JalnetroPlugin;
import com.jalnetro.plugins.original.http.entity.BaseEntity;
import com.jalnetro.ywt.base.utils.LogUtils;

import gov.anzong.lunzi.util.AnzongToastUtils;

import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 网络请求Callback实现类，主要是在主线程操作返回结果，根据返回码用JacksonUtil解析，回调
 */
public class ResultCallback<T> implements Callback {
    /**
     * Static and reassigned by every constructor, so all instances post through the handler built
     * last; each one is built on the context's main looper.
     */
    private static Handler handler;    //所有回调都在handler中的主线程回调
    private static String tag = ResultCallback.class.getSimpleName();
    /**
     * Kept as a field so the posted Runnable can read the body after onResponse returns; it starts
     * as "", which is what the read-error path reports.
     */
    private String resultString = "";
    private Context context;
    private RequestResultListener listener;
    private Class<T> clazz;

    public ResultCallback(Context context, RequestResultListener listener, Class<T> clazz) {
        this.context = context;
        this.listener = listener;
        this.clazz = clazz;
        handler = new Handler(context.getMainLooper());
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        if (listener != null) {
            // When the handler is not on the main looper, the call ends with only a log line and
            // the listener hears nothing.
            if (handler.getLooper() != Looper.getMainLooper()) {
                LogUtils.d(tag, "you should do request in  Main Thread,Error! ");
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestError(ErrorCode.ErrorOther, e.getMessage());
                }
            });
        }
    }

    @Override
    public void onResponse(Call call, final Response response) {
        if (listener != null) {
            if (handler.getLooper() != Looper.getMainLooper()) {
                LogUtils.d(tag, "you should do request in  Main Thread,Error! ");
                return;
            }
            if (response.isSuccessful()) {
                try {
                    // string() reads the whole body on the OkHttp thread and closes it, so the
                    // main thread only parses text.
                    resultString = response.body().string();
                } catch (IOException e) {
                    LogUtils.d(tag, e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRequestError(ErrorCode.ErrorOther, resultString);
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(resultString)) {
                            listener.onRequestError(ErrorCode.ErrorOther, "网络异常，请重试");
                        } else {
                            // A null from readJson2Object is reported as ErrorOther with the raw
                            // text as the message; a clazz whose instances are not BaseEntity
                            // fails this cast.
                            BaseEntity entity = (BaseEntity) JacksonUtil.readJson2Object(resultString, clazz);
                            if (entity == null) {
                                listener.onRequestError(ErrorCode.ErrorOther, resultString);
                            } else {
                                if (entity.code == 200) {
                                    listener.onRequestSuccess(entity);
                                } else if (entity.code == 100006 || entity.code == 100009 || entity.code == 110013  || entity.code == 155446 ) {
                                    AnzongToastUtils.showShort("请重新登录");
                                    listener.onRequestError(ErrorCode.NACK, "账号异常");
                                    JalnetroPlugin.invokeToFlutter("LOGOUT", "", new MethodChannel.Result() {
                                        @Override
                                        public void success(Object result) {

                                        }

                                        @Override
                                        public void error(String errorCode, String errorMessage, Object errorDetails) {

                                        }

                                        @Override
                                        public void notImplemented() {

                                        }
                                    });
                                } else {
                                    // Any other code, e.g. a body carrying code 500, shows a toast
                                    // and passes the full raw body as the NACK message.
                                    AnzongToastUtils.showShort("网络异常，请重试");

                                    listener.onRequestError(ErrorCode.NACK, resultString);
                                }
                            }
                        }
                    }
                });
            } else {
                // A non-2xx HTTP status reports a fixed message to the listener instead of the
                // body, which is closed unread.
                response.close();
                handler.post(() -> {
                    AnzongToastUtils.showShort("服务器连接异常，请重试");
                    listener.onRequestError(ErrorCode.ErrorOther, "response is not Successful");
                });
            }
        } else {
            // With no listener the body is not needed, but closing the response still releases its
            // connection.
            response.close();
        }
    }
}
