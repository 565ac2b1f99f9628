/*
 * Empty class; an instance carries no data beyond its type.
 */
package com.fentavel.lib.download.event;

public class AppChangedEvent {
}
