/*
 * Holds the numeric identifiers that the game uses to name its resources: script and text data
 * files, animation sets, images, character sets, sound effects, music tracks and voice clips.
 * Every member is a public static final int with a literal value, and the class has no behaviour.
 * Other code reads these numbers and hands them to whatever loads or plays the resource. Most
 * kinds of resource keep their own numeric band, and the runs inside a band are mostly contiguous
 * even where the lines are not in numeric order. Some bands reuse numbers that another band also
 * uses, so a bare number does not say which kind it names.
 */
package com.ellator.game.gostdet;

/**
 * No constructor is declared, so Java supplies a public no-argument one, and an instance would
 * hold no state. Each field is a static final primitive set from a literal, which makes it a
 * compile-time constant: javac copies the value into every class that reads it, so changing a
 * number here does not reach callers that are already compiled until they are rebuilt. The same
 * rule lets these names serve as case labels, and two labels with equal values in one switch are a
 * compile error.
 */
public final class Rid {
	/**
	 * The value -1 is the only negative constant in the class, so it lies outside every identifier
	 * band declared below and cannot equal any of them.
	 */
	public static final int Resource_End = -1;
	
	
	
	/**
	 * The f_ ids occupy 0 to 2. The same three numbers are also snd_btn_move, snd_btn_select and
	 * snd_btn_out in the sound list, so a bare 0, 1 or 2 could mean either a data file or a sound.
	 */
	public static final int f_global_scr = 0;
	public static final int f_anipack = 1;
	public static final int f_objscript= 2;

	/**
	 * The file_src_ ids form one unbroken run from 4000 (file_src_word) to 4010 (file_src_agree).
	 * file_src_popup (4001) is declared before file_src_word (4000), so read the values rather
	 * than the line order when looking for the next free id. 4011 is not used anywhere in the
	 * class.
	 */
	public static final int file_src_popup = 4001;
	public static final int file_src_word = 4000;
	public static final int file_src_etc = 4002;
	public static final int file_src_etc2 = 4003;
	public static final int file_src_gift_from = 4004;//선물보낸사람
	public static final int file_src_mainmenu = 4005;
	public static final int file_src_option = 4006;
	public static final int file_src_quest = 4007;
	public static final int file_src_works_name = 4008;
	public static final int file_src_works_cnt = 4009;
	public static final int file_src_agree= 4010;
	
	/**
	 * file_quest_misssion through file_src_name_woman cover 4200 to 4213 with no gaps. The values
	 * 4200 to 4212 are also the i_number_ image ids declared further down. For example, 4206 is
	 * both file_src_job_detect and i_number_money, so a value from this run does not say on its
	 * own which of the two it names.
	 */
	public static final int file_quest_misssion = 4200;
	public static final int file_quest_name = 4201;
	public static final int file_src_city_name = 4202;
	public static final int file_src_cloth_cap = 4203;
	public static final int file_src_cloth_name = 4204;
	
	public static final int file_src_episode_story = 4205;
	public static final int file_src_job_detect = 4206;
	public static final int file_src_job_enemy_woman =4207;
	public static final int file_src_job_story =4208;
	public static final int file_src_job_woman =4209;
	public static final int file_src_name_detect=4210;

	public static final int file_src_name_enemy_woman =4211;
	public static final int file_src_name_story =4212;
	public static final int file_src_name_woman=4213;

	/**
	 * The file_game_ ids use 200 to 202, a band separate from both the f_ ids and the 4000-range
	 * text files.
	 */
	public static final int file_game_explain = 200;
	public static final int file_game_network = 201;
	public static final int file_game_tooltip= 202;

	//스크립트제의 데이터 file id		
	public static final int hero_allin = 3000;
	
	/**
	 * Animation ids start at 10000 and are grouped by hundreds: 10000 for the title, 10200 for a
	 * button, 10400 to 10409 for general effects, 10800 to 10812 for scoring events, 11000 to
	 * 11003 for go and stop card effects, 11400 to 11407 for hit and explosion effects, and 11800
	 * to 11813 for backgrounds. No other constant in the class falls between 10000 and 20000, so
	 * these numbers do not clash with image, sound or character ids.
	 */
	public static final int a_title_gostop = 10000;
	/**
	 * 10400 to 10409 run without a gap in declaration order, so the next free id in this block is
	 * 10410.
	 */
	public static final int a_lightning = 10400; //번개
	public static final int a_clear = 10401;
	public static final int a_eff_win = 10402;
	public static final int a_eff_lose = 10403;
	public static final int a_lightbeam = 10404; 
	public static final int a_rotate_light = 10405;
	public static final int a_eff_good_circle = 10406; 
	public static final int a_eff_win_endless = 10407; 
	public static final int a_fire_pillar = 10408; 	
	public static final int a_reward_box = 10409; 
	/**
	 * The scoring animations fill 10800 to 10812 completely, but the lines are out of order:
	 * a_godori (10801) follows a_chungdan (10802), and a_bbak (10800) appears a few lines later.
	 * Sort by value, not by line position, when inserting a new entry.
	 */
	public static final int a_chungdan = 10802;	//청단
	public static final int a_godori = 10801;	//고도리
	public static final int a_hongdan = 10803;	//홍단
	/**
	 * a_btn_clr is the only id in the 10200 hundred, even though it is declared next to the 10800
	 * group.
	 */
	public static final int a_btn_clr = 10200; 	

	public static final int a_bbak = 10800;	//빽
	public static final int a_chodan = 10804;	//초
	public static final int a_nagary = 10805;	//나가리
	public static final int a_clear_gostop = 10806;
	
	public static final int a_equal_gostop = 10807;
	public static final int a_mission_clear = 10808;
	
	public static final int a_jjok = 10809;
	
	/**
	 * The three gwang animations follow a_jjok (10809) as a_gwangN = 10807 + N. For example,
	 * a_gwang4 = 10807 + 4 = 10811.
	 */
	public static final int a_gwang3 = 10810;	//광3
	public static final int a_gwang4 = 10811;	//광4
	public static final int a_gwang5 = 10812;	//광5	
	
	/**
	 * The nine plain backgrounds take 11800 to 11808, so a_bg_0k = 11799 + k. The five date
	 * backgrounds continue straight on as a_bg_date_0k = 11808 + k; for example, a_bg_date_03 =
	 * 11811. A tenth plain background would need a value outside this run, because 11809 is
	 * already taken.
	 */
	public static final int a_bg_01=11800;
	public static final int a_bg_02=11801;
	public static final int a_bg_03=11802;
	public static final int a_bg_04=11803;
	public static final int a_bg_05=11804;
	public static final int a_bg_06=11805;
	public static final int a_bg_07=11806;
	public static final int a_bg_08=11807;
	public static final int a_bg_09=11808;
	public static final int a_bg_date_01=11809;
	public static final int a_bg_date_02=11810;
	public static final int a_bg_date_03=11811;
	public static final int a_bg_date_04=11812;
	public static final int a_bg_date_05=11813;

	/**
	 * 11000 to 11003 hold two stop and two go card effects, one id each, with no spare number
	 * between them.
	 */
	public static final int a_eff_stop_1=11000;	//stop1카드이펙트
	public static final int a_eff_stop_2=11001;	//stop2카드이펙트	
	public static final int a_eff_go_1=11002;	//gostop카드이펙트
	public static final int a_eff_go_2=11003;	//gostop카드이펙트
	
	/**
	 * The digits in these names do not feed the values. a_eff_explosion_003 is 11401 because the
	 * run is simply counted up in declaration order from 11400 to 11407.
	 */
	public static final int a_eff_explosion_001=11400;
	public static final int a_eff_explosion_003=11401;
	public static final int a_eff_target_001=11402;
	public static final int a_eff_target_002=11403;
	public static final int a_eff_gather_light=11404;
	public static final int a_eff_hit_001=11405;
	public static final int a_eff_hit_002=11406;
	public static final int a_eff_hit_003=11407;

	



	////버튼 관련 ui data
	public static final int i_btn_return = 1000;	
	/**
	 * The i_btn_ images occupy 1000 to 1008 contiguously, starting with i_btn_return on the line
	 * above.
	 */
	public static final int i_btn_small_x = 1001;
	public static final int i_btn_x_light = 1002;
	public static final int i_btn_shop_plus = 1003;
	public static final int i_btn_comm = 1004;
	public static final int i_btn_back = 1005;	
	public static final int i_btn_reward = 1006;	 
	public static final int i_btn_ani_play = 1007;
	public static final int i_btn_comm_sm_orange = 1008;
	
	
	/**
	 * The icon images occupy 1200 to 1208, declared out of order: i_cursor_finger is 1202 but
	 * comes first. The same numbers are also voc_csma_stop through voc_csma_go6 in the voice list
	 * at the end.
	 */
	public static final int i_cursor_finger = 1202;
	public static final int i_icon_quest = 1200;	
	public static final int i_icon_complete = 1201;
	public static final int i_rank_icon_1 = 1204;
	public static final int i_star_icon_yellow = 1203;
	public static final int i_icon_question_balloon = 1205;
	public static final int i_item_popup = 1206;
	public static final int i_item_obj = 1207;
	public static final int i_icon_free = 1208;

	//GOSTOP EFFECT DATA
	public static final int i_txt_eff_stars= 1616;
	/**
	 * The effect images run from 1600 to 1617. i_txt_eff_stars (1616) is declared ahead of the
	 * rest and i_eff_fire_pillar (1617) after a blank line, but both belong to the same run. These
	 * numbers also equal voc_enemy_stop through voc_enemy_go_p6.
	 */
	public static final int i_eff_light_paticle_largy= 1600;
	public static final int i_eff_light_paticle_middle= 1601;
	public static final int i_eff_spatter_star= 1602;
	public static final int i_eff_spot_light_red= 1603;
	public static final int i_eff_dirty_1= 1604;
	public static final int i_eff_hax_frame_red= 1605;
	public static final int i_eff_lightning_1= 1606;
	public static final int i_eff_shock_1= 1607;
	public static final int i_eff_backlight= 1608;
	public static final int i_eff_tear= 1609;
	public static final int i_eff_lightbeam= 1610;
	public static final int i_level_txt_levelup= 1611;
	public static final int i_level_txt_lv= 1612;
	public static final int i_vs03= 1613;
	public static final int i_map_treasurebox2_lock= 1614;
	public static final int i_eff_good_circle= 1615;
	
