package androidx.cardview;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StyleRes;

public final class R {
    private R() {
    }

    public static final class attr {
        @AttrRes
        public static final int cardBackgroundColor = 2130968707;
        @AttrRes
        public static final int cardCornerRadius = 2130968708;
        @AttrRes
        public static final int cardElevation = 2130968709;
        @AttrRes
        public static final int cardMaxElevation = 2130968711;
        @AttrRes
        public static final int cardPreventCornerOverlap = 2130968712;
        @AttrRes
        public static final int cardUseCompatPadding = 2130968713;
        @AttrRes
        public static final int cardViewStyle = 2130968714;
        @AttrRes
        public static final int contentPadding = 2130968796;
        @AttrRes
        public static final int contentPaddingBottom = 2130968797;
        @AttrRes
        public static final int contentPaddingLeft = 2130968798;
        @AttrRes
        public static final int contentPaddingRight = 2130968799;
        @AttrRes
        public static final int contentPaddingTop = 2130968800;

        private attr() {
        }
    }

    public static final class color {
        @ColorRes
        public static final int cardview_dark_background = 2131099705;
        @ColorRes
        public static final int cardview_light_background = 2131099706;
        @ColorRes
        public static final int cardview_shadow_end_color = 2131099707;
        @ColorRes
        public static final int cardview_shadow_start_color = 2131099708;

        private color() {
        }
    }

    public static final class dimen {
        @DimenRes
        public static final int cardview_compat_inset_shadow = 2131165927;
        @DimenRes
        public static final int cardview_default_elevation = 2131165928;
        @DimenRes
        public static final int cardview_default_radius = 2131165929;

        private dimen() {
        }
    }

    public static final class style {
        @StyleRes
        public static final int Base_CardView = 2131886095;
        @StyleRes
        public static final int CardView = 2131886306;
        @StyleRes
        public static final int CardView_Dark = 2131886307;
        @StyleRes
        public static final int CardView_Light = 2131886308;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] CardView = new int[]{16843071, 16843072, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop};

        private styleable() {
        }
    }
}
