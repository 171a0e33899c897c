/*
 * Keeps the list of payment channels the pay screens offer. A fetch started by updatePayType is
 * parsed by parsePayTypeList, filtered against the built-in list by buildPayTypesJson and cached
 * in shared preferences. getPayTypeList reads that cache back through the same parser and falls
 * back to getLocalPayTypes when nothing is cached. getPayTypes then narrows the result to the
 * codes the launching intent allows. The cache uses the server layout with last_modified set to
 * "0", so reading it is never rejected as unchanged.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between the cached pay-type JSON and GarvoTorType lists, and supplies a built-in list
 * when nothing has been cached.
 */
public final class PayTypeUtils
{
    // 将支付选项列表转换为字符串，以便缓存
    static String buildPayTypesJson( final List as ) {
        final String s;
        // A null or empty list yields null rather than an empty document, and PayTypeFetchCallback
        // takes null as nothing to cache.
        if ( as == null || as.isEmpty() ) {
            s = null;
        }
        else {
            // Only types that also appear in the built-in list are kept, so anything the server
            // sends beyond that set is dropped from the cache. Matching depends on
            // GarvoTorType.equals.
            final List list = getLocalPayTypes();
            final JSONArray jsonarray = new JSONArray();
            for ( final Iterator iterator = as.iterator(); iterator.hasNext(); ) {
                final GarvoTorType qihoopaytype = (GarvoTorType) iterator.next();
                if ( list.contains( qihoopaytype ) ) {
                    final JSONObject jsonobject = payTypeToJson( qihoopaytype );
                    // payTypeToJson returns null only when a put threw JSONException, and such a
                    // type is skipped.
                    if ( jsonobject != null ) {
                        jsonarray.put( jsonobject );
                    }
                }
            }
    
            final JSONObject jsonobject1 = new JSONObject();

            try {
                // Writing last_modified as "0" makes a later re-parse of the cache take the l == 0
                // path in parsePayTypeList. The error_code "0" is read back by optInt as 0.
                jsonobject1.put( "last_modified", "0" );
                jsonobject1.put( "error_code", "0" );
                jsonobject1.put( "records", jsonarray );
            }
            catch ( final JSONException jsonexception ) {
                jsonexception.printStackTrace();
                return null;
            }
            s = jsonobject1.toString();
        }
        return s;
    }
    
