/*
 * A ViewModel subclass that declares no state or methods of its own.
 */
package com.jalsadex.app.umobliepad.view.track

import android.arch.lifecycle.ViewModel

class TrackViewModel : ViewModel() {
}
