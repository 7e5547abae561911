/*
 * Stand-in for appcompat-v7's ActionBarActivity, which no reachable registry serves: an
 * AppCompatActivity (the stand-in beside it), adding nothing.
 */
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
