/*
 * Selects the short login layout through the three switches UserLoginFragment asks of its
 * subclasses: there is no inline form and no social buttons, only the login button that leads on.
 * Constructors pass straight to the parent.
 */
package com.obvizo.v2.core.users.login.fragments;

/** The short login template: buttons to the login and sign-up screens. */
public class UserLoginShortFragment extends UserLoginFragment {

    public UserLoginShortFragment() {
        super();
    }

    public UserLoginShortFragment(String sectionId, GBUserApiLoginListener loginListener, boolean showFragmentNavbar) {
        super(sectionId, loginListener, showFragmentNavbar);
    }

    @Override
    protected boolean showLoginForm() {
        return false;
    }

    @Override
    protected boolean showSocialButtons() {
        return false;
    }

    @Override
    protected boolean showLoginButton() {
        return true;
    }
}
