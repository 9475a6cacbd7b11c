// Stand-in for the Amazon store: it keeps the registered observer. Nothing is bought here; the
// store would answer unpaid.
package com.amazon.inapp.purchasing;

import android.util.Log;

public class PurchasingManager {
    private static BasePurchasingObserver observer;

    public static void registerObserver(BasePurchasingObserver purchasingObserver) {
        observer = purchasingObserver;
        Log.d("AmazonStore", "registerObserver " + observer.getClass().getSimpleName());
    }
}
