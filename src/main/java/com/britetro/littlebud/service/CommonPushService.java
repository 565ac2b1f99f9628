/*
 * Empty subclass of the SDK PushService that PushHelper passes to PushManager.initialize.
 */
package com.britetro.littlebud.service;

import com.igexin.sdk.PushService;

public class CommonPushService extends PushService {

}
