package com.ellator.game.gostdet.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.ClbUtil;

public class GameCharInfo_Hero extends GameCharInfo {
	
	private int curWoman;		// 플레이어 히어로가 선택한 여성멤버 열거체
	private int womanOpenOrder;	// 여성캐릭터가 열린 순서
	private int inviteTotalCnt;	// 친구초대를 몇번했냐
	private int coinCnt;		// 코인갯수
	private int coinSubCnt;		// 보조 코인갯수
	private long autoPlayTime;	// 자동 플레이 시간
	private int preItemCnt;		// 프리 아이템 갯수
	private int gameItemCnt;	// 게임 아이템 갯수
	private int curStageStory;	// 지금 진행하고 있는 스토리모드의 스테이지
	
	private byte[] costumeOrder = new byte[6];	// 각 여성 캐릭터별 플레이어 히어로가 가지고 있는 옷입히기 갯수
	private byte[] costumeSelect = new byte[6];	// 각 여성 캐릭터별 현재 플레이어 히어로가 선택한 옷입히기의 열거체
	private byte[] womanCurStage = new byte[6];	// 각 여성별 현재 스테이지 진행 현황
	
	// ========== 대전 기록 자료 Start ==========
	// 플레이어 히어로의 칩 금액
	public long m_MaxMoney;					// 플레이어 히어로의 대전게임에서 최고 금액
	public long m_MaxMoney_today;			// 플레이어 히어로가 '오늘' 대전게임에서 얻은 최고 금액
	public long m_MaxMoneyLose_today;		// 플레이어 히어로가 '오늘' 대전게임에서 패배해 잃은 최고 금액
	
	// 연승과 연패 (양수는 연승, 음수는 연패)
	public short straightWinLose;				// 플레이어 히어로의 대전게임에서 현재 연승 또는 연패 기록
	public short straightWinLose_today;			// 플레이어 히어로가 '오늘' 대전게임에서 연승 또는 연패 기록
	public int m_win_today;					// 플레이어 히어로가 '오늘' 대전게임에서 승리한 판수
	public int m_lose_today;					// 플레이어 히어로가 '오늘' 대전게임에서 패배한 판수

	// 플레이어 히어로의 대전게임에서...
	public short m_swin;						// 현재 최고 연승 기록
	public short m_slose;						// 현재 최고 연패 기록
	public int m_MaxMult;					// 현재 최고 배율 기록
	public int m_MaxScore;					// 현재 최고 정수 기록
	public int m_MaxMultScore;				// 현재 최고 배율 X 정수 기록
	
	// 플레이어 히어로가 '오늘' 대전게임에서...
	public short m_swin_today;					// 최고 연승 기록
	public short m_slose_today;					// 최고 연패 기록
	public int m_MaxMult_today;				// 최고 배율 기록 
	public int m_MaxScore_today;				// 최고 정수 기록
	public int m_MaxMultScore_today;			// 최고 배율 X 정수 기록
	public int m_MaxMultLose_today;			// 최고 배율 패배 기록
	public int m_MaxScoreLose_today;			// 최고 정수 패배 기록
	public int m_MaxMultScoreLose_today;		// 최고 배율 X 정수 패배 기록
	// ========== 대전 기록 자료 End ==========
	
	private int[] gosRecord = new int[17];