	public static final int i_eff_fire_pillar= 1617;
	/**
	 * The img_ and i_ effect ids 1800 to 1807 use the same effect names as the a_ animations 11400
	 * to 11407, but in a different order, so no fixed offset turns one into the other. For
	 * example, gather_light is 1800 here and 11404 there, while explosion_001 is 1803 here and
	 * 11400 there. 1800 to 1807 are also voc_thanks through voc_enter_ido.
	 */
	public static final int img_eff_explosion_001_01= 1803;
	public static final int img_eff_explosion_003_01= 1804;
	public static final int img_eff_hit_001_01= 1805;
	public static final int img_eff_hit_002_01= 1806;
	public static final int img_eff_hit_003_01= 1807;
	
	public static final int i_eff_gather_light= 1800;
	public static final int i_eff_target_001_01= 1801;
	public static final int i_eff_target_002_01= 1802;
	
	/**
	 * The ids 600 to 644 form one unbroken band of 45 scene and popup images, declared in a
	 * scattered order: i_pz_icon_star is 607, and the lowest value, i_reward_popup at 600, comes
	 * last.
	 */
	public static final int i_pz_icon_star	=607;
	//quest popup
	public static final int i_ow_reward_popup	 =606;
	//select num effect
	public static final int i_mgame_select_rect	 	=609;
	public static final int i_quest_listbar	 	=605;
	public static final int i_coin_scene 	=608;
	public static final int i_costume_icon 	=610;
	//3 tab btn 
	public static final int i_main_tab_story 	=611;
	//tab name 
	public static final int i_popup_tab_story 	=612;
	//tab name 
	public static final int i_popup_tab_date 	=613;
	//tab name 
	public static final int i_popup_tab_detect 	=614;
	//tab name 
	public static final int i_popup_tab_requst 	=615;		
	//popup by popup_tab 
	public static final int i_popup_costume 	=616;
	//popup by numbtn
	public static final int i_nation_map 	=617;	
	//popup by tabstory 
	public static final int i_wanted_paper 	=618;
	public static final int i_sign_restrict 	=619;
	//by request - brick_wall
	public static final int i_requst_brick_wall 	=620;	
	//by request - brick_wall
	public static final int i_request_listbar =621;	
	//popup_costume , main - loding data 
	public static final int i_pz_ui_topboard 	=622;	
	//popup_costume 
	public static final int i_icon_costume_wear 	=623;
	//popup_costume 
	public static final int i_hero_info_popup 	=624;
	/**
	 * i_btn_wood_max and i_btn_wood_plus take 625 and 626 in the middle of the 600 band. Every
	 * value from 600 to 644 is already taken, so a new entry in this group has to go above 644.
	 */
	public static final int i_btn_wood_max 	=625;
	public static final int i_btn_wood_plus 	=626;
	//main - coin popup 	_ icon_charicon
	public static final int i_charicon_1 	=627;
	public static final int i_sign_target 	=628;

	public static final int i_lock_metal 	=629;		//그냥 철
	public static final int i_lock_icon_sm 	=630;		//열렷다는 표시( 스테이지시작가능)
	public static final int i_open_icon_sm 	=631;		//스테이지가 열리고 클리어된 표시(별포함)

	public static final int i_story_info_popup 	=632;

	//num_btnstage
	public static final int i_num_btn_stage 	=633;
	
	public static final int i_popup_rewardpng	=634;
	
	//hill _ stage_level 
	public static final int i_hill_gostop 	=635;	
	//만날수있는 keyman 몬스터 현재 스테이지/몬스터번호 - 대화장세 img create , init using
	public static final int i_detect_enemy_intro_popup 	=636;	
	//wood_frame
	public static final int i_level_wood_frame 	=637;
	//we can kill incidentry num img data 
	public static final int i_gr_txt_chung 	=638;
	public static final int i_gr_txt_go_num  =639;	
	// power bar _ 
	public static final int i_txt_power_atk 	=641;
	/**
	 * i_txt_power_atk and i_txt_finish_atk take 641 and 642 and skip 640, which i_board_gage_heart
	 * fills a few lines further down.
	 */
	public static final int i_txt_finish_atk 	=642;

	//play - scene , close btn
	public static final int i_playbtn_scene_close  =643;		
	//goldgage _ quest complite & 
	public static final int i_goldgage  =644;
	public static final int i_board_gage_heart  =640;	
	
	/**
	 * The result images 601 to 604, together with i_reward_popup at 600, make up the bottom of the
	 * 600 band.
	 */
	public static final int i_result_dungeon_hskill  =601;
	public static final int i_result_gage  =602;
	public static final int i_result_star  =603;
	public static final int i_result_star_frame  =604;
	
	public static final int i_reward_popup  =600;

	
	
	/**
	 * The number-font images take 4200 to 4212 contiguously. These are the same values as
	 * file_quest_misssion through file_src_name_story among the text file ids; for example, 4200
	 * is both i_number_yellow_small and file_quest_misssion.
	 */
	public static final int i_number_yellow_small 	=4200;
	public static final int i_number_yellow_aura 	=4201;
	public static final int i_number_chip_small 	=4202;
	public static final int i_number_chip_middle 	=4203;
	public static final int i_number_lv 	=4204;
	public static final int i_number_scope 	=4205;
	//money - number
	public static final int i_number_money 	=4206;
	public static final int i_number_money_mid 	=4207;
	//lv num 
	public static final int i_number_level 	=4208;
	//pow num
	public static final int i_number_power 	=4209;
	//itempack num
	public static final int i_number_itempack 	=4210;
	//hp max num
	public static final int i_number_digit_red 	=4211;
	public static final int i_number_gray_intaglio 	=4212;

	//comman pop up window
	public static final int i_ui_option_frame 	=4401;
	//cupboard for word description
	public static final int i_shell_rect 	=4402;
	/**
	 * The common interface images run without a gap from 4400 to 4446. 4400 is i_common_interface
	 * near the end of the UI declarations, 4401 to 4429 sit in this group, and 4430 to 4446 are
	 * declared just before i_common_interface.
	 */
	public static final int i_arrow_horz_yellow 	=4403;
	public static final int i_popup_warn 	=4404;
	public static final int i_key_rock 	=4405;
	//move to next tab btn 
	public static final int i_speech_next_mark 	=4406;

	public static final int i_speech_balloon 	=4407;
	public static final int i_ui_pannel_upper 	=4408;

	public static final int i_order_dot 	=4409;
	public static final int i_display_line_notice 	=4410;	
	public static final int i_arrow_left_light_sm 	=4411;	
	public static final int i_light_line_horz 	=4412;		
	public static final int i_eff_circle_thin 	=4413;
	public static final int i_clear_stage_baloon 	=4414;
	
	//diamond & item check btn ( popup box / common item get box)
	public static final int i_pz_ui_icon_dia 	=4415;
	public static final int i_icon_dia_mid 	=4416;
	public static final int i_icon_dia_sm 	=4417;
	public static final int i_item_check_circle 	=4418;	

	public static final int i_item_check_num 	=4419;	
	public static final int i_item_check_num_sm 	=4420;	
	public static final int i_mark_skin_brown 	=4421;		
	public static final int i_npc_picture_frame 	=4422;
	public static final int i_popup_gamemenu 	=4423;
	public static final int i_popup_messagebox_obj 	=4424;
	public static final int i_ribbon_event_comp 	=4425;
	public static final int i_title_bandbar 	=4426;
	public static final int i_wood_common_listbar 	=4427;
	public static final int i_wood_common_popup 	=4428;
	public static final int i_works_gage 	=4429;

	
	
	//gostop common popup
	public static final int i_gst_btn_exit 	=4800;
	/**
	 * The gostop popup band spans 4800 to 4831 with no gaps. Inside 4800 to 4814 the line order
	 * jumps around (4805 is listed before 4803), and 4815 to 4831 continue the band in the UI
	 * section further down.
	 */
	public static final int i_gst_start_popup 	=4805;
	public static final int i_skill_defence_board 	=4803;
	public static final int i_shake_bell 	=4802;
	public static final int i_btn_result_detail 	=4801;
	public static final int i_play_txt_select_start_card	=4804;
	
	public static final int i_gst_result_popup 	=4806;	
	public static final int i_gst_num_mission 	=4807;
	public static final int i_gst_sign_success 	=4808;
	public static final int i_gst_quest_icon 	=4809;
	public static final int i_gst_item_popup 	=4810;
	public static final int i_skill_icon_take_gwang 	=4811;
	public static final int i_gst_icon_replay 	=4814;
	public static final int i_gst_item_select 	=4813;
	public static final int i_sskill_icon_jocbo_none 	=4812;

	/**
	 * 3800 to 3859 form one gapless run of effect images. It holds the clear fonts first, then
	 * 3802 to 3824 for the equal-hit, bbak, nagary, star, heart and gwang art, then 3825 to 3840
	 * for the godory and mission-clear art, and finally 3841 to 3859 for the chung, hong, cho and
	 * bbak character sets. The next free id after this run is 3860.
	 */
	public static final int i_clearfont01 	=3800;
	public static final int i_clearfont02 	=3801;

	/**
	 * The godory images fill 3825 to 3835 but are declared out of order, with the cloud (3825)
	 * third. The number right after them, 3836, already belongs to i_eff_missionclear_flag, so
	 * this group has no spare number next to it.
	 */
	public static final int  i_eff_godory_txt 	=3826;
	public static final int  i_eff_godory_char 	=3831;
	public static final int i_eff_godory_cloud 	=3825;
	public static final int i_eff_godory_dove_1 	=3829;
	public static final int i_eff_godory_dove_2 	=3830;
	public static final int i_eff_godory_heart_1 	=3827;
	public static final int i_eff_godory_heart_2 	=3828;
	public static final int i_eff_godory_rainbow_1 	=3832;
	public static final int i_eff_godory_rainbow_2 	=3833;
	public static final int i_eff_godory_rainbow_3 	=3834;
	public static final int i_eff_godory_rainbow_4 	=3835;

