/*
 * Gives a login form access to its hosting LoginViewContainer.
 */
package app.account;

/**
 * A form of the login screen that lives in its LoginViewContainer.
 */
public interface ViewContainerCallback {
    LoginViewContainer getContainer();
}
