/*
 * Each test gets a DbHelper opened over a newly deleted database file, and @After closes it. The
 * tests cover user rows and their lookup by phone, reading rows filtered by phone, rows surviving
 * a close and reopen, and the newest-15 limit of getDataList.
 */
package com.torlelia.helper;

import android.database.sqlite.SQLiteDatabase;

import com.torlelia.global.Global;
import com.torlelia.model.Data;
import com.torlelia.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith( RobolectricTestRunner.class )
public class DbHelperTest {

    private DbHelper dbHelper;

    @Before
    public void openFreshFile() {
        SQLiteDatabase.deleteDatabase( new File( Global.DATABASE_LOCATION ) );
        dbHelper = new DbHelper();
        dbHelper.open();
    }

    @After
    public void close() {
        // Closes whatever helper the field holds at the end. reopenedFileKeepsItsRows reassigns
        // the field, so its second helper is the one closed here.
        dbHelper.close();
    }

    private static User user( String name, String phone ) {
        User user = new User();
        user.userName = name;
        user.phoneNumber = phone;
        return user;
    }

    /**
     * Builds a reading with only the phone and weight set. The other numeric fields keep their
     * defaults.
     */
    private static Data reading( String phone, float weight ) {
        Data data = new Data();
        data.phoneNumber = phone;
        data.weight = weight;
        return data;
    }

    @Test
    public void keepsUsers() {
        User ann = user( "Ann", "111" );
        dbHelper.insertUser( ann );
        dbHelper.insertUser( user( "Bob", "222" ) );

        assertEquals( 2, dbHelper.getUserList().size() );
        assertTrue( dbHelper.isExistUser( "111" ) );
        assertFalse( dbHelper.isExistUser( "333" ) );

        dbHelper.removeUser( ann );
        List<User> users = dbHelper.getUserList();
        assertEquals( 1, users.size() );
        assertEquals( "Bob", users.get( 0 ).userName );
        assertEquals( "222", users.get( 0 ).phoneNumber );
        assertFalse( dbHelper.isExistUser( "111" ) );
    }

    /**
     * removeUser is passed a user with a null name, so matching is by phone alone. Both "111" rows
     * must go, while the reading with that phone stays.
     */
    @Test
    public void removeUserTakesEveryRowOfThePhoneAndLeavesItsReadings() {
        dbHelper.insertUser( user( "Ann", "111" ) );
        dbHelper.insertUser( user( "Ann again", "111" ) );
        dbHelper.insertData( reading( "111", 60 ) );

        dbHelper.removeUser( user( null, "111" ) );

        assertTrue( dbHelper.getUserList().isEmpty() );
        assertEquals( 1, dbHelper.getAllDataList( "111" ).size() );
    }

    @Test
    public void reopenedFileKeepsItsRows() {
        dbHelper.insertUser( user( "Ann", "111" ) );
        dbHelper.insertData( reading( "111", 60 ) );
        // Closing and then opening a new instance shows that the rows are on disk, not held by the
        // old helper.
        dbHelper.close();

        dbHelper = new DbHelper();
        dbHelper.open();
        assertEquals( 1, dbHelper.getUserList().size() );
        assertEquals( 1, dbHelper.getAllDataList( "111" ).size() );
    }

    @Test
    public void keepsReadings() {
        Data data = new Data();
        // Parses a device text block, so the stored and re-read values come from analyString
        // rather than being set by hand.
        data.analyString( "W:60.5K\nT:36.5C\nRH:45%\nBat:80%\nSig:70%" );
        data.phoneNumber = "111";
        dbHelper.insertData( data );

        Data stored = dbHelper.getDataList( "111" ).get( 0 );
        assertEquals( "111", stored.phoneNumber );
        assertEquals( 60.5f, stored.weight, 0 );
        assertEquals( 36.5f, stored.temp, 0 );
        assertEquals( 45f, stored.rh, 0 );
        assertEquals( 80f, stored.bat, 0 );
        assertEquals( 70f, stored.signal, 0 );
        // createDate is set during parsing and must come back unchanged as the same string.
        assertEquals( data.createDate, stored.createDate );
        assertEquals( 1, dbHelper.getAllDataList( "111" ).size() );
    }

    @Test
    public void dataListGivesThe15NewestOfThatPhoneOnly() {
        // Inserts weights 0 through 19 in that order, so insertion order can be read back from the
        // weight.
        for ( int i = 0; i < 20; i++ ) {
            dbHelper.insertData( reading( "111", i ) );
        }
        // A row for a different phone checks that both queries filter by phone number.
        dbHelper.insertData( reading( "222", 99 ) );

        List<Data> newest = dbHelper.getDataList( "111" );
        assertEquals( 15, newest.size() );
        for ( int i = 0; i < 15; i++ ) {
            // Newest first: index 0 holds weight 19 and index 14 holds weight 5, so the five
            // oldest rows (weights 0–4) are dropped. The int 19 - i widens to double for the
            // delta-0 comparison.
            assertEquals( 19 - i, newest.get( i ).weight, 0 );
            assertEquals( "111", newest.get( i ).phoneNumber );
        }
        List<Data> all = dbHelper.getAllDataList( "111" );
        assertEquals( 20, all.size() );
        for ( Data data : all ) {
            assertEquals( "111", data.phoneNumber );
        }
        // An unknown phone must yield empty lists, not null.
        assertTrue( dbHelper.getDataList( "999" ).isEmpty() );
        assertTrue( dbHelper.getAllDataList( "999" ).isEmpty() );
    }
}
