package com.torlelia.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {

    /**
     * The number text of a reading line as a float; text that is not a number gives 0.
     */
    public static float getFloat( String strValue ) {
        try {
            // Surrounding spaces are trimmed first, so " 60.5 " gives 60.5. A null string throws
            // instead of giving 0.
            return Float.parseFloat( strValue.trim() );
        } catch ( NumberFormatException e ) {
            return 0;
        }
    }

    /**
     * With bShow, focuses the view and shows the soft keyboard for it; otherwise hides it.
     */
    public static void showKeyboard( Context context, View view, boolean bShow ) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService( Context.INPUT_METHOD_SERVICE );
        if ( bShow ) {
            // The view takes focus first, since the soft keyboard is shown for the focused view.
            view.requestFocus();
            imm.showSoftInput( view, InputMethodManager.SHOW_IMPLICIT );
        } else {
            imm.hideSoftInputFromWindow( view.getWindowToken(), 0 );
        }
    }
}
