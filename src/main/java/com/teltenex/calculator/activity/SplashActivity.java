/*
 * Declares an Activity subclass that adds no fields or methods of its own.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;

public class SplashActivity extends Activity {
}
