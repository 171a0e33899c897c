/*
 * Mutable record of one feedback question, filled by the loaders and bound to list rows. toString
 * prints id, status, pubTime and info on separate lines, leaving out title, typeId and flagged.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * 反馈问题项
 */
public final class QuestionItem {
    /**
     * 用户提问ID
     */
    public int id;

    public String title;

    /**
     * 问题内容
     */
    public String info;

    /**
     * 问题提交时间
     */
    public String pubTime;

    public int typeId;

    /**
     * 问题状态
     */
    public int status;
    public boolean flagged;

    @Override
    public final String toString() {
        // Fields are concatenated as they are; a null field prints as "null".
        return "ID: " + id + "          STATUS: " + status + "\n"
                + "PUBTIME: " + pubTime + "\n"
                + "---------------------------------------------_\n" + "INFO: " + info + "\n";
    }

}
