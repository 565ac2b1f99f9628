/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.fentavel.lib.wechat.event;

public class ShareSuccessEvent {

}
