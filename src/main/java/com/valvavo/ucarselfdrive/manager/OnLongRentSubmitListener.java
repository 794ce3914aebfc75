/*
 * Kept in a single ListenerManager slot; setting a new one replaces the old.
 */
package com.valvavo.ucarselfdrive.manager;

public interface OnLongRentSubmitListener {
    void onLongRentSubmit();
}
