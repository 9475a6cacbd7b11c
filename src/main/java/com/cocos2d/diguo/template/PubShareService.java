/*
 * A single process-wide object that links the activity and the game. The activity registers itself
 * as game handler, then reports each cross-promotion reward answer here. Game code later reads the
 * handler and the latest answer back. Each reward call overwrites both reward fields, so only the
 * most recent answer is kept.
 */
package com.cocos2d.diguo.template;

/**
 * Keeps, for the game, its handler and the last answer of the cross-promotion reward request.
 */
public class PubShareService
{
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final PubShareService instance = new PubShareService();

    private GameHandlerInterface gameHandler;

    private boolean rewardReceived;
    // The promoted app's small icon URL, name, address, id and local URL; null after a failure.
    private String[] rewardApp;

    public static PubShareService getInstance()
    {
        return instance;
    }

    public void setGameHandler(GameHandlerInterface handler)
    {
        gameHandler = handler;
    }

    public GameHandlerInterface getGameHandler()
    {
        return gameHandler;
    }

    public void didReceiveRewardResponse(boolean success, String smallIconUrl, String appName, String appAddress, String appID, String appLocalUrl)
    {
        rewardReceived = success;
        // Kept in parameter order, and stored even when success is false.
        rewardApp = new String[] {smallIconUrl, appName, appAddress, appID, appLocalUrl};
    }

    public void didFailToReceiveRewardResponse()
    {
        // After a failure, isRewardReceived is false and getRewardApp returns null until the next
        // answer.
        rewardReceived = false;
        rewardApp = null;
    }

    public boolean isRewardReceived()
    {
        return rewardReceived;
    }

    /**
     * Returns the stored array itself, so callers share it with the service.
     */
    public String[] getRewardApp()
    {
        return rewardApp;
    }
}
