package com.dallefen.activitytracking;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int btn_cancel = 2131361987;
        public static final int btn_done = 2131361989;
        public static final int btn_setting = 2131361993;
        public static final int ll_done = 2131362525;

        private id() {
        }
    }

    public static final class layout {
        public static final int onboarding_activity = 2131558792;

        private layout() {
        }
    }
}
