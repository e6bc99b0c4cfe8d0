/*
 * Builds random strings from one shared SecureRandom, either mixed letters and digits or digits
 * only.
 */
package app.common;

import java.security.SecureRandom;

public class RandomUtil
{
	
	public static SecureRandom random = new SecureRandom();
	
    /**
    * 生成指定长度的随机字母数字串
    */
	public static String randomAlphanumeric(int aCount)
	{
    	StringBuilder builder = new StringBuilder();
    	int i = 0;
        while (i < aCount) 
        {
        	// Each position is a letter or a digit with equal odds. Digits therefore make up about
        	// half the output, far more than a uniform pick over 62 symbols would give.
        	boolean letter = random.nextInt(2) % 2 == 0;
            if (letter)
            {
            	// 65 and 97 are the ASCII codes of 'A' and 'a'. Adding 0 to 25 gives an upper- or
            	// lower-case letter, e.g. 97 + 2 gives 'c'.
            	int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
            	int aa = temp + random.nextInt(26);
                char c = (char) (aa);
                builder.append(c);
            }
            else
            {
            	int temp = random.nextInt(10);
                builder.append(Integer.toString(temp));
            }
            ++i;
        }
        String string = builder.toString();
        return string;
    }
	
	public static String randomDigits(int aCount)
	{
    	StringBuilder builder = new StringBuilder();
        // A zero or negative count yields an empty string.
        for (int i = 0; i < aCount; ++i)
        {
        	int temp = random.nextInt(10);
            builder.append(Integer.toString(temp));
        }
        String string = builder.toString();
        return string;
    }
	
	public static void main(String[] args)
	{
		System.out.println(RandomUtil.randomAlphanumeric(5));;
	}
	
	
}
