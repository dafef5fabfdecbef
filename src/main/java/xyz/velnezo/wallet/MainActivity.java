/*
 * Declares an Android activity whose behavior all comes from Capacitor's BridgeActivity.
 */
package xyz.velnezo.wallet;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
  
}
