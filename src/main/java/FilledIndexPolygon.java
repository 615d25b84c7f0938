/*
 * Filled face of an indexed 3D model that shades itself from gradation palettes. At load it reads
 * its vertex indices and a palette number, then stores the length of the cross product of its
 * first two edges in model space. setColorKatamuki compares the screen-space z of that cross
 * product with the stored length to pick a shade from 0 to 255 in the palette. paint fills the
 * projected polygon in that color only when getMukiPolygon gives a positive value. colChangeOn and
 * colChangeOff swap the palette, and tenmetsuOn overrides the color until the next
 * setColorKatamuki.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;

class FilledIndexPolygon extends IndexPolygon {

        //=================
        protected 
        GradColor[] 
                gcol;
        protected 
        int 
                gcolNo;
        protected  Color col2;

        protected double modelKatamuki;
        protected int bakGcolNo;

        //=====================
        public FilledIndexPolygon(int[] indx,
                int size,ObjectColor gos)
        {
                super(indx,size);
        }
        
        public FilledIndexPolygon(
                InputStream fis,
                Array3dPoints a3p,
                GradColor[] gcol)
        throws IOException{
                super(fis);

                this.gcol=gcol;

                // Uses indexs, so it has to run after super(fis).
                setModelKatamuki(a3p);
        }

        //====================
        public void paint(Graphics g,int [] sx,int [] sy)
        {
                makePolygon(sx,sy);
            	if (getMukiPolygon(poly) > 0) {
				   	g.setColor(col2);
                	g.fillPolygon(poly); 
            	}
        }

        public String toString(){

                String r=super.toString();
                return r +" "+ gcolNo + "\n"; 
        }

        protected void fromString(InputStream fis)
        throws IOException{

                super.fromString(fis);
                // The palette number follows the parent's fields in the stream; bakGcolNo starts
                // equal, so colChangeOff before any change keeps it.
                gcolNo=getColFromString(fis);
                bakGcolNo=gcolNo;
        }
        protected int getColFromString(InputStream fis)
        throws IOException{
                // Tokenizes the same stream from its current place, skipping '#' comments, and
                // reads one numeric token.
                StreamTokenizer st=new StreamTokenizer(fis);
                st.commentChar('#');
                st.nextToken();//gcolor No
                return (int)(st.nval);
        }

        //----------------------------
        protected void setModelKatamuki(Array3dPoints a3p)
        {
                // Uses edges v0→v1 and v1→v2 of the first three indexed vertices; the
                // cross-product length is twice that triangle's area.
                modelKatamuki
                        =getKatamuki(
                        a3p.x[indexs[1]]-a3p.x[indexs[0]],
                        a3p.y[indexs[1]]-a3p.y[indexs[0]],
                        a3p.z[indexs[1]]-a3p.z[indexs[0]],
                        a3p.x[indexs[2]]-a3p.x[indexs[1]],
                        a3p.y[indexs[2]]-a3p.y[indexs[1]],
                        a3p.z[indexs[2]]-a3p.z[indexs[1]]);
        }
        public static double getModelKatamuki( Array3dPoints a3p)
        {
                // Same as setModelKatamuki, but on points 0, 1 and 2 of the array itself.
                return getKatamuki
                        (a3p.x[1]-a3p.x[0],
                        a3p.y[1]-a3p.y[0],
                        a3p.z[1]-a3p.z[0],
                        a3p.x[2]-a3p.x[1],
                        a3p.y[2]-a3p.y[1],
                        a3p.z[2]-a3p.z[1]);
        }
        // length of the cross product of the two edge vectors
        private static double getKatamuki(
                double x0,double y0,double z0,
                double x1,double y1,double z1)
        {
                double cx,cy,cz;
                cx=y0*z1-z0*y1;
                cy=z0*x1-x0*z1;
                cz=x0*y1-y0*x1;
                return Math.sqrt(cx*cx+cy*cy+cz*cz);
        }
        public void setColorKatamuki(
                Array3dPoints a3p)//scs
        {
                double x0,y0;//scs
                double x1,y1;//scs
                
                // Only x and y are used because a3p holds screen coordinates; their 2D cross
                // product is the screen z of the face normal.
                x0=a3p.x[indexs[1]]-a3p.x[indexs[0]];
                y0=a3p.y[indexs[1]]-a3p.y[indexs[0]];
                x1=a3p.x[indexs[2]]-a3p.x[indexs[1]];
                y1=a3p.y[indexs[2]]-a3p.y[indexs[1]];
                col2=gcol[gcolNo]
                        .getColor(
                                getColorNoKatamuki(
                                        x0,y0,x1,y1,
                                        modelKatamuki));
        }
        public static int getColorNoKatamuki( 
                Array3dPoints a3p, //scs
                double modelKatamuki)
        {
                double x0,y0;//scs
                double x1,y1;//scs

                x0=a3p.x[1]-a3p.x[0];
                y0=a3p.y[1]-a3p.y[0];
                x1=a3p.x[2]-a3p.x[1];
                y1=a3p.y[2]-a3p.y[1];
                return getColorNoKatamuki(
                        x0,y0,x1,y1,
                        modelKatamuki);
        }
        // maps the screen-space z of the cross product, relative to
        // the model's one, to a gradation index in 0..255
        private static int  getColorNoKatamuki(
                                double x0,double y0,
                                double x1,double y1,
                                double modelKta)
        {
                double r=0;
                // e.g. screen z equal to the model length gives 0, zero gives 128, minus half
                // gives 192, and minus the full length gives 256, which is clamped to 255.
                r=-128*((x0*y1-y0*x1)/modelKta)+128;

                if(r<0)     r=0;
                else if(r>255)      r=255;

                return (int)r; 
        }

        public void colChangeOn(int nc){
                // A second call before colChangeOff saves the already changed number, so only one
                // level is undone.
                bakGcolNo=gcolNo;
                gcolNo=nc;
        }
        public void colChangeOff(){
                gcolNo=bakGcolNo;
        }
        public void tenmetsuOn(Color col){
                // Sets col2 directly; the next setColorKatamuki replaces it.
                this.col2=col;
        }
}
