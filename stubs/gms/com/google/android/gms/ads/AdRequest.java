/*
 * Stand-in for Google Mobile Ads (an ad service that can't be had here): a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The ad service had no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Answers "no ad": the listener hears onAdFailedToLoad later on the main thread. */
    static void failLater(final AdListenerHolder holder) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (holder.getAdListener() != null) {
                    holder.getAdListener().onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface AdListenerHolder {
        AdListener getAdListener();
    }
}
