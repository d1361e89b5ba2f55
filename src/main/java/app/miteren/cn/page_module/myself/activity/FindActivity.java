package app.miteren.cn.page_module.myself.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.miteren.cn.page_module.myself.fragment.FindFragment;

import cn.miteren.sjjuzhentiku.R;

/**
 * Hosts FindFragment (exam countdown, daily reminder, recommended apps); the fragment's back
 * button finishes this activity.
 */
public class FindActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.find_fragment_container, new FindFragment())
                    .commit();
        }
    }
}
