/*
 * Holds the mod identifier string "t88" as a shared public constant.
 */
package cn.velvero.t88;

public class T88 {
    public static final String MOD_ID = "t88";
}