	/**
	 * Full reset for a new profile. This also clears m_AddMoney and money_change_tick, which Init
	 * leaves as they are.
	 */
	public void Initialize() {
		// 각각 변수 초기화
		this.SetMoney(0L);
		this.SetLevel(1);
		this.SetAllinCnt((short)0);
		this.SetScoreMoney(1);
		this.SetWinCnt(0);
		this.SetLoseCnt(0);
		SetCurWoman(0);
		SetWomanOpenOrder(0);
		SetInviteTotalCnt(0);
		SetCoinCnt(0);
		SetCoinSubCnt(0);
		SetAutoPlayTime(0);
		SetPreItemCnt(0);
		SetGameItemCnt(0);
		SetCurStageStory(0);
		
		// 나머지 배열 초기화
		{
			// Arrays are filled with a packed zero through ClbUtil, not with a plain 0, so that
			// the indexed getters decode them as 0.
			ClbUtil.PackCipherArrayMemset(Applet.testValue, costumeOrder, 0, (byte)0, costumeOrder.length);	// 가지고 있는 옷 갯수
			ClbUtil.PackCipherArrayMemset(Applet.testValue, costumeSelect, 0, (byte)0, costumeSelect.length);// 현재 선택한 옷
			ClbUtil.PackCipherArrayMemset(Applet.testValue, womanCurStage, 0, (byte)0, womanCurStage.length);// 여성별 스테이지 진행 내역
		}
		
		// gosRecord 초기화
		{
			ClbUtil.PackCipherIntArrayMemset(Applet.testValue, gosRecord, 0, 0, gosRecord.length);
		}

		// 대전 기록 자료 초기화
		{
			m_AddMoney = 0;
			straightWinLose = 0;		// 양수는 연승, 음수는 연패
			straightWinLose_today = 0;	// 오늘 하루에 관한한 연승과 연패 기록 초기화
			m_swin = 0;
			m_slose = 0;
			m_MaxMult = 0;
			m_MaxScore = 0;
			m_MaxMultScore = 0;
			m_MaxMoney = 0;
			
			m_win_today = 0;
			m_lose_today = 0;
			
			m_swin_today = 0;
			m_slose_today = 0;
			
			m_MaxMult_today = 0;
			m_MaxScore_today = 0;
			m_MaxMultScore_today = 0;
			m_MaxMoney_today = 0;
			
			m_MaxMultLose_today = 0;
			m_MaxScoreLose_today = 0;
			m_MaxMultScoreLose_today = 0;
			m_MaxMoneyLose_today = 0;
		}
		
		// 금액 변화 표시용 카운터
		money_change_tick = 0;		
	}

	/**
	 * With all_init false, only money, score money and level are replaced; the win and loss counts
	 * and every battle record stay as they were.
	 */
	public void Init(long money, int scoreMoney, int level, boolean all_init) {
		// 전체변수 초기화 인가__아닌가
		if (all_init == true) {
			this.SetWinCnt(0);
			this.SetLoseCnt(0);
			
			straightWinLose = 0;		// 양수는 연승, 음수는 연패
			straightWinLose_today = 0;	// 오늘 하루에 관한한 연승과 연패 기록 초기화
			m_swin = 0;
			m_slose = 0;
			m_MaxScore = 0;
			m_MaxMoney = 0;
			m_MaxMultScore = 0;
			m_MaxMult = 0;
			
			// '오늘' 대전 기록 초기화
			m_win_today = 0;
			m_lose_today = 0;
			
			m_swin_today = 0;
			m_slose_today = 0;
			
			m_MaxScore_today = 0;
			m_MaxMoney_today = 0;
			m_MaxMultScore_today = 0;
			m_MaxMult_today = 0;
			
			m_MaxMultLose_today = 0;
			m_MaxScoreLose_today = 0;
			m_MaxMultScoreLose_today = 0;
			m_MaxMoneyLose_today = 0;
		}
		
		// 돈금액
		this.SetMoney(money);
		this.SetScoreMoney(scoreMoney);
		// 레벨
		this.SetLevel((short)level);
	}
	
