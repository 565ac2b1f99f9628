// Stand-in for the evaluation-XML parser kept beside the iFlytek SDK (no library serves it): reads the
// xml_result document (rec_paper > category element > sentence > word) into a Result.
package com.iflytek.ise.result.xml;

import android.util.Log;
import android.util.Xml;

import com.iflytek.ise.result.Result;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class XmlResultParser {

    /** Returns null when the text is no evaluation document. */
    public Result parse(String xml) {
        Result result = null;
        String language = null;
        boolean inPaper = false;
        Result.Sentence sentence = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if (!inPaper) {
                    if (parser.getAttributeValue(null, "lan") != null) {
                        language = parser.getAttributeValue(null, "lan");
                    }
                    inPaper = "rec_paper".equals(tag);
                } else if (result == null) {
                    result = new Result();
                    result.language = language;
                    result.category = tag;
                    result.content = parser.getAttributeValue(null, "content");
                    result.total_score = floatAttr(parser, "total_score");
                    result.is_rejected = "true".equals(parser.getAttributeValue(null, "is_rejected"));
                    result.except_info = (int) floatAttr(parser, "except_info");
                    result.beg_pos = (int) floatAttr(parser, "beg_pos");
                    result.end_pos = (int) floatAttr(parser, "end_pos");
                } else if ("sentence".equals(tag)) {
                    sentence = new Result.Sentence();
                    sentence.content = parser.getAttributeValue(null, "content");
                    sentence.total_score = floatAttr(parser, "total_score");
                    sentence.beg_pos = (int) floatAttr(parser, "beg_pos");
                    sentence.end_pos = (int) floatAttr(parser, "end_pos");
                    result.sentences.add(sentence);
                } else if ("word".equals(tag) && sentence != null) {
                    Result.Word word = new Result.Word();
                    word.content = parser.getAttributeValue(null, "content");
                    word.total_score = floatAttr(parser, "total_score");
                    word.beg_pos = (int) floatAttr(parser, "beg_pos");
                    word.end_pos = (int) floatAttr(parser, "end_pos");
                    sentence.words.add(word);
                }
            }
        } catch (Exception e) {
            Log.e("XmlResultParser", "parse failed", e);
            return null;
        }
        return result;
    }

    private static float floatAttr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        try {
            return value == null ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
