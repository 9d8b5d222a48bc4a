package app.navi.guide;

/**
 * currently navigation information.
 */
public class NavTip {

    /** 提示类型 */
    public int tipType;

    /** 提示文本 */
    public String text;

    /** 优先级 */
    public int priority;
}
