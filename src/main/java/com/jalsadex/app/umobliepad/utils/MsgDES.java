/*
 * Encrypts and decrypts messages with DES in CBC mode, using a key derived from a send timestamp
 * that travels with the ciphertext. toEncryptAsDoNet takes the current time from getCurrentDate.
 * EncryptAsDoNet and DecryptDoNet each pass a timestamp to getDESKey and use the resulting 8
 * characters as both key and IV, so decryption needs the exact timestamp string used to encrypt.
 * encode is a separate path that does not use the derived key.
 */
package com.jalsadex.app.umobliepad.utils;

import android.util.Base64;

import com.jalsadex.app.umobliepad.entity.Parameter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class MsgDES {
	private static final String PRIMEKEY = "uMobilePadPrimeKey";
	public static String getCurrentDate(){
		
		// This pattern matches the first one getDESKey tries, so its output parses without needing
		// the fallback.
		String strPattern1 = "yyyy-MM-dd HH:mm:ss";      
		SimpleDateFormat formatter1 = new SimpleDateFormat(strPattern1);     
		String sendDate = formatter1.format(new Date());
		
		return sendDate;
	}
	
	public static String getDESKey(String sendDate){
		
		String strPattern1 = "yyyy-MM-dd HH:mm:ss" ;      
		String strPattern2 = "yyyy/MM/dd HH:mm:ss" ;      
		
		SimpleDateFormat formatter1 = new SimpleDateFormat(strPattern1);  
		SimpleDateFormat formatter2 = new SimpleDateFormat(strPattern2);  
		
		String encoderString="";
		try {
			Date tempDate = null;
			try {
				 // Accepts dash- or slash-separated dates; if both parses fail, the outer catch
				 // leaves the key as an empty string.
				 tempDate = formatter1.parse(sendDate);
			} catch (ParseException e) {
				e.printStackTrace();
				tempDate = formatter2.parse(sendDate);
			}
			
			String strPattern = "yyyyMMddHHmmss";      
			SimpleDateFormat formatter = new SimpleDateFormat(strPattern);     
			// Reformatting gives a 14-digit stamp, so substring indexes up to 14 stay in range.
			String dateString = formatter.format(tempDate);
			
			// Four overlapping 4-character windows start at offsets 7 to 10 and span from the last
			// day digit through the seconds.
			String[] passwords = new String[]{
		        	dateString.substring(7,11),
		        	dateString.substring(8,12),
		        	dateString.substring(9,13),
		        	dateString.substring(10,14)
		        };
			StringBuilder password = new StringBuilder(PRIMEKEY);
		        int i = 0;
		        int j = 1;
		        // 依次在位置 1、6、12、20 插入日期片段
		        do{
		            password.insert(j, passwords[i]);
		            i = i+ 1;
		            // The formula 2^i + 4i gives 6, 12 and 20 for i = 1 to 3. The 18-character
		            // base has grown to 30 characters before the last insert, so index 20 is
		            // valid, and the loop stops at i = 4 after adding 16 characters.
		            j = (int)Math.pow(2,i) + 4*i;
		        }while(i<4);
		     encoderString = password.toString() ;
		     encoderString = AppUtils.encryptLowerMD5(encoderString);
		     // Only the first 8 characters of the MD5 string are kept, matching DES's 8-byte key
		     // and the 8-byte IV that CBC requires.
		     encoderString = encoderString.substring(0, 8);
		        
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return encoderString;
	}
	
	public static String encode(String text) throws Exception{  
        
		 DESKeySpec keySpec = new DESKeySpec(new byte[] {});
		 IvParameterSpec ivSpec = new IvParameterSpec(new byte[] {  });
	
	     SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
	     SecretKey key = factory.generateSecret(keySpec);
	
	     Cipher cipher    = Cipher.getInstance("DES/CBC/PKCS5Padding");
	     cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
	
	     String encrypedValue= Base64.encodeToString(cipher.doFinal(text.getBytes("utf-8")), Base64.DEFAULT);
		// The standard Base64 characters + and / are replaced with - and !, so a receiver must map
		// them back before decoding.
		encrypedValue = encrypedValue.replace("+", "-");
		encrypedValue = encrypedValue.replace("/", "!");
	     
	    return  encrypedValue;
           
    }  
	
	public static String DecryptDoNet(String str,String sendDate) {
		try {
			String desPassword = getDESKey(sendDate);
			byte[] bytesrc = Base64.decode(str.getBytes(), Base64.DEFAULT);
			Cipher  cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			DESKeySpec desKey = new DESKeySpec(desPassword.getBytes("UTF-8"));
			// 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(desKey);
			//使用 CBC 的初始化矢量（IV）
			IvParameterSpec iv = new IvParameterSpec(desPassword.getBytes("UTF-8"));
			cipher.init(Cipher.DECRYPT_MODE, securekey,iv);
			//现在，获取数据并解密
			byte[] retByte = cipher.doFinal(bytesrc);
			// The plaintext is rebuilt with the platform default charset, the same charset
			// str.getBytes() uses in EncryptAsDoNet.
			return new String(retByte);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		// Any failure, whether in the key, the padding or the Base64 input, is logged and yields
		// null.
		return null;
	}
	
	public static Parameter toEncryptAsDoNet(String str){
		// The timestamp is read once, so the key used here and the date sent in the Parameter
		// match.
		String sendDate =getCurrentDate();
		String encrypted=EncryptAsDoNet(str,sendDate);
		return new Parameter(encrypted,sendDate);
	}
	public static String EncryptAsDoNet(String str,String sendDate) {
		try {
			String desPassword = getDESKey(sendDate);
			
			Cipher  cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			
			// 创建一个DESKeySpec对象
			DESKeySpec desKey = new DESKeySpec(desPassword.getBytes("UTF-8"));
			// 创建一个密匙工厂，然后用它把DESKeySpec转换成
			// 一个SecretKey对象

			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(desKey);
			
			//使用 CBC 的初始化矢量（IV）
			IvParameterSpec iv = new IvParameterSpec(desPassword.getBytes("UTF-8"));
			// 用密匙初始化Cipher对象
			cipher.init(Cipher.ENCRYPT_MODE, securekey,iv);
			// 现在，获取数据并加密
			byte[] retByte = cipher.doFinal(str.getBytes());

			// Flag 0 is Base64.DEFAULT, which wraps lines, so newlines are stripped and + becomes
			// -, while / is left unchanged.
			String encryptResult = new String(android.util.Base64.encode(retByte,0));
			encryptResult = encryptResult.replace("\n", "");
			encryptResult = encryptResult.replace("+", "-");
			return encryptResult;
		
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Errors are logged and return null instead of propagating to the caller.
		return null;
	}


}
