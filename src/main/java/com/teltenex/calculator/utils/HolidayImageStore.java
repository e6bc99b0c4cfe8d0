/*
 * Keeps one string, the holiday image value, in the private SharedPreferences file
 * "holiday_image", behind a lazily created singleton.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class HolidayImageStore {

    private static  HolidayImageStore mInstance;
    private static SharedPreferences preferences;
    
    private HolidayImageStore(){

    }

    /**
     * Double-checked locking creates the instance once. The Context matters only on that first
     * call, because later calls reuse the preferences already opened.
     */
    public static HolidayImageStore getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HolidayImageStore.class) {
                if (mInstance == null) {
                    preferences=context.getSharedPreferences("holiday_image",Context.MODE_PRIVATE);
                    mInstance = new HolidayImageStore();
                }
            }
        }
        return mInstance;
    }


    public void saveHolidayImage(String content){

        preferences.edit().putString("theImage",content).apply();
    }
    
    /**
     * Returns an empty string until saveHolidayImage has stored a value.
     */
    public String getHolidayImage(){
        return  preferences.getString("theImage","");
    }

}
