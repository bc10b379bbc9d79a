/*
 * Holds mutable static padding and scale values; any code can change them at runtime.
 */
package com.fenrino.mafishcrossbow.gui.render;

/**
 * 渲染调试配置
 * 用于调整各种渲染参数
 */
public class RenderDebugConfig {
    // 边框内边距
    public static int borderPaddingLeft = 10;
    public static int borderPaddingRight = 10;
    public static int borderPaddingBottom = 10;

    // 预览区域缩放比例
    public static float borderScale = 0.87f;
}
