/*
 * A favourite entry kept as plain fields with getters and setters: item id, title, image, URL and
 * a type code from the constants below. It has no Jackson annotations and only a five-argument
 * constructor.
 */
package ps.intro.GSHAREtv.model;

import java.io.Serializable;

public class TFavorite implements Serializable {
    /*type : 1 -- tv channels*/
    /*type : 2 -- movies*/
    /*type : 3 -- tv shows*/
    /*type : 4 -- music*/
    /*type : 5 -- quran*/
    /*type : 6 -- kids*/

    public static final int TYPE_IPTV = 1;
    /**
     * The constants are plain ints and iType is never checked against them, so any int can be
     * stored.
     */
    public static final int TYPE_MOVIE = 2;
    public static final int TYPE_SERIES = 3;
    public static final int TYPE_MUSIC = 4;
    public static final int TYPE_QURAN = 5;
    public static final int TYPE_KIDS = 6;
    public static final int TYPE_NETFLIX = 5;

    public TFavorite(int iItemId, String sTitle, String sImage, String sUrl, int iType) {
        this.iItemId = iItemId;
        this.sTitle = sTitle;
        this.sImage = sImage;
        this.sUrl = sUrl;
        this.iType = iType;
    }

    /**
     * Set by the constructor.
     */
    public int iItemId;
    /**
     * The constructor never sets this, so it stays 0 until setiPkiId is called.
     */
    public int iPkiId;
    public String sTitle;
    public String sImage;
    public String sUrl;
    public int iType;

    public int getiItemId() {
        return iItemId;
    }

    public void setiItemId(int iItemId) {
        this.iItemId = iItemId;
    }

    public int getiPkiId() {
        return iPkiId;
    }

    public void setiPkiId(int iPkiId) {
        this.iPkiId = iPkiId;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getsImage() {
        return sImage;
    }

    public void setsImage(String sImage) {
        this.sImage = sImage;
    }

    public String getsUrl() {
        return sUrl;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public int getiType() {
        return iType;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }
}
