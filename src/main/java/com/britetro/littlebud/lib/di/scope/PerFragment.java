package com.britetro.littlebud.lib.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Fragment级别的生命周期
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}