    /**
     * Parses server or cached JSON into GarvoTorType entries. An empty list comes back when the
     * text does not parse, error_code is missing or nonzero, records is missing or empty, or
     * last_modified is nonzero and equals the stored value. For example, last_modified 1200 with
     * 1200 stored yields an empty list, while the same records with last_modified 0 are parsed
     * every time.
     */
    public static ArrayList parsePayTypeList( Context ctx, String result ) {
    SdkLog.debug( "PayTypeUtils", " --> optPayTypeList(Context ctx), result -- >" + result );
    
    ArrayList arraylist = new ArrayList();
    JSONObject jsonobject = JsonUtil.toJSONObject( result );
    if ( jsonobject != null && jsonobject.optInt( "error_code", -1 ) == 0 ) {
        long l = jsonobject.optLong( "last_modified" );
        JSONArray jsonarray = jsonobject.optJSONArray( "records" );
        // A zero timestamp bypasses the change check, because optLong gives 0 when the key is
        // absent as well as for the cached "0".
        if ( l == 0L || l != PaySharedPrefs.getLastModified( ctx ) ) {
            if ( jsonarray != null && jsonarray.length() > 0 ) {
                int i = jsonarray.length();
                for ( int j = 0; j < i; j++ ) {
                    JSONObject jsonobject1 = jsonarray.optJSONObject( j );
                    GarvoTorType qihoopaytype = new GarvoTorType();
                    qihoopaytype.bankCode = jsonobject1.optString( "bank_code" );
                    qihoopaytype.payTypeName = jsonobject1.optString( "name" );
                    qihoopaytype.moneyType = jsonobject1.optInt( "money_type" );
                    qihoopaytype.minMoney = jsonobject1.optInt( "min_money" );
                    qihoopaytype.maxMoney = jsonobject1.optInt( "max_money" );
                    qihoopaytype.tip = jsonobject1.optString( "tip" );
                    qihoopaytype.actionText = jsonobject1.optString( "action_text" );
                    qihoopaytype.tpl = jsonobject1.optString( "tpl" );
                    // more_tip is kept in the status field, defaulting to 0 when absent, and
                    // payTypeToJson writes it back under the same key.
                    qihoopaytype.status = jsonobject1.optInt( "more_tip", 0 );
                    // A missing rate makes optString yield "", so the type's default rate is kept.
                    String rateString = jsonobject1.optString( "rate" );
                    if ( !TextUtils.isEmpty( rateString ) ) {
                        qihoopaytype.rate = Float.valueOf( rateString );
                    }
                    
                    // 解析默认金额选项
                    JSONArray jsonoptions = jsonobject1.optJSONArray( "options" );
                    if ( jsonoptions != null ) {
                        int x = jsonoptions.length();
                        if ( x > 0 ) {
                            String tempstring = null;
                            List templist = new ArrayList();
                            for ( int m = 0; m < x; m++ ) {
                                tempstring = jsonoptions.optString( m );
                                // Empty option strings are dropped, so options can be shorter than
                                // the JSON array; an array holding only empty strings leaves an
                                // empty, not null, options array.
                                if ( !TextUtils.isEmpty( tempstring ) ) {
                                    templist.add( tempstring );
                                }
                            }
                            String[] options = (String[]) templist.toArray( new String[templist.size()] );
                            SdkLog.debug( "GarvoTorType", "set pay options ： " + (options == null ? "options is null" : Arrays.toString( options )) );
                            // 将默认支付金额填充到支付方式上面
                            qihoopaytype.options = options;
                        }
                    }
                    
                   // 解析网银列表
                    JSONArray jsonbanks = jsonobject1.optJSONArray( "banks" );
                    if ( jsonbanks != null ) {
                        int x = jsonbanks.length();
                        if ( x > 0 ) {
                            List bankStringList = new ArrayList();
                            JSONObject bankJSONObject = null;
                            String code = null;
                            String name = null;
                            for ( int m = 0; m < x; m++ ) {
                                bankJSONObject = jsonbanks.optJSONObject( m );
                                if ( bankJSONObject != null ) {
                                    code = bankJSONObject.optString( "code" );
                                    name = bankJSONObject.optString( "name" );
                                    
                                    // Each bank is flattened to "code~name", and entries missing
                                    // either part are dropped. payTypeToJson splits on the same
                                    // separator and drops text that does not split into exactly
                                    // two parts.
                                    if ( !TextUtils.isEmpty( code ) && !TextUtils.isEmpty( name ) ) {
                                        bankStringList.add(code + "~" + name );
                                    }
                                }
                            }
                                
                            // 将网银列表填充到支付方式上面
                            qihoopaytype.banks = (String[]) bankStringList.toArray(new String[bankStringList.size()]);
                        }
                    }
                    
                    // Every record is added, even one without options or banks, and those fields
                    // then keep the values from the no-argument constructor.
                    arraylist.add( qihoopaytype );
                }

                // 解析成功后，才保存本次获取的支付列表的 lastmodified
                if ( l != 0L ) {
                    // The timestamp is stored only after a non-empty records array was parsed, so
                    // an empty or rejected response never advances it.
                    PaySharedPrefs.setLastModified( ctx, l );
                }
            }
            else {
            // "records"失败，则返回已经初始化的空list
               return arraylist;
            }
        }
    }
    return arraylist;
}
    
