/*
 * Keeps one process-wide credential set in static fields and uses it to sign and encrypt request
 * data. init must succeed first, since createSignature, encrypt and decrypt all read password,
 * appKey or appId. A signature comes from filling the credentials into the caller's map, sorting
 * it by key, concatenating key and value text, URL-encoding that, and passing its SHA-1 digest
 * through Base64 and UrlHelper. The hex helpers stand apart from this flow.
 */
package com.evreza.tms.common.signature;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SecurityUtil {
	public static String password;
	public static String appKey;
	public static int appId;
	public SecurityUtil(){
		
	}
	/**
	 * Returns 1 and overwrites all three fields only when every argument is present and appid is
	 * non-zero; otherwise it returns 0 and keeps the earlier values.
	 */
	public static int init(int appid, String appkey, String userpassword){
		if(appkey == null || appkey.length() == 0){
			return 0;
		}
		if(appid == 0){
			return 0;
		}
		if(userpassword == null || userpassword.length() == 0){
			return 0;
		}
		password = userpassword;
		appKey = appkey;
		appId = appid;
		return 1;
	}
	public static String toMd5(String content){
		return MD5.toMD5(content, 16);
	}
	private static boolean checkPassword(String pwd){
		if(pwd != null && pwd.length() == 16){
			return true;
		}
		return false;
	}
	public static String encrypt(String content) throws Exception{
		
		// A password that is not exactly 16 characters yields the text "invalid password!" rather
		// than an exception, so callers must check for it.
		if(!checkPassword(password)){
			return "invalid password!";
		}
		return AESUtil.encrypt(content, password);
	}
	/**
	 * An instance method that reads static state, so every SecurityUtil object decrypts with the
	 * same password.
	 */
	public String decrypt(String content) throws Exception{
	
		if(!checkPassword(password)){
			return "invalid password!";
		}
		return AESUtil.decrypt(content, password);
	}
	/**
	 * Missing entries are put straight into the caller's map, which stays changed afterwards;
	 * appid goes in as a String, so an appId of 0 is signed as "0".
	 */
	public static String createSignature(Map<String, Object> parameters) {
		if(!parameters.containsKey("appid")){
			parameters.put("appid", "" + appId);
		}
		if(!parameters.containsKey("appkey") && appKey != null){
			parameters.put("appkey", appKey);
		}
    	if(!parameters.containsKey("userpassword") && password != null){
			parameters.put("userpassword", password);
		}
	
	    String concatStr = getApplicationString(parameters);
	    String generatedSignature = hash(concatStr).trim();
	    return generatedSignature;
	  }
	private static String getApplicationString(Map<String, Object> parameters) {
	    String concatStr = "";
	    Map<String, Object> sortedParameters = sortByKey(parameters);
	    
	    for(Iterator<String> keyIterator = sortedParameters.keySet().iterator() ;keyIterator.hasNext();) {
		      String key = keyIterator.next();
		      // Only Integer zeros are dropped for these keys: an id of 0 held as a String or Long
		      // still enters the string.
		      boolean id = key.matches("^.*(id|podquantity)$");
			  boolean batch = key.equals("batch");
			  Object value = sortedParameters.get(key);
			  boolean emptySet = false;
			  if(value instanceof List){
				  emptySet = ((List)value).size() == 0;
			  }
		     
		      if (value == null || emptySet
		    		  || (id && value instanceof Integer && Integer.parseInt(value.toString()) == 0)
		    		  || (batch && value instanceof Integer && Integer.parseInt(value.toString()) == 0)){
		        continue;
		      }
		      if(value instanceof List<?>){
		    	  List<?> list = (List<?>)value;
		    	  String joined = "";
		    	  for(Object o : list){
		    		  if(!StringHelper.isEmptyStr(joined)){
		    			  joined = joined+",";
		    		  }
		    		  joined = joined+o;
		    	  }
		    	  value = joined;
		      }
		      else if(value instanceof Date){
		    	  value = DateHelper.formatDate((Date)value, "yyyy-MM-dd HH:mm:ss");
		      }
		      // Entries join without separators: {a=[1,2], b=x} becomes a1,2bx, which is encoded
		      // as a1%2C2bx.
		      concatStr = concatStr + key + value;
	    }
	    try
	    {
	      concatStr = java.net.URLEncoder.encode(concatStr, "UTF-8");
	      // A literal + was already encoded as %2B, so this only turns URLEncoder's space marker
	      // into %20.
	      concatStr = concatStr.replaceAll("\\+", "%20");
	    } catch (UnsupportedEncodingException e) {
	    }
	    return concatStr;
	  }
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static Map<String, Object> sortByKey(Map<String, Object> map)
	{
		List list = new LinkedList(map.entrySet());
    Collections.sort(list, new Comparator(){
			public int compare(Object o1, Object o2){
				return ((Comparable) ((Map.Entry) o1).getKey()).compareTo(((Map.Entry) o2).getKey());
			}
		});
    Map result = new LinkedHashMap();
		for (Iterator it = list.iterator(); it.hasNext(); ){
			Map.Entry entry = (Map.Entry)it.next();
			result.put(entry.getKey(), entry.getValue());
		}
		return result;
	}
	private static String hash(String data){
		MessageDigest md = null;
		try{
			md = MessageDigest.getInstance("SHA-1");
		}catch(java.security.NoSuchAlgorithmException e){
			return null;
		}
		md.reset();
		// The input is URLEncoder output and therefore ASCII, so the default charset used by
		// getBytes cannot alter the digest.
		md.update(data.getBytes());
		byte[] mdBytes = md.digest();
		String hash = Base64.encode(mdBytes);
		hash = UrlHelper.urlEncodeString(hash);
		return hash;
	}
	
	public static byte[] hexToBytes(String hex){
        int start = 0;
        int end = 0;
        // Reads two characters per byte; an odd trailing character is ignored, and non-hex text
        // makes Integer.decode throw.
        int byteLen = hex.length() / 2;
        byte[] ret = new byte[byteLen];
        for(int i = 0 ;i < byteLen;i ++)
        {
            start = i * 2;
            end = start + 1;
            int intVal = Integer.decode("0x" + hex.substring(start, start + 1) + hex.substring(start + 1, end + 1));
            ret[i] = (byte)intVal;
        }
        return ret;
    }
	public static String bytesToHex(byte[] bytes)
    {
       StringBuffer sb = new StringBuffer();
       for(int i = 0; i < bytes.length ; i++) {
           // Masking with 0xFF avoids negative values, and the padding 0 keeps every byte at two
           // lowercase hex digits.
           String hex = Integer.toHexString(bytes[i] & 0xFF);
           if (hex.length() < 2){
             sb.append(0);
           }
           sb.append(hex);
         }
       return sb.toString();
    }
}
