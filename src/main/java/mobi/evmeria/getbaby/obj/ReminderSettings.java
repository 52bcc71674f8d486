package mobi.evmeria.getbaby.obj;

/**
 * One reminder, kept in Settings: whether it is on, its time of day, its own text ("" for the
 * default line) and how many days (1 to 3) before the predicted date it fires.
 */
public class ReminderSettings {
    private final int id;
    private boolean enabled;
    private int hour = 9;
    private int minute;
    private String text = "";
    private int days = 1;

    /**
     * id is the reminder's NotificationIds id.
     */
    public ReminderSettings(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
