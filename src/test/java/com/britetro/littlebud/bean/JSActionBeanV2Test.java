/*
 * Checks that fastjson, parsing a hub read-aloud message of type 1001, marks it as a word to
 * evaluate rather than a sentence and rewrites its content.
 */
package com.britetro.littlebud.bean;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The hub page's read-aloud messages, parsed as V2LearningActivity parses them for the evaluator. */
@RunWith(RobolectricTestRunner.class)
public class JSActionBeanV2Test {

    @Test
    public void evaluationContentIsRewrittenForTheEvaluator() {
        JSActionBeanV2 word = JSON.parseObject("{\"type\":1001,\"content\":\"good-night\"}", JSActionBeanV2.class);
        assertTrue(word.isWordWithoutUI());
        assertFalse(word.isSentenceWithoutUI());
        // The hyphen becomes a space and the first letter a capital, so "good-night" reads "Good
        // night".
        assertEquals("Good night", word.getContent());
    }
}
