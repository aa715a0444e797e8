package com.ixrodor.overwatch;

public final class R {
    public static final class attr {
        public static final int hive_animDuration = 2130772327;
        public static final int hive_color = 2130772329;
        public static final int hive_cornerRadius = 2130772331;
        public static final int hive_maxAlpha = 2130772328;
        public static final int hive_rainbow = 2130772330;
        public static final int hive_shrink = 2130772332;
    }

    public static final class string {
        public static final int app_name = 2131165230;
    }

    public static final class styleable {
        public static final int[] HiveProgressView;
        public static final int HiveProgressView_hive_animDuration = 0;
        public static final int HiveProgressView_hive_color = 2;
        public static final int HiveProgressView_hive_cornerRadius = 4;
        public static final int HiveProgressView_hive_maxAlpha = 1;
        public static final int HiveProgressView_hive_rainbow = 3;
        public static final int HiveProgressView_hive_shrink = 5;

        static {
            HiveProgressView = new int[]{2130772327, 2130772328, 2130772329, 2130772330, 2130772331, 2130772332};
        }
    }
}
