package agency.tango.android.avatarviewglide;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int av_border_color = 0x7f040039;
        public static final int av_border_width = 0x7f04003a;
        public static final int av_text_size_percentage = 0x7f04003b;
    }

    public static final class color {
        private color() {
        }

        public static final int av_bitmap_background_color = 0x7f060029;
        public static final int av_default_border = 0x7f06002a;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int av_default_border_width = 0x7f07005a;
        public static final int av_default_height = 0x7f07005b;
        public static final int av_default_width = 0x7f07005c;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f110021;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] AvatarView = {
                0x7f040039, 0x7f04003a, 0x7f04003b
        };

        public static final int AvatarView_av_border_color = 0x0;
        public static final int AvatarView_av_border_width = 0x1;
        public static final int AvatarView_av_text_size_percentage = 0x2;
    }
}
