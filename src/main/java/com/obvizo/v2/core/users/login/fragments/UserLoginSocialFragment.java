/*
 * Selects the social login layout through the three switches UserLoginFragment asks of its
 * subclasses: the social buttons and the login button are shown, with no inline form. Both
 * constructors hand their arguments unchanged to the parent.
 */
package com.obvizo.v2.core.users.login.fragments;

/** The social login template: the Facebook button first, and buttons to the login and sign-up screens. */
public class UserLoginSocialFragment extends UserLoginFragment {

    public UserLoginSocialFragment() {
        super();
    }

    public UserLoginSocialFragment(String sectionId, GBUserApiLoginListener loginListener, boolean showFragmentNavbar) {
        super(sectionId, loginListener, showFragmentNavbar);
    }

    @Override
    protected boolean showLoginForm() {
        return false;
    }

    @Override
    protected boolean showSocialButtons() {
        return true;
    }

    @Override
    protected boolean showLoginButton() {
        return true;
    }
}
