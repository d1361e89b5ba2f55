package app.miteren.cn.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * App-wide keys, codes and page state shared between screens.
 */
public class AppConstants {

    /** Connect, read and write timeout of the HTTP clients, in seconds. */
    public static final int TIMEOUT_SECONDS = 30;

    // ---- preference keys ----
    /** The player chosen by the app config (VideoPlayerType); 1 plays MP4. */
    public static final String VIDEO_PLAYER_TYPE = "VideoPlayerType";
    public static final String KEY_PLAY_TYPE = VIDEO_PLAYER_TYPE;
    public static final String PLAYER_TYPE = VIDEO_PLAYER_TYPE;
    public static final String MP4_PLAY_MODE = VIDEO_PLAYER_TYPE;
    /** Debug builds only: true when the release hosts are in use. */
    public static final String KEY_URL_SWITCH = "urlSwitch";
    public static final String SUBJECT_GROUP_SYNCED = "subjectGroupSynced";
    public static final String APP_CONFIG_JSON = "appConfigJson";
    public static final String APP_CONFIG_COUNT = "appConfigCount";

    // ---- error codes and events ----
    /** Reply code 9: no data, reload. */
    public static final int RELOAD_CODE = 9;
    public static final int REFRESH_CODE = RELOAD_CODE;
    public static final int ERROR_RETRY = RELOAD_CODE;
    public static final int REFRESH_CHAPTERS = 1;

    // ---- RxBus tags ----
    /** Order list pages: suffix 1 tab selected, 2 tab change, 3 refresh, 4 item changed. */
    public static final String ORDER_BUS_KEY = "MyDindanOrderFrament";
    public static final String ORDER_EVENT_PREFIX = ORDER_BUS_KEY;
    public static final String ORDER_STATE_EVENT = ORDER_BUS_KEY;
    public static final String ORDER_LIST_EVENT = ORDER_BUS_KEY;
    public static final String orderTabEvent = ORDER_BUS_KEY;
    /** Crowdfunding order pages, same suffixes. */
    public static final String rxKey = "ZhongchouDindanRcyFragment";
    public static final String rxPrefix = rxKey;
    public static final String protocolTabEvent = rxKey;
    public static final String REFRESH_SIGN_PROTOCOL = "SignProtocolDetailFragment";
    public static final String SIGN_PROTOCOL_SUCCESS_EVENT = REFRESH_SIGN_PROTOCOL;
    public static final String payResultTag = "OrderBuyActivity_payResult";

    // ---- add-teacher-weixin placements ----
    public static final int ADD_WEIXIN_PARAM = 1;
    public static final int TEST_RESULT_WEIXIN_TYPE = 2;
    public static final int WEIXIN_TYPE_COURSE_LIST = 3;

    // ---- share configuration TypeIds (ShareBean.ShareData.TypeId) ----
    public static final int userPage = 1;
    public static final int cartPage = 2;
    public static final int TAG_SHARE_CHANNEL = 3;
    public static final int DEFAULT_SHARE_CHANNEL = 4;
    public static final int SHARE_TAG_PAPER = TAG_SHARE_CHANNEL;
    public static final int SHARE_PAPER = DEFAULT_SHARE_CHANNEL;
    public static final int shareTypeTagPaper = TAG_SHARE_CHANNEL;
    public static final int shareTypePaper = DEFAULT_SHARE_CHANNEL;
    public static final int SHARE_GAOPIN = 5;
    public static final int KAODIAN_SHARE = userPage;
    public static final int QUESTIONBANK_SHARE = cartPage;
    public static final int shareType = 6;
    public static final int shareTag = shareType;
    public static final int shareContent = shareType;
    public static final int EVERY_DAY_SHARE = 7;
    public static final int SHARE_QUESTION = 8;
    public static final int SHARE_TYPE_EXAM_FAIL = 9;
    public static final int SHARE_TYPE_EXAM_PASS = 10;
    public static final int SHARE_TYPE_EXAM_GREAT = 11;
    public static final int SHARE_PAPER_CONFIG = 12;
    public static final int sharePaperConfig = SHARE_PAPER_CONFIG;
    public static final int SHARE_UNLOCK_PAPER = 13;
    public static final int CHAPTER_UNLOCK_SHARE = 14;
    public static final int shareIcon = CHAPTER_UNLOCK_SHARE;
    public static final int SHARE_TYPE_CROWDFUND = 15;
    public static final int SHARE_CROWDFUND = SHARE_TYPE_CROWDFUND;
    public static final int sharePlatforms = SHARE_TYPE_CROWDFUND;
    public static final int shareConfigCart = SHARE_TYPE_CROWDFUND;
    public static final int SHARE_TYPE_PROXY_PAY = 16;
    public static final int SHARE_PAY_FOR_OTHER = SHARE_TYPE_PROXY_PAY;
    public static final int shareConfigClassHours = 17;
    public static final int SHARE_TYPE = 18;
    public static final int SHARE_IMAGE = 19;
    public static final int DEFAULT_SHARE_PARAM = 20;
    public static final int SHARE_CONFIG = 21;
    public static final int APP_CODE = 22;
    public static final int TEST_APP_ID = 23;
    public static final int SHARE_URL = 24;
    public static final int APP_DOWNLOAD_TITLE = 25;
    /** Platform of the direct share that unlocks a class hour. */
    public static final SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;

    public static final String UNLOCK_SUCCESS_TIP = "分享成功，已为您解锁~";

    // ---- page state shared between screens ----
    public static int orderTabIndex;
    public static int orderTabType;
    public static int orderPageFlag;
    public static int orderRefreshFlag;
    public static int orderRefreshSource;
    public static int orderRefreshState;
    public static int refreshFlag;
    public static int refreshState;
    public static int payResultFlag;
    public static int SAVE_MORE;
    public static int currentTab;
    public static int paperVisibleState;
    public static int mainActivityFlag;
    /** Comma-separated username + "abc" + subjectId of last-study cards the user closed. */
    public static String closedLastStudyKeys = "";
}
