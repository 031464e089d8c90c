/*
 * Converts Base64 text to a URL-safe form and back.
 */
package com.evreza.tms.common.signature;

public class UrlHelper
{
  public static String urlEncodeString(String str)
  {
    str = str.replaceAll("\\/", "_");
    str = str.replaceAll("\\+", "-");
    str = str.replaceAll("=", "");
    str = str.replaceAll("\r\n", "");
    return str;
  }

  public static String urlDecodeString(String str) {
    str = str.replaceAll("_", "\\/");
    str = str.replaceAll("-", "\\+");
    // Restores padding from the length: a remainder of 2 adds ==, 3 adds =, and 0 or 1 adds none.
    int paddingCount = str.length() % 4 * 3 % 4 % 3;
    str = str + "==".substring(0, paddingCount);
    return str;
  }
}
