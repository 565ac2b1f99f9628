/*
 * Wraps the ordered list of content blocks for one native page; the list is null until set.
 */
package com.britetro.littlebud.bean.v2;

import java.util.List;

public class NativeH5Response {

    private List<NativeH5Bean> content;

    public List<NativeH5Bean> getContent() {
        return content;
    }

    public void setContent(List<NativeH5Bean> content) {
        this.content = content;
    }
}
