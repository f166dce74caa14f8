/*
 * Wraps the default EventBus. register and unregister check first, so repeated calls do not throw,
 * and post delivers to the subscribers of the event's type.
 */
package tv.buka.theclass.utils.rx;

import org.greenrobot.eventbus.EventBus;

/**
 * The default EventBus; subscribers use {@code @Subscribe}.
 */
public class RxBus {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