	/**
	 * The chung, hong and cho sets each take four ids in the same order (txt, char, far, near),
	 * starting at 3841, 3845 and 3849. The far image of a set is therefore its txt id plus 2; for
	 * example, i_eff_hong_far = 3845 + 2 = 3847.
	 */
	public static final int i_eff_chung_txt 	=3841;
	public static final int i_eff_chung_char 	=3842;
	public static final int i_eff_chung_far 	=3843;
	public static final int i_eff_chung_near 	=3844;
	
	public static final int i_eff_hong_txt 	=3845;
	public static final int i_eff_hong_char 	=3846;
	public static final int i_eff_hong_far 	=3847;
	public static final int i_eff_hong_near 	=3848;

	public static final int i_eff_cho_txt 	=3849;
	public static final int i_eff_cho_char 	=3850;
	public static final int i_eff_cho_far 	=3851;
	public static final int i_eff_cho_near 	=3852;


	/**
	 * 3853 to 3859 close the effect run with three bbak character frames, two bubbles, the flame
	 * and the mission character.
	 */
	public static final int i_eff_bbak_char_1 	=3853;
	public static final int i_eff_bbak_char_2 	=3854;
	public static final int i_eff_bbak_char_3 	=3855;
	public static final int i_eff_bubble_1 	=3856;
	public static final int i_eff_bubble_2 	=3857;
	public static final int i_eff_bbak_flame 	=3858;
	public static final int i_eff_mission_char 	=3859;

	/**
	 * These bbak and nagary ids are not in line order: i_eff_bbak_stone (3803) is declared after
	 * i_eff_bbak_txt_3 (3806).
	 */
	public static final int i_eff_txt_equalhit 	=3802;
	public static final int i_eff_bbak_txt_first 	=3804;

	public static final int i_eff_bbak_txt_3 	=3806;
	public static final int i_eff_bbak_stone 	=3803;
	public static final int i_eff_bbak_txt_strike 	=3805;
	public static final int  i_eff_nagary 	=3807;

	public static final int i_eff_nagary_dirty_1 	=3808;	
	public static final int i_eff_star 	=3809;
	public static final int i_heart05 	=3810;
	/**
	 * The gwang art runs from 3811 to 3824, and the numbered entries sit a fixed offset from the
	 * number in their names. i_eff_gwang_flower_N = 3811 + N, i_eff_gwang_mari_N = 3816 + N and
	 * i_eff_gwang_txt_N = 3819 + N; for example, i_eff_gwang_txt_4 = 3819 + 4 = 3823.
	 */
	public static final int i_eff_gwang_flower_far 	=3811;
	public static final int i_eff_gwang_flower_1 	=3812;
	public static final int i_eff_gwang_flower_2 	=3813;
	public static final int i_eff_gwang_flower_3 	=3814;
	public static final int i_eff_gwang_flower_4 	=3815;
	public static final int i_eff_gwang_flower_5 	=3816;
	public static final int i_eff_gwang_mountain 	=3817;
	public static final int  i_eff_gwang_sun 	=3818;
	public static final int  i_eff_gwang_mari_3	=3819;
	public static final int  i_eff_gwang_mari_4	=3820;
	public static final int  i_eff_gwang_mari_5	=3821;
	public static final int  i_eff_gwang_txt_3	=3822;
	public static final int  i_eff_gwang_txt_4	=3823;
	public static final int  i_eff_gwang_txt_5	=3824;

	/**
	 * The mission-clear images take 3836 to 3840, between the godory run and the chung set.
	 */
	public static final int  i_eff_missionclear_flag =3836;
	public static final int  i_eff_missionclear_txt =3837;
	public static final int  i_eff_missionclear_cloth =3838;
	public static final int  i_eff_missionclear_rainbow =3839;
	public static final int  i_eff_missionclear_flower =3840;

	/**
	 * The card and play-board images occupy 800 to 833 without gaps. Every value from 800 to 829
	 * is also a scene_ id near the sound section; for example, 803 is both i_game_board_gostop and
	 * scene_02_1. A switch that mixed case labels from both lists would therefore not compile.
	 */
	public static final int i_card_big 	=800;
	public static final int i_card_middle 	=801;
	public static final int i_card_small 	=802;
	public static final int i_game_board_gostop 	=803;
	public static final int i_play_arrow_largy_select 	=804;
	public static final int i_play_arrow_select_txt 	=805;
	public static final int i_card_arrow 	=806;
	public static final int i_lamp_emergency 	=807;
	public static final int i_card_flash 	=808;
	public static final int i_eff_emergency_free 	=809;
	
	public static final int i_card_dirty 	=810;
	public static final int i_card_strike 	=811;




	public static final int i_play_stop_txt 	=812;
	/**
	 * i_play_go_N = 812 + N for N from 1 to 9; for example, i_play_go_4 = 816. i_play_go follows
	 * at 822, directly after i_play_go_9.
	 */
	public static final int i_play_go_1 	=813;	//버텨야하는데요(함께들어가야함)
	public static final int i_play_go_2 	=814;	//버틸까요?(함께들어가야함)
	public static final int i_play_go_3 	=815;	//불안해 죽겠슈(함께들어가야함)
	public static final int i_play_go_4 	=816;	//재밋는데(함께들어가야함)
	public static final int i_play_go_5 	=817;	//불안해 죽겠슈(함께들어가야함)
	
	public static final int i_play_go_6 	=818;	//죽겠다..
	public static final int i_play_go_7 	=819;	//밤새겠는데..
	public static final int i_play_go_8 	=820;	//끝임?
	public static final int i_play_go_9 	=821;	//너무잘해(한번들어감)	
	
	public static final int i_play_go 	=822;	//가즈아~	
	/**
	 * 823 to 826 are declared out of order: i_play_txt_view_back (824) comes after i_play_btn_item
	 * (825).
	 */
	public static final int i_card_icon_mission =823;
	public static final int i_play_btn_item 	=825;
	public static final int i_play_txt_view_back =824;
	public static final int i_play_arrow_txt_go 	=826;
	public static final int i_result_winner 	=827;

	/**
	 * 828 to 833 finish the card band, ending at the grayed gsb icon.
	 */
	public static final int i_card_mark 	=828;
	public static final int i_gst_score_frame 	=829;
	public static final int i_gst_num_score 	=830;
	public static final int i_gst_num_gsb 	=831;
	public static final int i_gst_icon_gsb 	=832;
	public static final int i_gst_icon_gsb_gray 	=833;

	//hand
	public static final int i_hand_normal_finger 	=3600;
	/**
	 * The hand images take 3600 to 3604, and the i_card_cude_ run starts immediately after them.
	 */
	public static final int i_hand_normal 	=3601;
	public static final int i_hand_take 	=3602;
	public static final int i_hand_hang 	=3603;
	public static final int i_hand_hit 	=3604;

	/**
	 * The i_card_cude_ ids are consecutive from 3605, and every name here fits i_card_cude_RC =
	 * 3605 + 4*R + C, where R is the leading number and C is the last digit. For example,
	 * i_card_cude_72 = 3605 + 28 + 2 = 3635, and the one five-wide entry, i_card_cude_124, is 3605
	 * + 48 + 4 = 3657. A fifth entry for any R below 12 would therefore land on the first entry of
	 * the next R.
	 */
	public static final int i_card_cude_00 	=3605;
	public static final int i_card_cude_01 	=3606;
	public static final int i_card_cude_02 	=3607;
	public static final int i_card_cude_03 	=3608;
	public static final int i_card_cude_10 	=3609;
	public static final int i_card_cude_11 	=3610;
	public static final int i_card_cude_12 	=3611;
	public static final int i_card_cude_13 	=3612;
	public static final int i_card_cude_20 	=3613;
	public static final int i_card_cude_21 	=3614;
	public static final int i_card_cude_22 	=3615;
	public static final int i_card_cude_23 	=3616;
	public static final int i_card_cude_30 	=3617;
	public static final int i_card_cude_31 	=3618;
	public static final int i_card_cude_32 	=3619;
	public static final int i_card_cude_33 	=3620;
	public static final int i_card_cude_40 	=3621;
	public static final int i_card_cude_41 	=3622;
	public static final int i_card_cude_42 	=3623;
	public static final int i_card_cude_43 	=3624;
	public static final int i_card_cude_50 	=3625;
	public static final int i_card_cude_51 	=3626;
	public static final int i_card_cude_52 	=3627;
	public static final int i_card_cude_53 	=3628;
	public static final int i_card_cude_60 	=3629;
	public static final int i_card_cude_61 	=3630;
	public static final int i_card_cude_62 	=3631;
	public static final int i_card_cude_63 	=3632;
	public static final int i_card_cude_70 	=3633;
	public static final int i_card_cude_71 	=3634;
	public static final int i_card_cude_72 	=3635;
	public static final int i_card_cude_73 	=3636;
	public static final int i_card_cude_80 	=3637;
	public static final int i_card_cude_81 	=3638;
	public static final int i_card_cude_82 	=3639;
	public static final int i_card_cude_83 	=3640;
	public static final int i_card_cude_90 	=3641;
	public static final int i_card_cude_91 	=3642;
	public static final int i_card_cude_92 	=3643;
	public static final int i_card_cude_93 	=3644;
	public static final int i_card_cude_100 	=3645;
	public static final int i_card_cude_101 	=3646;
	public static final int i_card_cude_102 	=3647;
	public static final int i_card_cude_103 	=3648;
	public static final int i_card_cude_110 	=3649;
	public static final int i_card_cude_111 	=3650;
	public static final int i_card_cude_112 	=3651;
	public static final int i_card_cude_113 	=3652;
	public static final int i_card_cude_120 	=3653;
	public static final int i_card_cude_121 	=3654;
	public static final int i_card_cude_122 	=3655;
	public static final int i_card_cude_123 	=3656;
	public static final int i_card_cude_124 	=3657;

