/*
 * Base model whose onDestroy does nothing, so subclasses override only what they need.
 */
package com.britetro.littlebud.lib.mvp;

public class BaseModel implements IModel {

    @Override
    public void onDestroy() {

    }

}
