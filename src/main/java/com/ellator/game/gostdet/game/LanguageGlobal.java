/*
 * Loads the game's text tables from line-based files under the speech directory and keeps each one
 * as a static String array. It also declares byte constants grouped by name prefix, such as
 * STR_NET_, STR_WORD_, STR_ETC_, STR_COUPON_ and STR_SG_. InitSetting reads each file through
 * ClbLoader into a field here. Many of its steps use a chained assignment that stores the same
 * array reference in a static field of CharacterManager, GameWorks, Game_Popup or View_MessageBox,
 * so both names see one array. A few single strings are then taken from fixed lines. InitSetting
 * must run before any code reads these arrays, because they stay null until it does.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.canvas.data.View_MessageBox;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.GameWorks;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbUtil;

/**
 * Holds only static state: every field and method here is static, so the loaded tables are global
 * to the process and a second InitSetting call replaces every array reference.
 */
public class LanguageGlobal {

    /**
     * Values 22 to 26 fill the gap between STR_WORD_RESULT (21) and STR_WORD_OK (27) in the
     * STR_WORD_ numbering further down.
     */
    public static final byte STR_TITLE_NAME_NOTICE = 22;
    public static final byte STR_TITLE_NAME_WARNING = 23;
    public static final byte STR_TITLE_NAME_SLOT_TABLE = 24;
    public static final byte STR_TITLE_NAME_RANK = 25;
    public static final byte STR_TITLE_NAME_FINISH = 26;

    /**
     * Quest name and mission lines, also shared with CharacterManager.QUEST_NAME and
     * QUEST_MISSION. Both are null until InitSetting assigns them.
     */
    public static String[] STR_QUEST_NAME;
    public static String[] STR_QUEST_MISSION ;


    /**
     * Each array holds one element per line of its file, in file order, so an entry's index is its
     * line position counted from zero.
     */
    public static String[] STR_SRC_NET;
    public static String[] STR_SRC_WORD;
    public static String[] STR_SRC_POPUP;
    public static String[] STR_SRC_ETC;
    public static String[] STR_SRC_ETC_2;
    public static String[] STR_SRC_GIFT_FROM;
    public static String[] STR_SRC_WORKS_NAME;
    public static String[] STR_SRC_WORKS_CNT;
    public static String[] STR_SRC_MAINMENU;
    public static String[] STR_SRC_OPTION;
    public static String[] STR_SRC_QUEST;
    public static String[] STR_SRC_SAVE_GAME;
    public static String[] STR_SRC_COUPON;

    /**
     * Costume, character name, job, city and episode arrays are handed to CharacterManager by
     * InitSetting. Both fields point at the same array, so a change to an element through either
     * name is seen by the other.
     */
    public static String [] STR_SRC_COSTUME_NAME;
    public static String [] STR_SRC_COSTUME_CAP;

    public static String [] STR_SRC_NAME_DETECT;
    public static String [] STR_SRC_NAME_STORY;
    public static String [] STR_SRC_NAME_ENEMY_DATE;
    public static String [] STR_SRC_NAME_WOMAN;
    public static String [] STR_SRC_JOB_DETECT;
    public static String [] STR_SRC_JOB_STORY;
    public static String [] STR_SRC_JOB_ENEMY_DATE;
    public static String [] STR_SRC_JOB_WOMAN;

    public static String [] STR_SRC_CITY_NAME;
    public static String [] STR_SRC_EPISODE_STORY;

    /**
     * File names are not final, so a caller may change them before InitSetting to load other
     * files. InitSetting joins each one under "speech". The network file sits directly there,
     * while the others carry a "src/" or "game/" subfolder.
     */
    public static String fName_net = "file_game_network.txt";
    public static String fName_word = "src/file_src_word.txt";
    public static String fName_popup = "src/file_src_popup.txt";
    public static String fName_etc = "src/file_src_etc.txt";
    public static String fName_etc2 = "src/file_src_etc2.txt";
    public static String fName_giftFrom = "src/file_src_gift_from.txt";
    public static String fName_worksName = "src/file_src_works_name.txt";
    public static String fName_worksCnt = "src/file_src_works_cnt.txt";
    public static String fName_mainmenu = "src/file_src_mainmenu.txt";
    public static String fName_option = "src/file_src_option.txt";
    public static String fName_quest = "src/file_src_quest.txt";
    public static String fName_savegame = "src/file_src_savegame.txt";
    public static String fName_coupon = "src/file_src_coupon.txt";

