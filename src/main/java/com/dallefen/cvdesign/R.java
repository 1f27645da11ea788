package com.dallefen.cvdesign;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int recognizerPreviewView = 2131362752;

        private id() {
        }
    }

    public static final class drawable {
        public static final int add_circle_black_24dp = 2131230840;
        public static final int apple_ttttt = 2131230845;
        public static final int arrow_left_black_24dp = 2131230846;
        public static final int arrow_right = 2131230847;
        public static final int bg_connections_ = 2131230875;
        public static final int bg_mask_group = 2131230898;
        public static final int bg_walk = 2131230925;
        public static final int circle_dot = 2131230960;
        public static final int cog_ic_close = 2131230962;
        public static final int cog_white_close = 2131230963;
        public static final int cog_white_search = 2131230964;
        public static final int cv_date_checked = 2131230988;
        public static final int cv_date_normal_selected = 2131230989;
        public static final int cv_date_normal_unselected = 2131230990;
        public static final int cv_date_today_unselected = 2131230991;
        public static final int deep_sleep_ratio = 2131230992;
        public static final int duihao = 2131231004;
        public static final int elipse_bg = 2131231009;
        public static final int ellipse_blue = 2131231010;
        public static final int ellipse_white = 2131231011;
        public static final int emoji_0 = 2131231012;
        public static final int emoji_1 = 2131231013;
        public static final int emoji_2 = 2131231014;
        public static final int emoji_3 = 2131231015;
        public static final int emoji_4 = 2131231016;
        public static final int food_scan = 2131231125;
        public static final int food_search = 2131231126;
        public static final int ic_arrow_right = 2131231156;
        public static final int ic_asleep = 2131231157;
        public static final int ic_back = 2131231160;
        public static final int ic_caroies_bured = 2131231200;
        public static final int ic_charge_alert = 2131231202;
        public static final int ic_checkbox_checked = 2131231206;
        public static final int ic_checkbox_checked_disable = 2131231207;
        public static final int ic_checkbox_inderminate = 2131231208;
        public static final int ic_checkbox_indeterminate_disable = 2131231209;
        public static final int ic_checkbox_normal = 2131231210;
        public static final int ic_checkbox_normal_disable = 2131231211;
        public static final int ic_checkcircle_checked = 2131231214;
        public static final int ic_checkcircle_checked_disable = 2131231215;
        public static final int ic_checkcircle_normal = 2131231216;
        public static final int ic_checkcircle_normal_disable = 2131231217;
        public static final int ic_daily_task_down = 2131231243;
        public static final int ic_fell_sleep = 2131231263;
        public static final int ic_food_quantity_minus = 2131231270;
        public static final int ic_food_quantity_plus = 2131231271;
        public static final int ic_grpah_exercise = 2131231274;
        public static final int ic_grpha_calories = 2131231275;
        public static final int ic_grpha_sleep = 2131231276;
        public static final int ic_grpha_step = 2131231277;
        public static final int ic_help_icon = 2131231283;
        public static final int ic_launcher_background = 2131231291;
        public static final int ic_launcher_foreground = 2131231292;
        public static final int ic_link_blue = 2131231303;
        public static final int ic_loading_rotate = 2131231304;
        public static final int ic_lock = 2131231305;
        public static final int ic_meal_plan_message_details = 2131231313;
        public static final int ic_meal_type_balanced = 2131231314;
        public static final int ic_meal_type_balanced_c = 2131231315;
        public static final int ic_meal_type_dash = 2131231316;
        public static final int ic_meal_type_dash_c = 2131231317;
        public static final int ic_meal_type_diabetes = 2131231318;
        public static final int ic_meal_type_diabetes_c = 2131231319;
        public static final int ic_meal_type_fodmap = 2131231320;
        public static final int ic_meal_type_fodmap_c = 2131231321;
        public static final int ic_meal_type_general = 2131231322;
        public static final int ic_meal_type_general_c = 2131231323;
        public static final int ic_meal_type_heart = 2131231324;
        public static final int ic_meal_type_heart_c = 2131231325;
        public static final int ic_meal_type_keto = 2131231326;
        public static final int ic_meal_type_keto_c = 2131231327;
        public static final int ic_meal_type_kidney = 2131231328;
        public static final int ic_meal_type_kidney_c = 2131231329;
        public static final int ic_meal_type_mediterranean = 2131231330;
        public static final int ic_meal_type_mediterranean_c = 2131231331;
        public static final int ic_meal_type_obesity = 2131231332;
        public static final int ic_meal_type_obesity_c = 2131231333;
        public static final int ic_meal_type_pcos = 2131231334;
        public static final int ic_meal_type_pcos_c = 2131231335;
        public static final int ic_modal_icon = 2131231353;
        public static final int ic_modal_icon_error = 2131231354;
        public static final int ic_modal_img = 2131231355;
        public static final int ic_modal_img_error = 2131231356;
        public static final int ic_nurtrition_entry = 2131231367;
        public static final int ic_pen_edit = 2131231375;
        public static final int ic_play = 2131231376;
        public static final int ic_polygn = 2131231377;
        public static final int ic_ratio_checked = 2131231399;
        public static final int ic_ratio_checked_disable = 2131231400;
        public static final int ic_ratio_normal = 2131231401;
        public static final int ic_ratio_normal_disable = 2131231402;
        public static final int ic_reciepe_obsety = 2131231403;
        public static final int ic_recipe = 2131231404;
        public static final int ic_recognise_alert = 2131231405;
        public static final int ic_sleep_end = 2131231424;
        public static final int ic_sleep_main = 2131231425;
        public static final int ic_sleep_new_user = 2131231426;
        public static final int ic_sleep_start = 2131231427;
        public static final int ic_sleep_time = 2131231428;
        public static final int ic_switch_plan = 2131231440;
        public static final int ic_task_alert = 2131231441;
        public static final int ic_terminate_plan = 2131231446;
        public static final int ic_time_in_sleep = 2131231448;
        public static final int ic_tips_bottom = 2131231449;
        public static final int ic_tips_left = 2131231450;
        public static final int ic_tips_right = 2131231451;
        public static final int ic_tips_top = 2131231452;
        public static final int ic_wake_up_time = 2131231474;
        public static final int ic_when_to_bed = 2131231477;
        public static final int icon_dailytasktype3_complete = 2131231514;
        public static final int icon_dailytasktype3_incomplete = 2131231515;
        public static final int icon_dailytasktype3_ongoing = 2131231516;
        public static final int icon_dialog_error = 2131231518;
        public static final int icon_sleep_arrow = 2131231646;
        public static final int img = 2131231678;
        public static final int info_black = 2131231689;
        public static final int info_black_24dp = 2131231690;
        public static final int link_disconnect_fg = 2131231694;
        public static final int link_disconnect_ic = 2131231695;
        public static final int poc_calendar = 2131231868;
        public static final int poc_ic_calroies = 2131231869;
        public static final int poc_ic_charge = 2131231870;
        public static final int poc_ic_clock = 2131231871;
        public static final int poc_ic_exericse_duration = 2131231872;
        public static final int poc_ic_lock = 2131231873;
        public static final int poc_ic_report = 2131231874;
        public static final int poc_ic_run = 2131231875;
        public static final int poc_ic_sleep_clock = 2131231876;
        public static final int poc_ic_sleep_snnoze = 2131231877;
        public static final int poc_ic_summary = 2131231878;
        public static final int poc_ic_summary_lock = 2131231879;
        public static final int poc_ic_sync = 2131231880;
        public static final int poc_interrogation_black = 2131231881;
        public static final int poc_sleep_duration = 2131231882;
        public static final int poc_sleep_eye = 2131231883;
        public static final int poc_sleep_latency = 2131231884;
        public static final int poc_sleep_snooze = 2131231885;
        public static final int poc_theme_switch = 2131231886;
        public static final int poc_theme_switch_dark = 2131231887;
        public static final int poc_total_step = 2131231888;
        public static final int rem_ratio = 2131231895;
        public static final int remove_circle_outline_black_24dp = 2131231896;
        public static final int round_arrow_left = 2131231897;
        public static final int round_arrow_right = 2131231898;
        public static final int scan_icon_barcodes = 2131231899;
        public static final int scan_icon_beverages = 2131231900;
        public static final int scan_icon_foods = 2131231901;
        public static final int scan_icon_nutrition_facts = 2131231902;
        public static final int scan_icon_packing = 2131231903;
        public static final int walk_cc = 2131231916;
        public static final int ic_message_attachment = 2131231927;
        public static final int logo_cv_400 = 2131231928;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_1 = 2131755009;
        public static final int ic_launcher_foreground = 2131755010;
        public static final int ic_launcher_foreground_1 = 2131755011;
        public static final int ic_launcher_round = 2131755015;
        public static final int ic_launcher_round_1 = 2131755016;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int activity_hc_privacy_policy = 2131558473;
        public static final int fragment_recognizer = 2131558658;

        private layout() {
        }
    }

    public static final class style {
        public static final int Theme_CogniFit = 2131952303;
        public static final int Theme_FaceScanTheme = 2131952310;

        private style() {
        }
    }

    public static final class color {
        public static final int black = 2131099698;
        public static final int ccc = 2131099735;
        public static final int ic_launcher_background = 2131099872;
        public static final int purple_200 = 2131100550;
        public static final int purple_500 = 2131100551;
        public static final int purple_700 = 2131100552;
        public static final int tans = 2131100577;
        public static final int teal_200 = 2131100578;
        public static final int teal_700 = 2131100579;
        public static final int trans = 2131100583;
        public static final int white = 2131100590;

        private color() {
        }
    }

    public static final class string {
        public static final int hi_there = 2131886784;
        public static final int analyze_your_sleep_data_and_find_out_essential_information = 2131886235;
        public static final int asleep = 2131886255;
        public static final int asleep_logo = 2131886305;
        public static final int awake = 2131886307;
        public static final int breathing_stability = 2131886319;
        public static final int common_widget_button_completed = 2131886534;
        public static final int confirm = 2131886555;
        public static final int connect = 2131886556;
        public static final int connect_device = 2131886557;
        public static final int connect_device_ = 2131886558;
        public static final int deep_sleep_ratio = 2131886564;
        public static final int developer_mode_tracking_guidance_message = 2131886575;
        public static final int disconnected = 2131886577;
        public static final int exercise_duration = 2131886631;
        public static final int for_accurate_goal_support_we_require_your_consent_to_access_your_health_data = 2131886723;
        public static final int get_report_again = 2131886730;
        public static final int go_to_sleep = 2131886731;
        public static final int h = 2131886780;
        public static final int delete_report = 2131886569;
        public static final int delete_user = 2131886570;
        public static final int goal_change_pop_cancel = 2131886732;
        public static final int hello_stranger = 2131886783;
        public static final int ignore_battery_optimization = 2131886946;
        public static final int it_s_very_stable = 2131886950;
        public static final int kcal = 2131886953;
        public static final int lf_the_tracking_duration_is_lessthan_30_minutes_an_incompletereport_will_be_provided_are_yousure_vou_want_to_end_the_tracking = 2131887315;
        public static final int light_sleep = 2131887317;
        public static final int link_device = 2131887318;
        public static final int meal_breakfast = 2131887458;
        public static final int meal_dinner = 2131887459;
        public static final int meal_lunch = 2131887460;
        public static final int meal_snacks = 2131887461;
        public static final int min = 2131887508;
        public static final int minimum_tracking_time_required = 2131887515;
        public static final int my_devices = 2131887582;
        public static final int my_health_review = 2131887583;
        public static final int my_reports = 2131887585;
        public static final int my_sleep_at_a_glance = 2131887586;
        public static final int my_sleep_summary = 2131887587;
        public static final int notice_error = 2131887617;
        public static final int notice_no_report = 2131887618;
        public static final int notice_tracking_terminated = 2131887619;
        public static final int please_connect_to_a_charge_and_wi_fi_it_is_most_accurate_when_measured_alone = 2131887900;
        public static final int please_make_sure_that_you_have_authorized_on_your_fitness_device_to_write_your_data_to_device_app = 2131887901;
        public static final int poc_my_reports = 2131887904;
        public static final int privacy_policy = 2131887911;
        public static final int privacy_policy_body = 2131887912;
        public static final int privacy_policy_header = 2131887913;
        public static final int recommended = 2131887954;
        public static final int rem = 2131887955;
        public static final int rem_ratio = 2131887956;
        public static final int report_no_session_id = 2131887957;
        public static final int report_session_breath_stages = 2131887958;
        public static final int report_session_sleep_stages = 2131887959;
        public static final int report_session_state = 2131887960;
        public static final int report_stat = 2131887961;
        public static final int report_time_range = 2131887962;
        public static final int reports_title = 2131887963;
        public static final int sleep_duration = 2131888025;
        public static final int sleep_latency = 2131888026;
        public static final int sleep_report_generating = 2131888027;
        public static final int stable = 2131888036;
        public static final int statistics_for_my_weekly_history = 2131888041;
        public static final int steps = 2131888043;
        public static final int steps_service_content = 2131888044;
        public static final int steps_service_title = 2131888045;
        public static final int sync = 2131888063;
        public static final int sync_content = 2131888064;
        public static final int sync_title = 2131888065;
        public static final int time_asleep = 2131888082;
        public static final int today_s_summary = 2131888087;
        public static final int total_burned_calories = 2131888090;
        public static final int total_steps = 2131888091;
        public static final int track_your_sleep = 2131888092;
        public static final int tracking = 2131888093;
        public static final int tracking_guidance_message = 2131888094;
        public static final int tracking_minute_elapsed = 2131888095;
        public static final int tracking_sequence = 2131888096;
        public static final int tracking_sleep_title = 2131888097;
        public static final int tracking_start_time = 2131888098;
        public static final int tracking_start_tracking = 2131888099;
        public static final int tracking_stop_tracking = 2131888100;
        public static final int wake_up_now = 2131888120;
        public static final int why_is_my_data_not_being_displayed = 2131888283;
        public static final int you_are_about_to_enter_fitbit = 2131888284;

        public static final int wellness_journey_toast_today = 2131888236;
        public static final int are_you_sure_to_disconnect_it = 2131886247;
        public static final int cancel = 2131886338;
        public static final int deep_sleep = 2131886563;
        public static final int asleep_popup_reminder_button_NotShowAgain = 2131886271;

        public static final int common_widget_button_apply = 2131886532;
        public static final int common_widget_button_cancel = 2131886533;
        public static final int common_widget_button_confirm = 2131886535;
        public static final int mental_landingpage_button_Apply = 2131887473;
        public static final int mental_landingpage_mood_feeling_today = 2131887480;
        public static final int mental_landingpage_mood_prefix_notgood = 2131887483;
        public static final int mental_landingpage_mood_prefix_soso = 2131887485;
        public static final int mental_landingpage_mood_prefix_sad = 2131887484;
        public static final int mental_landingpage_mood_prefix_excited = 2131887481;
        public static final int mental_landingpage_mood_prefix_happy = 2131887482;

        public static final int don_t_allow = 2131886578;

        public static final int don_t_show_again = 2131886579;

        private string() {
        }
    }

    public static final class font {
        public static final int inter_bold = 2131296261;
        public static final int inter_medium = 2131296262;
        public static final int inter_regular = 2131296263;
        public static final int inter_semibold = 2131296264;

        public static final int metlif_circular_bold = 2131296267;
        public static final int metlif_circular_medium = 2131296268;
        public static final int metlif_circular_normal = 2131296269;

        public static final int notosans_bold = 2131296270;
        public static final int notosans_mediums = 2131296271;
        public static final int notosans_normal = 2131296272;

        private font() {
        }
    }
}
