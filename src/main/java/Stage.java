/*
 * Reads a table of byte opcodes from a stream, recording where each stage starts at every
 * stage-end marker. Each update then steps through the current stage's part of the table. A
 * nonzero wait counter skips steps. Other opcodes handle waits, a single counted loop, a stop
 * point controlled by flgStop, and three-byte gun moves; all other values spawn the item of that
 * kind from main.msm. cntTab counts elapsed updates, and backAndStop uses it to push progress back
 * by adding wait time.
 */
import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;

/**
 * 敵シーケンスデータ管理
 */
public class Stage {

	/** シーケンス指定 */
	protected static final int KIND_SEQ_WAIT = 0;
	/** シーケンス指定 */
	protected static final int KIND_SEQ_FOR = 1;
	/** シーケンス指定 */
	protected static final int KIND_SEQ_LOOP = 2;
	/** シーケンス指定 */
	protected static final int KIND_SEQ_GROUP = 3;
	/** シーケンス指定 */
	protected static final int KIND_SEQ_STOP = 4;

	/** シーケンス指定 */
	protected static final int KIND_SEQ_END = -1;
	/** シーケンス指定 */
	protected static final int KIND_SEQ_STAGEEND = -2;

	/** シーケンス指定 */
	protected static final int KIND_SEQ_MOVEY = 10;
	/** シーケンス指定 */
	protected static final int KIND_SEQ_MOVEX = 11;
	/** シーケンス指定 */
	protected static final int KIND_SEQ_MOVEZ = 12;

	/** シーケンス指定 */
	protected static final int KIND_SEQ_ROLLY = 14;
	/** シーケンス指定 */
	protected static final int KIND_SEQ_ROLLX = 15;
	/** シーケンス指定 */
	protected static final int KIND_SEQ_ROLLZ = 16;


	/** 敵を出現させるためのシーケンステーブル！インデックス1/10 */
	private byte[] seqTable;

	/** インデックス */
	protected int ixSeqTab;

	/** 敵シーケンス待ちカウンタ */
	protected int cntSeqWait;

	/** 敵シーケンスループ情報 */
	protected int svIxSeqTab;

	/** 敵シーケンスループ回数カウンタ */
	protected int cntSeqLoop;

	/** テーブルインデックス最大値 */
	private int tabLength;

	/** テーブルインデックスカウンタ。Stageの開始からの局対時間。 */
	private int cntTab;

	/** ステージ停止（スタッフロール領域） */
	private boolean flgStop;

	/** 最小たま数。 */
	private int minTama;

	/** 回復率。 */
	private int ritsuTama;

	/** アイテム有無。 */
	private boolean flgItem;

	/** 全ステージ数。 */
	private int suuStage;

	/** 各ステージの開始インデックス。 */
	private int[] startNo;

	private G3 main;

	/** シーケンスで出現したアイテム */
	private D3Sprite startedItem;	


	/**
	 * 	constructor
	 */
	public Stage (Applet applet){
		this.main = (G3)applet;
	}


	/**
	 * read in data
	 */
	public void read(InputStream istm) throws IOException{
		StreamTokenizer tk = new StreamTokenizer( istm );
		// Text after # to the end of a line is skipped.
		tk.commentChar('#');

		//	テーブルデータ数読み込み。
		tk.nextToken();
		// The first number counts entries in tens: 5 allows 50 bytes.
		tabLength = (int)tk.nval * 10;
		seqTable = new byte[tabLength];

		//	ステージ数読み込み。
		tk.nextToken();
		suuStage = (int)tk.nval;
		startNo = new int[suuStage];

		int i, ix;
		ix = 0;
		startNo[ix] = 0;
		int kari = tk.nextToken();

		//	テーブルデータ読み込み。
		for(i=0; i<tabLength; i++){
			if( kari == StreamTokenizer.TT_EOF ){
				//	テーブルデータ数が指定より少なかった場合。
				break;
			}
			else{
				// Each value is stored as a byte, so it must fit in -128 to 127.
				seqTable[i] = (byte)tk.nval;

				//	ステージ指定の場合、次ステージ開始位置。
				if( seqTable[i] == KIND_SEQ_STAGEEND ){
					// Each stage-end marker starts the next stage at the following index. For
					// example, -2 at index 7 sets startNo[1] = 8, so the number of markers must
					// stay below suuStage.
					ix++;
					startNo[ix] = i+1;
				}
			}
			kari = tk.nextToken();
		}

		// Shrinks the length to the count actually read when the input ends early.
		tabLength = i;
	}


