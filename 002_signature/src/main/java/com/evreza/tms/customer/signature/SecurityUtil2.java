/*
 * Builds request signatures and wraps AES encryption with credentials held per instance, so
 * several configurations can coexist. A valid init, either direct or through the four-argument
 * constructor, supplies appid, appkey, password and IV. createSignature merges these into the
 * parameters, sorts them by key, concatenates the non-empty pairs, URL-encodes and SHA-1 hashes
 * them, and UrlHelper makes the result URL-safe. encrypt and decrypt hand IV and password to
 * AESUtil only for a 16-character password.
 */
package com.evreza.tms.customer.signature;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SecurityUtil2 {
	public String password;// AES encrypt/decrypt password 
	public String appKey;
	public int    appId;
	public String IV;
	
	/**
	 * init's result is ignored here, so invalid arguments leave password, appKey and IV null and
	 * appId 0.
	 */
	public SecurityUtil2(int appid, String appkey, String userpassword, String iv){
		init(appid, appkey, userpassword, iv);
	}
	
	public SecurityUtil2(){}
	
	/**
	 * Returns 0 without changing any field when appkey or userpassword is null or empty or appid
	 * is 0; iv may be null.
	 */
	public int init(int appid, String appkey, String userpassword, String iv){
		if(appkey == null || appkey.length()==0){
			return 0;
		}
		if(appid == 0){
			return 0;
		}
		if(userpassword == null || userpassword.length()==0){
			return 0;
		}
		
		this.password = userpassword;
		this.appKey = appkey;
		this.appId  = appid;
		this.IV		= iv;
		
		return 1;
	}
	
	public static String toMd5(String content){
		  return MD5.toMD5(content, 16);
	}
	
	private static boolean checkPassword(String p){
		if(p == null || p.length()!= 16){
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the literal "invalid password!" instead of throwing when the password is not 16
	 * characters long.
	 */
	public String encrypt(String content) throws Exception{
		if(!checkPassword(this.password)){
			return "invalid password!";
		}
		return AESUtil.encrypt(IV, content, this.password);
	}
	
	public String decrypt(String content) throws Exception{
		if(!checkPassword(this.password)){
			return "invalid password!";
		}
		return AESUtil.decrypt(IV, content, this.password);
	}
	
	/**
	 * The caller's map gains any missing appid, appkey and userpassword entries. appid goes in as
	 * a String, so even "0" is kept and signed.
	 */
	public String createSignature(Map<String, Object> parameters) {
		if(!parameters.containsKey("appid")){
			parameters.put("appid", "" + this.appId);
		}
		if(!parameters.containsKey("appkey") && this.appKey!= null){
			parameters.put("appkey", this.appKey);
		}
		if(!parameters.containsKey("userpassword") && this.password!= null){
			parameters.put("userpassword", this.password);
		}
		
        String concatStr = getApplicationString(parameters);
        String generatedSignature = hash(concatStr).trim(); // trim to make sure there's no space
        return generatedSignature;
    }
    
    private String getApplicationString(Map<String, Object> parameters) {
        
        String concatStr = "";
        
        //sort by key
        Map<String, Object> sortedParameters = sortByKey(parameters);
       
        for ( Iterator<String> i=sortedParameters.keySet().iterator(); i.hasNext(); ){
        	String key = i.next();
        	// Matches keys such as orderid or podquantity; only their Integer value 0 is dropped,
        	// while Long or String zeros remain.
        	boolean id = key.matches("^.*(id|podquantity)$");
        	boolean batch = key.equals("batch");
		    Object value = sortedParameters.get(key);
		    boolean emptySet = false;

		    if(value instanceof List){
		    	emptySet = (((List)value).size()==0);
			}
		    
		    // skip empty and id = 0 and batch = 0 parameter
		    if (value != null && !emptySet && (!id || !(value instanceof Integer) || Integer.parseInt(value.toString()) != 0) && (!batch || !(value instanceof Integer) || Integer.parseInt(value.toString()) != 0)){
		    	// Lists become comma-joined text and Dates use yyyy-MM-dd HH:mm:ss, then key and
		    	// value are appended back to back. For example, {b=2, a=[x,y], batch=0} gives
		    	// "ax,yb2".
		    	if(value instanceof List){
		    		//if is a list, to string should be comma separated.
		    		List l = (List)value;
		    		String s = "";
		    		for(Object o : l){
		    			if(!StringHelper.isEmptyStr(s)){
		    				s += ",";
		    			}
		    			s += o;
		    		}
		    		value = s;
		        }
		    	else if(value instanceof Date){
		    		value = DateHelper.formatDate((Date)value, "yyyy-MM-dd HH:mm:ss");
                }	    	
		    	concatStr += key+value;
		    }					
		}
        
        try {
			// The example encodes to "ax%2Cyb2", and "+" for a space is turned into "%20". UTF-8
			// is always available in Java, so the catch stays empty.
			concatStr = URLEncoder.encode(concatStr, "UTF-8");
			concatStr = concatStr.replaceAll("\\+", "%20");

		} catch (UnsupportedEncodingException e) {
 
		}
                    
        return concatStr;
    }
 
    private static Map<String, Object> sortByKey(Map<String, Object> map)
    {
        
        // Entries are ordered by the keys' natural, case-sensitive order and copied into a
        // LinkedHashMap that keeps it.
        List list = new LinkedList(map.entrySet());
        Collections.sort(list, new Comparator(){
        	public int compare(Object o1, Object o2)
            {
                return ((Comparable) ((Map.Entry) (o1)).getKey()).compareTo(((Map.Entry) (o2)).getKey());
            }
		});
 
        Map result = new LinkedHashMap();
        for (Iterator it = list.iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            result.put(entry.getKey(), entry.getValue());
        }
 
        return result;
    }
 
    
	private static String hash(String data) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        md.reset();
        // The data is ASCII after URL encoding, so the default charset in getBytes has no effect.
        md.update(data.getBytes());
        byte[] mdBytes = md.digest();
        
        String hash = Base64.encode(mdBytes);
        hash = UrlHelper.urlEncodeString(hash);
        
        return hash;
    }
    
    public static byte[] hexToBytes(String hex) { 
        int m = 0, n = 0; 
        int byteLen = hex.length() / 2;
        byte[] ret = new byte[byteLen]; 
        for (int i = 0; i < byteLen; i++) {
            m = i * 2 + 1; 
            n = m + 1; 
            // Each two-digit pair is parsed as hex: "0a" gives 10, "ff" gives 255, stored as -1.
            // An odd final digit is dropped.
            int intVal = Integer.decode("0x" + hex.substring(i * 2, m) + hex.substring(m, n)); 
            ret[i] = (byte)intVal; 
        } 
        return ret; 
    } 

    public static String bytesToHex(byte[] bytes) { 
        StringBuffer sb = new StringBuffer(); 
        for(int i = 0; i < bytes.length; i++) { 
            // & 0xFF keeps negative bytes positive, so -1 prints "ff"; single digits are padded,
            // so 10 becomes "0a".
            String hex = Integer.toHexString(bytes[i] & 0xFF); 
            if(hex.length() < 2){
                sb.append(0);
            }
            sb.append(hex); 
        } 
        return sb.toString(); 
    } 
   

}
