/*
 * An Amazon store purchase observer that adds nothing to its base class and only hands the context
 * up.
 */
package com.cocos2d.diguo.template;

import android.content.Context;

import com.amazon.inapp.purchasing.BasePurchasingObserver;

/**
 * The game's observer of the Amazon store.
 */
public class GGIAPObserver extends BasePurchasingObserver
{
    public GGIAPObserver(Context context)
    {
        super(context);
    }
}
