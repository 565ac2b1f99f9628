/*
 * Empty event type with no data, so only its class identifies it.
 */
package com.britetro.littlebud.lib.event;

public class DialogDismissEvent {
}
