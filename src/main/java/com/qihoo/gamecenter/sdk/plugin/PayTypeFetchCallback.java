/*
 * Receives the pay-type list fetched by GetPayTypeTask, which PayTypeUtils.updatePayType starts.
 * It re-parses the list into GarvoTorType entries, rebuilds the cache JSON from them and stores it
 * in shared preferences under the key that getPayTypeList reads. Nothing is stored when the code
 * is nonzero, the JSON is null or the rebuilt string is empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;

import java.util.ArrayList;

import org.json.JSONObject;

final class PayTypeFetchCallback extends CancelableCallback
{

    final Context context;

    PayTypeFetchCallback( Context context1 )
    {
        super();
        context = context1;
    }

    @Override
    public final 
    void onGotContent( int code, String s, JSONObject jsonobject ) {
        if ( code == 0 && jsonobject != null ) {
            String result = jsonobject.toString();
            SdkLog.debug( "PayTypeUtils", " --> GetPayTypeTask, result -- >"+ result );
            
            // mylist 为空，表示解析完全不成功
            ArrayList mylist = PayTypeUtils.parsePayTypeList( context, result );
            // buildPayTypesJson returns null for an empty list, so an unchanged last_modified or
            // an empty records array skips the store below.
            String jsonStr = PayTypeUtils.buildPayTypesJson( mylist );
            
            SdkLog.debug( "PayTypeUtils", " --> savePayType(Context ctx, List<GarvoTorType> payType) --- >" + jsonStr );
           
            /** 支付方式在两种情况下为空，此时不存储
             * 1、返回码非"0"，返回码为0表示正常返回数据。
             * 2、{"error_code":0 "records":[]} 这种形式的空数据会让json解析成功，但是解析出来为list为空
             */
            if ( !TextUtils.isEmpty( jsonStr ) ) {
                PaySharedPrefs.putString( context,
                        "com.garvotor.sdk.pay.types_v101", 
                      jsonStr ); 
            }
        }
    }
}
