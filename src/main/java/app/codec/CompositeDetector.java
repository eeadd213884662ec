/*
 * Forwards each log event to a list of callbacks. The list holds one AppLogger when the logging
 * settings are enabled and is empty otherwise, in which case accept does nothing.
 */
package app.codec;

import android.content.Context;

import java.util.ArrayList;

import logging.LogEvent;

public final class CompositeDetector implements Callback {
    public final ArrayList detectors;

    public CompositeDetector(Context context, LoggingSettings settings) {
        super();
        ArrayList list = new ArrayList();
        this.detectors = list;
        if(settings.isEnabled()) {
            list.add(new AppLogger(context, settings));
        }
    }

    @Override
    public final void accept(LogEvent event) {
        for(Object object: this.detectors) {
            ((Callback)object).accept(event);
        }
    }
}
