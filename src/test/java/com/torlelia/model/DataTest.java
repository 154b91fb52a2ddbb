/*
 * Plain JUnit tests without Robolectric for parsing the device text with analyString, which fills
 * the numeric fields and createDate.
 */
package com.torlelia.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DataTest {

    @Test
    public void readsAllFiveReadings() {
        Data data = new Data();

        // Each line has the form label:number followed by a unit: K, C or %.
        assertTrue( data.analyString( "W:60.5K\nT:36.5C\nRH:45%\nBat:80%\nSig:70%" ) );
        assertEquals( 60.5f, data.weight, 0 );
        assertEquals( 36.5f, data.temp, 0 );
        assertEquals( 45f, data.rh, 0 );
        assertEquals( 80f, data.bat, 0 );
        assertEquals( 70f, data.signal, 0 );
        assertFalse( data.createDate.isEmpty() );

        // A single recognised reading is enough for analyString to return true.
        assertTrue( data.analyString( "T:5C" ) );
        assertEquals( 5f, data.temp, 0 );
    }

    @Test
    public void noReadingGivesFalse() {
        Data data = new Data();

        // A weight line without its K suffix, plus an unlabelled line, counts as no reading.
        // createDate stays empty.
        assertFalse( data.analyString( "W:60.5\nHello" ) );
        assertEquals( "", data.createDate );
        // Null input must return false rather than throw.
        assertFalse( data.analyString( null ) );
    }
}
