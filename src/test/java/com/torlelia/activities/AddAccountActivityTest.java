/*
 * Each test begins from a fresh install and builds the activity. It then drives the activity
 * through its two edit fields and a button click. It checks the visible outcome (field errors,
 * toast, finishing, result code) against what a separate DbHelper reads back from the database.
 */
package com.torlelia.activities;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.torlelia.R;
import com.torlelia.global.Global;
import com.torlelia.helper.DbHelper;
import com.torlelia.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith( RobolectricTestRunner.class )
public class AddAccountActivityTest {

    private AddAccountActivity activity;
    private EditText userName, phoneNumber;

    @Before
    public void freshInstall() {
        // deleteDatabase removes the database file together with its journal side files, so no
        // user rows carry over between tests.
        SQLiteDatabase.deleteDatabase( new File( Global.DATABASE_LOCATION ) );
        // Clears anything an earlier test left at this path, such as the plain file that
        // okReportsADatabaseThatCannotOpen creates. File.delete returns false rather than throwing
        // when it cannot delete.
        new File( Global.ROOT_LOCATION ).delete();
        activity = Robolectric.buildActivity( AddAccountActivity.class ).setup().get();
        userName = (EditText) activity.findViewById( R.id.editUserName );
        phoneNumber = (EditText) activity.findViewById( R.id.editPhoneNumber );
    }

    /**
     * performClick runs the click listener synchronously, so assertions made right after this call
     * see the finished outcome.
     */
    private void enter( String name, String phone, int button ) {
        userName.setText( name );
        phoneNumber.setText( phone );
        activity.findViewById( button ).performClick();
    }

    /**
     * Opens and closes its own DbHelper on every call, so it reads only what the activity actually
     * wrote to the database.
     */
    private static List<User> storedUsers() {
        DbHelper dbHelper = new DbHelper();
        dbHelper.open();
        List<User> users = dbHelper.getUserList();
        dbHelper.close();
        return users;
    }

    @Test
    public void okStoresTheUserAndFinishesWithResultOk() {
        enter( "Ann", "5550100", R.id.ok );

        List<User> users = storedUsers();
        assertEquals( 1, users.size() );
        assertEquals( "Ann", users.get( 0 ).userName );
        assertEquals( "5550100", users.get( 0 ).phoneNumber );
        assertTrue( activity.isFinishing() );
        assertEquals( Activity.RESULT_OK, shadowOf( activity ).getResultCode() );
    }

    @Test
    public void okRejectsAnEmptyFieldOrAStoredPhone() {
        enter( "", "5550100", R.id.ok );
        assertEquals( "Please input User Name.", userName.getError().toString() );
        assertTrue( storedUsers().isEmpty() );

        // Overwrites both fields. The name error from the previous step is not reset, so only the
        // phone field's error is checked.
        enter( "Ann", "", R.id.ok );
        assertEquals( "Please input Phone Number.", phoneNumber.getError().toString() );

        // Inserts a row straight into the database so that the next OK press meets an existing
        // phone number "5550100" under a different name.
        User stored = new User();
        stored.userName = "Ann";
        stored.phoneNumber = "5550100";
        DbHelper dbHelper = new DbHelper();
        dbHelper.open();
        dbHelper.insertUser( stored );
        dbHelper.close();

        enter( "Bob", "5550100", R.id.ok );
        assertEquals( "The User with this phone has already exist.", phoneNumber.getError().toString() );
        assertEquals( 1, storedUsers().size() );
        // A rejected entry must keep the activity open, and exactly one stored row must remain.
        assertFalse( activity.isFinishing() );
    }

    @Test
    public void okReportsADatabaseThatCannotOpen() throws Exception {
        // Puts a plain file at the root location. With that file in place, the test expects the
        // activity to show the "Cannot open the database." toast and stay open rather than finish.
        new File( Global.ROOT_LOCATION ).createNewFile();

        enter( "Ann", "5550100", R.id.ok );

        assertEquals( "Cannot open the database.", ShadowToast.getTextOfLatestToast() );
        assertFalse( activity.isFinishing() );
    }

    @Test
    public void backFinishesWithoutStoring() {
        enter( "Ann", "5550100", R.id.back );

        assertTrue( activity.isFinishing() );
        // RESULT_CANCELED is also Activity's default result when setResult is never called.
        assertEquals( Activity.RESULT_CANCELED, shadowOf( activity ).getResultCode() );
        assertTrue( storedUsers().isEmpty() );
    }
}
