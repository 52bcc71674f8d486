package mobi.evmeria.getbaby.obj;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user_setting row, which holds the periods and the settings as text.
 */
public class NoteEntry {
    private final int id;
    private final String setting;

    public NoteEntry(int id, String setting) {
        this.id = id;
        this.setting = setting == null ? "" : setting;
    }

    public int getId() {
        return id;
    }

    public String getSetting() {
        return setting;
    }

    /**
     * Written into backups with the column names of user_setting.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("_id", id);
            obj.put("setting", setting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
