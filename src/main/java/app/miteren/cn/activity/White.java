/*
 * Registers itself with SysApplication, shows a long toast confirming that a reminder was added,
 * and then finishes right away, so nothing stays on screen; onDestroy removes it from
 * SysApplication again.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

public class White extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.white);
        SysApplication.getInstance().addActivity(this);
        Toast.makeText(this,"添加提醒成功！",Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
    }
}
