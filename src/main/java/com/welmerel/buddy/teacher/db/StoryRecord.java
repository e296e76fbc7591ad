/*
 * Stores story entries in Realm as an ordered list and converts them to and from StoryBean. Order
 * lives in sortId, which loadAll sorts on, and ids come from nextId, one past the highest stored
 * id. insertAtCurrentPosition reads the music player's current index, shifts later rows and saves
 * the new story just after it, while update merges non-empty fields into the row with the same
 * resourceId.
 */
package com.welmerel.buddy.teacher.db;

import android.text.TextUtils;

import com.welmerel.buddy.teacher.bean.story.StoryBean;
import com.welmerel.buddy.teacher.ui.resource.music.MusicPlayerManager;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class StoryRecord extends RealmObject {

    /**
     * Primary key; insertOrUpdate replaces a row with the same id, but the save methods always
     * take a fresh id from nextId.
     */
    @PrimaryKey
    private long id;
    private long duration;

    /**
     * Position in the list; it can differ from id once rows are shifted by
     * insertAtCurrentPosition.
     */
    private long sortId;
    private String title;
    private String subtitle;
    private String fileLink;
    private String imgLink;
    private int createTime;
    private int modifyTime;
    /**
     * Delete, update, the duplicate check and the playing-story lookup all find rows by this
     * field, not by id.
     */
    private int resourceId;

    private String localImageLink;

    public StoryRecord(){

    }

    public static StoryRecord fromBean(StoryBean bean) {
        StoryRecord record = new StoryRecord();
        record.setId(bean.getId());
        record.setSortId(bean.getSortId());
        record.setResourceId(bean.getResourceId());
        record.setTitle(bean.getTitle());
        record.setSubtitle(bean.getSubtitle());
        record.setImgLink(bean.getImgLink());
        record.setFileLink(bean.getFileLink());
        record.setLocalImageLink(bean.getLocalImageLink());
        record.setDuration(bean.getDuration());
        record.setModifyTime(bean.getModifyTime());
        record.setCreateTime(bean.getCreateTime());
        return record;
    }

    public StoryBean toBean() {
        StoryBean bean = new StoryBean();
        bean.setId(getId());
        bean.setSortId(getSortId());
        bean.setResourceId(getResourceId());
        bean.setTitle(getTitle());
        bean.setSubtitle(getSubtitle());
        bean.setImgLink(getImgLink());
        bean.setFileLink(getFileLink());
        bean.setLocalImageLink(getLocalImageLink());
        bean.setDuration(getDuration());
        bean.setModifyTime(getModifyTime());
        bean.setCreateTime(getCreateTime());
        return bean;
    }

    public static List<StoryBean> loadAll() {
        RealmResults<StoryRecord> results = Realm.getDefaultInstance().where(StoryRecord.class).findAll();
        // sort returns a new ordered result, which is why results is reassigned.
        results = results.sort("sortId");
        return toBeanList(results);
    }

    public static void deleteByResourceId(final int resourceId) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only the first record with this resourceId is removed; with none, the
                // transaction ends without change.
                StoryRecord record = realm.where(StoryRecord.class).equalTo("resourceId", Integer.valueOf(resourceId)).findFirst();
                if(record == null){
                    return;
                }
                record.deleteFromRealm();
            }
        });
    }

    public static void clearLocalImageLinks() {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<StoryRecord> records = realm.where(StoryRecord.class).findAll();
                for (StoryRecord record : records) {
                    // An empty string rather than null; copyFields skips empty values, so update
                    // cannot empty a link again, while this method does.
                    record.setLocalImageLink("");
                }
            }
        });
    }

    public static void deleteAll() {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<StoryRecord> records = realm.where(StoryRecord.class).findAll();
                records.deleteAllFromRealm();
            }
        });
    }

    public static void saveAll(List<StoryBean> stories) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (StoryBean bean : stories) {
            // Each bean is changed in place. Writes earlier in the same transaction are visible to
            // nextId, so ids rise by one per bean: with stored ids 0 to 2, three beans get 3, 4
            // and 5, and each sortId equals its id.
            bean.setId(nextId());
            bean.setSortId(nextId());
            realm.insertOrUpdate(fromBean(bean));
        }
        realm.commitTransaction();
    }

    public static void saveAt(StoryBean bean, int position) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        bean.setId(nextId());
        // The given position becomes sortId as is; rows already holding it are not moved here.
        bean.setSortId(position);
        realm.insertOrUpdate(fromBean(bean));
        realm.commitTransaction();
    }

    /**
     * Save the bean to DB with an unique id and add it as the last chapter.
     */
    public static void saveNew(StoryBean bean) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        bean.setId(nextId());
        // Both calls run before the insert, so id and sortId get the same value, one past the
        // highest id.
        bean.setSortId(nextId());
        realm.insertOrUpdate(fromBean(bean));
        realm.commitTransaction();
    }

    /**
     * 判重
     */
    private static boolean exists(StoryBean bean) {
        // Compares resourceId against every stored story, loading the whole table on each call.
        List<StoryBean> stories = loadAll();
        for (StoryBean story : stories) {
            if (bean.getResourceId() == story.getResourceId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the next value for the unique id "id".
     */
    private static long nextId() {
        // For example, stored ids 0, 1 and 5 give 6.
        RealmResults<StoryRecord> results = Realm.getDefaultInstance().where(StoryRecord.class).findAll();
        // The next id is one past the highest id, or 0 when the table is empty.
        return results != null && results.size() > 0
                ? results.sort("id").last().getId() + 1
                : 0;
    }

    /**
     * 获取正在播放的故事
     */
    public static StoryBean findPlaying() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<StoryRecord> items = realm.where(StoryRecord.class);
        // The playing story is the one the player holds; none when its list is empty.
        StoryBean playing = MusicPlayerManager.getInstance().getCurrentStory();
        // A player with no current story means nothing is playing, so null is returned without
        // running the query.
        if (playing == null) {
            return null;
        }
        items.equalTo("resourceId", Integer.valueOf(playing.getResourceId()));
        // The row is matched by resourceId, so the result carries the stored fields, not the
        // player's own bean.
        StoryRecord item = items.findFirst();
        return item != null ? item.toBean() : null;
    }

    /**
     * 根据resourceId 获取故事记录
     */
    public static StoryBean findByResourceId(long resourceId) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<StoryRecord> items = realm.where(StoryRecord.class);
        // Returns the first row with this resourceId as a new bean, or null when none is stored.
        items.equalTo("resourceId", Long.valueOf(resourceId));
        StoryRecord item = items.findFirst();
        return item != null ? item.toBean() : null;
    }

    public static void update(final StoryBean item) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                StoryRecord record = realm.where(StoryRecord.class).equalTo("resourceId", Integer.valueOf(item.getResourceId())).findFirst();
                // No row with this resourceId means no change, not an insert.
                if (record == null) {
                    return;
                }
                copyFields(record, item);
            }
        });
    }

    public static void insertAtCurrentPosition(final StoryBean bean) {
        // A story whose resourceId is already stored is not added again and keeps its place.
        if (exists(bean)) {
            return;
        }
        // The player's index is used directly as a sortId, so the two line up when sortIds run
        // from 0 without gaps.
        final int currentPosition = MusicPlayerManager.getInstance().getCurrentIndex();
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Rows after the current index move up by one, leaving current + 1 for the new
                // story.
                RealmResults<StoryRecord> results = realm.where(StoryRecord.class)
                        .greaterThan("sortId", currentPosition)
                        .findAll();
                for (StoryRecord record : results) {
                    record.setSortId(record.getSortId() + 1);
                }
            }
        });
        // Runs after the shift has committed, in its own transaction. For example, with current
        // index 2 and sortIds 0 to 4, rows 3 and 4 become 4 and 5 and the new story gets 3.
        saveAt(bean, currentPosition + 1);
    }


    /**
     * Zero numbers and empty or null strings keep the stored value, so a partial bean updates only
     * what it carries; id, sortId and resourceId are never copied.
     */
    private static void copyFields(StoryRecord record, StoryBean item) {
        if(item.getCreateTime() != 0){
            record.setCreateTime(item.getCreateTime());
        }
        if(item.getModifyTime() != 0){
            record.setModifyTime(item.getModifyTime());
        }
        if(item.getDuration() != 0){
            record.setDuration(item.getDuration());
        }
        if(!TextUtils.isEmpty(item.getTitle())){
            record.setTitle(item.getTitle());
        }
        if(!TextUtils.isEmpty(item.getSubtitle())){
            record.setSubtitle(item.getSubtitle());
        }
        if(!TextUtils.isEmpty(item.getImgLink())){
            record.setImgLink(item.getImgLink());
        }
        if(!TextUtils.isEmpty(item.getFileLink())){
            record.setFileLink(item.getFileLink());
        }
        if(!TextUtils.isEmpty(item.getLocalImageLink())){
            record.setLocalImageLink(item.getLocalImageLink());
        }
    }


    private static List<StoryBean> toBeanList(RealmResults<StoryRecord> results) {
        List<StoryBean> beans = new ArrayList<>();
        // Null or invalid results give an empty list rather than null.
        if (results == null || !results.isValid()) {
            return beans;
        }
        // Walks backwards and inserts at the front, which keeps the original order: for a, b, c it
        // builds [c], then [b, c], then [a, b, c].
        for(int index = results.size() - 1;index >= 0;index -- ){
            beans.add(0,results.get(index).toBean());
        }
        return beans;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setModifyTime(int modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }


    public void setLocalImageLink(String localImageLink) {
        this.localImageLink = localImageLink;
    }

    public long getSortId() {
        return sortId;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getResourceId() {
        return resourceId;
    }


    public String getSubtitle() {
        return subtitle;
    }


    public String getImgLink() {
        return imgLink;
    }

    public String getFileLink() {
        return fileLink;
    }

    public String getLocalImageLink() {
        return localImageLink;
    }

    public long getDuration() {
        return duration;
    }

    public int getModifyTime() {
        return modifyTime;
    }

    public int getCreateTime() {
        return createTime;
    }
}
