/*
 * Builds fixed storage paths under one root on the SD card path from IFileUtils, with a folder
 * each for database, html, zip, cache, log and MMKV files, and turns absolute paths back into
 * paths relative to the SD card.
 */
package com.britetro.littlebud.lib.utils;

import android.support.annotation.NonNull;

/**
 * 共用独立library逻辑
 */
public class FileCommonUtil extends IFileUtils {
    //文件保存路径，默认使用sdcard下面的路径
    public static String rootpath;
    static {
        // This block comes before the fields below in the text, so their initializers already see
        // the root. Every path is built once at class load; assigning rootpath later does not
        // update the others.
        rootpath = IFileUtils.getSDCardPath() + "/sxw/app/kt3/student/";
    }
    // 保存的数据库
    public static String sqlitePath = FileCommonUtil.rootpath + "db/";
    // html保存路径
    public static String htmlPath = FileCommonUtil.rootpath + "htmls/";
    // 压缩课件保存路径
    public static String zipFileSavePath = FileCommonUtil.rootpath + "zipFilePath/";
    // 普通文件缓存路径
    public static String cacheFileSavePath = FileCommonUtil.rootpath+"cachefile/";
    //日志保存目录
    public static String logPath = FileCommonUtil.rootpath.concat("log/");
    //MMKV存储跟目录
    public static String mmkvPath = FileCommonUtil.rootpath.concat("mmkv/");

    /*获取相对于SD卡根目录的相对路径*/
    public static String getRelativePath(@NonNull String absolutePath){
        //例如：/mnt/sdcard/sxw/app/kt5/metacad/zipFilePath/template_12_01.zip
        //转换为：sxw/app/kt5/metacad/zipFilePath/template_12_01.zip
        return absolutePath.replace(IFileUtils.getSDCardPath()+"/","");
    }
}
