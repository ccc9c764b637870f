/*
 * Empty activity whose only member is an amount set to 0.0.
 */
package in.rallenix.activities;

import android.support.v7.app.AppCompatActivity;

public class PayUMoneySDKActivity extends AppCompatActivity {
     Double amount=0.0;
}