	//slot
	public static final int i_slot_back 	=3400;
	/**
	 * The slot images fill 3400 to 3444, and i_slot_back on the line above is the lowest of them.
	 */
	public static final int i_slot_cell_frame 	=3401;
	public static final int i_slot_icon_cherry 	=3402;
	public static final int i_slot_icon_orange 	=3403;
	public static final int i_slot_icon_buzzy 	=3404;
	public static final int i_slot_icon_bell 	=3405;
	public static final int i_slot_icon_melon 	=3406;
	public static final int i_slot_icon_bar 	=3407;
	public static final int i_slot_icon_crown 	=3408;
	public static final int i_slot_icon_item 	=3409;
	public static final int i_slot_icon_coin 	=3410;
	public static final int i_slot_icon_shark 	=3411;
	/**
	 * The small icons from cherry to crown sit exactly 10 above their large forms; for example,
	 * i_slot_icon_small_bell = 3405 + 10 = 3415. i_slot_icon_item_sm and i_slot_icon_coin_sm keep
	 * the same step from 3409 and 3410. i_slot_icon_shark (3411) has no small form listed here,
	 * and 3421 is i_slot_icon_7_sm.
	 */
	public static final int i_slot_icon_small_cherry 	=3412;
	public static final int i_slot_icon_small_orange 	=3413;
	public static final int i_slot_icon_small_buzzy 	=3414;
	public static final int i_slot_icon_small_bell 	=3415;
	public static final int i_slot_icon_small_melon 	=3416;
	public static final int i_slot_icon_small_bar 	=3417;
	public static final int i_slot_icon_small_crown 	=3418;
	public static final int i_slot_icon_item_sm 	=3419;
	public static final int i_slot_icon_coin_sm 	=3420;
	public static final int i_slot_icon_7_sm 	=3421;
	/**
	 * 3422 is skipped here because i_playeff_lighting holds it in the UI section, and the slot
	 * band then carries on from 3423 to 3444.
	 */
	public static final int i_slot_btn_detail 	=3423;
	public static final int i_slot_arrow_right 	=3424;
	public static final int i_slot_auto_off 	=3425;
	public static final int i_slot_bat_btn 	=3426;
	public static final int i_slot_bat_num 	=3427;
	public static final int i_slot_spin_bottm 	=3428;
	public static final int i_slot_light_left 	=3429;
	public static final int i_slot_icon_mission 	=3430;
	public static final int i_slot_icon_power 	=3431;
	public static final int i_slot_gage_power 	=3432;
	public static final int i_slot_btn_item 	=3433;
	public static final int i_slot_btn_help 	=3434;
	public static final int i_slot_btn_clr 	=3435;
	public static final int i_slot_eff_rotate 	=3436;
	public static final int i_slot_eff_shine 	=3437;
	public static final int i_txt_eff_bigwin 	=3438;
	public static final int i_txt_eff_megawin 	=3439;
	public static final int i_slot_light_arrow 	=3440;
	public static final int i_slot_light_arrow_yell 	=3441;
	public static final int i_slot_light_arrow_right 	=3442;
	public static final int i_txt_eff_mission 	=3443;
	public static final int i_slot_explain 	=3444;
	
	
	
	
	

	
	
	
	
	//UI Comman data
	public static final int i_pressanikey 	=5200;
	/**
	 * The title images run from 5200 to 5204, starting with i_pressanikey on the line above.
	 */
	public static final int i_title_back_gostop 	=5201;
	public static final int i_title_logo_gostop 	=5202;
	public static final int i_title_tree_branches 	=5203;
	public static final int i_title_char 	=5204;
	/**
	 * i_slidebar_virt stands alone at 5600, and i_logo_company and i_adult_icon use 5400 and 5401.
	 * No other constant uses these hundreds.
	 */
	public static final int i_slidebar_virt 	=5600;
	/**
	 * 4815 to 4831 resume the gostop popup band that starts at 4800. i_gst_itempack_boost (4815)
	 * is declared after i_gst_icon_package (4816).
	 */
	public static final int i_gst_icon_package 	=4816;
	public static final int i_gst_itempack_boost 	=4815;
	public static final int i_hskill_icon_red 	=4817;
	public static final int i_hskill_icon_red_num 	=4818;
	public static final int i_gst_num_user_mult 	=4819;
	public static final int i_gst_result_popup_obj 	=4820;
	public static final int i_hskill_icon_red_largy 	=4821;
	public static final int i_hskill_icon_red_num_largy 	=4822;
	public static final int i_gst_btn_slot 	=4823;
	public static final int i_btn_scene_snd_off 	=4824;
	public static final int i_gst_mission_sm 	=4825;
	public static final int i_gst_num_mission_sm 	=4826;
	public static final int i_chance_buy_frame 	=4827;
	public static final int i_chance_buy_big 	=4828;
	public static final int i_chance_buy_jocbo 	=4829;
	public static final int i_chance_buy_reverse 	=4830;
	public static final int i_chance_buy_bigspecial 	=4831;
	public static final int i_adult_icon 	=5401;
	public static final int i_logo_company 	=5400;
	/**
	 * This value fills the single gap in the slot band, between i_slot_icon_7_sm (3421) and
	 * i_slot_btn_detail (3423).
	 */
	public static final int i_playeff_lighting	=3422;
  
  	
  	/**
  	 * 4430 to 4446 finish the common interface band and are declared here, ahead of its first
  	 * member, 4400.
  	 */
  	public static final int  i_item_rect_frame =4432;
	public static final int  i_ui_topboard =4433;	
	public static final int  i_popup_part_sky =4434;
	public static final int  i_popup_part_brown=4435;
	public static final int  i_mark_tti_sky=4436;
	public static final int  i_wood_common_popup_sm=4437;
	public static final int  i_commpop=4438;
	public static final int  i_ment_frame=4439;
	public static final int  i_profile_rect_small=4440;
	public static final int  i_ui_icon_round_rect=4441;
	public static final int  i_ui_name_back_dark=4442;
	public static final int  i_menu_horz_up=4443;
	public static final int  i_round_rect_middle=4444;
	public static final int  i_ui_speech_deco_top=4445;
	public static final int  i_txt_btn_comm=4446;
	public static final int  i_mark_book_blue=4431;
	public static final int  i_black_rect_small_trans=4430;
	
	//UI Comman data
	public static final int i_common_interface 	=4400;


	//back_story
	public static final int  i_back_story_1= 3000;
	/**
	 * Together with i_back_story_1 above, the story backgrounds are i_back_story_k = 2999 + k for
	 * k from 1 to 9. The date backgrounds continue as i_back_date_k = 3008 + k for k from 1 to 5;
	 * for example, i_back_date_3 = 3011. The first value, 3000, is also hero_allin in the data
	 * file ids.
	 */
	public static final int  i_back_story_2= 3001;
	public static final int  i_back_story_3= 3002;
	public static final int  i_back_story_4= 3003;
	public static final int  i_back_story_5= 3004;
	public static final int  i_back_story_6= 3005;
	public static final int  i_back_story_7= 3006;
	public static final int  i_back_story_8= 3007;
	public static final int  i_back_story_9= 3008;
	
	public static final int  i_back_date_1= 3009;
	public static final int  i_back_date_2= 3010;
	public static final int  i_back_date_3= 3011;
	public static final int  i_back_date_4= 3012;
	public static final int  i_back_date_5= 3013;	

	//universal int pattern 
	public static final int  i_pattern_1= 3200;
	/**
	 * The patterns follow i_pattern_k = 3199 + k, giving five ids from 3200 to 3204.
	 */
	public static final int  i_pattern_2= 3201;
	public static final int  i_pattern_3= 3202;
	public static final int  i_pattern_4= 3203;
	public static final int  i_pattern_5= 3204;
	
	//*****************************************																 												
	//	hero
	//*****************************************			
	public static final int  c_hero= 20000;

	/**
	 * The hero images take 2000 to 2012 with no gaps: the non-face images come first (2000 to
	 * 2007), then five faces (2008 to 2012). The hero set id, c_hero, is 20000, a value no image
	 * id here reaches.
	 */
	public static final int  i_hero_go_enemy= 2000;
	public static final int  i_hero_go_woman= 2001;
	public static final int  i_hero_suffer_enemy= 2002;
	public static final int  i_hero_suffer_woman= 2003;
	public static final int  i_hero_stop_enemy= 2004;
	public static final int  i_hero_stop_woman= 2005;
	public static final int  i_hero_haughtiness= 2006;
	public static final int  i_hero_stand_body= 2007;
	public static final int  i_hero_face_normal= 2008;
	public static final int  i_hero_face_smile= 2009;
	public static final int  i_hero_face_happy= 2010;
	public static final int  i_hero_face_angry= 2011;
	public static final int  i_hero_face_cry= 2012;


	//*****************************************																 												
	//	coworker
	//*****************************************																 												

	//*****************************************																 												
	//	assist1
	//*****************************************				
	public static final int  c_assist= 20200;//병원보조

	/**
	 * The assist images take 2200 to 2217. c_assist is 20200, and the other five companion set ids
	 * follow it one by one up to c_secretary at 20205, in the same order as their image runs
	 * below.
	 */
	public static final int   i_w_assist_motion_go= 2200;
	public static final int   i_w_assist_motion_stop= 2201;
	public static final int   i_w_assist_motion_suffer= 2202;
	public static final int   i_w_assist_face_normal= 2203;
	public static final int   i_w_assist_face_goodfeel= 2204;
	public static final int   i_w_assist_face_smile= 2205;
	public static final int   i_w_assist_face_happy= 2206;
	public static final int   i_w_assist_face_despair= 2207;
	public static final int   i_w_assist_face_angry= 2208;
	public static final int   i_w_assist_face_cry= 2209;
	public static final int   i_w_assist_tear= 2210;
	public static final int   i_w_assist_head= 2211;
	public static final int   i_w_assist_cloth_base= 2212;
	public static final int   i_w_assist_cloth_suit= 2213;
	public static final int   i_w_assist_cloth_onepiece= 2214;
	public static final int   i_w_assist_cloth_swim= 2215;
	public static final int   i_w_assist_cloth_china= 2216;
	public static final int   i_w_assist_cloth_sexy= 2217;

