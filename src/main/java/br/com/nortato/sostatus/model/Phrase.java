/*
 * Serializable holder for a phrase, read from snapshots through its setters and written through
 * toMap.
 */
package br.com.nortato.sostatus.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A phrase stored under SOSTATUS/PHRASES/<category id>. The id is the database key and is not
 * stored with the other fields. An empty Phrase marks an ad row in the phrase lists.
 */
public class Phrase implements Serializable {

    private String id;
    private String phrase;
    private long shareCount;
    private String categoryId;
    private long dateCreated;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhrase() {
        return phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public long getShareCount() {
        return shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * dateCreated has no getter, so code outside the class can only read it through toMap, as the
     * tests do.
     */
    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Counts and times are stored as longs, so a new Phrase writes zero for shareCount and
     * dateCreated unless they are set first. The id stays out because it is the child key.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("phrase", phrase);
        result.put("shareCount", shareCount);
        result.put("categoryId", categoryId);
        result.put("dateCreated", dateCreated);
        return result;
    }
}
