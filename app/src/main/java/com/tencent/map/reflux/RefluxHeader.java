package com.tencent.map.reflux;

/**
 * 重放记录头：一次导航的记录文件及其说明。
 */
public class RefluxHeader {
    /**
     * 记录文件名，相对于存储目录；由RefluxCache按创建时间命名
     */
    public String filePath;
    /**
     * 创建时间(ms)
     */
    public long createTime;
    /**
     * 说明，导航开始时填入路线的提示文字
     */
    public String remark;

    public RefluxHeader() {
    }
}
