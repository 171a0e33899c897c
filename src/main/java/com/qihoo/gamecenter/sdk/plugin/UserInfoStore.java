/*
 * Process-wide store of the user's bound bank cards and of whether the last bind query succeeded,
 * plus entry points that start the network tasks which refill it. fetchBoundCards and
 * queryBindStatus both lead, through their listeners, to setBoundCards and setBindQuerySucc. The
 * card list is guarded by synchronizing on the list itself; the success flag is a plain static
 * field.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask.HttpListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class UserInfoStore {
    private static boolean bindQuerySucc     = false;
    /**
     * This list is never replaced, only cleared and refilled, so it can serve as its own lock.
     */
    private static LinkedList boundCards = new LinkedList();

    public static void fetchBoundCards(Context context, String qid,
            final HttpListener listener) {
        BoundCardSyncListener synclistener = new BoundCardSyncListener(
                listener);
        // The wrapping listener updates this store before the caller's listener sees the result.
        BindCardsTask mindcardsTask = new BindCardsTask(context, synclistener);
        mindcardsTask.execute(new String[]{qid});
    }

    public static void queryBindStatus(Context context, String orderId, String token,
                                final PayFinishedCallback callback) {
        PaySubmitRetryListener listener = new PaySubmitRetryListener(context,
                                                    orderId, token, callback);
        MobilePayStatusTask queryTask = new MobilePayStatusTask(context, listener);
        // The same order ID and token pair is reused for every status retry.
        queryTask.execute(new String[]{orderId, token});
    }

    // 删除已解绑银行卡的卡片信息
    public static void removeBoundCard(String bindId) {
        if(TextUtils.isEmpty(bindId)) {
            return;
        }
        synchronized (boundCards) {
            // Scans from the end and removes only the first match found, so with duplicate bindIds
            // only the last entry is removed.
            for (int i = boundCards.size() - 1; i >= 0; i--) {
                if (bindId.equals(((BankCardInfo) boundCards.get(i)).bindId)) {
                    boundCards.remove(i);
                    break;
                }
            }
        }
        return;
    }

    // 保存查询得到的用户已绑定银行卡列表
    public static void setBoundCards(List cards) {
        synchronized (boundCards) {
            boundCards.clear();
            if (cards != null) {
                // The cards are copied into the store's own list, so later changes to the caller's
                // list do not affect the store.
                boundCards.addAll(cards);
            }
        }
    }

    // 保存查询用户绑定状态是否成功
    public static void setBindQuerySucc(boolean querySucc) {
        bindQuerySucc = querySucc;
    }

    // 判断查询用户绑定状态是否成功
    public static boolean isBindQuerySucc() {
        return bindQuerySucc;
    }

    // 获取已绑定的银行卡列表
    public static ArrayList<BankCardInfo> getBoundCards() {
        // Returns a copy taken under the lock, which callers may change without touching the
        // store.
        ArrayList<BankCardInfo> list = new ArrayList<BankCardInfo>();
        synchronized (boundCards) {
            // The loop body is empty; each card is added in the update clause.
            for (Iterator iterator = boundCards.iterator(); iterator.hasNext(); list.add((BankCardInfo) iterator.next())) {
            }
        }
        return list;
    }
}
