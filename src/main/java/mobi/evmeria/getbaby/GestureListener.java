package mobi.evmeria.getbaby;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns horizontal flings on the calendar into month changes.
 */
class GestureListener implements GestureDetector.OnGestureListener {

	final CalendarActivity calendarActivity;
	
	GestureListener(CalendarActivity calendarActivity) {
		this.calendarActivity = calendarActivity;
	}
	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent from, MotionEvent to,
			float velocityX, float velocityY) {
		// Only the x distance counts, with a threshold of 100 px. Velocity and vertical movement
		// are ignored. Shorter flings return false and are not consumed.
		if (from.getX() - to.getX() >= 100) { //swipe to left
			calendarActivity.showNextMonth();
		} else if (to.getX() - from.getX() >= 100) { //swipe to right
			calendarActivity.showPreviousMonth();
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
}