    /**
     * Builds a fresh list of seven built-in pay types on each call. It serves as the fallback when
     * nothing is cached and as the allow-list that buildPayTypesJson filters against.
     */
    private static List getLocalPayTypes() {
        String tag = "PayTypeUtils";
        SdkLog.debug( tag, " --> getLocalTypeList()" );

        List typeList = new ArrayList();

        // 信用卡快捷
        {
            final String[] options = new String[] { "500", "1000", "2000",
                    "5000", "10000", "20000", "50000", "100000" };

            final String[] banks = new String[] { "ICBC~工商银行",
                    "CCB~建设银行", "CMB~招商银行", "BOC~中国银行",
                    "CEB~光大银行", "PSBC~邮政储蓄", "CIB~兴业银行",
                    "GDB~广发银行", "SPDB~浦发银行", "CMBC~民生银行",
                    "ECITIC~中信银行", "PINGAN~平安银行",
                    "SDB~深圳发展", "BOB~北京银行", "BOS~上海银行",
                    "HXB~华夏银行" };

           GarvoTorType ct = new GarvoTorType("CREDIT_QUICKPAY", "信用卡",
                   0, 100, 200000, null, "立即付款", 1.0F,
                   "360bi", options, banks, 0);
           typeList.add(ct);
        }
        
        // 支付宝
        {
            final String[] options = new String[] { "500", "1000", "2000",
                    "5000", "10000", "20000", "50000", "100000" };
            
            GarvoTorType alipayType = new GarvoTorType( "zfb", "支付宝", 0, 100, 10000000,
                    "确认无误后去支付宝付款", "去支付宝付款", 1.0f, "360bi", options,
                    null, 0 );
            typeList.add( alipayType );
        }
        
        // 储蓄卡
        {
            final String[] options = new String[] { 
                    "500", "1000", "3000", "5000", "10000", "20000", "50000", "100000" };
            
            final String[] banks = new String[] {
                    "ICBC~工商银行",
                    "ABC~农业银行",
                    "CCB~建设银行",
                    "PSBC~邮政储蓄",
                    "CEB~光大银行",
                    "GDB~广发银行",
                    "CMB~招商银行",
                    "CMBC~民生银行",
                    "ECITIC~中信银行",
                    "GZCB~广州银行",
                    "HXB~华夏银行",
                    "PINGAN~平安银行"
            };
            
            
            GarvoTorType paypalmtype = new GarvoTorType( "MOBILE_PAYPALM", "储蓄卡", 0, 100, 100000,
                    "单笔支付金额大于1000元时，请使用其它方式付款", "立即付款", 1.0f,
                    "360bi", options, banks, 0 );
            typeList.add( paypalmtype );
        }
        
        // 手机充值卡
        {
            final String[] options = new String[] { "1000", "2000", "3000",
                    "5000", "10000", "30000", "50000" };
            
            GarvoTorType cardtype = new GarvoTorType( "MOBILE_CARD", "充值卡", 0, 100, 50000,
                    "请确保选择面值与卡实际面值一致，防止资金损失", "立即付款", 1.0f, "CARD", options,
                    null, 1 );
            typeList.add( cardtype );
        }
        
        // 骏网卡
        {
            final String[] options = new String[] { "500", "1000", "2000",
                    "5000", "10000", "20000", "50000", "100000" };
            
            GarvoTorType jcardtype = new GarvoTorType( "JCARD", "骏网卡", 0, 100, 300000000, null,
                    "立即付款", 1.0f, "JCARD", options, null, 0 );
            typeList.add( jcardtype );
        }
        
        // 360币
        {
            final String[] options = new String[] { "500", "1000", "2000",
                    "5000", "10000", "20000", "50000", "100000" };
            
            GarvoTorType bitype = new GarvoTorType( "360bi", "360币", 1, 100, 100000000,
                    "余额不足，请先充值：https://pay.360.cn", "用360币支付", 1.0f,
                    "360bi", options, null, 0 );
            typeList.add( bitype );
        }
        
        // 银联
        {
            final String[] options = new String[] { "500", "1000", "3000",
                    "5000", "10000", "20000", "50000", "100000", "200000" };
            
            GarvoTorType unpaytype = new GarvoTorType( "MOBILE_UNPAY", "银　联", 0, 100, 200000,
                    "单笔金额超过2000元时，请使用其它付款方式", "去银联支付", 1.0f,
                    "360bi", options, null, 0 );
            typeList.add( unpaytype );
        }
        return typeList;
    }

    /**
     * Returns the cached list when one is stored and the built-in list otherwise. Reading the
     * cache goes through parsePayTypeList, whose last_modified check passes because the cache
     * holds "0".
     */
    public static List getPayTypeList( Context ctx ) {
        List typeList = new ArrayList();
        final String jsonStr = PaySharedPrefs.getString2( ctx, "com.garvotor.sdk.pay.types_v101" );

        SdkLog.debug( "PayTypeUtils", " --> getGarvoTorTypeList(Context ctx), jsonStr ==>"  + jsonStr );

        // Only an absent or empty cache string falls back here; a stored string that parses to no
        // entries yields an empty list instead.
        if ( TextUtils.isEmpty( jsonStr ) ) {
            return getLocalPayTypes();
        }

        return parsePayTypeList( ctx, jsonStr );
    }

