// Stand-in for Matisse (com.zhihu.matisse, not served): the thumbnail loader setting; the system picker draws
// its own thumbnails, so it carries nothing.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
