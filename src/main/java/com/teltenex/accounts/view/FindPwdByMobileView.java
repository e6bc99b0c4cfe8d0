/*
 * Collects the phone number for a password reset and moves the login container on only for a
 * number the account server reports as registered. The host calls init first with the container
 * and whether the flow came from a password change, and reset then fills the number from the
 * stored account in that case or leaves it empty. A tap on next hides the keyboard and checks the
 * number against the selected country's pattern. It then asks AccountManager about the "mobile"
 * field: true leads to view 7, false shows a not-registered toast.
 */
package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teltenex.calculator.R;

import app.account.LoginViewContainer;
import app.common.DialogUtils;
import r3.AccountManager;
import s3.BooleanCallback;

/**
 * First step of the forgotten password (container view 6): the phone number of the account. A registered number goes
 * on to the SMS code (view 7). Coming from the password change, the number is the logged-in account's.
 */
public class FindPwdByMobileView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LoginViewContainer container;
    /**
     * Set only by init, and read by reset to decide whether the number starts as the logged-in
     * account's mobile or empty.
     */
    private boolean fromChangePsw;
    private EditText phoneText;
    private SelectCountriesItemView countryItemView;

    public FindPwdByMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        phoneText = (EditText) findViewById(R.id.findpwd_by_mobile_phone_text);
        countryItemView = (SelectCountriesItemView) findViewById(R.id.accounts_select_country_item_view);
        findViewById(R.id.findpwd_by_mobile_next).setOnClickListener(this);
    }

    public void init(LoginViewContainer container, boolean fromChangePsw) {
        this.container = container;
        this.fromChangePsw = fromChangePsw;
    }

    /**
     * GONE rather than INVISIBLE, so the row takes no space; the validation in onClick still reads
     * its country pattern while it is hidden.
     */
    public void setSupportOversea(boolean support) {
        countryItemView.setVisibility(support ? View.VISIBLE : View.GONE);
    }

    /** Shown again: the country back to the default, the number empty or the account's. */
    public void reset() {
        countryItemView.reset();
        // The account is read fresh from AccountManager on each call, so init must have run before
        // reset for the flag to have any effect.
        phoneText.setText(fromChangePsw ? new AccountManager(context).getAccount().getMobile() : "");
    }

    public String getCountryCode() {
        return countryItemView.getCountryCode();
    }

    public String getPhone() {
        // Trimmed, so spaces typed or pasted around the number neither fail the pattern check nor
        // reach the server; both the check and the request read the number through here.
        return phoneText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.findpwd_by_mobile_next) {
            return;
        }
        // The keyboard is hidden before the validation can return early, so it closes on every tap
        // of next.
        DialogUtils.hideSoftInput(context, phoneText);
        // The pattern comes from the country row; the default one accepts a 1 followed by ten
        // digits, eleven in all. A false result ends the tap before any request is made.
        if (!DialogUtils.checkPhone(context, getPhone(), countryItemView.getPattern())) {
            return;
        }
        // Only the number goes to the server, without the country code of the row.
        new AccountManager(context).checkFieldAvailable("mobile", getPhone(), new BooleanCallback() {
            @Override
            public void onResult(boolean registered) {
                if (registered) {
                    container.showView(7);
                } else {
                    Toast.makeText(context, R.string.accounts_phone_not_registered, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public void release() {
        DialogUtils.hideSoftInput(context, phoneText);
    }
}
