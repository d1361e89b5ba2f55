/*
 * Declares the purchase-panel callback, which reports a flag, an alpha and a number when the
 * layout changes, and groups the panel constants: activity names, close height, animation time and
 * three static mode fields shared by all callers.
 */
package app.miteren.cn.utils;

import java.io.Serializable;

/**
 * 购买面板回调接口
 */
public interface DetailsBuyListener extends Serializable {

    void onLayoutChanged(int flag, float alpha, float number);

    /**
     * 购买面板常量
     */
    class DetailsBuyConstants {
        public static final String YES_TIME_ACTIVITY_NAME = "DetailsBuyYesTimeActivity";
        public static final String NO_TIME_ACTIVITY_NAME = "DetailsBuyNoTimeActivity";
        public static final String PERFECT_INFO_ACTIVITY_NAME = "DetailsPerfectInforActivity";
        public static final int CLOSE_HEIGHT = 130;
        public static final int ANIM_DURATION_MS = 200;

        public static int selectedMode;
        public static int lastSelectedMode;
        public static int pendingMode;
    }
}
