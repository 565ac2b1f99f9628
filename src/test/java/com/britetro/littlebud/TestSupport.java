package com.britetro.littlebud;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.bean.user.UserInfoResponse;
import com.britetro.littlebud.lib.okhttp.HttpManager;
import com.britetro.littlebud.lib.okhttp.request.WechatLoginRequest;
import com.britetro.littlebud.lib.okhttp.response.LoginResponse;
import com.britetro.littlebud.mvp.model.request.UserInfoRequest;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the API stand-in server in the test's JVM, points the app at it, and waits on the main looper for answers. */
public final class TestSupport {
    private static ApiServer sServer;

    private TestSupport() {
    }

    public static synchronized ApiServer server() {
        if (sServer == null) {
            sServer = ApiServer.start(0);
        }
        System.setProperty(HttpManager.API_SERVER_PROPERTY, sServer.baseUrl());
        return sServer;
    }

    /** Idles the main looper until the condition holds: HTTP answers come back from OkHttp's threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in as the WeChat account unionId the way the login screen does: the token, then the child's info saved. */
    public static void login(String unionId) {
        server();
        boolean[] done = new boolean[1];
        WechatLoginRequest request = new WechatLoginRequest(null);
        request.setUnion_id(unionId);
        request.setHttpCallback(new HttpCallbackAdapter<WechatLoginRequest, String>() {
            @Override
            public void onResult(WechatLoginRequest req, String token) {
                LoginResponse response = new LoginResponse();
                response.setToken(token);
                SAccountUtil.syncTokenInfo(response);
                new UserInfoRequest(null).setHttpCallback(new HttpCallbackAdapter<UserInfoRequest, UserInfoResponse>() {
                    @Override
                    public void onResult(UserInfoRequest req, UserInfoResponse info) {
                        SAccountUtil.saveLoginInfo(info);
                        done[0] = true;
                    }

                    @Override
                    public void onFail(UserInfoRequest req, int code, String msg) {
                        throw new AssertionError(msg);
                    }
                }).get();
            }

            @Override
            public void onFail(WechatLoginRequest req, int code, String msg) {
                throw new AssertionError(msg);
            }
        }).post();
        idleUntil(() -> done[0]);
    }

    /**
     * Android would start and bind FileDownloader's service: here its binder is handed over once per JVM (it lives on
     * across tests), and the service's events go straight to the app's side, as service and app share this process.
     */
    public static void bindDownloadService() {
        if (!FileDownloader.getImpl().isServiceConnected()) {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
            FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class,
                    intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(intent));
        }
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }
}
