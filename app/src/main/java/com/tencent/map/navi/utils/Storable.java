/*
 * Declares how an object writes itself to, and restores itself from, binary data streams.
 */
package com.tencent.map.navi.utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public interface Storable
{

    public abstract void fromStream(DataInputStream datainputstream)
        throws Exception;

    public abstract void toStream(DataOutputStream dataoutputstream)
        throws Exception;
}
