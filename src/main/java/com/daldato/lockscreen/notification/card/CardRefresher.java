/*
 * On every resume, asks each Refreshable registered in AppContext to refresh; its other lifecycle
 * callbacks do nothing.
 */
package com.daldato.lockscreen.notification.card;

import com.daldato.lockscreen.AppContext;
import com.daldato.lockscreen.util.TaskExecutor;

import java.util.List;

public class CardRefresher extends AbstractCardHandler {
    @Override
    public void onAttach() {
    }

    @Override
    public void onResume() {
        // The refresh runs as a task handed to TaskExecutor, not inside resumeCards itself.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<Refreshable> list = AppContext.getInstance(appContext).getRefreshables();
                // The size is read once, so items added to the list during this loop are not
                // refreshed in this pass.
                for (int i = 0, size = list.size(); i < size; i++) {
                    list.get(i).refresh();
                }
            }
        });
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDetach() {
    }
}
