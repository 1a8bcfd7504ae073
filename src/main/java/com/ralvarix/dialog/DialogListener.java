package com.ralvarix.dialog;

/**
 * Receives the buttons of CommonDialog; the int identifies the dialog that was shown.
 */
public interface DialogListener {

    void okButtonClicked(String result, int identifier);

    /**
     * Gets the same identifier as okButtonClicked, to tell which dialog was dismissed.
     */
    void cancelButtonCLicked(int identifier);
}
