/*
 * Empty BaseModel subclass implementing ISpeechEvaluatorModel; its @Inject constructor lets Dagger
 * create it directly.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class SpeechEvaluatorModelImp extends BaseModel implements ISpeechEvaluatorModel {
    @Inject
    public SpeechEvaluatorModelImp() {
    }
}
