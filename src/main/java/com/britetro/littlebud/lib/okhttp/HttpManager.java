/*
 * getInstance builds the single client lazily, with double-checked locking on a volatile field.
 * Its one interceptor reads mToken and mRefreshToken, which setTokenHeader and setRefreshToken may
 * change from any thread. It adds them as headers and then rewrites the URL through
 * redirect(HttpUrl). The static redirect(String) applies the same rewrite for callers outside
 * okhttp.
 */
package com.britetro.littlebud.lib.okhttp;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One OkHttpClient for the whole app. It adds the login token to calls to the app's API hosts.
 * When the system property littlebud.api.server (e.g. http://127.0.0.1:8080) is set, calls to
 * the API hosts and to Face++ go to that server instead, with path and query kept; web views load
 * the app's own pages through redirect(String) for the same reason.
 */
public class HttpManager {
    public static final String API_SERVER_PROPERTY = "littlebud.api.server";
    private static final String HEADER_TOKEN = "token";
    private static final String HEADER_REFRESH_TOKEN = "refresh-token";
    /**
     * Hosts are matched exactly, so subdomains of these hosts get neither tokens nor redirection.
     */
    private static final List<String> API_HOSTS = Arrays.asList("api.service.example",
            "api.edu-company.example", "api.sproutlearn.example", "api.kidlearn.example");
    private static final String FACE_PP_HOST = "api-cn.faceplusplus.com";

    private static volatile HttpManager sInstance;

    private final OkHttpClient mOkHttpClient;
    /**
     * An empty value means the header is left out; volatile so that a token set on one thread is
     * seen by the interceptor on okhttp's threads.
     */
    private volatile String mToken = "";
    private volatile String mRefreshToken = "";

    private HttpManager() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String host = request.url().host();
                    // The host check runs on the original url before any redirect, so only the
                    // listed API hosts get the token headers and Face++ never does.
                    if (API_HOSTS.contains(host)) {
                        Request.Builder builder = request.newBuilder();
                        if (!TextUtils.isEmpty(mToken)) {
                            // header() replaces any header of the same name that the request
                            // already carries.
                            builder.header(HEADER_TOKEN, mToken);
                        }
                        if (!TextUtils.isEmpty(mRefreshToken)) {
                            builder.header(HEADER_REFRESH_TOKEN, mRefreshToken);
                        }
                        request = builder.build();
                    }
                    // The rewrite runs on every request, after the headers are added, so a call
                    // sent to the local server still carries the tokens; without the property the
                    // url is unchanged.
                    return chain.proceed(request.newBuilder().url(redirect(request.url())).build());
                })
                .build();
    }

    public static HttpManager getInstance() {
        if (sInstance == null) {
            synchronized (HttpManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpManager();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public void setTokenHeader(String token) {
        mToken = token == null ? "" : token;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken == null ? "" : refreshToken;
    }

    public static String redirect(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        HttpUrl target = parsed == null ? null : redirect(parsed);
        return target == parsed ? url : target.toString();
    }

    private static HttpUrl redirect(HttpUrl url) {
        // The property is read on every call, so setting or clearing it affects the next request;
        // a value that does not parse leaves urls as they are.
        String server = System.getProperty(API_SERVER_PROPERTY);
        HttpUrl target = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (target == null || !(API_HOSTS.contains(url.host()) || FACE_PP_HOST.equals(url.host()))) {
            return url;
        }
        // The port comes from the server url, which falls back to 80 or 443 by scheme when that
        // url names none.
        return url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
    }
}
