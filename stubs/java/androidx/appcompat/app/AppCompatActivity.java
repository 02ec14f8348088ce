/* Stand-in for androidx.appcompat.app.AppCompatActivity (androidx.appcompat): the app's activity base. */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public AppCompatActivity() {
    }
}
