/*
 * Fixes which app store this build is for: the Amazon store.
 */
package com.cocos2d.diguo.template;

public class Constants
{
    public static final int STORE_AMAZON = 1;

    // This build is the Amazon store's.
    public static final int STORE_CODE = STORE_AMAZON;
}
