package com.britetro.littlebud.lib.net;

/**
 * The app-wide network helper the AppComponent hands out.
 */
public interface ApiHelper {
}
