package net.sylavel.wittilauncherupdate;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 0x7f020002;
        public static int color_43B7FF = 0x7f020005;
        public static int color_7A5B29 = 0x7f020006;
        public static int home_background = 0x7f020007;
        public static int purple_200 = 0x7f02000a;
        public static int purple_500 = 0x7f02000b;
        public static int purple_700 = 0x7f02000c;
        public static int teal_200 = 0x7f02000d;
        public static int teal_700 = 0x7f02000e;
        public static int white = 0x7f020011;
        public static int witti_blue_01 = 0x7f020012;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_img_fisnish = 0x7f030001;
        public static int ic_launcher_background = 0x7f030008;
        public static int ic_launcher_foreground = 0x7f030009;
        public static int logo_wittybok = 0x7f03000a;
        public static int update_back = 0x7f030018;
        public static int update_title = 0x7f030019;

        private drawable() {
        }
    }

    public static final class font {
        public static int nanumsquare = 0x7f050000;
        public static int nanumsquarebold = 0x7f050001;
        public static int nanumsquareeb = 0x7f050002;
        public static int nanumsquarelight = 0x7f050003;
        public static int tmoneyroundwindextrabold = 0x7f050004;
        public static int tmoneyroundwindregular = 0x7f050005;

        private font() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f090000;
        public static int ic_launcher_round = 0x7f090001;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0a0001;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_WittiLauncherAndroid = 0x7f0b0008;

        private style() {
        }
    }
}
