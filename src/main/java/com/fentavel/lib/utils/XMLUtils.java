/*
 * Compacts XML text by deleting runs of whitespace that sit directly between a > and the next <.
 * Attribute values and text that contains non-whitespace are left untouched. test() runs trim on a
 * fixed, indented, nested sample document and returns the one-line result.
 */
package com.fentavel.lib.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XMLUtils {
    /**
     * 去掉标签之间的空格和换行
     */
    public static String trim(String src) {
        try {
            // The star also matches zero characters, so "><" is replaced by itself. For example,
            // ">\n  <" becomes "><", while "> a <" is kept because a is not whitespace. An element
            // whose content is only whitespace ends up empty.
            Pattern pattern = Pattern.compile(">(\\s*|\n|\t|\r)<");
            Matcher matcher = pattern.matcher(src);
            src = matcher.replaceAll("><");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    public static String test(){
        // The declaration line and every indented child are separated by newline plus spaces, so
        // trim joins the whole sample into a single line.
        String s = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "  <xml_result>\n" +
                "      <read_word lan=\"en\" type=\"study\" version=\"7.0.0.1008\">\n" +
                "          <rec_paper>\n" +
                "              <read_word beg_pos=\"0\" content=\"tiger\" end_pos=\"394\" except_info=\"0\" is_rejected=\"false\" reject_type=\"0\" total_score=\"2.825666\">\n" +
                "                  <sentence beg_pos=\"0\" content=\"tiger\" end_pos=\"394\" index=\"0\">\n" +
                "                      <word beg_pos=\"157\" content=\"tiger\" dp_message=\"0\" end_pos=\"219\" global_index=\"0\" index=\"0\" total_score=\"2.825666\">\n" +
                "                          <syll beg_pos=\"157\" content=\"t ay\" dur_value=\"1.000000\" end_pos=\"187\" magnitude_value=\"0.519479\" pitch_value=\"1.000000\" syll_score=\"0.713320\">\n" +
                "                              <phone beg_pos=\"157\" content=\"t\" dp_message=\"0\" end_pos=\"172\" gwpp=\"-1.958201\"></phone>\n" +
                "                              <phone beg_pos=\"172\" content=\"ay\" dp_message=\"0\" end_pos=\"187\" gwpp=\"-2.461367\"></phone>\n" +
                "                          </syll>\n" +
                "                          <syll beg_pos=\"187\" content=\"g ax r\" dur_value=\"0.266667\" end_pos=\"219\" magnitude_value=\"1.000000\" pitch_value=\"0.805223\" syll_score=\"4.233896\">\n" +
                "                              <phone beg_pos=\"187\" content=\"g\" dp_message=\"0\" end_pos=\"194\" gwpp=\"-1.737587\"></phone>\n" +
                "                              <phone beg_pos=\"194\" content=\"ax\" dp_message=\"0\" end_pos=\"198\" gwpp=\"-0.074641\"></phone>\n" +
                "                              <phone beg_pos=\"198\" content=\"r\" dp_message=\"0\" end_pos=\"219\" gwpp=\"-0.198086\"></phone>\n" +
                "                          </syll>\n" +
                "                      </word>\n" +
                "                  </sentence>\n" +
                "              </read_word>\n" +
                "          </rec_paper>\n" +
                "      </read_word>\n" +
                "  </xml_result>";

        return trim(s);
    }
}
