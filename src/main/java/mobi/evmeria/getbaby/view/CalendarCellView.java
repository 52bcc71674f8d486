/*
 * Draws one day of a month grid as a fixed-size custom view. The constructor derives cell size and
 * text size from the screen width and density. onDraw then paints the day number, an optional
 * filled circle when the cell is selected, and small icons or dots picked by the cell's type code.
 * Setting the selection or today flag triggers a repaint. Colours come from app resources and
 * bitmaps from an icon cache.
 */
package mobi.evmeria.getbaby.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.util.DisplayMetrics;
import android.view.View;

import com.baselib.utils.DisplayUtils;

import mobi.evmeria.getbaby.util.IconCache;
import mobi.evmeria.getbaby.util.ResourceHelper;
import mobi.evmeria.getbaby.obj.Cell;

import online.pregnancy.calendar.R;

public class CalendarCellView extends View {

	private Context context;
	private Paint paint;
	private int cellWidth;
	private int cellHeight;
	private Cell cell;
	private boolean selected;
	private boolean today;
	private float textSize;
	private float selectionRadius; 
	private float halfTextWidth;
	private Bitmap periodBitmap;

	private boolean right;
	private boolean bottom;
	
	public CalendarCellView(Context context) {
		super(context);
		this.context = context;
	}

