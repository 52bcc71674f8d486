package mobi.evmeria.getbaby.obj;

/**
 * One row of a settings list: a title string resource, a subtitle, an icon (0 for none) and,
 * for rows built with a checked state, a switch.
 */
public class SettingItem {
    private final int titleRes;
    private String subTitle;
    private int iconRes;
    private final boolean hasSwitch;
    private boolean checked;
    private boolean versionItem;
    private boolean showNewTag;

    public SettingItem(int titleRes, String subTitle) {
        this.titleRes = titleRes;
        this.subTitle = subTitle;
        this.hasSwitch = false;
    }

    public SettingItem(int titleRes, String subTitle, boolean checked) {
        this.titleRes = titleRes;
        this.subTitle = subTitle;
        this.hasSwitch = true;
        this.checked = checked;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public void setValue(String value) {
        this.subTitle = value;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean hasSwitch() {
        return hasSwitch;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setVersionItem(boolean versionItem) {
        this.versionItem = versionItem;
    }

    public void setShowNewTag(boolean showNewTag) {
        this.showNewTag = showNewTag;
    }

    /**
     * Only the version row can carry the red dot.
     */
    public boolean hasRedDot() {
        return versionItem;
    }

    public boolean isRedDotSeen() {
        return !showNewTag;
    }
}
