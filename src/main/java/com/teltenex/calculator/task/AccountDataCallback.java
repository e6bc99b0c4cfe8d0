/*
 * Base for the points screens' account requests: onSuccess parses the answer text into a
 * JSONObject and hands it to the subclass's onAccount, which runs only when parsing succeeds.
 */
package com.teltenex.calculator.task;

import org.json.JSONException;
import org.json.JSONObject;

import callback.StringCallback;

/**
 * The account's points data of PaymentApi.loadAccountData, read as a JSON object for the points screens; a failed
 * request or an unreadable answer leaves the screen as it is.
 */
abstract class AccountDataCallback implements StringCallback {

    abstract void onAccount(JSONObject account);

    @Override
    public void onSuccess(String data) {
        try {
            onAccount(new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
    }
}
