// Stand-in for the Getui push SDK's notification message (not served).
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String mMessageId;
    private final String mTitle;
    private final String mContent;

    public GTNotificationMessage(String messageId, String title, String content) {
        mMessageId = messageId;
        mTitle = title;
        mContent = content;
    }

    @Override
    public String toString() {
        return "GTNotificationMessage{messageId=" + mMessageId + ", title=" + mTitle + ", content=" + mContent + "}";
    }
}
