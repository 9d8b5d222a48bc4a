/*
 * Holds one voice prompt: the text to synthesize, an asset path and a priority. Both string
 * setters turn null into an empty string, so the getters never return null. toString prints all
 * three fields in one line for logging.
 */
package com.tencent.map.navi.data;

/**
 * 语音播报内容
 *
 */
public class NaviTts {
    private String mText = "";
    private String mAssetPath = "";
    /**
     * Defaults to 0 and is stored without any range check.
     */
    private int mPriority;

    /**
     * 获取要合成的文本
     *
     * @return string of text
     */
    public String getText() {
        return mText;
    }

    /**
     * 设置要合成的文本
     */
    public void setText(String text) {
        if (text == null) {
            mText = "";
        } else {
            mText = text;
        }
    }

    /**
     * 获取资源路径
     *
     * @return string of assetPath
     */
    public String getAssetPath() {
        return mAssetPath;
    }

    /**
     * 设置资源路径
     */
    public void setAssetPath(String assetPath) {
        if (assetPath == null) {
            mAssetPath = "";
        } else {
            mAssetPath = assetPath;
        }
    }

    /**
     * 获取播报优先级
     *
     * @return int of priority
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 设置播报优先级
     */
    public void setPriority(int priority) {
        mPriority = priority;
    }

    /**
     * 简单打印Tts
     */
    @Override
    public String toString() {
        return "Tts{text: " + mText + ", assetPath: " + mAssetPath + ", priority: " + mPriority + "}";
    }
}
