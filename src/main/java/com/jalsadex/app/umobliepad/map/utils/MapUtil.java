/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalsadex.app.umobliepad.map.utils;

public class MapUtil {
}
