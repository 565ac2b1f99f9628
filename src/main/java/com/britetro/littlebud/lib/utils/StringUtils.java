/*
 * Static helpers that classify file names and URLs by extension, split paths, check account
 * strings by length, and render floats as percent or score text. Extension checks compare the end
 * of the string with a FORMAT_* array via endsWith. isPDF, isWord, isPPT and isExcel lower-case
 * the input first, isPWFile also tries upper case, and the rest match only the listed spellings.
 * Many methods fall back to "", 0, "0%", false or null on bad input.
 */
package com.britetro.littlebud.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Suffixes keep their leading dot, and case variants are listed because endsWith is
     * case-sensitive, so "a.Jpg" matches nothing in FORMAT_IMAGE. FORMAT_AUDIO includes the
     * FORMAT_MP3 entries, so every name isMP3 accepts also passes isAudio.
     */
    public static final String[] FORMAT_TXT = new String[]{".txt", ".TXT"};
    public static final String[] FORMAT_WORD = new java.lang.String[]{".doc", ".docx"};
    public static final String[] FORMAT_PPT = new java.lang.String[]{".ppt", ".pptx"};
    public static final String[] FORMAT_EXCEL = new java.lang.String[]{".xls", ".xlsx"};
    public static final String[] FORMAT_PDF = new String[]{".pdf"};
    public static final String[] FORMAT_IMAGE = new String[]{".jpg", ".jpeg", ".png", ".bmp", ".JPG", ".JPEG", ".PNG", ".BMP", ".gif", ".GIF", ".webp"};
    public static final String[] FORMAT_ZIP = new String[]{".zip", ".ZIP"};
    public static final String[] FORMAT_VIDEO = new String[]{".mp4", ".MP4", ".3gp", ".3GP"};
    public static final String[] FORMAT_AUDIO = new String[]{".mp3", ".MP3", ".amr", ".AMR"};
    public static final String[] FORMAT_MP3 = new String[]{".mp3", ".MP3"};

    public static boolean isZip(String fileName) {
        boolean isZipfile = false;
        for (String s : FORMAT_ZIP) {
            // The flag is overwritten on each pass, so only the break keeps a true result; a null
            // name throws here.
            isZipfile = fileName.endsWith(s);
            if (isZipfile) {
                break;
            }
        }
        return isZipfile;
    }

    public static boolean isTxt(String fileName) {
        boolean isTxtfile = false;
        for (String s : FORMAT_TXT) {
            isTxtfile = fileName.endsWith(s);
            if (isTxtfile) {
                break;
            }
        }
        return isTxtfile;
    }

    /**
     * 判断字符串是否为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // matches() needs the whole string to be digits and * allows none, so "" returns true,
        // while "-1", "1.5" and "12a" return false; null throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    /**
     * 获取名字最后一个汉字
     *
     * @param username，用户的姓名
     * @return 返回 用户姓名最后一个汉字
     */
    public static String getLastName(String username) {
        // isEmpty covers both null and "", which get the literal "无"; otherwise the last char is
        // returned, e.g. "abc" gives "c".
        if (TextUtils.isEmpty(username)) {
            return "无";
        }
        int len = username.length();
        return username.substring(len - 1, len);
    }

    /**
     * 判断是不是图片url
     *
     * @param url 图片的url
     */
    public static boolean isPicUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean isPic = false;
        for (String pictureFormat : FORMAT_IMAGE) {
            // The extension must end the string, so "a.jpg?w=100" is not treated as a picture.
            if (url.endsWith(pictureFormat)) {
                isPic = true;
                break;
            }
        }
        return isPic;
    }

    /**
     * 判断文件是否是视频类型
     *
     * @param fileUrl 文件名称()
     * @return 是否为 视频格式
     */
    public static boolean isVideoUrl(String fileUrl) {
        boolean isVideo = false;
        if (!TextUtils.isEmpty(fileUrl)) {
            for (String video : FORMAT_VIDEO) {
                if (fileUrl.endsWith(video)) {
                    isVideo = true;
                    break;
                }
            }
        }

        return isVideo;
    }

    /**
     * 是否是MP4格式
     *
     * @param url
     * @return
     */
    public static boolean isMp4(String url) {
        // Compares the text from the last dot onward ignoring case, so "clip.Mp4" passes here
        // though isVideoUrl rejects it; with no dot, lastIndexOf gives -1 and substring throws.
        int dotIndex = url.lastIndexOf(".");
        String suffix = url.substring(dotIndex);
        return ".mp4".equalsIgnoreCase(suffix);
    }

    /**
     * 判断文件是否是MP3
     *
     * @param fileUrl
     * @return
     */
    public static boolean isMP3(String fileUrl) {
        boolean isMP3 = false;
        if (!TextUtils.isEmpty(fileUrl)) {
            for (String mp3 : FORMAT_MP3) {
                if (fileUrl.endsWith(mp3)) {
                    isMP3 = true;
                    break;
                }
            }
        }

        return isMP3;
    }

    /**
     * 判断文件是否是音频
     *
     * @param fileUrl
     * @return
     */
    public static boolean isAudio(String fileUrl) {
        boolean isAudio = false;
        if (!TextUtils.isEmpty(fileUrl)) {
            for (String audio : FORMAT_AUDIO) {
                if (fileUrl.endsWith(audio)) {
                    isAudio = true;
                    break;
                }
            }
        }

        return isAudio;
    }

    /**
     * 判断文件是否是pdf文件
     *
     * @param fileUrl
     * @return
     */
    public static boolean isPDF(String fileUrl) {
        boolean isPDF = false;
        if (!TextUtils.isEmpty(fileUrl)) {
            // Lower-casing lets ".PDF" or ".Pdf" match the lone lower-case entry.
            fileUrl = fileUrl.toLowerCase();
            for (String pdf : FORMAT_PDF) {
                if (fileUrl.endsWith(pdf)) {
                    isPDF = true;
                    break;
                }
            }
        }

        return isPDF;
    }

    /**
     * 判断文件是否是word文件
     *
     * @param fileUrl
     * @return
     */
    public static boolean isWord(String fileUrl) {
        boolean isWord = false;
        if (!TextUtils.isEmpty(fileUrl)) {
            fileUrl = fileUrl.toLowerCase();
            for (String word : FORMAT_WORD) {
                if (fileUrl.endsWith(word)) {
                    isWord = true;
                    break;
                }
            }
        }

        return isWord;
    }

    /**
     * 判断文件是否是ppt文件
     *
     * @param fileUrl
     * @return
     */
    public static boolean isPPT(String fileUrl) {
        boolean isPPT = false;
        if (!TextUtils.isEmpty(fileUrl)) {
            fileUrl = fileUrl.toLowerCase();
            for (String ppt : FORMAT_PPT) {
                if (fileUrl.endsWith(ppt)) {
                    isPPT = true;
                    break;
                }
            }
        }

        return isPPT;
    }

    /**
     * 判断文件是否是excel文件
     *
     * @param fileUrl
     * @return
     */
    public static boolean isExcel(String fileUrl) {
        boolean isExcel = false;
        if (!TextUtils.isEmpty(fileUrl)) {
            fileUrl = fileUrl.toLowerCase();
            for (String excel : FORMAT_EXCEL) {
                if (fileUrl.endsWith(excel)) {
                    isExcel = true;
                    break;
                }
            }
        }

        return isExcel;
    }

    /**
     * 判断文件是doc,docx, ppt,pptx,xls,xlsx,pdf
     *
     * @param fileUrl
     * @return
     */
    public static boolean isPWFile(String fileUrl) {
        boolean isPWFile = false;
        if (!TextUtils.isEmpty(fileUrl)) {
            String[] pwTypes = new String[]{".doc", ".docx", ".ppt", ".pptx", ".xls", ".xlsx", ".pdf"};
            for (String pw : pwTypes) {
                // Each suffix is tried as written and fully upper-cased, so "a.DOCX" matches but
                // "a.Docx" does not, though isWord accepts it.
                if (fileUrl.endsWith(pw) || fileUrl.endsWith(pw.toUpperCase())) {
                    isPWFile = true;
                    break;
                }
            }
        }

        return isPWFile;
    }

    /**
     * 获得文件类型后缀
     *
     * @param originFileName
     * @return
     */
    public static String getSuffix(String originFileName) {
        if (TextUtils.isEmpty(originFileName)) {
            return "";
        }
        try {
            // The suffix keeps its dot and only the last dot counts: "b.tar.gz" gives ".gz". With
            // no dot, substring gets -1 and throws, and the catch returns "".
            String fileSuffix = originFileName.substring(originFileName.lastIndexOf("."), originFileName.length());
            return fileSuffix;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获得文件名(不包括后缀)
     *
     * @param originFileName
     * @return
     */
    public static String getFileName(String originFileName) {
        try {
            // Takes the text between the last '/' and the last '.', so "dir/photo.jpg" gives
            // "photo". No dot, a dot only before the last slash as in "a.b/c", or null all throw
            // and give "".
            String fileName = originFileName.substring(originFileName.lastIndexOf("/") + 1, originFileName.lastIndexOf("."));
            return fileName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 文件名带后缀
     *
     * @param originFileName
     * @return
     */
    public static String getFileNameAndSuffix(String originFileName) {
        try {
            // With no '/', lastIndexOf gives -1, so the start is 0 and the whole string comes
            // back; null is caught and gives "".
            String fileNameAndSuffix = originFileName.substring(originFileName.lastIndexOf("/") + 1, originFileName.length());
            return fileNameAndSuffix;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 验证手机号（仅校验长度为11位）
     */
    public static boolean isMobileNO(String mobile) {
        // Any 11-character string passes, letters included; null throws.
        return mobile.length() == 11;
    }


    public static String getStringFromValueXml(Context context, int stringId) {
        try {
            // A failed lookup, such as an unknown id, gives "" here but null from the array
            // variant below, so its callers must check for null.
            return context.getResources().getString(stringId);
        } catch (Exception e) {
            return "";
        }
    }

    public static String[] getStringArrayFromValueXml(Context context, int arrayId) {
        try {
            return context.getResources().getStringArray(arrayId);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPercentStr(float values) {
        // The cast truncates: 0.129f becomes 12.9 and then "12%".
        int percent = (int) (values * 100);
        return percent + "%";
    }

    public static String getPercentOneStr(float values) {
        try {
            // The float product is widened to double, carrying its binary error into the
            // BigDecimal before half-up rounding to one place: 0.1234f gives "12.3%". NaN or
            // infinity makes the constructor throw, giving "0%".
            BigDecimal res = new BigDecimal(values * 100); //可以直接乘100
            res = res.setScale(1, BigDecimal.ROUND_HALF_UP); //保留一位小数
            return res + "%";
        } catch (Exception e) {
            return "0%";
        }
    }

    /**
     * 校验账号类型：手机号或身份证号
     *
     * @param value
     * @return
     */
    public static int checkAccount(String value) {
        // Only the length decides: -1 for null, empty or other lengths, 0 for 11 characters, and 1
        // for 15 or 18, whatever the characters are.
        int type;//0 手机号 1 身份证号

        if (TextUtils.isEmpty(value)) {//空
            type = -1;
        } else if (value.length() == 11) {//有可能是电话号码
            type = 0;
        } else if (value.length() == 18 || value.length() == 15) {//身份证号
            type = 1;
        } else {
            type = -1;
        }
        return type;
    }

    /**
     * 是否包含中文
     *
     * @param str
     * @return
     */
    public static boolean isContainChinese(String str) {

        // The range U+4E00 to U+9FA5 is the core CJK Unified Ideographs block; find() needs just
        // one such character anywhere, and Chinese punctuation does not count.
        String regEx = "[\u4e00-\u9fa5]";

        Pattern p = Pattern.compile(regEx);

        Matcher m = p.matcher(str);

        if (m.find())
            return true;

        return false;

    }

    /**
     * 把中文转化为 数字加后缀格式
     *
     * @param fileName
     * @return
     */
    public static String getChineseToLetter(String fileName) {
        if (isContainChinese(fileName)) {
            // The whole name, directory part included, is replaced by the current time in
            // milliseconds plus the text from the last dot, e.g. "文件.pdf" becomes digits followed
            // by ".pdf"; a name without a dot throws.
            String suffix = fileName.substring(fileName.lastIndexOf("."), fileName.length());
            return System.currentTimeMillis() + suffix;
        }
        return fileName;
    }

    /**
     * 讓小數點保留最大整數
     *
     * @param scoreStr
     * @return
     */
    public static int getScoreInt(String scoreStr) {
        float score = 0f;
        try {
            score = Float.parseFloat(scoreStr);

        } catch (Exception e) {
            // Null or unparseable text throws inside parseFloat and gives 0.
            return 0;
        }
        // score * 10 % 10 is zero only for whole numbers, so positive fractions round up ("2.3"
        // and "2.05" give 3), while negatives move toward zero ("-2.5" gives -1).
        if (score * 10 % 10 == 0) {
            return (int) score;
        } else {
            return ((int) score) + 1;
        }
    }

    /**
     * 返回如果score小數點後面是0，就返回整數,不是返回1位小數2.0 返回2
     *
     * @param score
     * @return
     */
    public static String getScoreShow(float score) {
        // Whole numbers drop the ".0" (2.0f gives "2"); others keep every digit Float.toString
        // prints, so 2.25f gives "2.25", not one decimal.
        if (score * 10 % 10 == 0) {
            return "" + (int) score;
        } else {
            return "" + score;
        }
    }

    /**
     * 讓一位數保留1位小數(2.1轉化為2.1,2.0轉化為2)
     *
     * @param score
     * @return
     */
    public static String getNumOneFloat(float score) {
        // DecimalFormat rounds half-even and uses the default locale's separator, so 2.25f gives
        // "2.2", while 2.0f takes the integer branch and gives "2".
        float unit = score * 10 % 10;
        String result = "0";
        try {
            if (unit == 0) {
                result = "" + (int) score;
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                result = decimalFormat.format(score);
            }
        } catch (Exception e) {
            result = "0";
        }
        return result;
    }

    /**
     * 返回原视频地址
     *
     * @param videoUrl video url
     * @return video url
     */
    public static String getPcdnVideoUrl(String videoUrl) {

        return videoUrl;
    }

    /**
     * 讓小數點保留最大整數
     *
     * @param score
     * @return
     */
    public static int getScoreInt(float score) {
        // Same rule as the String overload without parsing: 2.3f gives 3 and -2.5f gives -1.
        if (score * 10 % 10 == 0) {
            return (int) score;
        } else {
            return ((int) score) + 1;
        }
    }
}
