/*
 * Static helpers for the payment screens. They turn a payment state into a JSON result string,
 * build the signed mobile payment request URL from intent extras and validate the amount extra.
 * They also launch follow-up screens by cloning the caller's intent and adding a function code to
 * the copy.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.TreeMap;

public final class PayHelper {
    public static String buildPayResult( int paymentState ) {
        // States other than -2, -1, 0 and 1 keep this unknown-error message, but the original code
        // still goes into the JSON.
        String message = OutRes.getString( string.unknown_error );

        if ( paymentState == -2 )
            message = OutRes.getString( string.pay_proceeding );
        else if ( paymentState == -1 )
            message = OutRes.getString( string.pay_cancel );
        else if ( paymentState == 0 )
            message = OutRes.getString( string.pay_succeed );
        else if ( paymentState == 1 )
            message = OutRes.getString( string.pay_fail );

        return JsonUtil.toJSONObject( paymentState, message, null ).toString();
    }
    
    public static String buildPayUrl( Context activity, Intent intent ) {
        final StringBuilder paramsBuilder = new StringBuilder();

        paramsBuilder.append( "https://openapi.360.cn/internal/mobile_pay.json?" );

        // A TreeMap keeps its keys sorted, so getSignedParams receives the parameters in a fixed
        // alphabetical order.
        TreeMap treemap = new TreeMap();
        // getStringExtra yields null for an absent extra, and that null is stored under the key as
        // it is.
        treemap.put( "access_token", intent.getStringExtra( "access_token" ) );
        treemap.put( "amount", intent.getStringExtra( "pay_amount" ) );
        treemap.put( "app_ext1", intent.getStringExtra( "app_ext_1" ) );
        treemap.put( "app_ext2", intent.getStringExtra( "app_ext_2" ) );
        treemap.put( "app_key", Utils.getAppKey( activity ) );
        treemap.put( "app_order_id", intent.getStringExtra( "app_order_id") );
        treemap.put( "app_uid", intent.getStringExtra( "app_user_id" ) );
        treemap.put( "app_uname", intent.getStringExtra( "app_user_name" ) );
        treemap.put( "bank_code", intent.getStringExtra( "bank_code" ) );
        treemap.put( "pay_mode", "21" );
        treemap.put( "notify_uri", intent.getStringExtra( "notify_uri" ) );
        
        // Only return_uri is optional here: it is left out when empty, whereas other absent extras
        // still get a key.
        String tempstring = intent.getStringExtra( "return_uri" );
        if (!TextUtils.isEmpty(tempstring)) {
            treemap.put( "return_uri", tempstring );
        }
        
        treemap.put( "platform_id", "2" );
        treemap.put( "product_id", intent.getStringExtra( "product_id") );
        treemap.put( "product_name", intent.getStringExtra( "product_name" ) );
        treemap.put( "sign_type", "md5" );
        treemap.put( "user_id", intent.getStringExtra( "qihoo_user_id" ) );
        treemap.put( "src", Utils.getUserAgent( activity ) );
        treemap.put( "sign_attr", "1" );
        treemap.put( "ret_orderid", "1" ); // 返回的数据中需要带orderid
        // The st entry is added only in trace mode, and in that case it is part of the signed set.
        if ( SdkLog.isTrace ) {
            treemap.put( "st", PayStatCodes.buildTimedUiJson( "1" ) );
        }
        // Signing comes after all puts because the returned string is the only thing appended to
        // the URL.
        String getSignedParams = Utils.getSignedParams( treemap, Utils.getPrivateKey( activity ) );

        paramsBuilder.append( getSignedParams );

        return paramsBuilder.toString();
    }
    
    public static void startCustomerService( Activity activity1, Intent paramIntent , String tab1) {
        // A missing or non-numeric tab falls back to 0, since the parse exception is swallowed.
        int tab = 0;
        try {
            if (!TextUtils.isEmpty(tab1)) {
                 tab = Integer.valueOf(tab1);
            }
        } catch (Exception e) {
            // ignore
        } 
        
        SdkLog.debug("GarvoTorHelper", "startCustomerService --> tab = " + tab);
        
        Bundle b = new Bundle();
        b.putInt("function_code", 43);
        b.putInt("custom_service_default_tab", tab );
        // The function code and tab are added to a clone, so the caller's intent keeps its extras.
        final Intent intent = (Intent) paramIntent.clone();
        intent.putExtras(b);
        activity1.startActivityForResult(intent, 108);
    }
    
    public static boolean isAmountValid(Intent intent) {
        String amount = null;
        boolean isAmountValid = false;
        
        if (intent != null) {
            amount = intent.getStringExtra( "amount" );
            
            SdkLog.debug( "GarvoTorHelper", "The amount ----> " + amount );
            
            if (!TextUtils.isEmpty( amount )) {
                // Surrounding spaces are trimmed before parsing, and non-numeric text makes
                // Integer.valueOf throw NumberFormatException out to the caller. A null intent or
                // an empty amount gives false, and only a positive integer gives true.
                isAmountValid = Integer.valueOf(amount.trim()) > 0 ? true : false;
            }
        }
        
        
        return isAmountValid;
    }
    
    public static void openCheckedMenu( Activity activity, Intent paramIntent, String selectedPayTypeName ) {
        Bundle bundle = new Bundle();
        bundle.putInt( "function_code", 42 );
        bundle.putString( "checked_menu", selectedPayTypeName );
        // As in startCustomerService, a clone carries the extras, but this screen is started
        // without asking for a result.
        final Intent intent = (Intent) paramIntent.clone();
        intent.putExtras( bundle );
        activity.startActivity( intent );
    }
}
