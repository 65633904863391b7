package com.pridelin.xiaobaidian;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Drags the floating button, snaps it to the nearer screen edge on release, and treats a release
 * without dragging as a click.
 */
final class FloatViewTouchListener
	implements View.OnTouchListener
{
	final FloatViewService service;
	private boolean moved;
	private float lastX;
	private float lastY;
	private float startX;
	private float startY;

	FloatViewTouchListener(FloatViewService service)
	{
		this.service = service;
		this.moved = false;
		this.lastX = 0.0F;
		this.lastY = 0.0F;
		this.startX = 0.0F;
		this.startY = 0.0F;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
		// ACTION_DOWN: lastX/lastY then follow the last point, while startX/startY stay at the
		// touch origin.
		case MotionEvent.ACTION_DOWN:
			this.lastX = event.getRawX();
			this.lastY = event.getRawY();
			this.startX = this.lastX;
			this.startY = this.lastY;
			this.moved = false;
			break;
		case MotionEvent.ACTION_UP:
			// Snap to the nearer side of the screen and remember the position
			if (this.service.floatParams.x > (this.service.screenWidth - this.service.floatParams.width) / 2)
				this.service.floatParams.x = (this.service.screenWidth - this.service.floatParams.width);
			else
				this.service.floatParams.x = 0;
			// x is snapped before saving, so the stored position is always an edge: screen 1080,
			// width 120 gives 960 when x > 480, else 0.
			this.service.windowManager.updateViewLayout(this.service.floatButton, this.service.floatParams);
			AppSettings.getInstance(this.service.getBaseContext()).setDockPosition(this.service.floatParams.x, this.service.floatParams.y);
			if (!this.moved)
			{
				this.moved = false;
				// The click is made here, so the UP is consumed and the view does not click again.
				view.setPressed(false);
				view.performClick();
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			WindowManager.LayoutParams layoutParams = this.service.floatParams;
			// Moves by the change since the last MOVE, not since DOWN, so the button follows the
			// finger.
			layoutParams.x = (int)(layoutParams.x + (event.getRawX() - this.lastX));
			this.lastX = event.getRawX();
			layoutParams.y = (int)(layoutParams.y + (event.getRawY() - this.lastY));
			this.lastY = event.getRawY();
			this.service.windowManager.updateViewLayout(this.service.floatButton, this.service.floatParams);
			// Counts as a drag once the finger has moved more than 12 px
			if ((Math.abs(this.lastX - this.startX) > 12.0F) || (Math.abs(this.lastY - this.startY) > 12.0F))
			{
				this.service.floatButton.setPressed(false);
				this.moved = true;
			}
			break;
		default:
			break;
		}
		// Returning true after a drag consumes the event, so no click fires.
		return this.moved;
	}
}
