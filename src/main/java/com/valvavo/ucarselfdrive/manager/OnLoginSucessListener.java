/*
 * Called once, on the next sign-in, for each registration held by ListenerManager.
 */
package com.valvavo.ucarselfdrive.manager;

public interface OnLoginSucessListener {
    void onLoginSucess();
}
