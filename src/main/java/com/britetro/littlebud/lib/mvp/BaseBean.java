package com.britetro.littlebud.lib.mvp;

import java.io.Serializable;

/**
 * Base of the beans that travel in intents and lists; Serializable so they can go into extras.
 */
public class BaseBean implements Serializable {
}
