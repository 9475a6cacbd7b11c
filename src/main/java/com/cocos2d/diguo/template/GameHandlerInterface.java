/*
 * Implemented by the activity and reached through PubShareService, so game code can post work,
 * start purchases and switch ads.
 */
package com.cocos2d.diguo.template;

/**
 * What the shared game code asks of the platform's activity.
 */
public interface GameHandlerInterface
{
    void loadHandlerPostMethod(Runnable r);

    void purchaseItemWithPuchaseID(String pid);

    void showInmobi(boolean on);

    void showAD(boolean on);

    void loadADInterstritial();
}
