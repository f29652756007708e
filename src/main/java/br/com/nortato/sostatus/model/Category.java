/*
 * Plain serializable holder for a category, filled from a database snapshot by its setters and
 * written back through toMap.
 */
package br.com.nortato.sostatus.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A phrase category stored under SOSTATUS/CATEGORIES. The id is the database key and is not
 * stored with the other fields.
 */
public class Category implements Serializable {

    private String id;
    private String name;
    private String emoticon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmoticon() {
        return emoticon;
    }

    public void setEmoticon(String emoticon) {
        this.emoticon = emoticon;
    }

    /**
     * The keys match the getter names, so a snapshot written from this map reads back into the
     * same fields; id is left out because it is the child key.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("name", name);
        result.put("emoticon", emoticon);
        return result;
    }
}
