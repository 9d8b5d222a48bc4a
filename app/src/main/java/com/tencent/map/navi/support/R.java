package com.tencent.map.navi.support;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f0e0027;

        private string() {
        }
    }
}
