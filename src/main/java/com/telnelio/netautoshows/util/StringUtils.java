/*
 * String helpers: a blank check, a clipboard copy, two ways of reading text into one string, a
 * whitespace remover and a remover of one Chinese place-name character.
 */
package com.telnelio.netautoshows.util;

import android.content.Context;
import android.text.ClipboardManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * Whether the string is non-null and not blank
	 * 
	 * @param content
	 * @return
	 */
	public static boolean isAvailable(String content) {
		// Whitespace-only input counts as unavailable: "  " trims to length 0 and gives false.
		return content != null && content.trim().length() > 0;
	}
	
	public static void copy(String content,Context context){
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
		cmb.setText(content.trim());
	}
	public static String convertStreamToString(InputStream is) {   
        /*  
         * To convert the InputStream to String we use the BufferedReader.readLine()  
         * method. We iterate until the BufferedReader return null which means  
         * there's no more data to read. Each line will appended to a StringBuilder  
         * and returned as String.  
         */  
        String strResult = null;
        
        if (is != null) {   
            // The reader uses the platform default charset, and lines are joined with no
            // separator, so "a\nb" becomes "ab".
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));   
            StringBuilder sb = new StringBuilder();   
            String line = null;   
            try {   
                while ((line = reader.readLine()) != null) {   
                    sb.append(line);   
                }   
            } catch (IOException e) {   
                e.printStackTrace();   
                // A read error gives null, and the stream is still closed by the finally block.
                return null;
            } finally {   
                try {   
                    is.close();   
                } catch (IOException e) {   
                    e.printStackTrace();   
                }   
            }   
            strResult = sb.toString();   
        }else{   
        	LogUtil.info(StringUtils.class, "is流为空");
        }   
        return strResult;   
    }  
	/**
	 * 字符串reader转字符串读写
	 */
    public static String StringReaderToString(StringReader  strReader){
    	String ret = null;
    	BufferedReader reader = new BufferedReader(strReader);   
        StringBuilder sb = new StringBuilder();   
        String line = null;   
        try {   
            while ((line = reader.readLine()) != null) {   
                sb.append(line);
                // Every line, the last one included, is followed by \r\n, so "a\nb" becomes
                // "a\r\nb\r\n"; on a read error null is returned.
                sb.append("\r\n");
            }   
            ret = sb.toString();   
        } catch (IOException e) {   
            e.printStackTrace();   
        }
    	return ret;
		}
    /**
     * 使用java正则表达式去掉多余的空格
     * @param str
     * @return
     */
    public static String replaceBlank(String str) {
    String destStr = "";
    if(isAvailable(str)){
    // The \s* alternative matches each run of whitespace, so all spaces, tabs and line breaks are
    // removed and "a b\tc" becomes "abc"; null or blank input gives "".
    Pattern p = Pattern.compile("\\s*|\t|\r|\n");
    Matcher m = p.matcher(str);
    destStr = m.replaceAll("");
    }
    return destStr;
   }
    /**
     * 去除省、市、县、区中第一个出现的字
     * @param text
     * @return
     */
    public static String replaceHanzi(String text) {
        try {
            // Only the first of 省, 市, 县, 区 found, checked in that order, is removed, but every
            // occurrence of it goes: "广东省广州市" becomes "广东广州市". Null input is returned unchanged.
            if(isAvailable(text) && text.contains("省")) {
                text = text.replace("省", "");
            } else if(isAvailable(text) && text.contains("市")) {
                    text = text.replace("市", "");
                } else if(isAvailable(text) && text.contains("县")) {
                    text = text.replace("县", "");
                } else if(isAvailable(text) && text.contains("区")) {
                    text = text.replace("区", "");
                }
            LogUtil.info(StringUtils.class, "" +text); 
        } catch (Exception e) {
            e.getStackTrace();
        }
        
      return text;   
    }
}
