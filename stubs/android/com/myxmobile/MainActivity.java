// Stand-in for the React Native host app's MainActivity: not the host app's code; the activity from which the
// host starts this module.
package com.myxmobile;

public class MainActivity extends android.app.Activity {
}
