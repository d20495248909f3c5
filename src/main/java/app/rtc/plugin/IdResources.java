/*
 * Declares a flat table of named int constants in one final class, with no methods or behavior.
 * Most are constant variables with their values written inline; seven are blank finals whose
 * values are assigned in the static initializer at the end. Names appear in character-code order,
 * capitals first. Values rise strictly with that order and never repeat, so both a neighbour's
 * name and its value show where an entry belongs.
 */
package app.rtc.plugin;

/**
 * Declared final so it can't be subclassed. All members are static, so callers use names such as
 * IdResources.title without an instance.
 */
public final class IdResources {

    /**
     * The three uppercase-named constants come first because uppercase letters sort before
     * lowercase ones by character code. NO_DEBUG, at 2131230724, is also the smallest value in the
     * table.
     */
    public final static int NO_DEBUG = 2131230724;

    public final static int SHOW_ALL = 2131230726;

    public final static int SHOW_PATH = 2131230727;

    public final static int SHOW_PROGRESS = 2131230728;

    public final static int accelerate = 2131230730;

    public final static int accessibility_action_clickable_span = 2131230732;

    /**
     * The custom-action constants are ordered as strings, not as numbers: _0 is 2131230733 and _1
     * is 2131230734, then _10 through _19 take 2131230735 to 2131230744, and _2 only follows at
     * 2131230745. The values match that string order, so _9 ends the run at 2131230764.
     */
    public final static int accessibility_custom_action_0 = 2131230733;

    public final static int accessibility_custom_action_1 = 2131230734;

    public final static int accessibility_custom_action_10 = 2131230735;

    public final static int accessibility_custom_action_11 = 2131230736;

    public final static int accessibility_custom_action_12 = 2131230737;

    public final static int accessibility_custom_action_13 = 2131230738;

    public final static int accessibility_custom_action_14 = 2131230739;

    public final static int accessibility_custom_action_15 = 2131230740;

    public final static int accessibility_custom_action_16 = 2131230741;

    public final static int accessibility_custom_action_17 = 2131230742;

    public final static int accessibility_custom_action_18 = 2131230743;

    public final static int accessibility_custom_action_19 = 2131230744;

    public final static int accessibility_custom_action_2 = 2131230745;

    public final static int accessibility_custom_action_20 = 2131230746;

    public final static int accessibility_custom_action_21 = 2131230747;

    public final static int accessibility_custom_action_22 = 2131230748;

    public final static int accessibility_custom_action_23 = 2131230749;

    public final static int accessibility_custom_action_24 = 2131230750;

    public final static int accessibility_custom_action_25 = 2131230751;

    public final static int accessibility_custom_action_26 = 2131230752;

    public final static int accessibility_custom_action_27 = 2131230753;

    public final static int accessibility_custom_action_28 = 2131230754;

    public final static int accessibility_custom_action_29 = 2131230755;

    public final static int accessibility_custom_action_3 = 2131230756;

    public final static int accessibility_custom_action_30 = 2131230757;

    public final static int accessibility_custom_action_31 = 2131230758;

    public final static int accessibility_custom_action_4 = 2131230759;

    public final static int accessibility_custom_action_5 = 2131230760;

    public final static int accessibility_custom_action_6 = 2131230761;

    public final static int accessibility_custom_action_7 = 2131230762;

    public final static int accessibility_custom_action_8 = 2131230763;

    public final static int accessibility_custom_action_9 = 2131230764;

    /**
     * Gaps such as the skipped value between accessibility_custom_action_9 (2131230764) and
     * action_bar (2131230766) show the values aren't dense. The only rule the table keeps is that
     * each value is greater than the one before it.
     */
    public final static int action_bar = 2131230766;

    public final static int action_bar_activity_content = 2131230767;

    public final static int action_bar_container = 2131230768;

    public final static int action_bar_root = 2131230769;

    public final static int action_bar_spinner = 2131230770;

    public final static int action_bar_subtitle = 2131230771;

    public final static int action_bar_title = 2131230772;

    public final static int action_container = 2131230773;

    public final static int action_context_bar = 2131230774;

    public final static int action_divider = 2131230775;

    public final static int action_image = 2131230776;

    public final static int action_menu_divider = 2131230777;

    public final static int action_menu_presenter = 2131230778;

    public final static int action_mode_bar = 2131230779;

    public final static int action_mode_bar_stub = 2131230780;

    public final static int action_mode_close_button = 2131230781;

    public final static int action_text = 2131230782;

    public final static int actions = 2131230783;

