package com.tencent.map.reflux;

/**
 * 计算重放计算
 */
public interface RefluxSink {

    /**
     * 保存重放计算头文件
     */
    public void saveHead();

    /**
     * 异步写入数据
     * @param buffer 写入缓冲区
     */
    public void writeData(byte[] buffer);

    /**
     * 触发缓存更新
     */
    public void scheduleUpdate();
}
