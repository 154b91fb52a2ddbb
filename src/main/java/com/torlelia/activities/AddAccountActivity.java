/*
 * Collects a user name and phone number and checks that both are non-empty. It then stores them as
 * a new user row, unless a user with that phone number already exists. A successful save finishes
 * with RESULT_OK. The back button finishes without setting a result, so the caller gets
 * RESULT_CANCELED. Each save opens its own DbHelper and closes it on every path that got past
 * open().
 */
package com.torlelia.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torlelia.R;
import com.torlelia.helper.DbHelper;
import com.torlelia.model.User;
import com.torlelia.utils.Utils;

public class AddAccountActivity extends AppCompatActivity {

    EditText mEditUserName, mEditPhoneNumber;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_add_account );

        mEditUserName = (EditText) findViewById( R.id.editUserName );
        mEditPhoneNumber = (EditText) findViewById( R.id.editPhoneNumber );

        findViewById( R.id.ok ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Validation runs before the database is opened, so an empty field never touches
                // storage.
                if ( isValid() ) {

                    DbHelper dbHelper = new DbHelper();
                    // A failed open leaves the helper without a handle, so this path returns
                    // without calling close().
                    if ( !dbHelper.open() ) {
                        Toast.makeText( AddAccountActivity.this, "Cannot open the database.", Toast.LENGTH_LONG ).show();
                        return;
                    }

                    // Duplicates are found by exact phone-number text only, so "555 1234" and
                    // "5551234" count as different users, while a repeated name with a new number
                    // is accepted.
                    if ( dbHelper.isExistUser( mEditPhoneNumber.getText().toString() ) ) {
                        mEditPhoneNumber.setError( "The User with this phone has already exist." );
                        Utils.showKeyboard( AddAccountActivity.this, mEditPhoneNumber, true );
                        dbHelper.close();
                    } else {
                        User info = new User();
                        info.userName = mEditUserName.getText().toString();
                        info.phoneNumber = mEditPhoneNumber.getText().toString();
                        dbHelper.insertUser( info );
                        dbHelper.close();
                        // The result is set before finish() so that it reaches the activity that
                        // launched this one.
                        setResult( RESULT_OK );
                        finish();
                    }
                }
            }
        } );

        findViewById( R.id.back ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                AddAccountActivity.this.finish();
            }
        } );
    }

    /**
     * Checks the name first, then the phone, so only the first empty field gets an error and the
     * keyboard; with both empty, only the name field is marked. Whitespace-only text passes,
     * because TextUtils.isEmpty checks length only.
     */
    public boolean isValid() {
        boolean bValid = false;

        if ( TextUtils.isEmpty( mEditUserName.getText().toString() ) ) {
            mEditUserName.setError( "Please input User Name." );
            Utils.showKeyboard( AddAccountActivity.this, mEditUserName, true );
        } else if ( TextUtils.isEmpty( mEditPhoneNumber.getText().toString() ) ) {
            mEditPhoneNumber.setError( "Please input Phone Number." );
            Utils.showKeyboard( AddAccountActivity.this, mEditPhoneNumber, true );
        } else {
            bValid = true;
        }

        return bValid;
    }
}