	/**
	 * scWin equal to 1 counts as a win and any other value as a loss. money is the amount won or
	 * lost as a positive number; m_AddMoney stores it with a sign, negative on a loss. Best values
	 * are replaced only when strictly larger, so ties keep the old record.
	 */
	public void Set(int scWin, int win, int mult, long money) {
		if(scWin == 1) { // WIN
			AddWinCnt(1);
			m_AddMoney = money;
			
			if(m_MaxMult < mult) m_MaxMult = mult;
			if(m_MaxScore < win) m_MaxScore = win;
			if(m_MaxMultScore < (win * mult)) m_MaxMultScore = win * mult;
			if(m_MaxMoney < money) m_MaxMoney = money;
			
			// '오늘'자료 관한한
			m_win_today++;// 한번 승리할 때 한판씩 승리판수 누적

			if(m_MaxMult_today < mult) m_MaxMult_today = mult;
			if(m_MaxScore_today < win) m_MaxScore_today = win;
			if(m_MaxMultScore_today < (win * mult)) m_MaxMultScore_today = win * mult;
			if(m_MaxMoney_today < money) m_MaxMoney_today = money;
			
			// 연승/연패 기록
			if(straightWinLose < 0)
				straightWinLose = 0;// 연패 중이었으면 초기화
			straightWinLose++;// 플러스 연승인경우
			
			if(straightWinLose > m_swin)
				m_swin = straightWinLose;// 최고 연승 기록 갱신
			
			// '오늘'자료 관한한 연승/연패 기록
			// 승리경우에만 플러스 기록에 관한 자료
			if(straightWinLose_today < 0) straightWinLose_today = 0;
			straightWinLose_today++;
			
			if(straightWinLose_today > m_swin_today)
				m_swin_today = straightWinLose_today;
			
			// 승리 결과 갱신
			Applet.works.UpdateResult(0);
		}
		else { // LOSE
			AddLoseCnt(1);
			m_AddMoney = -money;
			
			// '오늘'자료 관한한
			m_lose_today++;// 한번 패배할 때 한판씩 패배판수 누적
			
			// '오늘'자료 관한한 패배 기록
			if(m_MaxMultLose_today < mult) m_MaxMultLose_today = mult;
			if(m_MaxScoreLose_today < win) m_MaxScoreLose_today = win;
			if(m_MaxMultScoreLose_today < (win * mult)) m_MaxMultScoreLose_today = win * mult;
			if(m_MaxMoneyLose_today < money) m_MaxMoneyLose_today = money;
			
			// 연승/연패 기록
			if(straightWinLose > 0)
				straightWinLose = 0;// 연승 중이었으면 초기화
			straightWinLose--;// 마이너스 연패인경우
			
			if(straightWinLose < m_slose)
				m_slose = straightWinLose;// 최고 연패 기록 갱신
			
			// '오늘'자료 관한한 연승/연패 기록
			// 패배경우에만 마이너스 기록에 관한 자료
			if(straightWinLose_today > 0) straightWinLose_today = 0;
			straightWinLose_today--;
			
			if(straightWinLose_today < m_slose_today)
				m_slose_today = straightWinLose_today;
		}
	}
	
	/**
	 * Field order here is the record layout: LoadData reads the same values in the same order and
	 * with the same widths, so any field added, removed or resized must change both methods
	 * together or every later value is misread. Fields are written in their stored packed form,
	 * not through the getters, so the record holds packed values.
	 */
	public int SaveData(){
		ClbRms.writeLong(	m_money );	
		ClbRms.writeLong(	m_refillMoney );
		ClbRms.writeShort(	m_AllInCnt );
		ClbRms.writeInt( 	m_win );
		ClbRms.writeInt( 	m_loss );
		ClbRms.writeInt(	m_Level );
			
		ClbRms.writeLong ( m_AddMoney );
		ClbRms.writeInt(curWoman);
		ClbRms.writeInt(womanOpenOrder);
		ClbRms.writeInt(inviteTotalCnt);
		ClbRms.writeInt(coinCnt);
		ClbRms.writeInt(coinSubCnt);
		ClbRms.writeLong(autoPlayTime);
		ClbRms.writeInt(preItemCnt);
		ClbRms.writeInt(gameItemCnt);
		ClbRms.writeInt(curStageStory);
		
		ClbRms.writeByteArray(costumeOrder, 0, costumeOrder.length);
		ClbRms.writeByteArray(costumeSelect, 0, costumeSelect.length);
		ClbRms.writeByteArray(womanCurStage, 0, womanCurStage.length);
		ClbRms.writeIntArray(gosRecord, 0, gosRecord.length);
		
		// 대전 기록 자료 저장
		{
			ClbRms.writeShort(straightWinLose);	
			ClbRms.writeShort(straightWinLose_today);	

			ClbRms.writeShort(m_swin);	
			ClbRms.writeShort(m_slose);	
			ClbRms.writeInt(m_MaxMult);
			ClbRms.writeInt(m_MaxScore);
			ClbRms.writeInt(m_MaxMultScore);
			ClbRms.writeLong(m_MaxMoney);
			
			ClbRms.writeInt(m_win_today);
			ClbRms.writeInt(m_lose_today);
			
			ClbRms.writeShort(m_swin_today);
			ClbRms.writeShort(m_slose_today);

			ClbRms.writeInt(m_MaxMult_today);
			ClbRms.writeInt(m_MaxScore_today);
			ClbRms.writeInt(m_MaxMultScore_today);
			ClbRms.writeLong(m_MaxMoney_today);
			
			ClbRms.writeInt(m_MaxMultLose_today);
			ClbRms.writeInt(m_MaxScoreLose_today);
			ClbRms.writeInt(m_MaxMultScoreLose_today);
			ClbRms.writeLong(m_MaxMoneyLose_today);
		}
			
		return 0x1;
	}
	