	//*****************************************																 												
	//	assist2_student
	//*****************************************																 												
	public static final int  c_student= 20201;//투입될때만이게 사용 (보조자) //별도함수가없는경우 
	/**
	 * The student run from 2218 to 2237 is contiguous, but i_w_student_base_hand (2230) is
	 * declared last, so the line after i_w_student_head (2229) already reads 2231.
	 */
	public static final int   i_w_student_motion_go= 2218;
	public static final int   i_w_student_motion_stop= 2219;
	public static final int   i_w_student_motion_suffer= 2220;
	public static final int   i_w_student_motion_dispair= 2221;
	public static final int   i_w_student_face_normal= 2222;
	public static final int   i_w_student_face_goodfeel= 2223;
	public static final int   i_w_student_face_smile= 2224;
	public static final int   i_w_student_face_happy= 2225;
	public static final int   i_w_student_face_despair= 2226;
	public static final int   i_w_student_face_angry= 2227;
	public static final int   i_w_student_face_cry= 2228;
	public static final int   i_w_student_head= 2229;
	public static final int   i_w_student_neck= 2231;
	public static final int   i_w_student_cloth_base= 2232;
	public static final int   i_w_student_cloth_casual= 2233;
	public static final int   i_w_student_cloth_onepiece= 2234;
	public static final int   i_w_student_cloth_swim= 2235;
	public static final int   i_w_student_cloth_dress= 2236;
	public static final int   i_w_student_cloth_sexy= 2237;
	public static final int   i_w_student_base_hand= 2230;

	//*****************************************																 												
	//	assist3_doctor
	//*****************************************																 												
	public static final int  c_doctor= 20202;//투입될때만이게 사용 (보조자) //별도함수가없는경우 
	/**
	 * The doctor images take 19 ids from 2238 to 2256 and start right after the last student
	 * image.
	 */
	public static final int   i_w_doctor_motion_go= 2238;
	public static final int   i_w_doctor_motion_stop= 2239;
	public static final int   i_w_doctor_motion_suffer= 2240;
	public static final int   i_w_doctor_motion_despair= 2241;
	public static final int   i_w_doctor_face_normal= 2242;
	public static final int   i_w_doctor_face_goodfeel= 2243;
	public static final int   i_w_doctor_face_smile= 2244;
	public static final int   i_w_doctor_face_happy= 2245;
	public static final int   i_w_doctor_face_despair= 2246;
	public static final int   i_w_doctor_face_angry= 2247;
	public static final int   i_w_doctor_face_cry= 2248;
	public static final int   i_w_doctor_tear= 2249;
	public static final int   i_w_doctor_head= 2250;
	public static final int   i_w_doctor_cloth_base= 2251;
	public static final int   i_w_doctor_cloth_suit= 2252;
	public static final int   i_w_doctor_cloth_onepiece= 2253;
	public static final int   i_w_doctor_cloth_swim= 2254;
	public static final int   i_w_doctor_cloth_dress= 2255;
	public static final int   i_w_doctor_cloth_sexy= 2256;
	
	//*****************************************																 												
	//police
	//*****************************************																 												
	public static final int  c_police= 20203;//투입될때만이게 사용 (보조자) //별도함수가없는경우 
	/**
	 * The police images take 2257 to 2275. c_police (20203) is a companion set id and is a
	 * different number from c_e_police (20403), which the enemy police images use further down.
	 */
	public static final int   i_w_police_motion_go= 2257;
	public static final int   i_w_police_motion_stop= 2258;
	public static final int   i_w_police_motion_suffer= 2259;
	public static final int   i_w_police_face_normal= 2260;
	public static final int   i_w_police_face_goodfeel= 2261;
	public static final int   i_w_police_face_smile= 2262;
	public static final int   i_w_police_face_happy= 2263;
	public static final int   i_w_police_face_despair= 2264;
	public static final int   i_w_police_face_angry= 2265;
	public static final int   i_w_police_face_cry= 2266;
	public static final int   i_w_police_head= 2267;
	public static final int   i_w_police_tear= 2268;
	public static final int   i_w_police_neck= 2269;
	public static final int   i_w_police_cloth_base= 2270;
	public static final int   i_w_police_cloth_uniform= 2271;
	public static final int   i_w_police_cloth_onepiece= 2272;
	public static final int   i_w_police_cloth_swim= 2273;
	public static final int   i_w_police_cloth_dress= 2274;
	public static final int   i_w_police_cloth_sexy= 2275;
	
	//*****************************************																 												
	//idol
	//*****************************************																 												
	public static final int  c_idol= 20204;//투입될때만이게 사용 (보조자) //별도함수가없는경우 
	/**
	 * The idol images take 2276 to 2294. The motion ids are spelled i_w_idool_ and the rest
	 * i_w_idol_, so a search for this set needs both prefixes.
	 */
	public static final int   i_w_idool_motion_go= 2276;
	public static final int   i_w_idool_motion_stop= 2277;
	public static final int   i_w_idool_motion_suffer= 2278;
	public static final int   i_w_idool_motion_disguise= 2279;
	public static final int   i_w_idol_face_normal= 2280;
	public static final int   i_w_idol_face_goodfeel= 2281;
	public static final int   i_w_idol_face_smile= 2282;
	public static final int   i_w_idol_face_happy= 2283;
	public static final int   i_w_idol_face_despair= 2284;
	public static final int   i_w_idol_face_angry= 2285;
	public static final int   i_w_idol_face_cry= 2286;
	public static final int   i_w_idol_head= 2287;
	public static final int   i_w_idol_neck= 2288;
	public static final int   i_w_idol_cloth_base= 2289;
	public static final int   i_w_idol_cloth_stage= 2290;
	public static final int   i_w_idol_cloth_onepiece= 2291;
	public static final int   i_w_idol_cloth_swim= 2292;
	public static final int   i_w_idol_cloth_wedding= 2293;
	public static final int   i_w_idol_cloth_sexy= 2294;

	//*****************************************																 												
	//secretary
	//*****************************************																 												
	public static final int  c_secretary= 20205;//투입될때만이게 사용 (보조자) //별도함수가없는경우 
	/**
	 * The secretary images take 2295 to 2313, with i_w_secret_hair last. The six companion image
	 * runs fill 2200 to 2313 back to back, so an added image for any set but the last cannot take
	 * the next number without overlapping the set that follows.
	 */
	public static final int   i_w_secret_motion_go= 2295;
	public static final int   i_w_secret_motion_stop= 2296;
	public static final int   i_w_secret_motion_suffer= 2297;
	public static final int   i_w_secret_face_normal= 2298;
	public static final int   i_w_secret_face_goodfeel= 2299;
	public static final int   i_w_secret_face_smile= 2300;
	public static final int   i_w_secret_face_happy= 2301;
	public static final int   i_w_secret_face_despair= 2302;
	public static final int   i_w_secret_face_angry= 2303;
	public static final int   i_w_secret_face_cry= 2304;
	public static final int   i_w_secret_head= 2305;
	public static final int   i_w_secret_neck= 2306;
	public static final int   i_w_secret_cloth_base= 2307;
	public static final int   i_w_secret_cloth_suit= 2308;
	public static final int   i_w_secret_cloth_onepiece= 2309;
	public static final int   i_w_secret_cloth_swim= 2310;
	public static final int   i_w_secret_cloth_dress= 2311;
	public static final int   i_w_secret_cloth_sexy= 2312;
	public static final int   i_w_secret_hair= 2313;

	//*****************************************																 												
	//	gang
	//*****************************************																 												
	public static final int  c_e_gang= 20401; //1
	/**
	 * The gang images, 2428 to 2452, follow a regular grid. There are five states in the order
	 * base, go, suffer, stop, struck, and each state has the plain image followed by black, red,
	 * ivory and yellow. So id = 2428 + 5*state + colour; for example, i_e_gang_stop_red = 2428 +
	 * 15 + 2 = 2445.
	 */
	public static final int   i_e_gang_base= 2428;
	public static final int   i_e_gang_base_black= 2429;
	public static final int   i_e_gang_base_red= 2430;
	public static final int   i_e_gang_base_ivory= 2431;
	public static final int   i_e_gang_base_yellow= 2432;
	public static final int   i_e_gang_go= 2433;
	public static final int   i_e_gang_go_black= 2434;
	public static final int   i_e_gang_go_red= 2435;
	public static final int   i_e_gang_go_ivory= 2436;
	public static final int   i_e_gang_go_yellow= 2437;
	public static final int   i_e_gang_suffer= 2438;
	public static final int   i_e_gang_suffer_black= 2439;
	public static final int   i_e_gang_suffer_red= 2440;
	public static final int   i_e_gang_suffer_ivory= 2441;
	public static final int   i_e_gang_suffer_yellow= 2442;
	public static final int   i_e_gang_stop= 2443;
	public static final int   i_e_gang_stop_black= 2444;
	public static final int   i_e_gang_stop_red= 2445;
	public static final int   i_e_gang_stop_ivory= 2446;
	public static final int   i_e_gang_stop_yellow= 2447;
	public static final int   i_e_gang_struck= 2448;
	public static final int   i_e_gang_struck_black= 2449;
	public static final int   i_e_gang_struck_red= 2450;
	public static final int   i_e_gang_struck_ivory= 2451;
	public static final int   i_e_gang_struck_yellow= 2452;

	/**
	 * The numbered enemy variants take 20406 to 20429 in runs of four, ordered spy, gang, boss,
	 * police, killer, rich. So c_e_KIND_n = 20406 + 4*k + (n - 1), where k counts the kinds from
	 * spy = 0. For example, c_e_gang_1 = 20406 + 4 + 0 = 20410, and c_e_killer_3 = 20406 + 16 + 2
	 * = 20424.
	 */
	public static final int  c_e_gang_1= 20410; //2
	public static final int  c_e_gang_2= 20411; //3
	public static final int  c_e_gang_3= 20412; //4
	public static final int  c_e_gang_4= 20413; //5

