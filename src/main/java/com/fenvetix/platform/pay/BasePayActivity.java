/*
 * Pay screens extend this class, and its static CallbackContext is shared by all of them.
 */
package com.fenvetix.platform.pay;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.platform.activity.BaseActionBarActivity;

public class BasePayActivity extends BaseActionBarActivity{

    public static CallbackContext callbackContext;
}
