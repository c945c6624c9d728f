package com.tencent.qqmini.minigame.opensdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

import java.util.UUID;

/**
 * Stand-in for the QQ and WeChat sign-in screen (stubs/): a nickname and a button for each; the
 * result carries openid (the same for the same nickname and app), a fresh access_token and the
 * nickname. Back cancels.
 */
public class OpenSdkLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText nickname = new EditText(this);
        nickname.setHint("昵称");
        nickname.setTag("nickname");
        root.addView(nickname);
        addButton(root, "QQ登录", "qq", OpenSdkLoginInfo.LOGIN_TYPE_QQ, nickname);
        addButton(root, "微信登录", "wx", OpenSdkLoginInfo.LOGIN_TYPE_WX, nickname);
        setContentView(root);
    }

    private void addButton(LinearLayout root, String text, String tag, int loginType, EditText nickname) {
        Button button = new Button(this);
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(v -> {
            String nick = nickname.getText().toString();
            OpenSdkLoginManager.saveLoginInfo(this, loginType);
            setResult(RESULT_OK, new Intent()
                    .putExtra("openid", UUID.nameUUIDFromBytes((tag + ":" + nick).getBytes()).toString())
                    .putExtra("access_token", UUID.randomUUID().toString())
                    .putExtra("nickname", nick));
            finish();
        });
        root.addView(button);
    }
}