    /**
     * These "game/" paths are still joined under "speech", for example "speech" with
     * "game/file_quest_name.txt".
     */
    public static String fName_quest_name = "game/file_quest_name.txt";
    public static String fName_quest_mission = "game/file_quest_misssion.txt";

    public static String fName_costumeName = "game/file_src_cloth_name.txt";
    public static String fName_costumeCap = "game/file_src_cloth_cap.txt";

    public static String fName_nameDetect = "game/file_src_name_detect.txt";
    public static String fName_nameStory = "game/file_src_name_story.txt";
    public static String fName_nameEnemyDate = "game/file_src_name_enemy_woman.txt";
    public static String fName_nameWoman = "game/file_src_name_woman.txt";
    public static String fName_jobDetect = "game/file_src_job_detect.txt";
    public static String fName_jobStory = "game/file_src_job_story.txt";
    public static String fName_jobEnemyDate = "game/file_src_job_enemy_woman.txt";
    public static String fName_jobWoman = "game/file_src_job_woman.txt";

    public static String fName_cityName = "game/file_src_city_name.txt";
    public static String fName_episodeStory = "game/file_src_episode_story.txt";

    /**
     * Loads every table in a fixed order and derives a few single strings from them. The only
     * return statement gives true, so a caller cannot learn of a failed load from the result. The
     * lines at the end read the popup, etc, woman-name and woman-job arrays by position, so those
     * arrays must already be assigned above them.
     */
    public static boolean InitSetting(){

        // Each load follows the same three steps: DirectoryCombine joins "speech" with the
        // relative name, DirectoryCombine_FullPath turns that into a full path, and
        // getFileStringsByLine splits the file into lines.
        STR_SRC_NET = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_net)));
        STR_SRC_WORD = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_word)));
        // The chained assignment evaluates right to left, so STR_SRC_POPUP and
        // Game_Popup.warnString end up holding the very same array object.
        Game_Popup.warnString = STR_SRC_POPUP = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_popup)));
        STR_SRC_ETC = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_etc)));
        STR_SRC_ETC_2 = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_etc2)));
        View_MessageBox.giftFromString = STR_SRC_GIFT_FROM = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_giftFrom)));
        // GameWorks gets both the works-name array and the works-count array as shared references.
        GameWorks.worksQuestName = STR_SRC_WORKS_NAME = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_worksName)));
        GameWorks.worksQuestNumberName  = STR_SRC_WORKS_CNT = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_worksCnt)));
        STR_SRC_MAINMENU = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_mainmenu)));
        STR_SRC_OPTION = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_option)));
        STR_SRC_QUEST = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_quest)));
        STR_SRC_SAVE_GAME = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_savegame)));
        STR_SRC_COUPON = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_coupon)));

        // Quest tables come from the "game/" subfolder. CharacterManager.QUEST_NAME and
        // QUEST_MISSION share these arrays with the fields here.
        CharacterManager.QUEST_NAME = STR_QUEST_NAME = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_quest_name)));
        CharacterManager.QUEST_MISSION = STR_QUEST_MISSION = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_quest_mission)));

        CharacterManager.costumeNmae = STR_SRC_COSTUME_NAME = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_costumeName)));
        CharacterManager.costumeCapString = STR_SRC_COSTUME_CAP = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_costumeCap)));

        // Four name tables are loaded; the woman list is the one read again right after this.
        CharacterManager.charName_detect = STR_SRC_NAME_DETECT = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_nameDetect)));
        CharacterManager.charName_story = STR_SRC_NAME_STORY = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_nameStory)));
        CharacterManager.charName_date = STR_SRC_NAME_ENEMY_DATE = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_nameEnemyDate)));
        CharacterManager.charName_woman = STR_SRC_NAME_WOMAN = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_nameWoman)));
        // the last line of the file holds the hero's name
        CharacterManager.HERO_INFO_NAME = STR_SRC_NAME_WOMAN [ STR_SRC_NAME_WOMAN.length -1];

        // Loads the woman job list before taking its last line, mirroring how the hero's name is
        // taken from the woman name list. An empty file makes length - 1 equal -1, and indexing
        // with it throws ArrayIndexOutOfBoundsException.
        CharacterManager.charJob_woman = STR_SRC_JOB_WOMAN = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_jobWoman)));
        CharacterManager.HERO_INFO_JOB = STR_SRC_JOB_WOMAN [ STR_SRC_JOB_WOMAN.length -1];
        // The detective, story and enemy job lists carry no derived hero value, unlike the woman
        // job list loaded just above.
        CharacterManager.charJob_detect = STR_SRC_JOB_DETECT = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_jobDetect)));
        CharacterManager.charJob_story = STR_SRC_JOB_STORY = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_jobStory)));
        CharacterManager.charJob_date = STR_SRC_JOB_ENEMY_DATE = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_jobEnemyDate)));

        // City names and episode story text are given to CharacterManager under the names
        // enemyCity_Name and story_prologue.
        CharacterManager.enemyCity_Name = STR_SRC_CITY_NAME = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_cityName)));
        CharacterManager.story_prologue = STR_SRC_EPISODE_STORY = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_episodeStory)));

        // skill error texts are taken from the tail of the popup strings
        int intTemp = 1;
        // A new array of intTemp elements is created, so SKILL_ERROR_STR does not share storage
        // with STR_SRC_POPUP. Only the strings it holds are shared.
        SkillBox.SKILL_ERROR_STR =  new String [intTemp];
        for ( int i = 0 ; i < intTemp ; i++ ){
            // The index is length - 1 + i. With intTemp = 1 the loop runs once, at i = 0, so a
            // 20-line popup file yields element 19, its last line.
            SkillBox.SKILL_ERROR_STR [i] = STR_SRC_POPUP [STR_SRC_POPUP.length-1+i];
        }

        // Takes the first line of the etc file. An empty file throws here, and so does the whole
        // InitSetting call.
        GameNetConnect.ACTUAL_BUY_MENT  = STR_SRC_ETC [ 0 ];

        // Reached only after every load and lookup above has completed without throwing.
        return true;

    }




    /**
     * The offerwall and video constants share the range 8 to 16 with STR_CASH_MONEY at 0. Their
     * declaration order differs from their numeric order.
     */
    public static final byte STR_OFFERWALL_REWARD = 10;
    public static final byte STR_OFFERWALL_AND_REWARD  = 11;

    public static final byte STR_CASH_MONEY = 0;
    public static final byte STR_VIDEO_REWARD = 8;
    public static final byte STR_VIDEO_AND_REWARD = 9;


    /**
     * The three offerwall kinds take consecutive values 14, 15 and 16, which sit after
     * STR_OW_NOT_LIST (13) and STR_OW_INSTALL_AND_REWARD (12).
     */
    public static final byte STR_OW_KIND_1 = 14;
    public static final byte STR_OW_KIND_2 = 15;
    public static final byte STR_OW_KIND_3 = 16;
    public static final byte STR_OW_NOT_LIST = 13;
    public static final byte STR_OW_INSTALL_AND_REWARD = 12;



    /**
     * Coupon constants run from 0 to 13 with no gaps: 0 to 3 for processing states and 4 to 13 for
     * entry and error cases.
     */
    public static final byte STR_COUPON_PROCESSING = 0;
    public static final byte STR_COUPON_ITEM_ISSUED = 1;
    public static final byte STR_COUPON_UNKNOWN = 2;
    public static final byte STR_COUPON_ERROR_CODE = 3;

    public static final byte STR_COUPON_ENTER = 4;
    public static final byte STR_COUPON_ERR_NOT_SEND_KEY = 5;
    public static final byte STR_COUPON_ERR_NOT_SEND_COUPON = 6;
    public static final byte STR_COUPON_ERR_NOT_SEND_ID = 7;
    public static final byte STR_COUPON_ERR_ISNOT_APPKEY = 8;
    public static final byte STR_COUPON_ERR_ISNOT_COUPON = 9;
    public static final byte STR_COUPON_ERR_NOT_PERIOD = 10;
    public static final byte STR_COUPON_ERR_CANNOT_USE_COUPON = 11;
    public static final byte STR_COUPON_ERR_ALREADY_USE_COUPON = 12;
    public static final byte STR_COUPON_ERR_SAME_USE_COUPON = 13;


    /**
     * Stands alone with value 7. It shares that value with STR_SG_SAVE_FINISH_SHARED,
     * STR_NET_CONNECTING and STR_WORD_GAIN in other groups.
     */
    public static final byte STR_EXIT_REALY = 7;

    /**
     * Save-game constants run from 0 to 7, covering the save and load prompts and the cloud and
     * shared finish messages.
     */
    public static final byte STR_SG_SAVE = 0;
    public static final byte STR_SG_GAME_SAVE = 1;
    public static final byte STR_SG_LOAD_CLOUD = 2;
    public static final byte STR_SG_LOAD_SHARED = 3;
    public static final byte STR_SG_GAME_SAVE_CONTENT = 4;
    public static final byte STR_SG_LOAD_FINISH = 5;
    public static final byte STR_SG_SAVE_FINISH_CLOUD = 6;
    public static final byte STR_SG_SAVE_FINISH_SHARED = 7;


    /**
     * The gift constants start at 1, not 0, and continue to STR_GIFT_NOTHING (5).
     * STR_MESSAGE_NOTHING follows at 6.
     */
    public static final byte STR_GIFT_COUNT_CHARGING = 1 ;
    public static final byte STR_GIFT_COUNT_OPEN = 2 ;
    public static final byte STR_GIFT_MONEY_CHARGING = 3 ;
    public static final byte STR_GIFT_THANKS_USE = 4;

    public static final byte STR_GIFT_NOTHING = 5;


    public static final byte STR_MESSAGE_NOTHING = 6;


    /**
     * Network constants run from 0 (STR_NET_NONE) to 12 without gaps, covering purchase, billing,
     * connection, exit and cheat states.
     */
    public static final byte STR_NET_NONE = 0 ;
    public static final byte STR_NET_PURCHASE_ING = 1 ;
    public static final byte STR_NET_PURCHASE_SUCCESS = 2 ;
    public static final byte STR_NET_PURCHASE_FAIL = 3 ;
    public static final byte STR_NET_PURCHASE_CANCEL = 4 ;
    public static final byte STR_NET_BILLING_REQUEST_FAIL = 5 ;
    public static final byte STR_NET_NO_LICENSE = 6;
    public static final byte STR_NET_CONNECTING = 7 ;
    public static final byte STR_NET_NOT_CONNECT = 8 ;
    public static final byte STR_NET_CANCEL_CONNECT = 9 ;
    public static final byte STR_NET_PROGRAM_EXIT = 10 ;
    public static final byte STR_NET_WOULD_PROGRAM_EXIT = 11 ;
    public static final byte STR_NET_CHEAT_DISCOVERY = 12 ;



    /**
     * Word constants run from 0 to 21 in declaration order. The title constants at the top of the
     * class take 22 to 26, and OK, CANCEL and EXIT take 27 to 29.
     */
    public static final byte STR_WORD_CASH_MONEY_SIGN = 0;
    public static final byte STR_WORD_GAME_MONEY_SIGN = 1;
    public static final byte STR_WORD_GOLD = 2 ;
    public static final byte STR_WORD_COIN = 3 ;

    public static final byte STR_WORD_GAME_MONEY = 4 ;
    public static final byte STR_WORD_PACKAGE = 5 ;
    public static final byte STR_WORD_NOTING = 6 ;
    public static final byte STR_WORD_GAIN = 7 ;


    public static final byte STR_WORD_UNIT = 8 ;
    public static final byte STR_WORD_TH = 9 ;
    public static final byte STR_WORD_CHARGING = 10 ;
    public static final byte STR_WORD_DISCOUNT = 11 ;
    public static final byte STR_WORD_OPEN = 12 ;

    /**
     * Time unit words for year, month, day, hour, minute and second use consecutive values 13 to
     * 18.
     */
    public static final byte STR_WORD_TIME_YEAR = 13 ;
    public static final byte STR_WORD_TIME_MONTH = 14 ;
    public static final byte STR_WORD_TIME_DAY = 15 ;
    public static final byte STR_WORD_TIME_HOUR = 16 ;
    public static final byte STR_WORD_TIME_MINITE = 17 ;
    public static final byte STR_WORD_TIME_SECOND = 18 ;

    public static final byte STR_WORD_MENU = 19 ;
    public static final byte STR_WORD_FREE = 20 ;
    public static final byte STR_WORD_RESULT = 21 ;

    /**
     * Declared with CANCEL (28) before OK (27). The values decide which entry each names, not the
     * order of declaration.
     */
    public static final byte STR_WORD_CANCEL = 28 ;
    public static final byte STR_WORD_OK = 27 ;
    public static final byte STR_WORD_EXIT = 29;


    /**
     * The STR_ETC_ constants are declared mostly in descending order, from 59 down to 0. Several
     * pairs below share a value.
     */
    public static final byte STR_ETC_ENEMY_INFO = 59 ;
    public static final byte STR_ETC_WANTED_UPDATE = 58 ;
    public static final byte STR_ETC_WANTED_START = 57 ;
    public static final byte STR_ETC_COMPENSATION_COMPLETE = 56 ;
    public static final byte STR_ETC_INCIDENT = 55 ;
    public static final byte STR_ETC_REQUEST = 54 ;
    public static final byte STR_ETC_EVENT_LOCK = 53 ;
    public static final byte STR_ETC_DATE_OPEN_BEFORE = 52 ;
    public static final byte STR_ETC_JOB  = 51 ;
    public static final byte STR_ETC_NAME  = 50 ;
    public static final byte STR_ETC_DETECT_LOCK  = 49 ;
    public static final byte STR_ETC_EPISODE_OPEN = 48 ;
    public static final byte STR_ETC_MODE_REQUEST  = 47 ;
    public static final byte STR_ETC_MODE_DATE = 46 ;
    public static final byte STR_ETC_MODE_WORLD = 45 ;
    public static final byte STR_ETC_MODE_STORY = 44 ;
    public static final byte STR_ETC_GAME_HELP  = 43 ;
    public static final byte STR_ETC_RESULT_DETAIL  = 42 ;
    /**
     * The two STR_CODE_BAT_ constants take 40 and 41 inside the STR_ETC_ range, between
     * STR_ETC_COIN_EXPLAIN (39) and STR_ETC_RESULT_DETAIL (42).
     */
    public static final byte STR_CODE_BAT_ENABLE  = 40 ;
    public static final byte STR_CODE_BAT_MAX  = 41 ;
    public static final byte STR_ETC_AUTO_SPEED = 37 ;
    public static final byte STR_ETC_COIN_EXPLAIN = 39 ;
    public static final byte STR_ETC_AUTO_SPEED_EXPLAIN    = 38 ;

    public static final byte STR_ETC_MAX = 36 ;
    public static final byte STR_ETC_RECEIVE = 35 ;
    public static final byte STR_ETC_SEND = 34 ;
    public static final byte STR_ETC_TARGET = 33 ;
    public static final byte STR_ETC_START = 32 ;
    public static final byte STR_ETC_ALLIN = 31 ;
    public static final byte STR_ETC_REWARD = 30 ;
    public static final byte STR_ETC_REGIST_TIME = 29 ;
    public static final byte STR_ETC_REMAIN_TIME = 28 ;

    public static final byte STR_ETC_MISSION = 27 ;
    public static final byte STR_ETC_NOTICE = 26 ;
    public static final byte STR_ETC_INQUIRY = 25 ;
    public static final byte STR_ETC_ACHIEVEMENT = 24 ;
    public static final byte STR_ETC_GIFT_BOX = 23 ;
    public static final byte STR_ETC_GIFT = 22 ;
    public static final byte STR_ETC_MESSAGE_BOX = 21 ;
    public static final byte STR_ETC_MESSAGE = 20 ;
    public static final byte STR_ETC_MISSION_CHALLENGE_FAIL = 19 ;
    public static final byte STR_ETC_GAIN = 18 ;
    public static final byte STR_ETC_SCORE = 17 ;
    public static final byte STR_ETC_FAIL = 16 ;
    /**
     * STR_ETC_ENTER_BONUS (12) is declared out of sequence with its neighbours.
     * STR_ETC_RECEIVE_ENTER_BONUS (13) and STR_ETC_CHALLENGE (14) fill the values just above it.
     */
    public static final byte STR_ETC_ENTER_BONUS= 12 ;

    public static final byte STR_ETC_CHALLENGE = 14 ;
    public static final byte STR_ETC_REWARD_GIFT_SEND = 11 ;
    public static final byte STR_ETC_WORKS_STEP_SUCCESS = 9 ;
    public static final byte STR_ETC_WORKS_CUR_STEP_SUCCESS = 10 ;
    public static final byte STR_ETC_BY = 8 ;
    public static final byte STR_ETC_FROM_PEOPLE = 6 ;
    /**
     * STR_ETC_FROM_PEOPLE and STR_ETC_RE_CHALLENGE are both 6, so wherever either is used as an
     * index it selects the same entry.
     */
    public static final byte STR_ETC_RE_CHALLENGE = 6 ;
    public static final byte STR_ETC_ENTER_GIFT = 0 ;
    public static final byte STR_ETC_PEOPLE_CNT = 2 ;
    public static final byte STR_ETC_FRIEND_INVITE = 1 ;
    public static final byte STR_ETC_CHALLENGE_SLOT = 5 ;

    /**
     * STR_ETC_DO_GIFT and STR_ETC_STAR_MISSION are both 4, and STR_ETC_NOT_ACQUIRE shares 5 with
     * STR_ETC_CHALLENGE_SLOT.
     */
    public static final byte STR_ETC_DO_GIFT= 4 ;
    public static final byte STR_ETC_STAR_MISSION = 4 ;
    public static final byte STR_ETC_HERO = 3 ;
    public static final byte STR_ETC_NOT_ACQUIRE = 5 ;
    /**
     * STR_ETC_ACHIEVING_COMPENSATION and STR_ETC_SEND_BULLET are both 7, so they cannot pick
     * different entries of the same array.
     */
    public static final byte STR_ETC_ACHIEVING_COMPENSATION = 7 ;
    public static final byte STR_ETC_SEND_BULLET = 7 ;
    public static final byte STR_ETC_SUCCESS = 15 ;
    public static final byte STR_ETC_RECEIVE_ENTER_BONUS = 13 ;

    /**
     * The quest constants reuse 0 to 3, the same values as STR_ETC_ENTER_GIFT,
     * STR_ETC_FRIEND_INVITE, STR_ETC_PEOPLE_CNT and STR_ETC_HERO.
     */
    public static final byte STR_ETC_QUEST_1 = 0 ;
    public static final byte STR_ETC_QUEST_2 = 1 ;
    public static final byte STR_ETC_QUEST_3 = 2 ;
    public static final byte STR_ETC_QUEST_4= 3 ;

}
