/*
 * Immutable pair passed to CardManager.postEvent: the notification a card shows and whether the
 * card is new or updated.
 */
package com.daldato.lockscreen.notification.card;

import com.daldato.lockscreen.notification.NotificationInfo;

/**
 * A notification to show as a card; type 1 = added, 2 = updated.
 */
public class CardEvent {
    public final NotificationInfo info;
    public final int type;

    public CardEvent(NotificationInfo info, int type) {
        this.info = info;
        this.type = type;
    }
}
