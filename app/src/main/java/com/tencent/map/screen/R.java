package com.tencent.map.screen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int colorAccent = 0x7f050031;
        public static final int colorPrimary = 0x7f050032;
        public static final int colorPrimaryDark = 0x7f050033;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher_background = 0x7f070094;
        public static final int ic_launcher_foreground = 0x7f070095;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0d0002;
        public static final int ic_launcher_round = 0x7f0d0004;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0e0027;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 0x7f0f0006;
    }
}