	/**
	 * Must mirror SaveData exactly in order and width. The packed fields are assigned directly, so
	 * they stay packed with Applet.testValue and are meant to be read back only through the
	 * getters.
	 */
	public int LoadData(){
		m_money = ClbRms.readLong();
		m_refillMoney= ClbRms.readLong();
		m_AllInCnt = (short)ClbRms.readShort();
		m_win = ClbRms.readInt();
		m_loss = ClbRms.readInt();	
		m_Level = ClbRms.readInt();
		m_AddMoney = ClbRms.readLong();
		curWoman = (int)ClbRms.readInt();
		womanOpenOrder = (int)ClbRms.readInt();
		inviteTotalCnt = (int)ClbRms.readInt();
		coinCnt = (int)ClbRms.readInt();
		coinSubCnt = (int)ClbRms.readInt();
		autoPlayTime = (long)ClbRms.readLong();
		preItemCnt = (int)ClbRms.readInt();
		gameItemCnt = (int)ClbRms.readInt();
		curStageStory = (int)ClbRms.readInt();
		
		ClbRms.readByteArray(costumeOrder, 0, costumeOrder.length);
		ClbRms.readByteArray(costumeSelect, 0, costumeSelect.length);
		ClbRms.readByteArray(womanCurStage, 0, womanCurStage.length);
		ClbRms.readIntArray(gosRecord, 0, gosRecord.length);
		
		// 대전 기록 자료 로드
		{
			straightWinLose = (short)ClbRms.readShort();
			straightWinLose_today = (short)ClbRms.readShort();

			m_swin = (short)ClbRms.readShort();
			m_slose = (short)ClbRms.readShort();
			m_MaxMult = ClbRms.readInt();	
			m_MaxScore = ClbRms.readInt();	
			m_MaxMultScore = ClbRms.readInt();	
			m_MaxMoney = ClbRms.readLong();
			
			m_win_today = ClbRms.readInt();
			m_lose_today = ClbRms.readInt();
		
			m_swin_today = (short)ClbRms.readShort();
			m_slose_today = (short)ClbRms.readShort();
			
			m_MaxMult_today = ClbRms.readInt();	
			m_MaxScore_today = ClbRms.readInt();	
			m_MaxMultScore_today = ClbRms.readInt();	
			m_MaxMoney_today = ClbRms.readLong();
			
			m_MaxMultLose_today = ClbRms.readInt();	
			m_MaxScoreLose_today = ClbRms.readInt();	
			m_MaxMultScoreLose_today = ClbRms.readInt();	
			m_MaxMoneyLose_today = ClbRms.readLong();
		}
		
		// 음수로 나올 가능성을 제거하기 위한 방어코드
		if (GetMoney() < 0) SetMoney(0);
		
		return 0x1;
	}
	
