package com.pelridor.pump.ppm.solution;

import com.pelridor.pump.ppm.solution.ui.login.LoginActivity;

/** Steps of the sign-in jobs, beside Journeys. */
public final class SignInJourneys {

    private SignInJourneys() {
    }

    /** From the launcher to the login screen, past the permission check the login screen makes on showing. */
    public static LoginActivity toLogin() {
        return readyLogin(Journeys.launchToLogin());
    }

    /** A login screen past its own permission check. */
    public static LoginActivity readyLogin(LoginActivity login) {
        Journeys.passPermissionScreen(login);
        return login;
    }
}
