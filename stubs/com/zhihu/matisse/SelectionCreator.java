// Stand-in for Matisse (com.zhihu.matisse, not served): the picker request. Only the mime types and the number of
// pictures reach the system picker; the look and feel settings have no counterpart there.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.Set;

public final class SelectionCreator {
    private final Activity mActivity;
    private final Set<MimeType> mMimeTypes;
    private int mMaxSelectable = 1;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        mActivity = activity;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public void forResult(int requestCode) {
        String[] mimeTypes = new String[mMimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mMimeTypes) {
            mimeTypes[i++] = mimeType.toString();
        }
        // A maximum above one only turns on multiple selection, and the system picker sets no cap:
        // after maxSelectable(9) the user can pick more than nine, while Matisse itself stops at
        // the maximum.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
