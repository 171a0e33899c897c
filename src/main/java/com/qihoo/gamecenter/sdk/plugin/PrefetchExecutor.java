/*
 * No-UI executor that sets up the signed-in user from intent extras, then starts optional
 * follow-up jobs. prefetch checks the qt cookie (only when not logged in), then the qid and the
 * login name, and stops at the first failure. It then updates the current user. Depending on
 * boolean extras it shows the bind-phone window once user info arrives, fetches notices, starts
 * the message-center heartbeat thread and prefetches feature configuration.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.ModuleLayer.ExecutorNoUI;

public final class PrefetchExecutor implements ExecutorNoUI {
    public final void prefetch(Context ctx, Intent intent) {
        SdkLog.debug("Prefetch", "begin prefetch task... ");
        
        // 如果账户是已登录的，不需要设置qt
        if (!CurrentUser.isLogin()) {
            String qt = intent.getStringExtra("prefetch_qt");
            if (TextUtils.isEmpty(qt)) {
                // Each failed required value shows a long, centred toast and returns before the
                // current user is updated.
                ToastUtil.show(ctx, "qt为空", Toast.LENGTH_LONG, Gravity.CENTER);
                return;
            }
            
            // saveCookie gets the qt value with ";" as separator; if it reports failure, prefetch
            // stops.
            if (!CurrentUser.saveCookie(qt, ";")) {
                ToastUtil.show(ctx, "设置qt错误", Toast.LENGTH_LONG, Gravity.CENTER);
                return;
            }
        }

        String qid = intent.getStringExtra("prefetch_qid");
        if (TextUtils.isEmpty(qid)) {
            ToastUtil.show(ctx, "qid为空", Toast.LENGTH_LONG, Gravity.CENTER);
            return;
        }

        String loginName = intent.getStringExtra("prefetch_login_name");
        if (TextUtils.isEmpty(loginName)) {
            ToastUtil.show(ctx, "loginName为空", Toast.LENGTH_LONG, Gravity.CENTER);
            return;
        }

        String userName = intent.getStringExtra("prefetch_user_name");
        String nickName = intent.getStringExtra("prefetch_nick_name");
        String userMail = intent.getStringExtra("prefetch_user_mail");
        String userPhone = intent.getStringExtra("prefetch_user_phone");
        // The phone is stored only when non-empty, so an absent or empty extra keeps any earlier
        // value.
        if (!TextUtils.isEmpty(userPhone))
            CurrentUser.setUserPhone(userPhone);
        
        boolean startBindPhone = intent.getBooleanExtra("prefetch_start_bind_phone", false);

        boolean loadNotice = intent.getBooleanExtra("prefetch_load_notice", false);
        
        boolean startMessageCenter = intent.getBooleanExtra("prefetch_start_message_center", false);
        
        // Configuration prefetch defaults to true when the extra is absent; the other three flags
        // default to false.
        boolean isPrefetch = intent.getBooleanExtra("prefetch_do_prefetch", true);
        
        // 获取用户信息
        PrefetchUserInfoListener prefetchUserInfoListener = null;
        // The bind-phone listener is made only when it was requested and ctx is an Activity,
        // because the window needs an Activity; otherwise updateCurrentUser gets null.
        if (startBindPhone && ctx instanceof Activity) {
            prefetchUserInfoListener = new PrefetchUserInfoListener(this, (Activity)ctx);
        }
        CurrentUser.updateCurrentUser(ctx, loginName, userName, nickName, userMail, qid, prefetchUserInfoListener);
        
        // 公告
        if (loadNotice && ctx instanceof Activity) {
            NoticeManager nm = new NoticeManager((Activity) ctx);
            Intent noticeIntent = nm.activity.getIntent();
            noticeIntent.putExtra("type_id", "1");
            if (!TextUtils.isEmpty(qid))
                noticeIntent.putExtra("user_id", qid);
            // The notice fetch uses the activity's own intent, with type_id "1" and user_id added,
            // and runs with a NoticeTermination bound to the same NoticeManager.
            new NoticeFetchTask(nm.activity, noticeIntent).execute(new NoticeTermination(nm), new String[0]);
        }
        
        // 消息中心
        if (startMessageCenter) {
            MessageCenter mc = MessageCenter.getInstance(ctx.getApplicationContext());
            if (!TextUtils.isEmpty(qid)) {
                // The qid write is guarded by the MessageCenter monitor, so code that locks the
                // same instance sees the new value.
                synchronized (mc) {
                    mc.qid = qid;
                }
                // A Java Thread can't be restarted, so a terminated heartbeat thread is replaced
                // before start. A thread that is still alive is left running, so a repeated call
                // doesn't start it twice.
                if (mc.thread.getState() == Thread.State.TERMINATED)
                    mc.thread = new Thread(new HeartBeatTask(mc));
                if (!mc.thread.isAlive())
                    mc.thread.start();
            } else {
                SdkLog.warn("MessageCenter", "qid is empty, can not build push connection");
            }
        }
        
        SdkLog.debug("Prefetch", "begin prefetch task... isPrefetch = " + isPrefetch);
        // 预拉取
        if (isPrefetch)
            FeatureSwitch.prefetchConfig(ctx, qid);
    }
    
    @Override
    public final void run(Context ctx, int viewId, Intent intent, IDispatcherCallback dispatcher) {
        // viewId and dispatcher are not used; run just hands off to prefetch.
        prefetch(ctx, intent);
    }
}
