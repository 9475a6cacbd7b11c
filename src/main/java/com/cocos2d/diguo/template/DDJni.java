/*
 * Lets game code hide both ad banners by calling, in turn, the activity that PubShareService holds
 * as its game handler.
 */
package com.cocos2d.diguo.template;

/**
 * Calls from the game into the activity, through the handler kept by PubShareService.
 */
public class DDJni
{
    // Hides both banners; the game shows them when it wants them.
    public static void removeAD()
    {
        // A handler must have been set through PubShareService first; with none, this call on null
        // throws NullPointerException.
        GameHandlerInterface handler = PubShareService.getInstance().getGameHandler();
        handler.showInmobi(false);
        handler.showAD(false);
    }
}