	//*****************************************																 												
	//	boss
	//*****************************************																 												
	public static final int  c_e_boss= 20402; //6
	/**
	 * The boss images fill 2453 to 2481 in uneven groups: six base, five go, five suffer, seven
	 * stop (including grass and cigar), one struck, then five colour-only images. The stop colours
	 * also come in a different order from the base colours. Unlike the gang grid, no formula maps
	 * a state and colour to an id here.
	 */
	public static final int   i_e_boss_base= 2453;
	public static final int   i_e_boss_base_white= 2454;
	public static final int   i_e_boss_base_yellow= 2455;
	public static final int   i_e_boss_base_broun= 2456;
	public static final int   i_e_boss_base_black= 2457;
	public static final int   i_e_boss_base_grass= 2458;
	public static final int   i_e_boss_go= 2459;
	public static final int   i_e_boss_go_white= 2460;
	public static final int   i_e_boss_go_yellow= 2461;
	public static final int   i_e_boss_go_broun= 2462;
	public static final int   i_e_boss_go_black= 2463;
	public static final int   i_e_boss_suffer= 2464;
	public static final int   i_e_boss_suffer_white= 2465;
	public static final int   i_e_boss_suffer_yellow= 2466;
	public static final int   i_e_boss_suffer_broun= 2467;
	public static final int   i_e_boss_suffer_black= 2468;
	public static final int   i_e_boss_stop= 2469;
	public static final int   i_e_boss_stop_white= 2470;
	public static final int   i_e_boss_stop_yellow= 2471;
	public static final int   i_e_boss_stop_black= 2472;
	public static final int   i_e_boss_stop_broun= 2473;
	public static final int   i_e_boss_stop_grass= 2474;
	public static final int   i_e_boss_stop_cigar= 2475;
	public static final int   i_e_boss_struck= 2476;
	public static final int   i_e_boss_white= 2477;
	public static final int   i_e_boss_yellow= 2478;
	public static final int   i_e_boss_broun= 2479;
	public static final int   i_e_boss_black= 2480;
	public static final int   i_e_boss_grass= 2481;

	public static final int  c_e_boss_1= 20414; //7
	public static final int  c_e_boss_2= 20415; //8
	public static final int  c_e_boss_3= 20416; //9
	public static final int  c_e_boss_4= 20417; //10

	//*****************************************																 												
	//	police
	//*****************************************																 												
	public static final int  c_e_police= 20403;
	/**
	 * The enemy police images use 27 ids from 2482 to 2508: six base, six go, five suffer, five
	 * stop and five struck. The go group includes grass, but the suffer, stop and struck groups do
	 * not.
	 */
	public static final int   i_e_police_base= 2482;
	public static final int   i_e_police_base_black= 2483;
	public static final int   i_e_police_base_red= 2484;
	public static final int   i_e_police_base_yellow= 2485;
	public static final int   i_e_police_base_white= 2486;
	public static final int   i_e_police_base_grass= 2487;
	public static final int   i_e_police_go= 2488;
	public static final int   i_e_police_go_black= 2489;
	public static final int   i_e_police_go_red= 2490;
	public static final int   i_e_police_go_yellow= 2491;
	public static final int   i_e_police_go_white= 2492;
	public static final int   i_e_police_go_grass= 2493;
	public static final int   i_e_police_suffer= 2494;
	public static final int   i_e_police_suffer_black= 2495;
	public static final int   i_e_police_suffer_red= 2496;
	public static final int   i_e_police_suffer_yellow= 2497;
	public static final int   i_e_police_suffer_white= 2498;
	public static final int   i_e_police_stop= 2499;
	public static final int   i_e_police_stop_black= 2500;
	public static final int   i_e_police_stop_red= 2501;
	public static final int   i_e_police_stop_yellow= 2502;
	public static final int   i_e_police_stop_white= 2503;
	public static final int   i_e_police_struck= 2504;
	public static final int   i_e_police_struck_black= 2505;
	public static final int   i_e_police_struck_red= 2506;
	public static final int   i_e_police_struck_yellow= 2507;
	public static final int   i_e_police_struck_white= 2508;

	public static final int  c_e_police_1= 20418; //11
	public static final int  c_e_police_2= 20419; //12
	public static final int  c_e_police_3= 20420; //13
	public static final int  c_e_police_4= 20421; //14

	//*****************************************																 												
	//	killer
	//*****************************************																 												
	public static final int  c_e_killer= 20404;
	/**
	 * The killer images use 28 ids from 2509 to 2536: six base, five go, five suffer, six stop
	 * (including sign) and six struck (including grass).
	 */
	public static final int   i_e_killer_base= 2509;
	public static final int   i_e_killer_base_broun= 2510;
	public static final int   i_e_killer_base_green= 2511;
	public static final int   i_e_killer_base_yellow= 2512;
	public static final int   i_e_killer_base_black= 2513;
	public static final int   i_e_killer_base_grass= 2514;
	public static final int   i_e_killer_go= 2515;
	public static final int   i_e_killer_go_broun= 2516;
	public static final int   i_e_killer_go_green= 2517;
	public static final int   i_e_killer_go_yellow= 2518;
	public static final int   i_e_killer_go_black= 2519;
	public static final int   i_e_killer_suffer= 2520;
	public static final int   i_e_killer_suffer_broun= 2521;
	public static final int   i_e_killer_suffer_green= 2522;
	public static final int   i_e_killer_suffer_yellow= 2523;
	public static final int   i_e_killer_suffer_black= 2524;
	public static final int   i_e_killer_stop= 2525;
	public static final int   i_e_killer_stop_broun= 2526;
	public static final int   i_e_killer_stop_green= 2527;
	public static final int   i_e_killer_stop_yellow= 2528;
	public static final int   i_e_killer_stop_black= 2529;
	public static final int   i_e_killer_stop_sign= 2530; // 스톱 자신감은 검은색
	public static final int   i_e_killer_struck= 2531;
	public static final int   i_e_killer_struck_broun= 2532;
	public static final int   i_e_killer_struck_green= 2533;
	public static final int   i_e_killer_struck_yellow= 2534;
	public static final int   i_e_killer_struck_black= 2535;
	public static final int   i_e_killer_struck_grass= 2536;

	public static final int  c_e_killer_1= 20422; //15
	public static final int  c_e_killer_2= 20423; //16
	public static final int  c_e_killer_3= 20424; //17
	public static final int  c_e_killer_4= 20425; //18

	//*****************************************																 												
	//	rich
	//*****************************************																 												
	public static final int  c_e_rich= 20405; //by rich box hill
	/**
	 * The rich images use 27 ids from 2537 to 2563: six base, five go, five suffer, five stop and
	 * six struck. 2563 is the top of the enemy image band.
	 */
	public static final int   i_e_rich_base= 2537;
	public static final int   i_e_rich_base_black= 2538;
	public static final int   i_e_rich_base_red= 2539;
	public static final int   i_e_rich_base_white= 2540;
	public static final int   i_e_rich_base_yellow= 2541;
	public static final int   i_e_rich_base_grass= 2542;
	public static final int   i_e_rich_go= 2543;
	public static final int   i_e_rich_go_black= 2544;
	public static final int   i_e_rich_go_red= 2545;
	public static final int   i_e_rich_go_white= 2546;
	public static final int   i_e_rich_go_yellow= 2547;
	public static final int   i_e_rich_suffer= 2548;
	public static final int   i_e_rich_suffer_black= 2549;
	public static final int   i_e_rich_suffer_red= 2550;
	public static final int   i_e_rich_suffer_white= 2551;
	public static final int   i_e_rich_suffer_yellow= 2552;
	public static final int   i_e_rich_stop= 2553;
	public static final int   i_e_rich_stop_black= 2554;
	public static final int   i_e_rich_stop_red= 2555;
	public static final int   i_e_rich_stop_white= 2556;
	public static final int   i_e_rich_stop_yellow= 2557;
	public static final int   i_e_rich_struck= 2558;
	public static final int   i_e_rich_struck_black= 2559;
	public static final int   i_e_rich_struck_red= 2560;
	public static final int   i_e_rich_struck_white= 2561;
	public static final int   i_e_rich_struck_yellow= 2562;
	public static final int   i_e_rich_struck_grass= 2563;

	public static final int  c_e_rich_1= 20426; //19
	public static final int  c_e_rich_2= 20427; //20
	public static final int  c_e_rich_3= 20428; //21
	public static final int  c_e_rich_4= 20429; //22

	//*****************************************																 												
	//	spy
	//*****************************************																 												
	public static final int  c_e_spy= 20400;//silver simbol
	/**
	 * Although the spy group is declared last, its images start the enemy band at 2400 and use 28
	 * ids up to 2427, and c_e_spy is the lowest enemy set id at 20400. The six enemy image runs
	 * then follow in value order (spy, gang, boss, police, killer, rich), which matches the order
	 * of the c_e_ ids 20400 to 20405.
	 */
	public static final int   i_e_spy_base= 2400;
	public static final int   i_e_spy_base_black= 2401;
	public static final int   i_e_spy_base_red= 2402;
	public static final int   i_e_spy_base_green= 2403;
	public static final int   i_e_spy_base_yellow= 2404;
	public static final int   i_e_spy_base_glass= 2405;
	public static final int   i_e_spy_go= 2406;
	public static final int   i_e_spy_go_black= 2407;
	public static final int   i_e_spy_go_red= 2408;
	public static final int   i_e_spy_go_green= 2409;
	public static final int   i_e_spy_go_yellow= 2410;
	public static final int   i_e_spy_suffer= 2411;
	public static final int   i_e_spy_suffer_black= 2412;
	public static final int   i_e_spy_suffer_red= 2413;
	public static final int   i_e_spy_suffer_green= 2414;
	public static final int   i_e_spy_suffer_yellow= 2415;
	public static final int   i_e_spy_stop= 2416;
	public static final int   i_e_spy_stop_black= 2417;
	public static final int   i_e_spy_stop_red= 2418;
	public static final int   i_e_spy_stop_green= 2419;
	public static final int   i_e_spy_stop_yellow= 2420;
	public static final int   i_e_spy_stop_glass= 2421;
	public static final int   i_e_spy_struck= 2422;
	public static final int   i_e_spy_struck_black= 2423;
	public static final int   i_e_spy_struck_red= 2424;
	public static final int   i_e_spy_struck_green= 2425;
	public static final int   i_e_spy_struck_yellow= 2426;
	public static final int   i_e_spy_struck_glass= 2427;

