/*
 * Empty marker interface; it declares no methods and carries only the type.
 */
package com.tencent.map.ui;

public interface NaviOverlayMarker {
}
