/*
 * Concrete BaseNormalActivityAdv whose setupActivityComponent ignores the given AppComponent and
 * injects nothing.
 */
package com.britetro.littlebud.lib.base;

import com.britetro.littlebud.lib.di.component.AppComponent;

public class BaseSimpleActivity extends BaseNormalActivityAdv {

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
}
