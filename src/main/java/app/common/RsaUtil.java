/*
 * RSA helpers built around a public key that buildPublicKey assembles from two decimal strings: a
 * modulus from getKeyMaterial and an exponent from keyText. Each string-level method rebuilds that
 * key and runs Cipher with it, and the decrypt methods use the public key in DECRYPT_MODE.
 * encryptChunks splits text with splitString, encrypts each piece, and joins them as URL-safe
 * Base64 without padding. decryptChunks splits its input, Base64-decodes each piece, decrypts it
 * through decryptBytes, and concatenates the plaintexts.
 */
package app.common;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil
{
		public static  final String keyText ="";  
		
	    @SuppressLint("NewApi")
	    public static String decryptUrlSafe(String aa) throws  Exception 
	    {
	    	// The first argument is the modulus and the second is the exponent, matching
	    	// buildPublicKey's order.
	    	PublicKey  k= buildPublicKey(getKeyMaterial()+"",keyText);
	       
	        Cipher cipher = Cipher.getInstance("");  
	        cipher.init(Cipher.DECRYPT_MODE, k);
	        
	        // Expects URL-safe Base64 without padding or line breaks, the same flags encryptChunks
	        // uses for each piece.
	        byte[] pp = Base64.decode(aa, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	        byte[] decryptedData = cipher.doFinal(pp);  
	        // The decrypted bytes are decoded with the platform default charset.
	        return new String(decryptedData);      
	    }
	    
	    /**
	     * 加密字节数组
	     */
	    public static byte[] encrypt(byte[] content, Key pub) {  
	    	  
	        // Null or empty content, or a null key, returns null. So does any of the listed crypto
	        // exceptions, after its stack trace is printed.
	        if(content!=null&&content.length>0&&pub!=null)  
	        {  
	            try  
	            {  
	                Cipher cipher = Cipher.getInstance("");  
	                cipher.init(Cipher.ENCRYPT_MODE, pub);  
	                return cipher.doFinal(content);  
	            } catch (NoSuchAlgorithmException | InvalidKeyException  
	                    | BadPaddingException | IllegalBlockSizeException  
	                    | NoSuchPaddingException e)  
	            {  
	                e.printStackTrace();  
	            }  
	        }  
	          
	        return null;  
	    } 
	    
	    
	    public static String decryptChunks(String str)
	    {
	    	 PublicKey k= buildPublicKey(getKeyMaterial()+"",keyText);
	    
	        String str3 = "";
	        // Each split piece is decoded and decrypted on its own. A piece whose decryption hits
	        // one of decryptBytes' caught exceptions adds an empty string instead of ending the
	        // loop.
	        for (String a2: str.split("")  )
	        {
	        	byte[] p = Base64.decode(a2, Base64.NO_WRAP);
	        	String m = RsaUtil.decryptBytes(p, k);
	        	
	        	str3 += m;  
	        }
	        return str3;
	        
	    }
	    
	    @SuppressLint("NewApi")
	    public static  String  encryptChunks(String str) 
	    {
	    	String enc = "";
	    	// Example: a 300-character string splits into pieces of 117, 117 and 66 characters,
	    	// which are encrypted and encoded in that order.
	    	String[] aa = splitString(str, 117);
	    	 PublicKey k= buildPublicKey(getKeyMaterial()+"",keyText);
	    	try 
	    	{
	        	for(String a1:aa)
	        	{
	        		 	// The first piece is appended as is; only later pieces go through the
	        		 	// branch that appends a joining string before the encoded piece.
	        		 	if(enc.equals(""))
	                	 enc += Base64.encodeToString(encrypt(a1.getBytes(""), k), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING );
	        		 	else
	        		 	{
	        		 		enc += "";
	        		 		enc +=Base64.encodeToString(encrypt(a1.getBytes(""), k), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING );
	        		 	}
	        		
	        	}
			} catch (Exception e) 
	    	{
	    		// Any exception, including one from encoding a null result of encrypt, ends the
	    		// loop; the pieces joined so far are returned.
	    		e.printStackTrace();
			}
	        return enc;
	    	
	    }
	    
	    /**
	     * 解密字符串
	     */
	    @SuppressLint("NewApi")
	    public static String decrypt(String aa) throws Exception 
	    {  
	    	PublicKey  k= buildPublicKey(getKeyMaterial()+"",keyText);
	       
	        Cipher cipher = Cipher.getInstance("");  
	        cipher.init(Cipher.DECRYPT_MODE, k);
	        
	        // Unlike decryptUrlSafe, this expects the standard Base64 alphabet.
	        byte[] aaa = Base64.decode(aa,  Base64.NO_WRAP);
	        byte[] decryptedData = cipher.doFinal(aaa);  
	        return new String(decryptedData);      
	    }  
	    
	    /** 
	     * 分割字符串 
	     * */  
	    public static String[] splitString(String string, int len)   
	    {   
	        // x counts full pieces and y the leftover length; one extra slot is added when y is
	        // non-zero. Length 250 with len 117 gives x = 2 and y = 16, so three pieces end at
	        // 117, 234 and 250. An empty string gives an empty array, and len 0 throws
	        // ArithmeticException.
	        int x = string.length() / len;   
	        int y = string.length() % len;   
	        int z = 0;   
	        if(y!=0)  
	        {   
	            z = 1;   
	        }   
	        String[] strings = new String[x+z];   
	        String str = "";   
	        for (int i=0; i<x+z; i++)   
	        {   
	            if(i==x+z-1 && y!=0)   
	            {   
	                str = string.substring(i*len, i*len+y);   
	            }   
	            else  
	            {   
	                str = string.substring(i*len, i*len+len);   
	            }   
	            strings[i] = str;   
	        }   
	        return strings;           
	    }
	    
	    /** 
	     * 得到公钥 
	     */  
	    public static PublicKey buildPublicKey(String red,String b)   
	    { 
	        try   
	        {  
	        	// Both strings are parsed as base-10 integers. A NumberFormatException or
	        	// key-factory error is caught, printed and turned into a null return.
	        	BigInteger aa = new BigInteger(red);
	
	        	BigInteger bb = new BigInteger(b);
	            RSAPublicKeySpec pubRsaSpec = new RSAPublicKeySpec(  
	            		aa,bb);
	            
	            Key key = KeyFactory.getInstance("RSA").generatePublic(pubRsaSpec);  
	  
	            return (PublicKey)key;  
	            
	        } catch (Exception e)   
	        {  
	            e.printStackTrace();  
	        }  
	          
	        return null;  
	    }     
	    
	    /**
	     * Concatenates string literals into the decimal modulus that buildPublicKey parses.
	     */
	    public static String getKeyMaterial()
	    {
			return ""
	    			+ "" + "" + "" + ""
	    			+ "" + "" + "" + ""
	    			+ "" + "" + "" + ""
	    			+ "" + "" + "" + ""
	    			+ "" + "" + "" + ""
	    			+ "" + "";
	    }
	    
	    /**
	     * Same guards as encrypt, but in DECRYPT_MODE. Null or empty input, a null key, a caught
	     * exception or empty output all yield an empty string, never null.
	     */
	    private static String decryptBytes(byte[] data,Key pub) 
	    {
	    	
	        byte[] b = null; 
	        if(data!=null&&data.length>0&&pub!=null)  
	        {  
	            try  
	            {  
	                Cipher cipher = Cipher.getInstance("");  
	                cipher.init(Cipher.DECRYPT_MODE, pub); 
	              
                    b = cipher.doFinal(data); 
               
	            } catch (NoSuchAlgorithmException | InvalidKeyException  
	                    | BadPaddingException | IllegalBlockSizeException  
	                    | NoSuchPaddingException e)  
	            {  
	                e.printStackTrace();  
	            }  
	        }
	        String result = null;  
	        if(b != null&&b.length>0)  
	        {  
	            result = new String(b);  
	        }else  
	        {  
	            result = "";  
	        }  
	        return result;  
	    }
}
