/*
 * Set through CameraPreview.setScanCallback. Each call means decoding has paused until start() is
 * called.
 */
package com.jalsadex.app.umobliepad.camera;

/**
 * 扫码结果回调
 * Receives each text that CameraPreview decodes from a preview frame.
 */
public interface ScanCallback {
    void onScanResult(String s);
}
