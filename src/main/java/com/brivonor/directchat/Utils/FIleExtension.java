/*
 * Extension lists written in lower case with a leading dot, the same form that
 * FileUtils.getFileExtension returns. That method keeps the case as written, so ".JPG" matches
 * only after the caller lowercases it.
 */
package com.brivonor.directchat.Utils;

/**
 * Extensions, with their dot, that pick an attachment's icon.
 */
public class FIleExtension {
    public static final String[] docExt = {".doc", ".docx", ".odt", ".rtf"};
    public static final String[] zipExt = {".zip", ".rar", ".7z", ".tar", ".gz"};
    public static final String[] audioExt = {".mp3", ".wav", ".aac", ".m4a", ".ogg", ".amr", ".flac"};
    public static final String[] excelExt = {".xls", ".xlsx", ".csv", ".ods"};
    public static final String[] imageExt = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    public static final String[] videoExt = {".mp4", ".3gp", ".mkv", ".avi", ".mov", ".webm"};
}