    /**
     * The list above, limited to the bank codes the game names in its pay_type_definition extra
     * (every channel when it names none).
     */
    public static List<GarvoTorType> getPayTypes( Activity activity ) {
        List<GarvoTorType> types = getPayTypeList( activity );
        String[] allowed = activity.getIntent() == null ? null : activity.getIntent().getStringArrayExtra( "pay_type_definition" );
        if ( allowed == null || allowed.length == 0 ) {
            return types;
        }
        List<GarvoTorType> result = new ArrayList<GarvoTorType>();
        for ( GarvoTorType type : types ) {
            for ( String code : allowed ) {
                // Matching ignores case and skips null codes. The break keeps a type from being
                // added twice when the allowed array repeats its code. The result follows the
                // order of the pay-type list, not of the allowed array.
                if ( code != null && code.equalsIgnoreCase( type.bankCode ) ) {
                    result.add( type );
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Writes a type in the key layout parsePayTypeList reads, so cached entries can be parsed
     * back. options and banks are written only when non-empty, and empty strings in either are
     * left out.
     */
    private static JSONObject payTypeToJson( GarvoTorType type ) {
        JSONObject jo = null;
        if ( type != null ) {

            JSONObject payTypeJson = new JSONObject();

            try {
                payTypeJson.put( "bank_code", type.bankCode );
                payTypeJson.put( "name", type.payTypeName );
                payTypeJson.put( "money_type", type.moneyType );
                // rate is written as a number, and parsePayTypeList reads it with optString,
                // getting text such as "1.0" before Float.valueOf.
                payTypeJson.put( "rate", type.rate );
                payTypeJson.put( "tpl", type.tpl );

                payTypeJson.put( "min_money", type.minMoney );
                payTypeJson.put( "max_money", type.maxMoney );

                payTypeJson.put( "tip", type.tip );
                payTypeJson.put( "action_text", type.actionText );
   
                payTypeJson.put( "more_tip", type.status );

                String[] option = type.options;
                if ( option != null && option.length > 0 ) {
                    JSONArray opa = new JSONArray();

                    int j = option.length;
                    String s = null;
                    for ( int i = 0; i < j; i++ ) {
                        s = option[i];
                        if ( !TextUtils.isEmpty( s ) ) {
                            opa.put( s );
                        }
                    }
                    payTypeJson.put( "options", opa );
                }
                
                String[] banks = type.banks;
                if (banks != null && banks.length > 0) {
                    JSONArray ba = new JSONArray();
                    int j = banks.length;
                    String code = null;
                    for (int i = 0; i < j; i++) {
                        code = banks[i];
                        if (!TextUtils.isEmpty(code)) {
                            String[] s = code.split("~");
                            // Only entries that split into exactly a code and a name are written,
                            // matching the code~name form that parsePayTypeList builds.
                            if (s.length == 2) {
                                JSONObject bjo = new JSONObject();
                                bjo.put("code", s[0]);
                                bjo.put("name", s[1]);
                                ba.put(bjo);
                            }
                        }
                    }
                    
                    // banks is put even when every entry was dropped, giving an empty array, which
                    // parsePayTypeList then ignores.
                    payTypeJson.put("banks", ba);
                }
                jo = payTypeJson;
            }
            catch ( JSONException e ) {
                e.printStackTrace();
            }
        }
        // The result is null for a null type or when any put threw JSONException, because jo is
        // assigned only after all puts succeed.
        return jo;
    }

    // 拉取支持的支付方式列表
    public static void updatePayType( Context ctx, Intent intent, String refActivity ) {
        SdkLog.debug( "PayTypeUtils", " --> updatePayType --> statParam" + refActivity );
        
        // The fetch goes through GetPayTypeTask with a PayTypeFetchCallback, which caches the
        // result, and refActivity is passed as the task's string argument.
        GetPayTypeTask getPayTypeTask = new GetPayTypeTask( ctx, intent );
        getPayTypeTask.execute( new PayTypeFetchCallback( ctx ), new String[] { refActivity } );
    }
}
