/*
 * Lifecycle observer contract: an implementer added to a LifecycleOwner has onResume and onPause
 * called, with that owner, on its ON_RESUME and ON_PAUSE events.
 */
package com.jalsadex.app.umobliepad.listener;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

public interface MyLifeCycle extends LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume(LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause(LifecycleOwner owner);
}
