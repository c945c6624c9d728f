package com.quicksdkzxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the QR scanner (stubs/), which needs a camera: the code is typed in; 确定 returns
 * result_type 1 with result_string, or result_type 2 when nothing was typed.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText code = new EditText(this);
        code.setTag("code");
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setTag("confirm");
        confirm.setOnClickListener(v -> {
            String text = code.getText().toString();
            setResult(RESULT_OK, new Intent().putExtra("result_type", text.isEmpty() ? 2 : 1).putExtra("result_string", text));
            finish();
        });
        root.addView(code);
        root.addView(confirm);
        setContentView(root);
    }
}
