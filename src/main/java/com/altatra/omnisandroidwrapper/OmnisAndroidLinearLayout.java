/*
 * Root layout of OmnisAndroidClient that tracks the usable screen size and, in immersive mode,
 * resizes itself around the soft keyboard. The constructor reads bar heights from the theme and
 * resources once. onMeasure then recomputes only when the visible window height or the client's
 * orientation changes. In immersive mode it detects the keyboard from how much of the real screen
 * is hidden, adjusts its own FrameLayout params and sets the client's mKeyboardOpen flag. It also
 * asks the client to re-hide its system UI once the keyboard closes.
 */
package com.altatra.omnisandroidwrapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class OmnisAndroidLinearLayout extends LinearLayout {

    /**
     * Public size fields, updated only inside onMeasure. They stay 0 until the first measure that
     * sees a change.
     */
    public int mScreenHeight = 0;
    public int mScreenWidth = 0;
    private int mLastHeight = 0;

    private OmnisAndroidClient oac;
    private final DisplayMetrics mMetrics;
    private final DisplayMetrics mRealMetrics;
    private final Display mDisplay;
    private final boolean mImmersive;
    private Rect mMeasureRect;
    private FrameLayout.LayoutParams frameLayoutParams;
    private int mImmersiveTopUIHeight = 0;
    private int mActionBarHeight = 0;
    private final int mStatusBarHeight;
    private int mLastOrientation;


    public OmnisAndroidLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

         // The cast requires this layout to be inflated with an OmnisAndroidClient as its context.
         this.oac = (OmnisAndroidClient) context;

         mImmersive = oac.mImmersive;

        int actionBarSize = 0;
        if (oac.mHasActionBar) {
            TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            actionBarSize = (int) styledAttributes.getDimension(0, 0);
            styledAttributes.recycle();
        }

        // In immersive mode the bars overlay the content, so they take no space in the screen size
        // calculations. mImmersiveTopUIHeight still keeps the real action bar size, for placing
        // content below it while the keyboard is open.
        mActionBarHeight = mImmersive ? 0 : actionBarSize;

        mStatusBarHeight = mImmersive ? 0 : (int) oac.getResources().getDimension(R.dimen.top_statusbar_height);

        mImmersiveTopUIHeight = actionBarSize;

        mMetrics = new DisplayMetrics();
        mRealMetrics = new DisplayMetrics();
        mDisplay = oac.getWindowManager().getDefaultDisplay();
        mMeasureRect = new Rect();
        mLastOrientation = OmnisAndroidClient.smOrientation;

        // This may be null this early, so onMeasure fetches the params again if needed.
        frameLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        getWindowVisibleDisplayFrame(mMeasureRect);
        int newHeight = mMeasureRect.height();

        // A height of 0 is ignored, and unchanged height with unchanged orientation skips all the
        // work.
        if ((newHeight > 0 && newHeight != mLastHeight) 
                || (OmnisAndroidClient.smOrientation != mLastOrientation)) {

            if (frameLayoutParams == null) {
                frameLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            }

            int vpad = 0;
            int hpad = 0;

            mDisplay.getMetrics(mMetrics);

            if (mImmersive) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mDisplay.getRealMetrics(mRealMetrics);
                    int realHeight = mRealMetrics.heightPixels;

                    // vpad and hpad are the parts of the real screen that the reported metrics
                    // leave out, such as a navigation bar.
                    vpad = realHeight - mMetrics.heightPixels;
                    hpad = mRealMetrics.widthPixels - mMetrics.widthPixels;
                    int heightDelta = realHeight - newHeight;
                    
                    // The keyboard counts as open when more than a quarter of the real height is
                    // hidden. Example: with realHeight 1920, a visible height of 1000 gives a
                    // delta of 920, which is over 480, so it counts as open. With an action bar of
                    // 168 the height becomes 1920 − 920 − 168 = 832, placed 168 pixels below the
                    // visible frame's top.
                    if (heightDelta > realHeight / 4) {
                        // keyboard is open, so set height complementary to the visible window
                        // without post-bottom padding
                        frameLayoutParams.height = realHeight - heightDelta - mImmersiveTopUIHeight;
                        frameLayoutParams.topMargin = mMeasureRect.top + mImmersiveTopUIHeight;
                        oac.mKeyboardOpen = true;
                    } else {
                        // keyboard is closed, so reset height and shift back to origin
                        frameLayoutParams.height = realHeight;
                        frameLayoutParams.topMargin = 0;
                        if (oac.mKeyboardOpen) {
                            // we were open, but are now closed, so re-hide top immersive UI
                            oac.mKeyboardOpen = false;
                            // The keyboard has just closed, so the client is asked to re-hide its
                            // top UI after 300 ms.
                            oac.delayedHide(300);
                        }
                    }

                    // Changing the layout params does nothing on its own, so a new layout pass is
                    // requested.
                    requestLayout();
                }
            }

            // Example: if the metrics height is 1794 in non-immersive mode, with a 168 action bar
            // and a 72 status bar, the result is 1794 − 168 − 72 = 1554. In immersive mode the bar
            // heights are 0 and vpad is added back, which gives the full real height.
            mScreenHeight = mMetrics.heightPixels - mActionBarHeight - mStatusBarHeight + vpad;
            mScreenWidth = mMetrics.widthPixels + hpad;

            mLastOrientation = OmnisAndroidClient.smOrientation;
            mLastHeight = newHeight;

        }

    }

}
