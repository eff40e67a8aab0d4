/*
 * Shows a camera's live preview on this view's surface and drives the camera from the surface
 * callbacks. Once the surface exists it becomes the preview display, and each size or format
 * change restarts the preview with the orientation last chosen by setTopAngle, the given preview
 * callback and one autofocus request. The camera is opened and released by the code that passes it
 * in.
 */
package com.altatra.omnisandroidwrapper;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The surface showing the camera's preview for the barcode reader.
 */
class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private final Camera mCamera;
    private final Camera.PreviewCallback mPreviewCallback;
    private final Camera.AutoFocusCallback mAutoFocusCallback;
    /**
     * Degrees handed to setDisplayOrientation; 90 is what setTopAngle picks for ROTATION_0 and any
     * unknown value.
     */
    private int mDisplayOrientation = 90;

    public CameraPreview(Context context, Camera camera,
                         Camera.PreviewCallback previewCb, Camera.AutoFocusCallback autoFocusCb) {
        super(context);
        mCamera = camera;
        mPreviewCallback = previewCb;
        mAutoFocusCallback = autoFocusCb;
        getHolder().addCallback(this);
    }

    // turn the preview so that its top follows the display's rotation
    public void setTopAngle(int rotation) {
        // Each quarter turn of the display takes 90 off, wrapping at 360: ROTATION_180 gives 90 -
        // 180 = -90, so 270.
        switch (rotation) {
            case Surface.ROTATION_90:
                mDisplayOrientation = 0;
                break;
            case Surface.ROTATION_180:
                mDisplayOrientation = 270;
                break;
            case Surface.ROTATION_270:
                mDisplayOrientation = 180;
                break;
            default:
                mDisplayOrientation = 90;
                break;
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.d(TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The orientation from setTopAngle is applied only here, on the next surface change, with
        // the preview stopped first.
        mCamera.stopPreview();
        mCamera.setDisplayOrientation(mDisplayOrientation);
        mCamera.setPreviewCallback(mPreviewCallback);
        mCamera.startPreview();
        mCamera.autoFocus(mAutoFocusCallback);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // the barcode reader releases the camera when it pauses
    }
}
