package app.miteren.cn.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.titlebar.TitleBar;

import cn.miteren.sjjuzhentiku.R;

/**
 * QR scan screen opened from the "my" page. No camera scanner is available in this build, so the
 * screen says so and closes with RESULT_CANCELED (no scan result).
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setResult(RESULT_CANCELED);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("扫一扫");
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.capture_hint)).setText("当前设备不支持扫码");
    }
}