	/**
	 * c_e_spy_1 to c_e_spy_4 open the variant run at 20406, directly after the last base enemy id,
	 * c_e_rich (20405).
	 */
	public static final int  c_e_spy_1= 20406; //23
	public static final int  c_e_spy_2= 20407; //24
	public static final int  c_e_spy_3= 20408; //25
	public static final int  c_e_spy_4= 20409; //26

	/**
	 * SND_MAXNUMBER is 250, well above the highest sound index declared here, bgm_game_2 at 57.
	 */
	public static final int  SND_MAXNUMBER=250;    	
	/**
	 * The scene ids follow scene_NN_K = 800 + 3*(NN - 1) + (K - 1) for NN from 01 to 10 and K from
	 * 1 to 3. For example, scene_05_2 = 800 + 12 + 1 = 813, and scene_10_3 = 829. These 30 values
	 * are the same numbers as i_card_big through i_gst_score_frame.
	 */
	public static final int 	scene_01_1	=800;
	public static final int  	scene_01_2=801;
	public static final int  	scene_01_3=802;
	public static final int  	scene_02_1=803;
	public static final int  	scene_02_2=804;
	public static final int  	scene_02_3=805;
	public static final int  	scene_03_1=806;
	public static final int  	scene_03_2=807;
	public static final int  	scene_03_3=808;
	public static final int  	scene_04_1=809;
	public static final int  	scene_04_2=810;
	public static final int  	scene_04_3=811;
	public static final int  	scene_05_1=812;
	public static final int  	scene_05_2=813;
	public static final int  	scene_05_3=814;
	public static final int  	scene_06_1=815;
	public static final int  	scene_06_2=816;
	public static final int  	scene_06_3=817;
	public static final int  	scene_07_1=818;
	public static final int  	scene_07_2=819;
	public static final int  	scene_07_3=820;
	public static final int  	scene_08_1=821;
	public static final int  	scene_08_2=822;
	public static final int  	scene_08_3=823;
	public static final int  	scene_09_1=824;
	public static final int  	scene_09_2=825;
	public static final int  	scene_09_3=826;
	public static final int  	scene_10_1=827;
	public static final int  	scene_10_2=828;
	public static final int  	scene_10_3=829;
		
	//*****************************************																 												
	//	snd file data (sfx)	
	//*****************************************		
	
    public	final static	int	    snd_btn_move		=		0;
    /**
     * The sound effect indices count up by one from 0 (snd_btn_move on the line above) to 54
     * without gaps, and the music ids continue the same count at 55 to 57. Effects and music
     * therefore share one index space, and a new effect appended at 55 would collide with
     * bgm_intro.
     */
    public	final static	int    snd_btn_select		=		1;
    public	final static	int           snd_btn_out		=		2;
    public	final static	int          snd_warning		=		3;
    public	final static	int               snd_popup		=		4;
    public	final static	int           snd_my_order		=		5;
    public	final static	int       snd_card_select		=		6;
    public	final static	int             snd_card_up		=		7;
    public	final static	int         snd_card_strike		=		8;
    public	final static	int       snd_card_strike_2		=		9;
    public	final static	int           snd_card_duck		=		10;
    public	final static	int           snd_card_take		=		11;
    public	final static	int          snd_game_popup		=		12;
    public	final static	int          snd_eff_allthree		=		13;
    public	final static	int              snd_eff_shake		=		14;
    public	final static	int               snd_eff_bomb		=		15;
    public	final static	int               snd_eff_kiss		=		16;
    public	final static	int           snd_eff_equalhit		=		17;
    public	final static	int      snd_mission_start	=		18;
    public	final static	int    snd_mission_success	=		19;
    public	final static	int    snd_eff_first_score	=		20;
    public	final static	int         snd_eff_emergency		=		21;
    public	final static	int      snd_attack_enemy	=		22;
    public	final static	int           snd_slot_rotate		=		23;
    public	final static	int             snd_slot_slow		=		24;
    public	final static	int             snd_slot_none		=		25;
    public	final static	int             snd_slot_good		=		26;
    public	final static	int             snd_eff_heading		=		27;
    public	final static	int        snd_eff_big_heading		=		28;
    public	final static	int              snd_eff_push		=		29;
    public	final static	int                snd_eff_vs		=		30;
    public	final static	int        snd_result_victory	=		31;
    public	final static	int         snd_result_lose		=		32;
    public	final static	int          snd_big_sting		=		33;
    public	final static	int        snd_bottle_opener	=		34;
    public	final static	int    snd_btn_select2	=		35;
    public	final static	int        snd_bugle_charge		=		36;
    public	final static	int       snd_congratutation	=		37;
    public	final static	int       snd_eff_bless_down	=		38;
    public	final static	int         snd_eff_bless_up		=		39;
    public	final static	int           snd_eff_box_brake		=		40;
    public	final static	int         snd_eff_cleanup		=		41;
    public	final static	int       snd_eff_coin_crash	=		42;
    public	final static	int       snd_eff_steal_brake		=		43;
    public	final static	int       snd_eff_stone_brake	=		44;
    public	final static	int          snd_laser_burst		=		45;
    public	final static	int        snd_laser_short		=		46;
    public	final static	int                snd_ppuck		=		47;
    public	final static	int          snd_short_move		=		48;
    public	final static	int             snd_sword_cut	=		49;
    public	final static	int            snd_sword_cut2	=		50;
    public	final static	int             snd_splatter1	=		51;
    public	final static	int             snd_splatter2	=		52;
    public	final static	int          snd_water_drip		=		53;
    public	final static	int           snd_weap_phaser	=		54;

    //bgm
    public	final static	int              bgm_intro		=		55;
    /**
     * bgm_game_1 and bgm_game_2 follow bgm_intro at 56 and 57, the highest indices in the sound
     * sequence.
     */
    public	final static	int             bgm_game_1		=		56;
    public	final static	int             bgm_game_2		=		57;
	    
 //긍정인사말 
	public final static int voc_thanks						= 1800;  	//고맙습니다.  
	/**
	 * voc_thanks and the voc_buy_ and voc_enter_ ids span 1800 to 1808. The buy ids (1801, 1802)
	 * are declared after the enter ids (1803 to 1808).
	 */
	public final static int voc_enter_ass					= 1803;
	public final static int voc_enter_stu					= 1804;
	public final static int voc_enter_doc					= 1805;
	public final static int voc_enter_pol					= 1806;
	public final static int voc_enter_ido					= 1807;
	public final static int voc_enter_sec					= 1808;
	public final static int voc_buy_please					= 1801;  	//  사주세요  
	public final static int voc_buy_thanks					= 1802;  	//  써주세요  

	


	/**
	 * The hero voice ids span 57 values from 1400 to 1456 with no gaps, in the order stop, go,
	 * reactions, results, specials, then combat and outcome clips.
	 */
	public final static int voc_hero_stop					= 1400;		//스톱 했습니다.  
	public final static int voc_hero_stop_p1				= 1401;  	//자신있습니다.
	public final static int voc_hero_stop_p2				= 1402;		//스톱 스톱...포기한겁니다..
	public final static int voc_hero_go1					= 1403;
	public final static int voc_hero_go2					= 1404;		//그래도 고 했습니다. 
	public final static int voc_hero_go3					= 1405;
	public final static int voc_hero_go4					= 1406;		//고 했더니 이런 새끼가 
	public final static int voc_hero_go5					= 1407; 	//고 했더니 이런 새끼가 
	public final static int voc_hero_go6					= 1408;		//고 하겠습니다..왜그래..
	public final static int voc_hero_go7					= 1409;		//제가 고를 합니다..
	public final static int voc_hero_go8					= 1410;		//고 합니다..왜냐면...
	public final static int voc_hero_go9					= 1411;
	public final static int voc_hero_go_p1					= 1412;		//뻥이야.
	public final static int voc_hero_go_p2					= 1413;
	public final static int voc_hero_go_p3					= 1414;
	public final static int voc_hero_go_p4					= 1415;
	public final static int voc_hero_go_p5					= 1416;
	public final static int voc_hero_go_p6					= 1417;
	public final static int voc_hero_go_p7					= 1418;
	public final static int voc_hero_bbak					= 1419;
	public final static int voc_hero_4card					= 1420;
	public final static int voc_hero_take_p1				= 1421;
	public final static int voc_hero_take_p2				= 1422;
	public final static int  voc_hero_enter_room    		= 1423;		//방들어옵니다.  
	public final static int voc_hero_laugh_p1				= 1424;
	public final static int voc_hero_bad_p1					= 1425; 	//히히모냐..
	public final static int voc_hero_bad_p2					= 1426;
	public final static int voc_hero_bad_p3					= 1427;
	public final static int voc_hero_bad_p4					= 1428;
	public final static int voc_hero_good_p1				= 1429;		//너무 신납니다
	public final static int voc_hero_good_p2				= 1430; 	//이거 사랑일지도 모릅니다.
	public final static int voc_hero_good_p3				= 1431; 	//칭찬해주는거 나쁠거 없지
	public final static int voc_hero_good_p4				= 1432; 	//고 했더니 이런 새끼가 
	public final static int voc_hero_play_start				= 1433;		//이기는 한판 해봅니다...
	public final static int voc_hero_nagary					= 1434; 	//나가리..
	public final static int voc_hero_ret_shake				= 1435;
	public final static int voc_hero_ret_pee_bak			= 1436;
	public final static int voc_hero_ret_gwang_bak			= 1437;
	public final static int voc_hero_ret_mung_bak			= 1438;
	public final static int voc_hero_ret_go_bak				= 1439;
	public final static int voc_hero_ret_me					= 1440;
	public final static int voc_hero_spec_3gwang			= 1441;
	public final static int voc_hero_spec_4gwang			= 1442;
	public final static int voc_hero_spec_5gwang			= 1443;
	public final static int voc_hero_spec_godori			= 1444;
	public final static int voc_hero_spec_chungdan			= 1445;
	public final static int voc_hero_spec_hongdan			= 1446;
	public final static int voc_hero_spec_chodan			= 1447;
	/**
	 * voc_hero_attack_1 follows voc_hero_spec_chodan directly at 1448. From this point the hero
	 * ids no longer sit exactly 200 below the enemy ids in the same position: the enemy attack_1
	 * is 1654, which is 206 higher.
	 */
	public final static int voc_hero_attack_1				= 1448;
	public final static int voc_hero_attack_2				= 1449;
	public final static int voc_hero_damage_1				= 1450;
	public final static int voc_hero_damage_2				= 1451;
	public final static int voc_hero_victory_1				= 1452;
	public final static int voc_hero_victory_2				= 1453;
	public final static int voc_hero_fail_1					= 1454;
	public final static int voc_hero_fail_2					= 1455;
	public final static int voc_hero_finish					= 1456;