    public final static int activity_chooser_view_content = 2131230784;

    public final static int add = 2131230785;

    public final static int alertTitle = 2131230793;

    public final static int aligned = 2131230794;

    public final static int animateToEnd = 2131230797;

    public final static int animateToStart = 2131230798;

    public final static int asConfigured = 2131230802;

    public final static int async = 2131230803;

    public final static int autoComplete = 2131230805;

    public final static int autoCompleteToEnd = 2131230806;

    public final static int autoCompleteToStart = 2131230807;

    /**
     * avchat_video_bottom_control is 2131230808, and the next two names get 2131230809 and
     * 2131230810 in the static block, so entries assigned there still fit the rising order.
     */
    public final static int avchat_video_bottom_control = 2131230808;

    /**
     * Blank final: it is declared without a value, so Java requires exactly one assignment in the
     * static initializer, and deleting that assignment or adding a second is a compile error.
     * Because it isn't initialized with a constant expression, it is not a constant variable. It
     * can't be a switch case label, and other classes read it at run time instead of inlining the
     * number, which also triggers this class's initialization.
     */
    public final static int avchat_video_time;

    public final static int avchat_video_waiting_view;

    /**
     * Fields like this one are constant variables, so javac copies the number into every class
     * that uses them. A changed value only reaches those classes once they are recompiled, unlike
     * the static-block fields.
     */
    public final static int baseline = 2131230814;

    public final static int blocking = 2131230818;

    public final static int bottom = 2131230819;

    public final static int bounce = 2131230830;

    /**
     * The three button fields are also blank finals, filled with 2131230833 to 2131230835 just
     * before buttonPanel's 2131230836.
     */
    public final static int btn_cancel_call;

    public final static int btn_chat_switch_camera;

    public final static int btn_hang_up_video;

    public final static int buttonPanel = 2131230836;

    public final static int center = 2131230851;

    public final static int chain = 2131230856;

    public final static int checkbox = 2131230864;

    public final static int checked = 2131230865;

    public final static int chronometer = 2131230866;

    public final static int cl_video_state = 2131230867;

    public final static int content = 2131230878;

    public final static int contentPanel = 2131230879;

    public final static int cos = 2131230884;

    public final static int custom = 2131230887;

    public final static int customPanel = 2131230888;

    public final static int decelerate = 2131230891;

    public final static int decelerateAndComplete = 2131230892;

    public final static int decor_content_parent = 2131230893;

    public final static int default_activity_button = 2131230894;

    public final static int deltaRelative = 2131230895;

    public final static int dialog_button = 2131230898;

    public final static int dragDown = 2131230905;

    public final static int dragEnd = 2131230906;

    public final static int dragLeft = 2131230907;

    public final static int dragRight = 2131230908;

    public final static int dragStart = 2131230909;

    public final static int dragUp = 2131230910;

    public final static int easeIn = 2131230912;

    public final static int easeInOut = 2131230913;

    public final static int easeOut = 2131230914;

    public final static int edit_query = 2131230915;

    public final static int end = 2131230919;

    public final static int expand_activities_button = 2131230926;

    public final static int expanded_menu = 2131230927;

    public final static int flip = 2131230943;

    public final static int forever = 2131230944;

    public final static int gone = 2131230947;

    public final static int group_divider = 2131230953;

    public final static int home = 2131230988;

    public final static int honorRequest = 2131230990;

    public final static int icon = 2131230999;

    public final static int icon_group = 2131231000;

    public final static int ignore = 2131231004;

    public final static int ignoreRequest = 2131231005;

    public final static int image = 2131231006;

    public final static int info = 2131231008;

    public final static int invisible = 2131231011;

    public final static int italic = 2131231012;

    public final static int iv_waiting = 2131231018;

    public final static int jumpToEnd = 2131231020;

    public final static int jumpToStart = 2131231021;

    /**
     * large_preview_view gets 2131231022 in the static block, which places it between jumpToStart
     * (2131231021) and layout (2131231024).
     */
    public final static int large_preview_view;

    public final static int layout = 2131231024;

    public final static int left = 2131231025;

    public final static int line1 = 2131231028;

    public final static int line3 = 2131231029;

    public final static int linear = 2131231030;

    public final static int listMode = 2131231033;

    public final static int list_item = 2131231034;

    public final static int message = 2131231043;

    public final static int middle = 2131231044;

    public final static int motion_base = 2131231047;

    public final static int multiply = 2131231050;

    public final static int none = 2131231055;

    public final static int normal = 2131231056;

    public final static int notification_background = 2131231058;

