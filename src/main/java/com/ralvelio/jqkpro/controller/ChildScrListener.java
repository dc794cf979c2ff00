/*
 * One no-argument callback, assigned by the confirm dialogs as their OK and cancel handlers.
 */
package com.ralvelio.jqkpro.controller;

public interface ChildScrListener {
    public void onChildScrDismiss();
}
