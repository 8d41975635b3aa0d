/*
 * Public entry point for subscribing to reading events. It keeps no listener state itself and
 * forwards each registration to Notifier's static generic reading-listener list, so registrations
 * apply to the whole process.
 */
package com.valtalia.enews.events;

import com.valtalia.enews.events.api.CCIEventManager;
import com.valtalia.enews.events.api.CCIReadingEventListener;
import com.valtalia.enews.events.notification.Notifier;

public class ReadingEventManager implements CCIEventManager {

    private static ReadingEventManager readingEventManager;

    private ReadingEventManager() {

    }

    /**
     * synchronized stops two threads from each creating an instance on first use.
     */
    public static synchronized CCIEventManager getInstance() {
        if (readingEventManager == null) {
            readingEventManager = new ReadingEventManager();
        }
        return readingEventManager;
    }

    @Override
    public void registerReadingEventListener(CCIReadingEventListener readingEventListener) {
        Notifier.addReadingHistoryListener(readingEventListener);
    }

    @Override
    public void unRegisterReadingEventListener(CCIReadingEventListener readingEventListener) {
        Notifier.removeReadingHistoryListener(readingEventListener);
    }
}
