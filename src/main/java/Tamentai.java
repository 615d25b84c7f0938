/*
 * An abstract polyhedron made of one vertex list and faces that index into it. It can be read from
 * a token stream and written back as text, and each subclass decides how to draw it. Colour
 * operations are forwarded to the faces, and the methods that take a face index wrap it modulo the
 * face count.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;

/*
対象：多面体ｸﾗｽ
用途：立体をあらわす
*/
public abstract class Tamentai {
	protected Array3dPoints points;	//頂点座標
	protected FilledIndexPolygon[] polys;	//塗りつぶし指標多角形
	protected int polySuu;
	/**コンストラクタ**/
	protected Tamentai(Array3dPoints pts,IndexPolygon[] ply,int polySuu){
		points=pts;
		this.polySuu=polySuu;
	}
	protected Tamentai(InputStream in,GradColor[] gcol) throws IOException{
		fromString(in,gcol);
	}
	/**描画**/
	public abstract void paint(Graphics g,Array2dPoints pnts);
	/**文字列化／読込み**/
	public String toString(){
		// The text is the vertex block, then the face count on its own line, then each face's
		// text, which is the same order that fromString reads.
		String str=points.toString()+polySuu+"\n";	//全体
		for(int polyNo=0;polyNo<polySuu;polyNo++){
			str+=polys[polyNo].toString();
		}
		return str;
	}
	protected void fromString(InputStream in,GradColor[] gcol) throws IOException{
		StreamTokenizer stk=new StreamTokenizer(in);
		stk.commentChar('#');	//# ｺﾒﾝﾄを無視するようにする
		points=new Array3dPoints(in);
		// Stream order: vertex block, face count, then that many faces, each built against the
		// points just read.
		stk.nextToken();	polySuu=(int)stk.nval;
		polys=new FilledIndexPolygon[polySuu];
		for(int i=0;i<polySuu;i++){
			polys[i]=new FilledIndexPolygon(in,points,gcol);
		}
	}
	public Array3dPoints getPoints(){return points;}
	/**色変更**/
	public void setColorKatamuki(Array3dPoints wcsPnts){
		//ポリゴン色
		for(int polyNo=0;polyNo<polySuu;polyNo++){
			polys[polyNo].setColorKatamuki(wcsPnts);
		}
	}
	public void changePolyColorOn(int tamentaiSu,int gcolNo){
		//ポリゴンを変更する
		tamentaiSu=tamentaiSu%polySuu;
		// The index is taken modulo the face count, so index 7 with 5 faces selects face 2.
		polys[tamentaiSu].colChangeOn(gcolNo);
	}
	public void changePolyColorOff(int tamentaiSu){
		//ポリゴンを無変更にする
		tamentaiSu=tamentaiSu%polySuu;
		polys[tamentaiSu].colChangeOff();
	}
	public void tenmetsuOn(Color col){
		//自動テンメツ開始
		for(int i=0;i<polySuu;i++){
			polys[i].tenmetsuOn(col);
		}
	}
	public void reversePoly(int tamentaiSu){
		//ポリゴンを反転する
		tamentaiSu=tamentaiSu%polySuu;
		polys[tamentaiSu].reverse();
	}
}
