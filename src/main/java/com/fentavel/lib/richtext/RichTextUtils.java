/*
 * Wraps an HTML fragment in a fixed page head and foot; null content becomes an empty body.
 */
package com.fentavel.lib.richtext;

/**
 * 富文本工具
 */
public class RichTextUtils {
    /**
     * The viewport pins the width to the device and disables zoom. The style pads the body, wraps
     * long words and caps images, videos and tables at the page width.
     */
    private static final String HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">"
            + "<style>body{margin:0;padding:8px;word-wrap:break-word;}"
            + "img,video{max-width:100%;height:auto;}table{max-width:100%;}</style>"
            + "</head><body>";
    private static final String FOOT = "</body></html>";

    /**
     * 把后台的富文本片段包成完整网页，图片与视频按屏幕宽度缩放，用于WebView.loadDataWithBaseURL
     */
    public static String transRichText(String content) {
        return HEAD + (content == null ? "" : content) + FOOT;
    }
}
