/*
 * Adds no fields or methods to BaseResponse, so it stands for a response that carries only the
 * base fields.
 */
package com.britetro.littlebud.lib.bean.response;

import com.britetro.littlebud.lib.net.bean.BaseResponse;

public class BlankResponse extends BaseResponse {
}