	/**
	 * The enemy voice ids span 1600 to 1662. From stop to chodan (offsets 0 to 47), each enemy id
	 * is the hero id in the same position plus 200; for example, voc_enemy_nagary 1634 =
	 * voc_hero_nagary 1434 + 200.
	 */
	public final static int voc_enemy_stop						= 1600;		//스톱 했습니다.  
	public final static int voc_enemy_stop_p1				= 1601;  	//자신있습니다.
	public final static int voc_enemy_stop_p2				= 1602;		//스톱 스톱...포기한겁니다..
	public final static int voc_enemy_go1					= 1603;
	public final static int voc_enemy_go2					= 1604;		//그래도 고 했습니다. 
	public final static int voc_enemy_go3					= 1605;
	public final static int voc_enemy_go4					= 1606;		//고 했더니 이런 새끼가 
	public final static int voc_enemy_go5					= 1607; 	//고 했더니 이런 새끼가 
	public final static int voc_enemy_go6					= 1608;		//고 하겠습니다..왜그래..
	public final static int voc_enemy_go7					= 1609;		//제가 고를 합니다..
	public final static int voc_enemy_go8					= 1610;		//고 합니다..왜냐면...
	public final static int voc_enemy_go9					= 1611;
	public final static int voc_enemy_go_p1					= 1612;		//뻥이야.
	public final static int voc_enemy_go_p2					= 1613;
	public final static int voc_enemy_go_p3					= 1614;
	public final static int voc_enemy_go_p4					= 1615;
	public final static int voc_enemy_go_p5					= 1616;
	public final static int voc_enemy_go_p6					= 1617;
	public final static int voc_enemy_go_p7					= 1618;
	public final static int voc_enemy_bbak					= 1619;
	public final static int voc_enemy_4card					= 1620;
	public final static int voc_enemy_take_p1				= 1621;
	public final static int voc_enemy_take_p2				= 1622;
	public final static int  voc_enemy_enter_room    		= 1623;		//방들어옵니다.  
	public final static int voc_enemy_laugh_p1				= 1624;
	public final static int voc_enemy_bad_p1				= 1625; 	//히히모냐..
	public final static int voc_enemy_bad_p2				= 1626;
	public final static int voc_enemy_bad_p3				= 1627;
	public final static int voc_enemy_bad_p4				= 1628;
	public final static int voc_enemy_good_p1				= 1629;		//너무 신납니다
	public final static int voc_enemy_good_p2				= 1630; 	//이거 사랑일지도 모릅니다.
	public final static int voc_enemy_good_p3				= 1631; 	//칭찬해주는거 나쁠거 없지
	public final static int voc_enemy_good_p4				= 1632; 	//고 했더니 이런 새끼가 
	public final static int voc_enemy_play_start			= 1633;		//승부는 이제 시작이야...
	public final static int voc_enemy_nagary				= 1634; 	//나가리..
	public final static int voc_enemy_ret_shake				= 1635;
	public final static int voc_enemy_ret_pee_bak			= 1636;
	public final static int voc_enemy_ret_gwang_bak			= 1637;
	public final static int voc_enemy_ret_mung_bak			= 1638;
	public final static int voc_enemy_ret_go_bak			= 1639;
	public final static int voc_enemy_ret_me				= 1640;
	public final static int voc_enemy_3gwang				= 1641;
	public final static int voc_enemy_4gwang				= 1642;
	public final static int voc_enemy_5gwang				= 1643;
	public final static int voc_enemy_godori				= 1644;
	public final static int voc_enemy_chungdan				= 1645;
	public final static int voc_enemy_hongdan				= 1646;
	public final static int voc_enemy_chodan				= 1647;
	/**
	 * The six cry, provoke and softly clips at 1648 to 1653 have no hero id in the same position,
	 * and they push voc_enemy_attack_1 up to 1654.
	 */
	public final static int voc_enemy_cry_p1				= 1648; 	//히히모냐..
	public final static int voc_enemy_cry_p2				= 1649;		//히 요새 왜그러든
	public final static int voc_enemy_provoke_p1			= 1650;		//애들은 다 요새 왜그러는지 모르겠어 
	public final static int voc_enemy_provoke_p2			= 1651; 	//다 헛짓추러...
	public final static int voc_enemy_softly_p1				= 1652;		//요즘 24시간 일하니?
	public final static int voc_enemy_softly_p2				= 1653; 	//일하다 죽지마.
	public final static int voc_enemy_attack_1				= 1654;
	public final static int voc_enemy_attack_2				= 1655;
	public final static int voc_enemy_damage_1				= 1656;
	public final static int voc_enemy_damage_2				= 1657;
	public final static int voc_enemy_victory_1				= 1658;
	public final static int voc_enemy_victory_2				= 1659;
	public final static int voc_enemy_fail_1				= 1660;
	public final static int voc_enemy_fail_2				= 1661;
	public final static int voc_enemy_finish				= 1662;




	/**
	 * The csma voice ids repeat the enemy layout exactly, 400 lower, across all 63 entries from
	 * 1200 to 1262; for example, voc_csma_finish 1262 = voc_enemy_finish 1662 - 400. Some paired
	 * names are spelled differently: voc_csma_ret_pee_pak pairs by value with
	 * voc_enemy_ret_pee_bak, and voc_csma_godory with voc_enemy_godori. Match these pairs by
	 * number rather than by name.
	 */
	public final static int voc_csma_stop						= 1200;		//스톱 했습니다.  
	public final static int voc_csma_stop_p1				= 1201;  	//자신있습니다.
	public final static int voc_csma_stop_p2				= 1202;		//스톱 스톱...포기한겁니다..
	public final static int voc_csma_go1					= 1203;
	public final static int voc_csma_go2					= 1204;		//그래도 고 했습니다. 
	public final static int voc_csma_go3					= 1205;
	public final static int voc_csma_go4					= 1206;		//고 했더니 이런 새끼가 
	public final static int voc_csma_go5					= 1207; 	//고 했더니 이런 새끼가 
	public final static int voc_csma_go6					= 1208;		//고 하겠습니다..왜그래..
	public final static int voc_csma_go7					= 1209;		//제가 고를 합니다..
	public final static int voc_csma_go8					= 1210;		//고 합니다..왜냐면...
	public final static int voc_csma_go9					= 1211;
	public final static int voc_csma_go_p1					= 1212;		//뻥이야.
	public final static int voc_csma_go_p2					= 1213;
	public final static int voc_csma_go_p3					= 1214;
	public final static int voc_csma_go_p4					= 1215;
	public final static int voc_csma_go_p5					= 1216;
	public final static int voc_csma_go_p6					= 1217;
	public final static int voc_csma_go_p7					= 1218;
	public final static int voc_csma_bbak					= 1219;
	public final static int voc_csma_4card					= 1220;
	public final static int voc_csma_take_p1				= 1221;
	public final static int voc_csma_take_p2				= 1222;
	public final static int  voc_csma_enter_room    		= 1223;		//방들어옵니다.  
	public final static int voc_csma_laugh_p1				= 1224;
	public final static int voc_csma_bad_p1					= 1225; 	//히히모냐..
	public final static int voc_csma_bad_p2					= 1226;
	public final static int voc_csma_bad_p3					= 1227;
	public final static int voc_csma_bad_p4					= 1228;
	public final static int voc_csma_good_p1				= 1229;		//너무 신납니다
	public final static int voc_csma_good_p2				= 1230; 	//이거 사랑일지도 모릅니다.
	public final static int voc_csma_good_p3				= 1231; 	//칭찬해주는거 나쁠거 없지
	public final static int voc_csma_good_p4				= 1232; 	//고 했더니 이런 새끼가 
	public final static int voc_csma_play_start				= 1233;		//이기는 한판 해봅니다...
	public final static int voc_csma_nagary					= 1234; 	//나가리..
	public final static int voc_csma_ret_shake				= 1235;
	public final static int voc_csma_ret_pee_pak			= 1236;
	public final static int voc_csma_ret_gwang_pak			= 1237;
	public final static int voc_csma_ret_mung_pak			= 1238;
	public final static int voc_csma_ret_go_pak				= 1239;
	public final static int voc_csma_ret_me					= 1240;
	public final static int voc_csma_3gwang					= 1241;
	public final static int voc_csma_4gwang					= 1242;
	public final static int voc_csma_5gwang					= 1243;
	public final static int voc_csma_godory					= 1244;
	public final static int voc_csma_chungdan				= 1245;
	public final static int voc_csma_hongdan				= 1246;
	public final static int voc_csma_chodan					= 1247;
	public final static int voc_csma_cpy_p1					= 1248; 	//히히모냐..
	public final static int voc_csma_cpy_p2					= 1249;		//히 요새 왜그러든
	public final static int voc_csma_provoke_p1				= 1250;		//애들은 다 요새 왜그러는지 모르겠어 
	public final static int voc_csma_provoke_p2				= 1251; 	//다 헛짓추러...
	public final static int voc_csma_softly_p1				= 1252;		//요즘 24시간 일하니?
	public final static int voc_csma_softly_p2				= 1253; 	//일하다 죽지마.
	public final static int voc_csma_attack_1				= 1254;
	public final static int voc_csma_attack_2				= 1255;
	public final static int voc_csma_damage_1				= 1256;
	public final static int voc_csma_damage_2				= 1257;
	public final static int voc_csma_victory_1				= 1258;
	public final static int voc_csma_victory_2				= 1259;
	public final static int voc_csma_fail_1					= 1260;
	public final static int voc_csma_fail_2					= 1261;
	/**
	 * voc_csma_finish closes the csma range at 1262, and 1263 is unused in this class. The values
	 * 1200 to 1208 at the start of this range are also the icon image ids.
	 */
	public final static int voc_csma_finish					= 1262;

}
