/*
 * Selects the long login layout by answering the three switches that UserLoginFragment asks of its
 * subclasses: the login form and the social buttons are shown, and the separate login button is
 * hidden. Both constructors pass their arguments straight to the parent.
 */
package com.obvizo.v2.core.users.login.fragments;

/** The long login template: the login form on the screen itself, with the Facebook button. */
public class UserLoginLongFragment extends UserLoginFragment {

    public UserLoginLongFragment() {
        super();
    }

    public UserLoginLongFragment(String sectionId, GBUserApiLoginListener loginListener, boolean showFragmentNavbar) {
        super(sectionId, loginListener, showFragmentNavbar);
    }

    @Override
    protected boolean showLoginForm() {
        return true;
    }

    @Override
    protected boolean showSocialButtons() {
        return true;
    }

    @Override
    protected boolean showLoginButton() {
        return false;
    }
}
