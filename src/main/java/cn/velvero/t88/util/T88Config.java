package cn.velvero.t88.util;

/**
 * The library's settings, stored in config/t88.json; the defaults apply when the file is absent.
 */
public class T88Config {
    /**
     * The font size of a label that sets none.
     */
    public float defaultFontSize = 9.0F;
    /**
     * The ARGB colour of a label that sets none.
     */
    public int defaultForeground = 0xFFFFFFFF;
}
