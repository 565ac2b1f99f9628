/*
 * Runs one HTTP exchange, from the request object to the subclass's callback. get() or post()
 * builds an okhttp Request. send() reports onStart and enqueues the request on the shared
 * HttpManager client. handleResponse turns the reply into either onResult or onFail, and each is
 * followed by onFinish. Every callback passes through runOnMainThread. Subclasses set mFormBody
 * and mTypeReference before calling get or post.
 */
package com.britetro.littlebud.lib.okhttp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.net.bean.BaseResponse;
import com.britetro.littlebud.lib.utils.JLogUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of every request. A subclass names its URL, keeps its own callback (getHttpCallback) and
 * sets the type the answer is parsed into. get() sends the form body, if any, as query
 * parameters; post() sends the form body, or else toJson() as a JSON body. An answer in the
 * BaseResponse envelope yields its data; any other JSON (Face++) is parsed whole.
 */
public abstract class BaseRequest {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Negative local codes for failures where no usable answer arrived, kept apart from HTTP
     * statuses.
     */
    public static final int CODE_NETWORK_ERROR = -1;
    public static final int CODE_PARSE_ERROR = -2;

    private final String TAG = getClass().getSimpleName();
    private final String mUrl;
    private FormBody mFormBody;
    /**
     * Null means the result is delivered as a String.
     */
    private TypeReference<?> mTypeReference;

    /**
     * activity may be null: the callbacks reach the main thread through its looper either way.
     */
    public BaseRequest(Activity activity, String url) {
        // The activity is not stored; only the url is kept.
        this.mUrl = url;
    }

    /**
     * serialize = false keeps the callback out of the JSON body that toJson() builds.
     */
    @JSONField(serialize = false)
    public abstract HttpCallback<?, ?> getHttpCallback();

    protected void setFormBody(FormBody formBody) {
        this.mFormBody = formBody;
    }

    protected void setTypeReference(TypeReference<?> typeReference) {
        this.mTypeReference = typeReference;
    }

    /**
     * The JSON body of post() when no form body is set: this request's serializable fields.
     */
    public String toJson() {
        return JSON.toJSONString(this);
    }

    /**
     * request() always sends a GET.
     */
    public void request() {
        get();
    }

    public void get() {
        // getHttpCallback comes first: some requests rebuild their form body in it.
        HttpCallback<?, ?> callback = getHttpCallback();
        // A null or unparsable url gives a null Request, which send reports as onStart, then
        // onFail with CODE_NETWORK_ERROR, then onFinish.
        HttpUrl url = HttpUrl.parse(mUrl == null ? "" : mUrl);
        if (url == null) {
            send(callback, null);
            return;
        }
        if (mFormBody != null) {
            HttpUrl.Builder builder = url.newBuilder();
            // For example, a form body a=1, b=2 on .../start/ becomes .../start/?a=1&b=2, with the
            // builder encoding each pair.
            for (int i = 0; i < mFormBody.size(); i++) {
                builder.addQueryParameter(mFormBody.name(i), mFormBody.value(i));
            }
            url = builder.build();
        }
        send(callback, new Request.Builder().url(url).get().build());
    }

    public void post() {
        HttpCallback<?, ?> callback = getHttpCallback();
        HttpUrl url = HttpUrl.parse(mUrl == null ? "" : mUrl);
        if (url == null) {
            send(callback, null);
            return;
        }
        // A form body takes precedence; otherwise the body is toJson(), the subclass's
        // serializable fields and getters.
        RequestBody body = mFormBody != null ? mFormBody : RequestBody.create(JSON_TYPE, toJson());
        send(callback, new Request.Builder().url(url).post(body).build());
    }

