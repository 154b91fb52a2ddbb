/*
 * Gives an image a pressed look by tinting its drawable dark while touched, and calls performClick
 * on release unless the finger slid off first. rect and m_bOutOf carry state between the events of
 * one gesture.
 */
package com.torlelia.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ClickEffectImageView extends ImageView {  
	private Rect rect;
	boolean m_bOutOf = false;
	
    public ClickEffectImageView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if(action == MotionEvent.ACTION_DOWN){//按下 
			this.getDrawable().setColorFilter(0x50000000, PorterDuff.Mode.SRC_ATOP);
			invalidate();   
			// rect is in parent coordinates, so ACTION_MOVE adds getLeft and getTop to the event's
			// local x and y before testing.
			rect = new Rect(getLeft(), getTop(), getRight(), getBottom());
			m_bOutOf = false;
		}else if(action == MotionEvent.ACTION_UP){ 
			this.getDrawable().clearColorFilter();
			invalidate();
			if (!m_bOutOf) {
				this.performClick();
			}
		}
		else if(action == MotionEvent.ACTION_CANCEL) //Cancel 
		{                   
			//Remove highlight here
			this.getDrawable().clearColorFilter();
			invalidate();
		}
		else if (action == MotionEvent.ACTION_MOVE)
		{
			// After the finger has left the bounds, later moves are ignored and ACTION_UP no
			// longer clicks.
			if (m_bOutOf) return false;
			if(!rect.contains(getLeft()
					+ (int) event.getX(), getTop()
					+ (int) event.getY())){//超出的时候 
				this.getDrawable().clearColorFilter();
				invalidate();   
				m_bOutOf = true;
			}  
		}
		else
		{
			return false;
		}
		return true;
	}
}
