/*
 * Carries a search result: request descriptors defaulting to -1, a description and the decoded
 * response struct.
 */
package com.tencent.map.search;

import com.qq.taf.jce.JceStruct;

public class SearchPayload {
    public int type = -1;
    public int sourceType = -1;
    public int destType = -1;
    public int strategy = -1;
    public String description = "";
    public int extraFlag = 0;

    public JceStruct rsp;
}
