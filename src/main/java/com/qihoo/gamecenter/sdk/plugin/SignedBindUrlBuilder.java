/*
 * Builds a signed account-bind URL by hand. The bind parameters become "key=value" strings, are
 * sorted, and are joined with '&' into the query. Separately, the same strings are concatenated
 * with no separators into the text that is digested with a secret key to form the sig parameter.
 * Only the account value is URL-encoded in the query, while the signature is taken over the
 * unencoded strings.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SignedBindUrlBuilder {
    private static final String BINDTAG = "BindUtils";

    /**
     * Returns the unencoded value if encoding throws; UTF-8 is a charset every Java platform must
     * support, so that path is not expected.
     */
    private static String urlEncode(String value) {
        String tmp = value;
        try {
            tmp = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return tmp;
    }
    

    /**
     * An empty or null query yields an empty signature instead of a digest of the key alone.
     */
    private static String encodeSignedValue(String query, String sig_key) {
        String tmp = "";
        if(!TextUtils.isEmpty(query)) {
            try {
                // The secret key is appended straight after the query text, with no delimiter
                // between them.
                tmp = URLEncoder.encode(ViewUtils.digest(query + sig_key), "UTF-8");
                // The whole encoded digest is lowercased, which also lowercases any
                // percent-escapes, so %2B would become %2b.
                tmp = tmp.toLowerCase();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return tmp;
    }

    public static String buildSignedBindUrl(String phoneNumber, String smsCode, String qid) {
        String secKey = "SIG_KEY_PLACEHOLDER";
        String domain = "http://login.example/intf.php?";

        AppLog.info(BINDTAG, "account = " + phoneNumber);
        AppLog.info(BINDTAG, "smscode = " + smsCode);
        AppLog.info(BINDTAG, "qid = " + qid);

        // Each entry keeps its raw value, and these same strings feed the signature.
        List list = new ArrayList();
        String accountArg = "account=" + phoneNumber;
        list.add(accountArg);
        String typeArg = "type=2";
        list.add(typeArg);
        String smscodeArg = "smscode=" + smsCode;
        list.add(smscodeArg);
        String qidArg = "qid=" + qid;
        list.add(qidArg);
        String methodArg = "method=CommonAccount.accountBind";
        list.add(methodArg);
        String fromArg = "from=" + LoginConfig.getChannel();
        list.add(fromArg);
        String vArg = "v=0.6";
        list.add(vArg);
        String formatArg = "format=json";
        list.add(formatArg);

        // The Collator compares whole "key=value" strings, and every key differs before its '='.
        // The order therefore follows the key names: account, format, from, method, qid, smscode,
        // type, v.
        Collections.sort(list, new CollatorComparator());
        Iterator it = list.iterator();

        StringBuilder buffer = new StringBuilder();
        StringBuilder sbForSig = new StringBuilder();
        String key;

        while (it.hasNext()) {
            key = (String) it.next();
            sbForSig.append(key);
            // The account pair is rebuilt with its value URL-encoded, so a '+' in the number is
            // sent as %2B while the signature still sees '+'.
            if (key.startsWith("account=")) {
                buffer.append("&account=" + urlEncode(phoneNumber));
            } else {
                buffer.append("&" + key);
            }
        }
        
        // The signed text is the pairs run together, as in "account=…format=jsonfrom=…method=…",
        // with no '&' between them, followed by the key.
        String signature = encodeSignedValue(sbForSig.toString(), secKey);
        buffer.append("&sig=" + signature);
        // Every pair was prefixed with '&', so dropping the first character leaves
        // "account=…&format=json&…&sig=…".
        buffer.delete(0,1);
        // The domain already ends in '?', so the query is appended directly.
        domain += buffer.toString();
        
        AppLog.info("check", domain + "\n" + sbForSig.toString());

        return domain;
    }
}
