/*
 * Builds the view directly with null attributes, a solid drawable and 100×100 bounds, and feeds
 * MotionEvents straight into onTouchEvent. The drawable's color filter serves as the pressed
 * state, and a counter records clicks.
 */
package com.torlelia.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith( RobolectricTestRunner.class )
public class ClickEffectImageViewTest {

    private ClickEffectImageView view;
    private int clicks;

    @Before
    public void setUp() {
        view = new ClickEffectImageView( RuntimeEnvironment.getApplication(), null );
        view.setImageDrawable( new ColorDrawable( Color.BLUE ) );
        // Fixes the bounds at 0–100 on each axis, so x 150 falls outside the view.
        view.layout( 0, 0, 100, 100 );
        view.setOnClickListener( v -> clicks++ );
    }

    private void touch( int action, float x, float y ) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. Both times are
        // 0 here.
        view.onTouchEvent( MotionEvent.obtain( 0, 0, action, x, y, 0 ) );
    }

    @Test
    public void pressDarkensAndReleaseClicks() {
        touch( MotionEvent.ACTION_DOWN, 50, 50 );
        assertNotNull( view.getDrawable().getColorFilter() );

        touch( MotionEvent.ACTION_UP, 50, 50 );
        assertNull( view.getDrawable().getColorFilter() );
        assertEquals( 1, clicks );
    }

    @Test
    public void slidingOutOrCancelClearsWithoutClick() {
        touch( MotionEvent.ACTION_DOWN, 50, 50 );
        // Moving to x 150 leaves the 100-wide view. The filter must clear at once, and the later
        // ACTION_UP there must not click.
        touch( MotionEvent.ACTION_MOVE, 150, 50 );
        assertNull( view.getDrawable().getColorFilter() );
        touch( MotionEvent.ACTION_UP, 150, 50 );
        assertEquals( 0, clicks );

        touch( MotionEvent.ACTION_DOWN, 50, 50 );
        // ACTION_CANCEL must clear the pressed filter without firing the click listener.
        touch( MotionEvent.ACTION_CANCEL, 50, 50 );
        assertNull( view.getDrawable().getColorFilter() );
        assertEquals( 0, clicks );
    }
}