    public final static int notification_main_column = 2131231059;

    public final static int notification_main_column_container = 2131231060;

    public final static int off = 2131231064;

    public final static int on = 2131231065;

    public final static int packed = 2131231075;

    public final static int parent = 2131231077;

    public final static int parentPanel = 2131231078;

    public final static int parentRelative = 2131231079;

    public final static int path = 2131231080;

    public final static int pathRelative = 2131231081;

    public final static int percent = 2131231082;

    public final static int position = 2131231090;

    public final static int postLayout = 2131231091;

    public final static int progress_circular = 2131231094;

    public final static int progress_horizontal = 2131231095;

    public final static int radio = 2131231099;

    public final static int rectangles = 2131231103;

    public final static int reverseSawtooth = 2131231108;

    public final static int right = 2131231109;

    public final static int right_icon = 2131231110;

    public final static int right_side = 2131231111;

    public final static int sawtooth = 2131231116;

    public final static int screen = 2131231117;

    public final static int scrollIndicatorDown = 2131231118;

    public final static int scrollIndicatorUp = 2131231119;

    public final static int scrollView = 2131231120;

    public final static int search_badge = 2131231121;

    public final static int search_bar = 2131231122;

    public final static int search_button = 2131231123;

    public final static int search_close_btn = 2131231124;

    public final static int search_edit_frame = 2131231125;

    public final static int search_go_btn = 2131231126;

    public final static int search_mag_icon = 2131231127;

    public final static int search_plate = 2131231128;

    public final static int search_src_text = 2131231129;

    public final static int search_voice_btn = 2131231130;

    public final static int select_dialog_listview = 2131231133;

    public final static int shortcut = 2131231140;

    public final static int sin = 2131231146;

    /**
     * small_size_preview is the last blank final. Its value, 2131231148, sits between sin
     * (2131231146) and spacer (2131231149).
     */
    public final static int small_size_preview;

    public final static int spacer = 2131231149;

    public final static int spline = 2131231150;

    public final static int split_action_bar = 2131231151;

    public final static int spread = 2131231152;

    public final static int spread_inside = 2131231153;

    public final static int square = 2131231154;

    public final static int src_atop = 2131231155;

    public final static int src_in = 2131231156;

    public final static int src_over = 2131231157;

    public final static int standard = 2131231158;

    public final static int start = 2131231159;

    public final static int startHorizontal = 2131231160;

    public final static int startVertical = 2131231161;

    public final static int staticLayout = 2131231162;

    public final static int staticPostLayout = 2131231163;

    public final static int stop = 2131231166;

    public final static int submenuarrow = 2131231168;

    public final static int submit_area = 2131231169;

    public final static int tabMode = 2131231174;

    public final static int tag_accessibility_actions = 2131231175;

    public final static int tag_accessibility_clickable_spans = 2131231176;

    public final static int tag_accessibility_heading = 2131231177;

    public final static int tag_accessibility_pane_title = 2131231178;

    public final static int tag_screen_reader_focusable = 2131231179;

    public final static int tag_transition_group = 2131231180;

    public final static int tag_unhandled_key_event_manager = 2131231181;

    public final static int tag_unhandled_key_listeners = 2131231182;

    public final static int text = 2131231183;

    public final static int text2 = 2131231184;

    public final static int textSpacerNoButtons = 2131231185;

    public final static int textSpacerNoTitle = 2131231186;

    public final static int time = 2131231188;

    public final static int title = 2131231192;

    public final static int titleDividerNoCustom = 2131231193;

    public final static int title_template = 2131231194;

    public final static int top = 2131231199;

    public final static int topPanel = 2131231200;

    public final static int triangle = 2131231205;

    public final static int tv_status = 2131231208;

    public final static int unchecked = 2131231209;

    public final static int uniform = 2131231210;

    public final static int up = 2131231211;

    public final static int visible = 2131231227;

    public final static int wrap = 2131231233;

    /**
     * wrap_content holds 2131231234, the largest value in the table, matching its place as the
     * last name in the order.
     */
    public final static int wrap_content = 2131231234;

    static {
        // The static block runs once, when the class is initialized and before other code can read
        // its fields, so readers of the seven blank finals never see the default 0. Each
        // assignment targets a different field, so their order does not change the result.
        avchat_video_time = 2131230809;
        avchat_video_waiting_view = 2131230810;
        btn_cancel_call = 2131230833;
        btn_chat_switch_camera = 2131230834;
        btn_hang_up_video = 2131230835;
        large_preview_view = 2131231022;
        small_size_preview = 2131231148;
    }

}
