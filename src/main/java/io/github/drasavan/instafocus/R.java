package io.github.drasavan.instafocus;

public final class R {
    private R() {}

    public static final class array {
        public static int xposed_scope = 0x7f010000;
        private array() {}
    }

    public static final class style {
        public static int Theme_InstaFocus = 0x7f0a000a;
        private style() {}
    }

    public static final class string {
        public static int app_name = 0x7f090001;
        public static int xposed_description = 0x7f090057;
        private string() {}
    }
}
