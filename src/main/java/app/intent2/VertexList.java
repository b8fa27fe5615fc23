package app.intent2;

import java.io.Serializable;
import java.lang.reflect.Array;

/*Fast vertex list with duplicate knockout*/
public final class VertexList implements	Serializable {
	//Temp
	public float[][] uRows=null,vRows=null;
	public float[] uBuf=null,vBuf=null,scratch;
	
	public VertexData vertexData;
	
	public int rowLength;
	
	/**
	 * Adds a vertex to the list and returns its index.
	 *
	 * @param x  The vertex's x co-ordiante.
	 * @param y  The vertex's y co-ordiante.
	 * @param z  The vertex's z co-ordiante.
	 */
	public final int addVertex(float x, float y, float z) {
		// No bounds check: the caller must keep count below the length of xs, ys and zs, or this
		// throws ArrayIndexOutOfBoundsException.
		int pointer=vertexData.count;
		
		vertexData.xs[pointer]=x;
		vertexData.ys[pointer]=y;
		vertexData.zs[pointer]=z;
		vertexData.count++;
		return pointer;
	}
	
	/**
	 * Finds vertex within the list and returns its index.
	 *
	 * @param x  The vertex's x co-ordiante.
	 * @param y  The vertex's y co-ordiante.
	 * @param z  The vertex's z co-ordiante.
	 */
	public final int findVertex(float x, float y, float z) {
		// Searches newest first, so with duplicates the highest matching index wins. Returns -1
		// when the list is empty or has no match. Float == never matches NaN and treats 0.0 and
		// -0.0 as equal.
		int i=vertexData.count-1;
		float[] xv=vertexData.xs,yv=vertexData.ys,zv=vertexData.zs;
		
		while(i>=0)
			if(xv[i]==x && yv[i]==y && zv[i]==z) {
				return (i);
			}
			else i--;
		return -1;
	}
	
	public final void allocateRows() {
		int col=rowLength;
			
		// Allocates only once, so a later change to rowLength does not resize the existing rows.
		if(uRows==null){
			int[] dims=new int[2];
			dims[1]=col;
			dims[0]=1;
			Class type=float.class;
			// A single row of rowLength floats.
			uRows=(float[][]) Array.newInstance(type, dims);
			int[] dims2=new int[2];
			dims2[1]=col;
			dims2[0]=1;
			vRows=(float[][]) Array.newInstance(type, dims2);
	}
	}
}