	/**
	 * src must be a GameCharInfo_Hero, otherwise the cast throws ClassCastException. The display
	 * tick counters are not copied.
	 */
	public void copy(GameCharInfo src) {
		GameCharInfo_Hero tmp = (GameCharInfo_Hero)src;
		
		this.m_money = tmp.m_money;
		this.m_refillMoney = tmp.m_refillMoney;
		this.m_AllInCnt = tmp.m_AllInCnt;
		this.m_win = tmp.m_win;
		this.m_loss = tmp.m_loss;
		this.m_Level = tmp.m_Level;
		
		this.m_AddMoney = tmp.m_AddMoney;
		this.curWoman = tmp.curWoman;
		this.womanOpenOrder = tmp.womanOpenOrder;
		this.inviteTotalCnt = tmp.inviteTotalCnt;
		this.coinCnt = tmp.coinCnt;
		this.coinSubCnt = tmp.coinSubCnt;
		this.autoPlayTime = tmp.autoPlayTime;
		this.preItemCnt = tmp.preItemCnt;
		this.gameItemCnt = tmp.gameItemCnt;
		this.curStageStory = tmp.curStageStory;
		
		// Only the destination length is copied, so both objects must have arrays of equal size,
		// which holds because both are created with fixed sizes.
		ClbUtil.memcpy(tmp.costumeOrder, 0, this.costumeOrder, 0, this.costumeOrder.length);
		ClbUtil.memcpy(tmp.costumeSelect, 0, this.costumeSelect, 0, this.costumeSelect.length);
		ClbUtil.memcpy(tmp.womanCurStage, 0, this.womanCurStage, 0, this.womanCurStage.length);
		ClbUtil.memcpy(tmp.gosRecord, 0, this.gosRecord, 0, this.gosRecord.length);
		
		// 대전 기록 자료 복제
		{
			this.straightWinLose= tmp.straightWinLose;
			this.straightWinLose_today= tmp.straightWinLose_today;
			
			this.m_swin = tmp.m_swin;
			this.m_slose = tmp.m_slose;
			this.m_MaxMult = tmp.m_MaxMult; 
			this.m_MaxScore = tmp.m_MaxScore;
			this.m_MaxMultScore = tmp.m_MaxMultScore;
			this.m_MaxMoney = tmp.m_MaxMoney;
			
			this.m_win_today = tmp.m_win_today;
			this.m_lose_today = tmp.m_lose_today;
		
			this.m_swin_today = tmp.m_swin_today;
			this.m_slose_today = tmp.m_slose_today;
			
			this.m_MaxMult_today = tmp.m_MaxMult_today; 
			this.m_MaxScore_today = tmp.m_MaxScore_today;
			this.m_MaxMultScore_today = tmp.m_MaxMultScore_today;
			this.m_MaxMoney_today = tmp.m_MaxMoney_today;
			
			this.m_MaxMultLose_today = tmp.m_MaxMultLose_today;
			this.m_MaxScoreLose_today = tmp.m_MaxScoreLose_today;
			this.m_MaxMultScoreLose_today = tmp.m_MaxMultScoreLose_today;
			this.m_MaxMoneyLose_today = tmp.m_MaxMoneyLose_today;
		}
	}

	// '오늘' 대전 기록 초기화
	public void InitToday() {
		straightWinLose_today = 0;
		
		m_win_today = 0;
		m_lose_today = 0;
		
		m_swin_today = 0;
		m_slose_today = 0;
		
		m_MaxMult_today = 0;
		m_MaxScore_today = 0;
		m_MaxMultScore_today = 0;
		m_MaxMoney_today = 0;
		
		m_MaxMultLose_today = 0;
		m_MaxScoreLose_today = 0;
		m_MaxMultScoreLose_today = 0;
		m_MaxMoneyLose_today = 0;
	}
	
	// 값이 바뀐 뒤 표시용으로 줄어드는 카운터
	public int		coin_change_tick;
	public int		coinSub_change_tick;
		
	/**
	 * Counts each display tick down to 0 and stops there; it is expected to be called once per
	 * update cycle.
	 */
	public void Update() {
		
		if(coin_change_tick > 0)
			coin_change_tick--;
		
		if(coinSub_change_tick > 0)
			coinSub_change_tick--;
		
		if(money_change_tick > 0)
			money_change_tick--;
	}	
	
