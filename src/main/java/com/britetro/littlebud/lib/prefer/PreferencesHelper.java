package com.britetro.littlebud.lib.prefer;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app-wide preferences helper the AppComponent hands out; values live in lib.cache.
 */
@Singleton
public class PreferencesHelper {
    @Inject
    public PreferencesHelper() {
    }
}
