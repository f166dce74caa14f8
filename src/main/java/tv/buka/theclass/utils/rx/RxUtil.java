/*
 * Unsubscribes only a subscription that exists and is still active; null is ignored.
 */
package tv.buka.theclass.utils.rx;

import rx.Subscription;

public class RxUtil {

    public static void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
