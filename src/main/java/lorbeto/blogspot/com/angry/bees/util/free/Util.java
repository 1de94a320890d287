/*
 * Geometry helpers over integer points: the length of a horizontal or vertical segment, where two
 * segments cross (rounded and written into a caller-supplied PathPoint), and the rounded
 * straight-line distance.
 */
package lorbeto.blogspot.com.angry.bees.util.free;

import lorbeto.blogspot.com.angry.bees.objects.free.PathPoint;

public class Util {
	
	/**
	 * Only axis-aligned segments get a length; a diagonal pair returns 0, as do equal points.
	 */
	public static long lineSimpleLen(PathPoint p1, PathPoint p2){
		int p1x = p1.getX();
		int p1y = p1.getY();
		int p2x = p2.getX();
		int p2y = p2.getY();
		if(p1x==p2x)
			return Math.abs(p2y-p1y);
		else if(p1y==p2y)
			return Math.abs(p2x-p1x);		
		else 
			return 0;
	}

	// Intersects segment (a,b)-(c,d) with segment (p,q)-(r,s); on a hit the crossing is stored in point.
	public static boolean getLinesIntersectionPoint(int a, int b, int c, int d, int p, int q, int r, int s, PathPoint point){				
		float denominator = (( float  ) ( d - b )) * ( ( float  ) ( r - p )) - ( ( float  ) ( c - a ))* ( ( float  )  ( s - q ));				
		// Parallel or collinear segments give a zero denominator and count as no crossing.
		if( denominator == 0 ){					
			return false;				
		}		
		else{					
			
			float u = ((( float  )  ( q - b ))* (( float  )  ( c - a )) + (( float  )  (a - p))* ( (float  )  (d - b)))/denominator;
			
			float v = (((float  )  (b - q ))* ( (float  )  (r - p)) + ((float  )  (p - a))* ((float  )  (s - q)))/-denominator;			
			
			// u and v are fractions along the second and first segment; both in [0,1] means the
			// crossing lies on both, otherwise point is left unchanged.
			if (!((u>=0) && (u<=1) && (v>=0) && (v<=1))) return false;					
			else{
				// Example: (0,0)-(10,0) against (5,-5)-(5,5) gives denominator -100 and v 0.5, so
				// point becomes (5,0).
				point.setX(Math.round(a + v*(c-a)));
				point.setY(Math.round(b + v*(d-b)));
				return true;					
			}				
		}						
	}		
	
	public static int getDistanceBetweenPoints(int x1, int y1, int x2, int y2) {		
		return (int) Math.round(Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2)));
	}	
}
