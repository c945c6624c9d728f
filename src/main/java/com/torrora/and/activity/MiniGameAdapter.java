package com.torrora.and.activity;

import android.app.Activity;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mgame.app.R;
import com.torrora.and.data.MiniQQGameData;
import com.torrora.and.data.MiniQQGameDemoList;
import com.torrora.and.dialog.DialogCreate;
import com.torrora.and.utils.GBUtils;
import com.torrora.and.utils.ScreenUtils;
import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.launcher.model.AccountInfo;
import com.tencent.qqmini.sdk.launcher.model.ExtParams;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

/**
 * Rows come from MiniQQGameDemoList.INSTANCE. Each row's tag holds its appId for the shared click
 * listener.
 */
public class MiniGameAdapter extends RecyclerView.Adapter<MiniGameAdapter.MiniGameVH> {

    private Activity mContext;

    /**
     * One listener serves every row and reads appId from the clicked view's tag. onBindViewHolder
     * must set that tag before this runs.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OpenSdkLoginInfo openSdkLoginInfo = OpenSdkLoginManager.getOpenSdkLoginInfo(mContext);
            String authToken = GBUtils.getString(mContext, "authToken");
            String uid = GBUtils.getString(mContext, "uid");
            String nickName = GBUtils.getString(mContext, "nickName");
            // A launch needs an existing OpenSdkLoginInfo and a stored token that is not the empty
            // string. Anything else shows the login dialog.
            if (openSdkLoginInfo != null && !"".equals(authToken)) {
                // Login info is pushed again on every click, so the launch uses the current stored
                // account.
                MiniSDK.setLoginInfo(mContext, new AccountInfo(uid, nickName, authToken.getBytes()), OpenSdkLoginManager.getOpenSdkLoginInfo(mContext));
                String appId = (String) view.getTag();
                ExtParams extParams = new ExtParams() {
                    @Override
                    public ResultReceiver getResultReceiver() {
                        return super.getResultReceiver();
                    }
                };
                // This scene value matches the "scene" string saved in the dialog path.
                extParams.setScene(2023);
                MiniSDK.startMiniAppById(mContext, appId, extParams);
            } else {
                // The cast makes this a float division. For example, a 1080 px screen with 60 dp
                // at density 3 (180 px) gives 900 / 1080 ≈ 0.83 of the screen width.
                new DialogCreate.Builder(mContext).setAddViewId(R.layout.dialog_contact_phone)
                        .setIsHasCloseView(false)
                        .setDialogWidth((float) (ScreenUtils.getScreenWidth(mContext) -  ScreenUtils.dp2px(mContext, 60.0f)) / ScreenUtils.getScreenWidth(mContext))
                        .setDialogSetDateInterface((dialogView, dialog) -> {
                            TextView tvPhoneDesc = dialogView.findViewById(R.id.tv_dialog_msg);
                            TextView tvTitle = dialogView.findViewById(R.id.tv_title);
                            // tvOk is bound to tv_cancel and only dismisses the dialog. tvNo is
                            // bound to tv_confirm and starts login.
                            TextView tvOk = dialogView.findViewById(R.id.tv_cancel);
                            TextView tvNo = dialogView.findViewById(R.id.tv_confirm);
                            tvTitle.setText("登录授权");
                            tvPhoneDesc.setText("应游戏方要求，授权微信/QQ后即可体验游戏");
                            tvNo.setOnClickListener(v -> {
                                dialog.dismiss();
                                // Saves the chosen appId and the same scene as a direct launch,
                                // then starts login. This path does not open the game itself.
                                String appId = (String) view.getTag();
                                GBUtils.saveString(mContext, "appId", appId);
                                GBUtils.saveString(mContext, "scene", String.valueOf(2023));
                                OpenSdkLoginManager.login(mContext, true, null);
                            });
                            tvOk.setOnClickListener(v -> {
                                dialog.dismiss();
                                Toast.makeText(mContext, "取消", Toast.LENGTH_SHORT).show();
                            });
                        }).build().showSingle();
            }
        }
    };

    public MiniGameAdapter(Activity context) {
        mContext = context;
    }

    @NonNull
    @Override
    public MiniGameVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_view, parent, false);
        return new MiniGameVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MiniGameVH holder, int position) {
        // Position indexes the same list whose size getItemCount returns.
        MiniQQGameData bean = MiniQQGameDemoList.INSTANCE.getMiniGameList().get(position);
        holder.tvTitle.setText(bean.getAppId() + ":" + bean.getAppName());
        holder.itemView.setTag(bean.getAppId());
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return MiniQQGameDemoList.INSTANCE.getMiniGameList().size();
    }

    public class MiniGameVH extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        public MiniGameVH(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
