/*
 * Chrome client for the Omnis WebView. It shows JavaScript alerts as native dialogs and forwards
 * load progress to the ProgressIndicator. When the WebView offers a custom view that is a
 * FrameLayout with a focused VideoView, it swaps the activity's content to that view and plays the
 * video. It puts the main layout back when the WebView hides the view or the video completes or
 * fails. The show path stores the container, the callback and the main layout in fields, and the
 * hide path reads them.
 */
package com.altatra.omnisandroidwrapper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

class OmnisChromeClient extends WebChromeClient {

    private final Context mContext;
    private final ProgressIndicator mProgBar;
    public VideoView mCustomVideoView;
    private CustomViewCallback mCustomViewCallback;
    private FrameLayout mCustomViewContainer;
    private OmnisAndroidLinearLayout mContentView;

    public OmnisChromeClient(Context context, ProgressIndicator progBar) {
        mContext = context;
        mProgBar = progBar;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

        // Making the dialog non-cancelable means the only way to close it is OK, which calls
        // confirm. The page's script stays blocked until then.
        new AlertDialog.Builder(mContext).setTitle("").setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setCancelable(false).create().show();

        // Returning true tells the WebView that the alert has been handled here, so it shows no
        // dialog of its own.
        return true;

	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
        mProgBar.updateProgress(newProgress);
        super.onProgressChanged(view, newProgress);
	}

    @Override
    public void onHideCustomView() {

        // The null check makes repeated hides harmless, for example a completion callback followed
        // by the WebView's own hide request.
        if (mCustomVideoView != null) {
            mCustomVideoView.stopPlayback();
            mCustomVideoView.setVisibility(View.GONE);
            mCustomViewContainer.removeView(mCustomVideoView);
            mCustomVideoView = null;
            mCustomViewContainer.setVisibility(View.GONE);
            // The WebView is told that the custom view is gone, and then the stored main layout is
            // made visible and set back as the content view.
            mCustomViewCallback.onCustomViewHidden();
            mContentView.setVisibility(View.VISIBLE);
            ((OmnisAndroidClient)mContext).setContentView(mContentView);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {

        // Any other kind of custom view is ignored, and the callback is never invoked for it.
        if (!(view instanceof FrameLayout)) {
            return;
        }

        FrameLayout frame = (FrameLayout) view;
        if (frame.getFocusedChild() instanceof VideoView) {

            mCustomViewContainer = (FrameLayout) view;
            mCustomViewCallback = callback;

            // locate the omnis webview ui root so we can layer custom video view on
            // top of the omnis ui root, and remember and hide the omnis ui root
            mContentView = (OmnisAndroidLinearLayout)((OmnisAndroidClient)mContext).findViewById(R.id.maincontainer);
            if (mCustomViewContainer.getFocusedChild() instanceof VideoView) {
                mCustomVideoView = (VideoView) mCustomViewContainer.getFocusedChild();
                mContentView.setVisibility(View.GONE);
                mCustomViewContainer.setVisibility(View.VISIBLE);
                ((OmnisAndroidClient)mContext).setContentView(mCustomViewContainer);
                mCustomVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        onHideCustomView();
                    }
                });
                // Returning true marks the error as handled, so the MediaPlayer does not also call
                // the completion listener for it.
                mCustomVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        onHideCustomView();
                        return true;
                    }
                });
                mCustomVideoView.start();
            }
        }
    }

}
