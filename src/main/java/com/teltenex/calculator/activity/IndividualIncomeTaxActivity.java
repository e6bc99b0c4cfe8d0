package com.teltenex.calculator.activity;

import android.app.Activity;

/**
 * The income tax screen (tools-b's, issue 7: it hosts the salary, remuneration and year-end bonus pages). Written by
 * the calculators area only as far as its openers (the settings page, the simple calculator's menu, the tool hub) need
 * it: the class they start. tools-b fills it in.
 */
public class IndividualIncomeTaxActivity extends Activity {
}
