package com.jalsadex.app.umobliepad.camera;

/**
 * 扫码提示音
 * MediaManager names its log tag after this class; the sounds themselves are played by MediaManager.
 */
public final class BeepManager {
}