    @SuppressWarnings("unchecked")
    private void send(HttpCallback<?, ?> httpCallback, Request request) {
        // The cast lets results and failures travel as Object, so the callback's type parameters
        // must match what parse returns for mTypeReference.
        final HttpCallback<Object, Object> callback = (HttpCallback<Object, Object>) httpCallback;
        // onStart is posted before the request is checked, so even a bad url produces the full
        // onStart, onFail, onFinish sequence.
        runOnMainThread(() -> {
            if (callback != null) {
                callback.onStart();
            }
        });
        if (request == null) {
            deliverFail(callback, CODE_NETWORK_ERROR, "请求地址错误");
            return;
        }
        // The query is left out of the log: it may hold a picture or a token.
        JLogUtil.d(TAG, request.method() + " " + request.url().host() + request.url().encodedPath());
        HttpManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JLogUtil.e(TAG, "request failed: " + e);
                deliverFail(callback, CODE_NETWORK_ERROR, "网络连接失败，请检查网络后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // This read runs on okhttp's thread, and a read error is reported like a
                    // connection failure. Every status, errors included, goes on to handleResponse
                    // so a server message can be shown.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    JLogUtil.e(TAG, "read failed: " + e);
                    deliverFail(callback, CODE_NETWORK_ERROR, "网络连接失败，请检查网络后重试");
                    return;
                }
                handleResponse(callback, response.code(), body);
            }
        });
    }

    /**
     * The body is parsed first, then the status is checked, then the envelope, then the target
     * type; each step that fails stops with a single onFail.
     */
    private void handleResponse(HttpCallback<Object, Object> callback, int httpCode, String body) {
        Object json;
        try {
            // An empty body gives null json, which reaches a 2xx caller as a null result.
            json = TextUtils.isEmpty(body) ? null : JSON.parse(body);
        } catch (Exception e) {
            // Not JSON: a String result takes the text as it is, any other type fails to parse.
            json = body;
        }
        // For example, 500 with {"msg":"busy"} fails with code 500 and "busy"; with no message it
        // fails with 服务器异常(500).
        if (httpCode < 200 || httpCode >= 300) {
            deliverFail(callback, httpCode, failMessage(json, "服务器异常(" + httpCode + ")"));
            return;
        }
        Object result;
        try {
            Object data = json;
            // Only a JSON object with a code key is treated as the envelope.
            // {"code":401,"msg":"expired"} fails with 401 and "expired", while
            // {"code":200,"data":{...}} passes data on. Arrays and objects without code are parsed
            // whole.
            if (json instanceof JSONObject && ((JSONObject) json).containsKey("code")) {
                BaseResponse envelope = ((JSONObject) json).toJavaObject(BaseResponse.class);
                if (!envelope.isSuccess()) {
                    deliverFail(callback, envelope.getCode(), failMessage(json, "请求失败(" + envelope.getCode() + ")"));
                    return;
                }
                data = envelope.getData();
            }
            // Errors in converting the envelope or in parse become CODE_PARSE_ERROR.
            result = parse(data);
        } catch (Exception e) {
            JLogUtil.e(TAG, "parse failed: " + e);
            deliverFail(callback, CODE_PARSE_ERROR, "数据解析失败");
            return;
        }
        final Object response = result;
        runOnMainThread(() -> {
            if (callback != null) {
                callback.onResult(this, response);
                callback.onFinish();
            }
        });
    }

    /**
     * With a String target, text is returned as it is and JSON values are written back to text.
     * Otherwise a string is parsed straight into the type, and an already parsed value is written
     * to text and parsed again: data {"id":1} with a bean TypeReference becomes "{"id":1}" and
     * then that bean.
     */
    private Object parse(Object data) {
        Type type = mTypeReference == null ? String.class : mTypeReference.getType();
        if (data == null) {
            return null;
        }
        if (type == String.class) {
            return data instanceof String ? data : JSON.toJSONString(data);
        }
        if (data instanceof String) {
            return JSON.parseObject((String) data, type);
        }
        return JSON.parseObject(JSON.toJSONString(data), type);
    }

    private static String failMessage(Object json, String fallback) {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            // Face++ reports errors as error_message.
            String msg = object.containsKey("msg") ? object.getString("msg") : object.getString("error_message");
            // When the msg key exists it is used even if it is empty, in which case the fallback
            // wins over error_message.
            if (!TextUtils.isEmpty(msg)) {
                return msg;
            }
        }
        return fallback;
    }

    /**
     * Posts onFail and then onFinish to the main thread; with a null callback the posted task does
     * nothing.
     */
    private void deliverFail(HttpCallback<Object, Object> callback, int code, String msg) {
        runOnMainThread(() -> {
            if (callback != null) {
                callback.onFail(this, code, msg);
                callback.onFinish();
            }
        });
    }

    /**
     * Runs at once on the main thread, so onStart from a get() called there arrives before get()
     * returns; from other threads it posts to a new main-looper Handler.
     */
    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
