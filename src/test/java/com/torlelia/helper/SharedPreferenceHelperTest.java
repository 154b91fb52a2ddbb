/*
 * Checks the helper's singleton lifecycle and that the first-load flag is persisted in shared
 * preferences.
 */
package com.torlelia.helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith( RobolectricTestRunner.class )
public class SharedPreferenceHelperTest {

    @Test
    public void firstLoadIsTrueUntilSet() {
        // Expects no instance to exist until load is called for the first time.
        assertNull( SharedPreferenceHelper.getInstance() );

        SharedPreferenceHelper helper = SharedPreferenceHelper.load( RuntimeEnvironment.getApplication() );
        assertSame( helper, SharedPreferenceHelper.getInstance() );
        assertTrue( helper.getFirstLoad() );

        helper.setFirstLoad();
        assertFalse( helper.getFirstLoad() );
        // A separate instance built on the same context also reads false, which shows setFirstLoad
        // writes the flag to storage and not only to this object.
        assertFalse( new SharedPreferenceHelper( RuntimeEnvironment.getApplication() ).getFirstLoad() );
    }
}
