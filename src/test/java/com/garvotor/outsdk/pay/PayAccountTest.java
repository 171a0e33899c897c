package com.garvotor.outsdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.ixletra.pandora360.AppTestRunner;

/** The pay account pages (function code 42): records, bound bank cards, recharge. */
@RunWith(AppTestRunner.class)
public class PayAccountTest {
    private final PayJobs p = new PayJobs();

    @Test
    public void payRecordsListTheOrdersTheStandInHolds() throws Exception {
        // The same flow runs once in landscape and once in portrait, and each round leaves the
        // screen at its end.
        for (boolean land : new boolean[] {true, false}) {
            p.open(p.order(land, "1000"));
            p.press("储蓄卡");
            // A failed debit payment first creates the order that the records page should then
            // list.
            p.press(Button.class, "付");
            p.returnResults();
            p.press("菜单");
            p.press("交易明细");
            assertTrue(p.shown(), p.shown().contains("充值记录"));
            p.press("全部");
            // Pressing the all filter must list that order as not successful, paid by debit card.
            assertTrue(p.shown(), p.shown().contains("钻石, 未成功, 储蓄卡, 10"));
            p.leave();
        }
    }

    @Test
    public void aBankCardBoundAtTheStandInIsUnbound() throws Exception {
        p.bindCard("13800138000");
        p.open(p.order(true, "1000").putExtra("function_code", 42).putExtra("checked_menu", "bank"));
        assertTrue(p.shown(), p.shown().contains("0001"));
        p.press("解");
        assertEquals("解除绑定成功", PayJobs.toast());
        // After unbinding, the page must show its empty-state text.
        assertTrue(p.shown(), p.shown().contains("您还没有绑定银行卡"));
    }

    @Test
    public void rechargeOpens() throws Exception {
        p.open(p.order(false, "1000").putExtra("function_code", 42).putExtra("checked_menu", "recharge"));
        assertTrue(p.shown(), p.shown().contains("这里是账户充值页面"));
    }
}
