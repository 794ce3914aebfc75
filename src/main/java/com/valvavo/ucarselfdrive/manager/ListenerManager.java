/*
 * One shared instance holds three single-slot listeners and a list of one-shot login listeners.
 * Each single-slot listener is replaced by its setter and read back by its getter.
 * UserDataManager.setUserInfo with a non-null user calls notifyLoginSucess, which runs every login
 * listener registered so far and then drops it.
 */
package com.valvavo.ucarselfdrive.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners the screens leave for each other.
 */
public class ListenerManager {
    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static final ListenerManager instance = new ListenerManager();
    /**
     * Single slot: each set replaces the previous listener, and the getter returns null until one
     * is set.
     */
    private OnLongRentSubmitListener onLongRentSubmitListener;
    /**
     * Listeners are called in registration order; one registered twice is called twice.
     */
    private final List<OnLoginSucessListener> onLoginSucessListeners = new ArrayList<>();
    private OnDataFirstListener onDataFirstListener;
    private OnLongRentCarOperatorListener onLongRentCarOperatorListener;

    public static ListenerManager instance() {
        return instance;
    }

    public OnLongRentSubmitListener getOnLongRentSubmitListener() {
        return onLongRentSubmitListener;
    }

    public void setOnLongRentSubmitListener(OnLongRentSubmitListener onLongRentSubmitListener) {
        this.onLongRentSubmitListener = onLongRentSubmitListener;
    }

    /**
     * Each registered listener waits for the next sign-in, which tells it once.
     */
    public void registOnLoginSucessListeners(OnLoginSucessListener listener) {
        onLoginSucessListeners.add(listener);
    }

    void notifyLoginSucess() {
        // The list is copied and cleared before the calls, so a listener that registers again from
        // its callback waits for the next sign-in instead of being run now or changing the list
        // during the loop.
        List<OnLoginSucessListener> listeners = new ArrayList<>(onLoginSucessListeners);
        onLoginSucessListeners.clear();
        for (OnLoginSucessListener listener : listeners) {
            listener.onLoginSucess();
        }
    }

    public OnDataFirstListener getOnDataFirstListener() {
        return onDataFirstListener;
    }

    public void setOnDataFirstListener(OnDataFirstListener onDataFirstListener) {
        this.onDataFirstListener = onDataFirstListener;
    }

    public OnLongRentCarOperatorListener getOnLongRentCarOperatorListener() {
        return onLongRentCarOperatorListener;
    }

    public void setOnLongRentCarOperatorListener(OnLongRentCarOperatorListener onLongRentCarOperatorListener) {
        this.onLongRentCarOperatorListener = onLongRentCarOperatorListener;
    }
}
