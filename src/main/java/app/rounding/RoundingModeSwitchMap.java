/*
 * Maps each java.math.RoundingMode to a small branch number so that a switch can work on plain
 * ints. The array is indexed by ordinal and filled once in the static block with the values 1 to
 * 8. All eight RoundingMode constants are assigned; any slot left unassigned would read 0. For
 * example, HALF_UP has ordinal 4, so index 4 holds 7.
 */
package app.rounding;

import java.math.RoundingMode;

/**
 * @Description RoundingMode 在 switch 语句中使用的序号映射表
 */
public final class RoundingModeSwitchMap {

    /**
     * 以 RoundingMode 的 ordinal 为下标，值为 switch 分支编号
     */
    public static final int[] $SwitchMap$java$math$RoundingMode = new int[RoundingMode.values().length];

    static {
        // Each store sits in its own try block. A constant missing at run time then leaves its
        // slot at 0 instead of failing class initialisation.
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.UNNECESSARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.DOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.FLOOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.UP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.CEILING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_DOWN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_UP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_EVEN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }

}