	/**
	 * A kind outside 0..16 returns 1 without using the table. A stored level outside 0..10 is read
	 * as 0. Level 10 reads gosRecordStepCoin[kind][10], the value the hero page shows.
	 */
	public int GetGosRecordValue(int kind) {
		if(kind < 0 || kind >= 17) return 1;
		
		int recValue = GetGosRecord(kind);
		
		if(recValue < 0 || recValue > 10)
			recValue = 0;
		
		return CharacterManager.gosRecordStepCoin[kind][recValue];
	}

	/**
	 * Sums the levels of all 17 records, skipping any value outside 1..10. For example, levels 3
	 * and 10 with the rest 0 give 13.
	 */
	public int GetGosRecordUpgradeTotal() {
		int upCnt = 0;
		
		for(int i = 0; i < 17; i++) {
			int recValue = GetGosRecord(i);
			
			if(recValue > 0 && recValue <= 10)
				 upCnt += recValue;
		}
		
		return upCnt;
	}

	/**
	 * Sums the stage progress of the 6 women, counting only values in 1..40.
	 */
	public int GetWomanStageClearAll() {
		int clear = 0;
		
		for(int i = 0; i < 6; i++) {
			byte stageValue = GetWomanCurStage(i);
			 
			if(stageValue > 0 && stageValue <= 40)
				 clear += stageValue;
		}
		
		return clear;
	}

	public int CountWomanOpen() {
		return GetWomanOpenOrder();
	}

	public int CountCostumeOpen(int idx) {
		// An index outside 0..5 returns 0 instead of reading the array.
		if(idx < 0 || idx >= 6) return 0;
		
		return (int)GetCostumeOrder(idx);
	}
	

	public int CountCostumeOpenAll() {
		int open = 0;
		
		for(int i = 0; i < 6; i++)
			open += (int)GetCostumeOrder(i);
		
		return open;
	}

	/**
	 * Counts the women who have at least one costume. A negative stored byte does not count.
	 */
	public int CountCostumeBuyWoman() {
		int buyWoman = 0;
		
		for(int i = 0; i < 6; i++) {
			byte cnt = GetCostumeOrder(i);
			
			if(cnt > 0) buyWoman++;
		}
		
		return buyWoman;
	}