	/**
	 * initialization
	 */
	public void init(int idxStage){
		// idxStage must be below suuStage; flgStop keeps its previous value.
		ixSeqTab = startNo[idxStage];
		cntSeqWait = 0;
		cntTab = 0;
		flgItem = false;
	}
	
	
	/**
	 * updating
	 */
	public void update(){
		//	敵シーケンス操作。
		if( cntSeqWait > 0 ){
			cntSeqWait--;
		}
		else{
			switch( seqTable[ixSeqTab] ){
			case KIND_SEQ_WAIT :
				ixSeqTab++;
				// "0 30" makes the next 30 updates idle before the table is read again.
				cntSeqWait = seqTable[ixSeqTab];
				ixSeqTab++;
				break;
			case KIND_SEQ_FOR :
				ixSeqTab++;
				cntSeqLoop = seqTable[ixSeqTab];
				ixSeqTab++;
				// Stores the index just after "1 n" as the loop start; a second FOR overwrites
				// both this index and the count, so loops cannot nest.
				svIxSeqTab = ixSeqTab;
				break;
			case KIND_SEQ_LOOP :
				cntSeqLoop--;
					// With a count of 3 the body runs three times: LOOP jumps back at 2 and 1 and
					// moves on at 0.
					if( cntSeqLoop > 0 ){
					ixSeqTab = svIxSeqTab;
				}
				else{
					ixSeqTab++;
				}
				break;
			case KIND_SEQ_STOP :
				// While flgStop is set the index stays on STOP, so the same step repeats on every
				// update.
				if( flgStop ){
					cntSeqWait = 0;
					return;
				}
				else{
					ixSeqTab++;
				}
				break;
			// The index does not move past these markers, so the sequence holds there and
			// checkStageEnd sees them.
			case KIND_SEQ_STAGEEND :
			case KIND_SEQ_END :
				break;


			case KIND_SEQ_MOVEY:
			case KIND_SEQ_MOVEX:
			case KIND_SEQ_MOVEZ:
			case KIND_SEQ_ROLLY:
			case KIND_SEQ_ROLLX:
			case KIND_SEQ_ROLLZ:
				// Java evaluates arguments left to right, so these are the opcode and its two
				// following bytes; the line after the call steps past all three.
				main.gun.setMove(
					seqTable[ixSeqTab], 
					seqTable[++ixSeqTab], 
					seqTable[++ixSeqTab]);
				ixSeqTab++;
				break;
			
			default :
				byte kind = seqTable[ixSeqTab];
				// Any other value is an item kind; the index moves on even when no item is
				// available.
				startedItem = main.msm.getStartItem(kind);
				ixSeqTab++;
				if( startedItem != null ){
					startedItem.init();
					startedItem.start();
				}
				break;
			}
		}
		// Counts every update, including waiting ones.
		cntTab++;
	}
	



	/**
	 * ステージ中の敵シーケンス操作通過マーク。
	 */
	public void stopAreaOn(){
		flgStop = true;
	}
	/**
	 * ステージ中の敵シーケンス操作通過解除。
	 */
	public void stopAreaOff(){
		flgStop = false;
	}
	/**
	 * ステージ中のシーケンス停止マークまでシーケンスを戻す。
	 */
	public void backAndStop(){
		if( seqTable[ixSeqTab] == KIND_SEQ_STOP ){
			return;
		}

		// Adds up to 100 updates of waiting and takes the same amount off cntTab without moving
		// the index; with cntTab 40, both change by 40.
		int step = 100;
		if( cntTab < step ){
			step = cntTab;
		}

		cntTab -= step;
		cntSeqWait += step;
	}


	/**
	 *	ｽﾃｰｼﾞが終了したかを判定します。
	 */
	public boolean checkStageEnd(){
		return (seqTable[ixSeqTab] == KIND_SEQ_END) 
			|| (seqTable[ixSeqTab] == KIND_SEQ_STAGEEND);
	}	


	/** Stage最大値を得る */
	public int getSuuStage(){
		return suuStage;
	}
}
