// Stand-in for appcompat-v7's ActionBar, which no reachable registry serves:
// only the members the app calls, handed on to the platform action bar.
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar mPlatformBar;

    ActionBar(android.app.ActionBar platformBar) {
        mPlatformBar = platformBar;
    }

    public void setTitle(int resId) {
        mPlatformBar.setTitle(resId);
    }
}
