/*
 * Lets one form fill in and submit the login form without knowing its class: set the account, then
 * the password, then call login.
 */
package com.teltenex.accounts.view;

/**
 * A login form that other forms can fill in and submit (after a registration, or "log in instead").
 */
public interface LoginView {
    void setAccount(String account);

    void setPsw(String password);

    void login();
}
