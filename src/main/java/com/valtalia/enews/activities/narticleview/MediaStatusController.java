/*
 * Declares the one callback its implementer receives: true while a media view is being touched,
 * false once the touch ends.
 */
package com.valtalia.enews.activities.narticleview;

/**
 * Told when an article's media (gallery, widget) is being operated, so scrolling can leave the
 * touch to it.
 */
public interface MediaStatusController {
    void setMediaInOperation(boolean isInOperation);
}
