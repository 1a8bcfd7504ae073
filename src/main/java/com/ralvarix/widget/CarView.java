/*
 * An ImageView that shows a car diagram and draws damage marker bitmaps over it at stored touch
 * points. It keeps two point lists: mapOfPoint holds the current markers and mapOfPoint_Origin
 * holds a second set that is drawn first. In OEM mode, a down touch records the position and
 * forwards it to an OnCarTouch listener, and markDamage later snaps a point to that position and
 * stores it. In non-OEM mode, touches add points tagged with CarInspectionActivity.mDentType while
 * isRender is true, and remove nearby points while it is false. setDotShape loads the marker
 * bitmaps by resource name and has to run before points are drawn, because most bitmaps are loaded
 * nowhere else.
 */
package com.ralvarix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralvarix.graphics.Point;
import com.ralvarix.screens.carinspections.CarInspectionActivity;
import com.ralvarix.screens.carinspections.OnCarTouch;
import com.ralvarix.util.MLog;
import com.ralvarix.util.Utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarView  extends ImageView {
	private Context _context;
	/**
	 * Set from getWidth and getHeight at the end of each onDraw, so both stay 0 until the first
	 * draw.
	 */
	private int _height = 0, _width = 0;
    /**
     * Normalized number from setDotShape. It is reused as the resource-name suffix when onDraw
     * reloads bitmaps and when a type-1 marker is reloaded.
     */
    private int _splitNumber = 0;
	/**
	 * May be null until the first point is added. onNewTouch can swap in a different list, so a
	 * list passed to setMapofPoint or returned by getMapofPoint stops tracking this view after a
	 * removal.
	 */
	private List<Point> mapOfPoint;
    private List<Point> mapOfPoint_Origin;

	/**
	 * Last OEM down-touch position, which markDamage copies into new points.
	 */
	private float lastXTouch =0, lastYTouch = 0;
	private OnCarTouch oemCarTouchListener;
	/**
	 * isOEM picks both the touch handling and the dent-type numbering in drawDent. isRender picks
	 * add versus remove for non-OEM touches.
	 */
	private boolean isOEM = false;
	private boolean isRender = true;
	private Paint  paint;
	private Resources res;
    /**
     * Kept so reset can restore the background. Only the String overload of setImageFromResource
     * stores it.
     */
    private Bitmap imageSrc;
	
	/**
	 * Each field holds the marker for one damage kind. All are null until setDotShape runs.
	 */
	private Bitmap bitmap_d;
	private Bitmap bitmap_dm;
	private Bitmap bitmap_dl;
	private Bitmap bitmap_s;
	private Bitmap bitmap_b;
	private Bitmap bitmap_cr;
	private Bitmap bitmap_pc;
	private Bitmap bitmap_g;
	private Bitmap bitmap_p;
	private Bitmap bitmap_r;
	private Bitmap bitmap_ss;
	private Bitmap bitmap_m;
	private Bitmap bitmap_l;
	private Bitmap bitmap_t;
	
	private Bitmap bitmap_br;
	private Bitmap bitmap_ch;
	private Bitmap bitmap_cp;
	private Bitmap bitmap_c;
	private Bitmap bitmap_cu;
	private Bitmap bitmap_ds;   
	private Bitmap bitmap_f;    
	private Bitmap bitmap_gb;  
	private Bitmap bitmap_gc;   
	private Bitmap bitmap_gs;   
	private Bitmap bitmap_hd;   
	private Bitmap bitmap_hl;   
	private Bitmap bitmap_i;    
	private Bitmap bitmap_ma;   
	private Bitmap bitmap_md;   
	private Bitmap bitmap_ml;  
	private Bitmap bitmap_sc; 
	
	public CarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.res = context.getResources();
		this._context = context;
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
	}
	
	
	public void setMapofPoint(List<Point> point){
		this.mapOfPoint = point;
	}

    public void setMapofPointForOrigin(List<Point> point){
        this.mapOfPoint_Origin = point;
    }

	public List<Point> getMapofPoint(){
		return this.mapOfPoint;
	}
	
	/**
	 * Set the shape of the dent or color damage.
	 */
	public void setDotShape(int splitNumber, boolean isOrigin){
        // A value of 0 becomes 1 and 4 becomes 3, so the stored _splitNumber never ends up as 0 or
        // 4. Other values pass through unchanged.
        if (splitNumber == 0)
            splitNumber++;

        if (splitNumber==4){
            splitNumber--;
        }
        _splitNumber = splitNumber;

        // For non-origin drawing the suffix is forced to 5, but _splitNumber keeps the normalized
        // value. For example, setDotShape(4, false) stores 3 and then loads "dent_small_5".
        if (!isOrigin)
            splitNumber = 5;



        MLog.e("", "inside setDotShape : "+splitNumber);
        int id = 0;
        // getIdentifier returns 0 when no drawable of that name exists in the application package.
        id = getResources().getIdentifier("dent_small_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		bitmap_d = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("dent_medium_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		bitmap_dm = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("dent_large_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		bitmap_dl = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("scratch_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		bitmap_s = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("bent_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		bitmap_b = BitmapFactory.decodeResource(res, id);
		
		 id = getResources().getIdentifier("cracked_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		bitmap_cr = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("paintchip_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		bitmap_pc = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("gauged_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		bitmap_g = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("pitted_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		bitmap_p = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("rubbed_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		bitmap_r = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("surfacescratch_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		bitmap_ss = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("missing_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		bitmap_m = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("loose_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		bitmap_l = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("torn_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		bitmap_t = BitmapFactory.decodeResource(res, id);
				

		 id = getResources().getIdentifier("broken_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_br = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("chipped_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_ch = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("chippedpanel_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_cp = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("contamination_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_c = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("cut_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_cu = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("decalstripe_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_ds = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("fluid_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_f = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("glassbroken_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_gb = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("glasschipped_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_gc = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("glassscratched_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_gs = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("hardwaredamage_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_hd = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("hardwareloose_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_hl = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("incorrectpart_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_i = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("markeradditional_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_ma = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("mouldingdamage_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_md = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("mouldingloose_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_ml = BitmapFactory.decodeResource(res, id);
		 id = getResources().getIdentifier("scratched_" + splitNumber, "drawable", _context.getApplicationInfo().packageName);
		 bitmap_sc = BitmapFactory.decodeResource(res, id);
		 
	}
	
	/**
	 * Listen for touch event on this image.
	 */
	public void setListner() {
		// Replaces any touch listener set earlier, so this must be called before touches are
		// handled.
		this.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (isOEM) {
					// OEM mode reacts only to the initial down event.
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						CarView.this.onImageTouchEvent(event.getX(), event.getY());
					}	
				}else{
					if (isRender){
						if (mapOfPoint == null)
							mapOfPoint = new ArrayList<Point>();
						// Coordinates are rounded to whole pixels. Every event action, moves
						// included, adds a point, so one drag can add several points.
						Point point  = new Point(Math.round(event.getX()), Math.round(event.getY()), CarInspectionActivity.mDentType);
						mapOfPoint.add(point);	
					} else {
						CarView.this.onNewTouch(event.getX(), event.getY());
					}	
				}

				// Redraws after every event. Returning false leaves the event unconsumed, so the
				// view's own onTouchEvent still runs.
				invalidate();
				return false;						
			}
		});
	}
	
	/**
	 * Called when the OEM car screen is touched. Remembers the touched position
	 * and passes the coordinates to the touch listener.
	 * @param eventsX
	 * @param eventsY
	 */
	private void onImageTouchEvent(float eventsX, float eventsY) {
		// Nothing is recorded when no listener is set. A later markDamage then uses whatever
		// position was stored before.
		if (this.oemCarTouchListener!=null){
			lastXTouch = eventsX;
			lastYTouch = eventsY;
			this.oemCarTouchListener.touchCoordinates(eventsX, eventsY);
		}
		
	}
	
	public void markDamage(Point point){		
			// Overwrites the caller's point with the last OEM touch position, mutating the object
			// that was passed in. For example, a point at (0, 0) with a last touch of (120.5, 40)
			// becomes (120.5, 40) before it is stored.
			if (Float.compare(point.getX(), lastXTouch) != 0)
				point.setX(lastXTouch);

			if (Float.compare(point.getY(), lastYTouch) != 0)
				point.setY(lastYTouch);
		
		// Creates the list on first use, so markers can be added before setMapofPoint is ever
		// called.
		if (mapOfPoint == null)
			mapOfPoint = new ArrayList<Point>();
		
		mapOfPoint.add(point);	
		MLog.e("", "added new point");

	}
	
	
	
	
	
	/**
	 * Remove a damage point.
	 */
	public void removeDamage(Point p)
	{
        // Removes one point by equality rather than by distance, then redraws.
        onNewTouch(p);
		this.invalidate();
	}

	/**
	 * Method is responsible for deleting damage if point is being touch
	 * @param eventsX
	 * @param eventsY
	 */
	private void onNewTouch(float eventsX, float eventsY) {
		MLog.e("", "inside clear");
		// A null or empty list is left as it is.
		if (mapOfPoint != null && mapOfPoint.size() > 0){
			MLog.e("", "mapofPoint size:" + mapOfPoint.size());
			//create copy of the list to remove from while looping over the original.
			List<Point> mapofPointCopy = Utility.cloneList(mapOfPoint);

			//iterate though the list, if deleted, remove it from the copy.
			Iterator<Point> itPoint = mapOfPoint.iterator();
			while(itPoint.hasNext()) {
				Point point = itPoint.next();
				MLog.e("", "given x:"+point.getX() + "given y:"+ point.getY());
				MLog.e("", "x:"+eventsX + "y:"+ eventsY);
				
				// Removes every point within 30 pixels of the touch, not just the nearest one.
				// Points are removed from a copy so the original's iterator stays valid.
				if (isSamePointTouched(point.getX(), eventsX, point.getY(), eventsY)){
					mapofPointCopy.remove(point);
					MLog.e("", "point is removed: "+mapofPointCopy.size() );
				}
			}
			
			//if nothing is left, clear the list.
			if (mapofPointCopy.size() == 0)
				mapOfPoint.clear();
			else 
				mapOfPoint = mapofPointCopy;
		}
    }
	
	
	private void onNewTouch(Point p) {
		MLog.e("", "inside clear");
		
		if (mapOfPoint != null && mapOfPoint.size() > 0){
			MLog.e("", "mapofPoint size:" + mapOfPoint.size());
			//create copy of the list to remove from while looping over the original.
			List<Point> mapofPointCopy = Utility.cloneList(mapOfPoint);
			//iterate though the list, if deleted, remove it from the copy.
			Iterator<Point> itPoint = mapOfPoint.iterator();
			while(itPoint.hasNext()) {
				Point point = itPoint.next();
				// Uses Point.equals, and the break means at most one matching point is removed
				// even if duplicates exist.
				if (point.equals(p)){
					mapofPointCopy.remove(point);
					MLog.e("", "point is removed: "+mapofPointCopy.size() );
					break;
				}
			}
			
			//if nothing is left, clear the list.
			if (mapofPointCopy.size() == 0)
				mapOfPoint.clear();
			else 
				mapOfPoint = mapofPointCopy;
		}
	}
	/**
	 * Distance formula check: true if the two points are closer than 30 pixels.
	 * @param x1
	 * @param x2
	 * @param y1
	 * @param y2
	 */
	private boolean isSamePointTouched(float x1, float x2, float y1, float y2){
		//Calculate distance between these 2 points
		
		double distance;
		// The argument order is x1, x2, y1, y2, and callers pass the point's coordinate first and
		// the touch coordinate second for each axis.
		distance = (y2-y1)*(y2-y1) + (x2-x1)*(x2-x1);
		MLog.e("", "distance: "+distance);
		distance = Math.sqrt(distance);
		MLog.e("", "square root of : "+distance);
		
		// The comparison is strict. A point at (100, 100) and a touch at (118, 124) give 18² + 24²
		// = 900, whose root is 30, so the result is false.
		return 30.0 > distance; 
		
	}
	
	
	public boolean isRender() {
		return isRender;
	}

	public void setRender(boolean isRender) {
		this.isRender = isRender;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		System.out.println("car view onDraw called.. isRender "+isRender);
		System.out.println("car view onDraw called.. isRender "+mapOfPoint);

		
		paint.setColor(Color.RED);
		paint.setStrokeWidth(10);

		// Origin points are drawn with the bitmaps for isOrigin true. The non-origin bitmaps are
		// then reloaded so that current points and later draws use the suffix-5 set. When origin
		// points exist, every bitmap field is decoded twice on each draw.
		if (mapOfPoint_Origin!=null && mapOfPoint_Origin.size()>0){

			this.setDotShape(_splitNumber, true);
			drawDent(canvas, mapOfPoint_Origin);
			this.setDotShape(_splitNumber, false);

		}


		// Drawn second, so current markers appear on top of origin markers.
		drawDent(canvas, mapOfPoint);
		
		_width = getWidth();
		_height = getHeight();
		
	}
	
	private void drawDent(Canvas canvas, List<Point> mapOfPoint){
		if (mapOfPoint != null){
			MLog.e("", "dent count: "+mapOfPoint.size());
			
			int id = 0;
			float x, y;
			Point p;
			for (Iterator<Point> iterator = mapOfPoint.iterator(); iterator
					.hasNext();) {
				p = iterator.next();
				
				
				MLog.e("", "X: "+p.getX() + " Y:"+p.getY() + " DentType" + p.getDentType());				
				// The bitmap's top-left corner is shifted 9 pixels up and left of the point. A
				// point at (100, 50) is drawn at (91, 41).
				x = p.getX()-9;
				y =p.getY()-9;
				
				// OEM and non-OEM screens use different dent type numbering.
				if (isOEM){
					switch (p.getDentType()) {
					case 1:
						// The type-1 case reloads its bitmap from the dent_small_ drawable for
						// _splitNumber when the bitmap is null or recycled. All other cases use
						// the bitmap as setDotShape left it.
						if (bitmap_b==null || bitmap_b.isRecycled()) {
							id = getResources().getIdentifier("dent_small_" + _splitNumber, "drawable", _context.getApplicationInfo().packageName);
							bitmap_b = BitmapFactory.decodeResource(res, id);
						}
						canvas.drawBitmap(bitmap_b, x, y, paint);
						break;
					case 2:
						canvas.drawBitmap(bitmap_br, x, y, paint);
						break;
					case 3:
						canvas.drawBitmap(bitmap_cu, x, y, paint);
						break;
					case 4:
						canvas.drawBitmap(bitmap_d, x, y, paint);
						break;
					case 5:
						canvas.drawBitmap(bitmap_ch, x, y, paint);
						break;
					case 6:
						canvas.drawBitmap(bitmap_cr, x, y, paint);
						break;
					case 7:
						canvas.drawBitmap(bitmap_g, x, y, paint);
						break;
					case 8:
						canvas.drawBitmap(bitmap_m, x, y, paint);
						break;
					case 9:
						canvas.drawBitmap(bitmap_s, x, y, paint);
						break;
					case 10:
						canvas.drawBitmap(bitmap_ss, x, y, paint);
						break;
					case 11:
						canvas.drawBitmap(bitmap_p, x, y, paint);
						break;
					case 12:
						canvas.drawBitmap(bitmap_sc, x, y, paint);
						break;
					case 13:
						canvas.drawBitmap(bitmap_t, x, y, paint);
						break;
					case 14:
						canvas.drawBitmap(bitmap_d, x, y, paint);
						break;
					case 18:
						canvas.drawBitmap(bitmap_md, x, y, paint);
						break;
					case 19:
						canvas.drawBitmap(bitmap_ml, x, y, paint);
						break;
					case 20:
					case 22:
						canvas.drawBitmap(bitmap_gc, x, y, paint);
						break;
					case 21:
						canvas.drawBitmap(bitmap_gb, x, y, paint);
						break;
					case 23:
						canvas.drawBitmap(bitmap_gs, x, y, paint);
						break;
					case 24:
						canvas.drawBitmap(bitmap_ma, x, y, paint);
						break;
					case 25:
						canvas.drawBitmap(bitmap_ds, x, y, paint);
						break;
					case 29:
						canvas.drawBitmap(bitmap_c, x, y, paint);
						break;
					case 30:
						canvas.drawBitmap(bitmap_f, x, y, paint);
						break;
					case 34:
						canvas.drawBitmap(bitmap_cp, x, y, paint);
						break;
					case 36:
						canvas.drawBitmap(bitmap_i, x, y, paint);
						break;
					case 37:
						canvas.drawBitmap(bitmap_hd, x, y, paint);
						break;
					case 38:
						canvas.drawBitmap(bitmap_hl, x, y, paint);
						break;
					}
				}else{
					// Non-OEM types 1 to 14 each map to one bitmap. Any other type draws nothing.
					switch (p.getDentType()) {
					case 1:
						if (bitmap_d==null || bitmap_d.isRecycled()) {
							id = getResources().getIdentifier("dent_small_" + _splitNumber, "drawable", _context.getApplicationInfo().packageName);
							bitmap_d = BitmapFactory.decodeResource(res, id);
						}
						canvas.drawBitmap(bitmap_d, x, y, paint);
						break;
					case 2:
						canvas.drawBitmap(bitmap_dm, x, y, paint);
						break;
					case 3:
						canvas.drawBitmap(bitmap_dl, x, y, paint);
						break;
					case 4:
						canvas.drawBitmap(bitmap_s, x, y, paint);
						break;
					case 5:
						canvas.drawBitmap(bitmap_b, x, y, paint);
						break;
					case 6:
						canvas.drawBitmap(bitmap_cr, x, y, paint);
						break;
					case 7:
						canvas.drawBitmap(bitmap_pc, x, y, paint);
						break;
					case 8:
						canvas.drawBitmap(bitmap_g, x, y, paint);
						break;
					case 9:
						canvas.drawBitmap(bitmap_p, x, y, paint);
						break;
					case 10:
						canvas.drawBitmap(bitmap_r, x, y, paint);
						break;
					case 11:
						canvas.drawBitmap(bitmap_ss, x, y, paint);
						break;
					case 12:
						canvas.drawBitmap(bitmap_m, x, y, paint);
						break;
					case 13:
						canvas.drawBitmap(bitmap_l, x, y, paint);
						break;
					case 14:
						canvas.drawBitmap(bitmap_t, x, y, paint);
						break;
					}
				}				
		}
		MLog.e("", "ondraw of carview: Width "+getWidth() + " Heght:"+getHeight());
		}
		
		
	}
	
	
	
	/**
	 * Set the background image as the car/integrity check list.
	 * 
	 * @param carType name of the drawable resource
	 * @param mContext
	 */
	public void setImageFromResource(String carType, Context mContext){
		try {
			MLog.e("", "CarType image: "+carType);
			int _id = 0;
			// Looks the drawable up by name in mContext's package, so carType must be an exact
			// drawable resource name.
			_id = mContext.getResources().getIdentifier(carType, "drawable", mContext.getPackageName());
			
			this.setImageResource( _id);	
			this.setScaleType(ScaleType.FIT_XY);
			// The same drawable is decoded a second time into a Bitmap so it can be kept as
			// imageSrc for reset and shown directly.
			Bitmap icon = BitmapFactory.decodeResource(
	                getResources(), _id);
			this.setImageSrc(icon);	
			this.setImageBitmap(icon);
		} catch (Exception e) {
        	MLog.e("Car View - Error", e.getMessage());
        } catch (OutOfMemoryError e) {
        	MLog.e("Car View - Memory Error", e.getMessage());
        }
	}
	
	/**
	 * This overload does not update imageSrc, so reset still restores the image from the last
	 * String-based call.
	 */
	public void setImageFromResource(Bitmap imageSrc){

		this.setScaleType(ScaleType.FIT_XY);
		this.setImageBitmap(imageSrc);
	}
	
	
	/**
	 * Clear the image
	 */
	public void setEmptyImage(){
		// Removes only the background. Stored points and imageSrc are unchanged, so markers are
		// still drawn.
		this.setImageBitmap(null);
	}
	
	public int get_height() {
		return _height;
	}

	public int get_width() {
		return _width;
	}


	public boolean isOEM() {
		return isOEM;
	}


	public void setOEM(boolean isOEM) {
		this.isOEM = isOEM;
	}


	public OnCarTouch getOemCarTouchListener() {
		return oemCarTouchListener;
	}


	public void setOemCarTouchListener(OnCarTouch oemCarTouchListener) {
		this.oemCarTouchListener = oemCarTouchListener;
	}


    public Bitmap getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(Bitmap imageSrc) {
        this.imageSrc = imageSrc;
    }


	/**
	 * Restores the background only and leaves the markers as they are. Nothing happens when
	 * imageSrc is null.
	 */
	public void reset(){
		if (imageSrc!=null) {
			setImageBitmap(imageSrc);
			invalidate();
		}
	}

    public int get_splitNumber() {
        return _splitNumber;
    }

    /**
     * Changes only the stored number. Bitmaps are not reloaded until setDotShape runs, either
     * directly or from onDraw when origin points exist.
     */
    public void set_splitNumber(int _splitNumber) {
        this._splitNumber = _splitNumber;
    }
}
