/*
 * Shows the agreement list screen: it sets the layout, titles the bar, and finishes the activity
 * when the back view is tapped.
 */
package app.miteren.cn.page_module.myself.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.miteren.cn.titlebar.TitleBar;

import cn.miteren.sjjuzhentiku.R;

public class SignProtocolListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_protocol_list);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("我的协议");
        // An inline listener is enough here, since the back view is the only click this screen
        // handles.
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
