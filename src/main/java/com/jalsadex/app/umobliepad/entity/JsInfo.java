package com.jalsadex.app.umobliepad.entity;

/**
 * Holds display settings for a screen header: whether a close button shows, a title, and
 * background and font colors, along with a payload whose type is T.
 */
public class JsInfo<T> extends BaseData {
    /**
     * 是否显示关闭按钮，0 不显示，1 显示
     */
    private int ShowClose;

    /**
     * 中间要显示的标题
     */
    private String Title;

    /**
     * 背景颜色 #ffffff
     */
    private String BgColor;

    /**
     * 字体颜色 #ffffff
     */
    private String FontColor;

    /**
     * 想要传递的数据
     */
    private T Items;

    /**
     * ShowClose is a plain int, so values other than 0 and 1 are stored as given, and an unset
     * instance reads 0.
     */
    public int getShowClose() {
        return ShowClose;
    }

    public void setShowClose(int showClose) {
        ShowClose = showClose;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBgColor() {
        return BgColor;
    }

    public void setBgColor(String bgColor) {
        BgColor = bgColor;
    }

    public String getFontColor() {
        return FontColor;
    }

    public void setFontColor(String fontColor) {
        FontColor = fontColor;
    }
}
