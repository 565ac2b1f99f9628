package com.britetro.littlebud.bean;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The hub page's bridge messages, parsed as V2LearningActivity parses them. */
@RunWith(RobolectricTestRunner.class)
public class JSActionBeanV2Test {

    @Test
    public void forwardMessageKeepsUrlAndReturnUrl() {
        JSActionBeanV2 bean = JSON.parseObject(
                "{\"type\":1005,\"url\":\"http://h/game\",\"returnUrl\":\"http://h/hub\",\"courseId\":7}",
                JSActionBeanV2.class);
        assertEquals(JSActionBeanV2.TYPE_FORWARD_URL, bean.getType());
        assertEquals("http://h/game", bean.getUrl());
        assertEquals("http://h/hub", bean.getReturnUrl());
        assertEquals(7, bean.getCourseId());
        assertEquals(0, bean.getVersion());
    }

    @Test
    public void evaluationContentIsRewrittenForTheEvaluator() {
        JSActionBeanV2 word = JSON.parseObject("{\"type\":1001,\"content\":\"good-night\"}", JSActionBeanV2.class);
        assertTrue(word.isWordWithoutUI());
        assertFalse(word.isSentenceWithoutUI());
        assertEquals("Good night", word.getContent());
        assertEquals("Unknown", new JSActionBeanV2().getContent());
    }
}
