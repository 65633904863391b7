/*
 * An empty Activity subclass that adds no behavior of its own.
 */
package com.pridelin.library.clearcache;

import android.app.Activity;

public class ClearActivity extends Activity {
}
