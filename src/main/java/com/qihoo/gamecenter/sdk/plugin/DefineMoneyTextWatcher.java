/*
 * Validates the custom amount as the user types into DefineMoneyView's input. Empty text resets
 * the view and refreshes the bubble. Otherwise the preset highlight is dropped and the text is
 * parsed as whole units and scaled by 100. A value below the view's minimum or above its maximum
 * shows a bubble tip and flags the amount as edited. Only an in-range value is dispatched as the
 * new money, and that also clears the flag.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.pay.verticalview.DefineMoneyView;

import java.text.DecimalFormat;

public final class DefineMoneyTextWatcher implements TextWatcher {
    final DefineMoneyView defineMoneyView;

    public DefineMoneyTextWatcher( DefineMoneyView paramQiHooDefineMoneyView ) {
        defineMoneyView = paramQiHooDefineMoneyView;
    }

    /**
     * All work happens in onTextChanged; this callback and beforeTextChanged are empty.
     */
    @Override
    public void afterTextChanged( Editable paramEditable ) {
    }

    @Override
    public void beforeTextChanged( CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3 ) {
    }

    @Override
    public void onTextChanged( CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3 ) {
        String temp = String.valueOf( paramCharSequence );
        SdkLog.debug( "DefineMoneyView", " s = " + temp + " ,start = " + paramInt1 + " ,before = " + paramInt2
                + " ,count = " + paramInt3 );
        if ( TextUtils.isEmpty( temp ) ) {
            DefineMoneyView.setAmountEdited(defineMoneyView, false );
            DefineMoneyView.getPayTplView( defineMoneyView ).refreshBubbleView();
            DefineMoneyView.reset( defineMoneyView );
        }
        else {
            
            // 当用户在自定义金额编辑框的UI操作时，取消选项的高亮。
            DefineMoneyView.setHighlightItem( defineMoneyView, null );
            
            long l1;
            try {
                // The input is multiplied by 100, so the limits are compared in hundredths: typing
                // 5 gives 500, which is rejected if getMinMoney returns 1000.
                l1 = Utils.toLong( temp ) * 100;
                if ( l1 < DefineMoneyView.getMinMoney( defineMoneyView ) ) {
                    // The tip shows the limit divided back by 100 with thousands grouping, so a
                    // minimum of 1000000 displays as 10,000.
                    DefineMoneyView.getPayTplView( defineMoneyView ).showBubbleTip(
                            DefineMoneyView.getAmountInput( defineMoneyView ),
                            OutRes.getString( string.min_amount ) +       
                            new DecimalFormat( ",###" ).format( DefineMoneyView.getMinMoney( defineMoneyView ) / 100L ) 
                            );
                    DefineMoneyView.setAmountEdited( defineMoneyView, true );
                    return;
                }
            } catch ( NumberFormatException e ) {
                // Text that makes parsing throw NumberFormatException is only logged, and nothing
                // is dispatched, flagged or refreshed.
                e.printStackTrace();
                
                return;
            }
            // The maximum check sits after the try block because l1 is definitely assigned only
            // when parsing succeeded.
            if ( l1 > DefineMoneyView.getMaxMoney( defineMoneyView ) ) {
                DefineMoneyView.getPayTplView( defineMoneyView ).showBubbleTip(
                        DefineMoneyView.getAmountInput( defineMoneyView ),
                        OutRes.getString( string.max_amount )
                                + new DecimalFormat( ",###" ).format( DefineMoneyView.getMaxMoney( defineMoneyView ) / 100L )
                        );
                DefineMoneyView.setAmountEdited( defineMoneyView, true );
                return;
            }
            
            DefineMoneyView.dispatchMoneyChanged(defineMoneyView, l1 );
            DefineMoneyView.getPayTplView( defineMoneyView ).refreshBubbleView();
            DefineMoneyView.setAmountEdited( defineMoneyView, false );
        }
    }
}
