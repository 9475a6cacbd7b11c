// Stand-in for the cross-promotion SDK's callbacks to the app.
package com.g6677.spread;

import com.g6677.spread.data.GSpreadRewardDownloadDO;

public interface SpreadRewardUnlockInterface {
    void rewardUnlockSuccess(String key, String type);

    void didReceiveRewardResponse(GSpreadRewardDownloadDO spreadDO);
}
