/*
 * Base class for an action that carries a message: setText looks up a string resource through the
 * stored context, and doAction then uses that text.
 */
package de.pelrenor.debitel.launcher.android.service.connectivity;

import android.content.Context;

public abstract class AbstractTextAction {

    protected final Context context;
    protected String text;

    public AbstractTextAction(Context context) {
        this.context = context;
    }

    public final void setText(int resId) {
        this.text = context.getString(resId);
    }

    public abstract void doAction();
}
