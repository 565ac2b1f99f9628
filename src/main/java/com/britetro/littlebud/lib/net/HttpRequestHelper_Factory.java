/*
 * Dagger factory for HttpRequestHelper: create returns one shared factory instance, and each get
 * call on it builds a new helper.
 */
package com.britetro.littlebud.lib.net;

import dagger.internal.Factory;

public final class HttpRequestHelper_Factory implements Factory<HttpRequestHelper> {
  private static final HttpRequestHelper_Factory INSTANCE = new HttpRequestHelper_Factory();

  @Override
  public HttpRequestHelper get() {
    return new HttpRequestHelper();
  }

  public static Factory<HttpRequestHelper> create() {
    return INSTANCE;
  }
}
