package mobi.evmeria.getbaby.obj;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One note_info row: the day it belongs to and its text. Id 0 means it is not stored yet.
 */
public class Note implements Serializable {
    private int id;
    private long time;
    private String text = "";

    public Note() {
    }

    public Note(int id, long time, String text) {
        this.id = id;
        this.time = time;
        this.text = text == null ? "" : text;
    }

    public int getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Written into backups with the column names of note_info.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("_id", id);
            obj.put("note_time", time);
            obj.put("note", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
