/*
 * Data holder for one payment type: its code, name, money limits, rate, template, options, banks
 * and status. Equality depends only on bankCode, and getPayTypeCode supplies built-in codes for
 * two bank codes when none was set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.Arrays;

public final class GarvoTorType {
	public String[] banks;
	public String bankCode;
	public String payTypeCode;
    public String payTypeName;
    public int moneyType;
    public int minMoney;
    public int maxMoney;
    public String tip;
    public String actionText;
    public float rate;
    public String tpl;
    public String[] options;
    public long createTime;
    public String label;
    public int status;

    /**
     * Fills the fields through the full constructor with empty strings, zeros and null arrays.
     * payTypeCode, label and createTime stay unset.
     */
    public GarvoTorType() {
        this("", "", 0, 0, 0, "", "", 0, "", null, null, 0);
    }

    /**
     * The code argument is stored in bankCode. payTypeCode, label and createTime are not set here.
     */
    public GarvoTorType(final String code, final String name, final int moneyType,
            final int minMoney, final int maxMoney, final String tip, final String actText,
            final float rate, final String tpl, final String[] options, final String[] banks,
            final int status) {
        super();
        this.bankCode = code;
        this.payTypeName = name;
        this.moneyType = moneyType;
        this.minMoney = minMoney;
        this.maxMoney = maxMoney;
        this.tip = tip;
        this.actionText = actText;
        this.rate = rate;
        this.tpl = tpl;
        this.options = options;
        this.banks = banks;
        this.status = status;
    }

    /**
     * Sets only bankCode, payTypeName and label. status keeps its default of 0, so isAvailable
     * returns false.
     */
    public GarvoTorType(String bankCode, String name, String label) {
		super();
		this.bankCode = bankCode;
		this.payTypeName = name;
		this.label = label;
	}
    
    public final String getPayTypeCode()
    {
    	// A stored payTypeCode always wins. Only when it is null do the codes MOBILE_CARD and
    	// QIHUCARD map, case-insensitively, to "10" and "5"; any other code returns null.
    	if (this.payTypeCode == null)
    	{
    		if ("MOBILE_CARD".equalsIgnoreCase(this.bankCode))
    		{
    			return "10";
    		}
    		if ("QIHUCARD".equalsIgnoreCase(this.bankCode))
    		{
    			return "5";
    		}
    	}
    	return payTypeCode;
    }
    
    public final boolean isAvailable() {
        return this.status == 1;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final GarvoTorType other = (GarvoTorType) obj;
        // Two instances are equal only when this bankCode is non-null and equals the other's, so
        // two null codes compare unequal.
        return ((this.bankCode != null) && this.bankCode.equals(other.bankCode));
    }

    @Override
    public final String toString() {
        return "GarvoTorType [bankCode=" + this.bankCode + ", payTypeName=" + this.payTypeName
                + ", moneyType=" + this.moneyType + ", minMoney=" + this.minMoney + ", maxMoney="
                + this.maxMoney + ", tip=" + this.tip + ", actionText=" + this.actionText
                + ", rate=" + this.rate + ", tpl=" + this.tpl + ", options="
                + Arrays.toString(this.options) + ", banks=" + Arrays.toString(this.banks) + "]";
    }
}
