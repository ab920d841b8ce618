/*
 * Holds the account reply from login as public Jackson-bound fields with matching getters: status
 * and message, credentials, server and connection limits, on-screen messages, catalogue totals and
 * update settings. Unknown keys are skipped. Missing numeric keys leave their primitives at zero,
 * while missing text and list keys stay null. TChannel.getStream reloads this object through
 * AppUtils.loadLoginModel and reads getUsername and getPassword to build playable channel URLs, so
 * both values must be present for channel playback.
 */
package ps.intro.GSHAREtv.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginModel implements Serializable {

    /**
     * Arrives as text while the activation counts below are ints, so comparing them needs a parse
     * first.
     */
    @JsonProperty("max_connections")
    public String maxConnections;

    @JsonProperty("message")
    public String message;


    @JsonProperty("act_cnt")
    public int actCnt;


    @JsonProperty("server_name")
    public String serverName;


    @JsonProperty("timezone")
    public String timezone;


    @JsonProperty("status")
    public int status;


    /**
     * Substituted for {user} in channel stream URLs by TChannel.getStream; a null value there
     * makes String.replace throw.
     */
    @JsonProperty("username")
    public String username;


    @JsonProperty("host")
    public String host;


    @JsonProperty("osd_msg")
    public String osdMsg;


    @JsonProperty("osd_msg_global")
    public String osdMsgGlobal;

    @JsonProperty("adm_act_cnt")
    public int admActCnt;

    /**
     * Null when the reply omits the key, not an empty list.
     */
    @JsonProperty("allowed_output_formats")
    public List<String> allowedOutputFormats;

    @JsonProperty("code_id")
    public String codeId;

    /**
     * Substituted for {pass} in channel stream URLs by TChannel.getStream, exactly as received in
     * the reply.
     */
    @JsonProperty("password")
    public String password;

    @JsonProperty("update_ch")
    public String updateCh;

    @JsonProperty("epg_api")
    public String epgApi;

    /**
     * The snake-case field names let the getter and setter names derive the same "total_movies"
     * style property that the annotation declares, so Jackson sees one property, not two. These
     * three totals are the only fields here with setters.
     */
    @JsonProperty("total_movies")
    public long total_movies;

    @JsonProperty("total_series")
    public long total_series;

    @JsonProperty("total_streams")
    public long total_streams;


    /**
     * This JSON key is camel case, unlike the snake-case keys around it, and must be matched
     * exactly.
     */
    @JsonProperty("rememberVal")
    public int rememberVal;

    @JsonProperty("apk_ver_code")
    public String apkVerCode;

    @JsonProperty("apk_page")
    public String apkPage;

    @JsonProperty("update_url")
    public String updateUrl;

    @JsonProperty("force_update")
    public int forceUpdate;

    @JsonProperty("user_agent")
    public String userAgent;

    @JsonProperty("player_api")
    public String playerApi;

    @JsonProperty("act_limit")
    public int actLimit;

    @JsonProperty("expire")
    public String expire;

    public int getActCnt() {
        return actCnt;
    }

    public int getActLimit() {
        return actLimit;
    }

    public String getExpire() {
        return expire;
    }

    public int getAdmActCnt() {
        return admActCnt;
    }

    public List<String> getAllowedOutputFormats() {
        return allowedOutputFormats;
    }

    public String getApkPage() {
        return apkPage;
    }

    public String getApkVerCode() {
        return apkVerCode;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getEpgApi() {
        return epgApi;
    }

    public String getHost() {
        return host;
    }

    public String getMaxConnections() {
        return maxConnections;
    }

    public String getMessage() {
        return message;
    }

    public String getOsdMsg() {
        return osdMsg;
    }

    public String getOsdMsgGlobal() {
        return osdMsgGlobal;
    }

    public String getPassword() {
        return password;
    }

    public String getPlayerApi() {
        return playerApi;
    }

    public int getRememberVal() {
        return rememberVal;
    }

    public String getServerName() {
        return serverName;
    }

    public int getStatus() {
        return status;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUpdateCh() {
        return updateCh;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUsername() {
        return username;
    }

    public long getTotal_movies() {
        return total_movies;
    }

    public void setTotal_movies(long total_movies) {
        this.total_movies = total_movies;
    }

    public long getTotal_series() {
        return total_series;
    }

    public void setTotal_series(long total_series) {
        this.total_series = total_series;
    }

    public long getTotal_streams() {
        return total_streams;
    }

    public void setTotal_streams(long total_streams) {
        this.total_streams = total_streams;
    }

}
