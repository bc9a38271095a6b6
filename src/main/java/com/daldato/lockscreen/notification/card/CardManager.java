/*
 * Single hub that connects the card handlers with the host that shows cards. Activity attach,
 * resume, pause and detach are passed to three handlers in a fixed order, and cards and host
 * events go to the host when one is set. A card with priority 2 that arrives before a host exists
 * is kept and shown again on the next resumeCards. The count field is set from outside and read by
 * AdCard to work out its reported position.
 */
package com.daldato.lockscreen.notification.card;

import android.app.Activity;
import android.content.Context;

import com.daldato.lockscreen.AppContext;

import java.util.ArrayList;
import java.util.List;

public class CardManager {
    private static volatile CardManager instance;
    private Context appContext;
    private int count;
    private Card pendingCard;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    private CardHost host;

    private List<CardLifecycle> handlers;
    private Activity activity;

    public static CardManager getInstance() {
        if (instance == null) {
            synchronized (CardManager.class) {
                if (instance == null) {
                    instance = new CardManager(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    private CardManager(Context context) {
        handlers = new ArrayList<CardLifecycle>();
        appContext = context;

        // Every lifecycle call reaches these handlers in this order: guide loader, loader,
        // refresher.
        handlers.add(new NotificationGuideLoader());
        handlers.add(new CardLoader());
        handlers.add(new CardRefresher());

    }

    public void setHost(CardHost host) {
        this.host = host;
    }

    /**
     * Without a host, cards other than priority 2 are dropped; a newer priority-2 card replaces an
     * older pending one.
     */
    public void showCard(Card card) {
        if (host != null) {
            host.showCard(card);
        } else if (card.getPriority() == 2) {
            // kept until a host is set and the cards are resumed
            pendingCard = card;
        }
    }

    /**
     * Shows the event's notification as a card of the event's type.
     */
    public void postEvent(CardEvent event) {
        // The card's tag becomes the notification's package name, which a later event-1 removal
        // uses to find it.
        showCard(new NotificationItemCard(event.info, event.type));
    }

    /**
     * Asks the host to remove the cards with this tag (event 1: the tag is a package name).
     */
    public void removeCard(int eventId, String tag) {
        dispatchHostEvent(eventId, tag);
    }

    /**
     *
     * @param eventId
     *          {@link CardHost#onHostEvent(int, Object)}
     * @param data
     *          附加数据
     */
    public void dispatchHostEvent(int eventId, Object data) {
        // Events sent while no host is set are lost, not queued.
        if (host != null) {
            host.onHostEvent(eventId, data);
        }
    }

    public void setHostState(int state) {
        if (host != null) {
            host.setHostState(state);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        for (int i = 0; i < handlers.size(); i++) {
            handlers.get(i).onAttach();
        }
    }

    public void resumeCards() {
        for (int i = 0; i < handlers.size(); i++) {
            handlers.get(i).onResume();
        }
        // The pending card is shown only after all handlers have resumed, then cleared.
        if (pendingCard != null) {
            showCard(pendingCard);
            pendingCard = null;
        }
    }

    public void pauseCards() {
        // The host gets event 4 before the handlers pause, so the guide loader's event 3 follows
        // it, and the state change to 2 comes last.
        dispatchHostEvent(4, null);
        for (int i = 0; i < handlers.size(); i++) {
            handlers.get(i).onPause();
        }
        setHostState(2);
    }

    public void detachActivity() {
        // The activity is cleared before handlers hear onDetach, so getActivity already returns
        // null inside their callbacks.
        activity = null;
        for (int i = 0; i < handlers.size(); i++) {
            handlers.get(i).onDetach();
        }
    }

    public interface CardHost {
        void setHostState(int state);

        void onHostEvent(int eventId, Object data);

        void showCard(Card card);
    }
}
