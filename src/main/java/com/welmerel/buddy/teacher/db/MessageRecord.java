/*
 * Keeps the latest pushed message for each message type in Realm, using the type as primary key so
 * a newer save for the same type replaces the older row. save converts a MessageBean with
 * fromBean, fills in the type and writes it; load looks the row up by type and turns it back into
 * a bean with toBean.
 */
package com.welmerel.buddy.teacher.db;

import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.message.MessageBean;

import io.realm.annotations.PrimaryKey;
import io.realm.Realm;
import io.realm.RealmObject;

public class MessageRecord extends RealmObject {

    @PrimaryKey
    private String type;
    private String subType;
    private String body;
    private long pushTime;

    /**
     * Must match the name of the type field, since Realm queries address fields by name.
     */
    private static final String TYPE_KEY = "type";

    public static void save(@AppType.MessageType String type, MessageBean message) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // fromBean copies subtype, push time and body but not the type, so the key has to be set
        // here before the write.
        MessageRecord record = MessageRecord.fromBean(message);
        try{
            record.setType(type);
            // Writes a managed copy; the record built here stays unmanaged.
            realm.copyToRealmOrUpdate(record);
        }catch (Exception e){
            e.printStackTrace();
        }
        realm.commitTransaction();
    }
    public MessageRecord() {}

    /**
     * 读取已保存的推送消息
     * @param type Type
     * @return The message saved before
     */
    public static MessageBean load(@AppType.MessageType String type) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        MessageRecord record = realm.where(MessageRecord.class)
                .equalTo(TYPE_KEY, type)
                .findFirst();
        // The bean is built before the commit while the record is still readable; a missing row
        // gives null.
        MessageBean message = record == null || !record.isValid()
                ? null
                : record.toBean();
        realm.commitTransaction();
        return message;
    }

    public static MessageRecord fromBean(MessageBean message) {
        MessageRecord record = new MessageRecord();
        record.setSubType(message.getSubType());
        record.setPushTime(message.getPushTime());
        record.setBody(message.getBody());
        return record;
    }

    public MessageBean toBean() {
        MessageBean message = new MessageBean();
        message.setType(getType());
        message.setSubType(getSubType());
        message.setBody(getBody());
        message.setPushTime(getPushTime());
        return message;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getSubType() {
        return subType;
    }

    public long getPushTime() {
        return pushTime;
    }




}