	//======================================================= 아래부터 setter & getter입니다. =======================================================
	public int GetCurWoman() {
		// Every private counter is held in a form packed with Applet.testValue, so reading or
		// writing a field directly skips the unpacking. Always go through these getters and
		// setters.
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curWoman);	
	}
	
	public void SetCurWoman(int num) {
		 curWoman = ClbUtil.PackValueCipher(Applet.testValue, num);
	}
	
	public int GetWomanOpenOrder() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, womanOpenOrder);	
	}
	
	public void SetWomanOpenOrder(int num) {
		 womanOpenOrder = ClbUtil.PackValueCipher(Applet.testValue, num);
	}
	
	public void AddWomanOpenOrder(int num) {
		SetWomanOpenOrder(GetWomanOpenOrder() + num);
	}

	public int GetInviteTotalCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, inviteTotalCnt);
	}
	
	public void SetInviteTotalCnt(int num) {
		inviteTotalCnt = ClbUtil.PackValueCipher(Applet.testValue, num);
	}
	
	public void AddInviteTotalCnt(int num) {
		SetInviteTotalCnt(GetInviteTotalCnt() + num);

		Applet.works.UpdateResult(GameWorks.WORKS_KIND_INCIDENT_CLEAR);
	}
	
	public int GetCoinCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, coinCnt);
	}
	
	public void SetCoinCnt(int num) {
		coinCnt = ClbUtil.PackValueCipher(Applet.testValue, num);
	}
	
	/**
	 * The total is clamped at 0, but AddBattleGainCoin still gets the requested num, not the
	 * change actually applied. For example, with 3 coins, adding -5 stores 0 and reports -5.
	 */
	public void AddCoinCnt(int num) {
		int addCnt = GetCoinCnt() + num;
		
		if(addCnt < 0) addCnt = 0;
		
		SetCoinCnt(addCnt);
		// Starts a 10-call countdown that Update decrements, used for showing the change.
		coin_change_tick = 10;
		
		Applet.npcControl.AddBattleGainCoin(num);
	}
	
	public int GetCoinSubCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, coinSubCnt);
	}
	
	public void SetCoinSubCnt(int num) {
		coinSubCnt = ClbUtil.PackValueCipher(Applet.testValue, num);
	}
	
	public void AddCoinSubCnt(int num) {
		SetCoinSubCnt(GetCoinSubCnt() + num);
		// Unlike AddCoinCnt, there is no floor at 0 and nothing is reported to npcControl.
		coinSub_change_tick = 10;
	}
	
	public long GetAutoPlayTime() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, autoPlayTime);
	}
	
	public void SetAutoPlayTime(long time) {
		autoPlayTime = ClbUtil.PackValueCipher(Applet.testValue, time);
	}
	
	public void AddAutoPlayTime(long time) {
		SetAutoPlayTime(GetAutoPlayTime() + time);
	}
	
	public int GetPreItemCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, preItemCnt);
	}
	
	public void SetPreItemCnt(int num) {
		preItemCnt = ClbUtil.PackValueCipher(Applet.testValue, num);
	}
	
	public void AddPreItemCnt(int num) {
		SetPreItemCnt(GetPreItemCnt() + num);
	
		Applet.works.UpdateResult(7);
	}
	
	public int GetGameItemCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, gameItemCnt);
	}
	
	public void SetGameItemCnt(int num) {
		gameItemCnt = ClbUtil.PackValueCipher(Applet.testValue, num);
	}
	
	public void AddGameItemCnt(int num) {
		SetGameItemCnt(GetGameItemCnt() + num);

		Applet.works.UpdateResult(7);
	}
	
	public int GetCurStageStory() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curStageStory);
	}
	
	public void SetCurStageStory(int num) {
		curStageStory = ClbUtil.PackValueCipher(Applet.testValue, num);
	}

	public byte GetCostumeOrder(int idx) {
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, costumeOrder, idx);
	}
	
	public void SetCostumeOrder(int idx, byte num) {
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, costumeOrder, idx, num);
	}
	
	public void AddCostumeOrder(int idx, byte num) {
		// The sum is cast to byte, so the value wraps past 127. For example, 127 + 1 is stored as
		// -128.
		SetCostumeOrder(idx, (byte)(GetCostumeOrder(idx) + num));
		
		Applet.works.UpdateResult(2);
	}
	
	public int GetGosRecord(int idx) {
		return ClbUtil.GetUnpackCipherByIntArrayIndex(Applet.testValue, gosRecord, idx);
	}
	
	public void SetGosRecord(int idx, int num) {
		ClbUtil.SetPackCipherByIntArrayIndex(Applet.testValue, gosRecord, idx, num);
	}
	
	/**
	 * num is a byte but is added in int, so the record itself does not wrap at byte range.
	 */
	public void AddGosRecord(int idx, byte num) {
		int val = GetGosRecord(idx);
		
		SetGosRecord(idx, val + num);
	}
	
	public byte GetCostumeSelect(int idx) {
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, costumeSelect, idx);
	}
	
	public void SetCostumeSelect(int idx, byte num) {
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, costumeSelect, idx, num);
	}
	
	public void AddCostumeSelect(int idx, byte num) {
		SetCostumeSelect(idx, (byte)(GetCostumeSelect(idx) + num));
	}
	
	public byte GetWomanCurStage(int idx) {
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, womanCurStage, idx);
	}
	
	public void SetWomanCurStage(int idx, byte num) {
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, womanCurStage, idx, num);
	}
	
	public void AddWomanCurStage(int idx, byte num) {
		SetWomanCurStage(idx, (byte)(GetWomanCurStage(idx) + num));
	}

};