	public CalendarCellView(Context context, Cell cell, int desWidth, int dpi) {
		this(context);
		this.context = context;
		this.cell = cell;
		
		// One seventh of the width, rounded to nearest: 480/7 = 68.57, plus 0.5, truncates to 69.
		cellWidth = (int)(desWidth/7.0f + 0.5f);
		
		// At extra-high density the height is a fixed 28 pixels; otherwise the cell is square.
		if(dpi== DisplayMetrics.DENSITY_XHIGH)
		{
			cellHeight = 28;
		}
		else
		{
			cellHeight = cellWidth;
		}
		

		// Text size steps up with screen width and is passed to setTextSize in pixels: width 480
		// gives 22, anything wider than 720 gives 48.
		textSize = 14;
		if(desWidth<=240)
		{
			textSize = 10;
		}
		else if(desWidth<=320)
		{
			textSize = 14;
		}
		else if(desWidth<=480)
		{
			textSize = 22;
		}
		else if(desWidth<=600)
		{
			textSize = 26;
		}
		else if(desWidth<=640)
		{
			textSize = 32;
		}
		else if(desWidth<=720)
		{
			textSize = 36;
		}
		else{
			textSize = 48;
		}

		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(textSize);
		// The circle's radius is half the width of a padded two-digit string, so it wraps any day
		// number; halfTextWidth is the default offset for icons and dots.
		selectionRadius = paint.measureText(" 00 ")/2;
		halfTextWidth = paint.measureText("00")/2;
	}
	
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's constraints are ignored; the size fixed in the constructor is always used.
		super.setMeasuredDimension(cellWidth, cellHeight);
	}
	
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//draw background
		paint.setColor(Color.TRANSPARENT);
		canvas.drawRect(0, 0, cellWidth, cellHeight, paint);

		//draw extra stuff
		drawExtras(canvas);

		//draw selection circle
		if(cell==null||cell.getCount()<=0) return;
		drawSelectionCircle(canvas);
		
		//draw day number
		drawDate(canvas);

		//draw icons
		drawIcons(canvas);
	}
	
	private void drawExtras(Canvas canvas)
	{
		//do nothing in this class
	}

	private void drawDate(Canvas canvas) {
		// Each draw helper replaces the shared paint field with a fresh Paint, so colour and style
		// from an earlier step do not carry over.
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(textSize);
		
		// White is used when selected because the number sits on the filled circle; otherwise
		// today's colour, otherwise the normal title colour.
		if (isSelect()) {
			paint.setColor(Color.WHITE);
		} else if(isToday()) {
			paint.setColor(ResourceHelper.getResources(context).getColor(R.color.actionbar_backg_color));
		} else {
			paint.setColor(ResourceHelper.getResources(context).getColor(R.color.title_color));
		}
		FontMetrics fontMetrics = paint.getFontMetrics();
		float textHeight = fontMetrics.descent - fontMetrics.ascent;
		// vertically center the text around the middle of the cell
		float baseline = (float) (cellHeight/2 - fontMetrics.descent + Math.ceil(textHeight) / 2.0);
		canvas.drawText(cell.getCount()+"", cellWidth/2, baseline, paint);
	}
	

	private void drawSelectionCircle(Canvas canvas) {
		if (isSelect()) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(ResourceHelper.getResources(context).getColor(
					R.color.actionbar_backg_color));
			paint.setStyle(Style.FILL);
			
			canvas.drawCircle(cellWidth/2, cellHeight/2, selectionRadius, paint);
		}
	}
	
	/**
	 * The dot has radius textSize/6 and sits below the centre by the offset plus that radius. When
	 * fragment is set it is drawn as a 1.5dp outlined ring.
	 */
	private void drawDot(Canvas canvas, float textWidthHalf, boolean fragment)
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(ResourceHelper.getResources(context).getColor(
				R.color.actionbar_backg_color));
		if(fragment)
		{
			paint.setStrokeWidth(1.5f*DisplayUtils.getDensity(context));
			paint.setStyle(Style.STROKE);
		}
		else
		{
			paint.setStyle(Style.FILL);
		}
		canvas.drawCircle(cellWidth/2, cellHeight/2 + textWidthHalf+ textSize/6.0f, textSize/6.0f, paint);
	}

	private void drawIcons(Canvas canvas) {
		
		
		// The bitmap is reloaded if it was never loaded or has been recycled.
		if(periodBitmap==null
			||periodBitmap.isRecycled())
		{
			periodBitmap = IconCache.getIcon(context, R.drawable.icon_small_period);
		}
		
		// Every icon is positioned using the period icon's width and height.
		int bWidth = periodBitmap.getWidth();
		int bHeight = periodBitmap.getHeight();

		float textWidthHalf = halfTextWidth;
		
		// When selected, icons move outward to 1dp past the selection circle.
		if (isSelect()) {
			textWidthHalf = selectionRadius+1*DisplayUtils.getDensity(context);
		}
		
		Bitmap bitmap;
		
		// Type 1 draws an icon above plus a filled dot; 2 and 8 draw a ring; 3 draws icons above
		// and to the left; 4 and 5 draw a left icon; 7 draws a filled dot; other codes draw
		// nothing.
		switch (cell.getType()) {
		case 1:
			bitmap = IconCache.getIcon(context,
					R.drawable.icon_small_period);
			canvas.drawBitmap(bitmap, cellWidth / 2 - bWidth / 2, cellHeight
					/ 2 - textWidthHalf - bHeight, null);
			drawDot(canvas, textWidthHalf, false);
			break;

		case 2:
			drawDot(canvas, textWidthHalf, true);
			break;

		case 3:
			bitmap = IconCache.getIcon(context, R.drawable.icon_small_ovulation);
			canvas.drawBitmap(bitmap, cellWidth / 2 - bWidth / 2, cellHeight / 2
					- textWidthHalf - bHeight, null);
			bitmap = IconCache.getIcon(context, R.drawable.icon_small_boy);
			
			canvas.drawBitmap(bitmap, cellWidth / 2 - textWidthHalf - bWidth,
					cellHeight / 2 - bHeight / 2, null);
			break;

		case 4:
			bitmap = IconCache.getIcon(context, R.drawable.icon_small_boy);
			canvas.drawBitmap(bitmap, cellWidth / 2 - textWidthHalf - bWidth,
					cellHeight / 2 - bHeight / 2, null);
			break;
		case 5:
			bitmap = IconCache.getIcon(context, R.drawable.icon_small_girl);
			canvas.drawBitmap(bitmap, cellWidth / 2 - textWidthHalf - bWidth,
					cellHeight / 2 - bHeight / 2, null);
			break;
		case 7:
			drawDot(canvas, textWidthHalf, false);
			break;
		case 8:
			drawDot(canvas, textWidthHalf, true);
			break;
		default:
			break;
		}
		
		// A note icon goes to the right of the number whenever the note text is not empty.
		if (!cell.getNote().getText().equals("")) {
			bitmap = IconCache.getIcon(context, R.drawable.icon_small_note);
			canvas.drawBitmap(bitmap, cellWidth / 2 + textWidthHalf , cellHeight / 2 - bHeight / 2,
					null);
		}
		
	}

	public boolean isSelect() {
		return selected;
	}

	public void setSelect(boolean selected) {
		this.selected = selected;
		this.invalidate();
	}
	
	
	public boolean isToday() {
		return today;
	}
	public void setToday(boolean today) {
		this.today = today;
		this.invalidate();
	}
	
	

	public void setRight(boolean right) {
		this.right = right;
	}

	
	public void setBottom(boolean bottom) {
		this.bottom = bottom;
	}


	
}
