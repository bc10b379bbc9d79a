package cn.velvero.t88.gui.util;

/**
 * A solid border drawn around a panel: its ARGB colour and thickness in pixels.
 */
public record Border(int color, int thickness) {
}
