/*
 * Camera screen that scans barcodes with ZBar and returns the first decode to its caller as a JSON
 * extra. onResume opens the camera and adds a preview view, and onPause removes that view and
 * releases the camera, so each resume starts with a fresh camera and preview. Each preview frame
 * is passed to the scanner. On a hit, the preview stops, the result is set and the activity
 * finishes. Autofocus runs as a loop with a one-second delay between passes, and it stops once
 * `previewing` is false.
 */
package com.altatra.omnisandroidwrapper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is the activity for the barcode Reader.  It using the ZBar barcode
 * scanning library.
 *
 */
public class BarcodeReader extends Activity {

    static {
        // Runs once when the class is first initialised, so the native library is loaded before
        // any ImageScanner is created.
        System.loadLibrary("iconv");
    }

    private Camera mCamera;
    private Handler autoFocusHandler;

    private TextView scanText;

    private ImageScanner scanner;

    private boolean previewing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.barcode);

        // On API 18 and later the current orientation is locked. Older versions have no locked
        // mode, so the sensor variant of the current landscape or portrait orientation is chosen,
        // which keeps the rotation passed to the preview valid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        autoFocusHandler = new Handler();
        scanner = new ImageScanner();
        // Symbol type 0 applies the density to every symbol type. A density of 3 makes the scanner
        // check every third row and column, which trades accuracy for speed.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);
        scanText = (TextView) findViewById(R.id.scanText);

        final Button backButton = (Button) findViewById(R.id.BackButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void setupCamera() {
        mCamera = getCameraInstance();
        if (mCamera == null) {
            Toast.makeText(getApplicationContext(), R.string.nocamera, Toast.LENGTH_SHORT).show();
            finish();
        }
        previewing = true;

        // The preview gets both callbacks, so frames and focus events come back into this
        // activity.
        CameraPreview mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The display rotation tells the preview how to orient the camera image.
        mPreview.setTopAngle(display.getRotation());
        FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
        preview.addView(mPreview);
    }

    @Override
    protected void onResume() {
        // The camera is set up before super.onResume, so the preview view exists by the time the
        // activity becomes visible.
        setupCamera();
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
        // The preview view is removed before the camera is released, so no view is left holding a
        // released camera. The next onResume adds a new one.
        preview.removeAllViews();
        releaseCamera();
    }

    /**
     * A safe way to get an instance of the Camera object.
     */
    private static Camera getCameraInstance() {
        // Camera.open throws when the camera is busy or absent. The exception is swallowed so
        // callers only need to check for null.
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
        }
        return c;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Clearing `previewing` first stops any pending doAutoFocus run from calling autoFocus
            // on the camera being released.
            previewing = false;
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    private final Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();

            // The preview bytes are handed to ZBar as a greyscale Y800 image. This relies on the
            // luminance plane (width × height bytes) coming first in the preview buffer.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            // A non-zero return means at least one symbol was decoded in this frame.
            int result = scanner.scanImage(barcode);

            if (result != 0) {
                previewing = false;
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();

                SymbolSet syms = scanner.getResults();
                // Each symbol replaces the result set by the one before it, so the caller receives
                // the data of the last symbol in the set, wrapped as {"TEXT": data} under the
                // "barcode" extra.
                for (Symbol sym : syms) {
                    scanText.setText("barcode result " + sym.getData());
                    JSONObject object = new JSONObject();
                    try {
                        object.put("TEXT", sym.getData());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String objStr = object.toString();
                    Intent output = new Intent();
                    output.putExtra("barcode", objStr);
                    setResult(RESULT_OK, output);
                    finish();
                }
            }
        }
    };

    // Mimic continuous auto-focusing
    private final Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        // Each focus completion schedules the next pass after 1000 ms. This turns single-shot
        // autofocus into a continuous cycle.
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    private final Runnable doAutoFocus = new Runnable() {
        public void run() {
            // This check is what ends the loop once a barcode is found or the camera is released.
            if (previewing)
                mCamera.autoFocus(autoFocusCB);
        }
    };

}
