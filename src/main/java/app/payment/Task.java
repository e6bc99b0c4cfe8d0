/*
 * Data for one task row as the server sends it. getTaskId and getUuid expose the same code, and
 * downloading is local state for the list, not server data.
 */
package app.payment;

/**
 * One task of the task list, as the server sends it. Its code is the id that completeTask sends back.
 */
public class Task {
    /** SignIn, OpenWeb, DownloadApp, ShareApp, InviteJoin or Advertising */
    public String type;
    public String code;
    public String title;
    public String desc;
    public int score;
    /** 1 once the task is done today */
    public int status;
    public String url;
    /** the package of a DownloadApp task's app */
    public String param;
    public String packageName;
    private String downloadUrl;
    /** the seconds an OpenWeb page is to be read */
    private int effectTime;
    private String adPlaceId;
    /**
     * Marked transient, so serializers that skip transient fields leave it out. It stays null
     * until set.
     */
    private transient Boolean downloading;

    public String getType() {
        return type;
    }

    /**
     * Returns the same value as getUuid, since both read code.
     */
    public String getTaskId() {
        return code;
    }

    public String getUuid() {
        return code;
    }

    public int getEffectTime() {
        return effectTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    /**
     * Boolean.TRUE.equals reads a null field, meaning never set, as false.
     */
    public boolean isDownloading() {
        return Boolean.TRUE.equals(downloading);
    }

    public void setDownloading(Boolean downloading) {
        this.downloading = downloading;
    }
}
