package com.britetro.littlebud.lib.net;

import javax.inject.Inject;

/**
 * The ApiHelper bound in AppModule; requests themselves go through okhttp.HttpManager.
 */
public class HttpRequestHelper implements ApiHelper {
    @Inject
    public HttpRequestHelper() {
    }
}
