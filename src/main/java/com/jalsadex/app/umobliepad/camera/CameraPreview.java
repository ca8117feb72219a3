/*
 * Shows the camera preview on this SurfaceView and scans each frame for a barcode with zxing. The
 * camera opens in start(), while the surface arrives through SurfaceHolder callbacks, and these
 * can happen in either order. Whichever comes second starts the preview. stop() or detaching from
 * the window releases the camera.
 */
package com.jalsadex.app.umobliepad.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫码预览
 * Shows the camera preview and decodes its frames with zxing. Each decoded text goes to the
 * ScanCallback; decoding then pauses, with the preview still showing, until start() is called again.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    /**
     * Null whenever the camera is released. start() checks it so the camera is opened only once.
     */
    private Camera camera;
    private ScanCallback scanCallback;
    private boolean surfaceCreated;
    /**
     * Gates onPreviewFrame. start() sets it and a successful decode clears it, while stop() leaves
     * it unchanged.
     */
    private boolean decoding;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    /**
     * Opens the camera on first use (the preview shows once the surface exists) and decodes the
     * next frames.
     */
    public void start() {
        if (camera == null) {
            // Camera.open() takes the first back-facing camera. Preview frames are delivered on
            // the looper of the thread that calls this, or on the main looper if that thread has
            // none, so each decode runs on that thread.
            camera = Camera.open();
            camera.setPreviewCallback(this);
            if (surfaceCreated) {
                startPreview();
            }
        }
        decoding = true;
    }

    /**
     * Stops the preview and releases the camera.
     */
    public void stop() {
        if (camera != null) {
            // The callback is removed before release, so no frame reaches this view after the
            // camera is gone.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            // On failure the error is only printed, and the preview stays off until the surface is
            // created again.
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!decoding) {
            return;
        }
        // Preview frames are NV21: the first width*height bytes are the luminance plane.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop covers the whole frame (left 0, top 0, full width and height) and is not
        // mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = multiFormatReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
            return;
        } finally {
            // Runs on success and on failure alike, so the reader starts each frame with cleared
            // state.
            multiFormatReader.reset();
        }
        // Cleared before the callback runs, so a callback that calls start() turns decoding back
        // on for the next frames.
        decoding = false;
        if (scanCallback != null) {
            scanCallback.onScanResult(result.getText());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
        if (camera != null) {
            // Only the preview stops here. The camera stays open, and surfaceCreated restarts the
            // preview on the next surface.
            camera.stopPreview();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // the screen is gone: give the camera back
        stop();
    }
}
